package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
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
        server.route("plan/supply/pageListBySupply", r -> {
            // 一个货源方 (supplyId, supplyType) 的全部货源, 装卸省市、排序同货源大厅;
            // 搜索框的 query 找货物名称、计划号或装卸地 (这些货源的货主都是同一个)
            String query = r.param("query") == null ? "" : r.param("query").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : search(state, r, false)) {
                String text = o.get("goodsName").getAsString() + o.get("planNo").getAsString();
                for (String side : new String[]{"loadAddr", "unloadAddr"}) {
                    text += o.getAsJsonObject(side).get("addr").getAsString() + o.getAsJsonObject(side).get("addrAlias").getAsString();
                }
                if (o.getAsJsonObject("supply").get("id").getAsString().equals(r.param("supplyId"))
                        && o.get("supplyType").getAsString().equals(r.param("supplyType")) && text.contains(query)) {
                    rows.add(o);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("common/shipper_company/get", r -> {
            // 扫码看一个货主的全部货源时, 列表上方的货主名称和电话 (adminTel)
            JsonObject o = shipper(state, r.param("shipperCid")).deepCopy();
            o.add("adminTel", o.get("telephone"));
            return o;
        });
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
            bidding(state, state.byToken(r.header("access-token")), g, o);
            return o;
        });
        server.route("plan/plan/getDeductInfo", r -> {
            // 接单前要司机确认的扣款说明: 由货源的信息费、亏吨扣款规则算出, 都没有时各项为 null
            JsonObject g = state.row("goods", r.param("id"));
            if (g == null) {
                throw new PlatformServer.Failure(404, "货源不存在");
            }
            JsonObject o = new JsonObject();
            String unit = dicName(state, "hwzldwdm", g.get("goodsWeightUnit").getAsString());
            if (g.has("driverInfoCost") && g.get("driverInfoCost").getAsDouble() > 0) {
                o.addProperty("infoFeeInfo", "信息费" + g.get("driverInfoCost").getAsString() + "元/车, 接单后从运费中扣除");
            }
            if (g.has("deducte") && g.get("deducte").getAsBoolean()) {
                o.addProperty("deducteInfo", "亏吨超过" + g.get("downLine").getAsString() + unit + "时按货值"
                        + g.get("goodsVal").getAsString() + "元/" + unit + "扣款");
            }
            return o;
        });
        server.route("driver/order/v1.0/deduct_wx_list", r -> {
            // 司机待确认的扣款 (status 4 为已支付)
            JsonArray list = new JsonArray();
            for (JsonObject d : state.mine("deducts", Accounts.loggedIn(state, r))) {
                if (d.get("status").getAsInt() != 4) {
                    list.add(d);
                }
            }
            return list;
        });
        server.route("common/income/get", r -> {
            // 司机的收入提示类型 (1、2 时接单前提示), 没有时为 0
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("type", driver.has("incomeType") ? driver.get("incomeType").getAsInt() : 0);
            return o;
        });
        server.route("driver/v1.0/deposit/match", r -> {
            // 保证金: 余额为司机可用的保证金, 入金标准为该货主同线路发布中货源要的最高保证金
            JsonObject driver = Accounts.loggedIn(state, r);
            double standard = 0;
            for (JsonElement e : state.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("shipperId").getAsString().equals(r.param("shipperCid")) && g.has("depositAmount")
                        && inRegion(g.getAsJsonObject("loadAddr"), r.param("loadProvince"), r.param("loadCity"))
                        && inRegion(g.getAsJsonObject("unloadAddr"), r.param("unloadProvince"), r.param("unloadCity"))) {
                    standard = Math.max(standard, g.get("depositAmount").getAsDouble());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("shipperCid", r.param("shipperCid"));
            o.addProperty("balanceAmount", driver.has("depositAvailable") ? driver.get("depositAvailable").getAsDouble() : 0);
            o.addProperty("standardAmount", standard);
            return o;
        });
        server.route("driver/order/v2.4/apply_order", r -> applyOrder(state, r));
        server.route("plan/planBargain/bargain", r -> {
            // 竞价货源在竞价时间内出价, 每天最多 bargainNum 次; 车辆要是司机自己审核通过的
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject g = state.row("goods", r.param("planId"));
            JsonObject o = g == null ? null : goods(state, g);
            if (o == null || !g.has("grabOrderMode") || g.get("grabOrderMode").getAsInt() != 2) {
                throw new PlatformServer.Failure(400, "该货源不是竞价货源");
            }
            bidding(state, driver, g, o);
            if (o.get("bidStatus").getAsInt() != 1 || o.get("remainBargainNum").getAsInt() <= 0) {
                throw new PlatformServer.Failure(400, o.get("bidStatus").getAsInt() != 1 ? "不在竞价时间内" : "今日出价次数已用完");
            }
            JsonObject vehicle = state.row("vehicles", String.valueOf(r.param("vehicleId")));
            if (vehicle == null || !vehicle.get("driverId").equals(driver.get("id")) || vehicle.get("verifyStatus").getAsInt() != 7) {
                throw new PlatformServer.Failure(400, "请选择审核通过的车辆");
            }
            // 报价要是大于 0 的金额
            String price = r.param("bargainPrice");
            if (price == null || !price.matches("\\d+\\.?\\d*") || Double.parseDouble(price) <= 0) {
                throw new PlatformServer.Failure(400, "请输入正确的报价");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", String.valueOf(state.newId()));
            b.add("driverId", driver.get("id"));
            b.add("planId", g.get("id"));
            b.add("vehicleId", vehicle.get("id"));
            b.add("vehicleNo", vehicle.get("vehicleNo"));
            b.addProperty("bargainPrice", Double.parseDouble(price));
            b.addProperty("time", System.currentTimeMillis());
            b.addProperty("cancelled", false);
            state.table("bargains").add(b);
            return new JsonPrimitive(true);
        });
        server.route("plan/planBargain/rollbackBargain", r -> {
            // 取消竞价: 司机在该货源上的出价作废
            boolean any = false;
            for (JsonObject b : state.mine("bargains", Accounts.loggedIn(state, r))) {
                if (b.get("planId").getAsString().equals(r.param("planId")) && !b.get("cancelled").getAsBoolean()) {
                    b.addProperty("cancelled", true);
                    any = true;
                }
            }
            if (!any) {
                throw new PlatformServer.Failure(400, "没有可取消的出价");
            }
            return new JsonPrimitive(true);
        });
        server.route("plan/planBargain/listMyBargainRecords", r -> {
            // 我的竞价记录: 司机出过价的货源, 带上他的出价情况, 最近出价的在前
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> bids = state.mine("bargains", driver);
            bids.sort(Comparator.comparingLong((JsonObject b) -> b.get("time").getAsLong()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonObject b : bids) {
                JsonObject g = state.row("goods", b.get("planId").getAsString());
                if (g != null && seen.add(b.get("planId").getAsString())) {
                    JsonObject o = goods(state, g);
                    bidding(state, driver, g, o);
                    rows.add(o);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("analytic/shipper/getPerform", r -> {
            // 货主履约: 过去 6 个月的支付时限 (天) 由货主资料给出
            JsonObject shipper = shipper(state, r.param("shipperCid"));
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
            // typeList 为多个类型 (逗号连接): 每个有轮播图的类型一组 {type, list}, 组内按 sort 排
            JsonArray groups = new JsonArray();
            for (String type : String.valueOf(r.param("typeList")).split(",")) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : state.table("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("type").getAsString().equals(type)
                            && b.get("userRole").getAsInt() == r.param("userRole", 3)
                            && b.get("enabled").getAsInt() == r.param("enabled", 1)
                            && b.get("expiryDate").getAsLong() > System.currentTimeMillis()) {
                        found.add(b);
                    }
                }
                found.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
                if (!found.isEmpty()) {
                    JsonArray list = new JsonArray();
                    found.forEach(list::add);
                    JsonObject group = new JsonObject();
                    group.addProperty("type", Integer.parseInt(type));
                    group.add("list", list);
                    groups.add(group);
                }
            }
            return groups;
        });
        server.route("sys/dic/listParent", r -> {
            // 区县编码 (定位的 adCode) 的上级: 先省后市 (应用取第 0 个为省编码, 第 1 个为市编码)
            JsonArray list = new JsonArray();
            String code = String.valueOf(r.param("code"));
            if ("xzqhdm".equals(r.param("type")) && code.matches("\\d{6}")) {
                for (String parent : new String[]{code.substring(0, 2) + "0000", code.substring(0, 4) + "00"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", parent);
                    list.add(o);
                }
            }
            return list;
        });
        server.route("sys/dic/listItem", r -> dictionary(state, r.param("type"), !"false".equals(r.param("hasDisabled"))));
        server.route("driver/oil/v2.0/homeScrollAd", r -> {
            // 由加油订单算出滚动文字: 司机只露姓, 节省金额 = 升数 × 每升立减
            JsonArray list = new JsonArray();
            for (JsonElement e : state.table("fuelOrders")) {
                JsonObject f = e.getAsJsonObject();
                // 短信注册还没填姓名的司机只称 "师傅"
                String name = f.get("driverName").getAsString().replaceAll("^(.).*", "$1") + "师傅";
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

    /**
     * 竞价货源 (grabOrderMode 2) 上这位司机的出价情况: 竞价时间为发布到开始装货,
     * bidStatus 0 未开始, 1 竞价中, 2 已结束; 还可出价次数为每天的 bargainNum (默认 3) 减去今天有效的出价;
     * bargainPrice 为最近一次有效出价, 不高于货源运价时中标概率较高。
     */
    private static void bidding(State state, JsonObject driver, JsonObject g, JsonObject o) {
        if (!g.has("grabOrderMode") || g.get("grabOrderMode").getAsInt() != 2) {
            return;
        }
        long now = System.currentTimeMillis();
        long start = g.get("createTime").getAsLong();
        long end = g.get("startLoadTime").getAsLong();
        o.addProperty("bidStartTime", start);
        o.addProperty("bidEndTime", end);
        o.addProperty("bidStatus", now < start ? 0 : now > end ? 2 : 1);
        int today = 0;
        JsonObject last = null;
        for (JsonObject b : driver == null ? new ArrayList<JsonObject>() : state.mine("bargains", driver)) {
            if (b.get("planId").equals(g.get("id")) && !b.get("cancelled").getAsBoolean()) {
                today += b.get("time").getAsLong() >= State.today() ? 1 : 0;
                last = last == null || b.get("time").getAsLong() >= last.get("time").getAsLong() ? b : last;
            }
        }
        o.addProperty("remainBargainNum", (g.has("bargainNum") ? g.get("bargainNum").getAsInt() : 3) - today);
        if (last != null) {
            o.add("bargainPrice", last.get("bargainPrice"));
            o.add("lastBargainVehicleId", last.get("vehicleId"));
            o.add("lastBargainVehicleNo", last.get("vehicleNo"));
            o.addProperty("bargainProbabilityDesc",
                    last.get("bargainPrice").getAsDouble() <= g.get("price").getAsDouble() ? "中标概率较高" : "中标概率较低");
        }
    }

    /**
     * 从货源接单: 司机自己审核通过的车, 不超过货源余量; 新建的运单为待提货 (2), 货源余量减去一车的载重,
     * 回答 status 2 (接单成功)。
     */
    private static JsonObject applyOrder(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject driver = Accounts.loggedIn(state, r);
        JsonObject g = state.row("goods", r.param("planId"));
        if (g == null || g.get("status").getAsInt() != 1 || g.get("planSurplusCapacity").getAsDouble() <= 0) {
            throw new PlatformServer.Failure(400, "货源已抢完或已下架");
        }
        JsonObject vehicle = state.row("vehicles", String.valueOf(r.param("vehicleId")));
        if (vehicle == null || !vehicle.get("driverId").equals(driver.get("id"))) {
            throw new PlatformServer.Failure(400, "请选择承运车辆");
        }
        if (vehicle.get("verifyStatus").getAsInt() != 7) {
            throw new PlatformServer.Failure(400, "车辆" + vehicle.get("vehicleNo").getAsString() + "未审核通过, 不能接单");
        }
        double weight = Math.min(vehicle.get("vehicleLoad").getAsDouble(), g.get("planSurplusCapacity").getAsDouble());
        g.addProperty("planSurplusCapacity", g.get("planSurplusCapacity").getAsDouble() - weight);
        long now = System.currentTimeMillis();
        JsonObject w = new JsonObject();
        long id = state.newId();
        w.addProperty("id", String.valueOf(id));
        w.addProperty("orderNo", "YD" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        w.add("driverId", driver.get("id"));
        w.add("shipperCid", g.get("shipperId"));
        w.add("planId", g.get("id"));
        // 运单表的计划号是数字 (应用的运单 bean 按 long 读): 货源计划号去掉字母前缀
        w.addProperty("planNo", Long.parseLong(g.get("planNo").getAsString().replaceAll("\\D", "")));
        w.addProperty("status", "2");
        w.add("type", g.get("type"));
        w.addProperty("origin", "1");
        w.add("goodsName", g.get("goodsName"));
        w.addProperty("goodsWeight", String.valueOf(weight));
        w.add("goodsWeightUnit", g.get("goodsWeightUnit"));
        w.addProperty("shipperPrice", g.get("price").getAsString());
        w.addProperty("brokerPrice", g.get("price").getAsString());
        w.add("driverPrice", g.get("driverPrice"));
        w.add("mileage", g.get("mileage"));
        for (String name : new String[]{"takeCapacity", "unloadCapacity", "signCapacity", "unloadDoc", "poundNo", "specialMark"}) {
            w.addProperty(name, "");
        }
        double amount = Math.round(weight * g.get("driverPrice").getAsDouble() * 100) / 100.0;
        w.addProperty("estimateAmount", amount);
        w.addProperty("finishAmount", 0);
        w.addProperty("totalAmount", String.valueOf(amount));
        w.addProperty("settleObj", g.get("settleObj").getAsString());
        w.addProperty("payStatus", "0");
        w.addProperty("oilcardMode", 2);
        w.addProperty("oilcardAmount", "0");
        w.addProperty("oidcardRatio", "0");
        w.addProperty("insPrice", 0);
        w.addProperty("totalInsPrice", 0);
        w.addProperty("insuranceAmount", 0);
        w.addProperty("deductionAmount", 0);
        w.add("planSurplusCapacity", g.get("planSurplusCapacity"));
        w.add("vehicleId", vehicle.get("id"));
        for (String side : new String[]{"load", "unload"}) {
            // 装卸地址摊平成 loadProvince、unloadAddr ... (运单表的写法)
            JsonObject a = g.getAsJsonObject(side + "Addr");
            w.add(side + "Province", a.get("provinceName"));
            w.add(side + "City", a.get("cityName"));
            w.add(side + "County", a.get("countyName"));
            w.add(side + "Detail", a.get("detail"));
            w.add(side + "Addr", a.get("addr"));
            w.add(side + "AddrAlias", a.get("addrAlias"));
            w.add(side + "Lat", a.get("lat"));
            w.add(side + "Lon", a.get("lon"));
            w.add(side + "Contacts", a.get("contacts"));
            w.add(side + "ContactsTel", a.get("contactsTel"));
        }
        w.addProperty("trackUpload", false);
        w.addProperty("createTime", now);
        w.addProperty("updateTime", now);
        w.addProperty("takeTime", now);
        w.addProperty("orderTime", now);
        state.table("waybills").add(w);
        JsonObject o = new JsonObject();
        o.addProperty("status", 2);
        o.addProperty("orderId", id);
        return o;
    }

    /** 货主表里的一行, 没有时报错。 */
    private static JsonObject shipper(State state, String id) throws PlatformServer.Failure {
        JsonObject shipper = state.row("shippers", id);
        if (shipper == null) {
            throw new PlatformServer.Failure(404, "货主不存在");
        }
        return shipper;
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
     * 带定位时算出到装货地的距离 (jl, 米) 并由近到远排, 否则装货早的在前。top 时只要置顶货源。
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
            // 搜索页带 query (联盟名 / 货主公司名): 货主名含这段文字的才列出; 带 supplyId 的 (一个货源方的全部货源) 另按货物找
            if (r.param("query") != null && r.param("supplyId") == null && !o.getAsJsonObject("shipper").get("name").getAsString().contains(r.param("query"))) {
                continue;
            }
            if (lon != null && lat != null) {
                JsonObject at = g.getAsJsonObject("loadAddr");
                o.addProperty("jl", Math.round(distance(lat, lon, at.get("lat").getAsDouble(), at.get("lon").getAsDouble()) * 1000));
            }
            bidding(state, state.byToken(r.header("access-token")), g, o);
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

    /** 货源行加上货主、计量单位名、车型名 (应用照原样显示车型) 和标签名, 列表和详情共用。 */
    static JsonObject goods(State state, JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonObject shipper = state.row("shippers", g.get("shipperId").getAsString());
        JsonObject s = new JsonObject();
        s.add("id", shipper.get("id"));
        s.add("name", shipper.get("name"));
        s.add("telephone", shipper.get("telephone"));
        o.add("shipper", s);
        // 货源方: 这里的货源都是货主自己发布的 (supplyType 1), 货源方就是货主, 运价即货主给的运价
        o.add("supply", s);
        o.add("supplyPrice", g.get("price"));
        o.addProperty("unit", dicName(state, "hwzldwdm", g.get("goodsWeightUnit").getAsString()));
        o.addProperty("vehicleType", dicName(state, "clcxdm", g.get("vehicleType").getAsString()));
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
    static double distance(double lat1, double lon1, double lat2, double lon2) {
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
