package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替身服务器: 接单与运输任务的接口 (运输框架合同、带车接单、运输任务页的运单)。
 * 接单: 待接单 (1) 的运单变为待提货 (2), 记下承运车辆和接单时间; 司机还有待提货、待卸货的运单时不能接。
 * 车辆 verifyStatus 7 为审核通过, 只有它能接单。
 */
final class Transport {

    private Transport() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("driver/constract/getIsSign", r ->
                // 运输框架合同是否已签 (与 trans_contract 同一份合同)
                new JsonPrimitive(Accounts.loggedIn(state, r).has("transContractId")));
        server.route("driver/constract/signFrame", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            if (!driver.has("transContractId")) {
                driver.addProperty("transContractId", state.newId());
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/pay_contract/sign", r -> {
            // 代收运费协议: 司机与开票方 (billingCid) 签一次; 新签时为 true, 已签过或没有开票方为 false
            JsonObject driver = Accounts.loggedIn(state, r);
            String billing = r.param("billingCid");
            if (r.param("billingCid", 0) <= 0) {
                // 运单还没载入时没有开票方: 不签
                return new JsonPrimitive(false);
            }
            if (!driver.has("payContracts")) {
                driver.add("payContracts", new JsonObject());
            }
            JsonObject signed = driver.getAsJsonObject("payContracts");
            if (signed.has(billing)) {
                return new JsonPrimitive(false);
            }
            signed.addProperty(billing, System.currentTimeMillis());
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/pay_contract/contract_param", r -> {
            // 代收运费协议的双方: 开票方 (货源计划的结算公司) 与司机本人, 收款账户为司机的主卡
            JsonObject driver = Accounts.loggedIn(state, r);
            String billing = String.valueOf(r.param("billingCid"));
            JsonObject o = new JsonObject();
            for (JsonElement e : state.table("goods")) {
                JsonObject info = e.getAsJsonObject().getAsJsonObject("billingInfo");
                if (info != null && info.get("id").getAsString().equals(billing)) {
                    o.add("billingCname", info.get("name"));
                }
            }
            if (!o.has("billingCname")) {
                throw new PlatformServer.Failure(400, "开票方不存在");
            }
            o.add("brokerName", driver.get("driverName"));
            o.add("creditCode", driver.get("idcard"));
            o.add("clientName", driver.get("driverName"));
            o.add("clientCard", driver.get("idcard"));
            o.add("clientTel", driver.get("driverTel"));
            for (JsonObject card : state.mine("bankCards", driver)) {
                if (!o.has("bankAccount") || card.get("mainCard").getAsBoolean()) {
                    o.add("bankAccount", card.get("bankCardNo"));
                }
            }
            JsonObject signed = driver.has("payContracts") ? driver.getAsJsonObject("payContracts") : new JsonObject();
            if (signed.has(billing)) {
                o.addProperty("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(signed.get(billing).getAsLong())));
            }
            return o;
        });
        server.route("driver/contract/get_take_goods_contract", r -> {
            // 提货时要签的运单合同: 货物运输合同 (contractType 8), 签过 (运单上记下的签署时间) 为已签
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            JsonObject contract = new JsonObject();
            contract.addProperty("contractType", 8);
            contract.addProperty("contractName", "货物运输合同");
            contract.addProperty("signStatus", w.has("takeContractTime"));
            contract.addProperty("eleSign", true);
            contract.addProperty("contractTemplateUrl", "http://" + r.header("host") + "/contract/take_goods.html");
            JsonArray list = new JsonArray();
            list.add(contract);
            return list;
        });
        server.route("driver/v1.0/get_shipper_info", r -> {
            // 货主在开票方的收款账户: 这里的货主都没有开平安账户
            JsonObject shipper = state.row("shippers", String.valueOf(r.param("shipperCid")));
            if (shipper == null) {
                throw new PlatformServer.Failure(400, "货主不存在");
            }
            JsonObject o = new JsonObject();
            o.add("shipperCname", shipper.get("name"));
            o.addProperty("openPingAn", false);
            return o;
        });
        server.route("driver/supply_contract/sign", r -> {
            // 运单的货物运输合同: isSign 时签署 (给出替身上的签署页), 否则只把提货后的吨位记进合同
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            JsonObject entity = new JsonObject();
            if (Boolean.parseBoolean(r.param("isSign"))) {
                w.addProperty("takeContractTime", System.currentTimeMillis());
                w.addProperty("contractCapacity", Uploads.weight(r, "takeCapacity"));
                String page = "/contract/supply/" + w.get("id").getAsString() + ".html";
                server.files.put(page, ("<html><body><p>货物运输合同: 运单 " + w.get("orderNo").getAsString() + ", " + w.get("goodsName").getAsString()
                        + " " + r.param("takeCapacity") + " 吨</p><a href=\"" + page + "?signed=1\">签署</a></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                entity.addProperty("signUrl", "http://" + r.header("host") + page);
            } else {
                w.addProperty("contractCapacity", Uploads.weight(r, "takeCapacity"));
            }
            return entity;
        });
        server.route("driver/supply_contract/get_url", r -> {
            // 各运单签过的货物运输合同的文件 (eleOssPath), 还没签时为空
            JsonArray list = new JsonArray();
            for (JsonElement id : r.body.getAsJsonArray("orderIdList")) {
                JsonObject w = Waybills.own(state, r, id.getAsString());
                JsonObject o = new JsonObject();
                o.add("orderId", w.get("id"));
                o.addProperty("eleOssPath", w.has("takeContractTime") ? "contract/supply/" + w.get("id").getAsString() + ".html" : "");
                list.add(o);
            }
            return list;
        });
        server.route("driver/supply_contract/calculate", r -> {
            // 按填的提货重量算合同运费: 重量 x 司机单价, 油卡部分按运单的油卡比例; 收款人为司机本人
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject w = Waybills.detail(state, r, Waybills.own(state, r, r.param("orderId")));
            double capacity = Double.parseDouble(Uploads.weight(r, "takeCapacity"));
            double total = Math.round(capacity * w.get("driverPrice").getAsDouble() * 100) / 100.0;
            double oil = w.has("oidcardRatio") ? Math.round(total * w.get("oidcardRatio").getAsDouble()) / 100.0 : 0;
            JsonObject content = new JsonObject();
            content.add("shipperCname", w.get("shipperCname"));
            content.add("settleObj", w.get("settleObj"));
            content.addProperty("takeCapacity", capacity);
            content.addProperty("totalAmount", total);
            content.addProperty("contractAmount", String.valueOf(total));
            content.addProperty("freightAmount", total - oil);
            content.addProperty("oilAmount", oil);
            for (String name : new String[]{"goodsName", "goodsWeightUnit", "loadAddr", "unloadAddr", "vehicleNo", "shipperPrice", "orderTime"}) {
                content.add(name, w.get(name));
            }
            content.add("payeeName", driver.get("driverName"));
            content.add("payeeIdcard", driver.get("idcard"));
            JsonObject entity = new JsonObject();
            entity.addProperty("content", content.toString());
            entity.add("orderNo", w.get("orderNo"));
            entity.add("driverTel", driver.get("driverTel"));
            entity.add("partyTel", driver.get("driverTel"));
            entity.add("companyName", w.get("billingCname"));
            return entity;
        });
        server.route("driver/share_profit_contract/sign", r -> {
            // 与联盟 (经纪人) 的分润协议: 运单没有联盟时不签, 回答 false
            JsonObject driver = Accounts.loggedIn(state, r);
            String broker = r.param("brokerId");
            if (broker == null || broker.isEmpty()) {
                return new JsonPrimitive(false);
            }
            if (!driver.has("shareProfitBrokers")) {
                driver.add("shareProfitBrokers", new JsonArray());
            }
            boolean fresh = !driver.getAsJsonArray("shareProfitBrokers").contains(new JsonPrimitive(broker));
            if (fresh) {
                driver.getAsJsonArray("shareProfitBrokers").add(broker);
            }
            return new JsonPrimitive(fresh);
        });
        server.route("driver/v1.0/get_broker_info", r -> {
            // 联盟 (货主) 的信息: 名称与收货方式 (buyerType 1 联盟收货, 记在联盟上); 没有这个联盟时为 null
            Accounts.loggedIn(state, r);
            JsonObject broker = state.row("shippers", r.param("brokerId"));
            if (broker == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.add("id", broker.get("id"));
            o.add("brokerName", broker.get("name"));
            o.addProperty("buyerType", broker.has("buyerType") ? broker.get("buyerType").getAsInt() : 0);
            return o;
        });
        PlatformServer.Route take = r -> takeOrder(state, r);
        server.route("driver/order/v1.0/take_order", take);
        server.route("driver/order/v1.3/take_order", take);
        server.route("driver/order/v1.0/checkOrderModifyApproval", r -> {
            // 货主对运单提出、司机还没答复 (确认中) 的修改 (type 1 卸货地址, 2 车辆, 3 装货地址), 各带修改后的名称
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            int[] counts = new int[4];
            JsonArray list = new JsonArray();
            for (JsonObject m : Waybills.requests(w, "modifies")) {
                if (m.get("processorStatus").getAsInt() == 1) {
                    counts[m.get("type").getAsInt()]++;
                    JsonObject o = m.deepCopy();
                    o.add("orderId", w.get("id"));
                    o.add("orderNo", w.get("orderNo"));
                    JsonObject data = new JsonObject();
                    data.add("name", m.get("afterName"));
                    JsonObject after = new JsonObject();
                    after.add("data", data);
                    o.add("afterInfo", after);
                    list.add(o);
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("processingModify", list.size() > 0);
            entity.addProperty("modifyUnloadAddressNum", counts[1]);
            entity.addProperty("modifyVehicleNoNum", counts[2]);
            entity.addProperty("modifyLoadAddressNum", counts[3]);
            entity.add("list", list);
            return entity;
        });
        server.route("driver/oil/v1.0/queryStationsMap", r -> {
            // 运输任务页地图上的加油站: 同加油站列表 (按与当前位置的距离排序), 每站带首个油品的协议价
            JsonArray list = new JsonArray();
            for (JsonElement e : Fuel.stations(state, r).getAsJsonArray("list")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject price = s.getAsJsonArray("prices").get(0).getAsJsonObject();
                s.add("stationId", s.get("id"));
                s.add("price", price.get("negotiatedPrice"));
                s.add("unit", price.get("unit"));
                list.add(s);
            }
            return list;
        });
        server.route("driver/order/v1.0/save_time", r -> {
            // 司机补记的实际提货 (takegoods) 或卸货 (unloadgoods) 时间, 记下后不再要求补记
            // 须已提货 (卸货时间: 已卸货), 时间在接单之后、不晚于现在
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            boolean pickUp = "takegoods".equals(r.param("timeType"));
            if (pickUp ? !Waybills.isStatus(w, 3, 4, 5, 6) : !Waybills.isStatus(w, 4, 5, 6)) {
                throw new PlatformServer.Failure(400, pickUp ? "运单还没有提货" : "运单还没有卸货");
            }
            long time;
            try {
                time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("realTime")).getTime();
            } catch (java.text.ParseException | NullPointerException e) {
                throw new PlatformServer.Failure(400, "时间格式不对");
            }
            // 时间只到秒
            if (time > System.currentTimeMillis() || time / 1000 < w.get("orderTime").getAsLong() / 1000) {
                throw new PlatformServer.Failure(400, "时间须在接单之后、当前时间之前");
            }
            String prefix = pickUp ? "takeGoods" : "unloadGoods";
            w.addProperty(prefix + "RealTime", r.param("realTime"));
            w.addProperty(prefix + "TimeCheck", 1);
            return new JsonPrimitive(true);
        });
    }

    /** 带车接单: 车辆没给时用已出车绑定的车。 */
    private static JsonPrimitive takeOrder(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject driver = Accounts.loggedIn(state, r);
        JsonObject w = Waybills.own(state, r, r.param("orderId"));
        if (!Waybills.isStatus(w, 1)) {
            throw new PlatformServer.Failure(400, "运单已接单或已取消");
        }
        // 司机同时只跑一张运单 (接单页只显示这一张): 待提货、待卸货的运单卸货前不能再接
        for (JsonObject other : state.mine("waybills", driver)) {
            if (Waybills.isStatus(other, 2, 3)) {
                throw new PlatformServer.Failure(400, "运单" + other.get("orderNo").getAsString() + "还在运输中, 卸货后再接单");
            }
        }
        String vehicleId = r.param("vehicleId");
        if ((vehicleId == null || vehicleId.isEmpty()) && driver.has("boundVehicleId")) {
            vehicleId = driver.get("boundVehicleId").getAsString();
        }
        JsonObject vehicle = vehicleId == null ? null : state.row("vehicles", vehicleId);
        if (vehicle == null || !vehicle.get("driverId").equals(driver.get("id"))) {
            throw new PlatformServer.Failure(400, "请选择承运车辆");
        }
        if (vehicle.get("verifyStatus").getAsInt() != 7) {
            throw new PlatformServer.Failure(400, "车辆" + vehicle.get("vehicleNo").getAsString() + "未审核通过, 不能接单");
        }
        long now = System.currentTimeMillis();
        w.addProperty("status", "2");
        w.add("vehicleId", vehicle.get("id"));
        w.addProperty("takeTime", now);
        w.addProperty("orderTime", now);
        w.addProperty("updateTime", now);
        return new JsonPrimitive(true);
    }
}
