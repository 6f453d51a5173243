/*
 * Reads one top-level key from the text of a JSON object and returns it as a string, without
 * throwing.
 */
package com.belranix.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */
public class JsonUtils {
    /**
     * 取json对象中key的值:字符串原样返回,其它值返回其json文本;没有或出错返回null
     */
    public static String getValueFromJson(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // JSON null is treated like a missing key: for {"a":null} the result is null, not the
            // text "null".
            if (!obj.has(key) || obj.isNull(key)) {
                return null;
            }
            Object value = obj.get(key);
            // Numbers, arrays and nested objects come back as JSON text; for example, {"n":5}
            // gives "5". A nested object can therefore be passed back into this method.
            return value instanceof String ? (String) value : value.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
