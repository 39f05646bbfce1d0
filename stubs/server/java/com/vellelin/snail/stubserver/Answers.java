// Stand-in replacement server for the app's web services (computed answers), used by the tests and the start example.
package com.vellelin.snail.stubserver;

import static com.vellelin.snail.stubserver.StubServer.file;
import static com.vellelin.snail.stubserver.StubServer.filter;
import static com.vellelin.snail.stubserver.StubServer.need;
import static com.vellelin.snail.stubserver.StubServer.ok;
import static com.vellelin.snail.stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

final class Answers {
    private static final String WEEK = "一二三四五六日";
    private static final String SKY = "晴 多云 阴 小雨 阵雨 雷阵雨", UV = "弱 中等 强";
    private static final String WIND = "北风 东北风 东风 东南风 南风 西南风 西风 西北风";
    private static final String[] STAR_IDS = ("baiyang jinniu shuangzi juxie shizi chunv tiancheng"
            + " tianxie sheshou mojie shuiping shuangyu").split(" ");
    private static final String[] STAR_NAMES =
            "白羊座 金牛座 双子座 巨蟹座 狮子座 处女座 天秤座 天蝎座 射手座 摩羯座 水瓶座 双鱼座".split(" ");

    private Answers() {}

    /** Almanac of a day (yyyyMMdd, empty = today) computed with cn.6tail lunar. */
    static synchronized JsonObject almanac(JsonObject r) {
        String s = str(r, "date");
        LocalDate d;
        try {
            d = s.isEmpty() ? LocalDate.now() : LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new StubServer.Bad("日期格式应为yyyyMMdd");
        }
        Solar solar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        Lunar l = solar.getLunar();
        JieQi jq = l.getCurrentJieQi() != null ? l.getCurrentJieQi() : l.getPrevJieQi();
        int z = l.getDayZhiIndex();
        JsonObject o = new JsonObject();
        put(o, "gongli", solar.toYmd() + " 星期" + solar.getWeekInChinese(),
                "nongli", l.getMonthInChinese() + "月" + l.getDayInChinese(),
                "ganzhi", l.getYearInGanZhi() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日",
                "nayin", l.getYearNaYin() + " " + l.getMonthNaYin() + " " + l.getDayNaYin(),
                "shengxiao", l.getYearShengXiao(),
                "sheng12", l.getZhiXing(),
                "zhiri", l.getDayTianShen() + " " + l.getDayTianShenType(),
                "chongsha", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha(),
                "tszf", l.getDayPositionTai(),
                "pzbj", l.getPengZuGan() + " " + l.getPengZuZhi(),
                "yi", String.join(" ", l.getDayYi()),
                "ji", String.join(" ", l.getDayJi()),
                "jsyq", String.join(" ", l.getDayJiShen()),
                "jrhh", "六合" + LunarUtil.HE_ZHI_6[z] + " 三合"
                        + LunarUtil.ZHI[(z + 4) % 12 + 1] + LunarUtil.ZHI[(z + 8) % 12 + 1],
                "jieqi24", jq.getName() + " " + jq.getSolar().toYmd());
        return ok(o);
    }

    /** PNG QR code of the keyword, coloured by template, as Base64. */
    static JsonObject qrcode(JsonObject r) {
        String text = need(r, "keyword", "请输入表白内容");
        JsonElement tem = file("qrcode_template").getAsJsonObject().get(str(r, "temId"));
        int fg = tem == null ? 0 : Color.decode(str(tem.getAsJsonObject(), "fg")).getRGB();
        int bg = tem == null ? 0xFFFFFF : Color.decode(str(tem.getAsJsonObject(), "bg")).getRGB();
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? fg : bg);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return ok(new JsonPrimitive(Base64.getEncoder().encodeToString(png.toByteArray())));
        } catch (WriterException e) {
            throw new StubServer.Bad("内容过长，无法生成二维码");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Plain stand-in: no served package gives real weather; values come from a hash of place + date.
    static JsonObject weather(JsonObject r) {
        String q = need(r, "scenicSpot", "请输入景点名称");
        JsonArray m = filter("scenic", s -> str(s, "name").contains(q) || q.contains(str(s, "name")));
        JsonObject d = new JsonObject();
        if (m.isEmpty()) return ok(d);
        JsonObject spot = m.get(0).getAsJsonObject();
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        Random h = new Random((str(spot, "name") + today).hashCode());
        int t = 5 + h.nextInt(25);
        JsonObject city = new JsonObject(), now = new JsonObject(), f2 = new JsonObject();
        put(city, "c3", str(spot, "c3"), "c7", str(spot, "c7"), "c9", str(spot, "c9"));
        put(now, "weather", pick(h, SKY), "temperature", "" + t,
                "temperature_time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
                "aqi", "" + (20 + h.nextInt(130)), "sd", (30 + h.nextInt(60)) + "%",
                "wind_direction", pick(h, WIND), "wind_power", (1 + h.nextInt(5)) + "级");
        put(f2, "day", tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE),
                "weekday", "" + WEEK.charAt(tomorrow.getDayOfWeek().getValue() - 1),
                "sun_begin_end", String.format("%02d:%02d|%02d:%02d",
                        5 + h.nextInt(2), h.nextInt(60), 17 + h.nextInt(2), h.nextInt(60)),
                "ziwaixian", pick(h, UV), "jiangshui", h.nextInt(10) * 10 + "%",
                "day_weather", pick(h, SKY), "day_air_temperature", "" + (t + h.nextInt(4)),
                "day_wind_direction", pick(h, WIND), "day_wind_power", (1 + h.nextInt(5)) + "级",
                "night_weather", pick(h, SKY), "night_air_temperature", "" + (t - 3 - h.nextInt(6)),
                "night_wind_direction", pick(h, WIND), "night_wind_power", (1 + h.nextInt(4)) + "级");
        d.add("cityInfo", city);
        d.add("now", now);
        d.add("f2", f2);
        return ok(d);
    }

    // Plain stand-in: no served package tells fortunes; picked from a hash of sign + today's date.
    static JsonObject star(JsonObject r) {
        String id = str(r, "starName");
        int i = Arrays.asList(STAR_IDS).indexOf(id);
        if (i < 0) throw new StubServer.Bad("未知的星座");
        Random h = new Random((id + LocalDate.now()).hashCode());
        JsonObject texts = file("star_text").getAsJsonObject(), day = new JsonObject();
        for (String k : new String[] {"summary_star", "money_star", "love_star", "work_star"}) {
            day.addProperty(k, "" + (1 + h.nextInt(5)));
        }
        for (String k : new String[] {"money_txt", "work_txt", "love_txt", "general_txt",
                "lucky_direction", "lucky_color", "day_notice"}) {
            JsonArray a = texts.getAsJsonArray(k);
            day.addProperty(k, a.get(h.nextInt(a.size())).getAsString());
        }
        int hour = 7 + h.nextInt(14);
        put(day, "lucky_num", "" + h.nextInt(10), "lucky_time", hour + ":00-" + (hour + 2) + ":00",
                "grxz", STAR_NAMES[(i + 1 + h.nextInt(11)) % 12]);
        JsonObject d = new JsonObject();
        d.addProperty("star", id);
        d.add("dayInfo", day);
        return ok(d);
    }

    // Plain stand-in: no served package recognises plants; ranks by nearness of average colour.
    static JsonObject plant(JsonObject r) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(str(r, "picBase64"))));
        } catch (IOException | IllegalArgumentException e) {
            img = null;
        }
        if (img == null) throw new StubServer.Bad("请上传植物图片");
        double[] avg = new double[3];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                avg[0] += p >> 16 & 255;
                avg[1] += p >> 8 & 255;
                avg[2] += p & 255;
            }
        }
        double n = (double) img.getWidth() * img.getHeight(), max = Math.sqrt(3 * 255 * 255);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : file("plant").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            Color c = Color.decode(str(p, "color"));
            double dr = c.getRed() - avg[0] / n, dg = c.getGreen() - avg[1] / n, db = c.getBlue() - avg[2] / n;
            JsonObject o = new JsonObject();
            o.addProperty("name", str(p, "name"));
            o.addProperty("score", Math.round((1 - Math.sqrt(dr * dr + dg * dg + db * db) / max) * 10000) / 10000.0);
            put(o, "imgUrl", str(p, "imgUrl"), "baikeUrl", str(p, "baikeUrl"), "description", str(p, "description"));
            ranked.add(o);
        }
        ranked.sort(Comparator.comparingDouble(o -> -o.get("score").getAsDouble()));
        JsonArray a = new JsonArray();
        ranked.stream().limit(5).forEach(a::add);
        return ok(a);
    }

    private static String pick(Random h, String words) {
        String[] w = words.split(" ");
        return w[h.nextInt(w.length)];
    }

    static void put(JsonObject o, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
    }
}
