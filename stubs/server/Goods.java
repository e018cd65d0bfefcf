package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 替身服务器: 货源大厅的接口 (货源分页、置顶推荐、轮播图、字典、加油滚动广告)。
 */
final class Goods {

    private Goods() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        PlatformServer.Route page = r -> PlatformServer.page(search(state, r, false), r);
        server.route("plan/supply/pageList", page);
        server.route("plan/supply/pageListAll", page);
        server.route("plan/supply/recommendTopList", r -> {
            JsonArray list = new JsonArray();
            search(state, r, true).forEach(list::add);
            return list;
        });
        server.route("plan/supply/get", r -> {
            // 货源详情: 按 planId 找货源, 货主的名称电话不隐藏 (shipperNoHide)
            JsonObject g = state.row("goods", r.param("planId"));
            if (g == null) {
                throw new PlatformServer.Failure(404, "货源不存在");
            }
            JsonObject o = goods(state, g);
            o.add("shipperNoHide", o.get("shipper"));
            return o;
        });
        server.route("analytic/shipper/getPerform", r -> {
            // 货主履约: 过去 6 个月的支付时限 (天) 由货主资料给出
            JsonObject shipper = state.row("shippers", r.param("shipperCid"));
            if (shipper == null) {
                throw new PlatformServer.Failure(404, "货主不存在");
            }
            JsonObject o = new JsonObject();
            o.add("shipperCid", shipper.get("id"));
            o.add("shipperCname", shipper.get("name"));
            o.add("payDealTime", shipper.get("payDealTime"));
            o.addProperty("payOnTime", shipper.get("payDealTime").getAsInt() > 0);
            return o;
        });
        server.route("operate/log/add", r -> {
            // 司机操作日志 (看货源、打电话 ...) 记下来
            JsonObject log = new JsonObject();
            log.addProperty("id", state.newId());
            log.addProperty("bizNo", r.param("bizNo"));
            log.addProperty("operateType", r.param("operateType"));
            log.addProperty("remark", r.param("remark"));
            log.addProperty("time", System.currentTimeMillis());
            state.table("operateLogs").add(log);
            return new JsonPrimitive(log.get("id").getAsString());
        });
        server.route("sys/banner/list", r -> {
            // 按类型 (10 货源大厅, 3 我的)、用户角色、是否启用筛选, 去掉过期的, 按 sort 排
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.table("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("type").getAsInt() == r.param("type", -1)
                        && b.get("userRole").getAsInt() == r.param("userRole", 3)
                        && b.get("enabled").getAsInt() == r.param("enabled", 1)
                        && b.get("expiryDate").getAsLong() > System.currentTimeMillis()) {
                    found.add(b);
                }
            }
            found.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return list;
        });
        server.route("sys/banner/listByTypes", r -> {
            // typeList 为多个类型 (逗号连接), 各类型的轮播图按 sort 排
            List<String> types = Arrays.asList(String.valueOf(r.param("typeList")).split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : state.table("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (types.contains(b.get("type").getAsString())
                        && b.get("userRole").getAsInt() == r.param("userRole", 3)
                        && b.get("enabled").getAsInt() == r.param("enabled", 1)
                        && b.get("expiryDate").getAsLong() > System.currentTimeMillis()) {
                    found.add(b);
                }
            }
            found.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return list;
        });
        server.route("sys/dic/listItem", r -> dictionary(state, r.param("type"), !"false".equals(r.param("hasDisabled"))));
        server.route("driver/oil/v2.0/homeScrollAd", r -> {
            // 由加油订单算出滚动文字: 司机只露姓, 节省金额 = 升数 × 每升立减
            JsonArray list = new JsonArray();
            for (JsonElement e : state.table("fuelOrders")) {
                JsonObject f = e.getAsJsonObject();
                String name = f.get("driverName").getAsString().substring(0, 1) + "师傅";
                double saved = f.get("quantity").getAsDouble() * f.get("subsidyPrice").getAsDouble();
                JsonObject ad = new JsonObject();
                ad.addProperty("driverName", name);
                ad.add("stationName", f.get("stationName"));
                ad.add("goodsName", f.get("goodsName"));
                ad.add("quantity", f.get("quantity"));
                ad.add("subsidyPrice", f.get("subsidyPrice"));
                ad.addProperty("discountAmount", String.format("%.2f", saved));
                ad.addProperty("adText", String.format("%s在%s加注%s%s升，节省%.2f元", name,
                        f.get("stationName").getAsString(), f.get("goodsName").getAsString(),
                        f.get("quantity").getAsString(), saved));
                list.add(ad);
            }
            return list;
        });
    }

    /** 字典的一类 (hwzldwdm 重量单位、clcxdm 车型、hybqdm 货源标签 ...), hasDisabled 为 false 时不含停用项。 */
    static JsonArray dictionary(State state, String type, boolean hasDisabled) {
        JsonArray list = new JsonArray();
        JsonObject dics = state.data.getAsJsonObject("dictionaries");
        if (type == null || !dics.has(type)) {
            return list;
        }
        for (JsonElement e : dics.getAsJsonArray(type)) {
            JsonObject d = e.getAsJsonObject();
            if (!hasDisabled && d.has("disabled") && d.get("disabled").getAsBoolean()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", list.size() + 1);
            o.add("code", d.get("code"));
            o.add("name", d.get("name"));
            o.add("key", d.get("code"));
            o.add("value", d.get("name"));
            list.add(o);
        }
        return list;
    }

    /** 字典里编码对应的名称, 没有时为空串。 */
    static String dicName(State state, String type, String code) {
        for (JsonElement e : dictionary(state, type, true)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /**
     * 可接的货源 (发布中、有余量), 按请求的装卸省市、装货日期、排除的货源筛选;
     * 带定位时算出到装货地的距离 (jl, 公里) 并由近到远排, 否则装货早的在前。top 时只要置顶货源。
     */
    private static List<JsonObject> search(State state, PlatformServer.Request r, boolean top) {
        Double lon = number(r.param("lon"));
        Double lat = number(r.param("lat"));
        Double dayStart = number(r.param("loadDayStart"));
        Double dayEnd = number(r.param("loadDayEnd"));
        if (dayEnd == null && number(r.param("loadDay")) != null) {
            dayEnd = (double) (State.today() + number(r.param("loadDay")).longValue() * State.DAY);
        }
        String ignored = r.param("ignorePlanIds");
        Set<String> ignore = new HashSet<>(Arrays.asList(ignored == null ? new String[0] : ignored.split(",")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("status").getAsInt() != 1 || g.get("planSurplusCapacity").getAsDouble() <= 0
                    || (top && !g.get("isTop").getAsBoolean()) || ignore.contains(g.get("id").getAsString())
                    || !inRegion(g.getAsJsonObject("loadAddr"), r.param("loadProvince"), r.param("loadCity"))
                    || !inRegion(g.getAsJsonObject("unloadAddr"), r.param("unloadProvince"), r.param("unloadCity"))
                    || (dayStart != null && g.get("endLoadTime").getAsLong() < dayStart)
                    || (dayEnd != null && g.get("startLoadTime").getAsLong() > dayEnd)) {
                continue;
            }
            JsonObject o = goods(state, g);
            // 搜索页带 query (联盟名 / 货主公司名): 货主名含这段文字的才列出
            if (r.param("query") != null && !o.getAsJsonObject("shipper").get("name").getAsString().contains(r.param("query"))) {
                continue;
            }
            if (lon != null && lat != null) {
                JsonObject at = g.getAsJsonObject("loadAddr");
                o.addProperty("jl", Math.round(distance(lat, lon, at.get("lat").getAsDouble(), at.get("lon").getAsDouble()) * 10) / 10.0);
            }
            found.add(o);
        }
        if (lon != null && lat != null) {
            found.sort(Comparator.comparingDouble(o -> o.get("jl").getAsDouble()));
        } else {
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("startLoadTime").getAsLong())
                    .thenComparing(o -> o.get("id").getAsString()));
        }
        return found;
    }

    /** 货源行加上货主、计量单位名和标签名, 列表和详情共用。 */
    static JsonObject goods(State state, JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonObject shipper = state.row("shippers", g.get("shipperId").getAsString());
        JsonObject s = new JsonObject();
        s.add("id", shipper.get("id"));
        s.add("name", shipper.get("name"));
        s.add("telephone", shipper.get("telephone"));
        o.add("shipper", s);
        o.addProperty("unit", dicName(state, "hwzldwdm", g.get("goodsWeightUnit").getAsString()));
        JsonArray tags = new JsonArray();
        JsonArray tagList = new JsonArray();
        for (JsonElement code : g.getAsJsonArray("tagCodes")) {
            String name = dicName(state, "hybqdm", code.getAsString());
            tags.add(name);
            JsonObject t = new JsonObject();
            t.add("key", code);
            t.addProperty("value", name);
            tagList.add(t);
        }
        o.add("tags", tags);
        o.add("tagList", tagList);
        return o;
    }

    /** 行政区划编码比较: 省看前 2 位, 市看前 4 位 (应用会把 410105 补成 410000、410100)。 */
    private static boolean inRegion(JsonObject addr, String province, String city) {
        if (province != null && !province.isEmpty()
                && !addr.get("province").getAsString().startsWith(province.substring(0, Math.min(2, province.length())))) {
            return false;
        }
        return city == null || city.isEmpty()
                || addr.get("city").getAsString().startsWith(city.substring(0, Math.min(4, city.length())));
    }

    /** 两点间的球面距离 (公里)。 */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
