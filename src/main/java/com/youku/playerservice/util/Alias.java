package com.youku.playerservice.util;

import java.util.HashMap;

/**
 * Short names of the quality codes, as the server's stream types use them.
 */
class Alias extends HashMap<Integer, String> {
    Alias() {
        put(5, "ld");
        put(2, "sd");
        put(1, "hd");
        put(0, "hd2");
        put(4, "hd3");
        put(99, "dolby");
        put(9, "audio");
    }
}
