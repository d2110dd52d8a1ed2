package com.youku.oneplayer.view;

import android.content.Context;

/**
 * The layout a lazily inflated view will inflate when first needed.
 */
public class ViewPlaceholder {
    final Context context;
    final int layoutId;

    public ViewPlaceholder(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }
}
