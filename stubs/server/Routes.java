package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 替身服务器: 常跑线路 (省市线路的增删改查、省市字典)、矿点-厂区订阅线路, 以及扫码的接口
 * (联盟二维码、扫码货源的挂起订单、短倒在途检查、油站详情)。
 * 线路记在 routes (省市) 和 trRoutes (矿点-厂区), 都带 driverId; 挂起订单记在 pendingOrders。
 */
final class Routes {

    private Routes() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("common/dic/v1.0/items", r -> {
            // 行政区划 (xzqhdm, 简称 xzqhdmjc): code 为空时列省, 省的 code 列这个省的市, 市的 code 列这个市的区县; 其余字典同 sys/dic/listItem
            boolean shortNames = "xzqhdmjc".equals(r.param("type"));
            if (!"xzqhdm".equals(r.param("type")) && !shortNames) {
                return Goods.dictionary(state, r.param("type"), false);
            }
            JsonArray list = new JsonArray();
            String parent = r.param("code") == null ? "" : r.param("code");
            regions(state).forEach((code, name) -> {
                boolean province = code.endsWith("0000");
                boolean city = !province && code.endsWith("00");
                if (parent.isEmpty() ? province : parent.endsWith("0000") ? city && code.startsWith(parent.substring(0, 2))
                        : !province && !city && code.startsWith(parent.substring(0, 4))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", code);
                    o.addProperty("value", shortNames ? name.replaceAll("(壮族|回族|维吾尔)?(自治区|特别行政区|省|市)$", "") : name);
                    list.add(o);
                }
            });
            return list;
        });
        server.route("driver/route/v1.0/get", r -> own(state, r, "routes", r.param("id")));
        server.route("driver/route/v1.0/subscribe", r -> {
            JsonObject route = new JsonObject();
            route.addProperty("id", state.newId());
            route.add("driverId", Accounts.loggedIn(state, r).get("id"));
            place(state, route, r);
            state.table("routes").add(route);
            return route.get("id");
        });
        server.route("driver/route/v1.0/update", r -> {
            place(state, own(state, r, "routes", r.param("id")), r);
            return new JsonPrimitive(true);
        });
        server.route("driver/route/v1.0/remove", r -> {
            state.table("routes").remove(own(state, r, "routes", r.param("routeId")));
            return new JsonPrimitive(true);
        });
        // 矿点、厂区: 货源的装货地、卸货地简称
        server.route("driver/tRroute/v1.0/listOre", r -> aliases(state, "loadAddr", "oreAlias"));
        server.route("driver/tRroute/v1.0/listPlant", r -> aliases(state, "unloadAddr", "plantAlias"));
        server.route("driver/tRroute/v1.0/list", r -> {
            JsonArray list = new JsonArray();
            state.mine("trRoutes", Accounts.loggedIn(state, r)).forEach(list::add);
            return list;
        });
        server.route("driver/tRroute/v1.0/subscribe", r -> {
            // 勾选的矿点、厂区记成一条订阅, 两边各是 [{name}] 的 JSON 文字
            JsonObject line = new JsonObject();
            line.addProperty("id", state.newId());
            line.add("driverId", Accounts.loggedIn(state, r).get("id"));
            line.addProperty("oreInfo", r.body.getAsJsonArray("oreInfo").toString());
            line.addProperty("plantInfo", r.body.getAsJsonArray("plantInfo").toString());
            state.table("trRoutes").add(line);
            return new JsonPrimitive(true);
        });
        server.route("driver/tRroute/v1.0/remove", r -> {
            state.table("trRoutes").remove(own(state, r, "trRoutes", r.param("id")));
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/broker_qrcode_check", r -> {
            // 联盟 (货主) 的二维码: true 为已失效
            JsonObject broker = state.row("shippers", r.param("brokerId"));
            if (broker == null) {
                throw new PlatformServer.Failure(404, "联盟不存在");
            }
            return new JsonPrimitive(broker.has("qrcodeDisabled") && broker.get("qrcodeDisabled").getAsBoolean());
        });
        server.route("driver/order/v1.0/create_pending_order", r -> {
            // 扫码看货源: 记下司机挂起的货源, 同一货源只记一次
            JsonObject driver = Accounts.loggedIn(state, r);
            if (state.row("goods", r.param("planId")) == null) {
                throw new PlatformServer.Failure(404, "货源不存在");
            }
            for (JsonObject p : state.mine("pendingOrders", driver)) {
                if (p.get("planId").getAsString().equals(r.param("planId"))) {
                    return p.get("id");
                }
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("id", state.newId());
            pending.add("driverId", driver.get("id"));
            pending.addProperty("planId", r.param("planId"));
            pending.addProperty("supplyId", r.param("supplyId"));
            pending.addProperty("supplyType", r.param("supplyType"));
            pending.addProperty("createTime", System.currentTimeMillis());
            state.table("pendingOrders").add(pending);
            return pending.get("id");
        });
        server.route("driver/order/v1.0/verify_exist_short_order", r -> {
            // 有待提货、待卸货的短倒运单时不能再接
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                if (w.get("type").getAsInt() == 2 && Waybills.isStatus(w, 2, 3)) {
                    throw new PlatformServer.Failure(400, "您有正在执行的短倒运单");
                }
            }
            return new JsonPrimitive("0");
        });
        server.route("station/v1.0/stationDetail", r -> {
            JsonObject station = state.row("stations", r.param("id"));
            if (station == null) {
                throw new PlatformServer.Failure(404, "油站不存在");
            }
            return station;
        });
    }

    /** 省市区县编码 -> 名称, 取自货源的装卸地址和油站所在的省、市 (省编码以 0000 结尾, 市编码以 00 结尾)。 */
    private static Map<String, String> regions(State state) {
        Map<String, String> regions = new LinkedHashMap<>();
        for (JsonElement e : state.table("goods")) {
            for (String side : new String[]{"loadAddr", "unloadAddr"}) {
                JsonObject a = e.getAsJsonObject().getAsJsonObject(side);
                regions.put(a.get("province").getAsString(), a.get("provinceName").getAsString());
                regions.put(a.get("city").getAsString(), a.get("cityName").getAsString());
                regions.put(a.get("county").getAsString(), a.get("countyName").getAsString());
            }
        }
        // 加油地图的城市选择要能选到油站所在的市 (如北京)
        for (JsonElement e : state.table("stations")) {
            JsonObject s = e.getAsJsonObject();
            regions.put(s.get("provinceCode").getAsString(), s.get("provinceName").getAsString());
            regions.put(s.get("cityCode").getAsString(), s.get("cityName").getAsString());
        }
        return regions;
    }

    /** 线路的起止: 省和地点 (市, 选全省时为省) 的编码, 地点名由省市字典得出。 */
    private static void place(State state, JsonObject route, PlatformServer.Request r) throws PlatformServer.Failure {
        Map<String, String> regions = regions(state);
        for (String side : new String[]{"start", "end"}) {
            String code = r.param(side + "Place");
            if (!regions.containsKey(code)) {
                throw new PlatformServer.Failure(400, "请选择" + ("start".equals(side) ? "起始地" : "目的地"));
            }
            route.addProperty(side + "Province", r.param(side + "Province"));
            route.addProperty(side + "Place", code);
            route.addProperty(side + "PlaceName", regions.get(code));
        }
        // 1: 列表里显示为一条线路
        route.addProperty("type", 1);
    }

    /** 司机自己表里的一行, 不是他的或不存在时报错。 */
    private static JsonObject own(State state, PlatformServer.Request r, String table, String id) throws PlatformServer.Failure {
        for (JsonObject o : state.mine(table, Accounts.loggedIn(state, r))) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new PlatformServer.Failure(400, "线路不存在");
    }

    /** 货源某一边地址的简称, 去重。 */
    private static JsonArray aliases(State state, String side, String field) {
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement e : state.table("goods")) {
            found.add(e.getAsJsonObject().getAsJsonObject(side).get("addrAlias").getAsString());
        }
        JsonArray list = new JsonArray();
        for (String alias : found) {
            JsonObject o = new JsonObject();
            o.addProperty(field, alias);
            list.add(o);
        }
        return list;
    }
}
