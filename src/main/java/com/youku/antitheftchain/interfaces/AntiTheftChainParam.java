/*
 * Mutable holder for the values the anti-theft part of a play info request needs about the caller,
 * the video and the device. Every field is public and each setter only assigns it, so callers may
 * set fields directly or through a setter. Unset fields stay 0 or null, and nothing here validates
 * them.
 */
package com.youku.antitheftchain.interfaces;

import android.content.Context;

/**
 * The anti-theft part of a play info request: the caller, the video and the device.
 */
public class AntiTheftChainParam {
    public int mode;
    public String vid;
    public String ccode;
    public String clientIp;
    public String clientTs;
    public Context context;
    public String utdid;
    public AntiTheftChainClientType clientType;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setClientType(AntiTheftChainClientType clientType) {
        this.clientType = clientType;
    }
}
