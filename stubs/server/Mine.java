package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替身服务器: "我的"页与首页的接口 (个人中心头部、欺诈举报、消息未读数、运输合同签署)。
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
