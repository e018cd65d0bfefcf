package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 替身服务器的内存状态: 由 platform.json 播种, 随请求改变。
 */
public class State {

    static final long DAY = 24L * 3600 * 1000;

    /** 播种的数据 (货源、货主、油站、字典、银行、常见问题、资讯 ...)。 */
    public final JsonObject data;
    /** 手机号 -> 司机 (含 password: 应用传来的 MD5)。 */
    public final Map<String, JsonObject> drivers = new HashMap<>();
    /** 手机号 -> 最近一次发出的短信验证码。 */
    public final Map<String, String> codes = new HashMap<>();
    /** access token -> 手机号。 */
    public final Map<String, String> tokens = new HashMap<>();
    /** refresh token -> 手机号。 */
    public final Map<String, String> refreshTokens = new HashMap<>();
    private long nextId = 100000;

    State(JsonObject data) {
        this.data = data;
        JsonArray seeded = data.has("drivers") ? data.getAsJsonArray("drivers") : new JsonArray();
        for (JsonElement e : seeded) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            drivers.put(d.get("driverTel").getAsString(), d);
        }
        settleTimes();
    }

    /** 今天零点 (毫秒)。 */
    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** 播种数据里的时间以相对今天的天数写 (daysAgo、loadDay、expireDays), 启动时换成时间戳。 */
    private void settleTimes() {
        long now = System.currentTimeMillis();
        for (JsonElement e : table("goods")) {
            JsonObject g = e.getAsJsonObject();
            long start = today() + g.get("loadDay").getAsLong() * DAY;
            g.addProperty("startLoadTime", start);
            g.addProperty("endLoadTime", start + g.get("loadDays").getAsLong() * DAY - 1);
            g.addProperty("startTime", start);
            g.addProperty("endTime", start + g.get("loadDays").getAsLong() * DAY - 1);
            g.addProperty("createTime", now - DAY);
        }
        for (JsonElement e : table("waybills")) {
            JsonObject w = e.getAsJsonObject();
            long created = now - w.get("daysAgo").getAsLong() * DAY - 2 * 3600 * 1000;
            int status = w.get("status").getAsInt();
            w.addProperty("createTime", created);
            w.addProperty("updateTime", created);
            if (status >= 2 && status != 7) {
                w.addProperty("takeTime", created + 1800 * 1000);
                w.addProperty("orderTime", created + 1800 * 1000);
            }
            if (status >= 4 && status != 7) {
                w.addProperty("unloadTime", created + DAY);
            }
            // 运单上的申请 (修改、取消) 在运单建立一小时后提出
            for (String kind : new String[]{"modifies", "cancels"}) {
                if (w.has(kind)) {
                    w.getAsJsonArray(kind).forEach(m -> m.getAsJsonObject().addProperty("createTime", created + 3600 * 1000));
                }
            }
        }
        for (String name : new String[]{"messages", "news", "depositApplies", "depositStatements", "completionApprovals", "brokerChanges"}) {
            for (JsonElement e : table(name)) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("createTime", now - m.get("daysAgo").getAsLong() * DAY);
            }
        }
        for (JsonElement e : table("banners")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("expiryDate", today() + b.get("expireDays").getAsLong() * DAY);
        }
    }

    /** 播种数据里的一张表 (货源、货主、车辆、运单、轮播图、消息 ...), 没有时为空表。 */
    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** 表里 id 相同的一行, 没有时为 null。 */
    public synchronized JsonObject row(String table, String id) {
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 表里属于这位司机 (driverId 为司机 id) 的各行。 */
    public synchronized List<JsonObject> mine(String table, JsonObject driver) {
        String id = driver.get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("driverId") && id.equals(o.get("driverId").getAsString())) {
                rows.add(o);
            }
        }
        return rows;
    }

    public synchronized long newId() {
        return ++nextId;
    }

    /** 新注册的司机: 未认证。 */
    public synchronized JsonObject driver(String phone) {
        JsonObject d = drivers.get(phone);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", String.valueOf(newId()));
            d.addProperty("driverTel", phone);
            d.addProperty("driverName", "");
            d.addProperty("verifyStatus", "0");
            d.addProperty("realStatus", "0");
            drivers.put(phone, d);
        }
        return d;
    }

    /** 发一对新令牌。 */
    public synchronized JsonObject issueTokens(String phone) {
        JsonObject t = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        t.addProperty("accessToken", access);
        t.addProperty("refreshToken", refresh);
        return t;
    }

    /** 令牌对应的司机, 令牌无效时为 null。 */
    public synchronized JsonObject byToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : drivers.get(phone);
    }
}
