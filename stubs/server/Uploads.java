package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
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
            w.addProperty("status", "3");
            w.addProperty("takeCapacity", weight(r, "takeCapacity"));
            w.addProperty("takeDoc", docs(server, r, "takeDocs"));
            w.addProperty("takeGoodsComment", r.param("takeGoodsComment"));
            w.addProperty("takeTime", System.currentTimeMillis());
            w.addProperty("updateTime", System.currentTimeMillis());
            return new JsonPrimitive(true);
        });
        server.route("driver/order/v1.4/unload_goods", r -> {
            JsonObject w = Waybills.own(state, r, r.param("orderId"));
            if (!Waybills.isStatus(w, 3)) {
                throw new PlatformServer.Failure(400, "运单不是待卸货状态");
            }
            w.addProperty("status", "4");
            w.addProperty("unloadCapacity", weight(r, "unloadCapacity"));
            w.addProperty("unloadDoc", docs(server, r, "unloadDocs"));
            w.addProperty("poundNo", r.param("poundNo") == null ? "" : r.param("poundNo"));
            w.addProperty("unloadTime", System.currentTimeMillis());
            w.addProperty("updateTime", System.currentTimeMillis());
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
            return new JsonPrimitive(true);
        });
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
    private static String weight(PlatformServer.Request r, String name) throws PlatformServer.Failure {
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
    private static String docs(PlatformServer server, PlatformServer.Request r, String name) throws PlatformServer.Failure {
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
