package com.youku.player2.plugin.systemui;

import com.youku.oneplayer.view.BaseView;

/**
 * A plugin view that is built on demand.
 */
public interface InflatableView extends BaseView {
}
