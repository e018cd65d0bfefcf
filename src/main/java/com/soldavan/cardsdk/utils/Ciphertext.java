/*
 * Runs strings through the DES helper's encrypt and decrypt with one class-wide key, turning a
 * null or empty result into a checked Exception so callers only ever receive a non-empty string.
 */
package com.soldavan.cardsdk.utils;

/**
 * 密文
 */
public class Ciphertext {
    // 秘钥
    private static String key = "";

    /**
     * 加密
     *
     * @param cleartext　需要加密的
     */
    public static String encrypt(String cleartext) throws Exception {
        String ciphertext = DES.encryptDES(cleartext, key);
        if (null == ciphertext || ciphertext.equals("")) {
            throw new Exception("加密http请求异常");
        }
        return ciphertext;
    }

    /**
     * 解密
     *
     * @param ciphertext 需要解密的
     */
    public static String decrypt(String ciphertext) throws Exception {
        String message = DES.decryptDES(ciphertext, key);
        // An empty plaintext is rejected the same way as a failed decryption.
        if (null == message || message.equals("")) {
            throw new Exception("解密http请求异常");
        }
        return message;
    }

}
