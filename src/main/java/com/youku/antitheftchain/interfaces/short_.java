package com.youku.antitheftchain.interfaces;

import android.content.Context;

/**
 * The anti-theft part of a play info request: the caller, the video and the device.
 */
public class short_ {
    public int mode;
    public String vid;
    public String ccode;
    public String clientIp;
    public String clientTs;
    public Context context;
    public String utdid;
    public AntiTheftChainClientType clientType;

    public void boolean__8(int mode) {
        this.mode = mode;
    }

    public void char__4(String vid) {
        this.vid = vid;
    }

    public void int__4(String ccode) {
        this.ccode = ccode;
    }

    public void byte__4(String clientIp) {
        this.clientIp = clientIp;
    }

    public void short__4(String clientTs) {
        this.clientTs = clientTs;
    }

    public void boolean__10(Context context) {
        this.context = context;
    }

    public void boolean__6(String utdid) {
        this.utdid = utdid;
    }

    public void boolean__4(AntiTheftChainClientType clientType) {
        this.clientType = clientType;
    }
}
