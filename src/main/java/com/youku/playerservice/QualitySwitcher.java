/*
 * Switches the player to a new video quality, either by restarting playback or by a smooth
 * in-place switch. changeVideoQuality first updates the current bit stream through resolveQuality.
 * It then picks the path from full-screen mode, the controller's state and the old and new
 * qualities. It reports the choice to combineListener, with 1 for a restart and 2 for a smooth
 * switch.
 */
package com.youku.playerservice;

import android.text.TextUtils;

import com.youku.player.base.AppLog;
import com.youku.playerservice.data.VideoStream;
import com.youku.playerservice.util.CollectionUtil;
import com.youku.uplayer.LogTag;

import java.util.List;

public class QualitySwitcher {
    private BasePlayerImpl controller;

    public QualitySwitcher(BasePlayerImpl controller) {
        this.controller = controller;
    }

    /**
     * Looks for a stream with the new quality and the same stream id as the current one and makes
     * it current. The new quality is returned in every case. Nothing changes when the qualities
     * match, the current stream is null or the stream list is empty.
     */
    public int resolveQuality(int oldQuality, int newQuality) {
        //when current = changeTo , skip
        if (oldQuality == newQuality) {
            AppLog.info(LogTag.TAG_PLAYER, "current = changeTo = " + oldQuality + " ,return");
            return newQuality;
        }
        //set current bitstream
        List<VideoStream> mStreams = this.controller.getVideoData().getBitStreams();
        VideoStream currentStream = this.controller.getVideoData().getCurrentBitStream();
        if (currentStream == null || CollectionUtil.isEmpty(mStreams)) {
            return newQuality;
        }
        for (VideoStream stream : mStreams) {
            if ((null != stream) && (stream.getQuality() == newQuality) && stream.getStreamId().equals(currentStream.getStreamId())) {
                this.controller.getVideoData().setCurrentBitStream(stream);
                break;
            }
        }
        return newQuality;
    }

    public void changeVideoQuality(int qualityType, boolean isFullScreen) {
        int mOldQuality = this.controller.getVideoData().getCurrentQuality();
        // Runs before either switch path, so the controller already holds the stream for the new
        // quality.
        resolveQuality(mOldQuality, qualityType);
        // Outside full screen a restart runs here, and the state check below is skipped.
        if (!isFullScreen) {
            changeVideoQualityByRestart(qualityType);
            this.controller.combineListener(1, mOldQuality, qualityType);
            return;
        }
        // restart in these player states and qualities, otherwise switch smoothly
        if (controller.getState() == 2
                || controller.getState() == 9
                || controller.getState() == 4
                || controller.getState() == 10
                || controller.getState() == 11
                || qualityType == 9
                || qualityType == 99
                || mOldQuality == 9) {
            changeVideoQualityByRestart(qualityType);
            this.controller.combineListener(1, mOldQuality, qualityType);
        } else {
            // On the smooth path the listener is told before the switch; on the restart paths it
            // is told after.
            this.controller.combineListener(2, mOldQuality, qualityType);
            changeVideoQualitySmooth(qualityType);
        }
    }

    public void changeVideoQualityByRestart(int streamType) {
        AppLog.debug(LogTag.TAG_PLAYER, "changeVideoQualityByRestart:" + streamType);
        // A playing controller is released and a stopped one is started before prepare runs again.
        if (controller.isPlaying()) {
            controller.release();
        } else {
            controller.start();
        }
        controller.prepare();
    }

    public void changeVideoQualitySmooth(int streamType) {
        AppLog.debug(LogTag.TAG_PLAYER, "changeVideoQualitySmooth:" + streamType);
        // A non-empty DRM key is passed to the player as option 11 before the index actions run.
        if (controller.getVideoData() != null && controller.getVideoData().getDrmKey() != null) {
            String drm_key = controller.getVideoData().getDrmKey();
            if (!TextUtils.isEmpty(drm_key)) {
                controller.setPlayerOption(11, drm_key);
            }
        }
        controller.runVideoIndexActions();
    }
}
