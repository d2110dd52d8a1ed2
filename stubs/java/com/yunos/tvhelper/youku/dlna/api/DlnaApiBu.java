// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
// A request to a TV that is not in the (empty) list is dropped and projection stays idle.
package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;

import java.util.ArrayList;
import java.util.List;

public class DlnaApiBu {
    private static final DlnaApiBu api = new DlnaApiBu();
    private final Proj proj = new Proj();
    private final Devs devs = new Devs();
    private final Branding branding = new Branding();

    public static DlnaApiBu api() {
        return api;
    }

    public Proj proj() {
        return proj;
    }

    public Devs devs() {
        return devs;
    }

    public Branding branding() {
        return branding;
    }

    public class Proj {
        private DlnaPublic.DlnaProjReq req;
        private DlnaPublic.DlnaProjStat stat = DlnaPublic.DlnaProjStat.IDLE;

        public DlnaPublic.DlnaProjStat stat() {
            return stat;
        }

        public DlnaPublic.DlnaPlayerStat getPlayerStat() {
            return stat == DlnaPublic.DlnaProjStat.IDLE ? DlnaPublic.DlnaPlayerStat.IDLE : DlnaPublic.DlnaPlayerStat.PLAYING;
        }

        public DlnaPublic.DlnaProjReq req() {
            return req;
        }

        public void start(DlnaPublic.DlnaProjReq request) {
            if (request != null && devs.devs().contains(request.mDev)) {
                req = request;
                stat = DlnaPublic.DlnaProjStat.PLAYING;
            }
        }

        /** There is no TV to turn up or down. */
        public void setVolume(int percent) {
        }
    }

    public class Devs {
        private final List<Client> devs = new ArrayList<Client>();

        public List<Client> devs() {
            return devs;
        }

        /** The list never changes, so there is nothing to tell a listener. */
        public void registerListener(DlnaPublic.IDlnaDevsListener listener) {
        }

        public void unregisterListenerIf(DlnaPublic.IDlnaDevsListener listener) {
        }
    }

    public class Branding {
        public String getBrandingDesc(Client dev) {
            return "";
        }
    }
}
