package com.youku.oneplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;

/**
 * A plugin view whose layout is inflated into its layer's container only when first shown (or
 * inflated). The layout comes from the constructor or, when none is given, from onCreateView.
 */
public class LazyInflatedView implements BaseView {
    protected static final String TAG = "LazyInflatedView";

    protected Context mContext;
    protected View mInflatedView;
    protected boolean isInflated;
    protected ILMLayerManager<ViewGroup> mLayerManager;
    protected String mLayerId;
    private int mLayoutId;
    private OnInflateListener mOnInflateListener;

    public LazyInflatedView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        this(context, layerManager, layerId, 0);
    }

    public LazyInflatedView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId, int layoutId) {
        mContext = context;
        mLayerManager = layerManager;
        mLayerId = layerId;
        mLayoutId = layoutId;
    }

    /** Supplies the layout when the constructor was given none. */
    public ViewPlaceholder onCreateView(Context context) {
        return null;
    }

    /** Runs once, right after the layout is inflated, to look up its views. */
    protected void onInflate(View view) {
    }

    public void setOnInflateListener(OnInflateListener listener) {
        mOnInflateListener = listener;
    }

    @Override
    public boolean isInflated() {
        return isInflated;
    }

    /**
     * Inflates into the layer's container, hidden until show(); a missing layer leaves the view
     * uninflated.
     */
    @Override
    public void inflate() {
        if (isInflated) {
            return;
        }
        int layoutId = mLayoutId;
        if (layoutId == 0) {
            ViewPlaceholder placeholder = onCreateView(mContext);
            if (placeholder == null) {
                return;
            }
            layoutId = placeholder.layoutId;
        }
        ViewGroup container;
        try {
            container = mLayerManager.getLayerById(mLayerId, mContext).getUIContainer();
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
            return;
        }
        mInflatedView = LayoutInflater.from(mContext).inflate(layoutId, container, false);
        mInflatedView.setVisibility(View.GONE);
        container.addView(mInflatedView);
        isInflated = true;
        onInflate(mInflatedView);
        if (mOnInflateListener != null) {
            mOnInflateListener.onInflate();
        }
    }

    /** The view, inflated (hidden) when it was not yet. */
    @Override
    public View getView() {
        inflate();
        return mInflatedView;
    }

    public View getInflatedView() {
        return mInflatedView;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void show() {
        inflate();
        if (isInflated) {
            mInflatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (isInflated) {
            mInflatedView.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return isInflated && mInflatedView.getVisibility() == View.VISIBLE;
    }

    protected void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    protected void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
