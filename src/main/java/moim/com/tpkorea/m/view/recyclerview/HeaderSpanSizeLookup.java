/*
 * Grid span lookup that gives header and footer positions, as reported by the
 * HeaderAndFooterRecyclerViewAdapter, the configured span, and every other position a single cell.
 */
package moim.com.tpkorea.m.view.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int mSpanSize) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;
    }

    @Override
    public int getSpanSize(int pPosition) {
        boolean isHeaderOrFooter = adapter.isHeader(pPosition) || adapter.isFooter(pPosition);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
