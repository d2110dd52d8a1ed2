/*
 * A plugin view that can be inflated on demand, shown, hidden and given a presenter.
 */
package com.youku.oneplayer.view;

import android.view.View;

public interface BaseView {
    boolean isInflated();

    void inflate();

    View getView();

    void setPresenter(BasePresenter presenter);

    void show();

    void hide();
}
