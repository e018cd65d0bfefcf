// 替身: 代替 com.tencent.mm.openapi.MD5 (旧版微信 SDK 的工具类, 现在的微信 SDK 里没有): 求 MD5, 返回小写十六进制串。
package com.tencent.mm.openapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
