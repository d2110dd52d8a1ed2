/*
 * Lazily inflated playback control bar with a seek bar, current and total time, and play and
 * full-screen buttons. Times arrive in milliseconds but the seek bar works in whole seconds, so
 * values are divided by 1000 going in and multiplied back going out. Play clicks, seeks and
 * full-screen clicks go to the ReadyControlPlugin owner, which must be set before inflation
 * because onInflate reads its player context.
 */
package com.youku.cloud.player.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.cloud.player.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class PlayerControlView extends LazyInflatedView implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private SeekBar progressBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ImageView playButton;
    private ImageView fullscreenButton;
    ReadyControlPlugin owner;

    public PlayerControlView(Context context, ILMLayerManager<ViewGroup> layerManager,
                             String viewID) {
        super(context, layerManager, viewID, R.layout.ycloud_layout_player_ready);
    }

    public void setOwner(ReadyControlPlugin owner) {
        this.owner = owner;
    }

    @Override
    protected void onInflate(View root) {
        progressBar = (SeekBar) root.findViewById(R.id.sb_player_progress);
        progressBar.setOnSeekBarChangeListener(this);
        currentTimeView = (TextView) root.findViewById(R.id.txt_player_ctime);
        totalTimeView = (TextView) root.findViewById(R.id.txt_player_ttime);
        playButton = (ImageView) root.findViewById(R.id.btn_player_play);
        fullscreenButton = (ImageView) root.findViewById(R.id.btn_player_fullscreen);
        playButton.setOnClickListener(this);
        // Applies the extras flag at once so the button's visibility is right on first show.
        updateFullscreenButton();
    }

    public void updateFullscreenButton() {
        if (isInflated()) {
            if (owner.getPlayerContext().getExtras().getBoolean("fullScreenButtonVisibility", true)) {
                fullscreenButton.setVisibility(View.VISIBLE);
                fullscreenButton.setOnClickListener(new ControlFullscreenClickListener(this));
            } else {
                fullscreenButton.setVisibility(View.INVISIBLE);
                fullscreenButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Example: 90500 ms sets the bar to 90 and the text to "01:30"; nothing happens before
     * inflation.
     */
    public void updateProgress(int progress) {
        if (isInflated()) {
            progressBar.setProgress(progress / 1000);
            currentTimeView.setText(formatTime(progress));
        }
    }

    /**
     * The bar's maximum is the duration in whole seconds, so a 59999 ms video gets a maximum of
     * 59.
     */
    public void updateDuration(int duration) {
        if (isInflated()) {
            progressBar.setMax(duration / 1000);
            totalTimeView.setText(formatTime(duration));
        }
    }

    // Formats milliseconds as mm:ss.
    public static String formatTime(long ms) {
        // Example: 125000 ms gives 125 s, that is 2 minutes and 5 seconds, printed as "02:05";
        // minutes are not capped, so 100 minutes prints "100:00".
        long s = ms / 1000;
        StringBuffer buf = new StringBuffer();
        long m = s / 60;
        s = s - m * 60;
        if (m < 10) {
            buf.append("0");
        }
        buf.append(m).append(":");
        if (s < 10) {
            buf.append("0");
        }
        buf.append(s);
        return buf.toString();
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            owner.togglePlay();
        } else if (v == fullscreenButton) {
            owner.toggleFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress calls from updateProgress also reach this listener and
        // must not trigger a seek.
        if (fromUser) {
            currentTimeView.setText(formatTime(progress * 1000));
            owner.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Seek start and finish report the bar position converted back to milliseconds.
        owner.seekStarted(seekBar.getProgress() * 1000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seekFinished(seekBar.getProgress() * 1000);
    }

    public void showPlayIcon() {
        if (isInflated()) {
            playButton.setImageResource(R.drawable.ycloud_icon_play);
        }
    }

    public void showPauseIcon() {
        if (isInflated()) {
            playButton.setImageResource(R.drawable.ycloud_icon_pause);
        }
    }

    public void showSmallScreenIcon() {
        if (isInflated()) {
            fullscreenButton.setImageResource(R.drawable.ycloud_icon_smallscreen);
        }
    }

    public void showFullScreenIcon() {
        if (isInflated()) {
            fullscreenButton.setImageResource(R.drawable.ycloud_icon_fullscreen);
        }
    }
}
