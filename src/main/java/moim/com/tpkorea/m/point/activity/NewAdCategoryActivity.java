/*
 * Shows the user's point balance above two tabbed pages, refreshing the balance from the server on
 * every resume through UserPointTask and its callback. onCreate reads the "inapp" extra and shared
 * settings, binds views, builds the pager, then wires listeners, in that order because each step
 * uses fields set by the one before. Header buttons open PointMainActivity on page 0 or 1, the app
 * row opens MyFavoriteCallDialogActivity, and two shortcut rows switch the pager. A guide overlay
 * stays visible only on the first page while its SharedData flag is set, and closing it clears the
 * flag.
 */
package moim.com.tpkorea.m.point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.point.fragment.AdCategoryFragment;
import moim.com.tpkorea.m.point.fragment.PointSaveFragment;
import moim.com.tpkorea.m.point.task.UserPointTask;

public class NewAdCategoryActivity extends BaseActivity implements UserPointTask.UserPointTaskCallback {

    private final String TAG = NewAdCategoryActivity.class.getSimpleName();

    private int point = 0;
    private TextView textPoint;
    private ImageView imageNew;
    private TextView textJoinCount;

    private SharedData sharedData;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    private TextView textViewTitle;
    private View buttonRefund;

    private View layoutApp;
    private View layoutCoupon;

    private boolean inApp = false;
    private View layoutGuide;

    private ImageView imgGuide;
    private ImageView imgClose;

    private String mediaPoint;

    private View layoutTsave;
    private View layoutCharge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad_category_layout);
        // Entry slide-in; onPause plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);

        Application app = (Application) getApplicationContext();
        // Reports a screen view under a fixed screen name.
        app.sendScreenTracker("충전소");

        init();
        setResource();
        setView();
        setListener();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both, so
     * getPageTitle(i) names getItem(i). Pages must be added before setAdapter, since getCount is
     * read from the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Returns the live list, not a copy; adding to it directly skips the title list and breaks
         * the pairing.
         */
        public List<Fragment> getmFragmentList() {
            return mFragmentList;
        }
    }

    private void init() {
        if (getIntent() != null) {
            // A missing extra means false, which hides the app row in setView.
            inApp = getIntent().getBooleanExtra("inapp", false);
        }

        sharedData = new SharedData(this);
    }

    private void setResource() {
        textPoint = (TextView) findViewById(R.id.textView_Point);
        imageNew = (ImageView) findViewById(R.id.btn_new);

        textJoinCount = (TextView) findViewById(R.id.textView_join_count);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        textViewTitle = (TextView) findViewById(R.id.textview_title);
        buttonRefund = findViewById(R.id.button_cash);

        layoutApp = findViewById(R.id.layout_app);
        layoutCoupon = findViewById(R.id.layout_coupon);

        layoutGuide = findViewById(R.id.layout_guide);
        imgGuide = (ImageView) findViewById(R.id.img_guide);
        imgClose = (ImageView) findViewById(R.id.img_guide_close);

        layoutTsave = findViewById(R.id.layout_tsave);
        layoutCharge = findViewById(R.id.layout_charge);
    }

    private void setView() {
        textViewTitle.setText(getString(R.string.charge_point));

        if (inApp) {
            layoutApp.setVisibility(View.VISIBLE);
        } else {
            layoutApp.setVisibility(View.GONE);
        }

        // The guide starts visible whenever the flag is set, matching the page listener's rule
        // since the pager opens on page 0.
        if (sharedData.getTsaveGuide()) {
            layoutGuide.setVisibility(View.VISIBLE);
        } else {
            layoutGuide.setVisibility(View.GONE);
        }

        // Creates the adapter here, so setListener, which runs afterwards, sees a non-null
        // adapter.
        setupViewpager();
    }

    private void setListener() {
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewAdCategoryActivity.this, PointMainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing PointMainActivity on the stack
                // instead of stacking a new one; pos selects its page (1 here, 0 for the progress
                // row).
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pos", 1);
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the new-badge flag before leaving, so onResume hides imageNew when the
                // user comes back.
                new SharedData(NewAdCategoryActivity.this).setPointNewIcon(false);
                Intent intent = new Intent(NewAdCategoryActivity.this, PointMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        });

        layoutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAdCategoryActivity.this, MyFavoriteCallDialogActivity.class);
                intent.putExtra("fromMain", true);
                // addFlags keeps any flags already on the intent; the other rows use setFlags on a
                // fresh intent, which gives the same result.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NewAdCategoryActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
            }
        });

        layoutTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        layoutCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guide shows only on page 0 and only while the flag is set; once the close
                // button clears the flag, every page hides it.
                if (sharedData.getTsaveGuide()) {
                    if (position == 0) {
                        layoutGuide.setVisibility(View.VISIBLE);
                    } else {
                        layoutGuide.setVisibility(View.GONE);
                    }
                } else {
                    layoutGuide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Same rule rechecked on each scroll-state change using the pager's current item,
                // so the overlay matches the page after a drag settles.
                if (sharedData.getTsaveGuide()) {
                    if (viewPager.getCurrentItem() == 0) {
                        layoutGuide.setVisibility(View.VISIBLE);
                    } else {
                        layoutGuide.setVisibility(View.GONE);
                    }
                } else {
                    layoutGuide.setVisibility(View.GONE);
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGuide.setVisibility(View.GONE);
                // Persisting false keeps the guide hidden on later visits and page changes.
                sharedData.setTsaveGuide(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance refreshes after returning from PointMainActivity;
        // the answer arrives in onUserPointTaskCallback.
        new UserPointTask(this).makeRequest(new WebService().GET_USER_VALID_POINT(new SharedData(this).getSpecID()));

        // Badge visibility follows the stored flag, which the progress row clears.
        if (new SharedData(this).getPointNewIcon()) {
            imageNew.setVisibility(View.VISIBLE);
        } else {
            imageNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserPointTaskCallback(String _valid_point, String join_count, String all_count, String remain_count) {
        if (!TextUtils.isEmpty(_valid_point)) {
            // Floors the decimal value and adds grouping separators: "12345.9" becomes 12345,
            // shown as "12,345". Text that is not a number throws NumberFormatException, and a
            // value above Integer.MAX_VALUE is clamped to it by the int cast.
            String valid_point = String.format("%,d", (int) Math.floor(Double.parseDouble(_valid_point)));

            // The same floored value is kept as an int in point.
            point = (int) Math.floor(Double.parseDouble(_valid_point));

            textPoint.setText("" + valid_point);
            textJoinCount.setText(join_count + " " + getString(R.string.count));
        } else {
            // Null or empty point text shows zero for both the balance and the join count.
            textPoint.setText("0");
            textJoinCount.setText("0" + " " + getString(R.string.count));
        }
    }

    private void setupViewpager() {
        adapter = new NewAdCategoryActivity.ViewPagerAdapter(getSupportFragmentManager());
        // Tab order here fixes the indexes used by the shortcut rows and the guide rule: 0 for
        // PointSaveFragment, 1 for AdCategoryFragment.
        adapter.addFrag(new PointSaveFragment(), "전화 포인트 받기");
        adapter.addFrag(new AdCategoryFragment(), "충전소별 포인트 받기");
        viewPager.setAdapter(adapter);

        // Tabs take their labels from getPageTitle, so the titles come from addFrag.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }
}
