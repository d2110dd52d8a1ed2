package com.youku.cloud.module;

/**
 * A video's custom settings from the custom-info service: whether download is banned (1) and
 * whether the video is fetched with its password (1; with 0 a given password is dropped).
 */
public class ModuleInfo {
    private int ban;
    private int passless;

    public int getBan() {
        return ban;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public int getPassless() {
        return passless;
    }

    public void setPassless(int passless) {
        this.passless = passless;
    }
}
