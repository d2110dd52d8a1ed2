/*
 * The BaseView type for the projection control view; it adds no members.
 */
package com.youku.player2.plugin.dlna;

import com.youku.oneplayer.view.BaseView;

public interface DlnaControllable extends BaseView {
}
