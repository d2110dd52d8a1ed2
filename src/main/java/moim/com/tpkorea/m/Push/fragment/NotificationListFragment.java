/*
 * Shows a paged list of Notification entries in a ListView with a header row and a loading footer,
 * and opens EventBannerActivity for a tapped entry. On creation it reuses the list cached under
 * "notification_list" if there is one; otherwise it requests the first page through NoticeTask.
 * When scrolling stops at the last row, it requests the next page, using the number of entries
 * already held as the offset. Each page returns through onNoticeTaskCallback, which appends it to
 * the list and the cache and judges from the page size whether more may follow.
 */
package moim.com.tpkorea.m.Push.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Push.activity.EventBannerActivity;
import moim.com.tpkorea.m.Push.adapter.NotificationAdapter;
import moim.com.tpkorea.m.Push.task.NoticeTask;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Cache;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.dialog.MainNoInternetDialog;
import moim.com.tpkorea.m.etc.model.Notification;

public class NotificationListFragment extends Fragment implements NoticeTask.NoticeTaskCallback {

    private NotificationAdapter mAdapter;
    private ListView listview;
    /**
     * Page size: a page with fewer entries than this is taken as the last one.
     */
    private static final int MAX = 20;
    private Context mContext;
    private View layoutNoData;
    /**
     * While true, no new page request starts. It is set when a request is sent and when the end is
     * reached; a full page or a connection error clears it.
     */
    private boolean isLoadMore = false;
    private boolean isLast = false;
    private int lastVisiblePosition;

    private View mFooterView;
    private View mHeaderView;

    private List<Notification> mNotification;

    protected Cache mCache;

    private View view;

    private String mUrl;

    public NotificationListFragment newInstance(Fragment fragment) {
        NotificationListFragment f = new NotificationListFragment();
        return f;
    }

    /**
     * init reads SharedData through this context, and onAttach runs before onCreateView, so it is
     * set in time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        init();
        setResources();
        setViews();
        setListeners();
        return view;
    }

    private void init() {
        this.mCache = Cache.getInstance();
        this.mNotification = new ArrayList<Notification>();
        // The first page starts at offset 0 and is filtered by the country sequence stored in
        // SharedData.
        mUrl = new WebService().NOTICE_LIST(0, new SharedData(mContext).getCountrySeq());
    }

    private void setResources() {
        mHeaderView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_header_notification, null, false);
        mFooterView = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.footer_loading_more, null, false);

        this.listview = (ListView) view.findViewById(R.id.listview);
        // The header is added before setViews calls setAdapter, and it occupies position 0 in item
        // clicks.
        listview.addHeaderView(mHeaderView);
        layoutNoData = (View) view.findViewById(R.id.no_data);
    }


    private void setViews() {
        if (mCache != null && mCache.getNotificationList("notification_list") != null) {
            mNotification = mCache.getNotificationList("notification_list");
            mAdapter = new NotificationAdapter(getActivity(), 0, mNotification);
            listview.setAdapter(mAdapter);

            // A cached count that is a multiple of MAX may end on a full page. With 40 entries,
            // for example, 40 % 20 == 0, so the footer is added if it is absent; if it is already
            // there, loading is blocked and the footer removed. For any other count, such as 35,
            // no footer is added and isLoadMore stays false, so scrolling to the end still sends a
            // request with offset 35.
            if (mNotification.size() % MAX == 0) {
                if (listview.getFooterViewsCount() == 0)
                    listview.addFooterView(mFooterView);
                else {
                    isLoadMore = true;
                    listview.removeFooterView(mFooterView);
                }
            }
        } else {
            NoticeTask task = new NoticeTask(getActivity(), this);
            task.makeRequest(mUrl);
        }
    }

    private void setListeners() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The header added with addHeaderView yields a null item, which this check skips.
                Notification item = (Notification) parent.getItemAtPosition(position);
                if (item != null) {
                    Network network = new Network(getActivity());
                    // Opening the detail screen requires a connection; otherwise the no-internet
                    // dialog is shown instead.
                    if (network.isConnected()) {
                        Intent intent = new Intent(getActivity(), EventBannerActivity.class);
                        intent.putExtra("title", ((Notification) parent.getItemAtPosition(position)).getTitle());
                        intent.putExtra("selflag", ((Notification) parent.getItemAtPosition(position)).getSelFlag());
                        intent.putExtra("contents", ((Notification) parent.getItemAtPosition(position)).getContents());

                        startActivity(intent);
                    } else {
                        MainNoInternetDialog noInternetDialog = new MainNoInternetDialog(getActivity());
                        noInternetDialog.show();
                    }
                }
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int count = listview.getCount();
                // The row count includes the header and, when present, the footer. For example,
                // header + 20 notices + footer = 22 rows, so a last visible index of 21 >= 21
                // triggers a request. isLoadMore is set before the request, so repeated idle
                // events cannot send duplicates.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listview.getLastVisiblePosition() >= count - 1 && !isLoadMore) {
                        isLoadMore = true;
                        // The next page starts after the notices already held; the header and
                        // footer rows are not notices.
                        int loadCount = mNotification.size();
                        mUrl = new WebService().NOTICE_LIST(loadCount, new SharedData(mContext).getCountrySeq());
                        // The Handler is bound to the looper of the thread running this listener,
                        // so the request starts after the current scroll callback returns.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NoticeTask task = new NoticeTask(getActivity(),
                                        NotificationListFragment.this);
                                task.makeRequest(mUrl);
                            }
                        });
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (lastVisiblePosition < listview.getLastVisiblePosition()) {
                    if (!isLast) {
                        lastVisiblePosition = listview.getLastVisiblePosition();
                        isLast = true;
                    }
                }
            }
        });
    }

    @Override
    public void onNoticeTaskCallback(List<Notification> notification) {
        try {
            // A non-empty page is appended to the in-memory list and stored in the cache, appended
            // to an existing entry or added as a new one. The adapter is created on the first page
            // and only notified on later pages.
            if (notification != null && notification.size() > 0) {
                for (int i = 0; i < notification.size(); i++)
                    mNotification.add(notification.get(i));

                if (mCache != null && mCache.getNotificationList("notification_list") != null) {
                    mCache.appendToNotificationList("notification_list", notification);
                } else {
                    mCache.addNotificationList("notification_list", notification);
                }

                if (mAdapter == null) {
                    mAdapter = new NotificationAdapter(getActivity(), 0, mNotification);
                    listview.setAdapter(mAdapter);
                } else
                    mAdapter.notifyDataSetChanged();

                // A short page ends paging. For example, 7 entries < 20 removes the footer and
                // blocks further loads, while exactly 20 clears the block and makes sure the
                // footer is present.
                if (notification.size() < MAX) {
                    isLoadMore = true;
                    listview.removeFooterView(mFooterView);
                } else {
                    isLoadMore = false;
                    if (listview.getFooterViewsCount() == 0)
                        listview.addFooterView(mFooterView);
                }
            } else {
                listview.removeFooterView(mFooterView);

                // A null result shows the no-data layout. An empty page hides it and stops further
                // loading.
                if (notification == null)
                    layoutNoData.setVisibility(View.VISIBLE);
                else if (notification.size() == 0) {
                    layoutNoData.setVisibility(View.GONE);
                    isLoadMore = true;
                    listview.removeFooterView(mFooterView);
                } else if (notification.size() < MAX) {
                    isLoadMore = true;
                    listview.removeFooterView(mFooterView);
                }
            }
        } catch (Exception e) {
            // Any exception during the update is caught and printed, so the list stays as far as
            // the update had got.
            e.printStackTrace();
        }
    }

    @Override
    public void onNoticeTaskConnectionError(boolean error) {
        isLoadMore = false;
    }
}
