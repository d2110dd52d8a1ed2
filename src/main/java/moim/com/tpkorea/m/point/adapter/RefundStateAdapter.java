/*
 * Lists point-usage and refund requests, turning each RefundStateArray's usage code, point amount,
 * status code and registration date into row text. Colour marks the requested and account-error
 * states. The constructor stores one list in both mListDatas and mData. Binding and the insert,
 * remove and clear helpers use mListDatas, while swapPositions and the click callback use mData,
 * and the two stay in step while they point to the same object. A tap passes the whole list and
 * the row's index to the RefundStateItemClickListener.
 */
package moim.com.tpkorea.m.point.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.point.model.RefundStateArray;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class RefundStateAdapter extends CustomRecyclerViewAdapter<RefundStateArray,RefundStateAdapter.RefundStateAdapterHolder> {
	private static final String TAG = "RefundStateAdapter";
	private Context mContext = null;
	private ArrayList<RefundStateArray> mData = null;
	private RefundStateItemClickListener mCallback = null;


	/**
	 * The list is held by reference, not copied, so the caller and this adapter share one object.
	 */
	public RefundStateAdapter(Context context, ArrayList<RefundStateArray>  data,RefundStateItemClickListener pListener) {
		mContext = context;
		mListDatas = data;
		mCallback = pListener;
		mData = data;
	}

	@Override
	public void onBindViewHolder(RefundStateAdapterHolder holder, int position) {
		if (position < getItemCount()) {

			// Codes "1" to "5" pick a usage label. Any other code clears the label.
			if (mListDatas.get(position).getUsedType().equalsIgnoreCase("1")){
				holder.userType.setText("현금환급");
			}else if (mListDatas.get(position).getUsedType().equalsIgnoreCase("2")){
				holder.userType.setText("Point 결제");
			}else if (mListDatas.get(position).getUsedType().equalsIgnoreCase("3")){
				holder.userType.setText("타인 양도");
			}else if (mListDatas.get(position).getUsedType().equalsIgnoreCase("4")){
				holder.userType.setText("포인트샵 이용");
			}else if (mListDatas.get(position).getUsedType().equalsIgnoreCase("5")){
				holder.userType.setText("일반상품 구매");
			}else {
				holder.userType.setText("");
			}

			if(TextUtils.isEmpty(mListDatas.get(position).getUsedPoint())){
				holder.userPoint.setText("정보가 올바르지 않습니다.");
			} else {
				// The amount is parsed as a double, rounded to the nearest whole number and
				// printed with grouping separators. So "12345.6" becomes 12346 and shows as
				// "12,346" where the locale groups with commas. A non-numeric value throws
				// NumberFormatException out of the bind.
				String result = String.format("%,d", Math.round(Double.parseDouble(mListDatas.get(position).getUsedPoint())));
				holder.userPoint.setText(result);

			}

			if(TextUtils.isEmpty(mListDatas.get(position).getResultStatus())){
				holder.resultState.setText("정보가 올바르지 않습니다.");
			}else {
				// Colour is set in every branch because holders are reused. Otherwise a reused row
				// could keep the blue of "0" or the red of "4". Codes other than 0 to 4 and 6
				// clear the text.
				if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("0")) {
					holder.resultState.setText("요청 중");
					holder.resultState.setTextColor(Color.parseColor("#0098d6"));
				} else if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("1")){
					holder.resultState.setText("처리 중");
					holder.resultState.setTextColor(Color.parseColor("#000000"));
				} else if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("2")){
					holder.resultState.setText("처리 완료");
					holder.resultState.setTextColor(Color.parseColor("#000000"));
				} else if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("3")){
					holder.resultState.setText("구매 완료");
					holder.resultState.setTextColor(Color.parseColor("#000000"));
				} else if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("4")){
					holder.resultState.setText("계좌번호 오류");
					holder.resultState.setTextColor(Color.RED);
				} else if (mListDatas.get(position).getResultStatus().equalsIgnoreCase("6")){
					holder.resultState.setText("취소 완료");
					holder.resultState.setTextColor(Color.parseColor("#000000"));
				} else {
					holder.resultState.setText("");
				}
			}

			if(TextUtils.isEmpty(mListDatas.get(position).getRegDate())){
				holder.textViewDate.setText("정보가 올바르지 않습니다.");
			}else {
				holder.textViewDate.setText(mListDatas.get(position).getRegDate());
			}
		}
	}

	@Override
	public RefundStateAdapterHolder onCreateViewHolder(ViewGroup parent, int pType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_state_layout, parent, false);
		// Passing true makes the holder look up its views and attach the click handler. A holder
		// built with false would leave every view field null.
		RefundStateAdapterHolder vh = new RefundStateAdapterHolder(v, true);
		return vh;
	}

	public void insert(RefundStateArray pItem, int position) {
		insertItem(mListDatas, position, pItem);
	}

	public void remove(int position) {
		removeItem(mListDatas, position);
	}

	public void clear() {
		removeAll(mListDatas);
	}

	public void swapPositions(int from, int to) {

		swapItemPosition(mData, from, to);
	}

	public class RefundStateAdapterHolder extends RecyclerView.ViewHolder {

		View layout;
		TextView userType;
		TextView userPoint;
		TextView resultState;
		TextView textViewDate;



		public RefundStateAdapterHolder(View itemView, boolean isItem) {
			super(itemView);
			if (isItem == true) {
				layout = itemView.findViewById(R.id.layoutView);
				userType = (TextView) itemView.findViewById(R.id.textView_service_name);
				userPoint = (TextView) itemView.findViewById(R.id.textView_date);
				resultState = (TextView) itemView.findViewById(R.id.textView_time);
				textViewDate = (TextView)itemView.findViewById(R.id.textView_reg);
				layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if (mCallback != null){
							// The listener gets the whole list plus getAdapterPosition and looks
							// up the row itself.
							mCallback.onViewClicked(mData,getAdapterPosition());
						}
					}
				});
			}
		}

		/**
		 * Highlights the row in light gray. onItemClear sets colour 0, which is fully transparent,
		 * to remove the highlight.
		 */
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		public void onItemClear() {
			itemView.setBackgroundColor(0);
		}

	}

	/**
	 * The row click calls onViewClicked. Both methods take the list itself and an index into it.
	 */
	public interface RefundStateItemClickListener {
		public void onViewClicked(ArrayList<RefundStateArray> refundStateArrays,int position);
		public void onButtonClicked(ArrayList<RefundStateArray> refundStateArrays,int position);
	}
}
