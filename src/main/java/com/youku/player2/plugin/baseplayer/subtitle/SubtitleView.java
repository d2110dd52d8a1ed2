/*
 * Owns one TextView placed at the bottom of a container. setSubtitle shows a line only while
 * enabled and passes its span to a SubtitlePresenter, which hides the line once the position
 * leaves that span. attach has to run for the text to appear on screen. release stops the polling
 * and takes the text view out of its parent.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.oneplayer.PlayerContext;
import com.youku.uplayer.AssSubtitle;

/**
 * A text line at the bottom of the video. SubtitlePresenter hides it once the playback position
 * leaves the line's span.
 */
public class SubtitleView implements SubtitleController {
    private final TextView textView;
    private final SubtitlePresenter presenter;
    /**
     * Starts false, so lines are ignored until setEnabled(true).
     */
    private boolean enabled;

    public SubtitleView(Context context, PlayerContext playerContext) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        // The presenter polls the player returned by getVideoRequest.
        presenter = new SubtitlePresenter(this, playerContext.getVideoRequest());
    }

    @Override
    public void attach(ViewGroup container) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        container.addView(textView, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling does not show anything again; the next setSubtitle call does.
        this.enabled = enabled;
        if (!enabled) {
            // Only hides the text; polling started by an earlier line is left as it is.
            hide();
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // 20 sp in full screen, 14 sp otherwise.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullScreen ? 20 : 14);
    }

    @Override
    public void setSubtitle(AssSubtitle subtitle) {
        // A null line or a disabled view leaves the line that is showing untouched.
        if (!enabled || subtitle == null) {
            return;
        }
        textView.setText(subtitle.text);
        textView.setVisibility(View.VISIBLE);
        presenter.watch(subtitle.startTime, subtitle.endTime);
    }

    void hide() {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        presenter.stop();
        // An unattached text view has no parent and is left alone.
        if (textView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
    }
}
