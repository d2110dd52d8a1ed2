/*
 * Shows business-card entries in a RecyclerView and lets the user search them and switch their own
 * card's live state. It keeps two lists. mList is the full set from the caller, and mListDatas,
 * inherited from CustomRecyclerViewAdapter, holds the rows that are actually bound and clicked.
 * setData and filter both rebuild mListDatas from mList, so a search narrows the view without
 * losing entries. Binding reads the user's own card code and live flag from SharedData, and the
 * live dialog writes that flag back, calls the web service and sends a local broadcast.
 */
package moim.com.tpkorea.m.bcard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.StringMatcher;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter;

public class BCardItemAdapter extends CustomRecyclerViewAdapter<BCardDetail, BCardItemAdapter.BcardViewHolder> {

    private final String TAG = "BCardViewAdapter";
    private Context mContext;
    /**
     * Full, unfiltered list that every search starts from; it holds the caller's list object,
     * while mListDatas gets a separate copy of its contents.
     */
    private ArrayList<BCardDetail> mList;
    private Functions functions;
    private RequestManager manager;
    private OnBCardItemClickListener mCallBack;
    private SharedData sharedData;

    public BCardItemAdapter(Context pContext, ArrayList<BCardDetail> pList, OnBCardItemClickListener pListener) {
        mContext = pContext;
        mList = pList;
        // A fresh list is filled instead of reusing pList, so changing the shown rows never
        // changes the contents of mList.
        mListDatas = new ArrayList<>();
        mListDatas.addAll(mList);
        functions = new Functions(mContext);
        manager = Glide.with(mContext);
        sharedData = new SharedData(mContext);
        mCallBack = pListener;
    }

    /**
     * Replaces the full list and the shown rows together, so any search in effect is dropped and
     * every entry shows until filter runs again.
     */
    public void setData(ArrayList<BCardDetail> pList) {
        mList = pList;
        mListDatas.clear();
        mListDatas.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public BcardViewHolder onCreateViewHolder(ViewGroup parent, int pType) {
        BcardViewHolder viewHolder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcardlist, parent, false);
        viewHolder = new BcardViewHolder(view, true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BcardViewHolder holder, int position) {
        // A position at or past the item count binds nothing.
        if (position < getItemCount()) {
            // 나 자신
            if (mListDatas.get(position).getBcardCode().equalsIgnoreCase(sharedData.getBcardCode())) {
                // The header reads "me" when the row's card code matches the user's own code in
                // SharedData, ignoring case.
                holder.section.setVisibility(View.VISIBLE);
                holder.section.setText(mContext.getString(R.string.me));
            } else {
                holder.section.setVisibility(View.GONE);
            }

            // 정렬
            if (position > 0) {
                // For every row after the first, this block sets the header's final state and
                // replaces the "me" label chosen above, so only row 0 can keep it. A "sample" card
                // gets a star, and a row whose own or previous name is empty gets no header.
                // Otherwise a header appears only where the value from functions.getInitialSound
                // for the first character changes from the previous row.
                if (mListDatas.get(position).getBcardCode().equalsIgnoreCase("sample")) {
                    holder.section.setVisibility(View.VISIBLE);
                    holder.section.setText("☆");
                } else if (TextUtils.isEmpty(mListDatas.get(position - 1).getBName())
                        || TextUtils.isEmpty(mListDatas.get(position).getBName())) {
                    holder.section.setVisibility(View.GONE);
                } else {
                    // Only neighbouring rows are compared, so there is one header per initial only
                    // when rows with the same initial sit next to each other.
                    char beforeInitail = functions.getInitialSound(mListDatas.get(position - 1).getBName().charAt(0));
                    char currentInitail = functions.getInitialSound(mListDatas.get(position).getBName().charAt(0));
                    if (beforeInitail == currentInitail) {
                        holder.section.setVisibility(View.GONE);
                    } else {
                        holder.section.setVisibility(View.VISIBLE);
                        holder.section.setText(String.valueOf(currentInitail));
                    }
                }
            }

            if (!TextUtils.isEmpty(mListDatas.get(position).getBName())) {
                holder.name.setText(mListDatas.get(position).getBName());
            } else {
                holder.name.setText("");
            }

            // The "new" badge shows only when BNew equals "1" after trimming.
            if (mListDatas.get(position).getBNew().trim().equalsIgnoreCase("1")) {
                holder.textNew.setVisibility(View.VISIBLE);
            } else {
                holder.textNew.setVisibility(View.GONE);
            }

            // The live icon appears only on the user's own card, and its image follows the
            // SharedData flag rather than any field of the row.
            if (mListDatas.get(position).getBcardCode().equalsIgnoreCase(sharedData.getBcardCode())) {
                holder.live.setVisibility(View.VISIBLE);

                if (sharedData.getBcardLive()) {
                    holder.live.setImageResource(R.drawable.img_bcard_live_on);
                } else {
                    holder.live.setImageResource(R.drawable.img_bcard_live_off);
                }
            } else {
                holder.live.setVisibility(View.GONE);
            }

            holder.company.setText(mListDatas.get(position).getBCompany() + " " + mListDatas.get(position).getBPart()
                    + " " + mListDatas.get(position).getBPosition());

            // 프로필이미지
            if (mListDatas.get(position).getBcardCode().trim().equalsIgnoreCase("sample")) {
                // A "sample" card, whose code is trimmed before the compare, always uses the
                // bundled sample picture and skips Glide.
                holder.profile.setImageResource(R.drawable.img_bcard_profile_sample);
            } else {
                // With a URL, Glide loads it, keeps the source in the disk cache and falls back to
                // a placeholder colour chosen by position if loading fails; without one, the
                // placeholder itself is loaded.
                if (!TextUtils.isEmpty(mListDatas.get(position).getBImage())) {
                    manager.load(mListDatas.get(position).getBImage())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(getProfileResourceId(position))
                            .into(holder.profile);
                } else {
                    manager.load(getProfileResourceId(position))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.profile);
                }
            }
        }
    }

    /**
     * 필터 뷰(검색)
     */
    public void filter(final String text) {
        // Searches on a background thread and then swaps the shown rows on the UI thread, where
        // RecyclerView must be notified. mContext must be an Activity for the cast, and text must
        // not be null because it is trimmed at once. Blank text restores all of mList. Otherwise a
        // card matches when its lowercased, trimmed name or SPN01 contains the lowercased text, or
        // when StringMatcher.matchString accepts either one; a card with an empty name is tested
        // on SPN01 alone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<BCardDetail> result = new ArrayList<>();

                if (TextUtils.isEmpty(text.trim())) {
                    result.addAll(mList);
                } else {
                    // The scan covers mList, not the shown rows, so one search never narrows the
                    // results of the one before it.
                    for (BCardDetail item : mList) {
                        if (!TextUtils.isEmpty(item.getBName())) {
                            if (item.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || item.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(item.getBName().trim(), text.trim())
                                    || item.getBName().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(item.getBName().trim(), text.trim())
                                    || item.getSPN01().toLowerCase().trim().contains(text.toLowerCase())
                                    || StringMatcher.matchString(item.getSPN01().trim(), text.trim())) {
                                result.add(item);
                            }
                        } else if (item.getSPN01().toLowerCase().trim().contains(text.toLowerCase())
                                || StringMatcher.matchString(item.getSPN01().trim(), text.trim())) {
                            result.add(item);
                        }
                    }
                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound list is cleared and refilled only after the scan has finished,
                        // so filter changes it only on the UI thread.
                        mListDatas.clear();
                        mListDatas.addAll(result);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * 프로필 이미지
     */
    private int getProfileResourceId(int value) {
        // Picks one of four placeholder colours by position modulo 4: 0 green, 1 gold, 2 pink, 3
        // puple. For example, position 6 gives 6 % 4 = 2, so pink. A negative value leaves a
        // negative remainder, which falls to the default of green. Because the choice follows
        // position, an entry's colour can change when filtering moves it.
        int resourceId = R.drawable.img_bcard_profile_green;
        int remainder = value % 4;

        switch (remainder) {
            case 1:
                resourceId = R.drawable.img_bcard_profile_gold;
                break;
            case 2:
                resourceId = R.drawable.img_bcard_profile_pink;
                break;
            case 3:
                resourceId = R.drawable.img_bcard_profile_puple;
                break;
            default:
                break;
        }
        return resourceId;
    }

    /**
     * 아이템 삭제
     *
     * @param position
     */
    public void remove(int position) {
        // Removes from the shown rows only; mList still holds the entry, so a later filter call
        // can show it again.
        removeItem(mListDatas, position);
    }

    /**
     * As an inner class it reads mListDatas, mCallBack and sharedData straight from the adapter.
     */
    class BcardViewHolder extends RecyclerView.ViewHolder {

        TextView section;
        CircleImageView profile;
        TextView name;
        TextView company;
        View layout;
        ImageView live;
        TextView textNew;

        public BcardViewHolder(View v, boolean isitem) {
            super(v);
            // Views are looked up and listeners set only when isitem is true, and
            // onCreateViewHolder always passes true.
            if (isitem) {
                profile = (CircleImageView) v.findViewById(R.id.profile);
                name = (TextView) v.findViewById(R.id.name);
                company = (TextView) v.findViewById(R.id.company);
                section = (TextView) v.findViewById(R.id.section);
                layout = (View) v.findViewById(R.id.layout);
                live = (ImageView) v.findViewById(R.id.live);
                textNew = (TextView) v.findViewById(R.id.text_new);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null) {
                            int adapterPosition = getAdapterPosition();
                            // NO_POSITION means the row was removed or the data changed before
                            // layout, so reading mListDatas at that point is skipped.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                mCallBack.onlayoutClick(mListDatas.get(adapterPosition));
                            }
                        }
                    }
                });

                live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Which confirm message appears depends on the SharedData flag, not on the
                        // icon shown.
                        if (sharedData.getBcardLive()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getString(R.string.word_bcard_live_off));
                            builder.setPositiveButton(mContext.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // On confirm the local flag and icon change first,
                                            // then the server is sent 0, then "view_live_refresh"
                                            // is broadcast inside the app. This code reads no
                                            // reply, so nothing here rolls back the local flag.
                                            sharedData.setBcardLive(false);
                                            live.setImageResource(R.drawable.img_bcard_live_off);

                                            new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON(sharedData.getSpecID(),
                                                    sharedData.getBcardCode(), 0));

                                            Intent intent = new Intent("view_live_refresh");
                                            intent.putExtra("live_change", true);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                    });
                            builder.setNegativeButton(mContext.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(mContext.getString(R.string.word_bcard_live_on));
                            builder.setPositiveButton(mContext.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Mirrors the branch above: the flag becomes true and
                                            // the server is sent 1.
                                            sharedData.setBcardLive(true);
                                            live.setImageResource(R.drawable.img_bcard_live_on);

                                            new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON(sharedData.getSpecID(),
                                                    sharedData.getBcardCode(), 1));

                                            Intent intent = new Intent("view_live_refresh");
                                            intent.putExtra("live_change", true);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                        }
                                    });
                            builder.setNegativeButton(mContext.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the tapped row's entry from mListDatas; when no listener is set, taps do nothing.
     */
    public interface OnBCardItemClickListener {
        void onlayoutClick(BCardDetail data);
    }
}
