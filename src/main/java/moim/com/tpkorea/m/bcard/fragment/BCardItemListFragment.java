/*
 * Shows business cards in a pull-to-refresh RecyclerView, starting from the list passed in the
 * fragment arguments. setSortData reorders that list so the first entry stays on top, an entry
 * coded "sample" comes next, and the rest are sorted by name. Three local broadcasts keep the view
 * current: "carditem_del" removes one card by code, "bc_refresh" replaces the whole list, and
 * "item_live_refresh" only redraws. The receivers are registered in init and unregistered in
 * onDestroy. Pull-to-refresh does not reload here; it sends "bcmain_refresh" so the parent reloads
 * and pushes the new list back as "bc_refresh".
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.adapter.BCardItemAdapter;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnRefreshListener;

public class BCardItemListFragment extends Fragment {
    private final String TAG = "BCardItemListFragment";

    private Context mContext;
    private View view;

    private CustomRecyclerView recyclerView;
    private BCardItemAdapter adapter;

    private ArrayList<BCardDetail> mList;

    /**
     * Compares cards by getBName with the default-locale Collator, so names sort by that locale's
     * rules rather than by raw character codes; one static instance serves every fragment.
     */
    private static final
    Comparator<BCardDetail> myComparator = new Comparator<BCardDetail>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(BCardDetail object1, BCardDetail object2) {
            return collator.compare(object1.getBName(), object2.getBName());
        }
    };

    /**
     * The list is stored in the arguments under "data" as a Serializable; init reads it back, and
     * the refresh receiver writes the newest list there too.
     */
    public static BCardItemListFragment newInstance(ArrayList<BCardDetail> data) {
        Bundle args = new Bundle();
        BCardItemListFragment fragment = new BCardItemListFragment();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bcardview_list, container, false);

        // init must run before setResource, because it loads and sorts mList, which setResource
        // hands to the adapter.
        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        // If the "data" argument is missing, mList is null, and setSortData then leaves it alone.
        mList = (ArrayList<BCardDetail>) getArguments().getSerializable("data");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                deleteReceiver, new IntentFilter("carditem_del")
        );

        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                refreshReceiver, new IntentFilter("bc_refresh")
        );

        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                receiver, new IntentFilter("item_live_refresh")
        );

        // Sorting before setResource means the adapter's first draw is already in the
        // pinned-then-alphabetical order.
        setSortData();
    }

    private void setResource() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);

        adapter = new BCardItemAdapter(mContext, mList,
                new BCardItemAdapter.OnBCardItemClickListener() {
                    @Override
                    public void onlayoutClick(BCardDetail data) {
                        // Opens the detail screen for the tapped card, keyed by spec id and card
                        // code; CLEAR_TOP with SINGLE_TOP reuses a detail activity already in the
                        // task instead of stacking another.
                        if (data != null) {
                            Intent intent = new Intent(mContext, BCardDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("spec_id", data.getSpecId());
                            intent.putExtra("bc_code", data.getBcardCode());
                            startActivity(intent);
                        }
                    }
                }
        );
    }

    private void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        recyclerView.setDefaultOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bcmain_refresh"));
            }
        });
    }

    /**
     * Null and empty text both reach the adapter as ""; calls made before setResource has built
     * the adapter are ignored.
     */
    public void setListFilter(String s) {
        if (adapter != null) {
            if (!TextUtils.isEmpty(s)) {
                adapter.filter(s);
            } else {
                adapter.filter("");
            }
        }
    }

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && adapter != null) {
                String bc_code = intent.getStringExtra("bc_code");

                // Walks the adapter's own list and removes only the first card whose code matches,
                // ignoring case; later duplicates stay.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (bc_code.equalsIgnoreCase(adapter.getList().get(i).getBcardCode())) {
                        adapter.remove(i);
                        break;
                    }
                }
            }
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Log.d("BCardItemListFragment", "refresh receiver");

                // The new list is sorted and saved back into the arguments before the adapter gets
                // it, so a view recreated later starts from this list in the same order.
                mList = (ArrayList<BCardDetail>) intent.getSerializableExtra("list");
                setSortData();
                getArguments().putSerializable("data", mList);
                adapter.setData(mList);
            }
        }
    };

    private BroadcastReceiver  receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(deleteReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    /**
     * Lists of zero or one entries are left as they are. Example: [Me, sample, Kim, Ahn] drops Me,
     * then drops sample, sorts [Kim, Ahn] to [Ahn, Kim], re-inserts sample and then Me at index 0,
     * giving [Me, sample, Ahn, Kim]. If the second entry is not coded "sample", it stays in the
     * list and is sorted with the rest.
     */
    private void setSortData() {
        if (mList != null && mList.size() > 1) {
            //  내 명함은 리스트 최상단 고정
            BCardDetail my = mList.get(0);
            //  샘플 리스트 추가
            BCardDetail sample = mList.get(1);

            mList.remove(0);

            if(sample.getBcardCode().trim().equalsIgnoreCase("sample")) {
                mList.remove(0);
            }

            // The list can be empty here when it held only the first card and the sample.
            if (mList != null && mList.size() > 0) {
                Log.d(TAG, "card list sort");

                Collections.sort(mList, myComparator);
            }

            if(sample.getBcardCode().trim().equalsIgnoreCase("sample")) {
                //  맨 위로 올림 (샘플 - 본인 명함 순서)
                mList.add(0, sample);
            }
            // Inserted last so the first card ends up at index 0, ahead of the sample.
            mList.add(0, my);
        }
    }
}
