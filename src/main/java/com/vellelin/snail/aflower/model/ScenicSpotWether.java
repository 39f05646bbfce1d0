/*
 * Three nested parts make up one weather answer: CityInfo names the place, Now holds current
 * readings, and FenShiInfo splits a forecast day into day and night halves. Every leaf value is a
 * String, including temperatures and wind figures, so any arithmetic needs parsing first. No class
 * has setters or a constructor, so values come from reflective JSON parsing and absent keys stay
 * null.
 */
package com.vellelin.snail.aflower.model;

/**
 * Scenic spot weather: place names, current weather and tomorrow's forecast (f2).
 */
public class ScenicSpotWether {
    /**
     * Any of these three parts is null if the answer lacks it, and a chained call such as
     * getNow().getWeather() then throws NullPointerException.
     */
    private CityInfo cityInfo;
    private Now now;
    private FenShiInfo f2;

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public Now getNow() {
        return now;
    }

    public FenShiInfo getF2() {
        return f2;
    }

    /**
     * Place name parts, shown as "c9-c7-c3".
     */
    public static class CityInfo {
        private String c3;
        private String c7;
        private String c9;

        public String getC3() {
            return c3;
        }

        public String getC7() {
            return c7;
        }

        public String getC9() {
            return c9;
        }
    }

    public static class Now {
        /**
         * Field names keep the snake_case of their keys; a reflective mapper matches by name, so
         * renaming one stops it being filled.
         */
        private String weather;
        private String temperature;
        private String temperature_time;
        private String aqi;
        private String sd;
        private String wind_direction;
        private String wind_power;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getTemperature_time() {
            return temperature_time;
        }

        public String getAqi() {
            return aqi;
        }

        public String getSd() {
            return sd;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_power() {
            return wind_power;
        }
    }

    /**
     * Day and night fields form parallel sets: weather, air temperature, wind direction and wind
     * power each appear once with a day_ prefix and once with night_.
     */
    public static class FenShiInfo {
        /**
         * day and weekday are kept as received text; nothing here checks that they agree.
         */
        private String day;
        private String weekday;
        private String sun_begin_end;
        private String ziwaixian;
        private String jiangshui;
        private String day_weather;
        private String day_air_temperature;
        private String day_wind_direction;
        private String day_wind_power;
        private String night_weather;
        private String night_air_temperature;
        private String night_wind_direction;
        private String night_wind_power;

        public String getDay() {
            return day;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getSun_begin_end() {
            return sun_begin_end;
        }

        public String getZiwaixian() {
            return ziwaixian;
        }

        public String getJiangshui() {
            return jiangshui;
        }

        public String getDay_weather() {
            return day_weather;
        }

        public String getDay_air_temperature() {
            return day_air_temperature;
        }

        public String getDay_wind_direction() {
            return day_wind_direction;
        }

        public String getDay_wind_power() {
            return day_wind_power;
        }

        public String getNight_weather() {
            return night_weather;
        }

        public String getNight_air_temperature() {
            return night_air_temperature;
        }

        public String getNight_wind_direction() {
            return night_wind_direction;
        }

        public String getNight_wind_power() {
            return night_wind_power;
        }
    }
}
