package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 替身服务器: 消息中心的接口 (某一类消息全部已读, 平台公告的列表、详情、首页弹框和已读),
 * 以及轮播图的图片 (/banner/*.jpg)、政策新闻和常见问题的网页。
 * 图片不存文件: 按路径生成一张纯色的小图, 不同的路径颜色不同。
 */
final class Messages {

    private Messages() {
    }

    static void register(PlatformServer server, HttpServer http) {
        State state = server.state;
        server.route("sys/message/readAllByType", r -> {
            // 把司机这一类 (kind 如 notice, type 即消息的 key, 9 为货源推荐) 的消息全部记为已读
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement e : state.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (driver.get("id").equals(m.get("driverId")) && m.get("kind").getAsString().equals(r.param("kind"))
                        && m.get("key").getAsInt() == r.param("type", 0)) {
                    m.addProperty("read", true);
                }
            }
            return new JsonPrimitive(true);
        });
        // 平台公告: 首页弹框 (alert 的, 司机没有勾"不再提醒"), 某一页签的弹框 (popupPage 1 接单 2 货源 3 运单 4 我的)
        server.route("common/message/v1.0/bulletin/list", r -> reminders(state, Accounts.loggedIn(state, r), "alert", 0));
        server.route("sys/bulletin/driverUserList", r ->
                reminders(state, Accounts.loggedIn(state, r), "popupPage", r.param("popupPage", 0)));
        server.route("common/message/v1.0/bulletin/pageList", r -> {
            Accounts.loggedIn(state, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.table("bulletins")) {
                rows.add(bulletin(e.getAsJsonObject(), false));
            }
            rows.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
            return PlatformServer.page(rows, r);
        });
        server.route("common/message/v1.0/bulletin/get", r -> {
            // 看过详情的公告记为已读
            JsonObject b = state.row("bulletins", String.valueOf(r.param("id")));
            if (b == null) {
                throw new PlatformServer.Failure(400, "公告不存在");
            }
            mark(Accounts.loggedIn(state, r), "bulletinRead", b.get("id").getAsString());
            return bulletin(b, true);
        });
        server.route("common/message/v1.0/bulletin/read", r -> {
            // 已读; alert 为 false (勾了"不再提醒") 时这条不再弹出
            JsonObject driver = Accounts.loggedIn(state, r);
            mark(driver, "bulletinRead", r.param("bulletinId"));
            if ("false".equals(r.param("alert"))) {
                mark(driver, "bulletinOff", r.param("bulletinId"));
            }
            return new JsonPrimitive(true);
        });
        // 政策新闻和常见问题的网页 (/news/9001.html、/faq/9001.html): 由播种的标题、来源生成
        http.createContext("/news/", exchange -> page(exchange, state, "news"));
        http.createContext("/faq/", exchange -> page(exchange, state, "faq"));
        http.createContext("/banner/", exchange -> {
            byte[] out = placeholder(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** 要弹出的公告: key 为 alert (首页) 或 popupPage (页签) 的, 司机没有关掉提醒。 */
    private static JsonArray reminders(State state, JsonObject driver, String key, int page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.table("bulletins")) {
            JsonObject b = e.getAsJsonObject();
            boolean pops = "alert".equals(key) ? b.get("alert").getAsBoolean() : b.get("popupPage").getAsInt() == page;
            if (pops && !(driver.has("bulletinOff") && driver.getAsJsonArray("bulletinOff").contains(new JsonPrimitive(b.get("id").getAsString())))) {
                list.add(bulletin(b, false));
            }
        }
        return list;
    }

    /** 把公告 id 记进司机的一张单子 (已读、不再提醒)。 */
    private static void mark(JsonObject driver, String key, String id) {
        if (!driver.has(key)) {
            driver.add(key, new JsonArray());
        }
        if (!driver.getAsJsonArray(key).contains(new JsonPrimitive(id))) {
            driver.getAsJsonArray(key).add(id);
        }
    }

    /** 一条公告: 发布时间由 daysAgo 算出。 */
    static JsonObject bulletin(JsonObject b, boolean content) {
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        o.add("title", b.get("title"));
        o.add("type", b.get("type"));
        o.addProperty("publishTime", State.today() - b.get("daysAgo").getAsLong() * State.DAY + 9 * 3600 * 1000);
        if (content) {
            o.add("content", b.get("content"));
        }
        return o;
    }

    /** 表里路径所指的那一行 (文件名为 id) 的网页, 没有时 404。 */
    private static void page(HttpExchange exchange, State state, String table) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject row = state.row(table, path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
        byte[] out = (row == null ? "<html><body>页面不存在</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + row.get("title").getAsString() + "</title></head><body><h3>"
                + row.get("title").getAsString() + "</h3><p>" + (row.has("source") ? row.get("source").getAsString() : "")
                // 带按钮的常见问题: 按钮经应用的 android 桥打开车辆列表 (提交保单)
                + "</p>" + (row.has("button") ? "<button onclick=\"android.commitResource()\">" + row.get("button").getAsString() + "</button>" : "")
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(row == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** 一张 64x32 的纯色 JPEG, 颜色由路径算出。 */
    static byte[] placeholder(String path) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
