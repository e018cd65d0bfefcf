/*
 * Converts between JSON text and Java values with Gson, through a lazily created singleton that
 * holds no state. Each call builds a new Gson with default settings.
 */
package cn.privabex.trwuliu.driver.utils;

import cn.privabex.trwuliu.driver.bean.TokenBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson工具类
 * 用于json与对象或数组之间的相互转换
 * 目前仅封装自用常用方法，如需其他方法自行添加
 */
public class GsonUtil {
    private static GsonUtil gsonUtil;

    public static GsonUtil getInstance() {
        if (gsonUtil == null) {
            synchronized (GsonUtil.class) {
                gsonUtil = new GsonUtil();
            }
        }
        return gsonUtil;
    }

    /**
         * json解析成String集合
         */
    public ArrayList<String> jsonAnalysisStrList(String json) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // String elements; for ["a","b"] the result is a list of size 2.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * json解析成对象
     */
    public TokenBean jsonAnalysisTokenBean(String json) {
        Type type = new TypeToken<TokenBean>() {
        }.getType();
        // A JSON object whose fields match TokenBean's field names fills those fields; keys with
        // no matching field are skipped.
        return new Gson().fromJson(json, type);
    }


    /**
     * 对象转换成Json字符串
     */
    public String objectToJson(Object object) {
        Gson gson = new Gson();
        // Gson writes a null argument as the text null.
        String json = gson.toJson(object);
        return json;
    }


}
