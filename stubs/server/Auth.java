package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * 替身服务器: 司机入驻与身份认证的接口 (认证资料、身份证号是否已注册、姓名与身份证号核验、上传司机证件),
 * 以及运单详情里修改提卸货信息的接口 (剩余修改次数、提交修改)。
 * 接口按路径的最后一段注册, 各版本号 (v1.0、v1.1 ...) 都能找到。
 */
final class Auth {

    /** 一张运单可修改提卸货信息的次数。 */
    private static final int MODIFY_LIMIT = 3;
    /** 身份证号第 1 到 17 位的加权因子与校验码 (GB 11643)。 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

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
        server.route("upload_driver_doc", r -> {
            // 只存来了的字段 (拍照后只传图片, 提交时传姓名与证号); 提交后司机进入审核中
            JsonObject driver = Accounts.loggedIn(state, r);
            for (String key : new String[]{"driverName", "idcard", "licenceNo", "sex", "nation", "addr",
                    "certificate", "startTime", "endTime", "licenceStartTime", "licenceEndTime", "vehicleClass"}) {
                String value = r.param(key);
                if (value != null && !value.isEmpty()) {
                    driver.addProperty(key, value);
                }
            }
            putDoc(driver, "3", r.param("fontCardImg"));
            putDoc(driver, "2", r.param("resCardImg"));
            putDoc(driver, "1", r.param("licenseImg"));
            if (r.param("driverName") != null && driver.get("verifyStatus").getAsInt() != 3) {
                driver.addProperty("verifyStatus", "1");
            }
            return new JsonPrimitive(driver.get("id").getAsLong());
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
        for (JsonObject v : state.mine("vehicles", driver)) {
            o.add("bindId", v.get("id"));
            o.add("bindVerifyStatus", v.get("verifyStatus"));
            o.add("vehicleType", v.get("vehicleType"));
            break;
        }
        return o;
    }

    /** 司机证件 (type 1 驾驶证、2 身份证国徽页、3 身份证人像页): 同类的新图替换旧图。 */
    private static void putDoc(JsonObject driver, String type, String doc) {
        if (doc == null || doc.isEmpty()) {
            return;
        }
        if (!driver.has("driverDocList")) {
            driver.add("driverDocList", new JsonArray());
        }
        JsonArray docs = driver.getAsJsonArray("driverDocList");
        for (JsonElement e : docs) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                e.getAsJsonObject().addProperty("doc", doc);
                return;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("doc", doc);
        d.addProperty("verifyStatus", 0);
        docs.add(d);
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
