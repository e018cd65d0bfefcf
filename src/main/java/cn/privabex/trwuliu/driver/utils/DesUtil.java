/*
 * Encrypts text with DES in CBC mode with PKCS5 padding, using a fixed key and the IV from
 * ConstantsUtil, and Base64-encodes the ciphertext so it can be sent as a string; any exception,
 * including one from a null text, is printed and yields null.
 */
package cn.privabex.trwuliu.driver.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
    public static String encrypt(String text) {
        try {
            IvParameterSpec iv = new IvParameterSpec(ConstantsUtil.IV_PARAMETER_SPEC.getBytes());//iv 偏移量
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            // DESKeySpec takes the first 8 bytes of the key material as the DES key.
            SecretKey secretKey = factory.generateSecret(new DESKeySpec("driverpw".getBytes()));//转换为SecretKey对象

            Cipher cipher = Cipher.getInstance(ConstantsUtil.DES_KEY);//密钥算法
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] bytes = cipher.doFinal(text.getBytes());//返回值直接转String会乱码，需Base64编码
            if (bytes != null) {
                return Base64.encode(bytes);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
