package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身服务器: 加油加气的接口 (油站列表、地图缩小后各区域的油站数、下单额度、优惠比率、预览、账户支付与微信支付、待支付订单)
 * 和油卡的接口 (卡列表、绑卡、挂失、退卡、充值、消费记录)。
 * 油站来自 platform.json 的 stations; 司机的加油订单记在 fuelOrders (带 driverId), 油卡记在 oilCards。
 * 下单额度: 账户支付 (bankType 8) 用司机的油费余额 oilFee; 微信支付 (bankType 7) 用在途运单的油卡金额减去已核销的部分。
 */
final class Fuel {

    private Fuel() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        // 油站的图片 (image 为 station/11001.jpg 这样的路径): 纯色的占位图
        for (JsonElement e : state.table("stations")) {
            String image = "/" + e.getAsJsonObject().get("image").getAsString();
            server.files.put(image, Messages.placeholder(image));
        }
        server.route("driver/oil/v2.0/stations", r -> stations(state, r));
        server.route("driver/oil/v1.0/queryStationCountMap", r -> stationCounts(state, r));
        server.route("driver/dayiOilOrder/v1.1/pay_info", r -> payInfo(state, Accounts.loggedIn(state, r), r));
        server.route("driver/oil/v2.0/oilDiscountRate", r -> state.data.get("oilDiscountRate"));
        server.route("driver/dayiOilOrder/preview", r -> preview(state, Accounts.loggedIn(state, r), r));
        server.route("driver/dayiOilOrder/payment", r -> {
            // 账户支付: 校验支付密码, 从油费余额扣除实付金额, 订单即为已支付
            JsonObject driver = Accounts.loggedIn(state, r);
            Money.checkPayPassword(driver, r.param("payPassword"));
            double pay = preview(state, driver, r).get("realPayAmount").getAsDouble();
            double balance = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
            if (pay > balance) {
                throw new PlatformServer.Failure(500, "油费余额不足");
            }
            JsonObject order = order(state, driver, r);
            driver.addProperty("oilFee", round(balance - pay));
            order.addProperty("payStatus", 1);
            order.addProperty("payTime", System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.add("driverId", driver.get("id"));
            o.add("stationId", order.get("stationId"));
            o.add("paymentNo", order.get("outSerialNo"));
            o.add("driverInputAmount", order.get("amount"));
            o.addProperty("realPayAmount", String.valueOf(pay));
            o.addProperty("discountAmount", order.get("subsidyAmount").getAsString());
            o.addProperty("subsidyAmount", order.get("subsidyAmount").getAsString());
            o.addProperty("amount", order.get("totalAmount").getAsString());
            o.add("payTime", order.get("payTime"));
            o.addProperty("transactionStatus", 1);
            o.addProperty("transactionMessage", "支付成功");
            return o;
        });
        server.route("driver/dayiOilOrder/payment_wx", r -> {
            // 微信支付: 订单记为待支付, 回答调起微信支付的参数; 付没付由 check_wx 从订单状态算出
            JsonObject order = order(state, Accounts.loggedIn(state, r), r);
            return Money.wxPayParams("fuel", order.get("outSerialNo"), order.get("id").getAsString());
        });
        server.route("driver/dayiOilOrder/check_wx", r -> {
            JsonObject order = byNo(state, Accounts.loggedIn(state, r), r.param("prepayId"));
            if (order == null) {
                throw new PlatformServer.Failure(500, "订单不存在");
            }
            boolean paid = order.get("payStatus").getAsInt() == 1;
            JsonObject o = new JsonObject();
            o.addProperty("transactionStatus", paid ? "1" : "0");
            o.addProperty("transactionMessage", paid ? "支付成功" : "待支付");
            o.add("businessSerialNo", order.get("outSerialNo"));
            o.addProperty("transactionAmount", order.get("realPayAmount").getAsString());
            o.addProperty("shouldReceiptAmount", order.get("totalAmount").getAsString());
            o.addProperty("subsidyAmount", order.get("subsidyAmount").getAsString());
            o.addProperty("transactionTime", paid ? order.get("payTime").getAsString() : "");
            return o;
        });
        server.route("driver/oil/v2.0/oilOrderPaying", r -> {
            // 司机最近一笔待支付的订单, 没有时为 null
            JsonObject waiting = null;
            for (JsonObject f : state.mine("fuelOrders", Accounts.loggedIn(state, r))) {
                waiting = f.get("payStatus").getAsInt() == 0 ? f : waiting;
            }
            return waiting;
        });
        server.route("driver/oil/v2.0/driverOilOrderConfirm", r -> {
            // payStatus 1 以支付密码付待支付订单 (从油费余额扣), 2 取消订单
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject order = null;
            for (JsonObject f : state.mine("fuelOrders", driver)) {
                order = f.get("id").getAsString().equals(r.param("id")) ? f : order;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "成功");
            double balance = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
            if (order == null || order.get("payStatus").getAsInt() != 0) {
                o.addProperty("code", 1);
                o.addProperty("msg", "订单不是待支付状态");
            } else if (r.param("payStatus", 0) == 2) {
                order.addProperty("payStatus", 2);
            } else if (!payPasswordOk(driver, r.param("payPassword"), o)) {
                return o;
            } else if (order.get("realPayAmount").getAsDouble() > balance) {
                o.addProperty("code", 1);
                o.addProperty("msg", "油费余额不足");
            } else {
                driver.addProperty("oilFee", round(balance - order.get("realPayAmount").getAsDouble()));
                order.addProperty("payStatus", 1);
                order.addProperty("payTime", System.currentTimeMillis());
            }
            return o;
        });
        registerCards(server, state);
        registerStationPay(server, state);
    }

    /**
     * 老页面的油站付款: 信威的付款码 (qrPayments: status 0 等油站扫码, 2 油站已扣款 (测试替油站设的
     * amount), 3 已失效), 途优加气站的二维码 (扫到的地址里带油站的 tuuCode, 换成替身上这个站的信息),
     * 加气付款 (aerate paymentNew, 用支付密码从油费余额付), 充电的 H5 登录地址。
     */
    private static void registerStationPay(PlatformServer server, State state) {
        for (JsonElement e : state.table("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (st.has("tuuCode")) {
                // 途优的油站信息 (原样的 {status, data}, 不经平台的回答包装)
                JsonObject data = new JsonObject();
                data.add("stationCode", st.get("id"));
                data.add("stationName", st.get("name"));
                JsonArray prices = new JsonArray();
                for (JsonElement pe : st.getAsJsonArray("prices")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("type", 1);
                    p.add("mode", pe.getAsJsonObject().get("mode"));
                    p.addProperty("price", number(pe.getAsJsonObject().get("offerPrice").getAsString()));
                    prices.add(p);
                }
                data.add("prices", prices);
                JsonObject o = new JsonObject();
                o.addProperty("status", true);
                o.add("data", data);
                server.files.put("/tuu/station/" + st.get("tuuCode").getAsString() + ".json",
                        PlatformServer.GSON.toJson(o).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        server.route("driver/oil/tuu/transformTuuUrl", r -> {
            // 扫到的途优二维码 (地址里带 tuuCode) 换成油站信息的地址
            Accounts.loggedIn(state, r);
            String url = String.valueOf(r.param("url"));
            for (JsonElement e : state.table("stations")) {
                JsonObject st = e.getAsJsonObject();
                if (st.has("tuuCode") && url.contains(st.get("tuuCode").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("url", "http://" + r.header("host") + "/tuu/station/" + st.get("tuuCode").getAsString() + ".json");
                    return o;
                }
            }
            throw new PlatformServer.Failure(400, "无法识别的加气站二维码");
        });
        server.route("driver/aerate/v2.1/paymentNew", r -> {
            // 加气: 支付密码 (captcha), 金额不超过油费余额; 扣油费, 记一笔已付的加气订单
            JsonObject driver = Accounts.loggedIn(state, r);
            Money.checkPayPassword(driver, r.param("captcha"));
            JsonObject station = station(state, r.param("stationCode"));
            double amount = round(number(r.param("tansAmount")));
            double balance = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
            if (station == null) {
                throw new PlatformServer.Failure(400, "油站不存在");
            }
            if (amount <= 0 || amount > balance) {
                throw new PlatformServer.Failure(400, "油费余额不足");
            }
            driver.addProperty("oilFee", round(balance - amount));
            paidOrder(state, driver, station, amount, 8);
            return new JsonPrimitive(true);
        });
        server.route("driver/oil/v1.1/xinwei_qrcode", r -> {
            // 一张新的付款码, 之前没用的失效
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonObject q : state.mine("qrPayments", driver)) {
                q.addProperty("status", q.get("status").getAsInt() == 0 ? 3 : q.get("status").getAsInt());
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", state.newId());
            q.add("driverId", driver.get("id"));
            q.addProperty("qrcode", "XW" + q.get("id").getAsString() + driver.get("id").getAsString());
            q.addProperty("status", 0);
            state.table("qrPayments").add(q);
            JsonObject o = new JsonObject();
            o.add("qrcode", q.get("qrcode"));
            o.addProperty("balance", String.valueOf(driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0));
            return o;
        });
        server.route("driver/oil/v1.0/payment_status", r -> {
            // 油站扫了码 (测试替油站设下 stationId 和 amount) 时从油费余额扣款, 状态 2
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject q = null;
            for (JsonObject c : state.mine("qrPayments", driver)) {
                q = c.get("qrcode").getAsString().equals(r.param("qrcode")) ? c : q;
            }
            if (q == null) {
                throw new PlatformServer.Failure(400, "付款码不存在");
            }
            if (q.get("status").getAsInt() == 0 && q.has("amount")) {
                double balance = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
                double amount = q.get("amount").getAsDouble();
                q.addProperty("status", amount <= balance ? 2 : 3);
                if (amount <= balance) {
                    driver.addProperty("oilFee", round(balance - amount));
                    paidOrder(state, driver, station(state, q.get("stationId").getAsString()), amount, 8);
                }
            }
            JsonObject o = new JsonObject();
            o.add("status", q.get("status"));
            o.addProperty("amount", q.has("amount") ? q.get("amount").getAsString() : "0");
            return o;
        });
        server.route("driver/oil/charge/generateH5LoginUrl", r -> {
            // 充电运营方的 H5 登录地址: 结算主体是司机运单的货主, 车牌是司机的车
            JsonObject driver = Accounts.loggedIn(state, r);
            boolean company = false;
            for (JsonObject w : state.mine("waybills", driver)) {
                company |= w.get("shipperCid").getAsString().equals(r.param("companyId"));
            }
            boolean vehicle = false;
            for (JsonObject v : state.mine("vehicles", driver)) {
                vehicle |= v.get("vehicleNo").getAsString().equals(r.param("vehicleNo"));
            }
            if (!company || !vehicle) {
                throw new PlatformServer.Failure(400, "没有可用的充电额度");
            }
            JsonObject o = new JsonObject();
            o.addProperty("h5LoginUrl", "https://charge.partner.example/h5/login?driverId=" + driver.get("id").getAsString()
                    + "&companyId=" + r.param("companyId") + "&vehicleNo=" + java.net.URLEncoder.encode(r.param("vehicleNo"),
                    java.nio.charset.StandardCharsets.UTF_8));
            return o;
        });
    }

    /** 一笔已经付了的加油 (加气) 订单, 记入消费记录。 */
    private static void paidOrder(State state, JsonObject driver, JsonObject station, double amount, int bankType) {
        JsonObject order = new JsonObject();
        order.addProperty("id", state.newId());
        order.add("driverId", driver.get("id"));
        order.add("driverName", driver.get("driverName"));
        order.add("stationId", station.get("id"));
        order.add("stationName", station.get("name"));
        order.add("supplierCode", station.get("supplierCode"));
        order.add("supplierName", station.get("supplierCode"));
        order.add("goodsName", firstPrice(station).get("goodsName"));
        order.addProperty("quantity", String.format("%.2f", amount / Math.max(0.01, number(firstPrice(station).get("offerPrice").getAsString()))));
        order.addProperty("subsidyPrice", "0");
        order.addProperty("amount", String.valueOf(amount));
        order.addProperty("totalAmount", amount);
        order.addProperty("realPayAmount", amount);
        order.addProperty("goodsAmount", amount);
        order.addProperty("subsidyAmount", 0);
        order.addProperty("bankType", bankType);
        order.addProperty("outSerialNo", "JY" + order.get("id").getAsString());
        order.addProperty("payStatus", 1);
        order.addProperty("payTime", System.currentTimeMillis());
        order.addProperty("createTime", System.currentTimeMillis());
        state.table("fuelOrders").add(order);
    }

    /** 支付密码 (与提现同一套错误次数) 不对时把错误写进回答 o。 */
    private static boolean payPasswordOk(JsonObject driver, String given, JsonObject o) {
        try {
            Money.checkPayPassword(driver, given);
            return true;
        } catch (PlatformServer.Failure f) {
            o.addProperty("code", 1);
            o.addProperty("msg", f.getMessage());
            return false;
        }
    }

    /** 油卡: 列表、绑卡、挂失、退卡、清除审核消息、充值、消费记录。 */
    private static void registerCards(PlatformServer server, State state) {
        server.route("driver/oilcard/v1.0/get/driver_oil_card_list", r -> {
            // 审核结果 (通过、未通过) 未读时带一条提示
            JsonArray list = new JsonArray();
            String message = "";
            for (JsonObject c : state.mine("oilCards", Accounts.loggedIn(state, r))) {
                list.add(c);
                if (c.get("auditUnread").getAsBoolean()) {
                    message = "您的油卡" + c.get("cardNo").getAsString() + (c.get("status").getAsInt() == 4 ? "审核未通过" : "已审核通过");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.add("oilCardResponseList", list);
            return o;
        });
        server.route("driver/oilcard/v1.0/apply/bind", r -> {
            // 新绑的卡待审核 (status 1); 同一卡号不能重复绑定
            JsonObject driver = Accounts.loggedIn(state, r);
            String cardNo = r.param("cardNo");
            if (cardNo == null || cardNo.trim().isEmpty()) {
                throw new PlatformServer.Failure(500, "请输入油卡卡号");
            }
            for (JsonElement e : state.table("oilCards")) {
                JsonObject c = e.getAsJsonObject();
                if (cardNo.equals(c.get("cardNo").getAsString()) && c.get("status").getAsInt() != 5) {
                    throw new PlatformServer.Failure(500, "该油卡已绑定");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", state.newId());
            card.add("driverId", driver.get("id"));
            card.addProperty("cardNo", cardNo);
            card.addProperty("applyImage", r.param("applyImage"));
            card.addProperty("cardType", 1);
            card.addProperty("status", 1);
            card.addProperty("auditStatus", 0);
            card.addProperty("auditUnread", false);
            card.addProperty("rechargeAmount", "0");
            card.addProperty("supplierId", 1);
            card.addProperty("supplierName", "中国石化");
            state.table("oilCards").add(card);
            return new JsonPrimitive(true);
        });
        // 挂失、退卡: 只有已激活 (status 2) 的卡能申请, 申请后为挂失退卡处理中 (status 6)
        server.route("driver/oilcard/v1.0/apply/lose", r -> cardApply(state, r));
        server.route("driver/oilcard/v1.0/apply/check_out", r -> cardApply(state, r));
        server.route("driver/oilcard/v1.0/clear/audit_message", r -> {
            JsonArray ids = r.body.has("oilCardIds") ? r.body.getAsJsonArray("oilCardIds") : new JsonArray();
            for (JsonObject c : state.mine("oilCards", Accounts.loggedIn(state, r))) {
                if (ids.contains(c.get("id"))) {
                    c.addProperty("auditUnread", false);
                }
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/oilcard/v2.0/apply/recharge", r -> {
            // 从油费余额转入油卡: 支付密码 (与付款同一套错误次数), 应用把金额放在 rechargeAmount 里
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject card = card(state, driver, r.param("id"));
            Money.checkPayPassword(driver, r.param("payPassword"));
            double amount = number(r.param("rechargeAmount"));
            double balance = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
            if (card.get("status").getAsInt() != 2) {
                throw new PlatformServer.Failure(500, "油卡未激活");
            }
            if (amount <= 0 || amount > balance) {
                throw new PlatformServer.Failure(500, "油费余额不足");
            }
            driver.addProperty("oilFee", round(balance - amount));
            card.addProperty("rechargeAmount", String.valueOf(round(Double.parseDouble(card.get("rechargeAmount").getAsString()) + amount)));
            JsonObject record = new JsonObject();
            record.addProperty("id", state.newId());
            record.add("driverId", driver.get("id"));
            record.add("cardNo", card.get("cardNo"));
            record.addProperty("amount", amount);
            record.addProperty("createTime", System.currentTimeMillis());
            state.table("oilCardRecharges").add(record);
            // 充值结果页读 applyTime、cardNo、rechargeAmount (文字)
            JsonObject result = new JsonObject();
            result.add("applyTime", record.get("createTime"));
            result.add("cardNo", card.get("cardNo"));
            result.addProperty("rechargeAmount", String.valueOf(amount));
            return result;
        });
        server.route("driver/oilcard/v1.0/get/consume_page_list", r -> {
            // 已支付的加油订单, 新的在前
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : state.mine("fuelOrders", Accounts.loggedIn(state, r))) {
                if (f.get("payStatus").getAsInt() == 1) {
                    JsonObject o = new JsonObject();
                    o.add("bankType", f.get("bankType"));
                    o.add("companyName", f.get("supplierName"));
                    o.add("consumeTotalAmount", f.get("totalAmount"));
                    o.add("goodsAmount", f.get("realPayAmount"));
                    o.add("subsidyAmount", f.get("subsidyAmount"));
                    o.add("stationName", f.get("stationName"));
                    o.add("createTime", f.get("payTime"));
                    // 消费记录的状态: 1 未支付, 2 已支付; 加油是支出 (consumeType -1)
                    o.addProperty("transactionStatus", 2);
                    o.addProperty("consumeType", -1);
                    rows.add(0, o);
                }
            }
            return PlatformServer.page(rows, r);
        });
    }

    private static JsonElement cardApply(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject card = card(state, Accounts.loggedIn(state, r), r.param("id"));
        if (card.get("status").getAsInt() != 2) {
            throw new PlatformServer.Failure(500, "油卡当前状态不能办理");
        }
        card.addProperty("status", 6);
        return new JsonPrimitive(true);
    }

    private static JsonObject card(State state, JsonObject driver, String id) throws PlatformServer.Failure {
        for (JsonObject c : state.mine("oilCards", driver)) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        throw new PlatformServer.Failure(500, "油卡不存在");
    }

    /**
     * 油站列表: 按油站类型、油品、品牌、名称、距离筛选, 按距离或价格排序, 分页。
     * rangeFlag 为 true 时只列当前位置 50 公里内的油站; 带 provinceCode、cityCode 时只列这个省、市的油站。
     */
    static JsonObject stations(State state, PlatformServer.Request r) {
        double lon = number(r.param("longitude"));
        double lat = number(r.param("latitude"));
        String type = r.param("type");
        String model = r.param("modelName");
        String brand = r.param("brand");
        String distance = r.param("distance");
        String name = r.param("name") != null ? r.param("name") : r.param("query");
        boolean range = "true".equals(r.param("rangeFlag"));
        String province = r.param("provinceCode");
        String city = r.param("cityCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.table("stations")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            double km = km(lat, lon, s);
            s.addProperty("distance", String.format("%.1f", km));
            boolean hasModel = empty(model);
            for (JsonElement p : s.getAsJsonArray("prices")) {
                hasModel = hasModel || model.equals(p.getAsJsonObject().get("modelNo").getAsString());
            }
            if ((empty(type) || type.equals(s.get("type").getAsString())) && hasModel
                    && (empty(brand) || brand.equals(s.get("brand").getAsString()))
                    && (empty(name) || s.get("name").getAsString().contains(name))
                    && (empty(distance) || km <= number(distance)) && (!range || km <= 50)
                    && (empty(province) || province.equals(s.get("provinceCode").getAsString()))
                    && (empty(city) || city.equals(s.get("cityCode").getAsString()))) {
                rows.add(s);
            }
        }
        Comparator<JsonObject> order = "2".equals(r.param("sort"))
                ? Comparator.comparingDouble(s -> number(firstPrice(s).get("negotiatedPrice").getAsString()))
                : Comparator.comparingDouble(s -> km(lat, lon, s));
        rows.sort(order);
        return PlatformServer.page(rows, r);
    }

    /**
     * 地图缩小后各区域的油站数: 按请求的 groupCodes (油站的字段: provinceCode 按省, 再加 cityCode 按市, type 按油站类型) 分组,
     * type 不为 0 时只数这一类油站; 每组的气泡立在组里油站经纬度的平均处。
     */
    private static JsonArray stationCounts(State state, PlatformServer.Request r) {
        String type = r.param("type");
        JsonArray codes = r.body.has("groupCodes") ? r.body.getAsJsonArray("groupCodes") : new JsonArray();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : state.table("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (!empty(type) && !"0".equals(type) && !type.equals(s.get("type").getAsString())) {
                continue;
            }
            JsonObject group = new JsonObject();
            for (JsonElement code : codes) {
                group.add(code.getAsString(), s.get(code.getAsString()));
            }
            JsonObject g = groups.computeIfAbsent(group.toString(), k -> group);
            int n = g.has("count") ? g.get("count").getAsInt() : 0;
            g.addProperty("count", n + 1);
            for (String axis : new String[]{"latitude", "longitude"}) {
                double mean = n == 0 ? 0 : g.get(axis).getAsDouble();
                g.addProperty(axis, (mean * n + number(s.get(axis).getAsString())) / (n + 1));
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /** 下单额度与结算主体: 油费余额; 在途运单 (已装货、已卸货) 未核销的油卡金额; 与油站的距离。 */
    private static JsonObject payInfo(State state, JsonObject driver, PlatformServer.Request r) {
        JsonObject o = new JsonObject();
        JsonArray quotaOrders = new JsonArray();
        double weChat = 0;
        for (JsonObject w : quotaWaybills(state, driver)) {
            JsonObject q = new JsonObject();
            q.add("orderId", w.get("id"));
            q.add("orderNo", w.get("orderNo"));
            q.add("loadAddr", w.get("loadAddr"));
            q.add("unloadAddr", w.get("unloadAddr"));
            q.add("shipperCname", state.row("shippers", w.get("shipperCid").getAsString()).get("name"));
            q.add("takeTime", w.get("takeTime"));
            q.addProperty("shareableBalance", shareable(state, w));
            quotaOrders.add(q);
            weChat += shareable(state, w);
            o.add("weChatBillingCid", w.get("shipperCid"));
        }
        double oilFee = driver.has("oilFee") ? driver.get("oilFee").getAsDouble() : 0;
        o.addProperty("currentOilQuota", oilFee);
        o.addProperty("maxOilAccountQuota", oilFee);
        o.addProperty("weChatOilQuota", round(weChat));
        o.add("weChatOilQuotaOrders", quotaOrders);
        o.add("currentOilQuotaOrders", new JsonArray());
        // 油费账户的结算主体: 司机最近一张已结算运单的货主
        for (JsonObject w : state.mine("waybills", driver)) {
            if (Waybills.isStatus(w, 6)) {
                o.add("billingCid", w.get("shipperCid"));
            }
        }
        JsonObject station = station(state, r.param("stationId"));
        if (station != null && r.param("lon") != null && r.param("lat") != null) {
            o.addProperty("distance", String.format("%.1f", km(number(r.param("lat")), number(r.param("lon")), station)));
        }
        List<JsonObject> cars = state.mine("vehicles", driver);
        o.add("vehicleNo", cars.isEmpty() ? null : cars.get(0).get("vehicleNo"));
        return o;
    }

    /** 预览: 数量 × 协议价为总额, 按油站类型的优惠比率补贴, 其余为实付; 微信支付时列出要核销的运单。 */
    private static JsonObject preview(State state, JsonObject driver, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject station = station(state, r.param("stationId"));
        JsonObject price = station == null ? null : price(station, r.param("goodsId"));
        if (price == null) {
            throw new PlatformServer.Failure(500, "油品不存在");
        }
        double num = number(r.param("goodsNum"));
        double total = round(num * number(price.get("negotiatedPrice").getAsString()));
        JsonObject rates = state.data.getAsJsonObject("oilDiscountRate");
        String rate = rates.get("2".equals(station.get("type").getAsString()) ? "selfGasDiscountRate" : "selfOilDiscountRate").getAsString();
        double subsidy = round(total * number(rate));
        JsonObject o = new JsonObject();
        o.add("stationName", station.get("name"));
        o.add("goodsName", price.get("goodsName"));
        o.addProperty("goodsNum", r.param("goodsNum"));
        o.add("offerPrice", price.get("negotiatedPrice"));
        o.add("unit", price.get("unit"));
        o.addProperty("subsidyAmount", subsidy);
        o.addProperty("discountAmount", subsidy);
        o.addProperty("realPayAmount", round(total - subsidy));
        JsonArray writeOff = new JsonArray();
        double left = round(total - subsidy);
        double shared = 0;
        if (r.param("bankType", 0) == 7) {
            for (JsonObject w : quotaWaybills(state, driver)) {
                double use = Math.min(left, shareable(state, w));
                if (use > 0) {
                    JsonObject b = new JsonObject();
                    b.add("orderId", w.get("id"));
                    b.add("orderNo", w.get("orderNo"));
                    b.add("loadAddr", w.get("loadAddr"));
                    b.add("unloadAddr", w.get("unloadAddr"));
                    b.add("shipperCid", w.get("shipperCid"));
                    b.add("shipperCname", state.row("shippers", w.get("shipperCid").getAsString()).get("name"));
                    b.add("takeTime", w.get("takeTime"));
                    b.add("vehicleNo", state.row("vehicles", w.get("vehicleId").getAsString()).get("vehicleNo"));
                    b.addProperty("oilcardAmount", shareable(state, w));
                    b.addProperty("writeOffAmount", round(use));
                    // 这一单分到的补贴: 按核销到这一单为止的金额占实付的比例累计取整, 各单合起来是整单的补贴
                    double upTo = round(subsidy * (total - subsidy - left + use) / (total - subsidy));
                    b.addProperty("discountAmount", round(upTo - shared));
                    shared = upTo;
                    writeOff.add(b);
                    left = round(left - use);
                }
            }
        }
        o.add("writeOffOrders", writeOff);
        return o;
    }

    /** 下单: 按请求重算金额, 记一笔待支付的订单 (payStatus 0)。 */
    private static JsonObject order(State state, JsonObject driver, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject preview = preview(state, driver, r);
        JsonObject station = station(state, r.param("stationId"));
        long id = state.newId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("driverId", driver.get("id"));
        order.add("driverName", driver.get("driverName"));
        order.add("stationId", station.get("id"));
        order.add("stationName", station.get("name"));
        order.add("supplierCode", station.get("supplierCode"));
        order.addProperty("supplierName", "大易");
        order.add("goodsName", preview.get("goodsName"));
        order.addProperty("quantity", r.param("goodsNum"));
        order.addProperty("subsidyPrice", String.format("%.2f",
                preview.get("subsidyAmount").getAsDouble() / Math.max(0.01, number(r.param("goodsNum")))));
        order.addProperty("amount", r.param("amount"));
        order.addProperty("totalAmount", round(preview.get("realPayAmount").getAsDouble() + preview.get("subsidyAmount").getAsDouble()));
        order.add("realPayAmount", preview.get("realPayAmount"));
        order.add("goodsAmount", preview.get("realPayAmount"));
        order.add("subsidyAmount", preview.get("subsidyAmount"));
        order.addProperty("bankType", r.param("bankType", 0));
        order.addProperty("outSerialNo", "JY" + id);
        order.addProperty("payStatus", 0);
        order.add("writeOffOrders", preview.get("writeOffOrders"));
        order.addProperty("createTime", System.currentTimeMillis());
        state.table("fuelOrders").add(order);
        return order;
    }

    private static JsonObject byNo(State state, JsonObject driver, String no) {
        for (JsonObject f : state.mine("fuelOrders", driver)) {
            if (f.get("outSerialNo").getAsString().equals(no)) {
                return f;
            }
        }
        return null;
    }

    /** 可核销油卡金额的运单: 司机在途 (已装货、已卸货) 且有油卡金额的运单。 */
    private static List<JsonObject> quotaWaybills(State state, JsonObject driver) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : state.mine("waybills", driver)) {
            if (Waybills.isStatus(w, 3, 4) && shareable(state, w) > 0) {
                rows.add(w);
            }
        }
        return rows;
    }

    /** 运单的油卡金额减去未取消的加油订单已核销的部分。 */
    private static double shareable(State state, JsonObject waybill) {
        double left = number(waybill.get("oilcardAmount").getAsString());
        for (JsonElement e : state.table("fuelOrders")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("writeOffOrders") && f.get("payStatus").getAsInt() != 2) {
                for (JsonElement b : f.getAsJsonArray("writeOffOrders")) {
                    if (b.getAsJsonObject().get("orderId").equals(waybill.get("id"))) {
                        left -= b.getAsJsonObject().get("writeOffAmount").getAsDouble();
                    }
                }
            }
        }
        return round(left);
    }

    private static JsonObject station(State state, String id) {
        for (JsonElement e : state.table("stations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject price(JsonObject station, String id) {
        for (JsonElement p : station.getAsJsonArray("prices")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject firstPrice(JsonObject station) {
        return station.getAsJsonArray("prices").get(0).getAsJsonObject();
    }

    /** 两点间的球面距离 (公里)。 */
    private static double km(double lat, double lon, JsonObject station) {
        double lat2 = Math.toRadians(number(station.get("latitude").getAsString()));
        double lat1 = Math.toRadians(lat);
        double dLon = Math.toRadians(number(station.get("longitude").getAsString()) - lon);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
