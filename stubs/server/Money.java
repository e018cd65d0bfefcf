package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 替身服务器: 钱的接口 (银行卡、支付密码、提现前的校验与人脸核身记录、提现、资金明细)。
 * 司机的运费余额是 drivers 的 freight, 支付密码是 payPassword (应用传来的原样, 6 位数字);
 * 银行卡记在 bankCards, 提现等收支记在 statements, 人脸核身记录记在 faceRecords (都带 driverId)。
 * 卡 bin 对应的银行来自 platform.json 的 banks。短信验证码打印在替身的控制台。
 */
final class Money {

    private static final Random RANDOM = new Random();
    /** 支付密码一天可错的次数。 */
    private static final int PAY_PASSWORD_TRIES = 5;

    private Money() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        for (String v : new String[]{"v1.0"}) {
            server.route("driver/bank_card/" + v + "/bank_cards", r -> cards(state, Accounts.loggedIn(state, r)));
            server.route("driver/bank_card/" + v + "/checkCarkBin", r -> cardBin(state, r.param("cardNo")));
            server.route("driver/bank_card/" + v + "/bind", r -> bind(server, Accounts.loggedIn(state, r), r));
            server.route("driver/bank_card/" + v + "/unbind", r -> {
                // 解绑: 主卡解绑后, 剩下的第一张卡成为主卡
                JsonObject driver = Accounts.loggedIn(state, r);
                JsonObject card = card(state, driver, r.param("id"));
                state.table("bankCards").remove(card);
                List<JsonObject> rest = state.mine("bankCards", driver);
                if (card.get("mainCard").getAsBoolean() && !rest.isEmpty()) {
                    rest.get(0).addProperty("mainCard", true);
                }
                return mainCard(rest);
            });
            server.route("driver/bank_card/" + v + "/set_maincard", r -> {
                JsonObject driver = Accounts.loggedIn(state, r);
                JsonObject card = card(state, driver, r.param("id"));
                for (JsonObject c : state.mine("bankCards", driver)) {
                    c.addProperty("mainCard", c == card);
                }
                return mainCard(state.mine("bankCards", driver));
            });
            server.route("common/" + v + "/pay_password/verify_code", r -> {
                // 设置或重置支付密码的短信验证码, 发到司机的手机上
                sendCode(server, Accounts.loggedIn(state, r).get("driverTel").getAsString());
                return new JsonPrimitive("REQ" + state.newId());
            });
            server.route("common/" + v + "/pay_password/verify_code/check", r -> {
                JsonObject driver = Accounts.loggedIn(state, r);
                checkCode(state, driver.get("driverTel").getAsString(), r.param("verifyCode"));
                return new JsonPrimitive(true);
            });
            server.route("common/" + v + "/pay_password/set", r -> {
                // 设置 (重置) 支付密码: 要有刚发的验证码, 6 位数字
                JsonObject driver = Accounts.loggedIn(state, r);
                checkCode(state, driver.get("driverTel").getAsString(), r.param("verifyCode"));
                String password = r.param("password");
                if (password == null || !password.matches("\\d{6}")) {
                    throw new PlatformServer.Failure(400, "支付密码须为6位数字");
                }
                driver.addProperty("payPassword", password);
                driver.addProperty("payPasswordFails", 0);
                state.codes.remove(driver.get("driverTel").getAsString());
                return new JsonPrimitive(true);
            });
            server.route("common/" + v + "/pay_password/remain/fail_count",
                    r -> new JsonPrimitive(PAY_PASSWORD_TRIES - fails(Accounts.loggedIn(state, r))));
            server.route("common/" + v + "/check_verify_status", r -> {
                // 本次提现是否已刷脸通过: 没有通过的记录时 status 为 false、msg 为空 (要刷脸)
                JsonObject o = new JsonObject();
                o.addProperty("status", facePassed(state, Accounts.loggedIn(state, r)));
                o.add("msg", null);
                return o;
            });
            server.route("common/" + v + "/face_verify/get_properties", r -> {
                // 刷脸的参数: 每次一个新的 orderNo (核身记录以它为键)
                JsonObject driver = Accounts.loggedIn(state, r);
                String orderNo = "AFR" + state.newId();
                JsonObject o = new JsonObject();
                o.addProperty("appid", "driver-afr");
                o.addProperty("faceId", "face" + orderNo);
                o.addProperty("orderNo", orderNo);
                o.addProperty("licence", "");
                o.addProperty("openApiNonce", orderNo);
                o.addProperty("openApiSign", "");
                JsonObject record = new JsonObject();
                record.addProperty("id", orderNo);
                record.add("driverId", driver.get("id"));
                record.addProperty("verifyResult", false);
                state.table("faceRecords").add(record);
                return o;
            });
            server.route("common/" + v + "/save_verify_record", r -> {
                // 刷脸结果: 记在这次的核身记录上
                JsonObject driver = Accounts.loggedIn(state, r);
                for (JsonObject f : state.mine("faceRecords", driver)) {
                    if (f.get("id").getAsString().equals(r.param("outOrderNo"))) {
                        f.addProperty("verifyResult", Boolean.parseBoolean(r.param("verifyResult")));
                    }
                }
                return new JsonPrimitive(true);
            });
        }
        server.route("driver/bank_card/v1.0/bind_reserved_tel", rq -> {
            // 应用把短信验证码放在 telephone 里传来: 对上这张卡的验证码后, 卡验证通过, 预留手机号为司机的手机号
            JsonObject owner = Accounts.loggedIn(state, rq);
            JsonObject c = card(state, owner, rq.param("id"));
            checkCode(state, "card" + c.get("id").getAsString(), rq.param("telephone"));
            state.codes.remove("card" + c.get("id").getAsString());
            c.addProperty("isChecked", 2);
            c.addProperty("authStatus", 2);
            c.add("bankReservedTel", owner.get("driverTel"));
            return new JsonObject();
        });
        server.route("common/whiteList/get", r -> {
            // 转账给他人的白名单: 司机有 transferWhiteList 时开通
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("partyId", driver.get("id").getAsLong());
            o.add("partyName", driver.get("driverName"));
            o.add("partyPhone", driver.get("driverTel"));
            o.addProperty("type", r.param("type", 0));
            o.addProperty("enabled", driver.has("transferWhiteList") && driver.get("transferWhiteList").getAsBoolean());
            return o;
        });
        server.route("dywl/pay/pay/requestNo", r -> {
            Accounts.loggedIn(state, r);
            return new JsonPrimitive("REQ" + state.newId());
        });
        server.route("dywl/pay/cashOut/cashOutCheck", r -> {
            // 有正在出金的提现时不能再提
            Accounts.loggedIn(state, r);
            return new JsonPrimitive(true);
        });
        server.route("dywl/pay/cashOut/withdrawValidatorCertificate", r -> {
            // 提现要的证件: 司机未认证或没交从业资格证时要资格证, 没有认证通过的车辆或车缺道路运输证时要运输证
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("needQualificationCertificate", driver.get("verifyStatus").getAsInt() != 3
                    || Vehicles.lacks(driver, "driverDocList", "4"));
            o.addProperty("needVehicleCertificate", !hasVehicle(state, driver) || Vehicles.lackSupply(state, driver));
            return o;
        });
        server.route("dywl/pay/cashOut/withdrawValidator", r -> {
            // 四要素: 卡是司机本人已验证的卡; 提现都要先刷脸 (风控)
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject card = ownCard(state, driver, r.param("cardId"));
            JsonObject o = new JsonObject();
            o.addProperty("fourElementCheck", card != null);
            o.addProperty("msg", card == null ? "银行卡与本人信息不符" : "");
            o.addProperty("riskControl", true);
            o.addProperty("countRule", 1);
            o.addProperty("needQualificationCertificate", false);
            o.addProperty("needVehicleCertificate", false);
            return o;
        });
        server.route("dywl/pay/cashOut/personal", r -> withdraw(state, Accounts.loggedIn(state, r), r));
        server.route("common/businessStatement/v1.0/pageList", r -> {
            // 收支明细: 这个月的, 新的在前; businessTypeCategory 1 只看收入, -1 只看支出
            String category = r.param("businessTypeCategory");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : month(state, Accounts.loggedIn(state, r), r)) {
                int type = s.get("businessType").getAsInt();
                if (!"1".equals(category) && !"-1".equals(category) || Integer.parseInt(category) * type > 0) {
                    rows.add(s);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("common/businessStatement/v1.0/statistics", r -> {
            // 这个月的收入、支出合计 (失败的提现不算)
            double income = 0;
            double expenditure = 0;
            for (JsonObject s : month(state, Accounts.loggedIn(state, r), r)) {
                double amount = s.get("transactionStatus").getAsInt() == 1 ? s.get("transactionAmount").getAsDouble() : 0;
                income += s.get("businessType").getAsInt() > 0 ? amount : 0;
                expenditure += s.get("businessType").getAsInt() < 0 ? amount : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("income", String.valueOf(round(income)));
            o.addProperty("expenditure", String.valueOf(round(expenditure)));
            return o;
        });
    }

    /** 司机的银行卡, 主卡在前。 */
    private static JsonArray cards(State state, JsonObject driver) {
        JsonArray list = new JsonArray();
        for (JsonObject c : state.mine("bankCards", driver)) {
            if (c.get("mainCard").getAsBoolean()) {
                list.add(c);
            }
        }
        for (JsonObject c : state.mine("bankCards", driver)) {
            if (!c.get("mainCard").getAsBoolean()) {
                list.add(c);
            }
        }
        return list;
    }

    /** 卡 bin: 卡号开头对上 banks 里的一家银行。 */
    private static JsonObject cardBin(State state, String cardNo) throws PlatformServer.Failure {
        for (JsonElement e : state.table("banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (cardNo != null && cardNo.startsWith(bank.get("bin").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("cardNo", cardNo);
                o.add("bankName", bank.get("bankName"));
                return o;
            }
        }
        throw new PlatformServer.Failure(400, "无法识别的银行卡号");
    }

    /**
     * 绑定本人的卡: 持卡人、身份证要与司机相同, 卡号不能重复; 第一张卡为主卡。
     * 绑定后向司机的手机发验证码, 在卡上填入验证码 (bind_reserved_tel) 后卡才可用于提现。
     */
    private static JsonObject bind(PlatformServer server, JsonObject driver, PlatformServer.Request r)
            throws PlatformServer.Failure {
        State state = server.state;
        String cardNo = r.param("bankNo");
        JsonObject bin = cardBin(state, cardNo);
        if (!driver.get("driverName").getAsString().equals(r.param("accountName"))
                || !driver.get("idcard").getAsString().equalsIgnoreCase(String.valueOf(r.param("idcardNo")))) {
            throw new PlatformServer.Failure(400, "持卡人须为司机本人");
        }
        for (JsonObject c : state.mine("bankCards", driver)) {
            if (c.get("bankCardNo").getAsString().equals(cardNo)) {
                throw new PlatformServer.Failure(400, "该银行卡已绑定");
            }
        }
        if (state.mine("bankCards", driver).size() >= 5) {
            throw new PlatformServer.Failure(400, "最多绑定5张银行卡");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", state.newId());
        card.add("driverId", driver.get("id"));
        card.addProperty("type", 1);
        card.addProperty("bankCardNo", cardNo);
        card.add("bankCardOwerName", driver.get("driverName"));
        card.add("bankCardOwerIdcard", driver.get("idcard"));
        card.add("bankName", bin.get("bankName"));
        card.addProperty("bankIcon", "");
        card.addProperty("bindStatus", 1);
        card.addProperty("mainCard", state.mine("bankCards", driver).isEmpty());
        card.addProperty("owerId", driver.get("id").getAsInt());
        card.add("owerName", driver.get("driverName"));
        card.add("owerPhone", driver.get("driverTel"));
        card.addProperty("owerType", 1);
        card.addProperty("selfBank", true);
        card.addProperty("status", 1);
        // 1 待短信验证, 2 已验证
        card.addProperty("isChecked", 1);
        card.addProperty("authStatus", 1);
        card.addProperty("bankReservedTel", "");
        state.table("bankCards").add(card);
        // 验证码发到司机的手机上, 按卡记下
        server.state.codes.put("card" + card.get("id").getAsString(), sendCode(server, driver.get("driverTel").getAsString()));
        return new JsonObject();
    }

    /**
     * 提现到本人的卡: 支付密码 (错 5 次当天不能再试)、本次已刷脸通过、金额不超过可提现的运费;
     * 扣减运费余额, 记一条提现 (businessType -1) 的收支明细。
     */
    private static JsonObject withdraw(State state, JsonObject driver, PlatformServer.Request r)
            throws PlatformServer.Failure {
        JsonObject card = ownCard(state, driver, r.param("cardId"));
        double amount = round(Double.parseDouble(String.valueOf(r.param("amount"))));
        double freight = driver.has("freight") ? driver.get("freight").getAsDouble() : 0;
        if (card == null) {
            throw new PlatformServer.Failure(400, "银行卡不可用");
        }
        if (fails(driver) >= PAY_PASSWORD_TRIES) {
            throw new PlatformServer.Failure(400, "支付密码连续输入错误超限，请在明日再次尝试支付操作");
        }
        if (!driver.has("payPassword") || !driver.get("payPassword").getAsString().equals(r.param("payPassword"))) {
            driver.addProperty("payPasswordFails", fails(driver) + 1);
            throw new PlatformServer.Failure(400, "支付密码错误，还可输入" + (PAY_PASSWORD_TRIES - fails(driver)) + "次");
        }
        driver.addProperty("payPasswordFails", 0);
        if (!facePassed(state, driver)) {
            throw new PlatformServer.Failure(400, "请先完成人脸验证");
        }
        if (amount <= 0 || amount > freight) {
            throw new PlatformServer.Failure(400, "可提现金额不足");
        }
        driver.addProperty("freight", round(freight - amount));
        // 一次刷脸只用于一次提现
        for (JsonObject f : state.mine("faceRecords", driver)) {
            f.addProperty("used", true);
        }
        long now = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(state.newId()));
        s.add("driverId", driver.get("id"));
        s.addProperty("businessType", -1);
        s.add("businessSerialNo", r.body.get("requestNo"));
        s.addProperty("transactionAmount", String.valueOf(amount));
        s.addProperty("transactionStatus", 1);
        s.addProperty("transactionTime", now);
        s.addProperty("createTime", now);
        s.addProperty("updateTime", now);
        s.add("bankAccountName", card.get("bankCardOwerName"));
        s.add("bankAccountNo", card.get("bankCardNo"));
        s.add("bankName", card.get("bankName"));
        s.addProperty("partyId", driver.get("id").getAsLong());
        s.add("partyName", driver.get("driverName"));
        s.add("partyPhone", driver.get("driverTel"));
        s.addProperty("partyType", 1);
        s.addProperty("companyId", r.param("companyId", 0));
        s.addProperty("remark", "");
        state.table("statements").add(s);
        return s;
    }

    /** 司机的一张卡, 没有时回答错误。 */
    private static JsonObject card(State state, JsonObject driver, String id) throws PlatformServer.Failure {
        for (JsonObject c : state.mine("bankCards", driver)) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        throw new PlatformServer.Failure(400, "银行卡不存在");
    }

    /** 司机本人已短信验证的卡, 没有时为 null。 */
    private static JsonObject ownCard(State state, JsonObject driver, String id) {
        for (JsonObject c : state.mine("bankCards", driver)) {
            if (c.get("id").getAsString().equals(id) && c.get("isChecked").getAsInt() == 2) {
                return c;
            }
        }
        return null;
    }

    /** 解绑、设主卡的回答: 现在的主卡, 没有卡时为空。 */
    private static JsonObject mainCard(List<JsonObject> cards) {
        JsonObject o = new JsonObject();
        for (JsonObject c : cards) {
            if (c.get("mainCard").getAsBoolean()) {
                o.addProperty("id", c.get("id").getAsString());
                o.add("bankNo", c.get("bankCardNo"));
                o.add("bankIcon", c.get("bankIcon"));
                o.add("accountName", c.get("bankCardOwerName"));
                o.add("bankName", c.get("bankName"));
            }
        }
        return o;
    }

    /** 最近一次刷脸通过且还没用于提现。 */
    private static boolean facePassed(State state, JsonObject driver) {
        List<JsonObject> records = state.mine("faceRecords", driver);
        JsonObject last = records.isEmpty() ? null : records.get(records.size() - 1);
        return last != null && last.get("verifyResult").getAsBoolean() && !last.has("used");
    }

    /** 今天错了几次支付密码。 */
    private static int fails(JsonObject driver) {
        return driver.has("payPasswordFails") ? driver.get("payPasswordFails").getAsInt() : 0;
    }

    /** 司机在 transactionMonth (那个月里的一个时刻, 毫秒) 那个月的收支, 新的在前。 */
    private static List<JsonObject> month(State state, JsonObject driver, PlatformServer.Request r) {
        ZoneId zone = ZoneId.systemDefault();
        String at = r.param("transactionMonth");
        YearMonth month = YearMonth.from(Instant.ofEpochMilli(at == null ? System.currentTimeMillis() : Long.parseLong(at)).atZone(zone));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : state.mine("statements", driver)) {
            if (YearMonth.from(Instant.ofEpochMilli(s.get("transactionTime").getAsLong()).atZone(zone)).equals(month)) {
                rows.add(s);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("transactionTime").getAsLong(), a.get("transactionTime").getAsLong()));
        return rows;
    }

    /** 发一条短信验证码 (打印在替身的控制台), 回答验证码。 */
    private static String sendCode(PlatformServer server, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        server.state.codes.put(phone, code);
        server.console.println("[后台替身] 短信验证码 " + phone + ": " + code);
        return code;
    }

    private static void checkCode(State state, String phone, String code) throws PlatformServer.Failure {
        if (code == null || !code.equals(state.codes.get(phone))) {
            throw new PlatformServer.Failure(400, "验证码错误");
        }
    }

    /** 司机名下有认证通过 (7) 的车辆。 */
    private static boolean hasVehicle(State state, JsonObject driver) {
        for (JsonObject v : state.mine("vehicles", driver)) {
            if (v.get("verifyStatus").getAsInt() == 7) {
                return true;
            }
        }
        return false;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
