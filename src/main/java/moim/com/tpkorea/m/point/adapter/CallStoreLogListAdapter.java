/*
 * Shows a numbered list of store call-log entries in a RecyclerView. Each row's name, type, date
 * and point text comes from a StoreCallLogList, and entries flagged as new get an icon. The items
 * live in the inherited mListDatas field, which the constructor, setDataReset, getItem and the
 * insert, remove, clear and swap helpers all work on. A tap on a row passes that row's entry and
 * index to the OnStoreCallLogClickListener given at construction.
 */
package moim.com.tpkorea.m.point.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.point.model.StoreCallLogList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class CallStoreLogListAdapter extends CustomRecyclerViewAdapter<StoreCallLogList, CallStoreLogListAdapter.RegisterStoreListAdapterViewHolder> {

	static final String TAG = "CallStoreLogListAdapter";

	private OnStoreCallLogClickListener clickListener = null;
	private Context mContext = null;
	private DatabaseHelper db = null;

	/**
	 * Holds the caller's delivery list object itself, not a copy. If the inherited list already
	 * held items, they are cleared before delivery replaces it.
	 */
	public CallStoreLogListAdapter(Context context, final List<StoreCallLogList> delivery, OnStoreCallLogClickListener pListener) {
		if(mListDatas != null && mListDatas.size() > 0){
			mListDatas.clear();
			mListDatas = delivery;
		}else {
			mListDatas = delivery;
		}
		clickListener = pListener;
		mContext = context;
		db = new DatabaseHelper(context);
	}

	@Override
	public void onBindViewHolder(RegisterStoreListAdapterViewHolder holder, final int position) {

		if (mListDatas != null && position < getItemCount()) {
			if(!TextUtils.isEmpty(mListDatas.get(position).getType())){
				// Rows are numbered from one, so position 0 reads "1. " followed by the entry
				// text. An empty value falls back to "UnKnown".
				holder.storeName.setText((position +1) + ". " + mListDatas.get(position).getType());
			} else {
				holder.storeName.setText((position +1) + ". " +"UnKnown");
			}
			if(TextUtils.isEmpty(mListDatas.get(position).getType())){
				holder.type.setText("UnKnown");
			}else {
				holder.type.setText(mListDatas.get(position).getType());
			}
			if(TextUtils.isEmpty(mListDatas.get(position).getDate())){
				holder.date.setText("UnKnown");
			}else {

				holder.date.setText(mListDatas.get(position).getDate());
			}

			if(TextUtils.isEmpty(mListDatas.get(position).getPoint())){
				holder.point.setText("UnKnown");
			}else {
				holder.point.setText(mListDatas.get(position).getPoint());
			}
			// The new icon sits to the right of storeName only when isNew is "1". Every other
			// case, empty included, sets no drawables, so a reused holder does not keep an earlier
			// row's icon.
			if(TextUtils.isEmpty(mListDatas.get(position).getIsNew())){
				holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				if(mListDatas.get(position).getIsNew().equalsIgnoreCase("1")){
					holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_point_new, 0);
				} else {
					holder.storeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	@Override
	public RegisterStoreListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int pType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_call_log_list, parent, false);
		RegisterStoreListAdapterViewHolder vh = new RegisterStoreListAdapterViewHolder(v);
		return vh;
	}

	/**
	 * Refills the held list in place and redraws every row. Delivery must not be null, because
	 * addAll would throw.
	 */
	public void setDataReset(List<StoreCallLogList> delivery){
		if (mListDatas == null) {
			mListDatas = new java.util.ArrayList<StoreCallLogList>();
		}

		if (mListDatas != null && mListDatas.size() > 0) {
			mListDatas.clear();
		}

		mListDatas.addAll(delivery);

		notifyDataSetChanged();
	}

	public void insert(StoreCallLogList item, int position) {
		insertItem(mListDatas, position, item);
	}

	public void remove(int position) {
		removeItem(mListDatas, position);
	}

	public void clear() {
		removeAll(mListDatas);
	}

	public void swapPositions(int from, int to) {
		swapItemPosition(mListDatas, from, to);
	}

	/**
	 * Returns null instead of throwing for any index outside 0 to size minus one, such as -1 or
	 * size itself.
	 */
	public StoreCallLogList getItem(int position) {
		StoreCallLogList list = null;
		try {
			if(position < mListDatas.size() && position > -1){
				list = mListDatas.get(position);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return list;
	}

	public class RegisterStoreListAdapterViewHolder extends RecyclerView.ViewHolder {

		TextView storeName,date,type,point;

		public RegisterStoreListAdapterViewHolder(View view) {
			super(view);
			storeName = (TextView) view.findViewById(R.id.textView_store);
			type = (TextView) view.findViewById(R.id.textView_type);
			date = (TextView) view.findViewById(R.id.textView_date);
			point = (TextView) view.findViewById(R.id.tetView_point);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						// The list has no header row, so the adapter position is the item's index.
						if(getAdapterPosition() > -1){
							// getAdapterPosition gives -1 (NO_POSITION) when the row has no
							// current position, for example after removal, so such taps are
							// dropped.
							clickListener.onViewClicked(mListDatas.get(getAdapterPosition()), getAdapterPosition());
						}
					}
				}
			});
		}
	}

	public interface OnStoreCallLogClickListener {
		void onViewClicked(StoreCallLogList item, int position);
	}

	/**
	 * Returns true for a "yyyy-MM-dd HH:mm" time that falls on today and whose elapsed minute part
	 * is under five. For example, 10:00 checked at 10:03 the same day gives 180000 ms, which is
	 * minute 3, so the result is true. A parse error is caught and gives false.
	 */
	private boolean isNew(String time){
		boolean isNewLog = false;
		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat regFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			Calendar cal = Calendar.getInstance();

			long CurrentMillisec = new Date().getTime();

			String current = sdf.format(cal.getTime());
			long RegMillisec = regFormat.parse(time).getTime();
			String regDate = sdf.format(RegMillisec);

			// Both dates are compared as yyyyMMdd strings, so a time from another day is never
			// new.
			if(current.equalsIgnoreCase(regDate)){
				long checkTime = CurrentMillisec - RegMillisec;
				int hours = (int) (checkTime / (1000 * 60 * 60) % 24);
				int seconds = (int) (checkTime / 1000 % 60);
				int minute = (int) (checkTime / (60 * 1000) % 60);
				isNewLog = minute < 5;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isNewLog;
	}

}
