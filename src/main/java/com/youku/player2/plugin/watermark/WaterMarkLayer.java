/*
 * Draws the player's corner watermark, either the plain or the exclusive image, plus registration
 * and license number labels in a lazily inflated overlay, and scales and positions them on
 * request. onInflate caches the child views, their layout params and the base pixel sizes from
 * resources, and most other methods do nothing useful until it has run. updateLayout scales sizes
 * and margins by multiple/dividing and stores the margins so getTopMargin and getRightMargin can
 * report them. showMark then anchors the register label beside whichever mark is visible.
 * captureWaterMarkBitmap copies the visible mark's drawing cache into a separate bitmap.
 */
package com.youku.player2.plugin.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.common.log.AppLog;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.videourl.VideoUrlInfo;
import com.youku.player2.view.StrokeTextView;

public class WaterMarkLayer extends LazyInflatedView implements WaterMarkView {

    private View rootView;
    private ImageView waterMarkImage;
    private ImageView exclusiveWaterMarkImage;
    private StrokeTextView registerNumView;
    private StrokeTextView licenseNumView;

    /**
     * These are the views' own params objects, so updateLayout changes them in place and reapplies
     * them with setLayoutParams.
     */
    private RelativeLayout.LayoutParams waterMarkParams;
    private RelativeLayout.LayoutParams exclusiveParams;
    /**
     * Base sizes in pixels, read from dimension resources in onInflate; they stay zero until
     * inflation.
     */
    private int waterMarkWidth;
    private int waterMarkHeight;
    /**
     * Margins from the last updateLayout call, returned by the margin getters; zero before the
     * first call.
     */
    private int rightMarginValue;
    private int topMarginValue;
    private int exclusiveWaterMarkWidth;
    private int exclusiveWaterMarkHeight;

    /**
     * Static, so every instance shares them; each inflation overwrites them with the resource
     * values of that instance's context.
     */
    private static int marginTop;
    private static int marginRight;


    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((WaterMarkPresenter) presenter);
    }


    public WaterMarkLayer(Context context, ILMLayerManager layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.player_plugin_watermark);
    }

    @Override
    protected void onInflate(View inflatedView) {
        rootView = inflatedView;
        waterMarkImage = (ImageView) inflatedView.findViewById(R.id.water_mark);
        exclusiveWaterMarkImage = (ImageView) inflatedView.findViewById(R.id.exclusive_water_mark);
        registerNumView = (StrokeTextView) inflatedView.findViewById(R.id.youku_register_num);
        licenseNumView = (StrokeTextView) inflatedView.findViewById(R.id.license_num);

        // These casts assume both images sit directly inside a RelativeLayout; any other parent
        // type would throw ClassCastException here.
        waterMarkParams = (RelativeLayout.LayoutParams) waterMarkImage.getLayoutParams();
        exclusiveParams = (RelativeLayout.LayoutParams) exclusiveWaterMarkImage.getLayoutParams();

        // getDimension returns pixels as a float; the int cast truncates toward zero.
        waterMarkWidth = (int) mContext.getResources().getDimension(R.dimen.water_mark_width);
        waterMarkHeight = (int) mContext.getResources().getDimension(R.dimen.water_mark_height);
        exclusiveWaterMarkWidth = (int) mContext.getResources().getDimension(R.dimen.exclusive_water_mark_width);
        exclusiveWaterMarkHeight = (int) mContext.getResources().getDimension(R.dimen.exclusive_water_mark_height);
        marginTop = (int) mContext.getResources().getDimension(R.dimen.water_mark_margin_top);
        marginRight = (int) mContext.getResources().getDimension(R.dimen.water_mark_margin_right);


    }

    public void bindPresenter(WaterMarkPresenter presenter) {

    }

    @Override
    public boolean isReady() {
        return isInflated();
    }

    @Override
    public void updateRegisterNumbers(VideoUrlInfo videoUrlInfo) {
        // Before inflation the label fields are still null, so the call is ignored instead of
        // failing.
        if (!isInflated()) return;
        String registerNum = videoUrlInfo.getRegisterNum();
        String licenseNum = videoUrlInfo.getLicenseNum();

        // Each label is handled on its own: a null or empty value sets it GONE, so it takes no
        // space in the layout.
        if (!TextUtils.isEmpty(registerNum)) {
            registerNumView.setText(registerNum);
            registerNumView.setStroke(mContext.getResources().getDimension(R.dimen.register_num_stroke_widht),
                    mContext.getResources().getColor(R.color.watermark_register_num_border_text));
            registerNumView.setVisibility(View.VISIBLE);
        } else {
            registerNumView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(licenseNum)) {
            licenseNumView.setText(licenseNum);
            licenseNumView.setStroke(mContext.getResources().getDimension(R.dimen.register_num_stroke_widht),
                    mContext.getResources().getColor(R.color.watermark_register_num_border_text));
            licenseNumView.setVisibility(View.VISIBLE);
        } else {
            licenseNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMark(boolean exclusive) {
        // Only the chosen mark is made visible; the other one is not hidden here, only by hide().
        if (exclusive) exclusiveWaterMarkImage.setVisibility(View.VISIBLE);
        else waterMarkImage.setVisibility(View.VISIBLE);
        // The anchor is refreshed after the visibility change because updateRegisterNumAnchor
        // picks its target from current visibility.
        updateRegisterNumAnchor();
    }

    @Override
    public void hideRegisterNums() {
        if (!isInflated()) return;
        registerNumView.setVisibility(View.GONE);
        licenseNumView.setVisibility(View.GONE);
    }

    @Override
    public void updateLayout(int multiple, int dividing, boolean isWaterMarkFixed) {
        rightMarginValue = computeRightMargin(multiple, dividing, isWaterMarkFixed);
        topMarginValue = computeTopMargin(multiple, dividing, isWaterMarkFixed);

        if (waterMarkImage != null && waterMarkParams != null) {
            waterMarkParams.width = waterMarkWidth * multiple / dividing;
            waterMarkParams.height = waterMarkHeight * multiple / dividing;
            waterMarkParams.topMargin = topMarginValue;
            waterMarkParams.rightMargin = rightMarginValue;
            waterMarkImage.setLayoutParams(waterMarkParams);
        }
        if (exclusiveWaterMarkImage != null && exclusiveParams != null) {
            exclusiveParams.width = exclusiveWaterMarkWidth * multiple / dividing;
            exclusiveParams.height = exclusiveWaterMarkHeight * multiple / dividing;
            exclusiveParams.topMargin = topMarginValue;
            exclusiveParams.rightMargin = rightMarginValue;
            exclusiveWaterMarkImage.setLayoutParams(exclusiveParams);
        }
    }

    /**
     * In fixed mode the base margin is only scaled. Otherwise, half of the gap between the full
     * display height and the scaled height is added. For example, with marginTop 20, a screen
     * height of 1000 and (4, 5): 20*4/5 = 16, plus (1000 - 800)/2 = 100, gives 116. With (1, 1)
     * the added term is 0, so the result equals marginTop.
     */
    private int computeTopMargin(int multiple, int dividing, boolean isWaterMarkFixed) {
        int topMargin;
        if (isWaterMarkFixed) {
            topMargin = marginTop * multiple / dividing;
        } else if (rootView != null) {
            // These metrics describe the whole default display, not the size of this layer's root
            // view.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            topMargin = marginTop * multiple / dividing + (screenHeight - screenHeight * multiple / dividing) / 2;
        } else {
            topMargin = marginTop * multiple / dividing;
        }
        return topMargin;
    }

    /**
     * Mirrors computeTopMargin using the display width. For example, with marginRight 20, a width
     * of 2000 and (4, 5): 16 + (2000 - 1600)/2 = 216.
     */
    private int computeRightMargin(int multiple, int dividing, boolean isWaterMarkFixed) {
        int rightMargin;
        if (isWaterMarkFixed) {
            rightMargin = marginRight * multiple / dividing;
        } else if (rootView != null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            rightMargin = marginRight * multiple / dividing + (screenWidth - screenWidth * multiple / dividing) / 2;
        } else {
            rightMargin = marginRight * multiple / dividing;
        }
        return rightMargin;
    }

    /**
     * The plain mark wins when both marks are visible. When neither is visible, the existing rule
     * is left as it was. addRule with LEFT_OF replaces any earlier anchor for that verb.
     */
    private void updateRegisterNumAnchor() {
        if (registerNumView == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) registerNumView.getLayoutParams();
        if (waterMarkImage != null && waterMarkImage.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.water_mark);
        } else if (exclusiveWaterMarkImage != null && exclusiveWaterMarkImage.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.exclusive_water_mark);
        }
        registerNumView.setLayoutParams(params);
    }


    @Override
    public Bitmap captureWaterMarkBitmap() {
        Bitmap waterMarkShot = null;
        if (waterMarkImage != null && waterMarkImage.getVisibility() == View.VISIBLE) {
            AppLog.d(TAG, "getWaterMarkShot");
            // The copy must be taken before the cache is disabled, because disabling it releases
            // the cached bitmap that the copy comes from.
            waterMarkImage.setDrawingCacheEnabled(true);
            waterMarkShot = waterMarkImage.getDrawingCache();
            if (waterMarkShot != null) {
                // 从 view 的缓存中复制出一份内存来
                waterMarkShot = Bitmap.createBitmap(waterMarkShot);
            }
            waterMarkImage.setDrawingCacheEnabled(false);
            if (waterMarkShot != null)
                AppLog.d(TAG, "获取 waterMark截图成功！");
        } else if (exclusiveWaterMarkImage != null && exclusiveWaterMarkImage.getVisibility() == View.VISIBLE) {
            AppLog.d(TAG, "getexclusiveMarkShot");
            exclusiveWaterMarkImage.setDrawingCacheEnabled(true);
            waterMarkShot = exclusiveWaterMarkImage.getDrawingCache();
            if (waterMarkShot != null) {
                // 从 view 的缓存中复制出一份内存来
                waterMarkShot = Bitmap.createBitmap(waterMarkShot);
            }
            exclusiveWaterMarkImage.setDrawingCacheEnabled(false);
            if (waterMarkShot != null)
                AppLog.d(TAG, "获取 exclusiveMark截图成功！");
        }
        return waterMarkShot;
    }

    @Override
    public int getTopMargin() {
        return topMarginValue;
    }

    @Override
    public int getRightMargin() {
        return rightMarginValue;
    }

    @Override
    public void hide() {
        super.hide();
        if (waterMarkImage != null)
            waterMarkImage.setVisibility(View.GONE);
        if (exclusiveWaterMarkImage != null)
            exclusiveWaterMarkImage.setVisibility(View.GONE);
        if (registerNumView != null)
            registerNumView.setVisibility(View.GONE);
        if (licenseNumView != null)
            licenseNumView.setVisibility(View.GONE);
    }


}
