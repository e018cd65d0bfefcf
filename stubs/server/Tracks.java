package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 替身服务器: 运输中的运单和轨迹的接口 (运输中的运单、上传轨迹点、轨迹列表、按运单号查运单、省平台上报的结果)。
 * 轨迹点记在 tracks 表里, 带上传时运单的状态: 待提货 (2) 时为接单后轨迹, 待卸货 (3) 时为运输轨迹;
 * 应用上传的点 origin 为 1。只有待提货、待卸货的运单收点。
 */
final class Tracks {

    private Tracks() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("driver/order/v1.1/in_transit_order", r -> {
            // 待提货或待卸货的运单 (运输中的在前), 带定位上报间隔 (秒); 没有时为空表
            JsonArray list = new JsonArray();
            for (JsonObject w : Waybills.sorted(state, Accounts.loggedIn(state, r))) {
                if (Waybills.isStatus(w, 2, 3)) {
                    JsonObject o = new JsonObject();
                    o.add("id", w.get("id"));
                    o.add("orderNo", w.get("orderNo"));
                    o.add("second", state.data.getAsJsonObject("config").get("locationInterval"));
                    o.add("meter", w.get("mileage"));
                    list.add(o);
                }
            }
            return list;
        });
        server.route("driver/order/v1.0/upload_track", r -> new JsonPrimitive(add(server, r, r.body)));
        server.route("driver/order/v1.0/batch_upload_track", r -> {
            // 一批里不在运输中的运单的点不收, 回答收下的点数
            int added = 0;
            JsonArray points = r.body.getAsJsonArray("orderTrackRequestList");
            for (JsonElement e : points == null ? new JsonArray() : points) {
                try {
                    added += add(server, r, e.getAsJsonObject()) ? 1 : 0;
                } catch (PlatformServer.Failure f) {
                    // 跳过这一点
                }
            }
            return new JsonPrimitive(added);
        });
        server.route("driver/order/v1.0/accept_order_track", r -> points(state, r, "2"));
        server.route("driver/order/v1.0/track_list", r -> points(state, r, "3"));
        server.route("common/order/v1.0/get_by_orderno", r -> {
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                if (w.get("orderNo").getAsString().equals(r.param("orderNo"))) {
                    return Waybills.detail(state, r, w);
                }
            }
            throw new PlatformServer.Failure(400, "运单不存在");
        });
        server.route("driver/order/v1.0/track_analysis", r -> {
            // 省平台定位 SDK 每一步 (认证、开始、上报、暂停、结束) 的结果, 按运单记下
            Waybills.own(state, r, r.param("orderId"));
            JsonObject o = r.body.deepCopy();
            o.addProperty("time", System.currentTimeMillis());
            state.table("trackAnalysis").add(o);
            return new JsonPrimitive(true);
        });
    }

    /** 收下一个点: 司机自己的、待提货或待卸货的运单才收; 控制台打印收下的点。 */
    private static boolean add(PlatformServer server, PlatformServer.Request r, JsonObject point) throws PlatformServer.Failure {
        State state = server.state;
        JsonObject w = Waybills.own(state, r, point.has("orderId") ? point.get("orderId").getAsString() : null);
        if (!Waybills.isStatus(w, 2, 3)) {
            throw new PlatformServer.Failure(400, "运单不在运输中");
        }
        JsonObject o = new JsonObject();
        o.add("orderId", w.get("id"));
        o.add("status", w.get("status"));
        o.addProperty("origin", 1);
        for (String name : new String[]{"lat", "lon", "addr", "county", "trackTime"}) {
            if (point.has(name)) {
                o.add(name, point.get(name));
            }
        }
        state.table("tracks").add(o);
        server.console.println("[后台替身] 轨迹点 " + w.get("orderNo").getAsString() + ": " + o.get("lat") + ", " + o.get("lon")
                + (o.has("addr") && !o.get("addr").isJsonNull() ? " " + o.get("addr").getAsString() : ""));
        return true;
    }

    /** 运单在这一状态时收下的点, 按时间先后。 */
    private static JsonArray points(State state, PlatformServer.Request r, String status) throws PlatformServer.Failure {
        JsonObject w = Waybills.own(state, r, r.param("orderId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("tracks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("orderId").equals(w.get("id")) && t.get("status").getAsString().equals(status)) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparingLong(t -> t.has("trackTime") ? t.get("trackTime").getAsLong() : 0));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }
}
