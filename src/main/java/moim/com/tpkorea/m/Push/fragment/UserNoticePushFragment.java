/*
 * Shows the user's push entries in a paged list that grows as it is scrolled. onCreateView finds
 * the views, shows the empty image and asks for the first page; each later page is asked for when
 * the list reaches its end. Replies reach PushDataTaskCallbackImp, which appends the rows, builds
 * the adapter on the first non-empty page and turns load-more on or off from the page size.
 * onPause and onResume share two flags, so a page dropped by a pause is asked for again on return.
 */
package moim.com.tpkorea.m.Push.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Push.activity.EventBannerActivity;
import moim.com.tpkorea.m.Push.adapter.PushNoticeAdapter;
import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.Push.task.PushDataTask;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class UserNoticePushFragment extends Fragment {
    private static final String TAG = "UserSNSPushFragment";
    /**
     * Page size the paging logic relies on: a row count divisible by 20 means more may follow, and
     * a shorter page means the list has ended.
     */
    private static int MAX = 20;


    private PushNoticeAdapter mAdapter;
    private View view, footerView, imageViewEmpty;
    private CustomRecyclerView recyclerView;
    private Context mContext;
    private List<PushData> pushData = new ArrayList<>();
    /**
     * pageInFlight is true from requestPage until either callback runs; pageCancelled marks a page
     * dropped by onPause, so onResume asks for it again.
     */
    private boolean pageInFlight, pageCancelled;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler_view_layout, container, false);
        init();
        setResources();
        setViews();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again from the current row count, e.g. with 40 rows shown the page starting at 40;
        // with no adapter yet it starts from 0.
        if (pageCancelled) {
            pageCancelled = false;
            requestPage(mAdapter == null ? 0 : mAdapter.getItemCount());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops queued requests with this tag, so a page in flight is not delivered; the flags
        // below record that loss.
        Application.getInstance().getRequestQueue().cancelAll("PushDataTask");
        if (pageInFlight) {
            pageInFlight = false;
            pageCancelled = true;
        }
        // Empties the whole response cache of the shared request queue, not only this fragment's
        // entries.
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    /**
     * Sends one page request starting at row offset start and marks it in flight until a callback
     * clears the flag.
     */
    private void requestPage(int start) {
        pageInFlight = true;
        pageCancelled = false;
        new PushDataTask(getActivity(), new PushDataTaskCallbackImp()).makeRequest(new WebService().
                GET_PUSH_SNS(new SharedData(getActivity()).getSpecID(), "0", start, new SharedData(mContext).getCountrySeq()));
    }

    private void init() {


    }

    private void setResources() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imageViewEmpty = view.findViewById(R.id.imageView_empty);
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_loading_more, null, false);
    }

    private void setViews() {
        imageViewEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        requestPage(0);
    }

    private void setListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Asks for more only when the row count is a multiple of MAX: with 40 rows the
                // next page starts at 40, and with 35 rows the last page was short, so nothing is
                // sent.
                if (mAdapter.getItemCount() % MAX == 0) {
                    requestPage(mAdapter.getItemCount());
                }
            }
        });
    }


    /**
     * Receives page results; both methods clear pageInFlight and stop the load-more indicator
     * before anything else.
     */
    public class PushDataTaskCallbackImp implements PushDataTask.PushDataTaskCallback {

        @Override
        public void onPushDataTaskCallback(List<PushData> data) {
            // The page has arrived: the next scroll to the end may ask for another.
            pageInFlight = false;
            recyclerView.finishLoadMore();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    pushData.add(data.get(i));
                    if (mAdapter != null) {
                        // Each row is added after the adapter's last row.
                        mAdapter.insert(data.get(i), mAdapter.getItemCount());
                    }
                }
                // The first non-empty page becomes the adapter's own list, so the loop above did
                // not insert those rows; pushData only keeps the running total.
                if (mAdapter == null) {
                    mAdapter = new PushNoticeAdapter(getActivity(), data, new PushNoticeAdapter.OnNoticeItemClickListener() {
                        @Override
                        public void onViewClick(View view, List<PushData> list, int position) {

                            // Opens the tapped row's title and message in EventBannerActivity as
                            // plain text.
                            Intent intent = new Intent(getActivity(), EventBannerActivity.class);
                            intent.putExtra("title", list.get(position).getPushTitle());
                            intent.putExtra("selflag", "text");
                            intent.putExtra("contents", list.get(position).getPushMessage());
                            startActivity(intent);

                        }
                    });
                    recyclerView.setAdapter(mAdapter);

                    // A page of exactly MAX rows leaves load-more on: 20 rows keep it on and 7
                    // rows turn it off.
                    if (data.size() % MAX == 0) {
                        recyclerView.reenableLoadmore();
                    } else {
                        recyclerView.disableLoadmore();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    imageViewEmpty.setVisibility(View.GONE);
                } else {
                    if (data.size() % MAX == 0) {
                        recyclerView.reenableLoadmore();
                    } else {
                        recyclerView.disableLoadmore();
                    }
                }
            } else {
                // An empty page after earlier rows ends paging; an empty first page keeps the
                // empty image showing.
                if (pushData != null && pushData.size() > 0) {
                    recyclerView.disableLoadmore();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    imageViewEmpty.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onPushDataTaskCallback(boolean error) {
            pageInFlight = false;
            recyclerView.finishLoadMore();
        }
    }

}
