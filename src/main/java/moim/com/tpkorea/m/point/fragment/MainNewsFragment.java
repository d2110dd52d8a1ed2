/*
 * Shows up to four news items and a saved-point panel with a claim button and a rewarded-video
 * bonus. onResume calls getData, which sends two independent requests: the recent saved point
 * fills tSavePoint, and the news list fills datas and imgModel. Either reply may arrive first, so
 * both callbacks redraw the bottom panel through setVideoView and visiableLayoutBottom. Claiming
 * the point broadcasts "coin_refresh". The video bonus can come from a web-view ad activity
 * (checked in onActivityResult) or from the application's ads manager (onRewarded); both send the
 * same update request, whose reply mPointVideoCallBack handles and announces with a
 * "news_showvideo" broadcast. onCreateView must run init, setResources and setListener in that
 * order, because each step fills arrays the next one reads.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.Util.ad.AdsListener;
import moim.com.tpkorea.m.Util.ad.AdsRewardItem;
import moim.com.tpkorea.m.ad.SimpleWebViewAdActivity;
import moim.com.tpkorea.m.ad.model.AdArrow;
import moim.com.tpkorea.m.ad.model.NewsData;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.etc.task.SimpleRequestTask;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;
import moim.com.tpkorea.m.point.dialog.PointGuideDialog;
import moim.com.tpkorea.m.point.task.MainNewsTask;
import moim.com.tpkorea.m.point.task.TsavePointRecentlyTask;
import moim.com.tpkorea.m.tip.activity.NewsWebViewActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivity;

/**
 * Serves as the callback for the news, recent-point and point-claim requests. The video-reward
 * request uses the separate mPointVideoCallBack, so its result codes get different handling from
 * claim results.
 */
public class MainNewsFragment extends Fragment implements MainNewsTask.MainNewsTaskCallback, TsavePointRecentlyTask.TsavePointRecentlyTaskCallback, SimpleRequestTask.SimpleRequestTaskCallback {

    /**
     * Used both as the log tag and as the screen name sent to the application's tracker.
     */
    private final String TAG = "MainNewsFragment";
    private View view;
    private Context mContext;

    private RequestManager requestManager;

    private SwipeRefreshLayout layoutSwipe;
    private TextView point;
    private ImageView btnGet, btnFlag, btnGift, imgPoint;
    private TextView textPoint, textSavePoint;
    private View layoutEmptyPoint, layoutExistPoint, layoutSave, layoutClose, layoutLoading, layoutBottom;
    private ImageView imageLoading;

    private ImageView imageVideo, btnVideo;

    private String type, auth_code, secret_code;
    private View layoutGetPoint;
    private View viewPoint;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later step uses this context, so none of them can run before the fragment is
        // attached.
        mContext = context;

        requestManager = Glide.with(mContext);
    }

    /**
     * The "show" flag decides whether btnFlag and btnGift are visible. When no arguments are set,
     * isBtnShow keeps its default of true.
     */
    public static MainNewsFragment newInstance(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show", show);
        MainNewsFragment fragment = new MainNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_main_news, null, false);
        init();
        setResources();
        setListener();

        return view;
    }

    private void init() {
        Application application = (Application) mContext.getApplicationContext();
        application.sendScreenTracker(TAG);

        // newsIds is set where the field is declared, so its length (four) is already known here.
        // Slot i in every array matches item i of datas.
        newsLayouts = new View[newsIds.length];
        thumnails = new ImageView[newsIds.length];
        videos = new ImageView[newsIds.length];
        emptys = new ImageView[newsIds.length];
        profiles = new ImageView[newsIds.length];
        titles = new TextView[newsIds.length];

        if(getArguments() != null) {
            isBtnShow = getArguments().getBoolean("show");
        }

        // Starts loading the ad early so it may be ready when btnVideo is tapped.
        loadRewardedVideoAd();
        // nextInt(2) returns 0 or 1. The value picks the shown bonus ("+ 2" or "+ 3") and is sent
        // with the video-reward request.
        p_type = new Random().nextInt(2);

        // Removing both receivers before registering them keeps them from being registered twice
        // when the view is rebuilt, for example after coinReceiver detaches and reattaches the
        // fragment. Unregistering a receiver that is not registered does nothing in
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(videoReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(coinReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(videoReceiver, new IntentFilter("news_showvideo"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(coinReceiver, new IntentFilter("coin_refresh"));
    }

    private void setResources() {

        // Each slot layout must contain image, video, empty, profile and title children, or the
        // casts and later calls fail.
        for(int i = 0; i < newsIds.length; i++) {
            newsLayouts[i] = view.findViewById(newsIds[i]);
            thumnails[i] = (ImageView) newsLayouts[i].findViewById(R.id.image);
            videos[i] = (ImageView) newsLayouts[i].findViewById(R.id.video);
            emptys[i] = (ImageView) newsLayouts[i].findViewById(R.id.empty);
            profiles[i] = (ImageView) newsLayouts[i].findViewById(R.id.profile);
            titles[i] = (TextView) newsLayouts[i].findViewById(R.id.title);
        }

        layoutGoogle = view.findViewById(R.id.google_video);
        imageVideo = (ImageView) view.findViewById(R.id.img_video);
        btnVideo = (ImageView) view.findViewById(R.id.btn_video);

        layoutSwipe = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe);
        point = (TextView) view.findViewById(R.id.point);
        btnGet = (ImageView) view.findViewById(R.id.btn_get);
        btnFlag = (ImageView) view.findViewById(R.id.btn_flag);
        btnGift = (ImageView) view.findViewById(R.id.btn_gift);
        imgPoint = (ImageView) view.findViewById(R.id.image_point);
        textPoint = (TextView) view.findViewById(R.id.text_point);
        layoutSave = view.findViewById(R.id.layout_save);
        layoutClose = view.findViewById(R.id.layout_close);
        textSavePoint = (TextView) view.findViewById(R.id.save_point);
        layoutLoading = view.findViewById(R.id.layout_loading);
        imageLoading = (ImageView) view.findViewById(R.id.img_load);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        layoutGetPoint = view.findViewById(R.id.layout_get_point);
        layoutExistPoint = view.findViewById(R.id.layout_exist_point);
        layoutEmptyPoint = view.findViewById(R.id.layout_empty_point);
        viewPoint = view.findViewById(R.id.view_point);

        // The flag from the arguments sets the visibility of both extra buttons together.
        if(isBtnShow) {
            btnFlag.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.VISIBLE);
        } else {
            btnFlag.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
        }
    }

    /**
     * The two requests are independent, and their replies come back in
     * onTsavePointRecentlyTaskCallback and onMainNewsTaskCallback in either order.
     */
    private void getData() {
        new TsavePointRecentlyTask(mContext, this).makeRequest(new WebService().GET_TSAVE_RECENTLY(new SharedData(getContext()).getSpecID()));
        new MainNewsTask(mContext, this).makeRequest(new WebService().MAIN_NEWS_DATA(new SharedData(getContext()).getCountryGlnm()));
    }

    private void setView() {
        // Hides every empty marker before reloading, because the load listeners below only ever
        // set it to VISIBLE on failure.
        for(int i = 0; i < emptys.length; i++) {
            emptys[i].setVisibility(View.GONE);
        }

        // With no items, the slots keep their previous content and the bottom panel is not
        // redrawn.
        if(datas != null && datas.size() > 0) {

            for(int i = 0; i < datas.size(); i++) {

                // A final copy of i so the anonymous Glide listeners can reach the right slot.
                final int index = i;
                if(datas.get(index) != null) {

                    // "tip" items show the thumbnail with a video marker and a circle-cropped
                    // profile image. If the thumbnail fails to load, the video marker is hidden
                    // and the empty marker is shown.
                    if(datas.get(i).getSection().equalsIgnoreCase("tip")) {

                        requestManager.load(datas.get(i).getThumbnail())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        videos[index].setVisibility(View.GONE);
                                        emptys[index].setVisibility(View.VISIBLE);
                                        // Returning false leaves Glide's usual failure handling on
                                        // the target in place.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(thumnails[i]);

                        // The profile image skips both the disk and memory caches, so it is
                        // fetched again on every redraw. The placeholder covers both loading and
                        // error.
                        requestManager.load(datas.get(i).getImage())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.img_ai_friend_white)
                                .error(R.drawable.img_ai_friend_white)
                                .crossFade()
                                .into(profiles[i]);
                        videos[i].setVisibility(View.VISIBLE);

                    } else {
                        // Any other section shows its image as the thumbnail with no video marker,
                        // and shows the empty marker if that load fails.
                        requestManager.load(datas.get(i).getImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        emptys[index].setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(thumnails[i]);

                        setProfile(profiles[i], datas.get(i).getSection());
                        videos[i].setVisibility(View.GONE);

                    }

                    // Titles are HTML and are rendered through Html.fromHtml. A null title from
                    // the server would reach fromHtml unchecked.
                    titles[i].setText(Html.fromHtml(datas.get(i).getTitle()));
                }
            }
            // Runs once the news reply has set imgModel, so the bottom panel can use its image
            // URLs.
            setVideoView();
            visiableLayoutBottom();
        }
    }

    private void setListener() {

        // The listeners read datas when tapped, not when attached, so they follow the latest
        // reply. Tapping a slot with no item throws IndexOutOfBoundsException, which the catch
        // absorbs.
        for(int i = 0; i < newsIds.length; i++) {

            final int index = i;
            newsLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Checked in order: global content opens the tip detail by section name,
                        // China content opens the video detail by link, and anything else opens
                        // the news web view, but only when seq is non-empty.
                        if(datas.get(index).isGlobalContent()) {

                            Intent intent = new Intent(mContext, TipDetailActivity.class);
                            intent.putExtra("contents_key", datas.get(index).getSectionnm());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                        } else if(datas.get(index).isChinaContent()) {

                            Intent intent = new Intent(mContext, YoukoTipDetailActivity.class);
                            intent.putExtra("vId", datas.get(index).getLink());
                            intent.putExtra("vPassword", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().startActivity(intent);
                        } else {
                            if(datas.get(index) != null && !TextUtils.isEmpty(datas.get(index).getSeq())) {

                                Intent intent = new Intent(mContext, NewsWebViewActivity.class);
                                intent.putExtra("code", datas.get(index).getSeq());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Hides only the save banner. No data is reloaded.
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSave.setVisibility(View.GONE);
            }
        });

        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gift and flag open the same activity and differ only in the "pos" extra: 1 for
                // gift, 2 for flag.
                Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                intent.putExtra("pos", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        btnFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                intent.putExtra("pos", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        layoutSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once and reloads only the news list. The saved point is not
                // requested again here.
                layoutSwipe.setRefreshing(false);
                new MainNewsTask(mContext, MainNewsFragment.this).makeRequest(new WebService().MAIN_NEWS_DATA(new SharedData(getContext()).getCountryGlnm()));
            }
        });

        layoutGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three paths: for the China country code, open the web-view ad activity for a
                // result; if the shared ads manager already has a video, show it; otherwise show
                // the loading animation and start a new load.
                if(Functions.isChina(new SharedData(mContext).getCountryGlnm())) {
                    Intent intent = new Intent(mContext, SimpleWebViewAdActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUSET_AD);

                } else if (Application.getInstance().getAdsManager().isLoadVideoAd()) {
                    Application.getInstance().getAdsManager().showVideoAd();

                } else {
                    layoutLoading.setVisibility(View.VISIBLE);

                    // The loading image's drawable must be an AnimationDrawable, or this cast
                    // throws.
                    AnimationDrawable load_ani = (AnimationDrawable)imageLoading.getDrawable();
                    load_ani.start();

                    // When the load succeeds, onRewardedAdLoaded only hides the loading layout.
                    // The user must tap again to see the ad.
                    loadRewardedVideoAd();
                }
            }
        });

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent until a recent point has been loaded. The reply goes to
                // onSimpleRequestTaskCallback on this fragment.
                if(tSavePoint != null) {
                    new SimpleRequestTask(mContext, MainNewsFragment.this, true).makeRequest(new WebService().PUT_TSAVE_POINT(new SharedData(mContext).getSpecID(), tSavePoint.getKey(), tSavePoint.getTbdate()));
                }
            }
        });

        viewPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The guide dialog needs imgModel from the news reply. tSavePoint is passed as
                    // it stands and may be null.
                    if(imgModel != null) {
                        PointGuideDialog dialog = new PointGuideDialog(mContext, tSavePoint, imgModel);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and the point's key, tbdate and pointtype are checked. The result
        // code and the returned intent are not read.
        if ((requestCode == REQUSET_AD) && (tSavePoint != null) && (!TextUtils.isEmpty(tSavePoint.getKey())) && (!TextUtils.isEmpty(tSavePoint.getTbdate())) && (!TextUtils.isEmpty(tSavePoint.getPointtype()))) {
            new SimpleRequestTask(mContext, mPointVideoCallBack, false).makeRequest(new WebService().TSAVE_UPDATE_VIDEO(new SharedData(mContext).getSpecID(), tSavePoint.getKey(), tSavePoint.getTbdate(), tSavePoint.getPointtype(), p_type, getString(R.string.moim_secret_code)));
        }
    }

    private void setProfile(ImageView view, String section) {
    }

    /**
     * Three states: point and imgModel present with the video not yet watched show the "on" image,
     * the button and the bottom bar; a watched video shows the "off" image and hides both;
     * anything missing shows a fixed drawable and hides both.
     */
    private void setVideoView() {
        if(tSavePoint != null && imgModel != null) {
            if(!tSavePoint.isShowvideo()) {

                requestManager.load(imgModel.getImagUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageVideo);
                btnVideo.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);

            } else {
                requestManager.load(imgModel.getImageOffUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageVideo);
                btnVideo.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        } else {

            requestManager.load(R.drawable.no_point_admob).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageVideo);
            btnVideo.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * LocalBroadCast Receiver
     */
    private BroadcastReceiver videoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null) {
                Log.d(TAG, "video local receiver");
                String id = intent.getStringExtra("point_id");
                // Matches point_id against the current point's key, so broadcasts about another
                // point change nothing. A missing "showvideo" extra counts as true.
                if(tSavePoint.getKey().equalsIgnoreCase(id)) {
                    tSavePoint.setShowvideo(intent.getBooleanExtra("showvideo", true));
                    setVideoView();
                }
            }
        }
    };

    private BroadcastReceiver coinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // If the save banner is showing, the data is fetched again in place so the banner
            // stays visible. Otherwise detaching and reattaching rebuilds the view, which re-runs
            // init (new p_type, new ad load, receivers re-registered), and onResume then fetches
            // again.
            if(layoutSave != null && layoutSave.getVisibility() == View.VISIBLE) {
                getData();
                return;
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(MainNewsFragment.this).attach(MainNewsFragment.this).commit();
        }
    };

    @Override
    public void onDestroy() {
        // Also destroys the application-wide ads manager, which affects any other screen using it.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(videoReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(coinReceiver);

        Application application = (Application) mContext.getApplicationContext();
        application.getAdsManager().destroy();
        super.onDestroy();
    }

    @Override
    public void onMainNewsTaskCallback(ArrayList<NewsData> data, AdArrow imgList, int success) {

        // Only a positive success code replaces the data. Failures keep the previous items on
        // screen.
        if(success > 0) {
            datas = data;
            imgModel = imgList;
            setView();
        }
    }

    @Override
    public void onMainNewsTaskCallbackError(boolean error) {}

    @Override
    public void onTsavePointRecentlyTaskCallback(TSavePoint data, int success) {

        // On failure or null data, the point is cleared and the empty layout is shown.
        if(success > 0 && data != null) {
            tSavePoint = data;
            // For example, a point of 5 shows as "5 P".
            point.setText(tSavePoint.getPoint() + " P");
            layoutExistPoint.setVisibility(View.VISIBLE);
            layoutEmptyPoint.setVisibility(View.GONE);
            setVideoView();
            visiableLayoutBottom();
        } else {
            tSavePoint = null;
            layoutExistPoint.setVisibility(View.GONE);
            layoutEmptyPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTsavePointRecentlyTaskCallbackError(boolean error) {
    }

    @Override
    public void onSimpleRequestTaskCallback(int success) {

        // Code 1 shows a banner with the point value (for example "+ 5"), sets the new-icon flag
        // and broadcasts "coin_refresh". This fragment's own coinReceiver then sees the banner
        // visible and only refetches. Code 2 shows one message. Any other code shows another
        // message and, after OK, requests the recent point again.
        if(success == 1) {
            textSavePoint.setText("+ " + tSavePoint.getPoint());
            new SharedData(mContext).setPointNewIcon(true);
            layoutSave.setVisibility(View.VISIBLE);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("coin_refresh"));

        } else if(success == 2) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.word91));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.word92));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new TsavePointRecentlyTask(mContext, MainNewsFragment.this).makeRequest(new WebService().GET_TSAVE_RECENTLY(new SharedData(mContext).getSpecID()));
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onSimpleRequestTaskCallbackError(boolean error) {}

    /**
     * PRIVATE VARIABLE
     */

    private AdArrow imgModel;

    private TSavePoint tSavePoint;

    /**
     * Request code for the web-view ad activity, matched in onActivityResult.
     */
    private int REQUSET_AD = 1375;

    /**
     * Starts empty, so slot taps before the first reply throw inside the caught block.
     */
    private ArrayList<NewsData> datas = new ArrayList<>();

    /**
     * The four slot ids. Their count sets the size of every slot array.
     */
    private int[] newsIds = {R.id.news1, R.id.news2, R.id.news3, R.id.news4};
    private View[] newsLayouts;
    private ImageView[] thumnails;
    private ImageView[] videos;
    private ImageView[] emptys;
    private ImageView[] profiles;
    private TextView[] titles;

    private boolean isBtnShow = true;
    /**
     * Counts ad load failures across retries and is reset to 0 once it passes 3.
     */
    private int admobCount = 0;

    private View layoutGoogle;

    private int p_type;

    /**
     * Handles the reply to the video-reward update. Code 0 shows an error and, after OK, requests
     * the point again. Code 1 marks the video as watched, hides the bottom bar, shows the "+ 2" or
     * "+ 3" banner and broadcasts. Code 2 marks it as watched, shows a message and broadcasts
     * after OK. Other codes do nothing.
     */
    private SimpleRequestTask.SimpleRequestTaskCallback mPointVideoCallBack = new SimpleRequestTask.SimpleRequestTaskCallback() {
        @Override
        public void onSimpleRequestTaskCallback(int success) {
            switch (success) {
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(getString(R.string.word92));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new TsavePointRecentlyTask(mContext, MainNewsFragment.this).makeRequest(new WebService().GET_TSAVE_RECENTLY(new SharedData(mContext).getSpecID()));
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                case 1:
                    tSavePoint.setShowvideo(true);
                    layoutBottom.setVisibility(View.GONE);
                    // Example: with p_type 1 this shows "+ 3", with p_type 0 it shows "+ 2",
                    // matching textPoint in visiableLayoutBottom.
                    textSavePoint.setText(new StringBuilder().append("+ ").append(p_type > 0 ? 3 : 2).toString());
                    layoutSave.setVisibility(View.VISIBLE);
                    new SharedData(mContext).setPointNewIcon(true);

                    // videoReceiver, including the one on this fragment, compares the key and
                    // calls setVideoView to switch to the "off" image.
                    Intent intent = new Intent("news_showvideo");
                    intent.putExtra("showvideo", tSavePoint.isShowvideo());
                    intent.putExtra("point_id", tSavePoint.getKey());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    break;
                case 2:
                    tSavePoint.setShowvideo(true);
                    layoutBottom.setVisibility(View.GONE);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                    builder1.setMessage(getString(R.string.word91));
                    builder1.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent intent = new Intent("news_showvideo");
                            intent.putExtra("showvideo", tSavePoint.isShowvideo());
                            intent.putExtra("point_id", tSavePoint.getKey());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    });
                    AlertDialog dialog1 = builder1.create();
                    dialog1.show();
                    break;
            }
        }

        @Override
        public void onSimpleRequestTaskCallbackError(boolean error) {

        }
    };

    /**
     * Public entry point that lets the owner refetch both the point and the news list.
     */
    public void setRefreshData() {
        getData();
    }

    /**
     * Needs the view to be created, because point and the layouts are used at once. It rolls a new
     * p_type and reloads the news, and the news reply redraws the bottom panel through setView
     * only when the list is not empty.
     */
    public void setData(TSavePoint item) {
        tSavePoint = item;
        point.setText(tSavePoint.getPoint() + " P");
        layoutExistPoint.setVisibility(View.VISIBLE);
        layoutEmptyPoint.setVisibility(View.GONE);
        p_type = new Random().nextInt(2);
        new MainNewsTask(mContext, MainNewsFragment.this).makeRequest(new WebService().MAIN_NEWS_DATA(new SharedData(getContext()).getCountryGlnm()));
    }

    /**
     * Shows the point icon, falling back to a local drawable on error, and the bonus text tied to
     * p_type. It does nothing until the news reply has set imgModel.
     */
    private void visiableLayoutBottom() {
        if(imgModel != null) {

            Glide.with(mContext).load(imgModel.getIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.img_save_point)
                    .into(imgPoint);

            textPoint.setText(new StringBuilder().append("+ ").append(p_type > 0 ? 3 : 2).toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, which includes returning from the activities opened here and
        // the reattach done by coinReceiver.
        getData();
    }

    /**
     * Destroys and recreates the shared ads manager before loading, so any ad loaded earlier is
     * discarded. The listener set here replaces whatever listener was there before.
     */
    private void loadRewardedVideoAd() {
        Application application = (Application) mContext.getApplicationContext();
        application.getAdsManager().destroy();
        application.getAdsManager().create();
        application.getAdsManager().setAdsListener(new AdsListener() {

            @Override
            public void onRewardedAdLoaded() {

                if(layoutLoading != null) {
                    layoutLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardedAdOpened() {}

            @Override
            public void onRewardedStarted() {}

            @Override
            public void onRewardedAdClosed() {}

            @Override
            public void onRewarded(AdsRewardItem reward) {
                // A reward counts only when its amount is positive and the point has a key, tbdate
                // and pointtype. It then sends the same update request as onActivityResult.
                if ((reward != null) && (reward.getAmount() > 0) && (tSavePoint != null) && (!TextUtils.isEmpty(tSavePoint.getKey())) && (!TextUtils.isEmpty(tSavePoint.getTbdate())) && (!TextUtils.isEmpty(tSavePoint.getPointtype()))) {
                    new SimpleRequestTask(mContext, mPointVideoCallBack, false).makeRequest(new WebService().TSAVE_UPDATE_VIDEO(new SharedData(mContext).getSpecID(), tSavePoint.getKey(), tSavePoint.getTbdate(), tSavePoint.getPointtype(), p_type, getString(R.string.moim_secret_code)));
                }
            }

            @Override
            public void onRewardedAdLeftApplication() {}

            @Override
            public void onRewardedAdFailedToLoad(int errorCode, String pErrorMsg) {
                // Example: failures 1, 2 and 3 retry the load while the loading layout is visible.
                // The fourth failure resets the count to 0, hides the loading layout and shows the
                // error code and message. Failures while the layout is hidden still add to the
                // count.
                admobCount++;
                if(admobCount > 3) {
                    admobCount = 0;
                    layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(mContext, getString(R.string.error1) + " / " + String.valueOf(errorCode) + " / " + pErrorMsg, Toast.LENGTH_SHORT).show();
                } else if(layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
                    loadRewardedVideoAd();
                }
            }
        });

        // The load starts only after the listener is set, so its callbacks reach this listener.
        application.getAdsManager().loadVideoAd();
    }
}
