/*
 * Lazily inflated layer shown over pre-roll ads, with back, full-screen and volume buttons and a
 * countdown. It relies on an AdPrePlugin owner, set right after construction, for the player
 * context, the ad list and actions. Clicking the root loads the current ad's link, and clicking
 * the countdown area loads ad info; both reset the player first and leave what follows to their
 * callbacks.
 */
package com.youku.cloud.player.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.cloud.base.AdInfoLoader;
import com.youku.cloud.module.AdItem;
import com.youku.cloud.player.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class AdPreView extends LazyInflatedView {
    private ImageView fullscreenButton;
    private TextView countdownView;
    View volumeButton;
    private View backButton;
    AdPrePlugin owner;

    public AdPreView(Context context, ILMLayerManager<ViewGroup> layerManager, String viewID) {
        super(context, layerManager, viewID, R.layout.ycloud_layout_ad_pre);
    }

    public void setOwner(AdPrePlugin owner) {
        this.owner = owner;
    }

    @Override
    protected void onInflate(View root) {
        backButton = root.findViewById(R.id.ycloud_ad_back_btn);
        root.setOnClickListener(new AdRootClickListener(this));
        volumeButton = root.findViewById(R.id.ycloud_ad_audio_vol_btn);
        // Starts selected to match the plugin's default of sound on; the volume listener flips
        // both together.
        volumeButton.setSelected(true);
        volumeButton.setOnClickListener(new AdVolumeClickListener(this));
        countdownView = (TextView) root.findViewById(R.id.ycloud_ad_countdown_txt_tv);
        root.findViewById(R.id.ycloud_ad_countdown_layout).setOnClickListener(new AdPreDetailClickListener(this));
        fullscreenButton = (ImageView) root.findViewById(R.id.ycloud_ad_fullscreen_iv);
        updateButtonVisibility();
    }

    /**
     * Reads the two visibility flags from the player context extras, defaulting to shown; a hidden
     * button also loses its click listener. The full-screen button turns INVISIBLE and keeps its
     * space, while back turns GONE.
     */
    public void updateButtonVisibility() {
        if (isInflated()) {
            if (owner.getPlayerContext().getExtras().getBoolean("backButtonVisibility", true)) {
                backButton.setOnClickListener(new AdBackClickListener(this));
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
                backButton.setOnClickListener(null);
            }
            if (owner.getPlayerContext().getExtras().getBoolean("fullScreenButtonVisibility", true)) {
                fullscreenButton.setVisibility(View.VISIBLE);
                fullscreenButton.setOnClickListener(new AdFullscreenClickListener(this));
            } else {
                fullscreenButton.setVisibility(View.INVISIBLE);
                fullscreenButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Example: 15 becomes "15 秒" with its two digits coloured; negative values are ignored. Needs
     * the view inflated, since countdownView is set only in onInflate.
     */
    public void setCountdown(int countdown) {
        if (countdown >= 0) {
            String time = String.valueOf(countdown);
            int len = time.length();
            String text = time + " 秒";
            SpannableString str = new SpannableString(text);
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4222")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownView.setText(str);
        }
    }

    /**
     * Icon changes are skipped before inflation, when fullscreenButton is still unset.
     */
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

    final void onAdDetailClicked() {
        // Playback is reset before the info load starts.
        owner.getPlayerContext().getVideoRequest().reset();
        AdInfoLoader loader = new AdInfoLoader(mContext);
        loader.load("https://video-cloud.example/services/info?serid=1", new AdInfoCallback(this));
    }

    final void onAdClicked() {
        // Reset comes first, and AdClickCallback prepares the player again once the link load
        // succeeds or fails.
        owner.getPlayerContext().getVideoRequest().reset();
        try {
            // A failure getting the item or starting the load prepares again, as a failed load does.
            AdItem item = owner.getVideoList().VAL.get(owner.getAdIndex());
            AdInfoLoader loader = new AdInfoLoader(mContext);
            loader.load(item.CU, new AdClickCallback(this, item));
        } catch (Throwable e) {
            owner.getPlayerContext().getVideoRequest().prepare();
        }
    }
}
