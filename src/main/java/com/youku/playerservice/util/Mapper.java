/*
 * Maps the same quality codes as Alias to their display names.
 */
package com.youku.playerservice.util;

import java.util.HashMap;

/**
 * Display names of the quality codes.
 */
class Mapper extends HashMap<Integer, String> {
    Mapper() {
        put(5, "极速");
        put(2, "标清");
        put(1, "高清");
        put(0, "超清");
        put(4, "1080P");
        put(99, "杜比");
        put(9, "音频");
    }
}
