/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest as 32 lowercase hex
 * characters. It returns an empty string if MD5 is unavailable.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * md5 hash
     */
    public static String md5Hex(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] b = md5.digest();
            int i;
            StringBuilder buf = new StringBuilder();
            for (byte aB : b) {
                i = aB;
                if (i < 0) {
                    // Maps the signed byte to the range 0–255; for example, -1 becomes 255 and
                    // prints as "ff".
                    i += 256;
                }
                if (Integer.toHexString(i).length() == 1) {
                    // Pads one-digit values so that each byte yields two characters; for example,
                    // 10 gives "0a".
                    buf.append("0");
                    buf.append(Integer.toHexString(i));
                } else
                    buf.append(Integer.toHexString(i));
            }
            return buf.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

}
