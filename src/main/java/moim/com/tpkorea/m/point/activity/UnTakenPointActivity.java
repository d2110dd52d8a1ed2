/*
 * Hosts three icon-tabbed pages (news, saving and flag fragments) in a ViewPager under a
 * PagerSlidingTabStrip, starting on the page given by the "pos" intent extra. The title text
 * follows the selected page. The adapter supplies custom icon tab views and keeps its fragment
 * list pointing at the instances actually attached, so setNewsPageData can pass a TSavePoint to
 * the news fragment and switch to it.
 */
package moim.com.tpkorea.m.point.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.phone.model.ViewPagerNew;
import moim.com.tpkorea.m.point.fragment.MainNewsFragment;
import moim.com.tpkorea.m.point.fragment.PointFlagFragment;
import moim.com.tpkorea.m.point.fragment.PointSaveFragment;

public class UnTakenPointActivity extends BaseActivity {

	private final String TAG = UnTakenPointActivity.class.getSimpleName();
	private TextView textTitle;
	private ViewPager viewPager;

	private PagerSlidingTabStrip tabLayout;
	private ViewPagerAdapter adapter;

	/**
	 * Start page index, read from the intent in init. It defaults to 1 when no "pos" extra is
	 * given.
	 */
	private int posi;
	private int[] TapIcons = {R.drawable.img_p_coin2, R.drawable.pr_ico, R.drawable.git_cont};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_ad_category_layout1);
		init();
		setResource();
		setView();
		setListener();
	}

	private void init(){
		if(getIntent() != null){
			posi = getIntent().getIntExtra("pos",1);
		}
	}

	private void setResource(){
		textTitle = (TextView) findViewById(R.id.textview_title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	}

	private void setView() {
		textTitle.setText(getString(R.string.point1));

		// 탭 아이콘 목록
		ArrayList<ViewPagerNew> tabsList = new ArrayList<>();
		tabsList.add(new ViewPagerNew(TapIcons[0],0,0));
		tabsList.add(new ViewPagerNew(TapIcons[1],0,1));
		// Tab order must match the fragment order added below, because getCustomTabView reads
		// tabs.get(position) for each pager position.
		tabsList.add(new ViewPagerNew(TapIcons[2],0,2));

		adapter = new ViewPagerAdapter(getSupportFragmentManager(),tabsList);
		adapter.addFrag(MainNewsFragment.newInstance(false), "main_news");
		adapter.addFrag(new PointSaveFragment(), "point_save");
		adapter.addFrag(new PointFlagFragment(), "point_flag");

		viewPager.setAdapter(adapter);
		// A limit of 3 covers every other page from any of the three, so no page's fragment view
		// is torn down while switching.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Titles are fixed by position. The default case covers any page index beyond 2.
				switch(position){
				case 0:
					textTitle.setText(getString(R.string.point1));
					break;
				case 1:
					textTitle.setText(getString(R.string.gift));
					break;
				case 2:
					textTitle.setText(getString(R.string.flag));
					break;
				default:
					textTitle.setText(getString(R.string.untaken_points));
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The listener is registered before this jump, so a non-zero start page can set its
		// matching title, while page 0 keeps the title set above.
		viewPager.setCurrentItem(posi);

		// The strip is attached after the adapter is set, because it builds one tab per adapter
		// page through getCustomTabView.
		tabLayout.setViewPager(viewPager);

	}

	private void setListener() {
		findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * The news fragment must stay at adapter index 0 for this cast. Null input or a missing
	 * adapter is ignored.
	 */
	public void setNewsPageData(TSavePoint item){
		if(item != null && adapter != null){
			((MainNewsFragment)adapter.getmFragmentList().get(0)).setData(item);
			viewPager.setCurrentItem(0);
		}
	}

	class ViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();
		ArrayList<ViewPagerNew> tabs;

		public ViewPagerAdapter(FragmentManager manager,ArrayList<ViewPagerNew> tabs) {
			super(manager);
			this.tabs = tabs;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * After recreation the FragmentManager may return a restored fragment instead of the one
		 * created in setView. Storing it in the list keeps getmFragmentList pointing at the
		 * attached instance.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragmentList.set(position, fragment);
			return fragment;
		}

		/**
		 * Fragments and titles are kept in parallel lists by index. The titles are not read by
		 * this adapter.
		 */
		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		public List<Fragment> getmFragmentList(){
			return mFragmentList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A null title is returned because the tabs show icons from getCustomTabView instead
			// of text.
			return null;
		}

		@Override
		public View getCustomTabView(ViewGroup parent, int position) {
			// Each tab's badge is hidden, and the tab's mId is used as its image resource.
			LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_layout, parent, false);
			ImageView tabTitle = (ImageView)  tabLayout.findViewById(R.id.tab_title);
			TextView badge = (TextView)  tabLayout.findViewById(R.id.badge);

			badge.setVisibility(View.GONE);
			ViewPagerNew tab = tabs.get(position);
			tabTitle.setImageResource(tab.mId);
			return tabLayout;
		}

		@Override
		public void tabSelected(View tab) {
			TextView badge = (TextView)  tab.findViewById(R.id.badge);
			ImageView tabTitle = (ImageView)  tab.findViewById(R.id.tab_title);
			badge.setVisibility(View.GONE);
			// Selection is shown through the icon's selected state. tabUnselected clears it.
			tabTitle.setSelected(true);
		}

		@Override
		public void tabUnselected(View tab) {
			ImageView tabTitle = (ImageView)  tab.findViewById(R.id.tab_title);
			tabTitle.setSelected(false);
		}
	}

}
