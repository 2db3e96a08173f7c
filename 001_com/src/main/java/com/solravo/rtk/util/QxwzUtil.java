/*
 * Parses scanned account-code text into a JSON object.
 */
package com.solravo.rtk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Qianxun account codes.
 */
public final class QxwzUtil {
    private QxwzUtil() {
    }

    /**
     * Reads a scanned account code, a JSON object such as {"data":{"dsk":"…","dss":"…"}}.
     *
     * @return the object, or null when the text is not a JSON object
     */
    public static JSONObject decodeQr(String scanned) {
        if (scanned == null) {
            return null;
        }
        try {
            // Whitespace is trimmed first; a parse error or a result of the wrong type returns
            // null instead of throwing.
            return JSON.parseObject(scanned.trim());
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }
}
