/*
 * Shows the user's point wallet: a banner carousel, the valid point balance with its coin value,
 * participation counts, and entries to related point screens. onCreate binds views, sizes the
 * carousel and sends the banner request, then wires the click and page handlers. Each onResume
 * sends the point request again. Both tasks answer through the callback methods below: the banner
 * reply fills bannerList and builds the pager with one dot per page in layoutToggle, and the point
 * reply fills the text views.
 */
package moim.com.tpkorea.m.point.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.point.fragment.PointBannerFragment;
import moim.com.tpkorea.m.point.task.PointBannerListTask;
import moim.com.tpkorea.m.point.task.UserPointTask;

public class PointMainActivity extends BaseActivity implements UserPointTask.UserPointTaskCallback, PointBannerListTask.PointBannerListTaskCallback{

	private final String TAG = PointMainActivity.class.getSimpleName();
	private TextView textTitle, textPoint, textBNP;
	private Button buttonExplain;
	private TextView textViewJoinCount, textViewLackCount;
	private View layoutRewardPage, layoutPointStack, layoutPointUse,layoutPointUseRecord,layoutPointCoupon;
	private ImageView imgNew;


	private ViewPager viewPager;
	private LinearLayout layoutToggle;
	private ViewPagerAdapter adapter;

	private DecimalFormat decimalFormat = new DecimalFormat( "#,###" );
	private ArrayList<String> bannerList = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Order matters: setResource must bind the views before setLIstener attaches handlers to
		// them, and because the banner request is sent from setResource it runs once per creation,
		// not on every resume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_main);
		init();
		setResource();
		setLIstener();
	}

	private void init() {
	}

	private void setResource(){
		textTitle = (TextView) findViewById(R.id.textview_title);
		textPoint = (TextView) findViewById(R.id.text_point);
		buttonExplain = (Button) findViewById(R.id.button_explain);
		textViewJoinCount = (TextView) findViewById(R.id.textView_join_count);
		textViewLackCount = (TextView) findViewById(R.id.textView_lack_count);
		layoutRewardPage = findViewById(R.id.layout_goto_reward);
		imgNew = (ImageView) findViewById(R.id.img_new);
		layoutPointStack = findViewById(R.id.layout_point_stack);
		layoutPointUse = findViewById(R.id.layout_point_use);
		layoutPointUseRecord = findViewById(R.id.layout_point_use_record);
		layoutPointCoupon = findViewById(R.id.layout_point_coupon);
		textBNP = (TextView) findViewById(R.id.text_bnp);

		buttonExplain.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layoutToggle = (LinearLayout) findViewById(R.id.layout_toggle);

		// 배너 이미지 높이에 맞춰 뷰페이저 높이 조절
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_point_banner_scale);
		// The height is in pixels of the decoded bitmap, after resource density scaling, so pager
		// pages are as tall as the scaled banner image.
		int height  =  bitmap.getHeight();

		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.height = height;

		// 배너 목록 요청
		PointBannerListTask bannerListTask = new PointBannerListTask(this);
		WebService service = new WebService();
		// The reply arrives in onPointBannerListTaskCallback, which appends to bannerList and
		// builds the pager.
		bannerListTask.makeRequest(service.POINT_BANNER());
	}

	/**
	 * Called from onResume, so the balance and counts are fetched again each time the screen
	 * returns to the foreground.
	 */
	private void setView(){
		textTitle.setText(getString(R.string.wallet));
		SharedData sharedData = new SharedData(PointMainActivity.this); 
		if(sharedData.getPointNewIcon()){
			imgNew.setVisibility(View.GONE);
		}else{
			imgNew.setVisibility(View.GONE);
		}

		UserPointTask task = new UserPointTask(this);
		WebService service = new WebService();
		// The request is keyed by the stored spec ID, and its result is delivered to
		// onUserPointTaskCallback.
		task.makeRequest(service.GET_USER_VALID_POINT(new SharedData(PointMainActivity.this).getSpecID()));

	}

	private void setLIstener(){
		findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		buttonExplain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointMainActivity.this, GuideActivity.class);
				intent.putExtra("type", "point");
				// With CLEAR_TOP and SINGLE_TOP, an existing GuideActivity in the task is brought
				// to the front and reused, and activities above it are closed.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		layoutPointStack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointMainActivity.this, PointContainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("fragment",0);
				startActivity(intent);
			}
		});

		layoutPointUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(PointMainActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
			}
		});


		layoutPointUseRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(PointMainActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
			}
		});

		layoutPointCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(PointMainActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();

			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setToggleView(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Dots are also redrawn from getCurrentItem on every scroll state change, so they
				// follow the page the pager reports as current once a drag settles.
				setToggleView(viewPager.getCurrentItem());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		setView();
	}

	@Override
	public void onUserPointTaskCallback(String _valid_point, String join_count, String all_count, String remain_count) {
		if(!TextUtils.isEmpty(_valid_point) && !_valid_point.equalsIgnoreCase("0")){

			// The balance is floored and grouped by the default locale. For example, "1234.9"
			// gives 1234, shown as "1,234". A non-numeric string makes parseDouble throw
			// NumberFormatException.
			String valid_point = String.format("%,d",(int)Math.floor(Double.parseDouble(_valid_point)));
			// The coin value is one hundredth of the balance, so "1500" gives about 15.0.
			// String.valueOf does not fix the number of decimals the way the "0.00" fallback does.
			String coin_point = String.valueOf(Double.parseDouble(_valid_point) * 0.01);

			textPoint.setText(valid_point);
			textBNP.setText(coin_point);
			textViewLackCount.setText(remain_count+getString(R.string.count2));
		}else{
			textPoint.setText("0");  
			textBNP.setText("0.00");
			textViewLackCount.setText("0"+getString(R.string.count2));
		}



		textViewJoinCount.setText(join_count+" "+getString(R.string.count));


	}

	/**
	 * Nothing is built for an empty list, which leaves the pager without an adapter.
	 */
	private void setViewPager(){
		if(bannerList != null && bannerList.size() > 0){
			// 토글 이미지 크기
			int size = getResources().getDimensionPixelSize(R.dimen.circle_size_big);
			int margin = getResources().getDimensionPixelSize(R.dimen.circle_thickness);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

			// 프래그먼트 추가
			adapter = new ViewPagerAdapter(getSupportFragmentManager());
			for(int i = 0; i< bannerList.size(); i++){
				// The dot's target page is the adapter count before this add, not i, so blank URLs
				// that are skipped leave no gaps. For example, ["a", "", "b"] gives two dots
				// pointing to pages 0 and 1.
				final int posi = adapter.getCount();

				if(!TextUtils.isEmpty(bannerList.get(i))){
					adapter.addFlag(PointBannerFragment.newInstance(bannerList.get(i)));

					// 토글 이미지 추가
					ImageView img = new ImageView(this);
					img.setLayoutParams(params);
					img.setPadding(margin, margin, margin, margin);
					if(i == 0){
						// Only the dot for list index 0 starts highlighted, matching the pager's
						// initial page 0.
						img.setImageResource(R.drawable.circle_black);
					}else{
						img.setImageResource(R.drawable.circle_gray);
					}
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewPager.setCurrentItem(posi);
						}
					});
					layoutToggle.addView(img);

				}
			}
			viewPager.setAdapter(adapter);
		}
	}

	/**
	 * A position with no matching dot changes nothing. Otherwise exactly one dot is black and the
	 * rest are gray.
	 */
	private void setToggleView(int position){

		if(position < layoutToggle.getChildCount()){
			for(int i = 0; i< layoutToggle.getChildCount(); i++){
				ImageView img = (ImageView) layoutToggle.getChildAt(i);
				if(i == position)img.setImageResource(R.drawable.circle_black);
				else img.setImageResource(R.drawable.circle_gray);
			}
		}
	}

	@Override
	public void onPointBannerListTaskCallback(int success, ArrayList<String> list) {
		if(success > 0){
			// Items are appended, so bannerList holds the union of every successful reply.
			bannerList.addAll(list);
			setViewPager();
		}
	}

	@Override
	public void onPointBannerListTaskCallbackError(boolean error) {

	}


	/**
	 * Holds banner fragments in the order they are added. Everything must be added before
	 * setAdapter, because the pager reads getCount from that point on.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter{

		private ArrayList<Fragment> fragments = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFlag(Fragment f){
			fragments.add(f);
		}


		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// 데이터가 바뀌면 항상 프래그먼트를 새로 생성
			return POSITION_NONE;
		}
	}
}
