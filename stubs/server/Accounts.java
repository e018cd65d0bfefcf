package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 替身服务器: 启动与登录的接口 (版本检查、短信验证码、验证码或密码登录、忘记与设置密码、刷新令牌、退出登录、司机信息、设置开关、更换手机号)。
 */
final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        PlatformServer.Route upgrade = r -> {
            // 与应用报上来的版本 (app-version 头) 比较
            JsonObject latest = state.data.getAsJsonObject("app").deepCopy();
            String reported = r.header("app-version");
            if (reported != null && reported.equals(latest.get("versionName").getAsString())) {
                latest.addProperty("status", 0);
            }
            return latest;
        };
        server.route("common/app/upgrade", upgrade);
        server.route("common/app/v2/upgrade", upgrade);
        server.route("common/verify/code", r -> sendCode(server, phoneOf(r)));
        server.route("common/forget_password/verify_code", r -> {
            String phone = phoneOf(r);
            if (!state.drivers.containsKey(phone)) {
                throw new PlatformServer.Failure(400, "该手机号未注册");
            }
            return sendCode(server, phone);
        });
        server.route("common/forget_password/verify_code/check", r -> {
            // 验证码不对时回答错误 (应用把错误信息提示出来)
            if (!codeMatches(state, phoneOf(r), r.param("verifyCode"))) {
                throw new PlatformServer.Failure(400, "验证码错误");
            }
            return new JsonPrimitive(true);
        });
        PlatformServer.Route login = r -> {
            String phone = phoneOf(r);
            String password = r.param("password");
            JsonObject driver;
            if (password != null && !password.isEmpty()) {
                driver = state.drivers.get(phone);
                if (driver == null || !driver.has("password")
                        || !password.equalsIgnoreCase(driver.get("password").getAsString())) {
                    throw new PlatformServer.Failure(400, "账号或密码错误");
                }
            } else {
                if (!codeMatches(state, phone, r.param("verifyCode"))) {
                    throw new PlatformServer.Failure(400, "验证码错误");
                }
                state.codes.remove(phone);
                driver = state.driver(phone);
            }
            JsonObject entity = state.issueTokens(phone);
            entity.addProperty("hasLoginPassword", driver.has("password"));
            return entity;
        };
        server.route("common/login", login);
        server.route("common/login_without_register", login);
        server.route("common/refresh_token", r -> {
            String phone = state.refreshTokens.remove(String.valueOf(r.param("refreshToken")));
            if (phone == null) {
                throw new PlatformServer.Failure(400, "登录已过期, 请重新登录");
            }
            state.tokens.remove(r.param("accessToken"));
            return state.issueTokens(phone);
        });
        server.route("common/logout", r -> {
            // 退出登录: 这个令牌作废
            return new JsonPrimitive(state.tokens.remove(String.valueOf(r.header("access-token"))) != null);
        });
        PlatformServer.Route setPassword = r -> {
            JsonObject driver = state.byToken(r.header("access-token"));
            String phone = r.param("username") != null ? r.param("username") : r.param("telephone");
            if (driver == null && phone != null && codeMatches(state, phone, r.param("verifyCode"))) {
                driver = state.drivers.get(phone);
                state.codes.remove(phone);
            }
            if (driver == null) {
                throw new PlatformServer.Failure(401, "请先登录");
            }
            String password = r.param("password") != null ? r.param("password") : r.param("newPassword");
            if (password == null || password.isEmpty()) {
                throw new PlatformServer.Failure(400, "密码不能为空");
            }
            // 应用用 DES 加密新密码; 存成登录时传来的 MD5
            driver.addProperty("password", md5(des(password)));
            return new JsonPrimitive(true);
        };
        server.route("common/v2.0/set_login_password", setPassword);
        server.route("common/v2.0/forget_password/new_password", setPassword);
        // 设置页: 个性化推送与推荐两个开关, 是否设过支付密码
        String[] switches = {"personalizedMessagePush", "personalizedContentRecommend"};
        server.route("driver/v1.0/get_set", r -> {
            JsonObject driver = loggedIn(state, r);
            JsonObject set = new JsonObject();
            for (String s : switches) {
                set.add(s, driver.get(s));
            }
            return set;
        });
        server.route("driver/v1.0/update_set", r -> {
            JsonObject driver = loggedIn(state, r);
            for (String s : switches) {
                if (r.param(s) != null) {
                    driver.addProperty(s, Boolean.parseBoolean(r.param(s)));
                }
            }
            return new JsonPrimitive(true);
        });
        // 更换手机号: 原号码收码、验码 (验过的码作 oldCode 带到下一步), 新号码收码、验码, 最后改号
        Set<String> verifiedNewTels = new HashSet<>();
        server.route("driver/v1.0/send_code_to_oldTel_notLogin", r -> {
            String oldTel = String.valueOf(r.param("oldTel"));
            if (!state.drivers.containsKey(oldTel)) {
                throw new PlatformServer.Failure(400, "该手机号未注册");
            }
            sendCode(server, oldTel);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/check_oldTel_code_notLogin", r -> {
            if (!codeMatches(state, r.param("oldTel"), r.param("oldCode"))) {
                throw new PlatformServer.Failure(400, "验证码错误");
            }
            return new JsonPrimitive(r.param("oldCode"));
        });
        server.route("driver/v1.0/send_code_to_newTel_notLogin", r -> {
            if (!codeMatches(state, r.param("oldTel"), r.param("oldCode"))) {
                throw new PlatformServer.Failure(400, "原手机号未验证");
            }
            String newTel = String.valueOf(r.param("newTel"));
            if (!newTel.matches("1\\d{10}")) {
                throw new PlatformServer.Failure(400, "手机号格式有误");
            }
            if (state.drivers.containsKey(newTel)) {
                throw new PlatformServer.Failure(400, "该手机号已注册");
            }
            sendCode(server, newTel);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/check_newTel_code_notLogin", r -> {
            String tel = r.param("tel");
            if (!codeMatches(state, tel, r.param("code"))) {
                throw new PlatformServer.Failure(400, "验证码错误");
            }
            state.codes.remove(tel);
            verifiedNewTels.add(tel);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/modify_tel", r -> {
            String oldTel = r.param("oldTel");
            String tel = r.param("tel");
            JsonObject driver = oldTel == null ? null : state.drivers.get(oldTel);
            if (driver == null || state.codes.remove(oldTel) == null || !verifiedNewTels.remove(tel)) {
                throw new PlatformServer.Failure(400, "请先验证原手机号和新手机号");
            }
            state.drivers.remove(oldTel);
            driver.addProperty("driverTel", tel);
            state.drivers.put(tel, driver);
            // 原号码的令牌作废
            state.tokens.values().removeIf(oldTel::equals);
            state.refreshTokens.values().removeIf(oldTel::equals);
            return new JsonPrimitive(true);
        });
        server.route("common/v1.0/pay_password/has_set", r -> new JsonPrimitive(loggedIn(state, r).has("payPassword")));
        PlatformServer.Route info = r -> publicInfo(state, loggedIn(state, r));
        server.route("driver/v1.0/get_info", info);
        server.route("driver/v2.0/get_info", info);
    }

    static JsonObject loggedIn(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject driver = state.byToken(r.header("access-token"));
        if (driver == null) {
            throw new PlatformServer.Failure(403, "登录已过期, 请重新登录");
        }
        return driver;
    }

    /** 司机信息, 不含密码; 带上他的车辆和保证金账户。 */
    static JsonObject publicInfo(State state, JsonObject driver) {
        JsonObject info = driver.deepCopy();
        info.remove("password");
        JsonArray vehicles = new JsonArray();
        for (JsonObject v : state.mine("vehicles", driver)) {
            JsonObject o = new JsonObject();
            o.add("vehicleId", v.get("id"));
            o.add("vehicleNo", v.get("vehicleNo"));
            o.addProperty("verifyStatus", v.get("verifyStatus").getAsInt());
            o.add("driverId", driver.get("id"));
            o.add("driverName", driver.get("driverName"));
            o.add("driverTel", driver.get("driverTel"));
            o.addProperty("isNormal", v.get("verifyStatus").getAsInt() == 7);
            vehicles.add(o);
        }
        info.add("vehicleList", vehicles);
        info.add("docList", driver.has("driverDocList") ? driver.get("driverDocList") : new JsonArray());
        JsonObject deposit = new JsonObject();
        deposit.addProperty("availableAmount", driver.has("depositAvailable") ? driver.get("depositAvailable").getAsInt() : 0);
        deposit.addProperty("freezeAmount", driver.has("depositFreeze") ? driver.get("depositFreeze").getAsInt() : 0);
        info.add("depositAccount", deposit);
        return info;
    }

    private static String phoneOf(PlatformServer.Request r) throws PlatformServer.Failure {
        String phone = r.param("telephone");
        if (phone == null || phone.isEmpty()) {
            phone = r.param("username");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new PlatformServer.Failure(400, "手机号格式有误");
        }
        return phone;
    }

    private static JsonObject sendCode(PlatformServer server, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        server.state.codes.put(phone, code);
        server.console.println("[后台替身] 短信验证码 " + phone + ": " + code);
        return null;
    }

    /** 解开应用 DesUtil 加密的密码 (与应用约定的密钥和偏移量)。 */
    private static String des(String text) throws PlatformServer.Failure {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                    new DESKeySpec("driverpw".getBytes())), new IvParameterSpec("20180601".getBytes()));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new PlatformServer.Failure(400, "密码格式有误");
        }
    }

    private static String md5(String text) throws PlatformServer.Failure {
        try {
            return String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new PlatformServer.Failure(500, "服务器内部错误");
        }
    }

    private static boolean codeMatches(State state, String phone, String code) {
        return code != null && code.equals(state.codes.get(phone));
    }
}
