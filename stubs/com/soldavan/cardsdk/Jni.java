// 替身: 代替读卡 SDK 的本地库 (Jni, 加解密和联网请求都在 so 里, 这里没有)。
// 加解密、取随机数都返回 null, 联网请求返回失败的 JSON ({"result":-1,"desc":"..."}), 版本号为空串。
package com.soldavan.cardsdk;

public class Jni {

    private static final String NO_NATIVE = "{\"result\":-1,\"desc\":\"本地库不可用\"}";

    public static void logEnable(int enabled) {
    }

    public static String getVersion() {
        return "";
    }

    public static void setLocalUri(String localUri) {
    }

    public static String getRandom(int len, String seed) {
        return null;
    }

    public static String EncryptNetReq(String data, int len) {
        return null;
    }

    public static String EncryptNetReqEx(String data, int len, String certId, String signedData, String random) {
        return null;
    }

    public static String DecryptNetResp(String data, int len) {
        return null;
    }

    public static String DecryptNetRespEx(String key, String data, int len) {
        return null;
    }

    public static String XLGetOnLineCert(String host, int port, String workspace, String reqData, int len) {
        return NO_NATIVE;
    }

    public static String XLNetRequestEx(int bizFlag, String host, int port, String workspace, String reqData, int len) {
        return NO_NATIVE;
    }
}
