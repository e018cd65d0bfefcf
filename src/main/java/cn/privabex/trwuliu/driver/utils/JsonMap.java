/*
 * Parses a JSON object string into a HashMap of its top-level keys. Nested objects and arrays stay
 * as org.json JSONObject and JSONArray values, and JSON null becomes JSONObject.NULL.
 */
package cn.privabex.trwuliu.driver.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {

    /**
     * @param jsonString
     * @return 返回map集合，解析失败时返回null
     */
    public static Map<String, Object> getMap(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);

            @SuppressWarnings("unchecked")
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            // HashMap does not keep the key order of the source JSON.
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
