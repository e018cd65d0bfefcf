/*
 * Maps a dictionary code to its display name through DicUtil.getDic: numeric codes are looked up,
 * non-numeric codes come back unchanged. Whenever the value to return is null or empty, the type
 * is passed to DicUtil.clearDicList before returning.
 */
package cn.privabex.trwuliu.driver.utils;

import android.text.TextUtils;

import cn.privabex.trwuliu.driver.bean.DicBean;

public class DefaultDicUtil {
    public static String getDic(String type, String code) {
        if (!Utils.isNumber(code)) {
            //code不是数字类型字符串
        } else {
            DicBean dic = DicUtil.getDic(type, code);
            String name = "";
            // A missing entry, or one whose code is empty, leaves name empty, so the numeric code
            // is replaced by an empty result rather than returned as is.
            if (dic != null && !TextUtils.isEmpty(dic.getCode())) {
                name = dic.getName();
            }
            if (TextUtils.isEmpty(name) && type.equals("")) {
                switch (code) {
                    case "1":
                        name = "";
                        break;
                    case "2":
                        name = "";
                        break;
                    case "3":
                        name = "";
                        break;
                    case "4":
                        name = "";
                        break;
                }
            }
            code = name;
        }
        if (TextUtils.isEmpty(code)) {
            DicUtil.clearDicList(type);
        }
        return code;
    }

    public static String getOtherDic(String type, String code) {
        if (Utils.isNumber(code)) {
            DicBean dic = DicUtil.getDic(type, code);
            if (dic != null && !TextUtils.isEmpty(dic.getCode())) {
                code = dic.getName();
            } else code = "";
        }
        if (TextUtils.isEmpty(code)) {
            DicUtil.clearDicList(type);
        }
        return code;
    }
}
