// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.youku.dlna.api;

import com.youku.multiscreen.Client;

public class DlnaPublic {
    public enum DlnaProjStat {
        IDLE, STARTING, PLAYING
    }

    public enum DlnaPlayerStat {
        IDLE, PLAYING, PAUSED
    }

    public enum DlnaProjMode {
        NORMAL_2
    }

    /** Told when the list of TVs changes. */
    public interface IDlnaDevsListener {
    }

    /** A request to play a video on a TV. */
    public static class DlnaProjReq {
        public Client mDev;
        public String mUrl;
        public String mTitle;
        public String mVid;
        public DlnaProjMode mMode;
        public int mDuration;
        public int mStartPos;
        public String mDefinition;
    }

    public static class DlnaProjReqBuilder {
        private final DlnaProjReq req = new DlnaProjReq();

        public DlnaProjReqBuilder setClient(Client dev) {
            req.mDev = dev;
            return this;
        }

        public DlnaProjReqBuilder setUrl(String url) {
            req.mUrl = url;
            return this;
        }

        public DlnaProjReqBuilder setTitle(String title) {
            req.mTitle = title;
            return this;
        }

        public DlnaProjReqBuilder setProjMode(DlnaProjMode mode) {
            req.mMode = mode;
            return this;
        }

        public DlnaProjReqBuilder setVid(String vid) {
            req.mVid = vid;
            return this;
        }

        public DlnaProjReqBuilder setDuration(int duration) {
            req.mDuration = duration;
            return this;
        }

        public DlnaProjReqBuilder setStartPos(int startPos) {
            req.mStartPos = startPos;
            return this;
        }

        public DlnaProjReqBuilder setDefinition(String definition) {
            req.mDefinition = definition;
            return this;
        }

        public DlnaProjReq build() {
            return req;
        }
    }
}
