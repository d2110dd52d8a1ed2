package com.youku.cloud.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ValidateUtil {
    /**
     * False for null, an empty string, collection, map or array, and a number that is not
     * positive; true for anything else.
     */
    public static boolean isValid(Object o) {
        if (o == null) return false;
        if (o instanceof CharSequence) return ((CharSequence) o).length() > 0;
        if (o instanceof Collection) return !((Collection) o).isEmpty();
        if (o instanceof Map) return !((Map) o).isEmpty();
        if (o instanceof Number) return ((Number) o).doubleValue() > 0;
        if (o.getClass().isArray()) return Array.getLength(o) > 0;
        return true;
    }
}
