/*
 * Shows one DLNA device as a centered horizontal row: a name TextView (child 0) and a label
 * ImageView (child 1). onFinishInflate takes both children from the inflated layout. onMeasure
 * uses the exact width to cap the name so the label still fits beside it. setDev fills in the
 * text, the selected state and the label. onMeasure and setDev both use the two child fields, so
 * the view must be inflated with its children before either one runs.
 */
package com.youku.player2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.core.R;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.devs.DevsSort;
import com.yunos.tvhelper.utils.cfg.AppCfgs;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.LinkedList;
import java.util.List;

public class DlnaPopupItemView extends LinearLayout {
    
    /**
     * The tag comes from LogEx for this instance and is used only for the width-spec warning.
     */
    private String logTag() {
        return LogEx.tag(this);
    }
    
    /**
     * Set in onFinishInflate from child 0; setDev writes its text and onMeasure caps its width.
     */
    private TextView nameView;
    /**
     * Set from child 1; its visibility, set by setDev, decides whether onMeasure reserves room for
     * it.
     */
    private ImageView labelView;
    /**
     * Stops onFinishInflate from looking up the children a second time.
     */
    private boolean initialized;

    public DlnaPopupItemView(Context context) {
        super(context);
        initLayout();
    }

    public DlnaPopupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public DlnaPopupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * All three constructors call this, so gravity and orientation are the same however the view
     * is built.
     */
    private void initLayout() {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!this.initialized) {
            this.initialized = true;
            
            // The casts depend on child order; a layout with other children in slots 0 or 1 throws
            // ClassCastException here.
            this.nameView = (TextView) this.getChildAt(0);
            this.labelView = (ImageView) this.getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean success = false;
        
        // Only an EXACTLY width above zero is used; with any other spec the name keeps its earlier
        // max width and a warning is logged.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
        } else {
            
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (specWidth <= 0) {
            } else {
                
                if (this.labelView.getVisibility() == VISIBLE) {
                    // measure(0, 0) passes UNSPECIFIED for both sides, so the label reports its
                    // natural size.
                    this.labelView.measure(0, 0);
                    // Class.cast throws if the params are not MarginLayoutParams; null params pass
                    // through and lead to the warning below.
                    final MarginLayoutParams params = 
                            MarginLayoutParams.class.cast(this.labelView.getLayoutParams());
                    if (params == null) {
                    } else {
                        // Example: spec 600, padding 20 and 20, label 80 wide with left margin 10
                        // gives the name 600-20-20-80-10 = 470.
                        int maxWidth = specWidth 
                                - this.getPaddingLeft()
                                - this.getPaddingRight()
                                - this.labelView.getMeasuredWidth()
                                - params.leftMargin;
                        this.nameView.setMaxWidth(maxWidth);
                        success = true;
                    }
                    
                } else {
    
                    // With the label hidden the name gets all the width inside the padding, e.g.
                    // 600-20-20 = 560.
                    int maxWidth = specWidth
                            - this.getPaddingLeft()
                            - this.getPaddingRight();
                    this.nameView.setMaxWidth(maxWidth);
                    success = true;
                } // if (this.labelView.getVisibility() == VISIBLE)
            } // if (specWidth <= 0)
        } // if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)

        if (!success) {
            LogEx.w(this.logTag(), "invalid width spec: " + MeasureSpec.toString(widthMeasureSpec));
        }
        
        // The max width is set before super.onMeasure, so the name's own measure already uses the
        // new cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In dev mode the text joins name, manufacturer, model, source and bucket with "|", plus the
     * branding text when it is valid. Otherwise only the name is shown.
     */
    public void setDev(Client dev) {
        final String name;
        final boolean isDevMode = AppCfgs.getInst().isDevMode();
        
        if (isDevMode) {
            final String brandingDesc = DlnaApiBu.api().branding().getBrandingDesc(dev);
            final List<String> strList = new LinkedList<String>();
            strList.add(dev.getName());
            strList.add(dev.getManufacturer());
            strList.add(dev.getModel());
            strList.add(dev.getDevFrom());
            strList.add(String.valueOf(dev.getBucket()));
            if (StrUtil.isValidStr(brandingDesc)) {
                strList.add(brandingDesc);
            }
            
            name = TextUtils.join("|", strList);
        } else {
            name = dev.getName();
        }

        // A device missing from the current device list is shown with the dlna_devs_not_available
        // string, formatted with the name.
        final boolean notAvailable = !DlnaApiBu.api().devs().devs().contains(dev);
        final String txt = notAvailable ? LegoApp.ctx().getString(R.string.dlna_devs_not_available, name) : name;
        this.nameView.setText(txt);
        // Dev mode allows several lines so the long joined text can wrap.
        this.nameView.setSingleLine(!isDevMode);
        // The name is selected only while a projection is active (state not IDLE) and its
        // request's device equals this one.
        if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            this.nameView.setSelected(dev.equals(DlnaApiBu.api().proj().req().mDev));
        } else {
            this.nameView.setSelected(false);
        }

        // label
        final UiBridgeDef.DlnaDevLabel label = notAvailable ? UiBridgeDef.DlnaDevLabel.NONE : DevsSort.getInst().getDevLabel(dev);
        if (label != UiBridgeDef.DlnaDevLabel.NONE) {
            if (label == UiBridgeDef.DlnaDevLabel.NEW) {
                this.labelView.setImageResource(R.drawable.dlna_dev_lable_new);
            } else if (label == UiBridgeDef.DlnaDevLabel.RECOMMEND) {
                this.labelView.setImageResource(R.drawable.dlna_dev_lable_recommend);
            } else if (label == UiBridgeDef.DlnaDevLabel.USED) {
                this.labelView.setImageResource(R.drawable.dlna_dev_lable_used);
            }
            this.labelView.setVisibility(View.VISIBLE);

        } else {
            this.labelView.setVisibility(View.GONE);
        }
    }
}
