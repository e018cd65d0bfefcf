package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 替身服务器: 司机的车辆 (车辆详情、添加与修改车辆证件、临时车牌、提交审核、删除)、行驶证识别、
 * 挂车与副驾 (关联车辆) 和待补全证件的车辆。
 * 车辆表 vehicles 的一行是司机与一辆车的绑定 (id 车辆, bindId 绑定), 状态 verifyStatus:
 * 0 资料未提交, 8 审核中, 7 生效中, 9 审核未通过; 证件 docList 的状态: 0 待审核, 1 通过, 2 驳回。
 * 证件类型: 5 行驶证, 6 行驶证年审页, 2 道路运输证, 7 挂车行驶证, 8 挂车年审页, 9 挂车道路运输证, 10 临时牌照。
 * 关联车辆表 relatedVehicles 的状态: 1 待审核, 2 已认证, 3 未通过。
 * 审核中的车辆和关联车辆由平台的审核步骤 (Auth 的 platform/audit) 通过或驳回。
 */
final class Vehicles {

    /** UpdateVehicleDoc 的图片字段与证件类型。 */
    private static final String[][] DOCS = {{"licenseAllImg", "5"}, {"licenseAnnualReviewImg", "6"},
            {"roadImg", "2"}, {"hangLicenseAllImg", "7"}, {"hangLicenseAnnualReviewImg", "8"}, {"hangRoadImg", "9"}};
    /** 车辆资料里照着填、可改的字段。 */
    private static final String[] FIELDS = {"vehicleNo", "vehicleType", "fuelType", "useCharacter", "vehicleLoad",
            "vehicleLoadMain", "vehicleLoadOther", "vehicleTonnage", "vehicleLen", "transCard", "vin", "owner",
            "registerDate", "issueDate", "endTime", "busiNo"};
    /** 行驶证识别读出的字段 (与司机填的车辆资料对应): 车牌、车型、所有人、使用性质、识别代号、载质量。 */
    private static final String[][] PERMIT = {{"plate_num", "vehicleNo"}, {"vehicle_type", "vehicleTypeName"},
            {"owner", "owner"}, {"use_character", "useCharacter"}, {"vin", "vin"}, {"register_date", "registerDate"},
            {"issue_date", "issueDate"}, {"approved_load", "vehicleTonnage"}, {"gross_mass", "vehicleLoad"},
            {"unladen_mass", "vehicleLoadMain"}};

    private Vehicles() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        server.route("vehicle_info", r -> info(state, mine(state, r, r.param("id"), r.param("bindId"))));
        server.route("common/v1.0/get_vehicle_info", r -> info(state, mine(state, r, r.param("id"), r.param("bindId"))));
        server.route("check_bind_car_by_no", r -> {
            // 平台上已有的这辆车 (别的司机登记的也算); 没有时为 null
            Accounts.loggedIn(state, r);
            for (JsonElement e : state.table("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (text(v, "vehicleNo").equals(r.param("vehicleNo")) && !"0".equals(text(v, "verifyStatus"))) {
                    JsonObject o = new JsonObject();
                    o.add("id", v.get("id"));
                    o.add("vehicleNo", v.get("vehicleNo"));
                    o.add("vehicleType", v.get("vehicleType"));
                    o.addProperty("rentStatus", 1);
                    return o;
                }
            }
            return null;
        });
        server.route("driver_has_bind_car", r -> {
            String plate = r.param("vehicleNo");
            for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
                if (text(v, "vehicleNo").equals(plate)) {
                    return new JsonPrimitive(true);
                }
            }
            return new JsonPrimitive(false);
        });
        server.route("check_vehicle_isOnWay", r -> {
            // 这辆车有没有提货后未卸完的运单
            Accounts.loggedIn(state, r);
            JsonObject o = new JsonObject();
            o.addProperty("result", openWaybill(state, r.param("vehicleNo"), 2, 3) != null);
            return o;
        });
        server.route("update_vehicle_doc", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject v = saveDocs(server, driver, r);
            JsonObject o = new JsonObject();
            o.add("bindId", v.get("bindId"));
            o.addProperty("hangId", v.has("hangInfo") ? v.getAsJsonObject("hangInfo").get("id").getAsLong() : 0);
            return o;
        });
        server.route("upload_vehicle_data_reject_info", r -> {
            // 生效中车辆改传证件: 换上的证件待审核
            saveDocs(server, Accounts.loggedIn(state, r), r);
            return new JsonPrimitive(true);
        });
        server.route("upload_vehicle_data_reject_info_submit", r -> {
            JsonObject v = mine(state, r, r.param("vehicleId"), null);
            submit(v);
            return new JsonPrimitive(true);
        });
        server.route("vehicle_audit_req", r -> {
            // 提交审核: 车辆审核中, 直到平台审核; 没有绑定 id 而车辆是平台上已有的别人的车时, 申请绑定这辆车
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject v = r.param("bindId", 0) <= 0 ? bindExisting(state, driver, r.param("vehicleId")) : null;
            if (v == null) {
                v = mine(state, r, r.param("vehicleId"), r.param("bindId"));
            }
            submit(v);
            return v.get("bindId");
        });
        server.route("update_temp_vehicle_doc", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject v = r.param("id", 0) > 0 ? mine(state, r, null, r.param("id")) : newVehicle(state, driver);
            v.addProperty("isTempLicense", true);
            if (!blank(r.param("vehicleNo"))) {
                duplicate(state, driver, v, r.param("vehicleNo"));
                v.addProperty("vehicleNo", r.param("vehicleNo"));
            }
            if (!blank(r.param("endTime"))) {
                v.addProperty("endTime", String.valueOf(millis(r.param("endTime"))));
            }
            putDoc(v, "10", r.param("tempLicenseImg"));
            return v.get("bindId");
        });
        server.route("driver/v2.0/delete", r -> {
            // 有未完成运单的车不能删, 回答那张运单
            JsonObject v = mine(state, r, r.param("id"), r.param("bindId"));
            JsonObject waybill = openWaybill(state, text(v, "vehicleNo"), 1, 2, 3);
            JsonObject o = new JsonObject();
            o.addProperty("delete", waybill == null);
            if (waybill == null) {
                state.table("vehicles").remove(v);
            } else {
                o.add("orderId", waybill.get("id"));
            }
            return o;
        });
        server.route("common/ocr/permit/face", r -> permit(server, r));
        server.route("common/ocr/permit/back", r -> permit(server, r));
        related(server);
        supply(server);
        seedPictures(server);
    }

    /** 播种数据里司机和车辆已有证件的图片: 各放一张小的灰色 JPEG, 应用能取回显示。 */
    private static void seedPictures(PlatformServer server) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonArray owners = new JsonArray();
        server.state.drivers.values().forEach(owners::add);
        owners.addAll(server.state.table("vehicles"));
        for (JsonElement owner : owners) {
            for (String list : new String[]{"driverDocList", "docList"}) {
                for (JsonElement d : owner.getAsJsonObject().has(list) ? owner.getAsJsonObject().getAsJsonArray(list) : new JsonArray()) {
                    server.files.put("/" + text(d.getAsJsonObject(), "doc"), jpeg.toByteArray());
                }
            }
        }
    }

    /** 挂车与副驾: 司机的生效车辆与平台上另一辆生效车辆 (副车) 和它的司机 (副驾) 关联, 带车头车尾照片待审核。 */
    private static void related(PlatformServer server) {
        State state = server.state;
        server.route("query_pass_vehicle", r -> {
            // 平台上生效中的别人的车, 车牌含输入的字
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonArray list = new JsonArray();
            String key = String.valueOf(r.param("vehicleNo"));
            for (JsonElement e : state.table("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (!text(v, "driverId").equals(text(driver, "id")) && "7".equals(text(v, "verifyStatus"))
                        && text(v, "vehicleNo").contains(key)) {
                    JsonObject o = new JsonObject();
                    o.add("id", v.get("id"));
                    o.add("vehicleNo", v.get("vehicleNo"));
                    o.addProperty("input", key);
                    list.add(o);
                }
            }
            return list;
        });
        server.route("query_driver_by_vehicle", r -> {
            Accounts.loggedIn(state, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : state.table("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (text(v, "id").equals(r.param("vehicleId")) && "7".equals(text(v, "verifyStatus"))) {
                    for (JsonObject d : state.drivers.values()) {
                        if (text(d, "id").equals(text(v, "driverId"))) {
                            JsonObject o = new JsonObject();
                            o.add("id", d.get("id"));
                            o.add("driverName", d.get("driverName"));
                            o.add("driverTel", d.get("driverTel"));
                            list.add(o);
                        }
                    }
                }
            }
            return list;
        });
        server.route("list_related_vehicle", r -> {
            JsonArray list = new JsonArray();
            state.mine("relatedVehicles", Accounts.loggedIn(state, r)).forEach(list::add);
            return list;
        });
        server.route("get_related_vehicle", r -> relation(state, r));
        server.route("related_vehicle_apply", r -> {
            JsonObject driver = Accounts.loggedIn(state, r);
            JsonObject rel = r.param("id", 0) > 0 ? relation(state, r) : new JsonObject();
            JsonObject own = mine(state, r, r.param("vehicleId"), null);
            if (!"7".equals(text(own, "verifyStatus"))) {
                throw new PlatformServer.Failure(400, "主车未认证");
            }
            JsonObject second = null;
            for (JsonElement e : state.table("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (text(v, "id").equals(r.param("secondVehicleId")) && text(v, "driverId").equals(r.param("secondDriverId"))
                        && "7".equals(text(v, "verifyStatus"))) {
                    second = v;
                }
            }
            if (second == null || text(second, "driverId").equals(text(driver, "id"))) {
                throw new PlatformServer.Failure(400, "副车或副驾不存在");
            }
            if (!rel.has("id")) {
                rel.addProperty("id", state.newId());
                rel.add("driverId", driver.get("id"));
                rel.add("docs", new JsonArray());
                state.table("relatedVehicles").add(rel);
            }
            rel.add("vehicleId", own.get("id"));
            rel.add("vehicleNo", own.get("vehicleNo"));
            rel.add("driverName", driver.get("driverName"));
            rel.add("driverTel", driver.get("driverTel"));
            for (String key : new String[]{"secondVehicleId", "secondVehicleNo", "secondDriverId", "secondDriverName",
                    "secondDriverTel"}) {
                rel.addProperty(key, r.param(key));
            }
            JsonElement docs = r.body.get("docs");
            if (docs != null && docs.isJsonArray()) {
                for (JsonElement d : docs.getAsJsonArray()) {
                    uploaded(server, text(d.getAsJsonObject(), "doc"));
                    putDoc(rel, "docs", text(d.getAsJsonObject(), "type"), text(d.getAsJsonObject(), "doc"));
                }
            }
            if (rel.getAsJsonArray("docs").size() < 2) {
                throw new PlatformServer.Failure(400, "请上传车头和车尾照片");
            }
            rel.addProperty("verifyStatus", 1);
            return rel.get("id");
        });
        server.route("unbind_relate_vehicle", r -> {
            state.table("relatedVehicles").remove(relation(state, r));
            return new JsonPrimitive(true);
        });
    }

    /** 待补全证件的车辆: 生效中而缺年审页或道路运输证 (牵引车还有挂车的) 的车, 补传后证件待审核。 */
    private static void supply(PlatformServer server) {
        State state = server.state;
        server.route("list_vehicle_supply", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
                String missing = missing(v);
                if ("7".equals(text(v, "verifyStatus")) && !missing.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.add("id", v.get("id"));
                    o.add("vehicleNo", v.get("vehicleNo"));
                    // 0 待补充 (没有或被驳回), 1 补充的证件审核中
                    o.addProperty("supplyDocStatus", missing.replace("pending", "").isEmpty() ? 1 : 0);
                    list.add(o);
                }
            }
            return list;
        });
        server.route("get_vehicle_supply_detail", r -> {
            JsonObject v = mine(state, r, r.param("id"), null);
            JsonObject o = new JsonObject();
            for (String key : new String[]{"vehicleNo", "vehicleType", "transCard"}) {
                o.add(key, v.get(key));
            }
            if (v.has("hangInfo")) {
                o.add("hangVehicleNo", v.getAsJsonObject("hangInfo").get("vehicleNo"));
                o.add("hangTransCard", v.getAsJsonObject("hangInfo").get("transCard"));
            }
            o.add("docs", docs(v));
            return o;
        });
        server.route("apply_vehicle_supply", r -> {
            JsonObject v = mine(state, r, r.param("id"), null);
            // 有运输证时存证号, 没有时存原因
            for (String[] f : new String[][]{{"transCard", "transCardHaveStatus", "transCardLackReason"},
                    {"hangTransCard", "hangTransCardHaveStatus", "hangTransCardLackReason"}}) {
                JsonObject owner = f[0].startsWith("hang") ? (v.has("hangInfo") ? v.getAsJsonObject("hangInfo") : null) : v;
                if (owner != null && "false".equals(r.param(f[1])) && !blank(r.param(f[2]))) {
                    owner.addProperty("transCardLackReason", r.param(f[2]));
                } else if (owner != null && !blank(r.param(f[0]))) {
                    owner.addProperty("transCard", r.param(f[0]));
                    owner.remove("transCardLackReason");
                }
            }
            JsonElement docs = r.body.get("docs");
            for (JsonElement d : docs != null && docs.isJsonArray() ? docs.getAsJsonArray() : new JsonArray()) {
                uploaded(server, text(d.getAsJsonObject(), "doc"));
                putDoc(v, text(d.getAsJsonObject(), "type"), text(d.getAsJsonObject(), "doc"));
            }
            if (!missing(v).replace("pending", "").isEmpty()) {
                throw new PlatformServer.Failure(400, "请补全证件");
            }
            return new JsonPrimitive("提交成功");
        });
    }

    /** 司机有生效中的车缺道路运输证 (没有或被驳回)。 */
    static boolean lackSupply(State state, JsonObject driver) {
        for (JsonObject v : state.mine("vehicles", driver)) {
            if ("7".equals(text(v, "verifyStatus")) && !missing(v).replace("pending", "").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** 没有这类证件, 或它被驳回了。 */
    static boolean lacks(JsonObject owner, String list, String type) {
        JsonObject d = doc(owner, list, type);
        return d == null || "2".equals(text(d, "verifyStatus"));
    }

    /** 车辆缺的证件 (年审页 "6"、道路运输证 "2", 牵引车还有挂车的 "8"、"9"; 说明了没有运输证的原因也算交了); 补传了在审核的记为 pending。 */
    static String missing(JsonObject v) {
        StringBuilder out = new StringBuilder();
        JsonObject hang = v.has("hangInfo") ? v.getAsJsonObject("hangInfo") : null;
        for (String type : hang != null ? new String[]{"6", "2", "8", "9"} : new String[]{"6", "2"}) {
            JsonObject owner = "9".equals(type) ? hang : v;
            if (("2".equals(type) || "9".equals(type)) && !text(owner, "transCardLackReason").isEmpty()) {
                continue;
            }
            if (lacks(v, "docList", type)) {
                out.append(type);
            } else if ("0".equals(text(doc(v, "docList", type), "verifyStatus"))) {
                out.append("pending");
            }
        }
        return out.toString();
    }

    /** 车辆详情: 资料、证件与挂车。 */
    private static JsonObject info(State state, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("verifyStatus", v.get("verifyStatus").getAsInt());
        o.add("docList", docs(v));
        o.addProperty("vehicleTypeName", Goods.dicName(state, "clcxdm", text(v, "vehicleType")));
        return o;
    }

    private static JsonArray docs(JsonObject v) {
        return v.has("docList") ? v.getAsJsonArray("docList") : new JsonArray();
    }

    /** 保存车辆资料与证件 (拍一张存一张, 提交时存全部); 没有绑定 id 时按车牌找司机的车, 都没有时登记新车。 */
    private static JsonObject saveDocs(PlatformServer server, JsonObject driver, PlatformServer.Request r)
            throws PlatformServer.Failure {
        State state = server.state;
        JsonObject v = null;
        for (JsonObject row : state.mine("vehicles", driver)) {
            if (text(row, "bindId").equals(r.param("id")) || text(row, "id").equals(r.param("vehicleId"))
                    || (r.param("id", 0) <= 0 && !blank(r.param("vehicleNo")) && text(row, "vehicleNo").equals(r.param("vehicleNo")))) {
                v = row;
            }
        }
        if (v == null) {
            v = newVehicle(state, driver);
        }
        if (!blank(r.param("vehicleNo"))) {
            duplicate(state, driver, v, r.param("vehicleNo"));
        }
        for (String key : FIELDS) {
            if (!blank(r.param(key))) {
                v.addProperty(key, r.param(key));
            }
        }
        for (String[] doc : DOCS) {
            if (!blank(r.param(doc[0]))) {
                uploaded(server, r.param(doc[0]));
                putDoc(v, doc[1], r.param(doc[0]));
            }
        }
        if (!blank(r.param("vehicleType")) && doc(v, "docList", "5") == null) {
            throw new PlatformServer.Failure(400, "请上传行驶证照片");
        }
        // 挂车: 已有的, 或这次带了挂车车牌的 (没有挂车时应用也会带一个空的 hangInfo)
        JsonElement hang = r.body.get("hangInfo");
        if (hang != null && hang.isJsonObject() && (v.has("hangInfo") || !text(hang.getAsJsonObject(), "vehicleNo").isEmpty())) {
            JsonObject h = v.has("hangInfo") ? v.getAsJsonObject("hangInfo") : new JsonObject();
            if (!h.has("id")) {
                h.addProperty("id", state.newId());
            }
            for (Map.Entry<String, JsonElement> e : hang.getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("id") && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                    h.add(e.getKey(), e.getValue());
                }
            }
            v.add("hangInfo", h);
        }
        JsonObject license = doc(v, "docList", "5");
        if (license != null) {
            // 司机照着行驶证填的资料记到这张行驶证上, 再识别它时读得出
            JsonObject fields = new JsonObject();
            JsonObject named = info(state, v);
            for (String[] f : PERMIT) {
                if (!text(named, f[1]).isEmpty()) {
                    fields.addProperty(f[0], text(named, f[1]));
                }
            }
            Auth.remember(server, text(license, "doc"), fields);
        }
        return v;
    }

    /** 行驶证识别: 读图片记录里的车辆资料, 读不出车牌时回答里没有 ocrRet (应用照识别失败打开表, 由司机手填)。 */
    private static JsonObject permit(PlatformServer server, PlatformServer.Request r) throws PlatformServer.Failure {
        Accounts.loggedIn(server.state, r);
        JsonObject record = Auth.recall(server, r);
        if (!record.has("plate_num")) {
            return new JsonObject();
        }
        JsonObject ret = new JsonObject();
        for (String[] f : PERMIT) {
            if (record.has(f[0])) {
                ret.add(f[0], record.get(f[0]));
            }
        }
        ret.addProperty("success", true);
        JsonObject o = new JsonObject();
        o.add("ocrRet", ret);
        return o;
    }

    /** 提交审核: 要有车牌和行驶证; 车辆与它待审核的证件进入审核中。 */
    private static void submit(JsonObject v) throws PlatformServer.Failure {
        if (blank(text(v, "vehicleNo"))) {
            throw new PlatformServer.Failure(400, "请输入车牌号");
        }
        if (doc(v, "docList", "5") == null && doc(v, "docList", "10") == null) {
            throw new PlatformServer.Failure(400, "请上传行驶证");
        }
        v.addProperty("verifyStatus", "8");
        v.addProperty("applyVerifyTime", System.currentTimeMillis());
    }

    /**
     * 平台审核: 审核中的车辆通过 (生效中, 证件通过) 或驳回 (审核未通过); 指定 doc 时只审那张证件
     * (生效中的车也可以, 如年审过期的行驶证被驳回, 车辆状态不变)。
     */
    static JsonObject auditVehicle(State state, String plate, boolean pass, String reason, String docType)
            throws PlatformServer.Failure {
        for (JsonElement e : state.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (text(v, "vehicleNo").equals(plate) && (docType != null || "8".equals(text(v, "verifyStatus")))) {
                if ("8".equals(text(v, "verifyStatus"))) {
                    v.addProperty("verifyStatus", pass ? "7" : "9");
                }
                judge(docs(v), pass, reason, docType);
                return v;
            }
        }
        throw new PlatformServer.Failure(400, "没有审核中的车辆: " + plate);
    }

    /** 平台审核关联车辆 (挂车与副驾): 通过为已认证, 驳回为未通过。 */
    static JsonObject auditRelated(State state, String id, boolean pass, String reason) throws PlatformServer.Failure {
        JsonObject rel = state.row("relatedVehicles", id);
        if (rel == null) {
            throw new PlatformServer.Failure(400, "没有这条关联车辆: " + id);
        }
        rel.addProperty("verifyStatus", pass ? 2 : 3);
        rel.addProperty("remark", pass ? "" : reason);
        judge(rel.getAsJsonArray("docs"), pass, reason, null);
        return rel;
    }

    /** 待审核的证件 (或指定类型的一张) 通过或驳回。 */
    static void judge(JsonArray docs, boolean pass, String reason, String docType) {
        for (JsonElement e : docs) {
            JsonObject d = e.getAsJsonObject();
            boolean chosen = docType == null ? "0".equals(text(d, "verifyStatus")) : docType.equals(text(d, "type"));
            if (chosen) {
                d.addProperty("verifyStatus", pass ? 1 : 2);
                d.addProperty("verifyMsg", pass ? "" : reason);
            } else if (docType != null && "0".equals(text(d, "verifyStatus"))) {
                d.addProperty("verifyStatus", 1);
            }
        }
    }

    /** 平台上别的司机的这辆车 (id) 复制成这位司机的一条新绑定; 司机已有这辆车或平台没有时为 null。 */
    private static JsonObject bindExisting(State state, JsonObject driver, String vehicleId) {
        JsonObject found = null;
        for (JsonElement e : state.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (text(v, "id").equals(vehicleId)) {
                if (text(v, "driverId").equals(text(driver, "id"))) {
                    return null;
                }
                found = "0".equals(text(v, "verifyStatus")) ? found : v;
            }
        }
        if (found == null) {
            return null;
        }
        JsonObject v = found.deepCopy();
        v.addProperty("bindId", String.valueOf(state.newId()));
        v.add("driverId", driver.get("id"));
        v.addProperty("verifyStatus", "0");
        state.table("vehicles").add(v);
        return v;
    }

    private static JsonObject newVehicle(State state, JsonObject driver) {
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(state.newId()));
        v.addProperty("bindId", String.valueOf(state.newId()));
        v.add("driverId", driver.get("id"));
        v.addProperty("verifyStatus", "0");
        v.addProperty("isTempLicense", false);
        v.add("docList", new JsonArray());
        state.table("vehicles").add(v);
        return v;
    }

    /** 同一司机不能两次添加同一车牌。 */
    private static void duplicate(State state, JsonObject driver, JsonObject v, String plate) throws PlatformServer.Failure {
        for (JsonObject row : state.mine("vehicles", driver)) {
            if (row != v && text(row, "vehicleNo").equals(plate)) {
                throw new PlatformServer.Failure(400, "车辆" + plate + "已添加");
            }
        }
    }

    /** 登录司机的一辆车: 按车辆 id 或绑定 id。 */
    private static JsonObject mine(State state, PlatformServer.Request r, String id, String bindId) throws PlatformServer.Failure {
        for (JsonObject v : state.mine("vehicles", Accounts.loggedIn(state, r))) {
            if (!blank(id) && text(v, "id").equals(id) || !blank(bindId) && text(v, "bindId").equals(bindId)) {
                return v;
            }
        }
        throw new PlatformServer.Failure(400, "车辆不存在");
    }

    private static JsonObject relation(State state, PlatformServer.Request r) throws PlatformServer.Failure {
        for (JsonObject rel : state.mine("relatedVehicles", Accounts.loggedIn(state, r))) {
            if (text(rel, "id").equals(r.param("id"))) {
                return rel;
            }
        }
        throw new PlatformServer.Failure(400, "关联车辆不存在");
    }

    /** 这个车牌的车在状态为 statuses 之一的运单上时, 回答那张运单。 */
    private static JsonObject openWaybill(State state, String plate, int... statuses) {
        for (JsonElement e : state.table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!text(v, "vehicleNo").equals(plate)) {
                continue;
            }
            for (JsonElement w : state.table("waybills")) {
                if (text(w.getAsJsonObject(), "vehicleId").equals(text(v, "id")) && Waybills.isStatus(w.getAsJsonObject(), statuses)) {
                    return w.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** 证件须是上传过的文件。 */
    private static void uploaded(PlatformServer server, String fileName) throws PlatformServer.Failure {
        if (!server.files.containsKey("/" + fileName)) {
            throw new PlatformServer.Failure(400, "证件照片未上传: " + fileName);
        }
    }

    private static void putDoc(JsonObject v, String type, String doc) {
        if (!blank(doc)) {
            putDoc(v, "docList", type, doc);
        }
    }

    /** 同类证件的新图替换旧图, 待审核。 */
    static void putDoc(JsonObject owner, String list, String type, String doc) {
        if (!owner.has(list)) {
            owner.add(list, new JsonArray());
        }
        JsonObject d = doc(owner, list, type);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("type", type);
            owner.getAsJsonArray(list).add(d);
        }
        d.addProperty("doc", doc);
        d.addProperty("verifyStatus", 0);
        d.addProperty("verifyMsg", "");
    }

    static JsonObject doc(JsonObject owner, String list, String type) {
        if (owner.has(list)) {
            for (JsonElement e : owner.getAsJsonArray(list)) {
                if (type.equals(text(e.getAsJsonObject(), "type"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** 日期 (yyyy/MM/dd、yyyy-MM-dd、yyyy.MM.dd、yyyyMMdd 或毫秒数) 的毫秒数。 */
    static long millis(String date) throws PlatformServer.Failure {
        if (date.matches("\\d{10,}")) {
            return Long.parseLong(date);
        }
        try {
            String d = date.matches("\\d{8}") ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date;
            return LocalDate.parse(d.replaceAll("[/.]", "-")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new PlatformServer.Failure(400, "有效期格式有误");
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
