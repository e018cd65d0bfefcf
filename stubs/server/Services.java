package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 替身服务器: 不属于别的区域的接口: 货源价格日历、车辆保单申请、举报记录与弹框次数、车队 (邀请、退出、车队车辆)、
 * 公益申请、运力召集二维码、配置项、货物单位类型、货主开户信息。
 */
final class Services {

    private Services() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("plan/supply/supplyCalendar", r -> {
            // 本月 (从今天起) 和下月每天: 当天可装货的货源里的最高运价, 有没有竞价货源
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(State.today());
            JsonObject o = new JsonObject();
            o.add("currentMonth", calendarMonth(state, day));
            o.add("nextMonth", calendarMonth(state, day));
            return o;
        });
        server.route("driver/v1.0/vehicle_ins_info", r -> insured(server, vehicle(state, r, r.param("id"))));
        server.route("driver/v1.0/vehicle_ins_apply", r -> {
            // 提交保单照片: 上传的文件名或已有照片的地址, 改为审核中
            JsonObject v = vehicle(state, r, r.param("id"));
            JsonArray docs = new JsonArray();
            for (JsonElement e : r.body.has("vehicleInsDocs") ? r.body.getAsJsonArray("vehicleInsDocs") : new JsonArray()) {
                docs.add(e.getAsString().replace(server.baseUrl() + "/", ""));
            }
            if (docs.size() == 0) {
                throw new PlatformServer.Failure(400, "请上传保单照片");
            }
            v.add("insDocs", docs);
            v.addProperty("insVerifyStatus", 1);
            v.addProperty("insApplyTime", System.currentTimeMillis());
            return new JsonPrimitive(String.valueOf(state.newId()));
        });
        server.route("driver/inform/page_list", r -> {
            // 司机的举报, 新的在前; state 1 处理中, 2 已处理
            JsonObject driver = Accounts.loggedIn(state, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : state.mine("informs", driver)) {
                JsonObject o = i.deepCopy();
                o.add("informTime", i.get("createTime"));
                o.add("informerName", driver.get("driverName"));
                o.add("informerTel", driver.get("driverTel"));
                o.addProperty("attachment", i.has("attachments") ? i.get("attachments").toString() : "");
                rows.add(o);
            }
            rows.sort((a, b) -> Long.compare(b.get("informTime").getAsLong(), a.get("informTime").getAsLong()));
            return PlatformServer.page(rows, r);
        });
        server.route("driver/inform/pop_num", r -> new JsonPrimitive(count(Accounts.loggedIn(state, r), "informPopTimes")));
        server.route("driver/inform/incr_pop_times", r -> {
            // 接单后"是否遇到乱收费"弹框又弹了一次
            JsonObject driver = Accounts.loggedIn(state, r);
            driver.addProperty("informPopTimes", count(driver, "informPopTimes") + 1);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/deal/invite", r -> {
            // 回应经纪人的车队邀请: 1 同意 (加入), 2 拒绝
            JsonObject team = team(Accounts.loggedIn(state, r));
            if (team.get("fleetStatus").getAsInt() != 0) {
                throw new PlatformServer.Failure(400, "没有待处理的车队邀请");
            }
            if (r.param("fleetStatus", 0) == 1) {
                team.addProperty("fleetStatus", 1);
            } else {
                team.addProperty("fleetStatus", -1);
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/apply/exit", r -> {
            // 退出车队: 已违约的不能退
            JsonObject team = team(Accounts.loggedIn(state, r));
            int status = team.get("fleetStatus").getAsInt();
            if (status == 3) {
                throw new PlatformServer.Failure(400, "您已违约, 暂不能退出车队");
            }
            if (status != 1 && status != 5) {
                throw new PlatformServer.Failure(400, "您还没有加入车队");
            }
            team.addProperty("fleetStatus", -1);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/can_bind_fleet_car", r ->
                new JsonPrimitive(team(Accounts.loggedIn(state, r)).get("fleetStatus").getAsInt() == 1));
        server.route("driver/v1.0/submit_bind_fleet_car", r -> {
            // 把自己审核通过的车辆挂到所在车队
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject team = team(driver);
            if (team.get("fleetStatus").getAsInt() != 1) {
                throw new PlatformServer.Failure(400, "您还没有加入车队");
            }
            JsonObject v = null;
            for (JsonObject c : state.mine("vehicles", driver)) {
                v = c.get("vehicleNo").getAsString().equals(r.param("vehicleNo")) && c.get("verifyStatus").getAsInt() == 7 ? c : v;
            }
            if (v == null) {
                throw new PlatformServer.Failure(400, "车辆不存在或未审核通过");
            }
            if (!team.has("vehicleNos")) {
                team.add("vehicleNos", new JsonArray());
            }
            if (!team.getAsJsonArray("vehicleNos").contains(v.get("vehicleNo"))) {
                team.getAsJsonArray("vehicleNos").add(v.get("vehicleNo"));
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/createDriverGongyiInfo", r -> {
            // 公益申请: 选一辆审核通过的车, 带照片; 处理中 (1) 的申请只能有一条
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonObject g : state.mine("gongyi", driver)) {
                if (g.get("auditStatus").getAsInt() == 1) {
                    throw new PlatformServer.Failure(400, "您已有处理中的申请");
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", state.newId());
            g.add("driverId", driver.get("id"));
            gongyi(state, driver, g, r);
            state.table("gongyi").add(g);
            return new JsonPrimitive(true);
        });
        server.route("driver/v1.0/modifyDriverGongyiInfo", r -> {
            // 被驳回 (2) 的申请改了重新提交
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonObject g : state.mine("gongyi", driver)) {
                if (g.get("id").getAsString().equals(r.param("id"))) {
                    if (g.get("auditStatus").getAsInt() != 2) {
                        throw new PlatformServer.Failure(400, "该申请不能修改");
                    }
                    gongyi(state, driver, g, r);
                    g.remove("reasons");
                    g.remove("remark");
                    return new JsonPrimitive(true);
                }
            }
            throw new PlatformServer.Failure(400, "申请不存在");
        });
        server.route("shunt/shuntRecruitQrCode/getDriverRecruitQrCode", r -> recruit(server, r, 1));
        server.route("shunt/shuntRecruitQrCode/getBrokerRecruitQrCode", r -> recruit(server, r, 2));
        server.route("sys/configItem/getCacheByKey", r -> {
            // 配置项的值 (文字), 没有这一项时为 null
            JsonObject items = state.data.has("configItems") ? state.data.getAsJsonObject("configItems") : new JsonObject();
            return items.get(String.valueOf(r.param("key")));
        });
        server.route("plan/planUnit/getByCode", r -> {
            // 货物单位: type 1 只能填整数 (件、车 ...), 0 可填小数 (吨、方)
            for (JsonElement e : state.data.getAsJsonObject("dictionaries").getAsJsonArray("hwzldwdm")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("code").getAsString().equals(r.param("code"))) {
                    JsonObject o = new JsonObject();
                    o.add("code", u.get("code"));
                    o.add("name", u.get("name"));
                    o.add("type", u.get("unitType"));
                    return o;
                }
            }
            throw new PlatformServer.Failure(400, "单位不存在");
        });
        server.route("driver/v1.0/get_shipper_info", r -> {
            // 货主 (结算方) 是否开通了平安见证宝账户
            Accounts.loggedIn(state, r);
            JsonObject shipper = state.row("shippers", String.valueOf(r.param("billingCid")));
            shipper = shipper != null ? shipper : state.row("shippers", String.valueOf(r.param("shipperCid")));
            if (shipper == null) {
                throw new PlatformServer.Failure(400, "货主不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", shipper.get("id").getAsLong());
            o.addProperty("isOpenPingAn", shipper.has("openPingAn") && shipper.get("openPingAn").getAsBoolean());
            return o;
        });
        server.route("assist/workOrder/pageList", r -> {
            // 司机上报的异常 (工单), 新的在前
            List<JsonObject> rows = state.mine("workOrders", Accounts.loggedIn(state, r));
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return PlatformServer.page(rows, r);
        });
    }

    /** 一个月 (从 day 起到月底) 每天的最高运价和有无竞价, day 随后移到下月一号。 */
    private static JsonArray calendarMonth(State state, Calendar day) {
        JsonArray list = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        int month = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == month) {
            long start = day.getTimeInMillis();
            double max = 0;
            boolean bargain = false;
            for (JsonElement e : state.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("status").getAsInt() == 1 && g.get("planSurplusCapacity").getAsDouble() > 0
                        && g.get("startLoadTime").getAsLong() < start + State.DAY && g.get("endLoadTime").getAsLong() >= start) {
                    max = Math.max(max, g.get("price").getAsDouble());
                    bargain |= g.has("grabOrderMode") && g.get("grabOrderMode").getAsInt() == 2;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("day", start);
            o.addProperty("dayString", format.format(new Date(start)));
            o.addProperty("maxPrice", max);
            o.addProperty("hasBargain", bargain);
            list.add(o);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** 司机自己的车辆 (id), 没有时回答错误。 */
    private static JsonObject vehicle(State state, PlatformServer.Request r, String id) throws PlatformServer.Failure {
        for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
            if (v.get("id").getAsString().equals(id)) {
                return v;
            }
        }
        throw new PlatformServer.Failure(400, "车辆不存在");
    }

    /** 车辆的保单: 照片 (doc 为替身上的路径)、审核状态 (0 未投保 1 审核中 2 申请通过 3 已投保)。 */
    private static JsonObject insured(PlatformServer server, JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsLong());
        o.add("vehicleNo", v.get("vehicleNo"));
        o.addProperty("insVerifyStatus", v.has("insVerifyStatus") ? v.get("insVerifyStatus").getAsInt() : 0);
        o.add("insRejectRemark", v.get("insRejectRemark"));
        JsonArray docs = new JsonArray();
        int n = 0;
        for (JsonElement e : v.has("insDocs") ? v.getAsJsonArray("insDocs") : new JsonArray()) {
            JsonObject d = new JsonObject();
            d.addProperty("id", ++n);
            d.addProperty("vehicleId", v.get("id").getAsLong());
            d.add("doc", e);
            d.add("verifyStatus", o.get("insVerifyStatus"));
            docs.add(d);
        }
        o.add("insDocs", docs);
        o.add("isOfflineIns", v.get("isOfflineIns"));
        return o;
    }

    private static int count(JsonObject driver, String key) {
        return driver.has(key) ? driver.get(key).getAsInt() : 0;
    }

    /** 司机的车队; 没有车队时 fleetStatus 为 -1。 */
    static JsonObject team(JsonObject driver) {
        if (!driver.has("team")) {
            JsonObject none = new JsonObject();
            none.addProperty("fleetStatus", -1);
            driver.add("team", none);
        }
        return driver.getAsJsonObject("team");
    }

    /** 公益申请的车辆和照片, 改为处理中。 */
    private static void gongyi(State state, JsonObject driver, JsonObject g, PlatformServer.Request r) throws PlatformServer.Failure {
        JsonObject v = null;
        for (JsonObject c : state.mine("vehicles", driver)) {
            v = c.get("id").getAsString().equals(r.param("vehicleId")) && c.get("verifyStatus").getAsInt() == 7 ? c : v;
        }
        if (v == null) {
            throw new PlatformServer.Failure(400, "请选择审核通过的车辆");
        }
        JsonArray imgs = r.body.has("imgPaths") ? r.body.getAsJsonArray("imgPaths") : new JsonArray();
        if (imgs.size() == 0) {
            throw new PlatformServer.Failure(400, "请上传照片");
        }
        g.addProperty("vehicleId", v.get("id").getAsLong());
        g.add("vehicleNo", v.get("vehicleNo"));
        g.add("imgPaths", imgs);
        g.addProperty("auditStatus", 1);
        g.addProperty("updateTime", System.currentTimeMillis());
    }

    /** 运力召集的二维码 (1 司机群 2 车队): 二维码图片由扫码地址生成, 放在替身上。 */
    private static JsonObject recruit(PlatformServer server, PlatformServer.Request r, int type) throws PlatformServer.Failure {
        Accounts.loggedIn(server.state, r);
        for (JsonElement e : server.state.table("recruitQrCodes")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("qrType").getAsInt() == type && q.get("enabled").getAsBoolean()) {
                JsonObject o = q.deepCopy();
                String path = "qr/recruit_" + q.get("id").getAsString() + ".png";
                server.files.computeIfAbsent("/" + path, p -> qrCode(q.get("qrScanUrl").getAsString()));
                o.addProperty("qrUrl", path);
                return o;
            }
        }
        throw new PlatformServer.Failure(400, "暂无召集二维码");
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
