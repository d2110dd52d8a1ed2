/*
 * Sizes a video view inside its parent so the picture keeps the video's aspect ratio, and turns a
 * requested crop mode into a cut mode plus offsets on the player's video request. Video-size
 * events from the player's event bus reach setAspectRatio, which stores the new ratio and calls
 * adjustViewSize. adjustViewSize reads the parent's current size and either shrinks the view to
 * fit the video or, in a crop mode, lets the view fill the parent and reports which direction
 * overflows. setVideoCutMode stores the mode first, reruns adjustViewSize, and combines the two
 * results into the values passed to the video request.
 */
package com.youku.player2.plugin.baseplayer.layout;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.analytics.boolean_.for_;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.uplayer.LogTag;

import java.util.Map;

public class AspectRatioPlugin {
    private PlayerContext player;
    private final View view;

    /**
     * Width divided by height of the video; stays 0 until the first size arrives, and while it is
     * 0 adjustViewSize leaves the view at the parent's full size.
     */
    private float aspectRatio;    // 视频显示比例
    /**
     * When 1 or 2, adjustViewSize uses the reciprocal of aspectRatio.
     */
    private int ratioMode;

    /**
     * 0 fits the whole video inside the parent; any other value makes adjustViewSize fill the
     * parent and return a crop direction.
     */
    private int cutMode = 0; // 视频裁剪模式

    /**
     * The view must already be attached to a parent, because both the constructor and
     * adjustViewSize cast getParent() and read from it.
     */
    public AspectRatioPlugin(PlayerContext player,View view) {
        this.player = player;
        this.view = view;

        ((View) this.view.getParent()).addOnLayoutChangeListener(new ParentLayoutChangeListener(this));

        this.player.getEventBus().register(this);
    }

    public  void updateAspectRatio(MediaPlayer player, int width, int height) {
        // For example, 1280x720 gives 1.7778.
        float ar = width*1.0f / height;
        setAspectRatio(ar);
    }

    @Subscribe(eventType = "kubus://player/notification/on_video_size_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoSizeChanged(Event event) {
        // The event data must be a map holding Integer "width" and "height" entries, which are
        // unboxed into updateAspectRatio.
        Map<String, Object> mapEvent = (Map<String, Object>) event.data;
        Integer x  = (Integer) mapEvent.get("width");
        Integer y  = (Integer) mapEvent.get("height");
        updateAspectRatio(null,x,y);
    }

    public void setAspectRatio(float aspectRatio) {
        // Exact float comparison, so a repeated report of the same size does not trigger another
        // layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            for_.boolean__8(LogTag.TAG_PLAYER, "setAspectRatio:" + aspectRatio);
            adjustViewSize();
        }
    }

    public void setVideoCutMode(int viewCutMode) {
        cutMode = viewCutMode;

        int newCutMode = 0;
        float xoffset = 0;
        float yoffset = 0f;
        // adjustViewSize runs after the field is updated so it already sees the new mode; its
        // result is 1 when the video is wider than the parent, 2 when it is narrower or equal, and
        // 0 when cutMode is 0 or the parent has no size yet.
        int viewMode = adjustViewSize();
        // Mode 4 follows the measured direction: result 2 maps to cut mode 1 with yoffset 0.5, and
        // result 1 maps to cut mode 2 with xoffset 0.5. Any other requested value keeps cut mode 0
        // with no offsets.
        if (cutMode == 0 || cutMode == 1 || (cutMode == 4 && viewMode == 0)) {
            newCutMode = 0;
        } else if (cutMode == 2 || (cutMode == 4 && viewMode == 2)) {
            newCutMode = 1;
            yoffset = 0.5f;
        } else if (cutMode == 3 || (cutMode == 4 && viewMode == 1)) {
            newCutMode = 2;
            xoffset = 0.5f;
        }

        // The local shadows the field, so the field keeps the requested mode while the translated
        // value goes to the video request.
        int cutMode = newCutMode;
        if (this.player != null && this.player.getVideoRequest() != null) {
            for_.boolean__8(LogTag.TAG_PLAYER, "setVideoCutMode --> cutMode: " + cutMode + " / xoffset: " + xoffset + " / yoffset: " + yoffset);
            this.player.getVideoRequest().setVideoCutMode(cutMode, xoffset, yoffset);

        }
    }

    public int adjustViewSize() {
        int viewCutMode = 0;
        int maxWidth = ((ViewGroup) view.getParent()).getWidth();
        int maxHeight = ((ViewGroup) view.getParent()).getHeight();
        int viewWith = maxWidth;
        int viewHeight = maxHeight;
        // A parent with zero width or height has not been laid out yet, so nothing changes and 0
        // is returned.
        if (viewWith != 0 && viewHeight != 0) {
            float originRatio = aspectRatio;
            if (aspectRatio != 0f) {
                if ((ratioMode == 1 || ratioMode == 2)) {
                    originRatio = 1.0f / aspectRatio;
                }
            }

            float viewRatio = viewWith / ((float) viewHeight);
            // Reused as a deformation measure: a 4:3 video (1.333) in a 1920x1080 parent (1.778)
            // gives -0.25, so the width becomes round(1080 * 1.333) = 1440 and the height stays
            // 1080.
            float aspectRatio = (originRatio / viewRatio) - 1;
            if (cutMode == 0) {
                // Fitting happens only when video info is present, screen casting is off and the
                // ratio is known; otherwise the view keeps the parent's full size.
                if (this.player.getVideoRequest().getVideoInfo() != null && !this.player.getVideoRequest().getVideoInfo().isScreenCasting()  && originRatio != 0f) {
                    if (aspectRatio > 0) {
                        viewHeight = Math.round(viewWith / originRatio);
                    } else {
                        viewWith = Math.round(viewHeight * originRatio);
                    }
                }
                // Both sides are made even. For example, a 2.35 video in a 1920-wide parent gives
                // round(1920 / 2.35) = 817, which becomes 816.
                if (viewWith % 2 == 1) {
                    viewWith--;
                }
                if (viewHeight % 2 == 1) {
                    viewHeight--;
                }
            } else if (aspectRatio > 0) {
                viewCutMode = 1;
            } else {
                viewCutMode = 2;
            }
            for_.boolean__8(LogTag.TAG_PLAYER, "mViewCutMode ：" + cutMode + " / viewAspectRatio: " + viewRatio + " / targetAspectRatio: " + originRatio + " / aspectDeformation: " + aspectRatio);

            // Writes into the view's existing layout params, then requests a new layout pass so
            // the sizes take effect.
            view.getLayoutParams().width = viewWith;
            view.getLayoutParams().height = viewHeight;
            view.requestLayout();

        }
        return viewCutMode;
    }
}
