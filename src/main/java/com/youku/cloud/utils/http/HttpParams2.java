/*
 * Builds a query string: put stores each value as text, null as empty, and toQuery joins the
 * encoded pairs with '&'.
 */
package com.youku.cloud.utils.http;

import com.youku.cloud.utils.EncodeUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters, kept in the order they are put.
 */
public class HttpParams2 {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, Object value) {
        // Putting an existing key again replaces its value but keeps its first position in the
        // query.
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Keys and values are both encoded, so {"q": "a b"} becomes "q=a+b".
            sb.append(EncodeUtil.urlEncode(e.getKey())).append('=').append(EncodeUtil.urlEncode(e.getValue()));
        }
        return sb.toString();
    }
}
