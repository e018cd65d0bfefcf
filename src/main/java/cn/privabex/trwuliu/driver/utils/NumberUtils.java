package cn.privabex.trwuliu.driver.utils;

import java.math.BigDecimal;

/**
 * 精确的加减法（金额计算用）
 */
public class NumberUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
