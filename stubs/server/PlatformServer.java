package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 替身: 货运平台的后台服务器。
 * 在本机 (127.0.0.1) 起一个小 HTTP 服务, 在内存里保存平台的状态 (司机、验证码、令牌、车辆、运单 ...),
 * 由 stubs/server/platform.json 播种, 按应用调用的接口从状态和请求算出回答, 字段名与应用的 bean 相同。
 * 启动命令和测试都在进程内启动它; 系统属性 driver.base.url 让应用的各个地址指向它。
 */
public class PlatformServer {

    /** 一个接口: 从请求和状态算出 entity (或抛出 Failure)。 */
    public interface Route {
        JsonElement handle(Request request) throws Failure;
    }

    /** 接口的业务错误: 以 code 和 message 回答。 */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 一次请求: 路径、头、参数 (查询串、表单或 JSON 体)。 */
    public static class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        /** 请求体的原始字节 (multipart 上传)。 */
        public byte[] raw = new byte[0];

        Request(String path) {
            this.path = path;
        }

        /** 参数: 先找 JSON 体, 再找查询串和表单。 */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return params.get(name);
        }

        /** 整数参数, 没有或不是数字时为 def。 */
        public int param(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final PrintStream console;
    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    /** 上传的文件: 路径 -> 字节, 在这个路径原样取回。 */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;

    private PlatformServer(int port, PrintStream console) throws IOException {
        this.console = console;
        this.state = new State(seed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Accounts.register(this);
        Goods.register(this);
        Waybills.register(this);
        Mine.register(this);
        Transport.register(this);
        Auth.register(this);
        Fuel.register(this);
        Messages.register(this, http);
        Routes.register(this);
        Security.register(this);
        Uploads.register(this);
        Money.register(this);
        Vehicles.register(this);
        Tracks.register(this);
        Services.register(this);
        http.start();
    }

    /** 在本机的端口 (0: 任选一个空闲端口) 启动。 */
    public static PlatformServer start(int port) throws IOException {
        return new PlatformServer(port, System.out);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private static JsonObject seed() throws IOException {
        File file = new File("stubs/server/platform.json");
        if (!file.exists()) {
            file = new File(System.getProperty("driver.server.data", "platform.json"));
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        Request request = new Request(raw);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(request.header("content-type"));
        request.raw = body;
        if (text.startsWith("{")) {
            request.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!type.contains("multipart") && (type.contains("form-urlencoded") || text.contains("="))) {
            parseQuery(text, request.params);
        }
        byte[] file = files.get(raw);
        byte[] out = file != null ? file : GSON.toJson(answer(raw, request)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** 路径的前缀 (如 /api/、版本号之外的部署目录) 逐段去掉, 直到找到接口。 */
    JsonObject answer(String path, Request request) {
        String p = path.replaceAll("^/+", "");
        while (true) {
            Route route = routes.get(p);
            if (route != null) {
                try {
                    synchronized (state) {
                        return ok(route.handle(request));
                    }
                } catch (Failure f) {
                    return fail(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    console.println("[后台替身] " + path + " 出错: " + e);
                    return fail(500, "服务器内部错误");
                }
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                break;
            }
            p = p.substring(slash + 1);
        }
        console.println("[后台替身] 未实现的接口: " + path);
        return fail(404, "接口不存在");
    }

    static JsonObject ok(JsonElement entity) {
        JsonObject o = message(200, "成功");
        o.add("entity", entity == null ? JsonNull.INSTANCE : entity);
        o.add("data", entity == null ? JsonNull.INSTANCE : entity);
        return o;
    }

    /** 按请求的 pageIndex、pageSize 取一页: {total, list}。 */
    static JsonObject page(List<JsonObject> rows, Request request) {
        long size = Math.max(1, request.param("pageSize", 10));
        long from = (Math.max(1, request.param("pageIndex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (long i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("list", list);
        return o;
    }

    static JsonObject fail(int code, String text) {
        return message(code, text);
    }

    private static JsonObject message(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", text);
        JsonObject m = new JsonObject();
        m.addProperty("code", String.valueOf(code));
        m.addProperty("message", text);
        if (code == 403) {
            // 令牌无效: 应用按 subCode 区分超时、别处登录, 其余的都回到登录页
            m.addProperty("subCode", "TOKEN:INVALID");
        }
        o.add("message", m);
        return o;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // 同名参数 (列表) 以逗号连接
            into.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8),
                    (a, b) -> a + "," + b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
