// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;

public class DlnaPublic {
    public enum DlnaProjStat {
        IDLE, PLAYING
    }

    public enum DlnaPlayerStat {
        IDLE, PLAYING
    }

    public enum DlnaProjMode {
        NORMAL_2
    }

    /** Told when the list of TVs changes. */
    public interface IDlnaDevsListener {
    }

    /** A request to play a video on a TV; as no TV plays it, only the TV is kept. */
    public static class DlnaProjReq {
        public Client mDev;
    }

    public static class DlnaProjReqBuilder {
        private final DlnaProjReq req = new DlnaProjReq();

        public DlnaProjReqBuilder setClient(Client dev) {
            req.mDev = dev;
            return this;
        }

        public DlnaProjReqBuilder setUrl(String url) {
            return this;
        }

        public DlnaProjReqBuilder setTitle(String title) {
            return this;
        }

        public DlnaProjReqBuilder setProjMode(DlnaProjMode mode) {
            return this;
        }

        public DlnaProjReqBuilder setVid(String vid) {
            return this;
        }

        public DlnaProjReqBuilder setDuration(int duration) {
            return this;
        }

        public DlnaProjReqBuilder setStartPos(int startPos) {
            return this;
        }

        public DlnaProjReqBuilder setDefinition(String definition) {
            return this;
        }

        public DlnaProjReq build() {
            return req;
        }
    }
}
