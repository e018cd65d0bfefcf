package com.soldavan.cardsdk.utils;

import com.soldavan.cardsdk.Util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBOC 3DES MAC: 数据补 80 00.. 到 8 字节倍数, 初始值全 0,
 * 用密钥左半做单 DES 链式运算, 最后一块用双倍长密钥做 3DES, 结果 8 字节 (十六进制)
 */
public class NewDES {

    public static String PBOC_3DES_MAC(String hexData, String hexKey) {
        try {
            byte[] data = Util.HexStringToByteArray(hexData);
            byte[] key = Util.HexStringToByteArray(hexKey);
            byte[] keyLeft = new byte[8];
            byte[] keyRight = new byte[8];
            System.arraycopy(key, 0, keyLeft, 0, 8);
            System.arraycopy(key, key.length >= 16 ? 8 : 0, keyRight, 0, 8);

            int len = (data.length / 8 + 1) * 8;
            byte[] padded = new byte[len];
            System.arraycopy(data, 0, padded, 0, data.length);
            padded[data.length] = (byte) 0x80;

            byte[] block = new byte[8];
            for (int i = 0; i < len; i += 8) {
                for (int j = 0; j < 8; j++) {
                    block[j] ^= padded[i + j];
                }
                block = des(Cipher.ENCRYPT_MODE, keyLeft, block);
            }
            block = des(Cipher.DECRYPT_MODE, keyRight, block);
            block = des(Cipher.ENCRYPT_MODE, keyLeft, block);
            return Util.ByteArrayToHexString(block);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DES"));
        return cipher.doFinal(data);
    }
}
