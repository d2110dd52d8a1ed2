/*
 * Lazily inflated top bar with a title, a back button, and speed and quality buttons. Clicks go to
 * a TopViewListener, which must be set before inflation because onInflate reads its player context
 * for the back-button flag. Its setters update the title, the speed and quality texts, the speed
 * button's visibility and the quality button's enabled look.
 */
package com.youku.cloud.player.ad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.cloud.player.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class TopView extends LazyInflatedView implements View.OnClickListener {

    private TextView titleView;
    private View backButton;
    private TextView speedButton;
    private TextView qualityButton;
    private ColorStateList defaultColors;
    TopViewListener listener;

    public TopView(Context context, ILMLayerManager<ViewGroup> layerManager, String viewID) {
        super(context, layerManager, viewID, R.layout.full_player_top_view);
    }

    public void setListener(TopViewListener l) {
        listener = l;
    }

    @Override
    protected void onInflate(View root) {
        titleView = (TextView) root.findViewById(R.id.player_top_view_title);
        backButton = root.findViewById(R.id.back_btn);
        updateBackButton();
        speedButton = (TextView) root.findViewById(R.id.plugin_beisu_btn);
        speedButton.setOnClickListener(this);
        qualityButton = (TextView) root.findViewById(R.id.plugin_quality_btn);
        qualityButton.setOnClickListener(this);
        qualityButton.setVisibility(View.VISIBLE);
        // The quality button's inflated colours are saved so setQualityEnabled can restore them
        // after greying the text.
        defaultColors = qualityButton.getTextColors();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            listener.onBackClicked();
        } else if (v == speedButton) {
            listener.onSpeedClicked();
        } else if (v == qualityButton) {
            listener.onQualityClicked();
        }
    }

    public void updateBackButton() {
        if (isInflated()) {
            // Back shows by default; with the flag false it is hidden as GONE.
            if (listener.getPlayerContext().getExtras().getBoolean("backButtonVisibility", true)) {
                backButton.setOnClickListener(new TopViewBackClickListener(this));
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Titles set before inflation are dropped.
     */
    public void setTitle(String title) {
        if (isInflated()) {
            titleView.setText(title);
        }
    }

    public void setQuality(String quality) {
        setText(qualityButton, quality);
    }

    /**
     * A hidden speed button uses GONE, freeing its space.
     */
    public void setSpeedVisible(boolean visible) {
        setVisibility(speedButton, visible ? View.VISIBLE : View.GONE);
    }

    public void setSpeed(String speed) {
        setText(speedButton, speed);
    }

    /**
     * Needs inflation, because qualityButton and defaultColors are set only in onInflate; disabled
     * means not clickable, with grey text.
     */
    public void setQualityEnabled(boolean enable) {
        qualityButton.setClickable(enable);
        if (enable) {
            qualityButton.setTextColor(defaultColors);
        } else {
            qualityButton.setTextColor(0xff999999);
        }
    }
}
