/*
 * Shows the bottom bar's seek bar, elapsed and total time, play button and screen-mode button,
 * lazily inflated from small_player_bottom_view. Times arrive in milliseconds but the seek bar
 * works in whole seconds. The setters therefore divide by 1000, and the seek-bar callbacks
 * multiply by 1000 before passing positions to the BottomControlPlugin controller. Setters do
 * nothing before inflation. User clicks and drags go to the controller, which must be set before
 * any of them arrives.
 */
package com.youku.player2.plugin.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class BottomControlView extends LazyInflatedView implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView positionText;
    private TextView totalTimeText;
    private ImageView playButton;
    private View screenView;
    private BottomControlPlugin controller;
    private boolean tracking;

    public BottomControlView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerManagerKey) {
        super(context, layerManager, layerManagerKey, R.layout.small_player_bottom_view);
    }

    public void setController(BottomControlPlugin controller) {
        this.controller = controller;
    }

    /**
     * Listeners are attached only here, so no click or seek callback can arrive before the widgets
     * have been looked up.
     */
    @Override
    protected void onInflate(View inflatedView) {
        seekBar = (SeekBar) inflatedView.findViewById(R.id.venvy_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = (TextView) inflatedView.findViewById(R.id.venvy_position_text);
        totalTimeText = (TextView) inflatedView.findViewById(R.id.venvy_total_time);
        playButton = (ImageView) inflatedView.findViewById(R.id.player_btn);
        screenView = inflatedView.findViewById(R.id.venvy_screen);
        playButton.setOnClickListener(this);
        screenView.setOnClickListener(this);
    }

    public void setBufferProgress(int percent) {
        if (isInflated()) {
            // Multiplies before dividing so integer math keeps precision: a max of 300 s at 40
            // percent gives secondary progress 120, while dividing first would give 0 for any
            // percent below 100.
            seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
        }
    }

    public void setPosition(int position) {
        if (isInflated() && !tracking) {
            // Example: 61500 ms sets progress 61 and text 01:01; the fraction of a second is
            // dropped.
            seekBar.setProgress(position / 1000);
            positionText.setText(formatTime(position));
        }
    }

    public void setDuration(int duration) {
        if (isInflated()) {
            // The range is in whole seconds, so a 59999 ms video gets max 59.
            seekBar.setMax(duration / 1000);
            totalTimeText.setText(formatTime(duration));
        }
    }

    /**
     * Example: 125000 ms gives totalSec 125, min 2 and sec 5, so the result is 02:05. Minutes are
     * not wrapped into hours, so 3725000 ms gives 62:05.
     */
    public static String formatTime(long time) {
        long totalSec = time / 1000;
        StringBuffer sb = new StringBuffer();
        long min = totalSec / 60;
        long sec = totalSec - min * 60;
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min).append(":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        // The two buttons are told apart by identity against the views found in onInflate.
        if (view == playButton) {
            controller.togglePlay();
        } else if (view == screenView) {
            controller.toggleScreenMode();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags seek. The setProgress calls made by setPosition also fire this callback
        // and must not loop back into a seek.
        if (fromUser) {
            positionText.setText(formatTime(progress * 1000));
            controller.seekTo(progress * 1000);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Start and stop positions are converted from seconds back to milliseconds, as in
        // onProgressChanged.
        controller.seekStarted(seekBar.getProgress() * 1000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seekFinished(seekBar.getProgress() * 1000);
    }

    public void showPlayIcon() {
        if (isInflated())
            playButton.setBackgroundResource(R.drawable.play_control_start);
    }

    public void showPauseIcon() {
        if (isInflated())
            playButton.setBackgroundResource(R.drawable.play_control_pause);
    }

}
