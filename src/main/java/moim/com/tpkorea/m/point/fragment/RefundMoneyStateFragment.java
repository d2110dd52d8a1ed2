/*
 * Shows a user's refund requests as a paged list, plus a summary of valid points and participation
 * counts. onCreateView reads the login flag and spec_id from the "Current_User" preferences and
 * binds the views. Each onResume throws away the loaded list and sends two requests: one for the
 * first page of refund states and one for the user's valid points. The refund callback appends
 * each page to mList and the adapter, and turns load-more on or off from the page size. The point
 * callback fills the summary text views.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.point.adapter.RefundStateAdapter;
import moim.com.tpkorea.m.point.model.RefundStateArray;
import moim.com.tpkorea.m.point.task.UserPointTask;
import moim.com.tpkorea.m.point.task.UserRefundStateTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class RefundMoneyStateFragment extends Fragment implements UserRefundStateTask.UserRefundStateTaskCallback, UserPointTask.UserPointTaskCallback {

    /**
     * Page size used to decide when more pages may exist: a count that is a multiple of 20 (20,
     * 40, …) allows another request, while 35 (35 % 20 = 15) ends paging.
     */
    private static final int MAX = 20;

    private View view;
    private CustomRecyclerView recyclerView;
    private RefundStateAdapter adapter;
    private View footerView;
    private View layoutEmtpy;

    private SharedPreferences sharedPreferences;
    private boolean isLogin = false;
    private String specID;
    private ArrayList<RefundStateArray> mList = new ArrayList<>();

    private TextView textViewPoint;
    private TextView textViewJoinCount;
    private TextView textViewLackCount;
    private View layoutRewardPage;
    private LinearLayout layout_text_point;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refund_state, container, false);
        // Both the spec_id used for refund paging and the login flag come from this preference
        // file; an absent spec_id becomes an empty string.
        sharedPreferences = getActivity().getSharedPreferences("Current_User", Context.MODE_PRIVATE);
        isLogin = sharedPreferences.getBoolean("isLogin", false);
        specID = sharedPreferences.getString("spec_id", "");

        setResources();
        setViews();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the adapter and list makes the offset-0 response build a fresh adapter instead
        // of appending a duplicate first page to the old one.
        if ( adapter != null ) {
            adapter = null;
            mList.clear();
        }

        new UserRefundStateTask(getActivity(), this).makeRequest(new WebService().GET_REFUND_STATE(specID, 0));
        // The point request takes its spec ID from SharedData rather than from the specID field
        // read in onCreateView.
        new UserPointTask(getActivity(), this).makeRequest(new WebService().GET_USER_VALID_POINT(new SharedData(getActivity()).getSpecID()));
    }

    private void setResources() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_loading_more, null, false);
        layoutEmtpy = view.findViewById(R.id.layout_empty);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Kept hidden until the first non-empty page arrives, so the empty layout or a blank area
        // shows while loading.
        recyclerView.setVisibility(View.GONE);

        textViewPoint = (TextView) view.findViewById(R.id.textViewPoint);
        textViewJoinCount = (TextView) view.findViewById(R.id.textView_join_count);
        textViewLackCount = (TextView) view.findViewById(R.id.textView_lack_count);
        layoutRewardPage = view.findViewById(R.id.layout_goto_reward);
        layout_text_point = (LinearLayout) view.findViewById(R.id.layout_text_point);
    }

    private void setViews() {

    }

    private void setListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Only ask for the next page while every page so far came back full
                if (adapter != null && adapter.getItemCount() % MAX == 0) {
                    new UserRefundStateTask(getActivity(), RefundMoneyStateFragment.this).makeRequest(new WebService().GET_REFUND_STATE(specID, adapter.getItemCount()));
                }
            }
        });

        textViewPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onUserRefundStateTaskCallback(ArrayList<RefundStateArray> commentLists) {
        // Stops the loading footer whether the page has items or not.
        recyclerView.finishLoadMore();
        if (commentLists != null && commentLists.size() > 0) {
            for(int i=0; i < commentLists.size(); i++) {
                mList.add(commentLists.get(i));

                // On the first page the adapter does not exist yet, so items only go into mList
                // here and the adapter is built below. Later pages are inserted at the current
                // end, which appends them.
                if ( adapter != null ) {
                    adapter.insert(commentLists.get(i), adapter.getItemCount());
                }
            }

            if (adapter == null) {
                // The first adapter is built from the received page list, not from mList.
                adapter = new RefundStateAdapter(getActivity(), commentLists, new RefundStateAdapter.RefundStateItemClickListener() {
                    @Override
                    public void onViewClicked(ArrayList<RefundStateArray> mList, int position) {
                    }

                    @Override
                    public void onButtonClicked(ArrayList<RefundStateArray> mList, int position) {

                    }
                });

                recyclerView.setAdapter(adapter);
                recyclerView.scrollVerticallyToPosition(0);

                // A full first page (e.g. 20 items) keeps load-more enabled. A short one (e.g. 7)
                // disables it, since no further page is expected.
                if (commentLists.size() % MAX == 0) {
                    recyclerView.reenableLoadmore();
                } else {
                    recyclerView.disableLoadmore();
                }


                recyclerView.setVisibility(View.VISIBLE);
            } else if ( commentLists.size() % MAX == 0 ) {
                recyclerView.reenableLoadmore();
            } else {
                recyclerView.disableLoadmore();
            }

            recyclerView.setVisibility(View.VISIBLE);
            layoutEmtpy.setVisibility(View.GONE);
        } else if ( mList.size() < 1 ) {
            recyclerView.setVisibility(View.GONE);
            layoutEmtpy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserRefundStateTaskCallbackError(boolean error) {
        // On error only the loading footer stops; the list and load-more state stay as they were.
        recyclerView.finishLoadMore();
    }


    @Override
    public void onUserPointTaskCallback(String _valid_point, String join_count, String all_count, String remain_count) {
        if ( !TextUtils.isEmpty(_valid_point) ) {
            // Drops the fraction and adds grouping separators, e.g. "12345.67" becomes 12345 and
            // then "12,345".
            String valid_point = String.format("%,d", (int)Math.floor(Double.parseDouble(_valid_point)));
            textViewPoint.setText(valid_point);
            textViewLackCount.setText(remain_count + "회 부족");
            textViewJoinCount.setText(join_count + " 회");
        } else {
            textViewPoint.setText("0");
            textViewLackCount.setText("0회 부족");
            textViewJoinCount.setText("0 회");
        }
    }
}
