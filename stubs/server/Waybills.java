package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 替身服务器: 司机运单的接口 (接单页、运单列表、磅单未交、车辆绑定与状态)。
 * 运单状态: 1 待接单, 2 待提货, 3 待卸货, 4 待签收, 5 已签收, 6 已完成, 7 已取消;
 * payStatus 1 为运费已结清; settleObj 1 货主结算, 2 联盟结算; type 1 普通运单, 2 短倒。
 */
final class Waybills {

    private static final String[] STATUS_TEXT = {"", "待接单", "待提货", "待卸货", "待签收", "已签收", "已完成", "已取消"};

    private Waybills() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("driver/order/v1.0/wait_order_count", r -> {
            int count = 0;
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                count += isStatus(w, 1) ? 1 : 0;
            }
            return new JsonPrimitive(count);
        });
        server.route("driver/order/v1.2/take_order_list", r -> takeOrderList(state, r));
        server.route("driver/order/v1.2/order_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            // 搜索页带 query: 运单号或货主名含这段文字的才列出
            String query = r.param("query") == null ? "" : r.param("query");
            for (JsonObject w : sorted(state, Accounts.loggedIn(state, r))) {
                if (matches(w, r.param("status")) && (w.get("orderNo").getAsString() + w.get("shipperCname").getAsString()).contains(query)) {
                    rows.add(w);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.1/get_order", r -> detail(state, r, own(state, r, r.param("orderId"))));
        server.route("driver/order/v1.0/cancel_wait_take_order", r -> new JsonPrimitive(cancel(state, r) != null));
        server.route("driver/order/v1.1/cancel_order", r -> new JsonPrimitive(Long.parseLong(cancel(state, r).get("id").getAsString())));
        server.route("driver/order/v1.0/order_score", r -> {
            // 已签收、已完成的运单评价一次: 记下各项星级
            JsonObject w = own(state, r, r.param("id"));
            if (!isStatus(w, 5, 6) || w.has("isScore")) {
                throw new PlatformServer.Failure(400, "该运单不能评价");
            }
            w.add("scores", r.body.getAsJsonArray("scoreInfoList"));
            w.addProperty("isScore", true);
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/no_doc_sum", r -> {
            // 已卸货 (待签收、已签收、已完成) 却还没有磅单的运单数
            int count = 0;
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                boolean noDoc = !w.has("unloadDoc") || w.get("unloadDoc").getAsString().isEmpty();
                count += isStatus(w, 4, 5, 6) && noDoc ? 1 : 0;
            }
            return new JsonPrimitive(count);
        });
        server.route("driver/order/v1.0/get_push_info", r -> {
            JsonObject w = own(state, r, r.param("orderId"));
            JsonObject platform = state.data.getAsJsonObject("config").getAsJsonObject("trackPlatform");
            JsonObject entity = platform.deepCopy();
            entity.addProperty("needUpload", w.has("trackUpload") && w.get("trackUpload").getAsBoolean() && isStatus(w, 3));
            return entity;
        });
        server.route("driver/order/v1.0/get_car_status", r ->
                // 1 已绑车 (出车), 2 未绑车
                new JsonPrimitive(bound(Accounts.loggedIn(state, r)) ? "1" : "2"));
        server.route("driver/order/v1.0/get_out_car", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject vehicle = state.row("vehicles", String.valueOf(r.param("vehicleId")));
            if (vehicle == null || !vehicle.get("driverId").equals(driver.get("id"))) {
                throw new PlatformServer.Failure(400, "请选择您自己的车辆");
            }
            driver.add("boundVehicleId", vehicle.get("id"));
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/get_in_car", r -> {
            Accounts.loggedIn(state, r).remove("boundVehicleId");
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/check_vehicle_status", r -> {
            // 正在运输的运单用的车, 没有时用司机的第一辆车; flag: 车辆未认证通过, 需要提示
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject vehicle = null;
            for (JsonObject w : sorted(state, driver)) {
                if (isStatus(w, 2, 3) && w.has("vehicleId")) {
                    vehicle = state.row("vehicles", w.get("vehicleId").getAsString());
                    break;
                }
            }
            List<JsonObject> vehicles = state.mine("vehicles", driver);
            if (vehicle == null && !vehicles.isEmpty()) {
                vehicle = vehicles.get(0);
            }
            if (vehicle == null) {
                return null;
            }
            JsonObject entity = new JsonObject();
            entity.add("id", vehicle.get("id"));
            entity.add("vehicleNo", vehicle.get("vehicleNo"));
            entity.addProperty("status", vehicle.get("verifyStatus").getAsInt());
            entity.addProperty("flag", vehicle.get("verifyStatus").getAsInt() != 7);
            return entity;
        });
    }

    /**
     * 接单页: 一页 {list: [{orderLists: {normal, shortMulti, transportPlan}, ...}]}。
     * normal 为未签收的普通运单 (运输中的在前), shortMulti 为未签收的短倒运单, 各按 pageIndex/pageSize 取一页;
     * 有短倒运单时 highlightFlag 为 2 (抢单模式); 另给出今天完成的短倒数和最新一单。
     */
    private static JsonObject takeOrderList(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        List<JsonObject> mine = sorted(state, Accounts.loggedIn(state, r));
        List<JsonObject> normal = new ArrayList<>();
        List<JsonObject> shortMulti = new ArrayList<>();
        int finishedShort = 0;
        for (JsonObject w : mine) {
            boolean isShort = w.get("type").getAsInt() == 2;
            if (isStatus(w, 1, 2, 3, 4)) {
                (isShort ? shortMulti : normal).add(w);
            } else if (isShort && isStatus(w, 5, 6) && w.get("unloadTime").getAsLong() >= State.today()) {
                finishedShort++;
            }
        }
        normal.sort(Comparator.comparingInt(w -> isStatus(w, 2, 3) ? 0 : isStatus(w, 1) ? 1 : 2));
        JsonObject lists = new JsonObject();
        lists.add("normal", PlatformServer.page(normal, r).get("list"));
        lists.add("shortMulti", PlatformServer.page(shortMulti, r).get("list"));
        lists.add("transportPlan", new JsonArray());
        JsonObject map = new JsonObject();
        map.add("orderLists", lists);
        map.addProperty("highlightFlag", shortMulti.isEmpty() ? 1 : 2);
        map.addProperty("finishedShortCount", finishedShort);
        if (!mine.isEmpty()) {
            JsonObject newest = mine.get(0);
            map.add("newOrderNo", newest.get("orderNo"));
            map.addProperty("newStatus", newest.get("status").getAsInt());
            map.addProperty("newTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(newest.get("createTime").getAsLong())));
        }
        return PlatformServer.page(new ArrayList<>(Arrays.asList(map)), r);
    }

    /**
     * 运单列表页的状态码: 400 全部, 301-305 状态 1-5, 401 进行中 (未签收),
     * 311-313 未结清 (已签收、运费未结, 全部 / 货主结算 / 联盟结算), 314-316 已结清 (同样三种)。
     */
    private static boolean matches(JsonObject w, String code) {
        String settleObj = w.get("settleObj").getAsString();
        boolean paid = "1".equals(w.get("payStatus").getAsString());
        switch (code == null ? "" : code) {
            case "301": case "302": case "303": case "304": case "305":
                return w.get("status").getAsInt() == Integer.parseInt(code) - 300;
            case "401":
                return isStatus(w, 1, 2, 3, 4);
            case "311":
                return isStatus(w, 5, 6) && !paid;
            case "312": case "313":
                return isStatus(w, 5, 6) && !paid && settleObj.equals(code.equals("312") ? "1" : "2");
            case "314":
                return paid;
            case "315": case "316":
                return paid && settleObj.equals(code.equals("315") ? "1" : "2");
            default:
                return true;
        }
    }

    /** 司机的运单 (新建的在前), 补上状态文字、货主、司机、车牌和重量单位。 */
    static List<JsonObject> sorted(State state, JsonObject driver) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : state.mine("waybills", driver)) {
            JsonObject o = w.deepCopy();
            o.addProperty("displayStatusText", STATUS_TEXT[w.get("status").getAsInt()]);
            JsonObject shipper = state.row("shippers", w.get("shipperCid").getAsString());
            o.add("shipperCname", shipper.get("name"));
            o.add("shipperTel", shipper.get("telephone"));
            o.add("driverName", driver.get("driverName"));
            o.add("driverTel", driver.get("driverTel"));
            JsonObject vehicle = w.has("vehicleId") ? state.row("vehicles", w.get("vehicleId").getAsString()) : null;
            if (vehicle != null) {
                o.add("vehicleNo", vehicle.get("vehicleNo"));
            }
            o.addProperty("unit", Goods.dicName(state, "hwzldwdm", w.get("goodsWeightUnit").getAsString()));
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return rows;
    }

    /** 运单详情: 列表里的那一行 (补上了状态文字、货主、司机、车牌), 还没提货、卸货、签收的运量为 0。 */
    static JsonObject detail(State state, PlatformServer.Request r, JsonObject w) throws PlatformServer.Failure {
        for (JsonObject o : sorted(state, Accounts.loggedIn(state, r))) {
            if (o.get("id").equals(w.get("id"))) {
                for (String name : new String[]{"takeCapacity", "unloadCapacity", "signCapacity"}) {
                    if (o.get(name).getAsString().isEmpty()) {
                        o.addProperty(name, "0");
                    }
                }
                return o;
            }
        }
        return null;
    }

    /** 司机取消运单: 只有待接单、待提货的可以取消, 取消后为已取消。 */
    private static JsonObject cancel(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject w = own(state, r, r.param("orderId"));
        if (!isStatus(w, 1, 2)) {
            throw new PlatformServer.Failure(400, "运单已提货, 不能取消");
        }
        w.addProperty("status", "7");
        w.addProperty("cancelReason", r.param("reason"));
        return w;
    }

    /** 司机自己的一张运单, 不是他的或不存在时报错。 */
    static JsonObject own(State state, PlatformServer.Request r, String id) throws PlatformServer.Failure {
        JsonObject driver = Accounts.loggedIn(state, r);
        JsonObject w = id == null ? null : state.row("waybills", id);
        if (w == null || !w.get("driverId").equals(driver.get("id"))) {
            throw new PlatformServer.Failure(400, "运单不存在");
        }
        return w;
    }

    static boolean isStatus(JsonObject w, int... statuses) {
        int status = w.get("status").getAsInt();
        for (int s : statuses) {
            if (s == status) {
                return true;
            }
        }
        return false;
    }

    private static boolean bound(JsonObject driver) {
        return driver.has("boundVehicleId");
    }
}
