package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 替身服务器: "我的"页与首页的接口 (个人中心头部、欺诈举报、消息未读数、运输合同签署),
 * 以及"我的"页各入口打开时调用的接口 (余额、保证金、车辆、线路、车队、积分、待办、电子凭证、常见问题、
 * 缺证信息、交易规则、任务、帮找车、公益、充电、消息通知、政策新闻、取消申请、意见反馈)。
 */
final class Mine {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Mine() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("driver/v2.0/center", r -> center(state, Accounts.loggedIn(state, r)));
        server.route("driver/inform/is_inform", r ->
                new JsonPrimitive(!state.mine("informs", Accounts.loggedIn(state, r)).isEmpty()));
        server.route("driver/inform/add", r -> {
            // 举报: 类型和内容必填, 记为处理中 (state 1)
            if (r.param("type") == null || r.param("content") == null || r.param("content").trim().isEmpty()) {
                throw new PlatformServer.Failure(400, "请选择举报类型并填写举报内容");
            }
            JsonObject inform = r.body.deepCopy();
            inform.addProperty("state", 1);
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
            // 消息中心 (business.message) 的两组: 货源推荐 (notice 9)、预警提醒 (notice 8)
            groups.add(group(state, driver, "notice", 9, "货源推荐"));
            groups.add(group(state, driver, "notice", 8, "预警提醒"));
            // 平台公告: 司机未读的条数
            JsonObject bulletins = new JsonObject();
            int unread = 0;
            for (JsonElement e : state.table("bulletins")) {
                JsonPrimitive id = new JsonPrimitive(e.getAsJsonObject().get("id").getAsString());
                unread += driver.has("bulletinRead") && driver.getAsJsonArray("bulletinRead").contains(id) ? 0 : 1;
            }
            bulletins.addProperty("kind", "bulletin");
            bulletins.addProperty("key", 0);
            bulletins.addProperty("count", unread);
            bulletins.addProperty("title", "平台公告");
            groups.add(bulletins);
            return groups;
        });
        server.route("common/v2.0/account_balance", r -> balance(state, Accounts.loggedIn(state, r), r));
        server.route("driver/deposit_account/v1.0/get_deposit_account", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("availableAmount", (int) amount(driver, "depositAvailable"));
            o.addProperty("freezeAmount", (int) amount(driver, "depositFreeze"));
            return o;
        });
        server.route("driver/v1.0/get_my_cars", r -> {
            // 资料未提交 (0) 的车不在列表里; 生效中且没有被驳回的证件时车辆正常 (isNormal)
            JsonArray list = new JsonArray();
            for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
                if (v.get("verifyStatus").getAsInt() != 0) {
                    JsonObject o = v.deepCopy();
                    o.addProperty("isNormal", v.get("verifyStatus").getAsInt() == 7 && !o.toString().contains("\"verifyStatus\":2"));
                    list.add(o);
                }
            }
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
            // 司机所在的车队 (fleetStatus 0 受邀 1 已加入 3 已违约 5 退出被拒), 没有车队时 fleetStatus 为 -1
            return Services.team(Accounts.loggedIn(state, r));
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
        server.route("driver/score/v1.0/queryDriverScoreDetail", r -> {
            // 积分变动, 新的在前
            List<JsonObject> rows = state.mine("scoreRecords", Accounts.loggedIn(state, r));
            rows.sort((a, b) -> b.get("operateTime").getAsString().compareTo(a.get("operateTime").getAsString()));
            return PlatformServer.page(rows, r);
        });
        server.route("driver/v1.0/waitingTaskNums", r -> waitingTasks(state, Accounts.loggedIn(state, r)));
        server.route("driver/orderEvidence/v1.0/list", r -> {
            // 已签收、已完成的运单各有一份电子凭证: 签收的处理中 (1), 完成的已处理 (2); 凭证图片放在替身上
            JsonArray list = new JsonArray();
            for (JsonObject w : Waybills.sorted(state, Accounts.loggedIn(state, r))) {
                if (Waybills.isStatus(w, 5, 6)) {
                    String image = "evidence/" + w.get("orderNo").getAsString() + ".jpg";
                    server.files.computeIfAbsent("/" + image, Messages::placeholder);
                    JsonObject o = new JsonObject();
                    o.add("orderNo", w.get("orderNo"));
                    o.add("goodsName", w.get("goodsName"));
                    o.add("loadAddr", w.get("loadAddr"));
                    o.add("unloadAddr", w.get("unloadAddr"));
                    o.add("shipperCname", w.get("shipperCname"));
                    o.add("createTime", w.get("createTime"));
                    o.add("processTime", w.get("unloadTime"));
                    o.addProperty("processStatus", Waybills.isStatus(w, 6) ? 2 : 1);
                    o.addProperty("imgUrl", image);
                    list.add(o);
                }
            }
            return list;
        });
        server.route("common/v1.0/huanxin/user_info", r ->
                // 司机是否已在客服系统注册
                new JsonPrimitive(Accounts.loggedIn(state, r).has("huanxinUser")));
        server.route("sys/faq/get_faq_list", r -> {
            // 常见问题的网页由替身按 id 生成, url 为替身上的完整地址
            JsonArray list = new JsonArray();
            for (JsonElement e : state.table("faq")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("url", "http://" + r.header("host") + "/" + f.get("url").getAsString());
                list.add(f);
            }
            return list;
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
                driver.addProperty("transContractTime", System.currentTimeMillis());
            }
            return driver.get("transContractId");
        });
        server.route("driver/trans_contract/get_information", r -> {
            // 运输合同的签约公司: 平台的承运公司 (config.transContractCompany)
            Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.add("companyName", state.data.getAsJsonObject("config").get("transContractCompany"));
            return o;
        });
        server.route("driver/trans_contract/get", r -> {
            // 司机签过的运输合同, 没签时为 null
            JsonObject driver = Accounts.loggedIn(state, r);
            if (!driver.has("transContractId")) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.add("partyId", driver.get("id"));
            o.add("partyName", driver.get("driverName"));
            o.add("idcard", driver.get("idcard"));
            o.add("partyTel", driver.get("driverTel"));
            o.addProperty("partyType", 1);
            o.add("companyName", state.data.getAsJsonObject("config").get("transContractCompany"));
            o.addProperty("signTime", TIME.format(new Date(driver.get("transContractTime").getAsLong())));
            return o;
        });
        server.route("driver/v1.0/get_lack_of_license_info", r -> {
            // 缺证信息: 司机与所选车辆 (vehicleId 为车牌号或 id) 的认证状态; 都已认证时没有提示
            JsonObject driver = Accounts.loggedIn(state, r);
            String plate = r.param("vehicleId");
            JsonObject vehicle = null;
            for (JsonObject v : state.mine("vehicles", driver)) {
                if (plate == null || plate.equals(v.get("vehicleNo").getAsString()) || plate.equals(v.get("id").getAsString())) {
                    vehicle = vehicle == null ? v : vehicle;
                }
            }
            // 状态: 1 资料审核中, 2 资料缺失, 3 资料完整 (车辆的 8 审核中, 7 生效中; 生效中的车缺年审页或道路运输证时
            // 为资料缺失, 补传的在审核时为审核中)
            int driverStatus = driver.get("verifyStatus").getAsInt() == 3 ? 3
                    : driver.get("verifyStatus").getAsInt() == 1 ? 1 : 2;
            String missing = vehicle == null ? "" : Vehicles.missing(vehicle);
            int vehicleStatus = vehicle == null ? 2 : vehicle.get("verifyStatus").getAsInt() == 7
                    ? (missing.isEmpty() ? 3 : missing.replace("pending", "").isEmpty() ? 1 : 2)
                    : vehicle.get("verifyStatus").getAsInt() == 8 ? 1 : 2;
            JsonObject o = new JsonObject();
            o.addProperty("driverVerifyStatus", driverStatus);
            o.addProperty("driverDocStatus", driverStatus == 3);
            o.addProperty("vehicleVerifyStatus", vehicleStatus);
            o.addProperty("vehicleDocStatus", vehicleStatus == 3);
            o.addProperty("vehicleId", vehicle == null ? 0 : vehicle.get("id").getAsLong());
            o.addProperty("status", driverStatus == 3 && vehicleStatus == 3);
            // 缺证申请: 还没申请时 -1 (可以申请忘记携带), 申请后为申请的类型
            o.addProperty("lackStatus", driver.has("lackRequest") ? driver.getAsJsonObject("lackRequest").get("type").getAsInt() : -1);
            o.addProperty("forgetTag", false);
            o.addProperty("isTempLicense", false);
            // 提示只说问到的: 身份认证页不带车 (只说司机), 车辆详情和运单带着车
            boolean driverLacks = driverStatus != 3, vehicleLacks = plate != null && vehicleStatus != 3;
            o.addProperty("msg", driverLacks && vehicleLacks ? "司机和车辆证件未认证, 请补全证件"
                    : driverLacks ? "司机证件未认证, 请补全证件" : vehicleLacks ? "车辆证件未认证, 请补全证件" : "");
            return o;
        });
        server.route("driver/v1.0/lack_of_license_req", r -> {
            // 缺证申请 (type 1 证件缺失, 2 忘记携带): 记在司机上, 客服确认前不能再申请
            JsonObject driver = Accounts.loggedIn(state, r);
            int type = r.param("type", 0);
            if (type != 1 && type != 2) {
                throw new PlatformServer.Failure(400, "请选择申请类型");
            }
            if (driver.has("lackRequest")) {
                throw new PlatformServer.Failure(400, "已提交申请, 请等待客服确认");
            }
            JsonObject request = new JsonObject();
            request.addProperty("type", type);
            request.addProperty("vehicleId", r.param("vehicleId"));
            request.addProperty("createTime", System.currentTimeMillis());
            driver.add("lackRequest", request);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/mission/list", r -> {
            // 司机的任务, 按状态 (0 未开始 1 进行中 2 已完成) 分页
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : state.mine("missions", Accounts.loggedIn(state, r))) {
                if (m.get("missionStatus").getAsInt() == r.param("missionStatus", 0)) {
                    m.addProperty("requireArriveTime", State.today() + m.get("arriveDay").getAsLong() * State.DAY);
                    rows.add(m);
                }
            }
            return PlatformServer.page(rows, r);
        });
        server.route("driver/v1.0/start/mission", r -> {
            // 任务往下走一步: 未开始的出发 (返回) 变为进行中, 进行中的完成
            JsonObject m = state.row("missions", r.param("id"));
            if (m == null || !Accounts.loggedIn(state, r).get("id").equals(m.get("driverId"))) {
                throw new PlatformServer.Failure(400, "任务不存在");
            }
            if (m.get("missionStatus").getAsInt() >= 2) {
                throw new PlatformServer.Failure(400, "任务已完成");
            }
            m.addProperty("missionStatus", m.get("missionStatus").getAsInt() + 1);
            return new JsonPrimitive(true);
        });
        server.route("shunt/driverAssistRecord/pageListForDriver", r ->
                // 帮找车记录: 经纪人为司机找车的记录
                PlatformServer.page(state.mine("assistRecords", Accounts.loggedIn(state, r)), r));
        server.route("driver/v1.0/queryDriverGongyiInfoBy", r -> {
            // 司机发布过的公益信息, 新的在前
            JsonArray list = new JsonArray();
            List<JsonObject> rows = state.mine("gongyi", Accounts.loggedIn(state, r));
            rows.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
            rows.forEach(list::add);
            return list;
        });
        server.route("driver/v1.0/queryDriverVehiclePassList", r -> {
            // 司机名下已认证通过的车辆
            JsonArray list = new JsonArray();
            for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
                if (v.get("verifyStatus").getAsInt() == 7) {
                    list.add(v);
                }
            }
            return list;
        });
        server.route("driver/oil/charge/queryChargingOrder", r -> {
            // 司机正在充电的订单, 没有时 chargeOrder 为 null
            JsonObject charging = null;
            for (JsonObject c : state.mine("chargeOrders", Accounts.loggedIn(state, r))) {
                charging = "charging".equals(c.get("chargeStatus").getAsString()) ? c : charging;
            }
            JsonObject o = new JsonObject();
            o.add("chargeOrder", charging);
            o.addProperty("companyId", 0);
            return o;
        });
        server.route("common/message/v1.0/notice", r -> {
            // 一类通知 (type: 1 资金变动 2 运单状态 ...) 按时间倒序分页: {id, content, time, objId}
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (driver.get("id").equals(m.get("driverId")) && "notice".equals(m.get("kind").getAsString())
                        && m.get("key").getAsInt() == r.param("type", 0)) {
                    JsonObject o = new JsonObject();
                    o.add("id", m.get("id"));
                    o.add("title", m.get("title"));
                    o.add("content", m.get("key").getAsInt() == 2 ? orderContent(state, m) : m.get("content"));
                    o.add("time", m.get("createTime"));
                    o.add("objId", m.get("objId"));
                    o.addProperty("status", m.get("read").getAsBoolean() ? 1 : 0);
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            return PlatformServer.page(rows, r);
        });
        server.route("common/message/v1.0/notice/read", r -> {
            // 把司机的这些通知记为已读; ids 为空时这一类全部已读
            JsonObject driver = Accounts.loggedIn(state, r);
            String ids = "," + String.valueOf(r.param("ids")).replaceAll("[\\[\\]\\s]|\\.0\\b", "") + ",";
            for (JsonElement e : state.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (driver.get("id").equals(m.get("driverId")) && m.get("key").getAsInt() == r.param("type", 0)
                        && (ids.equals(",,") || ids.equals(",null,") || ids.contains("," + m.get("id").getAsString() + ","))) {
                    m.addProperty("read", true);
                }
            }
            return new JsonPrimitive(true);
        });
        PlatformServer.Route news = r -> {
            // 政策新闻, 按发布时间倒序分页
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.table("news")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", n.get("id"));
                o.add("title", n.get("title"));
                o.addProperty("detailUrl", "http://" + r.header("host") + "/news/" + n.get("id").getAsString() + ".html");
                o.addProperty("imageUrl", "");
                o.add("publishTime", n.get("createTime"));
                o.addProperty("status", 1);
                o.addProperty("source", 1);
                rows.add(o);
            }
            rows.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
            return PlatformServer.page(rows, r);
        };
        server.route("common/news/v1.0/list", news);
        server.route("sys/news/pageList", news);
        server.route("sys/feedback/add", r -> {
            // 意见反馈: 记下内容、类型、图片, 状态 1 处理中
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject f = r.body.deepCopy();
            f.addProperty("id", state.newId());
            f.add("driverId", driver.get("id"));
            f.add("commitName", driver.get("driverName"));
            f.addProperty("commitTime", String.valueOf(System.currentTimeMillis()));
            f.addProperty("status", 1);
            f.addProperty("agreeStatus", 0);
            state.table("feedbacks").add(f);
            return f.get("type");
        });
        server.route("sys/feedback/driverPageList", r -> {
            // 司机的反馈, 新的在前; 请求体的页码叫 index
            List<JsonObject> rows = state.mine("feedbacks", Accounts.loggedIn(state, r));
            rows.sort((a, b) -> Long.compare(b.get("commitTime").getAsLong(), a.get("commitTime").getAsLong()));
            r.params.put("pageIndex", String.valueOf(r.param("index", 1)));
            return PlatformServer.page(rows, r);
        });
        server.route("sys/feedback/get", r -> feedback(state, r));
        server.route("sys/feedback/agree", r -> {
            // 司机对处理结果的评价
            JsonObject f = feedback(state, r);
            f.addProperty("agreeStatus", r.param("agreeStatus", 0));
            return new JsonPrimitive(1);
        });
    }

    /** 司机自己的一条反馈, 没有时回答错误。 */
    private static JsonObject feedback(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject driver = Accounts.loggedIn(state, r);
        for (JsonObject f : state.mine("feedbacks", driver)) {
            if (f.get("id").getAsString().equals(r.param("id"))) {
                return f;
            }
        }
        throw new PlatformServer.Failure(400, "反馈不存在");
    }

    /**
     * 待办: 货主提出、还没答复的修改 (type 1 卸货地址, 2 车辆, 3 装货地址) 各自的条数, 取消申请 (货主提出的、调度提出的),
     * 待处理的协商扣款; 运单修改一行打开改承运人的列表, 数的是待处理的改承运人申请。
     */
    static JsonObject waitingTasks(State state, JsonObject driver) {
        int[] modify = new int[4];
        int[] cancel = new int[4];
        for (JsonObject w : state.mine("waybills", driver)) {
            for (JsonObject m : Waybills.requests(w, "modifies")) {
                modify[m.get("type").getAsInt()] += m.get("processorStatus").getAsInt() == 1 ? 1 : 0;
            }
            for (JsonObject c : Waybills.requests(w, "cancels")) {
                cancel[c.get("senderType").getAsInt()] += c.get("approvalStatus").getAsInt() == 1 ? 1 : 0;
            }
        }
        int brokers = 0;
        for (JsonObject c : state.mine("brokerChanges", driver)) {
            brokers += c.get("status").getAsInt() == 0 ? 1 : 0;
        }
        int completions = 0;
        for (JsonObject a : state.mine("completionApprovals", driver)) {
            completions += a.get("status").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("waitingModifyNum", brokers);
        o.addProperty("auditOrderCancelNum", cancel[1]);
        o.addProperty("sendOrderCancelNum", cancel[3]);
        o.addProperty("modifyLoadAddressNum", modify[3]);
        o.addProperty("modifyUnloadAddressNum", modify[1]);
        o.addProperty("modifyVehicleNoNum", modify[2]);
        o.addProperty("manualCompletionNum", completions);
        return o;
    }

    /** 个人中心头部: 余额、车辆数、任务数、扣款与保费合计、积分与信用, 都由司机的状态算出。 */
    private static JsonObject center(State state, JsonObject driver) {
        int unStart = 0;
        int inProcess = 0;
        int waiting = 0;
        // 待扣的信息费与保费: 未取消、还没从运费里付清的
        double withheld = Money.withheld(state, driver)[0];
        double insure = Money.withheld(state, driver)[1];
        for (JsonObject w : state.mine("waybills", driver)) {
            unStart += Waybills.isStatus(w, 2) ? 1 : 0;
            inProcess += Waybills.isStatus(w, 3) ? 1 : 0;
        }
        // 待办任务: 待办页各行的条数之和
        for (java.util.Map.Entry<String, JsonElement> e : waitingTasks(state, driver).entrySet()) {
            waiting += e.getValue().getAsInt();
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

    /** 账户余额: 运费、油费、保证金, 待扣的信息费与保费 (未取消、未付清的运单上的); queryOil 为 false 时总额不含油费。 */
    static JsonObject balance(State state, JsonObject driver, PlatformServer.Request r) {
        double withheld = Money.withheld(state, driver)[0];
        double insure = Money.withheld(state, driver)[1];
        JsonObject o = new JsonObject();
        o.addProperty("mainBalance", amount(driver, "freight"));
        o.addProperty("oilBalance", amount(driver, "oilFee"));
        o.addProperty("deposit", amount(driver, "depositAvailable"));
        o.addProperty("withdrawable", amount(driver, "freight"));
        o.addProperty("rebateBalance", 0);
        o.addProperty("infoFeeWithheld", Math.round(withheld * 100) / 100.0);
        o.addProperty("insureWithheld", Math.round(insure * 100) / 100.0);
        o.addProperty("totalWithheld", Math.round((withheld + insure) * 100) / 100.0);
        o.addProperty("total", amount(driver, "freight") + ("false".equals(r.param("queryOil")) ? 0 : amount(driver, "oilFee")));
        o.add("bankTotal", new JsonArray());
        o.add("details", details(state, driver, o));
        o.add("pendingPayOrderIds", new JsonArray());
        return o;
    }

    /** 各结算主体的账户: 替身的余额按司机记, 记在最近一张已结算运单的货主 (与 pay_info 的 billingCid 相同) 名下。 */
    private static JsonArray details(State state, JsonObject driver, JsonObject balance) {
        JsonArray list = new JsonArray();
        JsonObject shipper = null;
        for (JsonObject w : state.mine("waybills", driver)) {
            shipper = Waybills.isStatus(w, 6) ? state.row("shippers", w.get("shipperCid").getAsString()) : shipper;
        }
        if (shipper != null) {
            JsonObject d = balance.deepCopy();
            d.remove("details");
            d.addProperty("companyId", shipper.get("id").getAsLong());
            d.add("companyName", shipper.get("name"));
            d.addProperty("displayName", shipper.get("name").getAsString());
            d.addProperty("bankType", 9);
            d.addProperty("frozenCashOut", 0);
            d.addProperty("mainAccountNo", "9" + driver.get("id").getAsString() + shipper.get("id").getAsString());
            d.add("mainAccountName", driver.get("driverName"));
            list.add(d);
        }
        return list;
    }

    /** 司机的金额或积分, 没有时为 0。 */
    private static double amount(JsonObject driver, String key) {
        return driver.has(key) ? driver.get(key).getAsDouble() : 0;
    }

    /** 一组消息: 未读数和最新一条的标题; 政策新闻不分司机, 按资讯条数算。 */
    /** 运单状态通知的内容是 JSON (应用按 OrderContentEntity 读): 标题、正文, 通知所指运单 (objId) 的运单号和车牌。 */
    private static JsonPrimitive orderContent(State state, JsonObject m) {
        JsonObject c = new JsonObject();
        c.add("title", m.get("title"));
        c.add("content", m.get("content"));
        JsonObject w = m.has("objId") ? state.row("waybills", m.get("objId").getAsString()) : null;
        if (w != null) {
            c.add("contentTitle", w.get("orderNo"));
            JsonObject vehicle = w.has("vehicleId") && !w.get("vehicleId").isJsonNull()
                    ? state.row("vehicles", w.get("vehicleId").getAsString()) : null;
            if (vehicle != null) {
                c.add("vehicleNo", vehicle.get("vehicleNo"));
            }
        }
        return new JsonPrimitive(c.toString());
    }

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
