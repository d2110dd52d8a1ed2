package moim.com.tpkorea.m.view.recyclerview;

/**
 * @file OnLoadMoreListener.java
 * @description CustomRecyclerView에서 load more를 했을경우 호출되는 콜백 인터페이스
 */
public interface OnLoadMoreListener {
    /**
     * Call finishLoadMore on the view when loading ends, or no further requests are sent.
     */
    public void loadMore(int pTotalItemCount, int lastVisibleItem);
}
