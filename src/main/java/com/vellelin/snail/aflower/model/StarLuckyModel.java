/*
 * Holds one sign's daily fortune: the sign id plus a DayInfo of ratings, texts and lucky items,
 * all strings. Values come from reflective parsing since there are no setters or constructor, and
 * absent keys stay null.
 */
package com.vellelin.snail.aflower.model;

/**
 * Daily fortune of one star sign; star is the pinyin id, e.g. "baiyang".
 */
public class StarLuckyModel {
    private String star;
    /**
     * Null when the answer lacks the day block; getDayInfo() then returns null and chained getters
     * throw.
     */
    private DayInfo dayInfo;

    public String getStar() {
        return star;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }

    /**
     * The four *_star values are numeric strings.
     */
    public static class DayInfo {
        /**
         * Turning these ratings into numbers, for example to draw stars, needs a parse that copes
         * with null or non-numeric text.
         */
        private String summary_star;
        private String money_star;
        private String love_star;
        private String work_star;
        private String money_txt;
        private String work_txt;
        private String love_txt;
        private String general_txt;
        /**
         * The four lucky_ values are display text; nothing here restricts their format.
         */
        private String lucky_num;
        private String lucky_direction;
        private String lucky_time;
        private String lucky_color;
        private String grxz;
        private String day_notice;

        public String getSummary_star() {
            return summary_star;
        }

        public String getMoney_star() {
            return money_star;
        }

        public String getLove_star() {
            return love_star;
        }

        public String getWork_star() {
            return work_star;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getWork_txt() {
            return work_txt;
        }

        public String getLove_txt() {
            return love_txt;
        }

        public String getGeneral_txt() {
            return general_txt;
        }

        public String getLucky_num() {
            return lucky_num;
        }

        public String getLucky_direction() {
            return lucky_direction;
        }

        public String getLucky_time() {
            return lucky_time;
        }

        public String getLucky_color() {
            return lucky_color;
        }

        public String getGrxz() {
            return grxz;
        }

        public String getDay_notice() {
            return day_notice;
        }
    }
}
