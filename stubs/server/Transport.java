package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替身服务器: 接单与运输任务的接口 (运输框架合同、带车接单、运输任务页的运单)。
 * 接单: 待接单 (1) 的运单变为待提货 (2), 记下承运车辆和接单时间。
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
        PlatformServer.Route take = r -> takeOrder(state, r);
        server.route("driver/order/v1.0/take_order", take);
        server.route("driver/order/v1.3/take_order", take);
        server.route("driver/order/v1.0/checkOrderModifyApproval", r -> {
            // 货主对运单提出、司机还没答复的修改 (modifies: type 1 卸货地址, 2 车辆, 其他 装货地址)
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            int address = 0;
            int vehicle = 0;
            if (w.has("modifies")) {
                for (JsonElement e : w.getAsJsonArray("modifies")) {
                    if (e.getAsJsonObject().get("type").getAsInt() == 2) {
                        vehicle++;
                    } else {
                        address++;
                    }
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("processingModify", address + vehicle > 0);
            entity.addProperty("modifyAddressNum", address);
            entity.addProperty("modifyVehicleNoNum", vehicle);
            return entity;
        });
        server.route("driver/order/v1.0/save_time", r -> {
            // 司机补记的实际提货 (takegoods) 或卸货 (unloadgoods) 时间, 记下后不再要求补记
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            String prefix = "takegoods".equals(r.param("timeType")) ? "takeGoods" : "unloadGoods";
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
