/*
 * Base RecyclerView adapter that takes its item count from the protected mListDatas list and uses
 * each position as its item id. The helpers change a list passed in by the caller and then send
 * the matching notification. That list should be the one held in mListDatas so the positions and
 * counts line up. Every helper does nothing when given a null list.
 */
package moim.com.tpkorea.m.view.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * @file CustomRecyclerViewAdapter.java
 * @description CustomRecyclerView의 Adapter 구현체
 */
public abstract class CustomRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    // ===========================================================
    // Member Valuables
    // ===========================================================
    protected List<T> mListDatas = null;

    // ===========================================================
    // Methods
    // ===========================================================
    public final <T> void insertItem(List<T> pOriData, List<T> pInsertData) {
        // The count is read before adding, so it becomes the start of the inserted range; e.g. 5
        // items plus 3 new notifies positions 5 to 7.
        int lCurrentItemCount = getItemCount();
        if (pOriData != null && pInsertData != null) {
            pOriData.addAll(pInsertData);
            notifyItemRangeInserted(lCurrentItemCount, pInsertData.size());
        }
    }

    public final <T> void insertItem(List<T> pOriData, T pInsertItem) {
        int lCurrentItemCount = getItemCount();
        if (pOriData != null && pInsertItem != null) {
            pOriData.add(pInsertItem);
            notifyItemInserted(lCurrentItemCount);
        }
    }

    public final <T> void insertItem(List<T> pOriData, int pPositionIndex, T pInsertItem) {
        if (pOriData != null && pInsertItem != null) {
            // The index must lie in 0..size, else List.add throws IndexOutOfBoundsException before
            // any notification.
            pOriData.add(pPositionIndex, pInsertItem);
            notifyItemInserted(pPositionIndex);
        }
    }

    public final <T> void removeItem(List<T> pOriData, T pRemoveItem) {
        if (pOriData != null && pRemoveItem != null) {
            // Uses equals to find the first matching element; if none is found nothing changes.
            int lFindedIndex = pOriData.indexOf(pRemoveItem);
            if (lFindedIndex >= 0) {
                pOriData.remove(lFindedIndex);
                notifyItemRemoved(lFindedIndex);
            }
        }
    }

    public final <T> void removeItem(List<T> pOriData, int pRemoveItemIndex) {
        // Only a negative index is rejected; an index at or past size throws from List.remove.
        if (pOriData != null && pRemoveItemIndex >= 0) {
            pOriData.remove(pRemoveItemIndex);
            notifyItemRemoved(pRemoveItemIndex);
        }
    }

    public final <T> void removeAll(List<T> pOriData) {
        if (pOriData != null) {
            pOriData.clear();
            // Sends a full data-set change notice instead of a ranged removal.
            notifyDataSetChanged();
        }
    }

    public final <T> void swapItemPosition(List<T> pOriData, int pFrom, int pTo) {
        if (pOriData != null && pTo >= 0 && pTo < pOriData.size() && pFrom >= 0 && pFrom < pOriData.size()) {
            // Only the data is swapped and no notification is sent, so visible rows change only
            // after the caller notifies the adapter.
            Collections.swap(pOriData, pFrom, pTo);
        }
    }

    @Override
    public int getItemCount() {
        return mListDatas != null ? mListDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever items are inserted or removed
        // before it.
        return position;
    }

    public List<T> getList() {
        return mListDatas;
    }
}
