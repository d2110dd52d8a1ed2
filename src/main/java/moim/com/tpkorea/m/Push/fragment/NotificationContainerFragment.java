/*
 * Hosts two tabs in a FragmentTabHost: NotificationListFragment and UserNoticePushFragment, each
 * with an inflated indicator showing its label. onCreateView runs its steps in a fixed order. The
 * tab host's setup with the child fragment manager comes first, because addTab needs it. When the
 * fragment is destroyed, it clears the notification list held in the shared Cache, which
 * NotificationListFragment reads on creation before deciding to request.
 */
package moim.com.tpkorea.m.Push.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Cache;

public class NotificationContainerFragment extends Fragment {

    protected Cache mCache;
    private View view;
    private FragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_container, container, false);
        init();
        setResources();
        setViews();
        setTabs();
        setListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCache.clearNotificationList();
    }

    private void init() {
        mCache = Cache.getInstance();
    }

    private void setResources() {
        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
    }

    private void setViews() {

    }

    private void setListeners() {

    }

    private void setTabs() {
        mTabHost.addTab(mTabHost.newTabSpec("notification_tab1")
                        .setIndicator(setTabIndicator("전체공지")),
                NotificationListFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("notification_tab2")
                        .setIndicator(setTabIndicator("푸시알림")),
                UserNoticePushFragment.class, null);

        // Passing null removes the separator drawn between the two indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
    }

    private View setTabIndicator(String name) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_sub_indicator, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(name);
        return view;
    }

}
