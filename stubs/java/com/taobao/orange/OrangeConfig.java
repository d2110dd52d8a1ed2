// Stand-in for the remote configuration service: no namespace has remote values, so every
// lookup answers the caller's default (getConfig) or null (getConfigs).
package com.taobao.orange;

import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig instance = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return instance;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return defaultValue;
    }

    public Map<String, String> getConfigs(String namespace) {
        return null;
    }
}
