package com.youku.oneplayer.view;

import android.content.Context;

/**
 * The layout a lazily inflated view will inflate when first needed.
 */
public class ViewPlaceholder {
    final int layoutId;

    public ViewPlaceholder(Context context, int layoutId) {
        this.layoutId = layoutId;
    }
}
