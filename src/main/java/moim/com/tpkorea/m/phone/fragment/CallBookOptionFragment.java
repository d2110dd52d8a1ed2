/*
 * Drives an options and profile screen hosted by MyFavoriteCallDialogActivity. onCreateView reads
 * the stored user from the "Current_User" preferences, binds the views, loads the profile image
 * and, when online, requests event banners; the banner callback fills an auto-scrolling vertical
 * pager. Each onResume refreshes the new-badge icons from preferences and, when online, requests
 * the user's valid point balance, which arrives in onUserPointTaskCallback. A local "for_progress"
 * broadcast drives a circular sync progress view, and the host activity, which must implement
 * SyncCallback, is told when sync finishes. Every button opens another screen or an external link,
 * five of them only when the host reports a network connection.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.dialog.MainNoInternetDialog;
import moim.com.tpkorea.m.etc.model.OptionEventBanner;
import moim.com.tpkorea.m.etc.task.OptionBannerTask;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.point.activity.PointContainActivity;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;
import moim.com.tpkorea.m.point.task.UserPointTask;
import moim.com.tpkorea.m.view.DashCircleProgress;
import moim.com.tpkorea.m.view.VerticalAutoViewPager;

public class CallBookOptionFragment extends Fragment implements UserPointTask.UserPointTaskCallback, OptionBannerTask.BannerCallback {

    /**
     * Root of the inflated layout; setResource looks up every child view from it, so it must be
     * set before setResource runs.
     */
    private View view;
    /**
     * Host context from onAttach. Several listeners cast it to MyFavoriteCallDialogActivity, so
     * hosting this fragment in any other activity throws ClassCastException on those paths.
     */
    private Context mContext;
    private Functions functions;
    private static String TAG = "CallBookOptionFragment";

    private View layoutProfile, layoutAppGuide, layoutPoint, btnWallet, layoutMy, layoutADPoint;
    private View layoutGamble, layoutPangPang, layoutPuzzle;

    private ImageView ad_new_icon;
    private VerticalAutoViewPager bannerPager;
    private TextView userName;
    private ImageView profile;

    /**
     * Cached in init from the "Current_User" preferences and passed unchanged as extras when the
     * profile or "my" screen is opened; setProfile reads its display values through SharedData
     * instead.
     */
    private String mName, mSImage;
    private String spec_id;
    private String puzzle_code;

    private boolean isOpenMore = false;
    private boolean networkState;

    private int p1 = 0;
    private int p2 = 0;
    private int p3 = 0;
    private int p4 = 0;
    private int p5 = 0;
    private boolean isKct = false;

    private TextView textViewPoint;
    private ImageView imageDetailNew;

    private DashCircleProgress dashCircleProgress;
    /**
     * The host activity, cast in init; the progress receiver and onResume call back into it.
     */
    private SyncCallback callback;

    private ImageView mListenImageView = null;
    private ImageView mBenepitersImageView = null;

    /**
     * Reassigned on every onResume; the point-layout click writes through it, so it must be set by
     * init before any click can happen.
     */
    private SharedPreferences sharedPreferences;

    private static final int REQUEST_MAKE_KCT_NUMBER = 0;

    private static final int REQUEST_CHANGE_PROFILE = 1;

    private float scale;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) getActivity().getApplicationContext();
        application.sendScreenTracker(TAG);

        scale = getResources().getDisplayMetrics().density;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: init registers the receiver and binds the callback, setResource must
        // fill the view fields before setViews and setListener use them, and the listeners are
        // attached last.
        view = inflater.inflate(R.layout.fragment_call_book_option_layout, container, false);
        init();
        setResource();
        setViews();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Preferences are reread on each resume so a flag cleared on another screen, or by the
        // point-layout click, is reflected here.
        sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);

        // The "point" flag shows the new badge on the point area; the point-layout click sets it
        // to false, so the badge is gone on the next resume.
        boolean tPoint = sharedPreferences.getBoolean("point", false);
        if (tPoint) {
            imageDetailNew.setVisibility(View.VISIBLE);
        } else {
            imageDetailNew.setVisibility(View.GONE);
        }

        boolean t_save_point_new_icon = new SharedData(mContext).getTSavePointNewIcon();
        if (t_save_point_new_icon) {
            ad_new_icon.setVisibility(View.VISIBLE);
        } else {
            ad_new_icon.setVisibility(View.GONE);
        }
        // Lets the host activity refresh its own new-badge state whenever this screen resumes.
        if (null != callback) {
            callback.onCheckerNewIcon();
        }

        // The balance is requested only when the host reports a connection; offline it shows "0"
        // and sends no request, and the answer arrives later in onUserPointTaskCallback.
        networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
        if (networkState) {
            new UserPointTask(mContext, this).makeRequest(new WebService().GET_USER_VALID_POINT(new SharedData(mContext).getSpecID()));
        } else {
            textViewPoint.setText("0");
        }

    }

    /**
     * Loads the stored user fields, subscribes to progress broadcasts and binds the host callback.
     * The receiver registered here is removed in onDestroyView, so the two calls stay paired for
     * each created view.
     */
    private void init() {
        sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);
        spec_id = sharedPreferences.getString("spec_id", "");
        mName = sharedPreferences.getString("user_name", "");
        mSImage = sharedPreferences.getString("profile", "");

        LocalBroadcastManager.getInstance(mContext).registerReceiver(for_progress, new IntentFilter("for_progress"));

        // Throws ClassCastException unless the host activity implements SyncCallback.
        callback = (SyncCallback) getActivity();

        functions = new Functions(mContext);
    }

    private void setResource() {
        dashCircleProgress = (DashCircleProgress) view.findViewById(R.id.dashProgress);
        imageDetailNew = (ImageView) view.findViewById(R.id.new_icon);
        textViewPoint = (TextView) view.findViewById(R.id.textView_Point);
        bannerPager = (VerticalAutoViewPager) view.findViewById(R.id.option_banner);
        ad_new_icon = (ImageView) view.findViewById(R.id.ad_new_icon);
        userName = (TextView) view.findViewById(R.id.username);
        profile = (ImageView) view.findViewById(R.id.profile);

        layoutProfile = view.findViewById(R.id.layout_profile);

        layoutAppGuide = view.findViewById(R.id.layout_app_guide);

        layoutPoint = view.findViewById(R.id.layout_point_view);

        btnWallet = view.findViewById(R.id.btn_wallet);

        layoutADPoint = view.findViewById(R.id.button_ad_point);

        layoutGamble = view.findViewById(R.id.button_gamble);
        layoutPangPang = view.findViewById(R.id.button_pangpang);
        layoutPuzzle = view.findViewById(R.id.button_pangpang_puzzle);

        layoutMy = view.findViewById(R.id.layout_my);

        mListenImageView = (ImageView) view.findViewById(R.id.etc_listen_banner_imageview);
        mBenepitersImageView = (ImageView) view.findViewById(R.id.etc_benepiters_banner_imageview);

    }

    /**
     * Shows the profile at once, and starts the banner request only when online; the banner pager
     * stays empty until onBannerCallback fires.
     */
    private void setViews() {

        networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();

        setProfile();

        if (networkState) {
            new OptionBannerTask(mContext, CallBookOptionFragment.this).makeRequest(new WebService().OPTION_CALL_BANNER());
        }
    }

    private void setListener() {

        layoutAppGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GuideActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing GuideActivity in the back stack,
                // removing the activities above it and delivering this intent to it, rather than
                // stacking a new copy; the other launches with these flags behave the same way.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("type", "banner");
                startActivity(intent);
            }
        });

        layoutPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network state is read again at click time, not taken from the value cached
                // at creation, because connectivity may have changed since then.
                networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
                if (networkState) {
                    // Clearing the flag before leaving means the next onResume hides the point new
                    // badge; the wallet button opens the same screen but leaves the flag
                    // unchanged.
                    sharedPreferences.edit().putBoolean("point", false).apply();

                    Intent intent = new Intent(getActivity(), PointMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pos", 1);
                    startActivity(intent);
                } else {
                    functions.networkDenyPopup();
                }
            }
        });


        btnWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
                if (networkState) {
                    Intent intent = new Intent(getActivity(), PointMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pos", 1);
                    startActivity(intent);
                } else {
                    functions.networkDenyPopup();
                }
            }
        });

        layoutMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other network-gated buttons, this one shows MainNoInternetDialog when
                // offline instead of the networkDenyPopup; the profile layout below behaves the
                // same way.
                if (((MyFavoriteCallDialogActivity) getActivity()).getNetworkState()) {
                    Intent intent = new Intent(mContext, NewUserInfoActivity.class);
                    intent.putExtra("spec_id", spec_id);
                    intent.putExtra("user_name", mName);
                    intent.putExtra("user_profile", mSImage);
                    startActivity(intent);
                } else {
                    MainNoInternetDialog dialog = new MainNoInternetDialog(mContext);
                    dialog.show();
                }
            }
        });

        layoutADPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
                if (networkState) {
                    Intent intent = new Intent(mContext, PointContainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fragment", 0);
                    startActivity(intent);
                } else {
                    functions.networkDenyPopup();
                }
            }
        });

        layoutGamble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three reward buttons open the same activity and differ only in the "pos"
                // extra (0, 1 or 2); none of them checks the network first.
                Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                intent.putExtra("pos", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });

        layoutPangPang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                intent.putExtra("pos", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        layoutPuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                intent.putExtra("pos", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        layoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MyFavoriteCallDialogActivity) getActivity()).getNetworkState()) {
                    Intent intent = new Intent(mContext, NewUserInfoActivity.class);
                    intent.putExtra("spec_id", spec_id);
                    intent.putExtra("user_name", mName);
                    intent.putExtra("user_profile", mSImage);
                    startActivity(intent);
                } else {
                    MainNoInternetDialog dialog = new MainNoInternetDialog(mContext);
                    dialog.show();
                }
            }
        });

        mListenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in whatever app handles ACTION_VIEW for that URI; startActivity
                // throws ActivityNotFoundException if no app does.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://company.example/#WHITEPAPER"));
                startActivity(intent);
            }
        });

        mBenepitersImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.company.example/#ROADMAP"));
                startActivity(intent);
            }
        });

    }

    // Shows the sync progress broadcast as a percentage and hides it shortly after completion
    private BroadcastReceiver for_progress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // Progress is count relative to total_count scaled to 0..100. For example,
                // total_count 250 gives percentSize 2.5, so count 50 shows 50 / 2.5 = 20.
                int totalCount = intent.getIntExtra("total_count", 0);
                int count = intent.getIntExtra("count", 0);
                double percentSize = (double) totalCount / (double) 100;
                boolean done = intent.getBooleanExtra("done", false);
                if (dashCircleProgress.getVisibility() == View.GONE) {
                    dashCircleProgress.setVisibility(View.VISIBLE);
                }
                // On done the ring is forced to 100 and the host is told, then the ring is hidden
                // 100 ms later so the full state is briefly visible.
                if (done) {
                    dashCircleProgress.setProgress(100);
                    callback.onFinishedToast();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dashCircleProgress.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    dashCircleProgress.setProgress((int) ((double) count / percentSize));
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        Application.getInstance().getRequestQueue().cancelAll("UserPointTask");
        Application.getInstance().getRequestQueue().cancelAll("OptionBannerTask");
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(for_progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    @Override
    public void onUserPointTaskCallback(String _valid_point, String join_count, String all_count, String remain_count) {
        try {
            if (!TextUtils.isEmpty(_valid_point) && !_valid_point.equalsIgnoreCase("0")) {
                // The double-to-int cast saturates, so any value above Integer.MAX_VALUE is shown
                // as 2,147,483,647.
                String valid_point = String.format("%,d", (int) Math.floor(Double.parseDouble(_valid_point)));
                textViewPoint.setText(valid_point);
            } else {
                textViewPoint.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            textViewPoint.setText(_valid_point);
        }

    }

    @Override
    public void onBannerCallback(List<OptionEventBanner> banner) {
        // The offscreen limit equals the banner count, so the pager keeps every page alive and no
        // banner image is reloaded while scrolling. Pages change every 3000 ms, the scroll
        // animation runs 1.5 times slower, and touching a page does not stop the auto-scroll.
        bannerPager.setOffscreenPageLimit(banner.size());
        bannerPager.setAdapter(new OptionBannerAdapter(mContext, banner));
        bannerPager.setInterval(3000);
        bannerPager.setStopScrollWhenTouch(false);
        bannerPager.setScrollDurationFactor(1.5);
        bannerPager.setSlideBorderMode(1);

        bannerPager.startAutoScroll();
        bannerPager.setBorderAnimation(true);
    }

    @Override
    public void onError(boolean b) {
        if (b) {
            new OptionBannerTask(mContext, CallBookOptionFragment.this).makeRequest(new WebService().OPTION_CALL_BANNER());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                setProfile();
            }
        }
    }

    /**
     * The host activity must implement this interface. onFinishedToast is called when a progress
     * broadcast reports done, and onCheckerNewIcon is called on every resume.
     */
    public interface SyncCallback {
        void ShowExplain();

        void onFinishedToast();

        void onCheckerNewIcon();
    }

    /**
     * Each page is the inflated view itself, which is why isViewFromObject compares by identity
     * and destroyItem removes the object directly from the container.
     */
    private class OptionBannerAdapter extends PagerAdapter {
        private static final String TAG = "EventBannerAdapter";
        private Context mContext;
        private List<OptionEventBanner> banners = new ArrayList<>();

        public OptionBannerAdapter(Context context, List<OptionEventBanner> event_banner) {

            this.mContext = context;
            // The adapter keeps the list it is given rather than a copy, so the list passed in
            // from onBannerCallback backs the pager.
            this.banners = event_banner;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_row_event_banner, container, false);
            final ImageView image = (ImageView) itemView.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            if (banners.size() > 0 && banners != null) {
                // The signature is the current time, so every page instantiation builds a new
                // cache key and the image is fetched again instead of being served from Glide's
                // caches.
                Glide.with(mContext).load(banners.get(position).getImagePath())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .crossFade(0)
                        .into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // banners of type "0" are not clickable
                        if (!banners.get(position).getType().equalsIgnoreCase("0")) {
                            // Any type other than "0", in any letter case, opens the banner's URL
                            // with ACTION_VIEW. mContext is the host activity, so no new-task flag
                            // is needed.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(position).getUrl()));
                            mContext.startActivity(intent);
                        }

                    }
                });
            }

            // The page must be added to the container here; the pager shows only the views the
            // adapter adds.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Both caches are skipped, so a new picture stored at the same path appears right away. The
     * circle crop and placeholder are applied the same way when no path is stored, so the empty
     * avatar has the same shape as a loaded one.
     */
    private void setProfile() {
        // profile
        String profileImg = new SharedData(getActivity()).getUserProfile();
        Log.d(TAG, "profile img ::::: " + profileImg);
        String name = new SharedData(getActivity()).getUserName();
        if (!TextUtils.isEmpty(profileImg)) {
            Glide.with(getActivity()).load(profileImg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.empty_profile)
                    .error(R.drawable.empty_profile)
                    .crossFade()
                    .into(profile);
        } else {
            Glide.with(getActivity()).load(R.drawable.empty_profile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.empty_profile)
                    .error(R.drawable.empty_profile)
                    .crossFade()
                    .into(profile);
        }
        // The name comes from SharedData and can be empty, which leaves the label blank.
        userName.setText(name);
    }
}
