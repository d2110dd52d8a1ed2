/*
 * Keeps the parsed key/value map of a buffering-end message and reads three of its entries as
 * doubles through PlayerLoadingMsg.number, which gives 0 for missing or non-numeric values.
 */
package com.youku.uplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The details the native player attaches to the end of buffering, from its "key=value;..." text.
 */
public class PlayerLoadingEndMsg {
    private final Map<String, String> values = new HashMap<>();

    public PlayerLoadingEndMsg() {
    }

    public static PlayerLoadingEndMsg creat(String text) {
        PlayerLoadingEndMsg msg = new PlayerLoadingEndMsg();
        // The parse result is copied into the instance's own map, so a null text leaves that map
        // empty.
        msg.values.putAll(PlayerLoadingMsg.parse(text));
        return msg;
    }

    public double getCpuTakeUP() {
        return PlayerLoadingMsg.number(values.get("cpuTakeUP"));
    }

    public double getNetworkBPS() {
        return PlayerLoadingMsg.number(values.get("networkBPS"));
    }

    public double getStorageAvailability() {
        return PlayerLoadingMsg.number(values.get("storageAvailability"));
    }
}
