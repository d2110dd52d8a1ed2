/*
 * Shows a business card's sharing screen as three swipeable tabs (exchange, send, find), each
 * fragment built from the BCardDetail passed in the intent extra "data". A help button opens
 * GuideActivity with type bcard, and a tap on the guide image hides the guide overlay. Leaving
 * through back posts the local broadcast bcmain_refresh and fires a BCARD_SHARE_ON request without
 * waiting for its reply before closing.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.fragment.BCardFriendFragment;
import moim.com.tpkorea.m.bcard.fragment.BcardSendFragment;
import moim.com.tpkorea.m.bcard.fragment.BcardShareFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.view.SlidingTabLayoutSmall;
import moim.com.tpkorea.m.view.SwipeViewPager;

public class BCardShareActivity extends BaseActivity {

    private final String TAG = "BCardShareActivity";

    private SlidingTabLayoutSmall slidingTab;
    private SwipeViewPager viewPager;
    private TextView textTitle;
    private ViewPagerAdapter adapter;
    private View btnBack;
    private Button btnGuide;

    private BCardDetail data;

    private View layoutGuide;
    private ImageView imgGuide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_share);

        Application mApplication = (Application) getApplicationContext();
        mApplication.sendScreenTracker(getString(R.string.title_exchange));

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        if (getIntent() != null) {
            // data may stay null and is then passed as is to all three tab fragments.
            data = (BCardDetail) getIntent().getSerializableExtra("data");
        }
    }

    private void setResource() {
        btnBack = findViewById(R.id.button_back_linear);
        textTitle = (TextView) findViewById(R.id.textview_title);
        viewPager = (SwipeViewPager) findViewById(R.id.viewpager);
        slidingTab = (SlidingTabLayoutSmall) findViewById(R.id.slidingtab);

        btnGuide = (Button) findViewById(R.id.button_explain); btnGuide.setVisibility(View.VISIBLE);
        layoutGuide = findViewById(R.id.layout_guide);
        imgGuide = (ImageView) findViewById(R.id.image_guide);
    }

    private void setView() {
        textTitle.setText(getString(R.string.title_exchange));
        slidingTab.setDistributeEvenly(true);
        slidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.primary_blue));
        setUpViewPager();
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(BCardShareActivity.this, GuideActivity.class);
                mIntent.putExtra("type","bcard");
                // CLEAR_TOP with SINGLE_TOP reuses a GuideActivity already on the back stack and
                // closes anything above it, rather than stacking another copy.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
            }
        });

        imgGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGuide.setVisibility(View.GONE);
            }
        });
    }

    private void setUpViewPager() {
        // Built once; fragments and titles are added in pairs, so tab order exchange, send, find
        // matches the titles.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFlag(BcardShareFragment.newInstance(this, data), getString(R.string.exchange));
            adapter.addFlag(BcardSendFragment.newInstance(data), getString(R.string.send));
            adapter.addFlag(BCardFriendFragment.newInstance(data), getString(R.string.find));
            // A limit of 3 keeps every page of the three-tab pager alive, so no fragment is
            // destroyed when swiping between the outer tabs.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager, 1, 15);
        }
    }

    /**
     * Holds the fixed tab fragments and titles; addFlag must run before setAdapter because
     * getCount reads fragmentList directly.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> fragmentList;
        ArrayList<String> titleList;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        public void addFlag(Fragment f, String title) {
            if (fragmentList == null) {
                fragmentList = new ArrayList<Fragment>();
            }
            if (titleList == null) {
                titleList = new ArrayList<String>();
            }
            fragmentList.add(f);
            titleList.add(title);
        }

        public ArrayList<Fragment> getFragmentList() {
            return fragmentList;
        }

        public ArrayList<String> getTitleList() {
            return titleList;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged drop and recreate all pages instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        // Sent on every back press, including the title-bar back button, whose listener routes
        // here.
        Intent mIntent = new Intent("bcmain_refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

        // Sends the stored spec ID, card code and 0 through NoCallBackTask, which takes no
        // callback, so the activity closes without waiting for the request.
        new NoCallBackTask().makeRequest(new WebService().
                BCARD_SHARE_ON(new SharedData(this).getSpecID(),new SharedData(this).getBcardCode(),0));

        super.onBackPressed();
    }
}
