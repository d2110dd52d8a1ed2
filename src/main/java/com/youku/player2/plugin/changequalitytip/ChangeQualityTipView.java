/*
 * Lazily inflated layer view that holds the quality tip text. The plugin creates it and calls
 * showText, and hiding is done by the plugin through the inherited hide.
 */
package com.youku.player2.plugin.changequalitytip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class ChangeQualityTipView extends LazyInflatedView {
    private static final String TAG = ChangeQualityTipView.class.getSimpleName();
    private float alpha = 0.0F;
    private LinearLayout contentLayout;
    private View rootView;
    private ChangeQualityTipPlugin plugin;
    private TextView textView;
    private boolean tipShowing = false;

    public ChangeQualityTipView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.yp_plugin_changequality_tip);
    }

    public void setPlugin(ChangeQualityTipPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void onInflate(View inflatedView) {
        // Keeps the inflated root; textView stays null until this runs.
        rootView = inflatedView;
        textView = (TextView) rootView.findViewById(R.id.functip_quality_text);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout_quality);
    }

    public void showText(CharSequence text) {
        super.show();//确保view已填充,不然findViewById会找不到view而空指针异常
        // Takes the Spanned built by Html.fromHtml in the plugin, so the colored spans are kept.
        textView.setText(text);
    }
}
