/*
 * Builds random letter strings, bounded ints and digit strings, each from a fresh SHA1PRNG
 * SecureRandom per call. Failures are printed and fall back to an empty string or zero.
 */
package app.random;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机数工具类
 */
public class RandomUtil {
    /**
     * 随机产生英文字母
     *
     * @param length 随机数长度
     * @return 随机数
     */
    public static String randomAlphaString(final int length) {
        String result = "";
        try {
            Random rand = SecureRandom.getInstance("SHA1PRNG");
            StringBuffer whatwant = new StringBuffer();
            int what = 0;
            for (int i = 0; i < length; i++) {
                // The remainder lies in -51..51, so abs gives 0..51. For example, 30 becomes 'e'
                // through 'a' plus 4, and 3 becomes 68, which is 'D'.
                what = Math.abs(rand.nextInt() % 52);
                if (what >= 26) {
                    // 小写
                    what -= 26;
                    whatwant.append((char) ('a' + what));
                } else {
                    // 大写
                    what += 65;
                    whatwant.append((char) (what));
                }
            }
            result = whatwant.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成随机数
     *
     * @param maxExclude 最大值
     * @return 产生的随机数
     * randomInt(maxExclude) will return an integer in the range [0, maxExclude)
     */
    public static int randomInt(final int maxExclude) {
        int result = 0;
        try {
            SecureRandom nextRandom = SecureRandom
                    .getInstance("SHA1PRNG");
            // A maxExclude of zero or less makes nextInt throw IllegalArgumentException, which is
            // caught, so 0 is returned.
            result = nextRandom.nextInt(maxExclude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 随机数字
     *
     * @param length 随机数字长度
     * @return 随机数字串
     */
    public static String randomNumericString(final int length) {

        String result = "";
        try {
            Random rand = SecureRandom.getInstance("SHA1PRNG");
            for (int i = 0; i < length; i++) {
                String whatwant = new Integer(rand.nextInt(10))
                        .toString();
                result += whatwant;
                // One digit is added per pass. For length 3 the string grows 4, 47, 471 before the
                // break.
                if (result.length() >= length) {
                    break;
                }
            }
            // A negative length makes substring throw, which is caught, so the empty result is
            // returned.
            return result.substring(0, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
