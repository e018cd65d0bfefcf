package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 替身服务器: 司机入驻与身份认证的接口 (认证资料、身份证号是否已注册、姓名与身份证号核验、上传司机证件、
 * 身份证与驾驶证识别、提交审核、驳回证件的重传、补充资格证、换号), 平台的审核步骤,
 * 以及运单详情里修改提卸货信息的接口 (剩余修改次数、提交修改)。
 * 接口按路径的最后一段注册, 各版本号 (v1.0、v1.1 ...) 都能找到。
 * 司机的审核状态 verifyStatus: 0 未认证, 1 审核中, 2 未通过, 3 已认证; 证件 driverDocList 的类型:
 * 1 驾驶证, 2 身份证国徽页, 3 身份证人像页, 4 从业资格证; 证件状态 0 待审核, 1 通过, 2 驳回。
 * 证件识别 (OCR) 读上传图片的记录: 图片带来的字段 (JPEG 注释里的 "键=值", 分号隔开, 键为识别结果的字段名),
 * 与司机提交这张图片时填的字段; 读不出时识别失败, 由司机手填。
 * 审核步骤 (平台审核员的操作, 由测试或运行者调用):
 * GET /platform/audit?driverTel=手机号|vehicleNo=车牌|relatedId=关联车辆id &pass=true|false [&reason=原因 &doc=证件类型]
 */
final class Auth {

    /** 一张运单可修改提卸货信息的次数。 */
    private static final int MODIFY_LIMIT = 3;
    /** 身份证号第 1 到 17 位的加权因子与校验码 (GB 11643)。 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    /** 司机资料里照着证件填的字段。 */
    private static final String[] DRIVER_FIELDS = {"driverName", "idcard", "licenceNo", "sex", "nation", "addr",
            "certificate", "startTime", "endTime", "licenceStartTime", "licenceEndTime", "vehicleClass"};

    private Auth() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("query_driver_auth_info", r -> authInfo(state, Accounts.loggedIn(state, r)));
        server.route("get_driver_info_by_idCard", r -> {
            // 身份证号已由别的司机 (别的手机号) 注册时回答那位司机, 否则为 null
            JsonObject me = Accounts.loggedIn(state, r);
            String idCard = String.valueOf(r.param("idCard"));
            for (JsonObject d : state.drivers.values()) {
                if (d != me && d.has("idcard") && idCard.equalsIgnoreCase(d.get("idcard").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("id", d.get("id"));
                    o.add("driverName", d.get("driverName"));
                    o.add("driverTel", d.get("driverTel"));
                    o.add("idcard", d.get("idcard"));
                    return o;
                }
            }
            return null;
        });
        server.route("idCard_verify", r -> {
            Accounts.loggedIn(state, r);
            String name = r.param("driverName");
            return new JsonPrimitive(name != null && !name.trim().isEmpty() && validIdCard(r.param("idCard")));
        });
        PlatformServer.Route upload = r -> {
            // 只存来了的字段 (拍照后只传图片, 提交时传姓名与证号)
            JsonObject driver = Accounts.loggedIn(state, r);
            saveDriverDocs(server, driver, r);
            return new JsonPrimitive(driver.get("id").getAsLong());
        };
        server.route("upload_driver_doc", upload);
        server.route("upload_driver_data_reject_info", r -> {
            upload.handle(r);
            return new JsonPrimitive(true);
        });
        server.route("driver_audit_req", r -> {
            // 提交审核: 有了身份证两面和姓名证号即实名; 驾驶证也有了时司机进入审核中, 直到平台审核
            JsonObject driver = Accounts.loggedIn(state, r);
            String[][] needed = {{"3", "请上传身份证人像页"}, {"2", "请上传身份证国徽页"}};
            for (String[] n : needed) {
                if (Vehicles.doc(driver, "driverDocList", n[0]) == null) {
                    throw new PlatformServer.Failure(400, n[1]);
                }
            }
            if (Vehicles.blank(Vehicles.text(driver, "driverName")) || !validIdCard(Vehicles.text(driver, "idcard"))) {
                throw new PlatformServer.Failure(400, "请填写姓名和身份证号");
            }
            driver.addProperty("realStatus", "1");
            if (Vehicles.doc(driver, "driverDocList", "1") != null && !"3".equals(Vehicles.text(driver, "verifyStatus"))) {
                driver.addProperty("verifyStatus", "1");
            }
            driver.addProperty("autoAudit", "true".equals(r.param("autoAudit")));
            return driver.get("id");
        });
        server.route("get_driver_data_reject_info", r -> rejected(Accounts.loggedIn(state, r), "driverDocList"));
        server.route("get_driver_vehicle_data_reject_info", r -> {
            // 被驳回的证件: 司机的, 和各辆车的 (车上有未完成运单时 intrans)
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.add("driverDocs", rejected(driver, "driverDocList"));
            JsonArray vehicles = new JsonArray();
            for (JsonObject v : state.mine("vehicles", driver)) {
                JsonArray docs = rejected(v, "docList");
                if (docs.size() > 0) {
                    JsonObject d = new JsonObject();
                    d.add("vehicleId", v.get("id"));
                    d.add("vehicleNo", v.get("vehicleNo"));
                    d.addProperty("verifyStatus", v.get("verifyStatus").getAsInt());
                    d.add("docList", docs);
                    vehicles.add(d);
                }
            }
            o.add("vehicleDocs", vehicles);
            return o;
        });
        server.route("upload_driver_data_reject_info_submit", r -> {
            // 重传的证件都交了才能提交; 未通过的司机回到审核中
            JsonObject driver = Accounts.loggedIn(state, r);
            for (JsonElement e : driver.getAsJsonArray("driverDocList")) {
                if ("2".equals(Vehicles.text(e.getAsJsonObject(), "verifyStatus"))) {
                    throw new PlatformServer.Failure(400, "还有被驳回的证件未重新上传");
                }
            }
            if ("2".equals(Vehicles.text(driver, "verifyStatus"))) {
                driver.addProperty("verifyStatus", "1");
            }
            return new JsonPrimitive(true);
        });
        server.route("get_driver_supply_detail", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject doc = Vehicles.doc(driver, "driverDocList", "4");
            JsonObject o = new JsonObject();
            o.add("id", driver.get("id"));
            o.addProperty("certificate", Vehicles.text(driver, "certificate"));
            o.addProperty("roadQualificationHaveStatus", true);
            // 1 待补充, 2 审核中, 3 已补充
            o.addProperty("supplyDocStatus", doc == null || "2".equals(Vehicles.text(doc, "verifyStatus")) ? 1
                    : "0".equals(Vehicles.text(doc, "verifyStatus")) ? 2 : 3);
            if (doc != null) {
                o.add("doc", doc);
            }
            return o;
        });
        server.route("apply_driver_supply", r -> {
            // 补充从业资格证: 照片与证号, 待审核
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonElement doc = r.body.get("doc");
            String file = doc != null && doc.isJsonObject() ? Vehicles.text(doc.getAsJsonObject(), "doc") : "";
            if (!server.files.containsKey("/" + file)) {
                throw new PlatformServer.Failure(400, "请上传资格证照片");
            }
            if (Vehicles.blank(r.param("certificate"))) {
                throw new PlatformServer.Failure(400, "请输入资格证号");
            }
            driver.addProperty("certificate", r.param("certificate"));
            Vehicles.putDoc(driver, "driverDocList", "4", file);
            return new JsonPrimitive("提交成功");
        });
        server.route("remove_driver_and_changeTel", r -> {
            // 身份证已在旧手机号注册: 旧账号改用新手机号, 新手机号的空账号注销
            JsonObject me = Accounts.loggedIn(state, r);
            JsonObject old = state.drivers.get(r.param("oldTel"));
            if (old == null || !Vehicles.text(old, "id").equals(r.param("oldId"))
                    || !Vehicles.text(me, "id").equals(r.param("newId"))) {
                throw new PlatformServer.Failure(400, "账号信息不符");
            }
            String newTel = Vehicles.text(me, "driverTel");
            state.drivers.remove(old.get("driverTel").getAsString());
            state.drivers.put(newTel, old);
            old.addProperty("driverTel", newTel);
            return new JsonPrimitive("更换成功");
        });
        PlatformServer.Route idFace = r -> ocr(server, r, new String[]{"name", "code", "sex", "nation", "address"}, "code");
        server.route("common/ocr/idcard/face", idFace);
        server.route("common/ocr/idcard/back", r -> ocr(server, r, new String[]{"issue", "issueDate", "expiryDate"}, "expiryDate"));
        server.route("common/ocr/licence/face", r -> ocr(server, r,
                new String[]{"num", "owner", "start_date", "end_date", "vehicle_type", "archive_no", "issue_date"}, "num"));
        server.route("platform/audit", r -> {
            boolean pass = "true".equals(r.param("pass"));
            String reason = r.param("reason") == null ? "证件不清晰" : r.param("reason");
            if (r.param("vehicleNo") != null) {
                return Vehicles.auditVehicle(state, r.param("vehicleNo"), pass, reason, r.param("doc"));
            }
            if (r.param("relatedId") != null) {
                return Vehicles.auditRelated(state, r.param("relatedId"), pass, reason);
            }
            JsonObject driver = state.drivers.get(String.valueOf(r.param("driverTel")));
            if (driver == null) {
                throw new PlatformServer.Failure(400, "没有这位司机");
            }
            if (!driver.has("driverDocList") || !"1".equals(Vehicles.text(driver, "verifyStatus")) && r.param("doc") == null) {
                throw new PlatformServer.Failure(400, "司机不在审核中");
            }
            Vehicles.judge(driver.getAsJsonArray("driverDocList"), pass, reason, r.param("doc"));
            if ("1".equals(Vehicles.text(driver, "verifyStatus"))) {
                driver.addProperty("verifyStatus", pass ? "3" : "2");
                driver.addProperty("realStatus", pass ? "1" : "0");
            }
            server.console.println("[后台替身] 审核司机 " + driver.get("driverTel").getAsString() + ": " + (pass ? "通过" : "驳回"));
            return driver;
        });
        server.route("modify/limit", r -> {
            JsonObject waybill = waybill(state, r, r.param("orderId"));
            return new JsonPrimitive(MODIFY_LIMIT - (waybill.has("modifyCount") ? waybill.get("modifyCount").getAsInt() : 0));
        });
        server.route("risk_modify_info", r -> {
            // 修改提卸货信息: 已提货、运费还没结清的运单改提卸货量、时间与磅单, 用掉一次修改次数
            JsonObject waybill = waybill(state, r, r.param("orderId"));
            int used = waybill.has("modifyCount") ? waybill.get("modifyCount").getAsInt() : 0;
            if (used >= MODIFY_LIMIT) {
                throw new PlatformServer.Failure(400, "修改次数已用完");
            }
            if (!Waybills.isStatus(waybill, 3, 4, 5, 6) || "1".equals(waybill.get("payStatus").getAsString())) {
                throw new PlatformServer.Failure(400, "运单现在不能修改提卸货信息");
            }
            for (String key : new String[]{"takeCapacity", "unloadCapacity"}) {
                if (r.param(key) != null && !r.param(key).isEmpty()) {
                    waybill.addProperty(key, Uploads.weight(r, key));
                }
            }
            if (r.param("takeGoodsComment") != null) {
                waybill.addProperty("takeGoodsComment", r.param("takeGoodsComment"));
            }
            long take = r.body.has("modifyTakeTime") ? r.body.get("modifyTakeTime").getAsLong() : 0;
            long unload = r.body.has("modifyUnloadTime") ? r.body.get("modifyUnloadTime").getAsLong() : 0;
            if (take > 0 && unload > 0 && unload < take) {
                throw new PlatformServer.Failure(400, "卸货时间不应早于提货时间");
            }
            if (take > 0) {
                waybill.addProperty("takeTime", take);
            }
            if (unload > 0 && Waybills.isStatus(waybill, 4, 5, 6)) {
                waybill.addProperty("unloadTime", unload);
            }
            // 换过的磅单 (须是上传过的文件) 代替原来的
            if (r.body.has("takeDocs") && r.body.getAsJsonArray("takeDocs").size() > 0) {
                waybill.addProperty("takeDoc", Uploads.docs(server, r, "takeDocs"));
            }
            if (r.body.has("unloadDocs") && r.body.getAsJsonArray("unloadDocs").size() > 0) {
                waybill.addProperty("unloadDoc", Uploads.docs(server, r, "unloadDocs"));
            }
            waybill.addProperty("modifyCount", used + 1);
            return new JsonPrimitive(true);
        });
    }

    /** 司机的认证资料: 姓名、证号、审核状态、已传的证件, 与他的第一辆车。 */
    private static JsonObject authInfo(State state, JsonObject driver) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "driverName", "driverTel", "idcard", "licenceNo", "sex", "nation",
                "addr", "certificate", "startTime", "endTime", "licenceStartTime", "licenceEndTime", "vehicleClass",
                "verifyStatus", "realStatus"}) {
            if (driver.has(key)) {
                o.add(key, driver.get(key));
            }
        }
        o.add("driverDocList", driver.has("driverDocList") ? driver.get("driverDocList") : new JsonArray());
        // 他的第一辆车 (入驻时登记的) 与临时车牌
        for (JsonObject v : state.mine("vehicles", driver)) {
            boolean temp = v.has("isTempLicense") && v.get("isTempLicense").getAsBoolean();
            if (temp && !o.has("tempInfo")) {
                JsonObject info = new JsonObject();
                info.add("bindId", v.get("bindId"));
                info.add("vehicleNo", v.get("vehicleNo"));
                if (!Vehicles.text(v, "endTime").isEmpty()) {
                    info.add("endTime", v.get("endTime"));
                }
                info.add("tempDoc", Vehicles.doc(v, "docList", "10"));
                o.add("tempInfo", info);
            } else if (!temp && !o.has("bindId")) {
                o.add("bindId", v.get("bindId"));
                o.add("bindVerifyStatus", v.get("verifyStatus"));
                o.add("vehicleType", v.get("vehicleType"));
                o.add("vehicleDocList", v.has("docList") ? v.get("docList") : new JsonArray());
                JsonObject info = v.deepCopy();
                info.remove("docList");
                info.remove("hangInfo");
                info.remove("endTime");
                // 入驻页按车型名称认牵引车
                info.addProperty("vehicleType", Goods.dicName(state, "clcxdm", Vehicles.text(v, "vehicleType")));
                o.add("vehicleInfo", info);
                if (v.has("hangInfo")) {
                    o.add("hangInfo", v.get("hangInfo"));
                    o.add("hangId", v.getAsJsonObject("hangInfo").get("id"));
                }
            }
        }
        return o;
    }

    /** 存司机来了的字段和证件 (人像页 resCardImg、国徽页 fontCardImg、驾驶证 licenseImg、资格证 roadQualificationImg)。 */
    private static void saveDriverDocs(PlatformServer server, JsonObject driver, PlatformServer.Request r)
            throws PlatformServer.Failure {
        for (String key : DRIVER_FIELDS) {
            String value = r.param(key);
            if (value != null && !value.isEmpty()) {
                driver.addProperty(key, value);
            }
        }
        // 证件的起止日期存成毫秒数 (司机信息里是数); 读不懂的 (如 "长期") 不存
        for (String key : new String[]{"startTime", "endTime", "licenceStartTime", "licenceEndTime"}) {
            if (r.param(key) != null) {
                try {
                    driver.addProperty(key, Vehicles.millis(r.param(key)));
                } catch (PlatformServer.Failure e) {
                    driver.remove(key);
                }
            }
        }
        for (String[] doc : new String[][]{{"resCardImg", "3"}, {"fontCardImg", "2"}, {"licenseImg", "1"},
                {"roadQualificationImg", "4"}}) {
            String file = r.param(doc[0]);
            if (file != null && !file.isEmpty()) {
                if (!server.files.containsKey("/" + file)) {
                    throw new PlatformServer.Failure(400, "证件照片未上传: " + file);
                }
                Vehicles.putDoc(driver, "driverDocList", doc[1], file);
            }
        }
        // 司机照着证件填的字段记到那张证件的图片上, 再识别它时读得出
        String[][][] typed = {
                {{"3"}, {"name", "driverName"}, {"code", "idcard"}, {"sex", "sex"}, {"nation", "nation"}, {"address", "addr"}},
                {{"2"}, {"issueDate", "startTime"}, {"expiryDate", "endTime"}},
                {{"1"}, {"num", "licenceNo"}, {"owner", "driverName"}, {"start_date", "licenceStartTime"},
                        {"end_date", "licenceEndTime"}, {"vehicle_type", "vehicleClass"}}};
        for (String[][] kind : typed) {
            JsonObject doc = Vehicles.doc(driver, "driverDocList", kind[0][0]);
            if (doc != null) {
                JsonObject fields = new JsonObject();
                for (int i = 1; i < kind.length; i++) {
                    if (!Vehicles.text(driver, kind[i][1]).isEmpty()) {
                        fields.addProperty(kind[i][0], Vehicles.text(driver, kind[i][1]));
                    }
                }
                remember(server, Vehicles.text(doc, "doc"), fields);
            }
        }
    }

    /** 被驳回 (状态 2) 的证件。 */
    private static JsonArray rejected(JsonObject owner, String list) {
        JsonArray out = new JsonArray();
        if (owner.has(list)) {
            for (JsonElement e : owner.getAsJsonArray(list)) {
                if ("2".equals(Vehicles.text(e.getAsJsonObject(), "verifyStatus"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** 证件识别: 读请求里图片的记录, 读不出 required 时识别失败。 */
    private static JsonObject ocr(PlatformServer server, PlatformServer.Request r, String[] keys, String required)
            throws PlatformServer.Failure {
        Accounts.loggedIn(server.state, r);
        JsonObject record = recall(server, r);
        if (!record.has(required)) {
            throw new PlatformServer.Failure(400, "证件识别失败, 请手动填写");
        }
        JsonObject ret = new JsonObject();
        for (String key : keys) {
            if (record.has(key)) {
                ret.add(key, record.get(key));
            }
        }
        JsonObject o = new JsonObject();
        o.add("ocrRet", ret);
        return o;
    }

    /** 请求里 (multipart 的 file) 图片的记录: 此前记下的字段, 加上图片自带的 JPEG 注释里的字段。 */
    static JsonObject recall(PlatformServer server, PlatformServer.Request r) throws PlatformServer.Failure {
        Map.Entry<String, byte[]> part = Uploads.filePart(r);
        if (part == null) {
            throw new PlatformServer.Failure(400, "请选择上传的文件");
        }
        byte[] bytes = part.getValue();
        JsonObject records = pictures(server.state);
        JsonObject fields = records.has(digest(bytes)) ? records.getAsJsonObject(digest(bytes)).deepCopy() : new JsonObject();
        // JPEG 的注释段 (FF FE, 两字节长度, 文字)
        for (int i = 2; i + 4 < bytes.length && (bytes[i] & 0xFF) == 0xFF; ) {
            int marker = bytes[i + 1] & 0xFF;
            int length = ((bytes[i + 2] & 0xFF) << 8) | (bytes[i + 3] & 0xFF);
            if (marker == 0xFE) {
                for (String pair : new String(bytes, i + 4, length - 2, StandardCharsets.UTF_8).split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.addProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            if (marker == 0xDA) {
                break;
            }
            i += 2 + length;
        }
        return fields;
    }

    /** 把字段记到上传过的图片 (文件名) 上。 */
    static void remember(PlatformServer server, String fileName, JsonObject fields) {
        byte[] bytes = server.files.get("/" + fileName);
        if (bytes != null && fields.size() > 0) {
            JsonObject records = pictures(server.state);
            String key = digest(bytes);
            JsonObject record = records.has(key) ? records.getAsJsonObject(key) : new JsonObject();
            fields.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            records.add(key, record);
        }
    }

    private static JsonObject pictures(State state) {
        if (!state.data.has("pictures")) {
            state.data.add("pictures", new JsonObject());
        }
        return state.data.getAsJsonObject("pictures");
    }

    private static String digest(byte[] bytes) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 18 位身份证号: 前 17 位为数字, 末位为按加权和算出的校验码。 */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 登录司机的运单, 没有时回答错误。 */
    private static JsonObject waybill(State state, PlatformServer.Request r, String id) throws PlatformServer.Failure {
        for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
            if (w.get("id").getAsString().equals(id)) {
                return w;
            }
        }
        throw new PlatformServer.Failure(400, "运单不存在");
    }
}
