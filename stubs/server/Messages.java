package server;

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

import javax.imageio.ImageIO;

/**
 * 替身服务器: 消息中心的接口 (某一类消息全部已读), 以及轮播图的图片 (/banner/*.jpg)、政策新闻和常见问题的网页。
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

    /** 表里路径所指的那一行 (文件名为 id) 的网页, 没有时 404。 */
    private static void page(HttpExchange exchange, State state, String table) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject row = state.row(table, path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
        byte[] out = (row == null ? "<html><body>页面不存在</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + row.get("title").getAsString() + "</title></head><body><h3>"
                + row.get("title").getAsString() + "</h3><p>" + (row.has("source") ? row.get("source").getAsString() : "")
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(row == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** 一张 64x32 的纯色 JPEG, 颜色由路径算出。 */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
