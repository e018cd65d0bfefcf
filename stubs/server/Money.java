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
    private static final java.text.SimpleDateFormat TIME = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 支付密码一天可错的次数。 */
    private static final int PAY_PASSWORD_TRIES = 5;

    private Money() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        for (String v : new String[]{"v1.0"}) {
            server.route("driver/bank_card/" + v + "/bank_cards", r -> cards(state, Accounts.loggedIn(state, r), r));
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
                // 设置或重置支付密码的短信验证码, 发到司机的手机上; entity 是否已发出 (应用按布尔读)
                sendCode(server, Accounts.loggedIn(state, r).get("driverTel").getAsString());
                return new JsonPrimitive(true);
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
            // 有正在出金 (transactionStatus 0) 的提现或转账时不能再提
            for (JsonObject s : state.mine("statements", Accounts.loggedIn(state, r))) {
                if (s.get("businessType").getAsInt() < 0 && s.get("transactionStatus").getAsInt() == 0) {
                    return new JsonPrimitive(false);
                }
            }
            return new JsonPrimitive(true);
        });
        server.route("dywl/pay/cashOut/withdrawValidatorCertificate", r -> certificates(state, Accounts.loggedIn(state, r)));
        server.route("dywl/pay/cashOut/withdrawValidator", r -> {
            // 四要素: 卡是司机本人已验证的卡; 风控: 第一次提到这张卡时要先刷脸;
            // countRule: 今天第几次提现
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject card = ownCard(state, driver, r.param("cardId"));
            int today = 1;
            for (JsonObject s : state.mine("statements", driver)) {
                today += s.get("businessType").getAsInt() == -1 && s.get("transactionStatus").getAsInt() == 1
                        && s.get("transactionTime").getAsLong() >= State.today() ? 1 : 0;
            }
            JsonObject o = certificates(state, driver);
            o.addProperty("fourElementCheck", card != null);
            o.addProperty("msg", card == null ? "银行卡与本人信息不符" : "");
            o.addProperty("riskControl", card != null && riskControl(state, driver, card));
            o.addProperty("countRule", today);
            return o;
        });
        server.route("dywl/pay/cashOut/personal", r -> withdraw(state, Accounts.loggedIn(state, r), r));
        server.route("common/v2.0/account_info", r -> {
            // 司机在各结算主体的账户 (与余额的 details 相同): 账号也是充值的收款账号; 有 bankType 时只列这一类
            JsonArray list = new JsonArray();
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement e : Mine.balance(state, driver, r).getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                if (r.param("bankType") == null || d.get("bankType").getAsString().equals(r.param("bankType"))) {
                    JsonObject a = new JsonObject();
                    a.add("accountNo", d.get("mainAccountNo"));
                    a.add("bankType", d.get("bankType"));
                    a.add("companyId", d.get("companyId"));
                    a.add("companyName", d.get("companyName"));
                    a.addProperty("companyType", 1);
                    a.add("mainBalance", d.get("mainBalance"));
                    a.add("paRechargeAccountName", driver.get("driverName"));
                    a.add("paRechargeAccountNo", d.get("mainAccountNo"));
                    list.add(a);
                }
            }
            if ("true".equals(r.param("queryPayAccountTypeFlg"))) {
                // 付款用的平台账户 (bankType 6, 不属于哪个结算主体): 余额就是运费余额
                JsonObject a = new JsonObject();
                a.addProperty("accountNo", "6" + driver.get("id").getAsString());
                a.addProperty("bankType", 6);
                a.addProperty("companyId", 0);
                a.addProperty("companyName", "运费账户");
                a.addProperty("companyType", 0);
                a.addProperty("mainBalance", amount(driver, "freight"));
                list.add(a);
            }
            return list;
        });
        registerTransfer(server);
        registerDeposit(server);
        registerDeductions(server);
        registerLoans(server);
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

    /** 司机的银行卡, 主卡在前; 有 self 时只列本人的 (true) 或收款人的 (false) 卡, 有 checkResult 时只列已 (未) 验证的。 */
    private static JsonArray cards(State state, JsonObject driver, PlatformServer.Request r) {
        JsonArray list = new JsonArray();
        for (boolean main : new boolean[]{true, false}) {
            for (JsonObject c : state.mine("bankCards", driver)) {
                if (c.get("mainCard").getAsBoolean() == main
                        && (r.param("self") == null || c.get("selfBank").getAsString().equals(r.param("self")))
                        && (r.param("checkResult") == null || (c.get("isChecked").getAsInt() == 2) == Boolean.parseBoolean(r.param("checkResult")))) {
                    // 工行融资只用司机本人已验证的卡
                    c.addProperty("icbcUsable", c.get("selfBank").getAsBoolean() && c.get("isChecked").getAsInt() == 2);
                    list.add(c);
                }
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
        boolean self = !"false".equals(r.param("selfBank"));
        if (self && (!driver.get("driverName").getAsString().equals(r.param("accountName"))
                || !driver.get("idcard").getAsString().equalsIgnoreCase(String.valueOf(r.param("idcardNo"))))) {
            throw new PlatformServer.Failure(400, "持卡人须为司机本人");
        }
        if (!self) {
            payee(driver, r.param("accountName"), r.param("idcardNo"));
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
        card.addProperty("bankCardOwerName", r.param("accountName"));
        card.addProperty("bankCardOwerIdcard", r.param("idcardNo"));
        card.add("bankName", bin.get("bankName"));
        card.addProperty("bankIcon", "");
        card.addProperty("bindStatus", 1);
        card.addProperty("mainCard", self && state.mine("bankCards", driver).isEmpty());
        card.addProperty("owerId", driver.get("id").getAsInt());
        card.add("owerName", driver.get("driverName"));
        card.add("owerPhone", driver.get("driverTel"));
        card.addProperty("owerType", 1);
        card.addProperty("selfBank", self);
        card.addProperty("status", 1);
        // 1 待验证 (本人的卡: 短信; 收款人的卡: 转账时四要素), 2 已验证
        card.addProperty("isChecked", 1);
        card.addProperty("authStatus", 1);
        card.addProperty("bankReservedTel", "");
        state.table("bankCards").add(card);
        if (self) {
            // 验证码发到司机的手机上, 按卡记下
            server.state.codes.put("card" + card.get("id").getAsString(), sendCode(server, driver.get("driverTel").getAsString()));
        }
        return new JsonObject();
    }

    /**
     * 提现到本人的卡: 支付密码 (错 5 次当天不能再试)、风控要刷脸时本次已刷脸通过、金额不超过可提现的运费;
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
        checkPayPassword(driver, r.param("payPassword"));
        if (riskControl(state, driver, card) && !facePassed(state, driver)) {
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
        JsonObject s = statement(state, driver, "statements", -1, amount, 1, "");
        s.add("businessSerialNo", r.body.get("requestNo"));
        s.add("bankAccountName", card.get("bankCardOwerName"));
        s.add("bankAccountNo", card.get("bankCardNo"));
        s.add("bankName", card.get("bankName"));
        s.addProperty("companyId", r.param("companyId", 0));
        return s;
    }

    /**
     * 付款 (提现、加油) 的支付密码: 没设过或不对时记一次错, 错满 5 次当天不能再试; 对了清零。
     */
    static void checkPayPassword(JsonObject driver, String given) throws PlatformServer.Failure {
        if (fails(driver) >= PAY_PASSWORD_TRIES) {
            throw new PlatformServer.Failure(400, "支付密码连续输入错误超限，请在明日再次尝试支付操作");
        }
        if (!driver.has("payPassword") || !driver.get("payPassword").getAsString().equals(given)) {
            driver.addProperty("payPasswordFails", fails(driver) + 1);
            throw new PlatformServer.Failure(400, "支付密码错误，还可输入" + (PAY_PASSWORD_TRIES - fails(driver)) + "次");
        }
        driver.addProperty("payPasswordFails", 0);
    }

    /**
     * 转给他人: 收款人的卡 (改、四要素校验)、法大大人脸、线下转账合同 (签署、签署状态)、转账申请。
     * 合同记在 transferContracts, 转账申请是一条 businessType -2、处理中 (transactionStatus 0) 的收支。
     */
    private static void registerTransfer(PlatformServer server) {
        State state = server.state;
        server.route("driver/bank_card/v1.0/edit_other_bankcard", r -> {
            // 改收款人的卡: 只能改自己名下、还没验证过的收款人卡
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject card = card(state, driver, r.param("id"));
            if (card.get("selfBank").getAsBoolean() || card.get("isChecked").getAsInt() == 2) {
                throw new PlatformServer.Failure(400, "该银行卡不能修改");
            }
            payee(driver, r.param("accountName"), r.param("idcardNo"));
            JsonObject bin = cardBin(state, r.param("bankNo"));
            card.addProperty("bankCardNo", r.param("bankNo"));
            card.add("bankName", bin.get("bankName"));
            card.addProperty("bankCardOwerName", r.param("accountName"));
            card.addProperty("bankCardOwerIdcard", r.param("idcardNo"));
            return new JsonObject();
        });
        server.route("common/bank_card/v1.0/verify_bankcard", r -> {
            // 四要素: 卡号认得出银行, 姓名、身份证号有效且不是司机本人; 通过后司机名下这张收款人卡为已验证
            JsonObject driver = Accounts.loggedIn(state, r);
            cardBin(state, r.param("bankNo"));
            payee(driver, r.param("accountName"), r.param("idcardNo"));
            for (JsonObject c : state.mine("bankCards", driver)) {
                if (!c.get("selfBank").getAsBoolean() && c.get("bankCardNo").getAsString().equals(r.param("bankNo"))) {
                    c.addProperty("isChecked", 2);
                }
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/contract/need_fdd_face_verify", r ->
                // 法大大用平台的实名认证: 司机已实名 (realStatus 1) 时不用再刷脸 (回答 true 即可签署)
                new JsonPrimitive("1".equals(Accounts.loggedIn(state, r).get("realStatus").getAsString())));
        server.route("driver/carriage_offline_transfer_contract/sign", r -> {
            // 起草一份转账协议 (待签署), 回答协议 id 和替身上的签署页
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject c = new JsonObject();
            c.addProperty("id", state.newId());
            c.add("driverId", driver.get("id"));
            for (String k : new String[]{"receiveName", "receiveIdcard", "receiveBankNo", "receiveTel", "transferAmount"}) {
                c.addProperty(k, r.param(k));
            }
            c.addProperty("signed", false);
            state.table("transferContracts").add(c);
            String page = "/contract/carriage_offline/" + c.get("id").getAsString() + ".html";
            server.files.put(page, ("<html><body><p>线下转账协议: 转给 " + r.param("receiveName") + " " + r.param("transferAmount")
                    + " 元</p><a href=\"" + page + "?signed=1\">签署</a></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("signUrl", "http://" + r.header("host") + page);
            return o;
        });
        server.route("driver/carriage_offline_transfer_contract/update_contract_status", r -> {
            // 签署页回来后同步签署状态: 司机自己的协议记为已签署
            JsonObject c = state.row("transferContracts", r.param("id"));
            if (c == null || !c.get("driverId").equals(Accounts.loggedIn(state, r).get("id"))) {
                return new JsonPrimitive(false);
            }
            c.addProperty("signed", true);
            return new JsonPrimitive(true);
        });
        server.route("dywl/offline_cashout/driver/apply", r -> {
            // 转账申请: 支付密码, 已签署且收款人、金额与申请一致的协议, 金额不超过运费余额; 扣运费, 记一条处理中的转出
            JsonObject driver = Accounts.loggedIn(state, r);
            Money.checkPayPassword(driver, r.param("payPassword"));
            JsonObject c = state.row("transferContracts", r.param("authContractId"));
            if (c == null || !c.get("driverId").equals(driver.get("id")) || !c.get("signed").getAsBoolean()
                    || !c.get("receiveBankNo").getAsString().equals(r.param("receiveBankCardNo"))
                    || Double.parseDouble(c.get("transferAmount").getAsString()) != Double.parseDouble(r.param("amount"))) {
                throw new PlatformServer.Failure(400, "请先签署转账协议");
            }
            double amount = round(Double.parseDouble(r.param("amount")));
            double freight = driver.has("freight") ? driver.get("freight").getAsDouble() : 0;
            if (amount <= 0 || amount > freight) {
                throw new PlatformServer.Failure(400, "可提现金额不足");
            }
            driver.addProperty("freight", round(freight - amount));
            // 转给他人在线下处理, 处理中 (transactionStatus 0)
            JsonObject s = statement(state, driver, "statements", -2, amount, 0, "转给" + r.param("receiverName"));
            s.addProperty("businessSerialNo", r.param("requestNo"));
            s.addProperty("oppositeName", r.param("receiverName"));
            s.addProperty("bankAccountName", r.param("receiverName"));
            s.addProperty("bankAccountNo", r.param("receiveBankCardNo"));
            s.addProperty("bankName", r.param("receiveBankName"));
            s.addProperty("companyId", r.param("companyId", 0));
            return new JsonPrimitive(Long.parseLong(s.get("id").getAsString()));
        });
    }

    /**
     * 保证金: 司机可用的保证金是 depositAvailable, 提取中的是 depositFreeze; 每笔缴纳是 depositApplies 里的一条
     * (payType 6 运费余额, 7 微信; remainFreezeAmount 为还没提取的部分), 保证金的收支记在 depositStatements
     * (businessType 34 缴纳, -34 提取)。微信支付的单子记在 wxOrders, 只有测试自己把 paid 设为 true 才算付了。
     */
    private static void registerDeposit(PlatformServer server) {
        State state = server.state;
        server.route("driver/deposit_account/v1.0/pageList", r -> {
            List<JsonObject> rows = state.mine("depositStatements", Accounts.loggedIn(state, r));
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            for (JsonObject s : rows) {
                s.add("transactionTime", s.get("createTime"));
            }
            return PlatformServer.page(rows, r);
        });
        server.route("dywl/pay/account_deposit_apply/list", r -> {
            // 还有没提取部分的缴纳单 (statusList: 单子的状态, 1 为有效)
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : state.mine("depositApplies", Accounts.loggedIn(state, r))) {
                if (("," + r.param("statusList") + ",").contains("," + a.get("status").getAsString() + ",")
                        && a.get("remainFreezeAmount").getAsDouble() > 0) {
                    a.add("applyTime", a.get("createTime"));
                    rows.add(a);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/deposit_account/v1.0/unfreeze_deposit", r -> {
            // 提取: 2 上一笔还在提取中; -1 余下的不够未完成运单要的保证金; 1 运费余额缴的退回运费;
            // 0 微信缴的原路退回 (提取中)
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject apply = state.row("depositApplies", r.param("id"));
            double amount = round(Double.parseDouble(r.param("amount")));
            if (apply == null || !apply.get("driverId").equals(driver.get("id")) || apply.get("status").getAsInt() != 1) {
                throw new PlatformServer.Failure(400, "缴纳记录不存在");
            }
            if (amount <= 0 || amount > apply.get("remainFreezeAmount").getAsDouble()) {
                throw new PlatformServer.Failure(400, "输入金额不可超过保证金可提取金额");
            }
            if (amount(driver, "depositFreeze") > 0) {
                return new JsonPrimitive(2);
            }
            double needed = 0;
            for (JsonObject w : state.mine("waybills", driver)) {
                needed += Waybills.isStatus(w, 1, 2, 3, 4) && w.has("depositAmount") ? w.get("depositAmount").getAsDouble() : 0;
            }
            if (amount(driver, "depositAvailable") - amount < needed) {
                return new JsonPrimitive(-1);
            }
            boolean wx = apply.get("payType").getAsInt() == 7;
            apply.addProperty("remainFreezeAmount", round(apply.get("remainFreezeAmount").getAsDouble() - amount));
            driver.addProperty("depositAvailable", round(amount(driver, "depositAvailable") - amount));
            if (wx) {
                driver.addProperty("depositFreeze", round(amount(driver, "depositFreeze") + amount));
            } else {
                driver.addProperty("freight", round(amount(driver, "freight") + amount));
                // 退回运费账户: 收款账户是司机自己的
                statement(state, driver, "statements", 34, amount, 1, "保证金退回").add("oppositeName", driver.get("driverName"));
            }
            statement(state, driver, "depositStatements", -34, amount, wx ? 0 : 1, apply.get("paymentNo").getAsString())
                    .addProperty("payType", wx ? 0 : 7);
            return new JsonPrimitive(wx ? 0 : 1);
        });
        server.route("driver/deposit_account/v1.0/pay_deposit_account", r -> {
            // 用运费余额缴: 支付密码; 运费不够时回答 2 (失败), 成功 1
            JsonObject driver = Accounts.loggedIn(state, r);
            checkPayPassword(driver, r.param("password"));
            double amount = round(Double.parseDouble(r.param("amount")));
            if (amount <= 0 || amount > amount(driver, "freight")) {
                return new JsonPrimitive(2);
            }
            driver.addProperty("freight", round(amount(driver, "freight") - amount));
            statement(state, driver, "statements", -34, amount, 1, "缴纳保证金");
            depositPaid(state, driver, amount, 6);
            return new JsonPrimitive(1);
        });
        server.route("driver/deposit_account/v1.0/pay_deposit_wx", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            double amount = round(Double.parseDouble(r.param("amount")));
            if (amount <= 0) {
                throw new PlatformServer.Failure(400, "请输入保证金金额");
            }
            JsonObject order = wxOrder(state, driver, "deposit", amount);
            return wxPayParams(order);
        });
        server.route("driver/deposit_account/v1.0/pay_deposit_wx_notify", r -> {
            // 微信付没付: 付了 (测试设的) 时记入保证金, transactionStatus 1; 没付 2
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject order = wxOrderByPrepay(state, driver, r.param("prepayId"));
            JsonObject o = new JsonObject();
            o.addProperty("transactionStatus", order.get("paid").getAsBoolean() ? 1 : 2);
            if (order.get("paid").getAsBoolean() && !order.has("settled")) {
                order.addProperty("settled", true);
                depositPaid(state, driver, order.get("amount").getAsDouble(), 7);
            }
            return o;
        });
    }

    /** 缴了一笔保证金: 可用保证金加上, 记一条缴纳单和保证金收入。 */
    private static void depositPaid(State state, JsonObject driver, double amount, int payType) {
        driver.addProperty("depositAvailable", round(amount(driver, "depositAvailable") + amount));
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(state.newId()));
        a.add("driverId", driver.get("id"));
        a.addProperty("applyAmount", amount);
        a.addProperty("remainFreezeAmount", amount);
        a.addProperty("payType", payType);
        a.addProperty("paymentNo", "BP" + a.get("id").getAsString());
        a.addProperty("status", 1);
        a.addProperty("createTime", System.currentTimeMillis());
        state.table("depositApplies").add(a);
        // payType 7: 从运费缴的
        statement(state, driver, "depositStatements", 34, amount, 1, a.get("paymentNo").getAsString())
                .addProperty("payType", payType == 6 ? 7 : 0);
    }

    /** 记一条收支 (运费的记在 statements, 保证金的记在 depositStatements)。 */
    private static JsonObject statement(State state, JsonObject driver, String table, int type, double amount, int status, String remark) {
        long now = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(state.newId()));
        s.add("driverId", driver.get("id"));
        s.addProperty("businessType", type);
        s.addProperty("businessSerialNo", "BS" + s.get("id").getAsString());
        s.addProperty("transactionAmount", String.valueOf(amount));
        s.addProperty("transactionStatus", status);
        s.addProperty("transactionTime", now);
        s.addProperty("createTime", now);
        s.addProperty("updateTime", now);
        s.addProperty("partyId", driver.get("id").getAsLong());
        s.add("partyName", driver.get("driverName"));
        s.add("partyPhone", driver.get("driverTel"));
        s.addProperty("partyType", 1);
        s.addProperty("paymentNo", remark);
        s.addProperty("remark", remark);
        state.table(table).add(s);
        return s;
    }

    /** 一笔待付的微信单 (kind: 付的是什么), 没有人付它; 测试把 paid 设为 true 才算付了。 */
    static JsonObject wxOrder(State state, JsonObject driver, String kind, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", state.newId());
        o.add("driverId", driver.get("id"));
        o.addProperty("kind", kind);
        o.addProperty("prepayId", "WX" + o.get("id").getAsString());
        o.addProperty("amount", amount);
        o.addProperty("paid", false);
        state.table("wxOrders").add(o);
        return o;
    }

    static JsonObject wxOrderByPrepay(State state, JsonObject driver, String prepayId) throws PlatformServer.Failure {
        for (JsonObject o : state.mine("wxOrders", driver)) {
            if (o.get("prepayId").getAsString().equals(prepayId) || o.get("id").getAsString().equals(prepayId)) {
                return o;
            }
        }
        throw new PlatformServer.Failure(400, "支付单不存在");
    }

    /** 调起微信支付的参数。 */
    static JsonObject wxPayParams(JsonObject order) {
        return wxPayParams(order.get("kind").getAsString(), order.get("prepayId"), order.get("id").getAsString());
    }

    static JsonObject wxPayParams(String partnerId, JsonElement prepayId, String nonceStr) {
        JsonObject o = new JsonObject();
        o.addProperty("appId", "wx-driver");
        o.addProperty("partnerId", partnerId);
        o.add("prepayId", prepayId);
        o.addProperty("packageValue", "Sign=WXPay");
        o.addProperty("nonceStr", nonceStr);
        o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // 签名: 按参数名排序拼起来的 MD5 (替身没有商户密钥)
        String plain = "appid=" + o.get("appId").getAsString() + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid="
                + partnerId + "&prepayid=" + prepayId.getAsString() + "&timestamp=" + o.get("timeStamp").getAsString();
        try {
            o.addProperty("sign", String.format("%032X", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes(java.nio.charset.StandardCharsets.UTF_8)))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static double amount(JsonObject driver, String key) {
        return driver.has(key) ? driver.get(key).getAsDouble() : 0;
    }

    /**
     * 待扣与扣款: 运单上的信息费 (deductionAmount) 和保费 (insuranceAmount) 在付清前是待扣费用 (按结算主体即货主分组,
     * deduct_commit 从运费余额一次付清, 付清的运单记 withholdPaid); 货主发起的协商扣款 (completionApprovals,
     * status 1 待处理 2 同意 3 拒绝) 同意后成为一笔要司机付的扣款 (deducts, status 1 待付 4 已付, 微信付);
     * 批量改承运人 (brokerChanges, status 0 待处理 1 同意 2 拒绝)。
     */
    private static void registerDeductions(PlatformServer server) {
        State state = server.state;
        server.route("driver/order/v1.0/deduct_info", r -> {
            // 各结算主体的待扣合计
            JsonObject driver = Accounts.loggedIn(state, r);
            java.util.Map<String, Double> byShipper = new java.util.LinkedHashMap<>();
            for (JsonObject item : withheldItems(state, driver, null)) {
                byShipper.merge(item.get("billingCid").getAsString(), Double.parseDouble(item.get("amount").getAsString()), Double::sum);
            }
            JsonArray list = new JsonArray();
            byShipper.forEach((cid, sum) -> {
                JsonObject o = new JsonObject();
                o.addProperty("amount", String.valueOf(round(sum)));
                o.addProperty("billingCid", Long.parseLong(cid));
                o.add("name", state.row("shippers", cid).get("name"));
                o.addProperty("bankAccount", "9" + driver.get("id").getAsString() + cid);
                o.addProperty("bankName", "现金账户");
                list.add(o);
            });
            return list;
        });
        server.route("driver/order/v1.0/deduct_fee", r -> PlatformServer.page(withheldItems(state, Accounts.loggedIn(state, r), r.param("billingCid")), r));
        server.route("driver/order/v1.0/deduct_commit", r -> {
            // 从运费余额付清全部待扣费用
            JsonObject driver = Accounts.loggedIn(state, r);
            double total = 0;
            List<JsonObject> items = withheldItems(state, driver, null);
            for (JsonObject item : items) {
                total += Double.parseDouble(item.get("amount").getAsString());
            }
            if (total <= 0) {
                throw new PlatformServer.Failure(400, "没有待扣费用");
            }
            if (total > amount(driver, "freight")) {
                throw new PlatformServer.Failure(400, "运费余额不足");
            }
            for (JsonObject w : state.mine("waybills", driver)) {
                w.addProperty("withholdPaid", true);
            }
            driver.addProperty("freight", round(amount(driver, "freight") - total));
            // 收支明细里每笔记为应用认得的 -10 (支出平台服务费), 带它的运单号
            for (JsonObject item : items) {
                statement(state, driver, "statements", -10, Double.parseDouble(item.get("amount").getAsString()), 1, "待扣费用")
                        .add("orderNo", item.get("orderNo"));
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/deduct_wx_pay", r -> {
            // 微信付选中的扣款: 一笔待付的微信单
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonArray ids = r.body.has("applyIds") ? r.body.getAsJsonArray("applyIds") : new JsonArray();
            double sum = 0;
            for (JsonElement id : ids) {
                JsonObject d = deduct(state, driver, id.getAsString());
                if (d.get("status").getAsInt() == 4) {
                    throw new PlatformServer.Failure(400, "扣款已支付");
                }
                sum += d.get("amount").getAsDouble();
            }
            if (ids.size() == 0) {
                throw new PlatformServer.Failure(400, "请选择扣款");
            }
            JsonObject order = wxOrder(state, driver, "deduct", round(sum));
            order.add("applyIds", ids);
            JsonObject o = wxPayParams(order);
            o.add("deductApplyId", order.get("id"));
            return o;
        });
        server.route("driver/order/v1.0/deduct_wx_check", r -> {
            // 付了 (测试设的) 时这些扣款为已付 (4), 没付时等待中 (1)
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject order = wxOrderByPrepay(state, driver, r.param("deductApplyId"));
            JsonObject o = new JsonObject();
            o.add("deductApplyId", order.get("id"));
            o.add("bizSerialNo", order.get("prepayId"));
            boolean paid = order.get("paid").getAsBoolean();
            if (paid) {
                for (JsonElement id : order.getAsJsonArray("applyIds")) {
                    JsonObject d = deduct(state, driver, id.getAsString());
                    d.addProperty("status", 4);
                    d.addProperty("payTime", TIME.format(new java.util.Date()));
                }
            }
            o.addProperty("status", paid ? 4 : 1);
            o.addProperty("message", paid ? "支付成功" : "待支付");
            return o;
        });
        server.route("driver/order/v1.0/completion_approval_list", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            String query = r.param("query");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : state.mine("completionApprovals", driver)) {
                JsonObject w = state.row("waybills", a.get("orderId").getAsString());
                if (("," + r.param("statusList") + ",").contains("," + a.get("status").getAsString() + ",")
                        && (query == null || query.isEmpty() || w.get("orderNo").getAsString().contains(query))) {
                    JsonObject o = a.deepCopy();
                    o.add("orderNo", w.get("orderNo"));
                    o.add("orderDTO", orderDto(state, w));
                    rows.add(o);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.0/completion_approval_agree", r -> {
            // 同意协商扣款: 成为一笔要司机付的扣款
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject a = approval(state, driver, r.param("id"));
            a.addProperty("status", 2);
            JsonObject w = state.row("waybills", a.get("orderId").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("applyId", state.newId());
            d.add("id", d.get("applyId"));
            d.add("driverId", driver.get("id"));
            d.addProperty("orderId", w.get("id").getAsLong());
            d.add("orderNo", w.get("orderNo"));
            d.add("shipperCname", state.row("shippers", w.get("shipperCid").getAsString()).get("name"));
            d.add("loadAddr", w.get("loadAddr"));
            d.add("unloadAddr", w.get("unloadAddr"));
            d.addProperty("unloadTime", w.has("unloadTime") ? w.get("unloadTime").getAsLong() : 0);
            d.addProperty("type", 3);
            d.addProperty("typeName", "协商扣款");
            d.add("amount", a.get("amount"));
            d.addProperty("orderCreateTime", TIME.format(new java.util.Date(w.get("createTime").getAsLong())));
            d.addProperty("status", 1);
            state.table("deducts").add(d);
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/completion_approval_refuse", r -> {
            approval(state, Accounts.loggedIn(state, r), r.param("id")).addProperty("status", 3);
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/batch_modify_broker_approval_list", r -> {
            // 待处理的改承运人申请; 运单数为该结算主体下司机未完成的运单
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : state.mine("brokerChanges", driver)) {
                if (c.get("status").getAsInt() == 0) {
                    JsonObject o = c.deepCopy();
                    o.add("billingCname", state.row("shippers", c.get("billingCid").getAsString()).get("name"));
                    int orders = 0;
                    for (JsonObject w : state.mine("waybills", driver)) {
                        orders += w.get("shipperCid").equals(c.get("billingCid")) && Waybills.isStatus(w, 2, 3, 4, 5) ? 1 : 0;
                    }
                    o.addProperty("orderNum", orders);
                    o.addProperty("driverSignPayStatus", false);
                    o.addProperty("driverSignContractStatus", false);
                    rows.add(o);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/order/v1.0/batchUpdateModifyBrokerStatus", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonObject c : state.mine("brokerChanges", driver)) {
                if (c.get("status").getAsInt() == 0 && c.get("billingCid").getAsString().equals(r.param("billingCid"))
                        && c.get("newBrokerId").getAsString().equals(r.param("brokerId"))
                        && c.get("oldBrokerId").getAsString().equals(r.param("oldBrokerId"))) {
                    c.addProperty("status", Boolean.parseBoolean(r.param("updateStatus")) ? 1 : 2);
                    return new JsonPrimitive(true);
                }
            }
            throw new PlatformServer.Failure(400, "改单申请不存在");
        });
    }

    /** 司机还没付清的待扣项 (16 信息费, 2 保费), billingCid 不为空时只看这个结算主体的, 新的在前。 */
    private static List<JsonObject> withheldItems(State state, JsonObject driver, String billingCid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : state.mine("waybills", driver)) {
            if (Waybills.isStatus(w, 7) || w.has("withholdPaid")
                    || billingCid != null && !billingCid.equals(w.get("shipperCid").getAsString())) {
                continue;
            }
            // 16 信息费 (应用的待扣信息费), 2 保费
            String[] keys = {"deductionAmount", "insuranceAmount"};
            int[] types = {16, 2};
            for (int k = 0; k < 2; k++) {
                double a = w.get(keys[k]).getAsDouble();
                int type = types[k];
                if (a > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", String.valueOf(a));
                    o.add("createTime", w.get("createTime"));
                    o.add("orderId", w.get("id"));
                    o.add("orderNo", w.get("orderNo"));
                    o.addProperty("type", type);
                    o.add("billingCid", w.get("shipperCid"));
                    items.add(o);
                }
            }
        }
        items.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return items;
    }

    /** 司机没付清的信息费与保费合计: {信息费, 保费}。 */
    static double[] withheld(State state, JsonObject driver) {
        double[] sums = new double[2];
        for (JsonObject item : withheldItems(state, driver, null)) {
            sums[item.get("type").getAsInt() == 16 ? 0 : 1] += Double.parseDouble(item.get("amount").getAsString());
        }
        return sums;
    }

    private static JsonObject deduct(State state, JsonObject driver, String applyId) throws PlatformServer.Failure {
        for (JsonObject d : state.mine("deducts", driver)) {
            if (d.has("applyId") && d.get("applyId").getAsString().equals(applyId)) {
                return d;
            }
        }
        throw new PlatformServer.Failure(400, "扣款不存在");
    }

    private static JsonObject approval(State state, JsonObject driver, String id) throws PlatformServer.Failure {
        for (JsonObject a : state.mine("completionApprovals", driver)) {
            if (a.get("id").getAsString().equals(id) && a.get("status").getAsInt() == 1) {
                return a;
            }
        }
        throw new PlatformServer.Failure(400, "协商扣款不存在或已处理");
    }

    /** 协商扣款列表里的运单信息。 */
    private static JsonObject orderDto(State state, JsonObject w) {
        JsonObject o = Waybills.orderDto(w);
        o.add("totalAmount", w.get("totalAmount"));
        o.add("shipperCname", state.row("shippers", w.get("shipperCid").getAsString()).get("name"));
        return o;
    }

    /**
     * 物流贷与提前结算 (工行): 司机的融资状态记在 driver.icbc —— whiteListStatus (4 未申请, 2 已放白, 3 审核不通过),
     * accountStatus (1 未开户, 5 开户成功), bindCardId 收款卡; 开户、换卡的短信验证码打印在控制台。
     * 提前结算记在 credits (status 3 银行审核中), 结算了的运单记 creditNo。
     */
    private static void registerLoans(PlatformServer server) {
        State state = server.state;
        server.route("driver/icbc/v1.0/credit_info", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject icbc = icbc(driver);
            JsonObject o = new JsonObject();
            o.addProperty("inWhiteList", icbc.get("whiteListStatus").getAsInt() == 2);
            o.add("whiteListStatus", icbc.get("whiteListStatus"));
            o.add("accountStatus", icbc.get("accountStatus"));
            o.addProperty("identifyPushSuccess", true);
            o.addProperty("isCreditUnpass", false);
            o.add("errMessage", icbc.get("errMessage"));
            o.add("remark", icbc.get("remark"));
            double amount = 0;
            for (JsonObject w : advanceable(state, driver)) {
                amount += Double.parseDouble(w.get("totalAmount").getAsString());
            }
            o.addProperty("amount", round(amount));
            JsonObject card = icbc.has("bindCardId") ? ownCard(state, driver, icbc.get("bindCardId").getAsString()) : null;
            if (card != null) {
                o.add("bindCardNo", card.get("bankCardNo"));
                o.add("bindCardBankName", card.get("bankName"));
                o.add("bindCardBankDesc", card.get("bankName"));
            }
            return o;
        });
        server.route("driver/icbc/v1.0/apply_credit", r -> {
            // 申请融资资格: 已认证、有本人已验证的银行卡的司机放白 (2), 否则审核不通过 (3)
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject icbc = icbc(driver);
            boolean card = false;
            for (JsonObject c : state.mine("bankCards", driver)) {
                card |= c.get("selfBank").getAsBoolean() && c.get("isChecked").getAsInt() == 2;
            }
            boolean pass = driver.get("verifyStatus").getAsInt() == 3 && card;
            icbc.addProperty("whiteListStatus", pass ? 2 : 3);
            icbc.addProperty("remark", pass ? "" : "需要完成司机认证并绑定本人已验证的银行卡");
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/upt_driver_info", r -> {
            // 开户要的个人信息: 职业、婚姻状况、学历、居住地址; 都填了时 icbcInfoIsWhole
            JsonObject driver = Accounts.loggedIn(state, r);
            boolean whole = true;
            for (String k : new String[]{"profession", "maritalStatus", "credentials", "liveAddr", "liveCounty", "liveAddrDetail"}) {
                driver.addProperty(k, r.param(k));
                whole &= r.param(k) != null && !r.param(k).trim().isEmpty();
            }
            driver.addProperty("icbcInfoIsWhole", whole);
            return Accounts.publicInfo(state, driver);
        });
        server.route("driver/icbc/v1.0/apply_icbc", r -> {
            // 开户: 已放白、个人信息齐全、收款卡是本人已验证的卡; 发短信验证码, signStatus 1 待验证
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject icbc = icbc(driver);
            if (icbc.get("whiteListStatus").getAsInt() != 2) {
                throw new PlatformServer.Failure(400, "请先申请融资资格");
            }
            if (!driver.has("icbcInfoIsWhole") || !driver.get("icbcInfoIsWhole").getAsBoolean()) {
                throw new PlatformServer.Failure(400, "请完善个人信息");
            }
            if (ownCard(state, driver, r.param("bankCardId")) == null) {
                throw new PlatformServer.Failure(400, "请选择本人已验证的银行卡");
            }
            icbc.addProperty("pendingCardId", r.param("bankCardId"));
            icbcCode(server, driver);
            return icbcAccount(1);
        });
        server.route("driver/icbc/v1.0/account/sms_resend", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            if (!icbc(driver).has("pendingCardId")) {
                throw new PlatformServer.Failure(400, "请先提交开户申请");
            }
            icbcCode(server, driver);
            return new JsonPrimitive(true);
        });
        server.route("driver/icbc/v1.0/account/sms_verify", r -> {
            // 验证码对上后开户成功 (5), 收款卡为申请时选的卡
            JsonObject driver = Accounts.loggedIn(state, r);
            icbcVerified(state, driver, r.param("code"), "pendingCardId").addProperty("accountStatus", 5);
            return icbcAccount(5);
        });
        server.route("driver/icbc/v1.0/accountChangeBindCard", r -> {
            // 换收款卡: 本人已验证的卡, 发短信验证码
            JsonObject driver = Accounts.loggedIn(state, r);
            if (icbc(driver).get("accountStatus").getAsInt() != 5 || ownCard(state, driver, r.param("icbcBankCardId")) == null) {
                throw new PlatformServer.Failure(400, "该银行卡不能用作收款卡");
            }
            icbc(driver).addProperty("changeCardId", r.param("icbcBankCardId"));
            icbcCode(server, driver);
            return new JsonPrimitive(true);
        });
        server.route("driver/icbc/v1.0/accountChangeBindCard/sms_verify", r -> {
            icbcVerified(state, Accounts.loggedIn(state, r), r.param("code"), "changeCardId");
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.0/credit_list", r -> {
            // 可提前结算的运单 (已卸货、已签收, 还没结算也没提前结算过)
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : advanceable(state, driver)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", w.get("id").getAsLong());
                o.addProperty("orderId", w.get("id").getAsLong());
                o.add("orderNo", w.get("orderNo"));
                o.addProperty("amount", Double.parseDouble(w.get("totalAmount").getAsString()));
                rows.add(o);
            }
            r.params.put("pageIndex", String.valueOf(r.param("index", 1)));
            return PlatformServer.page(rows, r);
        });
        server.route("driver/v1.0/sign/loan", r -> {
            // 选中的运单签提前结算 (贷款) 合同: 记一笔银行审核中的结算, 回答替身上的签署页
            JsonObject driver = Accounts.loggedIn(state, r);
            if (icbc(driver).get("accountStatus").getAsInt() != 5) {
                throw new PlatformServer.Failure(400, "请先开通融资账户");
            }
            JsonArray ids = r.body.has("list") ? r.body.getAsJsonArray("list") : new JsonArray();
            List<JsonObject> orders = advanceable(state, driver);
            double amount = 0;
            JsonArray chosen = new JsonArray();
            for (JsonElement id : ids) {
                for (JsonObject w : orders) {
                    if (w.get("id").getAsString().equals(id.getAsString())) {
                        amount += Double.parseDouble(w.get("totalAmount").getAsString());
                        chosen.add(w.get("id"));
                    }
                }
            }
            if (chosen.size() == 0 || chosen.size() != ids.size()) {
                throw new PlatformServer.Failure(400, "请选择可提前结算的运单");
            }
            JsonObject credit = new JsonObject();
            credit.addProperty("id", state.newId());
            credit.add("driverId", driver.get("id"));
            credit.addProperty("applyNo", "CR" + credit.get("id").getAsString());
            credit.addProperty("amount", String.valueOf(round(amount)));
            credit.add("orderIds", chosen);
            credit.addProperty("status", 3);
            credit.addProperty("applyTime", System.currentTimeMillis());
            credit.addProperty("payTime", 0);
            credit.add("bindCardId", icbc(driver).get("bindCardId"));
            state.table("credits").add(credit);
            for (JsonObject w : orders) {
                if (chosen.contains(w.get("id"))) {
                    w.add("creditNo", credit.get("applyNo"));
                }
            }
            String page = "/contract/credit/" + credit.get("applyNo").getAsString() + ".html";
            server.files.put(page, ("<html><body><p>提前结算合同: " + credit.get("amount").getAsString() + " 元</p><a href=\""
                    + page + "?credit_no=" + credit.get("applyNo").getAsString() + "\">签署</a></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new JsonPrimitive("http://" + r.header("host") + page);
        });
        server.route("driver/v1.0/credit_order_result", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonObject c : state.mine("credits", driver)) {
                if (c.get("applyNo").getAsString().equals(r.param("creditNo"))) {
                    JsonObject card = ownCard(state, driver, c.get("bindCardId").getAsString());
                    JsonObject o = new JsonObject();
                    o.add("amount", c.get("amount"));
                    o.add("applyNo", c.get("applyNo"));
                    o.add("bankName", card == null ? null : card.get("bankName"));
                    o.add("bankNo", card == null ? null : card.get("bankCardNo"));
                    o.addProperty("orderNum", c.getAsJsonArray("orderIds").size());
                    return o;
                }
            }
            throw new PlatformServer.Failure(400, "结算单不存在");
        });
        server.route("driver/icbc/v1.0/credit/query", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rows = state.mine("credits", Accounts.loggedIn(state, r));
            for (int i = rows.size() - 1; i >= 0; i--) {
                list.add(rows.get(i));
            }
            return list;
        });
    }

    /** 司机的融资状态, 第一次用时为未申请。 */
    private static JsonObject icbc(JsonObject driver) {
        if (!driver.has("icbc")) {
            JsonObject o = new JsonObject();
            o.addProperty("whiteListStatus", 4);
            o.addProperty("accountStatus", 1);
            o.addProperty("errMessage", "");
            o.addProperty("remark", "");
            driver.add("icbc", o);
        }
        return driver.getAsJsonObject("icbc");
    }

    /** 开户、换卡的短信验证码, 按司机记下。 */
    private static void icbcCode(PlatformServer server, JsonObject driver) {
        server.state.codes.put("icbc" + driver.get("id").getAsString(), sendCode(server, driver.get("driverTel").getAsString()));
    }

    /** 验证码对上后, 申请时选的卡 (记在 key 下) 成为收款卡。 */
    private static JsonObject icbcVerified(State state, JsonObject driver, String code, String key) throws PlatformServer.Failure {
        // 工行的验证码错了: 应用认这句话, 留着验证码框让司机重输
        checkCode(state, "icbc" + driver.get("id").getAsString(), code, "验证码错误，请重新输入");
        state.codes.remove("icbc" + driver.get("id").getAsString());
        JsonObject icbc = icbc(driver);
        icbc.add("bindCardId", icbc.remove(key));
        return icbc;
    }

    private static JsonObject icbcAccount(int signStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("signStatus", signStatus);
        o.addProperty("creditUnpass", false);
        return o;
    }

    /** 可提前结算的运单: 已卸货 (4)、已签收 (5), 没有提前结算过。 */
    private static List<JsonObject> advanceable(State state, JsonObject driver) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : state.mine("waybills", driver)) {
            if (Waybills.isStatus(w, 4, 5) && !w.has("creditNo")) {
                rows.add(w);
            }
        }
        return rows;
    }

    /** 收款人: 有姓名, 身份证号是 18 位, 不是司机本人。 */
    private static void payee(JsonObject driver, String name, String idcard) throws PlatformServer.Failure {
        if (name == null || name.trim().isEmpty() || idcard == null || !idcard.matches("\\d{17}[\\dXx]")) {
            throw new PlatformServer.Failure(400, "收款人姓名或身份证号不正确");
        }
        if (idcard.equalsIgnoreCase(driver.get("idcard").getAsString())) {
            throw new PlatformServer.Failure(400, "收款人不能是本人");
        }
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

    /** 提现要的证件: 司机未认证时要资格证, 没有认证通过的车辆时要道路运输证。 */
    private static JsonObject certificates(State state, JsonObject driver) {
        // 司机未认证或没交从业资格证时要资格证, 没有认证通过的车辆或车缺道路运输证时要运输证
        JsonObject o = new JsonObject();
        o.addProperty("needQualificationCertificate", driver.get("verifyStatus").getAsInt() != 3
                || Vehicles.lacks(driver, "driverDocList", "4"));
        o.addProperty("needVehicleCertificate", !hasVehicle(state, driver) || Vehicles.lackSupply(state, driver));
        return o;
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

    /** 风控: 第一次提现到这张卡时要先刷脸。 */
    private static boolean riskControl(State state, JsonObject driver, JsonObject card) {
        for (JsonObject s : state.mine("statements", driver)) {
            if (s.get("businessType").getAsInt() == -1 && s.get("transactionStatus").getAsInt() == 1
                    && s.get("bankAccountNo").equals(card.get("bankCardNo"))) {
                return false;
            }
        }
        return true;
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
        checkCode(state, phone, code, "验证码错误");
    }

    private static void checkCode(State state, String phone, String code, String message) throws PlatformServer.Failure {
        if (code == null || !code.equals(state.codes.get(phone))) {
            throw new PlatformServer.Failure(400, message);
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
