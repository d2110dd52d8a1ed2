/*
 * Stand-in for the native player core (the renderer library): there is no native library here;
 * its configuration asks for nothing special (no forced H265).
 */
package com.youku.player.core;

public class PlayerCore {
    private static final PlayerCore INSTANCE = new PlayerCore();
    private static final Config CONFIG = new Config();

    public static PlayerCore getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** Loading the native library: there is none to load. */
    public void init() {
    }

    public static class Config {
        public boolean isForceH265() {
            return false;
        }
    }
}
