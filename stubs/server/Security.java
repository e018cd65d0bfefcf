package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身服务器: 安全中心的接口 (银行账户列表、销户短信与验证, 注销前的账户状态、同意删除协议、注销司机)。
 */
final class Security {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Security() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        // 司机 id -> 待验证的销户申请 (corpSerno、smsSendNo、code)
        Map<String, JsonObject> closing = new HashMap<>();
        server.route("common/v2.0/account/listBankAccounts", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : state.mine("bankAccounts", Accounts.loggedIn(state, r))) {
                if (r.param("bankType") == null || r.param("bankType").equals(a.get("bankType").getAsString())) {
                    list.add(a);
                }
            }
            return list;
        });
        server.route("driver/icbc/v1.0/account/close", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> accounts = state.mine("bankAccounts", driver);
            JsonObject apply = new JsonObject();
            if (accounts.isEmpty()) {
                // 没有要销的账户: 不发短信
                return apply;
            }
            for (JsonObject a : accounts) {
                if (a.get("balance").getAsDouble() > 0) {
                    throw new PlatformServer.Failure(400, "账户余额不为零, 请先提现");
                }
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            apply.addProperty("corpSerno", "CS" + state.newId());
            apply.addProperty("smsSendNo", "SMS" + state.newId());
            server.console.println("[后台替身] 短信验证码 " + driver.get("driverTel").getAsString() + ": " + code);
            JsonObject pending = apply.deepCopy();
            pending.addProperty("code", code);
            closing.put(driver.get("id").getAsString(), pending);
            return apply;
        });
        server.route("driver/icbc/v1.0/account/closeSmsVerify", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject pending = closing.get(driver.get("id").getAsString());
            if (pending == null || !pending.get("corpSerno").getAsString().equals(r.param("corpSerno"))
                    || !pending.get("smsSendNo").getAsString().equals(r.param("smsSendNo"))) {
                throw new PlatformServer.Failure(400, "请先申请销户");
            }
            if (!pending.get("code").getAsString().equals(r.param("verifyCode"))) {
                throw new PlatformServer.Failure(400, "验证码错误");
            }
            closing.remove(driver.get("id").getAsString());
            // 销户: 这位司机的银行账户都关闭
            for (JsonObject a : state.mine("bankAccounts", driver)) {
                state.table("bankAccounts").remove(a);
            }
            return new JsonPrimitive(true);
        });
        server.route("dywl/driver/driver/deleteInfo", r -> status(state, Accounts.loggedIn(state, r)));
        server.route("dywl/driver/driver/agreeDelAgreement", r -> {
            Accounts.loggedIn(state, r).addProperty("agreeDelAgreement", true);
            return new JsonPrimitive(true);
        });
        server.route("dywl/driver/driver/removeDriver", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject s = status(state, driver);
            if (!s.get("isAgreeDelAgreement").getAsBoolean()) {
                throw new PlatformServer.Failure(400, "请先同意账户删除协议");
            }
            if (s.get("balance").getAsDouble() > 0) {
                throw new PlatformServer.Failure(400, "账户余额未清零, 暂不能注销");
            }
            if (!s.get("isClean").getAsBoolean() || !s.get("isDel").getAsBoolean()) {
                throw new PlatformServer.Failure(400, "财务账户未清空, 暂不能注销");
            }
            if (s.get("unSettleNum").getAsInt() > 0 || s.get("unloadNum").getAsInt() > 0) {
                throw new PlatformServer.Failure(400, "您有未完成的运单，暂不能注销");
            }
            remove(state, driver);
            return new JsonPrimitive(true);
        });
        // 未认证的司机直接注销
        server.route("driver/v1.0/remove", r -> {
            remove(state, Accounts.loggedIn(state, r));
            return new JsonPrimitive(true);
        });
    }

    /** 注销前的账户状态: 余额、协议、财务账户、未结算与待卸货的运单、处理中 (state 1) 的举报。 */
    private static JsonObject status(State state, JsonObject driver) {
        JsonObject o = new JsonObject();
        double balance = 0;
        for (String key : new String[]{"freight", "oilFee"}) {
            balance += driver.has(key) ? driver.get(key).getAsDouble() : 0;
        }
        o.addProperty("balance", balance);
        o.addProperty("isAgreeDelAgreement", driver.has("agreeDelAgreement") && driver.get("agreeDelAgreement").getAsBoolean());
        List<JsonObject> accounts = state.mine("bankAccounts", driver);
        boolean clean = true;
        for (JsonObject a : accounts) {
            clean &= a.get("balance").getAsDouble() == 0;
        }
        o.addProperty("isClean", clean);
        o.addProperty("isDel", accounts.isEmpty());
        int unSettle = 0;
        int unload = 0;
        for (JsonObject w : state.mine("waybills", driver)) {
            // 未结算的运单 (运单列表的 317); 待卸货的另计
            unSettle += Waybills.matches(w, "317") ? 1 : 0;
            unload += Waybills.isStatus(w, 3) ? 1 : 0;
        }
        o.addProperty("unSettleNum", unSettle);
        o.addProperty("unloadNum", unload);
        int processing = 0;
        for (JsonObject i : state.mine("informs", driver)) {
            processing += i.get("state").getAsInt() == 1 ? 1 : 0;
        }
        o.addProperty("processNum", processing);
        return o;
    }

    /** 注销: 司机和他的令牌都不再有效, 再登录时查无此人。 */
    private static void remove(State state, JsonObject driver) {
        String phone = driver.get("driverTel").getAsString();
        state.drivers.remove(phone);
        state.codes.remove(phone);
        state.tokens.values().removeIf(phone::equals);
        state.refreshTokens.values().removeIf(phone::equals);
    }
}
