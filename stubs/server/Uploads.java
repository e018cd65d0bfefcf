package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身服务器: 文件上传 (磅单、回单照片) 与提货、卸货、补传磅单的接口。
 * 上传的字节留在内存 (server.files), 以回答的 url 原样取回; 磅单识别不识别数字: 回答空的净重, 由司机手填。
 * 提货: 待提货 (2) 变为待卸货 (3); 卸货: 待卸货 (3) 变为待签收 (4)。磅单 (takeDocs、unloadDocs) 须是上传过的文件。
 */
final class Uploads {

    private Uploads() {
    }

    static void register(PlatformServer server) {
        State state = server.state;
        // 播种的运单里的磅单 (如 pound/6003.jpg): 各放一张纯色图, 在这个路径取回
        for (JsonElement e : state.table("waybills")) {
            for (String name : new String[]{"takeDoc", "unloadDoc"}) {
                JsonElement doc = e.getAsJsonObject().get(name);
                if (doc != null && !doc.getAsString().isEmpty()) {
                    server.files.put("/" + doc.getAsString(), Messages.placeholder(doc.getAsString()));
                }
            }
        }
        server.route("file/upload_oss", r -> {
            Accounts.loggedIn(state, r);
            Map.Entry<String, byte[]> part = filePart(r);
            if (part == null) {
                throw new PlatformServer.Failure(400, "请选择上传的文件");
            }
            String fileName = "upload/" + state.newId() + "_" + part.getKey();
            server.files.put("/" + fileName, part.getValue());
            JsonObject entity = new JsonObject();
            entity.addProperty("fileName", fileName);
            entity.addProperty("url", server.baseUrl() + "/" + fileName);
            entity.addProperty("size", part.getValue().length);
            return entity;
        });
        server.route("app/sys/configItem/getCacheByKey", r -> {
            // 平台的配置项 (如 subsys.tssj: 要先签代收协议的司机 id, 逗号分隔), 没有时为空
            JsonObject items = state.data.getAsJsonObject("config").getAsJsonObject("configItems");
            JsonElement value = items == null ? null : items.get(String.valueOf(r.param("key")));
            return new JsonPrimitive(value == null ? "" : value.getAsString());
        });
        server.route("dywl/plan/planUnit/getByCode", r -> {
            // 货物单位 (字典 hwzldwdm) 的输入方式: 件、车、箱只收整数 (1), 吨、方可带小数 (2)
            String code = String.valueOf(r.param("code"));
            if (Goods.dicName(state, "hwzldwdm", code).isEmpty()) {
                throw new PlatformServer.Failure(400, "单位不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("type", "3".equals(code) || "4".equals(code) || "5".equals(code) ? 1 : 2);
            return o;
        });
        server.route("common/poundDoc/v1.0/recognize", r -> {
            // 只认上传过的磅单; 替身不做文字识别, 净重为空
            String url = String.valueOf(r.param("poundDocUrl"));
            if (!server.files.containsKey(url.replace(server.baseUrl(), ""))) {
                throw new PlatformServer.Failure(400, "磅单不存在");
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("netWeight", "");
            entity.addProperty("isPoundDocRecognize", false);
            return entity;
        });
        server.route("driver/order/v1.2/take_goods", r -> {
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            if (!Waybills.isStatus(w, 2)) {
                throw new PlatformServer.Failure(400, "运单不是待提货状态");
            }
            // 天津的运单提货前要签货物运输合同
            if (w.has("specialMark") && "tianjin".equals(w.get("specialMark").getAsString()) && !w.has("takeContractTime")) {
                throw new PlatformServer.Failure(400, "请先签署货物运输合同");
            }
            w.addProperty("status", "3");
            w.addProperty("takeCapacity", weight(r, "takeCapacity"));
            w.addProperty("takeDoc", docs(server, r, "takeDocs"));
            w.addProperty("takeGoodsComment", r.param("takeGoodsComment"));
            w.addProperty("takeTime", System.currentTimeMillis());
            // 在装货地围栏里提交的提货 (先过了 risk_verify), 实际提货时间即提交时间
            w.addProperty("takeGoodsRealTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            w.addProperty("updateTime", System.currentTimeMillis());
            return new JsonPrimitive(true);
        });
        // 卸货; 风控流程的卸货 (risk_unload) 同样记下
        PlatformServer.Route unload = r -> {
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            if (!Waybills.isStatus(w, 3)) {
                throw new PlatformServer.Failure(400, "运单不是待卸货状态");
            }
            w.addProperty("status", "4");
            w.addProperty("unloadCapacity", weight(r, "unloadCapacity"));
            w.addProperty("unloadDoc", docs(server, r, "unloadDocs"));
            w.addProperty("poundNo", r.param("poundNo") == null ? "" : r.param("poundNo"));
            w.addProperty("unloadTime", System.currentTimeMillis());
            w.addProperty("unloadGoodsRealTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            w.addProperty("updateTime", System.currentTimeMillis());
            return new JsonPrimitive(true);
        };
        server.route("driver/order/v1.4/unload_goods", unload);
        server.route("driver/order/v1.1/risk_unload", unload);
        server.route("driver/order/v1.0/check_point", r -> {
            // 上报的定位点里落在电子围栏 (待提货: 装货地, 待卸货: 卸货地) 内的点; key 为有没有这样的点
            JsonArray points = r.body.has("orderTrackRequestList") ? r.body.getAsJsonArray("orderTrackRequestList") : new JsonArray();
            JsonArray inside = new JsonArray();
            for (JsonElement e : points) {
                JsonObject pt = e.getAsJsonObject();
                JsonObject w = Waybills.own(state, r, pt.get("orderId").getAsString());
                if (inFence(state, w, pt.get("lat").getAsDouble(), pt.get("lon").getAsDouble())) {
                    inside.add(pt);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("key", inside.size() > 0);
            o.add("value", inside);
            return o;
        });
        server.route("driver/order/v1.1/risk_verify", r -> {
            // 提交提货、卸货前的风控: 当前位置须在电子围栏内
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            JsonObject position = r.body.getAsJsonObject("position");
            boolean in = position != null && inFence(state, w, position.get("lat").getAsDouble(), position.get("lon").getAsDouble());
            JsonObject o = new JsonObject();
            o.addProperty("result", in);
            o.addProperty("msg", in ? "" : "当前位置不在" + (Waybills.isStatus(w, 2) ? "装货地" : "卸货地") + "范围内, 请到达后再提交");
            o.addProperty("appTrackStatus", 1);
            return o;
        });
        server.route("driver/order/v1.0/check_order_cancel", r -> {
            // 货主对这张运单提出、还没处理的取消申请
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            boolean pending = false;
            for (JsonObject c : Waybills.requests(w, "cancels")) {
                pending |= c.get("senderType").getAsInt() == 1 && c.get("approvalStatus").getAsInt() == 1;
            }
            return new JsonPrimitive(pending);
        });
        server.route("common/company/v1.0/findById", r -> {
            // 开票方 (货源计划的结算公司); 这些公司都不开油卡
            for (JsonElement e : state.table("goods")) {
                JsonObject info = e.getAsJsonObject().getAsJsonObject("billingInfo");
                if (info != null && info.get("id").getAsString().equals(r.param("id"))) {
                    JsonObject o = info.deepCopy();
                    o.addProperty("oil", false);
                    return o;
                }
            }
            throw new PlatformServer.Failure(400, "公司不存在");
        });
        server.route("driver/order/v1.1/wait_pound_order", r -> {
            // 磅单未提交: 已卸货 (待签收、已签收、已完成) 却还没有卸货磅单的运单 (与 no_doc_sum 数的相同),
            // isShort 时只列短倒运单, 按计划上传 (shortUploadPoundType 2) 时每个计划一行并数出单数;
            // status 只要这个状态, isTodayOrder 只要今天卸货的, 按卸货时间排 (sortAsc 从早到晚)
            boolean isShort = "true".equals(r.param("isShort"));
            boolean byPlan = isShort && r.param("shortUploadPoundType", 1) == 2;
            List<JsonObject> rows = new ArrayList<>();
            Map<String, JsonObject> plans = new LinkedHashMap<>();
            for (JsonObject w : Waybills.sorted(state, Accounts.loggedIn(state, r))) {
                boolean noDoc = !w.has("unloadDoc") || w.get("unloadDoc").getAsString().isEmpty();
                if (!Waybills.isStatus(w, 4, 5, 6) || !noDoc || (w.get("type").getAsInt() == 2) != isShort
                        || r.param("status") != null && !r.param("status").equals(w.get("status").getAsString())
                        || "true".equals(r.param("isTodayOrder")) && w.get("unloadTime").getAsLong() < State.today()) {
                    continue;
                }
                for (String name : new String[]{"takeCapacity", "unloadCapacity"}) {
                    if (w.get(name).getAsString().isEmpty()) {
                        w.addProperty(name, "0");
                    }
                }
                if (!w.has("takeDoc")) {
                    w.addProperty("takeDoc", "");
                }
                JsonObject plan = plans.get(w.get("planId").getAsString());
                if (byPlan && plan != null) {
                    plan.addProperty("countByPlan", plan.get("countByPlan").getAsInt() + 1);
                    continue;
                }
                w.addProperty("countByPlan", 1);
                plans.put(w.get("planId").getAsString(), w);
                rows.add(w);
            }
            Comparator<JsonObject> byUnload = Comparator.comparingLong(w -> w.get("unloadTime").getAsLong());
            rows.sort("true".equals(r.param("sortAsc")) ? byUnload : byUnload.reversed());
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            return list;
        });
        server.route("driver/order/v1.0/short_pound_doc", r -> {
            // 短倒按计划补传磅单: 这个计划下已卸货而没有卸货磅单的运单都记下这些磅单
            int count = 0;
            for (JsonObject w : state.mine("waybills", Accounts.loggedIn(state, r))) {
                boolean noDoc = !w.has("unloadDoc") || w.get("unloadDoc").getAsString().isEmpty();
                if (w.get("planId").getAsString().equals(r.param("planId")) && Waybills.isStatus(w, 4, 5, 6) && noDoc) {
                    w.addProperty("unloadDoc", docs(server, r, "unloadDocs"));
                    // 新传的磅单待审核: 之前的审核结果 (驳回) 不再算
                    w.remove("poundDocCheckStatus");
                    count++;
                }
            }
            if (count == 0) {
                throw new PlatformServer.Failure(400, "这个计划没有待补传磅单的运单");
            }
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v2.1/update_take_doc", r -> {
            // 补传或改传提货磅单: 已提货的运单
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            if (Waybills.isStatus(w, 1, 2, 7)) {
                throw new PlatformServer.Failure(400, "运单还没有提货");
            }
            w.addProperty("takeDoc", docs(server, r, "takeDocs"));
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v2.1/update_unload_doc", r -> {
            // 补传卸货磅单: 已卸货 (待签收、已签收、已完成) 的运单
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            if (!Waybills.isStatus(w, 4, 5, 6)) {
                throw new PlatformServer.Failure(400, "运单还没有卸货");
            }
            w.addProperty("unloadDoc", docs(server, r, "unloadDocs"));
            w.remove("poundDocCheckStatus");
            return new JsonPrimitive(true);
        });
    }

    /** 定位在不在运单的电子围栏里: 待提货的运单以装货地、其余以卸货地为圆心, 半径 config.fenceKm 公里。 */
    static boolean inFence(State state, JsonObject w, double lat, double lon) {
        String site = Waybills.isStatus(w, 2) ? "load" : "unload";
        double km = Goods.distance(lat, lon, w.get(site + "Lat").getAsDouble(), w.get(site + "Lon").getAsDouble());
        return km <= state.data.getAsJsonObject("config").get("fenceKm").getAsDouble();
    }

    /** multipart 里 file 一段的文件名与字节 (按字节不变的 ISO-8859-1 切分), 没有时为 null。 */
    static Map.Entry<String, byte[]> filePart(PlatformServer.Request r) {
        String type = String.valueOf(r.header("content-type"));
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            return new AbstractMap.SimpleEntry<>(name,
                    part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    /** 司机填的重量: 须是大于 0 的数。 */
    static String weight(PlatformServer.Request r, String name) throws PlatformServer.Failure {
        try {
            if (Double.parseDouble(r.param(name)) > 0) {
                return r.param(name);
            }
        } catch (RuntimeException e) {
            // 落到下面
        }
        throw new PlatformServer.Failure(400, "请输入重量");
    }

    /** 磅单文件名: 一张为路径, 多张为 JSON 数组; 每张须是上传过的文件。 */
    static String docs(PlatformServer server, PlatformServer.Request r, String name) throws PlatformServer.Failure {
        JsonElement e = r.body.get(name);
        JsonArray list = e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (list.size() == 0) {
            throw new PlatformServer.Failure(400, "请上传磅单");
        }
        for (JsonElement doc : list) {
            if (!server.files.containsKey("/" + doc.getAsString())) {
                throw new PlatformServer.Failure(400, "磅单未上传: " + doc.getAsString());
            }
        }
        return list.size() == 1 ? list.get(0).getAsString() : list.toString();
    }
}
