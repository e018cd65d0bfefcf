package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替身服务器: "我的"页与首页的接口 (个人中心头部、欺诈举报、消息未读数、运输合同签署),
 * 以及"我的"页各入口打开时调用的接口 (余额、保证金、车辆、线路、车队、积分、待办、电子凭证、常见问题)。
 */
final class Mine {

    private Mine() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("driver/v2.0/center", r -> center(state, Accounts.loggedIn(state, r)));
        server.route("driver/inform/is_inform", r ->
                new JsonPrimitive(!state.mine("informs", Accounts.loggedIn(state, r)).isEmpty()));
        server.route("driver/inform/add", r -> {
            JsonObject inform = r.body.deepCopy();
            inform.addProperty("id", String.valueOf(state.newId()));
            inform.add("driverId", Accounts.loggedIn(state, r).get("id"));
            inform.addProperty("createTime", System.currentTimeMillis());
            state.table("informs").add(inform);
            return new JsonPrimitive(true);
        });
        server.route("common/message/v1.0/count", r -> {
            // 四组消息: 互动、资金变动 (notice 1)、运单状态 (notice 2)、政策新闻 (notice 3), 各自的未读数
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonArray groups = new JsonArray();
            groups.add(group(state, driver, "interact", 1, "互动消息"));
            groups.add(group(state, driver, "notice", 2, "运单状态"));
            groups.add(group(state, driver, "notice", 1, "账户资金变动"));
            groups.add(group(state, driver, "notice", 3, "政策新闻"));
            return groups;
        });
        server.route("common/v2.0/account_balance", r -> balance(state, Accounts.loggedIn(state, r)));
        server.route("driver/deposit_account/v1.0/get_deposit_account", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("availableAmount", (int) amount(driver, "depositAvailable"));
            o.addProperty("freezeAmount", (int) amount(driver, "depositFreeze"));
            return o;
        });
        server.route("driver/v1.0/get_my_cars", r -> {
            JsonArray list = new JsonArray();
            state.mine("vehicles", Accounts.loggedIn(state, r)).forEach(list::add);
            return list;
        });
        server.route("driver/v1.0/queryDriverVehicleType", r -> {
            // 司机车辆的燃料: B 柴油, E 天然气
            JsonArray list = new JsonArray();
            for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
                String code = "天然气".equals(v.get("fuelType").getAsString()) ? "E" : "B";
                if (!list.contains(new JsonPrimitive(code))) {
                    list.add(code);
                }
            }
            return list;
        });
        server.route("driver/route/v1.0/list", r -> {
            // 司机订阅的常跑线路 (按省分组), 没有订阅时为空表
            JsonArray list = new JsonArray();
            state.mine("routes", Accounts.loggedIn(state, r)).forEach(list::add);
            return list;
        });
        server.route("driver/v1.0/get/my_team", r -> {
            // 司机所在的车队, 没有加入车队时为 null
            JsonObject driver = Accounts.loggedIn(state, r);
            return driver.has("team") ? driver.get("team") : null;
        });
        server.route("driver/score/v1.0/queryDriverScoreInfo", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.add("driverName", driver.get("driverName"));
            o.addProperty("scoreBalance", (int) amount(driver, "score"));
            o.addProperty("scoreBalanceFix", (int) amount(driver, "score"));
            o.addProperty("scoreBalanceTemp", 0);
            return o;
        });
        server.route("driver/v1.0/waitingTaskNums", r -> {
            // 待办: 货主发起的修改 (装货地、卸货地、车牌) 各自的条数
            int load = 0;
            int unload = 0;
            int vehicle = 0;
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                String apply = w.has("pendingApply") ? w.get("pendingApply").getAsString() : "";
                load += apply.contains("装货") ? 1 : 0;
                unload += apply.contains("卸货") ? 1 : 0;
                vehicle += apply.contains("车牌") ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("waitingModifyNum", load + unload + vehicle);
            o.addProperty("auditOrderCancelNum", 0);
            o.addProperty("sendOrderCancelNum", 0);
            o.addProperty("modifyLoadAddressNum", load);
            o.addProperty("modifyUnloadAddressNum", unload);
            o.addProperty("modifyVehicleNoNum", vehicle);
            o.addProperty("manualCompletionNum", 0);
            return o;
        });
        server.route("driver/orderEvidence/v1.0/list", r -> {
            // 已签收、已完成的运单各有一份电子凭证
            JsonArray list = new JsonArray();
            for (JsonObject w : Waybills.sorted(state, Accounts.loggedIn(state, r))) {
                if (Waybills.isStatus(w, 5, 6)) {
                    JsonObject o = new JsonObject();
                    o.add("orderNo", w.get("orderNo"));
                    o.add("goodsName", w.get("goodsName"));
                    o.add("loadAddr", w.get("loadAddr"));
                    o.add("unloadAddr", w.get("unloadAddr"));
                    o.add("shipperCname", w.get("shipperCname"));
                    o.add("createTime", w.get("createTime"));
                    o.add("processTime", w.get("unloadTime"));
                    o.addProperty("processStatus", 1);
                    o.addProperty("imgUrl", "evidence/" + w.get("orderNo").getAsString() + ".pdf");
                    list.add(o);
                }
            }
            return list;
        });
        server.route("common/v1.0/huanxin/user_info", r ->
                // 司机是否已在客服系统注册
                new JsonPrimitive(Accounts.loggedIn(state, r).has("huanxinUser")));
        server.route("sys/faq/get_faq_list", r -> state.table("faq"));
        server.route("driver/trans_contract/is_sign", r -> {
            JsonObject entity = new JsonObject();
            entity.addProperty("isSign", Accounts.loggedIn(state, r).has("transContractId"));
            entity.addProperty("hasExpired", false);
            return entity;
        });
        server.route("driver/trans_contract/sign", r -> {
            // 签过的不再重签, 回答原合同号
            JsonObject driver = Accounts.loggedIn(state, r);
            if (!driver.has("transContractId")) {
                driver.addProperty("transContractId", state.newId());
            }
            return driver.get("transContractId");
        });
    }

    /** 个人中心头部: 余额、车辆数、任务数、扣款与保费合计、积分与信用, 都由司机的状态算出。 */
    private static JsonObject center(State state, JsonObject driver) {
        int unStart = 0;
        int inProcess = 0;
        int waiting = 0;
        double withheld = 0;
        double insure = 0;
        for (JsonObject w : state.mine("waybills", driver)) {
            unStart += Waybills.isStatus(w, 2) ? 1 : 0;
            inProcess += Waybills.isStatus(w, 3) ? 1 : 0;
            waiting += w.has("pendingApply") ? 1 : 0;
            if (!Waybills.isStatus(w, 7)) {
                withheld += w.get("deductionAmount").getAsDouble();
                insure += w.get("insuranceAmount").getAsDouble();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("freight", amount(driver, "freight"));
        o.addProperty("oilFee", amount(driver, "oilFee"));
        o.addProperty("vehicleNum", state.mine("vehicles", driver).size());
        o.addProperty("isCzDriver", driver.has("isCzDriver") && driver.get("isCzDriver").getAsBoolean());
        o.addProperty("auth", driver.get("verifyStatus").getAsInt() == 3);
        o.addProperty("unStartCount", unStart);
        o.addProperty("inProcessCount", inProcess);
        o.addProperty("totalWithheld", Math.round(withheld * 100) / 100.0);
        o.addProperty("insureMoney", Math.round(insure * 100) / 100.0);
        o.addProperty("scoreBalance", amount(driver, "score"));
        // 新注册的司机还没有信用分
        if (driver.has("creditScore")) {
            int credit = driver.get("creditScore").getAsInt();
            o.addProperty("creditScore", credit);
            o.addProperty("creditComment", credit >= 90 ? "信用极好" : credit >= 80 ? "信用良好" : "信用一般");
        }
        o.addProperty("waitingTaskNum", waiting);
        o.addProperty("allWaitingTaskNum", waiting);
        return o;
    }

    /** 账户余额: 运费、油费、保证金, 待扣的信息费与保费由未取消的运单算出。 */
    private static JsonObject balance(State state, JsonObject driver) {
        double withheld = 0;
        double insure = 0;
        for (JsonObject w : state.mine("waybills", driver)) {
            if (!Waybills.isStatus(w, 7)) {
                withheld += w.get("deductionAmount").getAsDouble();
                insure += w.get("insuranceAmount").getAsDouble();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("mainBalance", amount(driver, "freight"));
        o.addProperty("oilBalance", amount(driver, "oilFee"));
        o.addProperty("deposit", amount(driver, "depositAvailable"));
        o.addProperty("withdrawable", amount(driver, "freight"));
        o.addProperty("rebateBalance", 0);
        o.addProperty("infoFeeWithheld", Math.round(withheld * 100) / 100.0);
        o.addProperty("insureWithheld", Math.round(insure * 100) / 100.0);
        o.addProperty("totalWithheld", Math.round((withheld + insure) * 100) / 100.0);
        o.addProperty("total", amount(driver, "freight") + amount(driver, "oilFee"));
        o.add("bankTotal", new JsonArray());
        o.add("details", new JsonArray());
        o.add("pendingPayOrderIds", new JsonArray());
        return o;
    }

    /** 司机的金额或积分, 没有时为 0。 */
    private static double amount(JsonObject driver, String key) {
        return driver.has(key) ? driver.get(key).getAsDouble() : 0;
    }

    /** 一组消息: 未读数和最新一条的标题; 政策新闻不分司机, 按资讯条数算。 */
    private static JsonObject group(State state, JsonObject driver, String kind, int key, String title) {
        boolean news = "notice".equals(kind) && key == 3;
        int count = 0;
        JsonObject newest = null;
        for (JsonElement e : state.table(news ? "news" : "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!news && !(driver.get("id").equals(m.get("driverId")) && kind.equals(m.get("kind").getAsString())
                    && m.get("key").getAsInt() == key)) {
                continue;
            }
            count += news || !m.get("read").getAsBoolean() ? 1 : 0;
            if (newest == null || m.get("createTime").getAsLong() > newest.get("createTime").getAsLong()) {
                newest = m;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("key", key);
        o.addProperty("count", count);
        o.addProperty("title", title);
        o.addProperty("desc", newest == null ? "" : newest.get("title").getAsString());
        return o;
    }
}
