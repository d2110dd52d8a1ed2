package com.youku.oneplayer.view;

/**
 * The side of a plugin that a view reports to.
 */
public interface BasePresenter {
}
