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
import java.util.List;

/**
 * 替身服务器: 司机运单的接口 (接单页、运单列表、磅单未交、车辆绑定与状态)。
 * 运单状态: 1 待接单, 2 待提货, 3 待卸货, 4 待签收, 5 已签收, 6 已完成, 7 已取消;
 * payStatus 1 为运费已结清; settleObj 1 货主结算, 2 联盟结算; type 1 普通运单, 2 短倒; type 3 的运单以倒运公司 (shuntCompany) 为货主信息。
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
            // 搜索页带 query: 运单号或货主名 (type 3 的行上是倒运公司) 含这段文字的才列出
            String query = r.param("query") == null ? "" : r.param("query");
            // 未结清的筛选带 poundDocCheckStatus (如 "1,3"): 磅单审核状态在其中的才列出, 空时不筛
            String pound = r.param("poundDocCheckStatus") == null ? "" : r.param("poundDocCheckStatus");
            List<String> poundStatuses = Arrays.asList(pound.split(","));
            for (JsonObject w : sorted(state, Accounts.loggedIn(state, r))) {
                String owner = w.get(w.has("shuntCompany") ? "shuntCompany" : "shipperCname").getAsString();
                boolean checked = pound.isEmpty() || w.has("poundDocCheckStatus") && poundStatuses.contains(w.get("poundDocCheckStatus").getAsString());
                if (matches(w, r.param("status")) && checked && (w.get("orderNo").getAsString() + owner).contains(query)) {
                    rows.add(w);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.1/get_order", r -> detail(state, r, own(state, r, r.param("orderId"))));
        server.route("driver/order/v1.0/cancel_wait_take_order", r -> new JsonPrimitive(cancel(state, r) != null));
        server.route("driver/order/v1.1/cancel_order", r -> new JsonPrimitive(Long.parseLong(cancel(state, r).get("id").getAsString())));
        // 详情页取消前的验证 (该类运单在待卸货、待签收、已签收时): 同取消的规则, 已提货的不能取消
        server.route("driver/order/v1.0/cancelOrderVerify", r -> new JsonPrimitive(cancellable(state, r) != null));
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
        // 私货运单 (type 6) 提货前要交的运费保证金, 每单一样, 由平台配置给出
        server.route("driver/order/v1.0/deposit_amount", r -> state.data.getAsJsonObject("config").get("orderDeposit"));
        server.route("driver/order/v1.0/refund_deposit", r -> {
            // 取消已交保证金 (status 3) 而还没提货的运单: 运单取消, 保证金退还申请待审核 (5)
            JsonObject w = own(state, r, r.param("orderId"));
            JsonObject deposit = deposit(w, 3);
            if (!isStatus(w, 1, 2)) {
                throw new PlatformServer.Failure(400, "运单已提货, 不能取消");
            }
            w.addProperty("status", "7");
            w.addProperty("cancelReason", r.param("reason"));
            return refundApplied(deposit, r);
        });
        server.route("driver/order/v1.0/refund_deposit_apply", r ->
                // 退还被驳回 (7) 后重新申请: 待审核 (5)
                refundApplied(deposit(own(state, r, r.param("orderId")), 7), r));
        server.route("driver/order/v1.0/orderModifyList", r -> {
            // 货主提出的修改 (type 1 卸货地址, 2 车辆, 3 装货地址), 按处理状态 (1 确认中, 2 已确认, 3 已拒绝)
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : sorted(state, Accounts.loggedIn(state, r))) {
                for (JsonObject m : requests(w, "modifies")) {
                    if (m.get("type").getAsInt() == r.param("type", 0) && m.get("processorStatus").getAsInt() == r.param("processorStatus", 1)) {
                        JsonObject o = m.deepCopy();
                        o.add("shipperCid", w.get("shipperCid"));
                        o.add("shipperCname", w.get("shipperCname"));
                        o.add("driverName", w.get("driverName"));
                        o.add("driverTel", w.get("driverTel"));
                        o.add("orderDTO", orderDto(w));
                        rows.add(o);
                    }
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.0/processorOrderModify", r -> {
            // 司机答复修改: 同意 (updateStatus) 时运单改为修改后的地址或车辆, 否则拒绝; 只答复确认中的
            boolean agree = Boolean.parseBoolean(r.param("updateStatus"));
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement id : r.body.getAsJsonArray("approvalIds")) {
                JsonObject[] found = find(state, driver, "modifies", id.getAsString());
                JsonObject w = found[0];
                JsonObject m = found[1];
                if (m.get("processorStatus").getAsInt() != 1) {
                    throw new PlatformServer.Failure(400, "该修改已处理");
                }
                m.addProperty("processorStatus", agree ? 2 : 3);
                m.addProperty("approvalStatus", agree ? 2 : 3);
                m.addProperty("processorApprovalTime", System.currentTimeMillis());
                if (agree) {
                    int type = m.get("type").getAsInt();
                    if (type == 2) {
                        for (JsonObject v : state.mine("vehicles", driver)) {
                            if (v.get("vehicleNo").getAsString().equals(m.get("afterName").getAsString())) {
                                w.add("vehicleId", v.get("id"));
                            }
                        }
                    } else {
                        String side = type == 1 ? "unload" : "load";
                        w.addProperty(side + "Addr", w.get(side + "Addr").getAsString().replace(w.get(side + "Detail").getAsString(), m.get("afterName").getAsString()));
                        w.add(side + "Detail", m.get("afterName"));
                    }
                }
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/orderCancelList", r -> {
            // 运单取消申请: senderType 1 为货主提出、待司机确认, 3 为司机提出、待货主审批; approvalStatus 1 待处理, 2 已同意, 3 已拒绝, 4 已撤回
            List<JsonObject> rows = new ArrayList<>();
            String query = r.param("query") == null ? "" : r.param("query");
            for (JsonObject w : sorted(state, Accounts.loggedIn(state, r))) {
                for (JsonObject c : requests(w, "cancels")) {
                    if (c.get("senderType").getAsInt() == r.param("senderType", 1) && c.get("approvalStatus").getAsInt() == r.param("approvalStatus", 1)
                            && w.get("orderNo").getAsString().contains(query)) {
                        JsonObject o = orderDto(w);
                        o.add("id", c.get("id"));
                        o.add("orderDTO", orderDto(w));
                        rows.add(o);
                    }
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.0/processorOrderCancel", r -> {
            // 司机答复货主的取消申请: 同意时运单取消 (7), 否则拒绝; 已提货的运单不能同意取消
            boolean agree = Boolean.parseBoolean(r.param("updateStatus"));
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement id : r.body.getAsJsonArray("approvalIds")) {
                JsonObject[] found = find(state, driver, "cancels", id.getAsString());
                if (found[1].get("approvalStatus").getAsInt() != 1) {
                    throw new PlatformServer.Failure(400, "该申请已处理");
                }
                if (agree && !isStatus(found[0], 1, 2)) {
                    throw new PlatformServer.Failure(400, "运单已提货, 不能取消");
                }
                found[1].addProperty("approvalStatus", agree ? 2 : 3);
                if (agree) {
                    found[0].addProperty("status", "7");
                    found[0].add("cancelReason", found[1].get("reason"));
                }
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/revokeOrderCancel", r -> {
            // 司机撤回自己提出、还没处理的取消申请
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement id : r.body.getAsJsonArray("ids")) {
                JsonObject c = find(state, driver, "cancels", id.getAsString())[1];
                if (c.get("senderType").getAsInt() != 3 || c.get("approvalStatus").getAsInt() != 1) {
                    throw new PlatformServer.Failure(400, "该申请不能撤回");
                }
                c.addProperty("approvalStatus", 4);
            }
            return new JsonPrimitive(true);
        });
        // 运输异常上报: 异常原因 (字典 ycyydm), 上报成工单 (表 workOrders), 司机的工单分页与详情
        server.route("assist/exceptionconfig/listByType", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Goods.dictionary(state, "ycyydm", false)) {
                JsonObject o = new JsonObject();
                o.add("name", e.getAsJsonObject().get("name"));
                // 都可以选来上报
                o.addProperty("click", true);
                list.add(o);
            }
            return list;
        });
        server.route("assist/workOrder/add", r -> {
            // 只为自己的、已接单还没签收的运单上报; 须选原因、写说明
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject w = own(state, r, r.param("orderId"));
            if (!isStatus(w, 2, 3, 4)) {
                throw new PlatformServer.Failure(400, "运输中的运单才能上报异常");
            }
            if (r.param("feedbackType") == null || r.param("feedbackType").isEmpty()
                    || r.param("problemDesc") == null || r.param("problemDesc").trim().isEmpty()) {
                throw new PlatformServer.Failure(400, "请填写异常说明");
            }
            JsonObject order = new JsonObject();
            long id = state.newId();
            order.addProperty("id", id);
            order.addProperty("workOrderNumber", "GD" + id);
            order.add("driverId", driver.get("id"));
            order.add("orderNo", w.get("orderNo"));
            order.add("feedbackType", r.body.get("feedbackType"));
            order.add("problemDesc", r.body.get("problemDesc"));
            order.addProperty("doc", r.param("doc") == null ? "" : r.param("doc"));
            order.addProperty("createAddr", r.param("createAddr") == null ? "" : r.param("createAddr"));
            order.add("createUname", driver.get("driverName"));
            order.addProperty("createTime", System.currentTimeMillis());
            // 1 处理中; 客服处理完为 2, 写上处理结果
            order.addProperty("status", 1);
            order.addProperty("resolution", "");
            state.table("workOrders").add(order);
            return new JsonPrimitive(id);
        });
        server.route("assist/workOrder/pageList", r -> {
            List<JsonObject> rows = new ArrayList<>(state.mine("workOrders", Accounts.loggedIn(state, r)));
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return PlatformServer.page(rows, r);
        });
        server.route("assist/workOrder/getById", r -> {
            for (JsonObject o : state.mine("workOrders", Accounts.loggedIn(state, r))) {
                if (o.get("id").getAsString().equals(r.param("id"))) {
                    return o;
                }
            }
            throw new PlatformServer.Failure(400, "工单不存在");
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
        server.route("driver/order/v1.0/is_push_wlhy", r ->
                // 运单要不要报给省网络货运监测平台: 同 get_push_info 的上报标记
                new JsonPrimitive(own(state, r, r.param("orderId")).has("trackUpload") && own(state, r, r.param("orderId")).get("trackUpload").getAsBoolean()));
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
     * normal 为未签收的普通运单 (运输中的在前, 同详情), shortMulti 为未签收的短倒运单, 各按 pageIndex/pageSize 取一页;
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
                // 普通运单带着详情里的轨迹、单据与补记时间的检查
                (isShort ? shortMulti : normal).add(isShort ? w : detail(state, w, w));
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
    static boolean matches(JsonObject w, String code) {
        String settleObj = w.get("settleObj").getAsString();
        boolean paid = "1".equals(w.get("payStatus").getAsString());
        switch (code == null ? "" : code) {
            case "301": case "302": case "303": case "304": case "305":
                return w.get("status").getAsInt() == Integer.parseInt(code) - 300;
            case "401":
                return isStatus(w, 1, 2, 3, 4);
            case "317":
                // 未结算 (注销前的确认页点未结算运单时列出): 已接单到已签收之间的
                return isStatus(w, 2, 3, 4, 5);
            case "311":
                // 未结清: 卸货后 (待签收起) 运费还没结清的; 磅单审核的图标只在待签收的行上
                return isStatus(w, 4, 5, 6) && !paid;
            case "312": case "313":
                return isStatus(w, 4, 5, 6) && !paid && settleObj.equals(code.equals("312") ? "1" : "2");
            case "314":
                return paid;
            case "315": case "316":
                return paid && settleObj.equals(code.equals("315") ? "1" : "2");
            default:
                return true;
        }
    }

    /** 司机的运单 (新建的在前), 补上状态文字、货主、司机、车牌、重量单位和已收运费。 */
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
            // 已收运费: 运费结清 (payStatus 1) 后为司机实得运费, 之前为 0 (列表的已结清行和详情都显示它)
            boolean paid = "1".equals(w.get("payStatus").getAsString());
            o.addProperty("receivedAmount", paid ? w.get(w.has("driverAmount") ? "driverAmount" : "finishAmount").getAsDouble() : 0);
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return rows;
    }

    /**
     * 运单详情: 列表里的那一行 (补上了状态文字、货主、司机、车牌), 还没提货、卸货、签收的运量为 0;
     * 计划时间为货源计划的装货时间, 开票方为计划的结算公司, 预付运费为运单记下的预付 (没有时 0) 及其占预估运费的比例,
     * 已收油卡金额在运费结清 (payStatus 1) 后为油卡金额, 之前为 0 (已收运费在列表的行上)。
     */
    static JsonObject detail(State state, PlatformServer.Request r, JsonObject w) throws PlatformServer.Failure {
        for (JsonObject o : sorted(state, Accounts.loggedIn(state, r))) {
            if (o.get("id").equals(w.get("id"))) {
                return detail(state, w, o);
            }
        }
        return null;
    }

    /** 把详情的内容补在运单 w 在列表里的那一行 o 上 (接单页的行就是列表里的行, o 可以是 w)。 */
    private static JsonObject detail(State state, JsonObject w, JsonObject o) {
        for (String name : new String[]{"takeCapacity", "unloadCapacity", "signCapacity"}) {
            if (o.get(name).getAsString().isEmpty()) {
                o.addProperty(name, "0");
            }
        }
        JsonObject plan = w.has("planId") ? state.row("goods", w.get("planId").getAsString()) : null;
        if (plan != null) {
            o.add("planStartTime", plan.get("startLoadTime"));
            o.add("planEndTime", plan.get("endLoadTime"));
            // 开票方: 货源计划的结算公司
            o.add("billingCid", plan.getAsJsonObject("billingInfo").get("id"));
            o.add("billingCname", plan.getAsJsonObject("billingInfo").get("name"));
        }
        if (!o.has("advanceAmount")) {
            o.addProperty("advanceAmount", "0");
        }
        // 预付比例 (%): 预付运费占预估运费的多少
        double estimate = o.get("estimateAmount").getAsDouble();
        o.addProperty("advanceRatio", estimate > 0 ? String.valueOf(Math.round(o.get("advanceAmount").getAsDouble() * 100 / estimate)) : "0");
        // 提货、卸货的轨迹与单据检查 (到了这一步才有): 轨迹以记下的实际提货、卸货时间为准, 单据为传了磅单
        // (提货单据没传时没有这一项: 应用把有这一项读作已上传、已审核); 补记的实际时间: 0 还没补记, 1 已补记 (save_time 记下)
        if (isStatus(w, 3, 4, 5, 6)) {
            o.addProperty("takeGoodsTrackCheck", w.has("takeGoodsRealTime"));
            if (w.has("takeDoc") && !w.get("takeDoc").getAsString().isEmpty()) {
                o.addProperty("takeGoodsDocCheck", true);
            }
            o.addProperty("takeGoodsTimeCheck", w.has("takeGoodsTimeCheck") ? 1 : 0);
        }
        if (isStatus(w, 4, 5, 6)) {
            o.addProperty("unloadGoodsTimeCheck", w.has("unloadGoodsTimeCheck") ? 1 : 0);
            o.addProperty("unloadGoodsTrackCheck", w.has("unloadGoodsRealTime"));
            o.addProperty("unloadGoodsDocCheck", !w.get("unloadDoc").getAsString().isEmpty());
            o.addProperty("trackCheck", w.has("takeGoodsRealTime") && w.has("unloadGoodsRealTime"));
        }
        boolean paid = "1".equals(w.get("payStatus").getAsString());
        // 磅单审核: 运费结清后为通过 (2, 不能再改), 传了的待审核 (1), 没传的不通过 (3, 可在修改页补上);
        // 货主确认的装货、卸货净重: 提货、卸货时记下的量 (签收时货主认下的也是它们); 提货、卸货前都没有
        JsonObject extend = new JsonObject();
        if (isStatus(w, 3, 4, 5, 6)) {
            extend.addProperty("takeDocCheckStatus", paid ? 2 : o.has("takeGoodsDocCheck") ? 1 : 3);
            extend.add("shipperTakeCapacity", o.get("takeCapacity"));
        }
        if (isStatus(w, 4, 5, 6)) {
            extend.addProperty("unloadDocCheckStatus", paid ? 2 : o.get("unloadGoodsDocCheck").getAsBoolean() ? 1 : 3);
            extend.add("shipperUnloadCapacity", o.get("unloadCapacity"));
        }
        o.add("extend", extend);
        o.addProperty("receivedOilAmount", paid ? w.get("oilcardAmount").getAsDouble() : 0);
        return o;
    }

    /** 司机取消运单: 只有待接单、待提货的可以取消, 取消后为已取消。 */
    private static JsonObject cancel(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject w = cancellable(state, r);
        w.addProperty("status", "7");
        w.addProperty("cancelReason", r.param("reason"));
        return w;
    }

    private static JsonObject cancellable(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject w = own(state, r, r.param("orderId"));
        if (!isStatus(w, 1, 2)) {
            throw new PlatformServer.Failure(400, "运单已提货, 不能取消");
        }
        return w;
    }

    /**
     * 运单的司机保证金 (driverDeposit.status: 1、2、4 未支付, 3 已支付, 5 退还审核中, 6 已退还, 7 退还被驳回),
     * 不是这个状态时报错。
     */
    private static JsonObject deposit(JsonObject w, int status) throws PlatformServer.Failure {
        JsonObject deposit = w.has("driverDeposit") ? w.getAsJsonObject("driverDeposit") : null;
        if (deposit == null || deposit.get("status").getAsInt() != status) {
            throw new PlatformServer.Failure(400, "保证金当前不能申请退还");
        }
        return deposit;
    }

    /** 记下退还原因和说明, 保证金进入退还审核; 回答申请的运单 id。 */
    private static JsonPrimitive refundApplied(JsonObject deposit, PlatformServer.Request r) throws PlatformServer.Failure {
        if (r.param("reason") == null || r.param("reason").isEmpty()) {
            throw new PlatformServer.Failure(400, "请选择退还原因");
        }
        deposit.addProperty("status", 5);
        deposit.addProperty("refundApplyMsg", r.param("reason"));
        deposit.addProperty("refundComment", r.param("remark"));
        deposit.remove("refundRejectMsg");
        return new JsonPrimitive(r.param("orderId"));
    }

    /** 运单上的一类申请 (modifies 修改, cancels 取消), 没有时为空。 */
    static List<JsonObject> requests(JsonObject w, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        if (w.has(kind)) {
            w.getAsJsonArray(kind).forEach(e -> rows.add(e.getAsJsonObject()));
        }
        return rows;
    }

    /** 司机运单上 id 为这个的申请: {运单, 申请}; 没有时报错。 */
    private static JsonObject[] find(State state, JsonObject driver, String kind, String id) throws PlatformServer.Failure {
        for (JsonObject w : state.mine("waybills", driver)) {
            for (JsonObject m : requests(w, kind)) {
                if (m.get("id").getAsString().equals(id)) {
                    return new JsonObject[]{w, m};
                }
            }
        }
        throw new PlatformServer.Failure(400, "申请不存在");
    }

    /** 申请列表里的运单 (订单字段, 运量为数)。 */
    static JsonObject orderDto(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"id", "orderNo", "status", "type", "origin", "settleObj", "shipperCname", "vehicleNo", "goodsName",
                "loadAddr", "loadDetail", "unloadAddr", "unloadDetail", "takeTime", "unloadTime", "estimateAmount", "shipperPrice", "brokerPrice"}) {
            if (w.has(name)) {
                o.add(name, w.get(name));
            }
        }
        for (String name : new String[]{"takeCapacity", "unloadCapacity"}) {
            o.addProperty(name, w.get(name).getAsString().isEmpty() ? "0" : w.get(name).getAsString());
        }
        o.add("goodsWeightUnit", w.get("goodsWeightUnit"));
        o.add("goodsWeightUnitName", w.get("unit"));
        o.addProperty("receivedAmount", "1".equals(w.get("payStatus").getAsString()) ? w.get("finishAmount").getAsDouble() : 0);
        return o;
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
