/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both filling this FrameLayout, and adds
 * pull-to-refresh and load-more callbacks. Pull-to-refresh stays off until
 * setDefaultOnRefreshListener or setEnableRefresh(true) turns it on. On each scroll, if load-more
 * is enabled and no load is pending, the item count is compared with the last visible position
 * plus a threshold, and the load-more listener is called once while a busy flag is set. Callers
 * must call finishLoadMore to clear that flag, and must supply a LinearLayoutManager or subclass
 * through setLayoutManager before scrolling, because the scroll handler casts the stored manager.
 */
package moim.com.tpkorea.m.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @file CustomRecyclerView.java
 * @description 새로운 방식의 리스트 뷰 구현체 (SwipeRefreshLayout, RecyclerView 사용)
 */
public class CustomRecyclerView extends FrameLayout {
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Kept apart from the RecyclerView's own manager because the scroll handler reads it; only
     * setLayoutManager assigns it, so it stays null otherwise.
     */
    private RecyclerView.LayoutManager mLayoutManager = null;
    //callback listeners
    private OnRefreshListener mRefreshListener = null;
    private OnLoadMoreListener mLoadMoreListener = null;
    //flags
    private boolean mIsEnableRefresh = false;
    /**
     * Load-more checks run only while this is true; it starts true and is toggled by
     * disableLoadmore and reenableLoadmore.
     */
    private boolean mIsEnableLoadMore = true;
    /**
     * Set when a load-more request fires and cleared only by finishLoadMore, so no second request
     * fires while one is pending.
     */
    private boolean mIsLoadingMore = false;
    //load more
    private int mItemCount = 0;
    private int mVisibleItemCount = 0;
    //option
    private int mLoadMoreThreadhold = 1;

    /**
     * @brief constructor
     * @param context
     */
    public CustomRecyclerView(Context context) {
        // initView reads mContext, so the context must be stored before that call; the other
        // constructors follow the same order.
        super(context);
        mContext = context;
        initView();
    }

    /**
     * @brief constructor
     * @param context
     * @param attrs
     */
    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * @brief constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * @brief init view
     */
    private void initView() {
        // With a null context no child views are created and the view fields stay null.
        if (mContext != null) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
            addView(mSwipeRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Refresh gestures start disabled and are turned on only by
            // setDefaultOnRefreshListener or setEnableRefresh(true).
            mSwipeRefreshLayout.setEnabled(false);
            mRecyclerView = new RecyclerView(mContext);
            // The RecyclerView is placed inside the SwipeRefreshLayout so that pulling the list
            // down triggers refresh.
            mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is hidden as soon as onRefresh returns, so any ongoing work
                    // needs its own progress display; with no listener the spinner is not hidden
                    // here.
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mIsEnableLoadMore) {
                        // Counts are re-read on every scroll event, in either direction.
                        mItemCount = mLayoutManager.getItemCount();
                        mVisibleItemCount = mLayoutManager.getChildCount();
                        // This cast requires the manager from setLayoutManager to be a
                        // LinearLayoutManager or subclass such as GridLayoutManager; any other
                        // type throws ClassCastException.
                        int lLastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();

                        // request more items once the last visible item is within the threshold of the end
                        if (!mIsLoadingMore) {
                            // Example: with 20 items, last visible position 19 and threshold 1, 20
                            // <= 20 and a load fires; at position 18, 20 <= 19 is false and
                            // nothing happens.
                            if (mItemCount <= (lLastVisibleItemPosition + mLoadMoreThreadhold)) {
                                // The flag is set before the listener is called, and is set even
                                // when no listener is registered.
                                mIsLoadingMore = true;
                                // The total passed on is the adapter's own item count, read fresh,
                                // not mItemCount from the layout manager.
                                if (mLoadMoreListener != null)
                                    mLoadMoreListener.loadMore(mRecyclerView.getAdapter().getItemCount(), lLastVisibleItemPosition);
                            }
                        }
                    }
                }
            });
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public void setAdapter(RecyclerView.Adapter pAdapter) {
        mRecyclerView.setAdapter(pAdapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    /**
     * Enabling the SwipeRefreshLayout here means that registering a listener alone turns on
     * pull-to-refresh.
     */
    public void setDefaultOnRefreshListener(OnRefreshListener pRefreshListener) {
        mSwipeRefreshLayout.setEnabled(true);
        mRefreshListener = pRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener pLoadMoreListener) {
        mLoadMoreListener = pLoadMoreListener;
    }

    /**
     * Only toggles the scroll check; a pending mIsLoadingMore flag is left as it is.
     */
    public void reenableLoadmore(){
        mIsEnableLoadMore = true;
    }
    public void disableLoadmore(){
        mIsEnableLoadMore = false;
    }
    /**
     * Must be called after each load completes; until then no further loadMore callback fires.
     */
    public void finishLoadMore() {
        mIsLoadingMore = false;
    }
    /**
     * Scrolls by a relative pixel offset pY, not to an absolute position.
     */
    public void scrollVerticallyTo(int pY){
        mRecyclerView.scrollBy(0, pY);
    }
    public void scrollVerticallyToPosition(int pPosition){
        mRecyclerView.scrollToPosition(pPosition);
    }

    /**
     * Use this rather than setting the manager on the RecyclerView directly, since the scroll
     * handler reads the stored mLayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager pLayoutManager) {
        mLayoutManager = pLayoutManager;
        mRecyclerView.setLayoutManager(pLayoutManager);
    }
    public void setHasFixedSize(boolean hasFixedSize){
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setEnableRefresh(boolean pIsEnableRefresh) {
        if (pIsEnableRefresh) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }
}
