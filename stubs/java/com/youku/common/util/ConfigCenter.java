package com.youku.common.util;

/**
 * Stand-in for the remote configuration service: no remote switches are fetched, so every
 * lookup answers the caller's default.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    public String getString(String namespace, String key, String defaultValue) {
        return defaultValue;
    }
}
