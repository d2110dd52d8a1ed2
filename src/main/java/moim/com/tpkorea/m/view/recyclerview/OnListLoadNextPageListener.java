package moim.com.tpkorea.m.view.recyclerview;

import android.view.View;

/**
 * @file OnListLoadNextPageListener.java
 * @description 아이템 마지막으로 스크롤이 내려갔을때 호출되는 콜백 인터페이스
 */
public interface OnListLoadNextPageListener {
    /**
     * CustomRecyclerView never calls this and uses OnLoadMoreListener instead.
     */
    void onLoadNextPage(View view);
}
