/*
 * Turns a stored unit value into display text: numeric codes are looked up only for the cargo
 * weight unit dictionary, and other text is passed through.
 */
package com.hyphenate.helpdesk.easeui.util;

import java.util.regex.Pattern;

public class DefaultDicUtil {
    /**
     * For example, "2" with DRIVER_HWZLDWDM gives the second label, while "5", "2.0", or any
     * numeric code under another dicType gives "". A null unitData returns null, and a null
     * dicType throws when unitData is numeric.
     */
    public static String getDic(String dicType, String unitData) {
        if (isNumber(unitData)) {
            if (dicType.equals(DicLocUtil.DRIVER_HWZLDWDM)) {
                switch (unitData) {
                    case "1":
                        return "吨";
                    case "2":
                        return "件";
                    case "3":
                        return "车";
                    case "4":
                        return "立方米";
                    default:
                        return "";
                }
            } else {
                return "";
            }
        }
        return unitData;

    }

    public static boolean isNumber(String num) {
        // "-3" and "1.5" match, but "+1", "1." and the empty string do not.
        return num != null && Pattern.compile("^-?\\d+(\\.\\d+)?$").matcher(num).matches();
    }
}
