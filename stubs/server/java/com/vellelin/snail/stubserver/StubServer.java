// Stand-in replacement server for the app's web services, used by the tests and the start example.
package com.vellelin.snail.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public final class StubServer {
    private static final String P = "/api/aflower/provider/";
    private static final Map<String, JsonElement> FILES = new ConcurrentHashMap<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<JsonObject> actions = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private long nextId = 10001;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer http;

    private StubServer() throws IOException {
        routes.put("/api/passport/device/register", this::register);
        routes.put("/api/app/common/modify/nick", this::modifyNick);
        routes.put("/api/app/common/user/action", r -> keep(actions, r));
        routes.put("/api/app/common/user/feedback", r -> {
            need(r, "suggestion", "反馈内容不能为空");
            return keep(feedbacks, r);
        });
        routes.put("/api/thirdparty/busi/ad", StubServer::busiAd);
        routes.put(P + "update/coin", this::updateCoin);
        routes.put(P + "get/coin/record", this::coinRecords);
        routes.put(P + "cy/detail", r -> {
            String k = need(r, "cyKeyword", "请输入成语");
            JsonArray m = filter("cy", c -> str(c, "name").equals(k));
            return ok(m.isEmpty() ? null : m.get(0));
        });
        routes.put(P + "dish/search", r -> {
            String k = need(r, "dishKeyword", "请输入菜名");
            return list(page(filter("dish", d -> str(d, "name").contains(k)), r, 10));
        });
        routes.put(P + "zg/jm", r -> {
            String k = need(r, "keyword", "请输入梦境关键词");
            JsonArray m = filter("dream", d -> str(d, "name").contains(k) || str(d, "content").contains(k));
            return ok(m.isEmpty() ? null : m);
        });
        routes.put(P + "trash/cate", r -> {
            String k = need(r, "keyword", "请输入垃圾名称");
            return list(filter("trash", t -> str(t, "name").contains(k)));
        });
        routes.put(P + "get/flower/list", StubServer::flowers);
        routes.put(P + "car/wh", StubServer::carRule);
        routes.put(P + "yc/detail", Answers::almanac);
        routes.put(P + "create/love/qrcode", Answers::qrcode);
        routes.put(P + "wether/scenicSpot", Answers::weather);
        routes.put(P + "star/lucky", Answers::star);
        routes.put(P + "plant/rec", Answers::plant);
        routes.put("/api/app/common/update", r -> {
            JsonObject u = file("update").getAsJsonObject().deepCopy();
            u.addProperty("hasUpdate", num(r, "verCode", 0, "版本号") < u.get("versionCode").getAsInt());
            return ok(u);
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Function<JsonObject, JsonObject> route = routes.get(ex.getRequestURI().getPath());
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject res;
            try {
                JsonElement req = JsonParser.parseString(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!req.isJsonObject()) throw new Bad("请求内容不是JSON对象");
                res = route.apply(req.getAsJsonObject());
            } catch (JsonParseException e) {
                res = reply(400, "请求内容不是JSON对象", null);
            } catch (Bad e) {
                res = reply(400, e.getMessage(), null);
            }
            byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    // ---- users, coins, feedback (in memory) ----

    private JsonObject user(String device) {
        return users.computeIfAbsent(device, k -> {
            JsonObject u = new JsonObject();
            long id = nextId++;
            u.addProperty("id", id);
            u.addProperty("userName", "花友" + id);
            u.addProperty("nickName", "");
            u.addProperty("goldCoin", 0);
            return u;
        });
    }

    private synchronized JsonObject register(JsonObject r) {
        String device = str(r, "deviceInfo");
        return ok(user(device.isEmpty() ? str(r, "deviceId") : device).deepCopy());
    }

    private synchronized JsonObject modifyNick(JsonObject r) {
        String nick = need(r, "nickName", "昵称不能为空");
        if (nick.codePointCount(0, nick.length()) > 10) throw new Bad("昵称不能超过10个字");
        JsonObject u = user(str(r, "deviceId"));
        u.addProperty("nickName", nick);
        return ok(u.deepCopy());
    }

    private synchronized JsonObject keep(List<JsonObject> list, JsonObject r) {
        list.add(r);
        return ok(null);
    }

    private synchronized JsonObject updateCoin(JsonObject r) {
        String device = str(r, "deviceId");
        int coins = num(r, "coinNum", null, "金币数");
        JsonObject rec = new JsonObject();
        rec.addProperty("createTime", System.currentTimeMillis());
        rec.addProperty("cause", str(r, "costDetail"));
        rec.addProperty("rewardNum", num(r, "changeNum", null, "变动金币数"));
        user(device).addProperty("goldCoin", coins);
        records.computeIfAbsent(device, k -> new ArrayList<>()).add(0, rec);
        return ok(null);
    }

    private synchronized JsonObject coinRecords(JsonObject r) {
        JsonArray a = new JsonArray();
        records.getOrDefault(str(r, "deviceId"), List.of()).forEach(a::add);
        return ok(a);
    }

    // ---- data-file lookups ----

    private static JsonObject busiAd(JsonObject r) {
        int id = num(r, "channelId", null, "渠道号");
        JsonObject sw = file("busi_ad").getAsJsonObject().getAsJsonObject(String.valueOf(id));
        JsonObject d = new JsonObject();
        d.addProperty("channelId", id);
        for (String k : new String[] {"adSwitch", "splashAdSwitch", "rewardVideoSwitch"}) {
            d.addProperty(k, sw != null && sw.get(k).getAsBoolean());
        }
        return ok(d);
    }

    private static JsonObject flowers(JsonObject r) {
        String type = str(r, "flowerType"), k = str(r, "keyword");
        if (type.isEmpty() && k.isEmpty()) throw new Bad("请选择花卉类别或输入花名");
        JsonArray all = filter("flower", f -> type.isEmpty()
                ? str(f, "flowerName").contains(k) || str(f, "aliasName").contains(k)
                : str(f, "type").equals(type));
        JsonArray p = page(all, r, 3);
        if (p.isEmpty()) return ok(null);
        JsonObject res = ok(p);
        res.addProperty("totalPage", (all.size() + 2) / 3);
        return res;
    }

    private static JsonObject carRule(JsonObject r) {
        String city = need(r, "city", "请输入城市");
        JsonObject rule = file("car_rule").getAsJsonObject().getAsJsonObject(city);
        if (rule == null) return ok(null);
        LocalDate day = LocalDate.now();
        int w = day.getDayOfWeek().getValue();
        String week = "星期" + "一二三四五六日".charAt(w - 1);
        String nums = w <= 5 ? rule.getAsJsonArray("nums").get(w - 1).getAsString() : "不限行";
        String time = str(rule, "time"), area = str(rule, "area");
        JsonObject d = new JsonObject();
        Answers.put(d, "cityname", city, "date", day.toString(), "week", week, "limitNums", nums,
                "time", time, "area", area, "summary", w <= 5
                        ? city + day + week + "限行尾号" + nums + "，限行时间" + time + "，限行区域" + area + "。"
                        : city + day + week + "不限行。");
        return ok(d);
    }

    // ---- helpers ----

    static final class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Success; a null data means "no match" (no data field). */
    static JsonObject ok(JsonElement data) {
        return reply(200, "ok", data);
    }

    private static JsonObject list(JsonArray items) {
        if (items.isEmpty()) return ok(null);
        JsonObject d = new JsonObject();
        d.add("list", items);
        return ok(d);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : "";
    }

    static String need(JsonObject o, String key, String msg) {
        String s = str(o, key);
        if (s.isEmpty()) throw new Bad(msg);
        return s;
    }

    /** An integer field given as number or string; missing gives def, or 400 when def is null. */
    static int num(JsonObject o, String key, Integer def, String label) {
        String s = str(o, key);
        if (s.isEmpty()) {
            if (def == null) throw new Bad("缺少" + label);
            return def;
        }
        try {
            return new BigDecimal(s).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new Bad(label + "格式错误");
        }
    }

    private static JsonArray page(JsonArray all, JsonObject r, int size) {
        int index = num(r, "pageIndex", 0, "页码");
        if (index < 0) throw new Bad("页码不能为负数");
        JsonArray p = new JsonArray();
        long from = (long) index * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) p.add(all.get((int) i));
        return p;
    }

    /** A data file from the class path, "/stubdata/<name>.json" (cached, never modified). */
    static JsonElement file(String name) {
        return FILES.computeIfAbsent(name, n -> {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + n + ".json")) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static JsonArray filter(String name, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : file(name).getAsJsonArray()) {
            if (keep.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }
}
