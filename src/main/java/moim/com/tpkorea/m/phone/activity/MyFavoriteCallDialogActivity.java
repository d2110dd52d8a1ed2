/*
 * Hosts a five-page ViewPager (BCardMainFragment, NewMyCallListFromDBFragment,
 * NewPhoneDialFragment, MainNewsFragment, CallBookOptionFragment) with icon tabs, plus a top bar
 * whose title, option menu and share and delete controls follow the current page. onCreate runs
 * init (prefs, intent extras, topic subscriptions, local broadcast receivers), then setResource
 * (view lookup), then setViews once the main permission is granted (builds the pager), then
 * setListener. onResume reloads prefs and icons, starts sync services when local tables are empty,
 * and consumes a one-shot card link from the intent through BCardShareJoinTask, whose callback
 * opens a detail page or share dialog. The pager's current index is the shared state that every
 * page-dependent switch reads; isDelete links call-list delete mode to the bottom bar, and the
 * static isServerBusy gates getNetworkState.
 */
package moim.com.tpkorea.m.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.Push.activity.UserSNSContainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Badge;
import moim.com.tpkorea.m.Util.CheckActivity;
import moim.com.tpkorea.m.Util.Constant;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.activity.BCardShareActivity;
import moim.com.tpkorea.m.bcard.dialog.BCardShareDialog;
import moim.com.tpkorea.m.bcard.fragment.BCardMainFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardDetailTask;
import moim.com.tpkorea.m.bcard.task.BCardShareJoinTask;
import moim.com.tpkorea.m.broadcast.IntentServiceResultReceiver;
import moim.com.tpkorea.m.dialog.CallPointPopupDialog;
import moim.com.tpkorea.m.dialog.MainNoInternetDialog;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.etc.model.PopupImageArray;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.etc.task.SimpleCheckNoDialogTask;
import moim.com.tpkorea.m.mypage.activity.MainSettingActivity;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.phone.fragment.CallBookOptionFragment;
import moim.com.tpkorea.m.phone.fragment.NewMyCallListFromDBFragment;
import moim.com.tpkorea.m.phone.fragment.NewPhoneDialFragment;
import moim.com.tpkorea.m.phone.model.ViewPagerNew;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.point.fragment.MainNewsFragment;
import moim.com.tpkorea.m.point.task.CallPopupImageTask;
import moim.com.tpkorea.m.service.InitMakeCallLogService;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.service.NotificationService;
import moim.com.tpkorea.m.service.PhoneNetworkService;
import moim.com.tpkorea.m.service.StoreNetworkService;

/**
 * Implements the callback interfaces of the tasks, fragments and dialogs it starts, so their
 * results come back to this activity: sync results, tip check, popup image, popup dialog, card
 * share join, card detail and tab badge sync.
 */
public class MyFavoriteCallDialogActivity extends BaseActivity implements IntentServiceResultReceiver.Receiver, CallBookOptionFragment.SyncCallback,
        SimpleCheckNoDialogTask.SimpleCheckNoDialogTaskCallback, CallPopupImageTask.CallPopupImageTaskCallBack, CallPointPopupDialog.CallPointPopupDialogCallBack,
        BCardShareJoinTask.BCardShareJoinTaskCallback, BCardDetailTask.BCardDetailTaskCallback, BCardMainFragment.SyncTabView {
    /**
     * Used as the log tag and also as the screen name passed to the application's screen tracker
     * in onCreate.
     */
    private static String TAG = "MyFavoriteCallDialogActivity";
    /**
     * 백그라운드 이미지 resource
     */
    private int[] RESOURCES_ID = {R.drawable.bg_call_0, R.drawable.bg_call_1, R.drawable.bg_call_2,
            R.drawable.bg_call_3, R.drawable.bg_call_4, R.drawable.bg_call_5, R.drawable.bg_call_6, R.drawable.bg_call_7, R.drawable.bg_call_8};

    /*
    activity result code
     */
    private final int REQUSET_TRANSFER = 200;

    /**
     * activity result code
     */
    private final int REQUEST_SEARCH_ACTIVITY = 5;

    /*
    view
     */
    private PagerSlidingTabStrip tabLayout;//main menu
    /**
     * Its current item (0 to 4, in the order setupViewPager adds fragments) decides the title,
     * option text, which fragment the option and delete handlers act on, and whether moveTop and
     * layoutBottom show.
     */
    private ViewPager viewPager;
    /**
     * Stays null until setupViewPager runs, which happens only after the main permission is
     * granted; the option, delete and callback handlers check it for null before using the pager's
     * fragments.
     */
    private ViewPagerAdapter adapter;

    private AppBarLayout appbar;
    //top  menu
    private TextView title;
    /**
     * Does the same as buttonExplain: it only opens layoutExplain1 and never closes it; it is
     * shown only while the pager rests on page 0.
     */
    private Button explain;//해당 화면의 설명을 보여주기 위한 버튼
    private RelativeLayout layoutCollspaing;//점수, SNS후기, 쇼핑등 관련 layout
    /**
     * onResume swaps buttonPoint and buttonReview between their plain and "new" drawables
     * according to stored flags; buttonNavigation's click handler does nothing.
     */
    private Button buttonClose, buttonPoint, buttonReview, buttonExplain, buttonNavigation;
    /**
     * Scroll-to-top control; the idle-page handler hides it on every page but 2, and on page 2
     * copies its visibility from a NewMyCallListFromDBFragment when one is found.
     */
    private ImageView moveTop;
    /**
     * Delete action bar; shown only while isDelete is true and the pager rests on page 1.
     */
    private View layoutBottom;
    /**
     * callDelete deletes the selected call entries after confirmation, callDeleteCancel leaves
     * delete mode without deleting; both reset isDelete.
     */
    private TextView callDelete, callDeleteCancel;
    private ImageView setting;//setting 버튼
    private ImageView search;//검색
    private ImageView option;// 옵션메뉴
    /**
     * Its image is chosen in setViews from two flags and in onResume and the refresh receivers
     * from the SNS flag alone.
     */
    private ImageView alarm;//앞에서 보여주는 알람화면용 이미지
    /**
     * Overlay opened with btn_option by the option icon; tapping the overlay itself hides both,
     * and any page scroll hides them too.
     */
    private View layoutOption;

    //설명 layout
    private View layoutExplain1;
    /**
     * Only closes layoutExplain1, which the two explain buttons open.
     */
    private Button buttonCloseExplain;

    /**
     * Background holder whose drawable is picked in onResume from RESOURCES_ID by a stored index.
     */
    private RelativeLayout layoutBack;
    /**
     * Single option action whose label setButton sets per page; its click handler branches on the
     * current page (1 enters delete mode, 2 opens short-number settings).
     */
    private TextView btn_option;

    /**
     * Shown only when setButton runs on page 1; it deletes every call entry after a confirm
     * dialog.
     */
    private TextView btnAllDelete;
    /**
     * Shown at startup while the phone book init flag is set; closing it clears that flag, and
     * ShowExplain reuses it with a different image.
     */
    private View phoneExplainView;
    /**
     * Closes phoneExplainView and clears the stored init flag so setViews keeps it hidden on the
     * next start.
     */
    private ImageButton buttonExplainClose;
    private ImageView imageViewExplain;
    private ImageView imageViewExplainEmpty;

    /**
     * Fetches the user's own card detail and opens the share screen with it; needs network and a
     * server that is not marked busy.
     */
    private ImageView btnShare;
    /**
     * Visibility is driven by the page listener: visible on page 0, gone on every other page.
     */
    private View layoutShare;

    /**
     * Card code from the launching intent, taken from the "bc_code" extra or the link's "key"
     * query parameter, which wins when the intent carries a data URI.
     */
    private String userBcardcode;
    /**
     * Card type from the "bc_type" extra or the link's "type" query parameter; onResume chooses
     * how to treat the code from this value.
     */
    private String userBcardtype;

    private RelativeLayout layout_floating_bg;

    /*
    GCM 관련
     */
    private String regid;

    /**
     * The "Current_User" prefs, read in init and re-read on every onResume so values changed on
     * other screens are picked up.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read with an empty-string default, like mName and mSImage; all three are passed as extras
     * when the review button opens NewUserInfoActivity.
     */
    private String spec_id;//파핑번호 아이디
    private String mName;//유저 이름
    private String mSImage;//유저 소셜 이미지
    private boolean isLogin;//로그인되어있는지 여부

    private static final int TIME_OUT = 10000;
    /**
     * Created in init, which runs before setListener attaches any handler that calls
     * getNetworkState, so it is set before first use.
     */
    private Network network;

    //하단 탭 아이콘
    private final int[] TapIcons = {
            R.drawable.store_tab,
            R.drawable.call_log_tab, R.drawable.dialogue_tab, R.drawable.money_tab, R.drawable.option_tab};

    //다른 화면에서 왔을경우 true이다.
    private boolean isFromMain = false;
    /*
    progress dialog
     */
    private WindmillProgressDialog dialog;

    /*
    위치 정보 최소 시간, 거리 정보
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 100000;
    private static final long MIN_TIME_BW_UPDATES = 600000000L;

    /*
    위치 정보 관련
     */
    private LocationManager manager = null;
    private MyLocationListener listener = null;

    //친구번호 sync 완료 여부
    private boolean isDone = true;
    /**
     * Created in init; used for the ad id fetch, the network-denied popup and the Base64 decoding
     * of card codes in onResume.
     */
    private Functions functions;
    //핸들러
    private static final int DAUM_HANDLER_OK = 1;
    private static final int DAUM_HANDLER_ERROR = 2;
    private static final int HANDLER_DELAY_CHECK = 3;
    private static final int HANDLER_NETWORK_TIME_ERROR = 4;

    /**
     * Static, so it holds across instances; set in init from the "server_busy" extra, and while
     * true getNetworkState returns false and network-dependent buttons show their offline
     * handling.
     */
    public static boolean isServerBusy = false;


    //이동해야 하는 화면 위치
    private int moveToPage;
    /**
     * Set by onSimpleCheckNoDialogTaskCallback: true unless the server answered "1".
     */
    private boolean showPRDialog = false;
    private boolean fromCalling = false;
    /**
     * mLat and mLon are written only by MyLocationListener, as decimal strings.
     */
    private String mLat;
    private String mLon;

    /*
sync receiver
 */
    private IntentServiceResultReceiver mReceiver;
    /**
     * Push payload from the "push_bundle" extra; onCreate builds a class name from its "activity"
     * and "directory" entries and forwards the bundle there.
     */
    private Bundle bundle = null;
    /**
     * Set from the "straight_call" extra; when true, onResume moves the pager to page 2.
     */
    private boolean isComeNoti = false;
    /**
     * Tracks whether the option overlay is open; the option icon toggles it and any page scroll
     * resets it to false.
     */
    private boolean isShowOption = false;
    private boolean categoryOpt = false;
    /**
     * True while the call list is in delete mode; set by btn_option on page 1, cleared by delete,
     * delete all and cancel, and read by the idle-page handler to show or hide layoutBottom.
     */
    private boolean isDelete = false;
    private boolean isWhiteList = false;

    //bcard new
    private boolean isBcardNew = false;
    /**
     * One-shot marker that the intent carries a card link; onResume resets it and clears the
     * intent data before acting, so a later resume does not send the join request again.
     */
    private boolean uriEnter;

    /**
     * Order matters: setContentView before setResource binds views, init reads the intent and
     * registers receivers before anything depends on them, setViews builds the pager only after
     * permission, and setListener attaches handlers and picks the first page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_book_list);//xml 셋팅
        //analytic data send
        Application application = (Application) getApplicationContext();
        application.sendScreenTracker(TAG);

        // Marks this screen as present; onBackPressed and onDestroy set it back to false.
        CheckActivity.setMyFavoriteCall(true);
        init();//변수 초기화
        setResource();
        // On denial only the permission dialog is shown and setViews does not run, so the pager
        // has no adapter and the adapter-guarded handlers skip their work.
        permissionChecker.checkMainPermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                setViews();//리소스등 변수에 초기화
            }

            @Override
            public void onDenied() {
                permissionChecker.showDialog();
            }
        });

        setListener();//리스너 셋팅

        //점수 알림 설정시 서비스 시작
        if (new SharedData(this).getPointNoti()) {
            setService();
        }
        // The unclaimed-points reminder, moved two days on at each visit
        new Functions(this).setAlarmManager();

        // The target class name is getPackageName(), directory and activity joined with nothing in
        // between, so directory must carry its own separators; an unknown name is only logged and
        // nothing is started.
        if (bundle != null) {
            String activity = bundle.getString("activity");
            String directory = bundle.getString("directory");
            if (!TextUtils.isEmpty(activity)) {
                try {
                    Class className = Class.forName(getPackageName() + directory + activity);
                    Intent intent = new Intent(this, className);
                    intent.putExtra("push_bundle", bundle);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        Log.d(TAG, "fcm token exists :::::: " + !TextUtils.isEmpty(new SharedData(this).getFcmToken()));
        // Runs on every creation, so the token and device data are sent to the server each time
        // the activity is created.
        registerInBackground();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both blocks run when the intent has a data URI; the second one overwrites the extras
        // read here with the link's "key" and "type" parameters and forces uriEnter to true.
        if (getIntent().getData() != null) {
            Log.d(TAG, "uri data :::: " + getIntent().getData().toString());
            uriEnter = getIntent().getBooleanExtra("uriEnter", false);
            userBcardcode = getIntent().getStringExtra("bc_code");
            userBcardtype = getIntent().getStringExtra("bc_type");
        }

        if (getIntent().getData() != null) {
            Uri uriData = getIntent().getData();
            userBcardcode = uriData.getQueryParameter("key");
            userBcardtype = uriData.getQueryParameter("type");
            uriEnter = true;
            Log.d(TAG, "user bc code ::::::: " + userBcardcode);
        }

        // Set again because the screen can be resumed after onBackPressed or onDestroy of another
        // instance cleared the flag.
        CheckActivity.setMyFavoriteCall(true);
        //badge 설정
        Badge.setBadge(this, 0);
        new SharedData(this).setBadgeCount(0);//푸시 카운트 초기화
        DisplayMetrics displaysmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysmetrics);

        // Reloaded here because settings or login screens may have changed these values while this
        // screen was paused.
        sharedPreferences = getSharedPreferences("Current_User", 0);
        spec_id = sharedPreferences.getString("spec_id", "");

        mName = sharedPreferences.getString("user_name", "");

        mSImage = sharedPreferences.getString("profile", "");

        isLogin = sharedPreferences.getBoolean("isLogin", false);

        // The "point" flag picks the money icon; buttonPoint's click handler clears it, so the
        // plain icon returns on the next resume.
        if (sharedPreferences.getBoolean("point", false)) {
            buttonPoint.setBackgroundResource(R.drawable.img_color_money_new);
        } else {
            buttonPoint.setBackgroundResource(R.drawable.img_color_money);
        }

        if (new SharedData(this).getPushSNSNewICon()) {
            buttonReview.setBackgroundResource(R.drawable.img_color_review_new);
        } else {
            buttonReview.setBackgroundResource(R.drawable.img_color_review);
        }

        // The progress dialog is created once and reused on later resumes.
        if (dialog == null) {
            dialog = new WindmillProgressDialog(this);
        }

        // Applied only when an index was saved and the pager is bound; 0 to 8 selects that
        // RESOURCES_ID entry, anything else falls back to entry 0, so a stored 12 or -1 gives
        // bg_call_0.
        if (sharedPreferences.contains("back_ground_resource_url") && viewPager != null) {
            //background resource
            int pos = sharedPreferences.getInt("back_ground_resource_url", 0);
            if (pos > -1 && pos < 9) {
                layoutBack.setBackgroundResource(RESOURCES_ID[pos]);
            } else {
                layoutBack.setBackgroundResource(RESOURCES_ID[0]);
            }
        }

        // Rechecked on each resume; the table counts below open the database and start syncs only
        // when permission is granted.
        permissionChecker.checkMainPermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MyFavoriteCallDialogActivity.this);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // An empty store_list_book table starts StoreNetworkService to fill it.
                    int storeCount = (int) DatabaseUtils.queryNumEntries(db, "store_list_book");
                    if (storeCount < 1) {
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, MyFavoriteCallDialogActivity.this, StoreNetworkService.class);
                        startService(intent);
                    }

                    // An empty my_friend_book table starts MainCallCheckService with mReceiver, so
                    // the service's result codes arrive in onReceiveResult.
                    int numFriends = (int) DatabaseUtils.queryNumEntries(db, "my_friend_book");
                    Log.d(TAG, "numFriends ::::: " + numFriends);
                    if (numFriends < 1) {
                            Intent intent = new Intent(
                                    Intent.ACTION_SYNC, null,
                                    MyFavoriteCallDialogActivity.this,
                                    MainCallCheckService.class);
                            intent.putExtra("receiver", mReceiver);
                            startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //make call log
                if (!new SharedData(MyFavoriteCallDialogActivity.this).getCallLogSetting()) {
                    Intent intent = new Intent(Intent.ACTION_SYNC, null, MyFavoriteCallDialogActivity.this, InitMakeCallLogService.class);
                    startService(intent);
                }


                // While the tip flag is set the server is asked again; the answer in
                // onSimpleCheckNoDialogTaskCallback can clear the flag, which stops these repeats.
                if (new SharedData(MyFavoriteCallDialogActivity.this).getTipDialogShow()) {
                    new SimpleCheckNoDialogTask(MyFavoriteCallDialogActivity.this).makeRequest(new WebService().CHECKER_EDIT_FOLLOW(new SharedData(MyFavoriteCallDialogActivity.this).getSpecID()));
                }
            }

            @Override
            public void onDenied() {
                permissionChecker.showDialog();
            }
        });


        // One-shot request: the flag is cleared before switching to page 2 so later resumes keep
        // the user's page.
        if (new SharedData(this).getGotoPointList()) {
            new SharedData(this).setGotoPointList(false);
            viewPager.setCurrentItem(2);
        }

        // The following block checks the same flag, so a notification launch briefly selects the
        // stored main display and then ends on page 2 whatever that value is.
        if (isComeNoti) {
            viewPager.setCurrentItem(new SharedData(MyFavoriteCallDialogActivity.this).getMainDisplay());
            if (new SharedData(MyFavoriteCallDialogActivity.this).getMainDisplay() == 0) {
                layoutShare.setVisibility(View.GONE);
            } else {
                layoutShare.setVisibility(View.GONE);
            }
        }

        if (isComeNoti) {
            viewPager.setCurrentItem(2);
        }
        // Here only the SNS flag decides the bell image, while setViews also shows the "new" image
        // when the pangpang check flag is set.
        if (new SharedData(this).getPushSNSNewICon()) {

            alarm.setImageResource(R.drawable.img_main_alarm_new);
        } else {

            alarm.setImageResource(R.drawable.img_main_alarm);
        }

        //top title change
        setTitie();

        // Flag and intent data are cleared first, so a receiver that calls onResume again cannot
        // replay the link.
        if (uriEnter) {
            uriEnter = false;
            getIntent().setData(null);
            Log.d(TAG, "uri type :::: " + userBcardtype + " ::::::: uri code ::::: " + userBcardcode);
            // When the type is empty or differs from the literal compared here, a non-empty code
            // is Base64-decoded and sent with 0 as the last argument; otherwise the raw code is
            // used.
            if (TextUtils.isEmpty(userBcardtype) || !userBcardtype.equalsIgnoreCase("kakao")) {
                if (!TextUtils.isEmpty(userBcardcode)) {
                    String b_seq = functions.getBase64Decode(userBcardcode);
                    Log.d(TAG, "bc seq " + b_seq);
                    new BCardShareJoinTask(this).makeRequest(new WebService().BCARD_SHARE_JOIN(new SharedData(this).getSpecID(), new SharedData(this).getBcardCode(), b_seq, new SharedData(this).getBcardLive(), 0));
                }
            } else {
                if (!TextUtils.isEmpty(userBcardcode)) {
                    // Trimmed and compared case-insensitively with the user's own card code; a
                    // match opens the user's own detail page directly, any other code is sent to
                    // the server with 1 as the last argument.
                    if (userBcardcode.trim().equalsIgnoreCase(new SharedData(this).getBcardCode())) {
                        openBcardDetailPage(new SharedData(this).getSpecID(), userBcardcode.trim());
                    } else {
                        new BCardShareJoinTask(this).makeRequest(new WebService().BCARD_SHARE_JOIN(new SharedData(this).getSpecID(), new SharedData(this).getBcardCode(), userBcardcode, new SharedData(this).getBcardLive(), 1));
                    }
                }
            }
        }

        if (new SharedData(this).getMainDisplay() == 0 && viewPager.getCurrentItem()==0) {
            layoutShare.setVisibility(View.GONE);
        } else {
            layoutShare.setVisibility(View.GONE);
        }

        // One-shot jump to page 2, cleared after use so only the first resume after the flag is
        // set moves the pager.
        if (new SharedData(this).getPointDialView()){
            viewPager.setCurrentItem(2);
            new SharedData(this).setPointDialView(false);
        }

        Log.d(TAG, "view main display " + new SharedData(this).getMainDisplay() + "  :::::: current :::: " + viewPager.getCurrentItem() + "  layout visible " + layoutShare.getVisibility());
    }

    /**
     * Pending requests tagged "SimpleCheckNoDialogTask" are cancelled so a tip-check answer does
     * not arrive while the screen is hidden, and the shared request cache is cleared; the
     * transition call sets the exit animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);

        Application.getInstance().getRequestQueue().cancelAll("SimpleCheckNoDialogTask");
        Application.getInstance().getRequestQueue().getCache().clear();
        manager = null;
    }

    /**
     * Unregisters exactly the seven receivers registered in init; a receiver added there needs a
     * matching line here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCallPoint);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFriendBookInit);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(push);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(call_popup);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(qna_new);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pangpang_new);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver);
        Application.getInstance().getRequestQueue().getCache().clear();
        CheckActivity.setMyFavoriteCall(false);
    }

    /**
     * isDone is false while mFriendBookInit has last reported an unfinished phone book sync; back
     * then only shows a notice and the activity stays until a broadcast sets it true again.
     */
    @Override
    public void onBackPressed() {
        if (isDone) {
            CheckActivity.setMyFavoriteCall(false);
            finish();
        } else {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
            alt_bld.setMessage(getString(R.string.word41)).setCancelable(
                    false).setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Action for 'Yes' Button
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = alt_bld.create();
            alert.show();

        }
    }

    /**
     * Table creation needs storage permission; on denial nothing is created and startup continues
     * with whatever tables already exist.
     */
    private void init() {
        permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MyFavoriteCallDialogActivity.this).getHelper();
                    SQLiteDatabase db = helper.getWritableDatabase();
                    helper.CreateSafeDeny(db);
                    helper.CreatePhoneSafeSpamLog(db);
                    helper.CreateStoreTBL(db);
                    helper.CreateShareTBL(db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {

            }
        });
        sharedPreferences = getSharedPreferences("Current_User", 0);
        spec_id = sharedPreferences.getString("spec_id", "");

        mName = sharedPreferences.getString("user_name", "");
        mSImage = sharedPreferences.getString("profile", "");

        isLogin = sharedPreferences.getBoolean("isLogin", false);

        network = new Network(this);
        functions = new Functions(this);
        // With GMS enabled the device subscribes to one fixed topic and to one topic each built
        // from the stored country seq and language, every name ending in "_benepit".
        if (Constant.Config.ENABLE_GMS) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/300_benepit");
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + new SharedData(this).getCountrySeq() + "_benepit");
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + new SharedData(this).getLanguage() + "_benepit");
        }

        // Each action name here maps to one receiver field; "new_push", "qna_new" and
        // "pangpang_new" all rerun onResume to refresh icons and pending links.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCallPoint, new IntentFilter("from_friend_call"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mFriendBookInit, new IntentFilter("phonebook_sync"));
        LocalBroadcastManager.getInstance(this).registerReceiver(push, new IntentFilter("new_push"));
        LocalBroadcastManager.getInstance(this).registerReceiver(call_popup, new IntentFilter("call_popup"));
        LocalBroadcastManager.getInstance(this).registerReceiver(qna_new, new IntentFilter("qna_new"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pangpang_new, new IntentFilter("pangpang_new"));
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, new IntentFilter("Lanuage_change"));

        // moveToPage defaults to -1, meaning no forced page; setListener checks it before any
        // other start-page rule.
        if (getIntent() != null) {
            isFromMain = getIntent().getBooleanExtra("fromMain", false);
            moveToPage = getIntent().getIntExtra("moveToPos", -1);
            bundle = getIntent().getBundleExtra("push_bundle");
            isComeNoti = getIntent().getBooleanExtra("straight_call", false);
            uriEnter = getIntent().getBooleanExtra("uriEnter", false);
            userBcardcode = getIntent().getStringExtra("bc_code");
            userBcardtype = getIntent().getStringExtra("bc_type");
            isServerBusy = getIntent().getBooleanExtra("server_busy", false);
        }

        // Link query parameters override the "bc_code" and "bc_type" extras read just above and
        // set uriEnter, which onResume then consumes.
        if (getIntent().getData() != null) {
            Uri uriData = getIntent().getData();
            userBcardcode = uriData.getQueryParameter("key");
            userBcardtype = uriData.getQueryParameter("type");
            uriEnter = true;
            Log.d(TAG, "user bc code ::::::: " + userBcardcode);
        }

        //sync 설정
        mReceiver = new IntentServiceResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // The ad id is fetched only when none is stored yet and getNetworkState allows it;
        // otherwise the stored id is only logged.
        if (TextUtils.isEmpty(new SharedData(this).getGoogleAdId())) {
            if (getNetworkState()) {
                functions.getGoogleAdId();
            }
        } else {
            Log.d(TAG, "google app ad id ::::: " + new SharedData(this).getGoogleAdId());
        }
    }

    /**
     * Starts NotificationService; onCreate calls it only while the point notification setting is
     * on.
     */
    private void setService() {//service on
        Intent intent = new Intent(this, NotificationService.class);
        startService(intent);
    }

    //xml 셋팅
    private void setResource() {//xml resource setting
        // Must run after setContentView and before setListener, onResume and setViews, which all
        // dereference these views without null checks.
        explain = (Button) findViewById(R.id.explain);
        buttonExplain = (Button) findViewById(R.id.button_explain);
        buttonReview = (Button) findViewById(R.id.button_review);
        buttonPoint = (Button) findViewById(R.id.button_point);
        buttonClose = (Button) findViewById(R.id.button_cancel);
        buttonNavigation = (Button) findViewById(R.id.button_navigation);

        layoutExplain1 = findViewById(R.id.layout_explain_view1);
        // The explain panel starts hidden; only buttonExplain or explain make it visible.
        layoutExplain1.setVisibility(View.GONE);
        buttonCloseExplain = (Button) findViewById(R.id.button_close_explain);

        imageViewExplainEmpty = (ImageView) findViewById(R.id.imageView_explain_empty);


        //viewpager 관련
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);//관련 tab


        title = (TextView) findViewById(R.id.title);
        setting = (ImageView) findViewById(R.id.setting);
        search = (ImageView) findViewById(R.id.search);
        option = (ImageView) findViewById(R.id.option);
        alarm = (ImageView) findViewById(R.id.alarm);

        appbar = (AppBarLayout) findViewById(R.id.appbar);//앱바 레이아웃
        layoutCollspaing = (RelativeLayout) findViewById(R.id.layout_collspaing);//점수, 친구 레이아웃

        layoutBack = (RelativeLayout) findViewById(R.id.layout_back);

        phoneExplainView = findViewById(R.id.explain_phone);
        buttonExplainClose = (ImageButton) findViewById(R.id.imageButton_close);
        imageViewExplain = (ImageView) findViewById(R.id.imageView_explain);
        btn_option = (TextView) findViewById(R.id.btn_option);
        btnAllDelete = (TextView) findViewById(R.id.btn_all_delete);
        moveTop = (ImageView) findViewById(R.id.move_top);
        layoutBottom = (View) findViewById(R.id.layout_bottom);
        callDeleteCancel = (TextView) findViewById(R.id.btn_call_delete_cancel);
        callDelete = (TextView) findViewById(R.id.btn_call_delete);
        layoutOption = (View) findViewById(R.id.layout_option);
        layoutShare = (View) findViewById(R.id.layout_share);
        btnShare = (ImageView) findViewById(R.id.btn_share);
    }

    /**
     * The tab strip is bound after setupViewPager because it builds its tabs from the adapter's
     * custom tab views.
     */
    private void setViews() {
        //set viewpager
        setupViewPager(viewPager);//화면 셋팅
        tabLayout.setViewPager(viewPager);

        if (new SharedData(this).getPhoneBookInit()) {
            phoneExplainView.setVisibility(View.VISIBLE);
        } else {
            phoneExplainView.setVisibility(View.GONE);
        }

        // This choice is immediately replaced by the stored main display below, so the final page
        // comes from getMainDisplay.
        if (!sharedPreferences.getBoolean("is_store_main", true)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(2);
        }

        viewPager.setCurrentItem(new SharedData(this).getMainDisplay());
        if (new SharedData(this).getMainDisplay() == 0) {
            layoutShare.setVisibility(View.GONE);
        } else {
            layoutShare.setVisibility(View.GONE);
        }

        //SNS 알림을 새로운것이 없으면 종 이미지를 바꾸어준다.
        if (!new SharedData(MyFavoriteCallDialogActivity.this).getPushSNSNewICon()
                && !new SharedData(MyFavoriteCallDialogActivity.this).isPangPangCheck()) {
            // The plain bell appears only when both the SNS flag and the pangpang check flag are
            // off; either one set shows the "new" bell.
            alarm.setImageResource(R.drawable.img_main_alarm);
        } else {
            alarm.setImageResource(R.drawable.img_main_alarm_new);
        }

        // The update flag picks the "new" or plain settings icon.
        if (new SharedData(this).getUpdateNew()) {
            setting.setImageResource(R.drawable.img_setting_new);
        } else {
            setting.setImageResource(R.drawable.img_setting);
        }
    }

    private void setListener() {
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the explain panel only if it is hidden; closing goes through buttonCloseExplain.
        buttonExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutExplain1.getVisibility() == View.GONE) {
                    layoutExplain1.setVisibility(View.VISIBLE);
                }
            }
        });

        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutExplain1.getVisibility() == View.GONE) {
                    layoutExplain1.setVisibility(View.VISIBLE);
                }
            }
        });

        buttonExplainClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneExplainView.getVisibility() == View.VISIBLE) {
                    phoneExplainView.setVisibility(View.GONE);
                    new SharedData(MyFavoriteCallDialogActivity.this).setPhoneBookInit(false);
                }
            }
        });

        buttonCloseExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutExplain1.setVisibility(View.GONE);
            }
        });

        buttonReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network, or while the server is marked busy, a no-internet dialog is
                // shown instead of leaving the screen.
                if (getNetworkState()) {
                    Intent intent = new Intent(MyFavoriteCallDialogActivity.this, NewUserInfoActivity.class);
                    intent.putExtra("spec_id", spec_id);
                    intent.putExtra("user_name", mName);
                    intent.putExtra("user_profile", mSImage);
                    startActivity(intent);
                } else {
                    MainNoInternetDialog dialog = new MainNoInternetDialog(MyFavoriteCallDialogActivity.this);
                    dialog.show();
                }

            }
        });

        buttonPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored "point" flag before opening the point screen, so the money
                // icon and the tab-4 badge revert on the next refresh; CLEAR_TOP with SINGLE_TOP
                // reuses an existing point screen on the stack.
                if (getNetworkState()) {
                    //point 화면 관련 이동
                    if (sharedPreferences == null)
                        sharedPreferences = new SharedData(MyFavoriteCallDialogActivity.this).getShared();

                    sharedPreferences .edit().putBoolean("point", false).apply();
                    Intent intent = new Intent(MyFavoriteCallDialogActivity.this, PointMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    MainNoInternetDialog dialog = new MainNoInternetDialog(MyFavoriteCallDialogActivity.this);
                    dialog.show();
                }
            }
        });

        buttonNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        /*
         tab 관련 리스너설정
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs many times during every swipe and always closes the option overlay; position is
            // the leftmost visible page, so the share and explain controls stay shown while page 0
            // is still partly on screen.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                btn_option.setVisibility(View.GONE);
                layoutOption.setVisibility(View.GONE);
                isShowOption = false;
                if (position == 0) {
                    buttonExplain.setVisibility(View.VISIBLE);
                    layoutShare.setVisibility(View.VISIBLE);
                } else {
                    buttonExplain.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    buttonExplain.setVisibility(View.VISIBLE);
                    layoutShare.setVisibility(View.VISIBLE);
                } else {
                    buttonExplain.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.GONE);
                }
                hideSoftKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Page-dependent UI is settled only once scrolling stops, so title, explain,
                // share, moveTop and the delete bar never flicker mid-swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setTitie();
                    if (viewPager.getCurrentItem() == 0) {

                        explain.setVisibility(View.VISIBLE);
                        layoutShare.setVisibility(View.VISIBLE);
                    } else {
                        explain.setVisibility(View.GONE);
                        layoutShare.setVisibility(View.GONE);
                    }

                    // moveTop takes the fragment's visibility only when the page-2 item is a
                    // NewMyCallListFromDBFragment; on every other page it is hidden.
                    if (viewPager.getCurrentItem() == 2) {
                        Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                        if (f instanceof NewMyCallListFromDBFragment) {
                            int visible = ((NewMyCallListFromDBFragment) f).isBtnVisible();
                            moveTop.setVisibility(visible);
                        }
                    } else {
                        moveTop.setVisibility(View.GONE);
                    }

                    // The delete bar is bound to page 1: leaving that page hides it even though
                    // isDelete keeps its value, and returning shows it again.
                    if (viewPager.getCurrentItem() == 1) {
                        if (isDelete) {
                            layoutBottom.setVisibility(View.VISIBLE);
                        } else {
                            layoutBottom.setVisibility(View.GONE);
                        }
                    } else {
                        layoutBottom.setVisibility(View.GONE);
                    }
                }
            }
        });

        /*
        화면 이동해야 할 상황일경우 이동
         */
        if (moveToPage != -1) {
            // Start page precedence: an explicit moveToPos extra, then the one-shot point-list
            // flag (cleared, page 2), then page 1 when is_store_main is false, otherwise the
            // stored main display.
            viewPager.setCurrentItem(moveToPage);
        } else if (new SharedData(this).getGotoPointList()) {
            new SharedData(this).setGotoPointList(false);
            viewPager.setCurrentItem(2);

            if (new SharedData(this).getTNKDialog()) {
            }
        } else {
            if (!sharedPreferences.getBoolean("is_store_main", true)) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(new SharedData(this).getMainDisplay());
                if (new SharedData(this).getMainDisplay() == 0) {
                    layoutShare.setVisibility(View.GONE);
                }
            }
        }

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFavoriteCallDialogActivity.this, MainSettingActivity.class);
                startActivity(intent);
            }
        });

        // setButton runs first so the label matches the current page; the overlay opens only when
        // the pager has an adapter and the page is below 4, so page 4 never shows it, and a second
        // tap closes it.
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButton();
                if (!isShowOption) {
                    if (viewPager != null && adapter != null && viewPager.getCurrentItem() < 4) {
                        layoutOption.setVisibility(View.VISIBLE);
                        btn_option.setVisibility(View.VISIBLE);
                        isShowOption = true;
                    }
                } else {
                    layoutOption.setVisibility(View.GONE);
                    btn_option.setVisibility(View.GONE);
                    isShowOption = false;
                }
            }
        });

        // The SNS screen needs network; otherwise the shared network-denied popup is shown.
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNetworkState()) {
                    Intent intent = new Intent(MyFavoriteCallDialogActivity.this, UserSNSContainActivity.class);
                    startActivity(intent);
                } else {
                    functions.networkDenyPopup();
                }
            }
        });

        // Page 1 enters delete mode on the call-list fragment, shows the bottom bar and passes its
        // measured height as bottom spacing; page 2 opens short-number settings; other pages only
        // close the overlay.
        btn_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    switch (viewPager.getCurrentItem()) {
                        case 1:
                            if (viewPager != null && adapter != null) {
                                Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                                if (f instanceof NewMyCallListFromDBFragment) {
                                    isDelete = true;
                                    ((NewMyCallListFromDBFragment) f).changeViewDelete(true);
                                    layoutBottom.setVisibility(View.VISIBLE);
                                    ((NewMyCallListFromDBFragment) f).setRecyclerViewBottom(layoutBottom.getMeasuredHeight());
                                }
                            }
                            break;
                        case 2:
                            Intent intent = new Intent(MyFavoriteCallDialogActivity.this, PhoneShortNumSettingActivity.class);
                            startActivity(intent);
                            break;
                    }
                }

                layoutOption.setVisibility(View.GONE);
            }
        });

        // After confirmation every call entry is deleted through the fragment on the current page,
        // the overlay and delete bar are hidden, and delete mode and its bottom spacing are reset.
        btnAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyFavoriteCallDialogActivity.this);
                builder.setMessage(getString(R.string.word42));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (viewPager != null && adapter != null) {
                            Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                            if (f instanceof NewMyCallListFromDBFragment) {
                                layoutOption.setVisibility(View.GONE);
                                btn_option.setVisibility(View.GONE);
                                layoutBottom.setVisibility(View.GONE);
                                ((NewMyCallListFromDBFragment) f).deleteAllFunc();
                                ((NewMyCallListFromDBFragment) f).setRecyclerViewBottom(0);
                                isDelete = false;
                            }
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dia = builder.create();
                dia.show();
            }
        });


        // Scrolls to the top only when the current page is 2 and holds a
        // NewMyCallListFromDBFragment.
        moveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 2) {
                    Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                    if (f instanceof NewMyCallListFromDBFragment) {
                        ((NewMyCallListFromDBFragment) f).scrollTop();
                    }
                }
            }
        });

        // Same reset sequence as delete all, but deleteFunc removes only the entries selected in
        // delete mode.
        callDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyFavoriteCallDialogActivity.this);
                builder.setMessage(getString(R.string.word43));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (viewPager != null && adapter != null) {
                            Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                            if (f instanceof NewMyCallListFromDBFragment) {
                                layoutOption.setVisibility(View.GONE);
                                btn_option.setVisibility(View.GONE);
                                layoutBottom.setVisibility(View.GONE);
                                ((NewMyCallListFromDBFragment) f).deleteFunc();
                                ((NewMyCallListFromDBFragment) f).setRecyclerViewBottom(0);
                                isDelete = false;
                            }
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Leaves delete mode without deleting: the list returns to normal view, the bars hide and
        // the bottom spacing returns to 0.
        callDeleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment f = ((ViewPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
                if (f instanceof NewMyCallListFromDBFragment) {
                    ((NewMyCallListFromDBFragment) f).changeViewDelete(false);
                    layoutOption.setVisibility(View.GONE);
                    btn_option.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    ((NewMyCallListFromDBFragment) f).setRecyclerViewBottom(0);
                    isDelete = false;
                }
            }
        });

        // Tapping the dimmed overlay area closes the option menu.
        layoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_option.setVisibility(View.GONE);
                layoutOption.setVisibility(View.GONE);
            }
        });


        // Requests the user's own card detail with spec id, card code and language; the answer
        // arrives in onBCardDetailTaskCallback, which opens the share screen.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getNetworkState()) {
                    new BCardDetailTask(MyFavoriteCallDialogActivity.this).makeRequest(new WebService().BCARD_DETAIL(new SharedData(MyFavoriteCallDialogActivity.this).getSpecID(), new SharedData(MyFavoriteCallDialogActivity.this).getBcardCode(), new SharedData(MyFavoriteCallDialogActivity.this).getLanguage()));
                } else {
                    functions.networkDenyPopup();
                }
            }
        });
    }

    /**
     * Does nothing when no view holds focus, since the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The order of addFrag calls fixes page indices 0 to 4 that every switch in this activity
     * relies on, and tabsList entry i supplies the icon for tab i; an offscreen limit of 5 covers
     * all five pages, so none is destroyed while swiping.
     */
    private void setupViewPager(ViewPager viewPager) {
        ArrayList<ViewPagerNew> tabsList = new ArrayList<>();
        tabsList.add(new ViewPagerNew(TapIcons[0], 0, 0));//bcard
        tabsList.add(new ViewPagerNew(TapIcons[1], 0, 1));//friend call log
        tabsList.add(new ViewPagerNew(TapIcons[2], 0, 2));//phone dialog
        tabsList.add(new ViewPagerNew(TapIcons[3], 0, 3));//main news
        tabsList.add(new ViewPagerNew(TapIcons[4], 1, 4));//setting
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabsList);
        adapter.addFrag(BCardMainFragment.newInstance(), "bcardList");
        adapter.addFrag(new NewMyCallListFromDBFragment(), "myCallList");
        adapter.addFrag(new NewPhoneDialFragment(), "phoneDialog");
        adapter.addFrag(new MainNewsFragment(), "main_news");
        adapter.addFrag(new CallBookOptionFragment(), "callOption");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Shown when a sync fragment reports it finished; the text is the string resource with a
     * leading space.
     */
    @Override
    public void onFinishedToast() {
        Toast.makeText(this, " " + getString(R.string.word44), Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes the adapter so the tab views, and the badges set in getCustomTabView, can be
     * redrawn.
     */
    @Override
    public void onCheckerNewIcon() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the phone explain overlay with the reward-point image, and only when the overlay is
     * not already visible.
     */
    @Override
    public void ShowExplain() {
        if (phoneExplainView.getVisibility() == View.GONE) {
            imageViewExplain.setImageResource(R.drawable.img_reward_point_explain);
            phoneExplainView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a "1" answer clears the tip flag; an empty result or any other value keeps the flag
     * set, so onResume asks again; for example "0" leaves both showPRDialog and the stored flag
     * true.
     */
    @Override
    public void onSimpleCheckNoDialogTaskCallback(String result) {
        if (TextUtils.isEmpty(result)) {
            showPRDialog = true;
            new SharedData(this).setTipDialogShow(true);
        } else {
            if (result.equalsIgnoreCase("1")) {
                showPRDialog = false;
                new SharedData(this).setTipDialogShow(false);
            } else {
                showPRDialog = true;
                new SharedData(this).setTipDialogShow(true);
            }
        }
    }

    /**
     * Codes 101 and 102 both stop PhoneNetworkService, 101 inside a try that logs failures; any
     * other code is ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 101:
                try {
                    Intent intent = new Intent(Intent.ACTION_SYNC, null, this, PhoneNetworkService.class);
                    stopService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 102:
                Intent intent = new Intent(Intent.ACTION_SYNC, null, this, PhoneNetworkService.class);
                stopService(intent);
                break;

        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly in place.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * The visible frame shrinks when the keyboard is up; for example, with density 3.0 the
     * threshold is 384 px, so a root bottom of 1920 and a frame bottom of 1200 give 720 and count
     * as shown.
     */
    private boolean isKeyboardShown(View rootView) {
    /* 128dp = 32dp * 4, minimum button height 32dp and generic 4 rows soft keyboard */
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;
        return isKeyboardShown;
    }


    /**
     * Runs off the main thread; when GMS is enabled the stored token is sent with the ad id, a
     * fresh random UUID on every call, country, language and country seq, and the registered flag
     * is set once the request is handed off, without waiting for a server reply.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                if (Constant.Config.ENABLE_GMS){
                    try {
                        regid = new SharedData(MyFavoriteCallDialogActivity.this).getFcmToken();
                        String uniqueID = UUID.randomUUID().toString();
                        Log.d(TAG, "regid exists ::::: " + !TextUtils.isEmpty(regid));
                        //서버에 보내기
                        new NoCallBackTask().makeRequest(new WebService().UPDATE_REG_ID(new SharedData(MyFavoriteCallDialogActivity.this).getSpecID(), regid, new SharedData(MyFavoriteCallDialogActivity.this).getGoogleAdId(), uniqueID, new SharedData(MyFavoriteCallDialogActivity.this).getCountryGlpn(), new SharedData(MyFavoriteCallDialogActivity.this).getCountryGlnm(), new SharedData(MyFavoriteCallDialogActivity.this).getLanguage(), new SharedData(MyFavoriteCallDialogActivity.this).getCountrySeq()));
                        new SharedData(MyFavoriteCallDialogActivity.this).setUserRegID(true);
                    } catch (Exception ex) {
                        msg = "Error :" + ex.getMessage();
                    }
                }

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }

    /**
     * On "from_friend_call" the review button icon is refreshed from the SNS flag.
     */
    private BroadcastReceiver mCallPoint = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            if (intent != null) {
                if (new SharedData(MyFavoriteCallDialogActivity.this).getPushSNSNewICon()) {
                    buttonReview.setBackgroundResource(R.drawable.img_color_review_new);
                } else {
                    buttonReview.setBackgroundResource(R.drawable.img_color_review);
                }
            }
        }
    };

    /**
     * A broadcast without the "isDone" extra counts as finished, so back navigation is allowed
     * again.
     */
    private BroadcastReceiver mFriendBookInit = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            if (intent != null) {
                isDone = intent.getBooleanExtra("isDone", true);
            }
        }
    };

    /**
     * 위도 경도 값을 저장한다.
     */
    private class MyLocationListener implements LocationListener {

        /**
         * Stores the latest fix as decimal strings in mLon and mLat.
         */
        @Override
        public void onLocationChanged(Location loc) {
            mLon = String.valueOf(loc.getLongitude());
            mLat = String.valueOf(loc.getLatitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Calls onResume directly, which reloads prefs and icons, rechecks table counts and replays
     * any pending card link.
     */
    private BroadcastReceiver push = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onResume();
            }

        }
    };

    /**
     * The point value is kept in a field because the popup image request returns later; only a
     * positive value triggers the request, and a second broadcast before the reply overwrites it.
     */
    private BroadcastReceiver call_popup = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                point = intent.getIntExtra("point", 0);
                if (point > 0) {
                    new CallPopupImageTask(MyFavoriteCallDialogActivity.this).makeRequest(new WebService().CALL_POPUP_IMAGE(new SharedData(MyFavoriteCallDialogActivity.this).getSpecID()));
                }
            }
        }
    };

    private BroadcastReceiver qna_new = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onResume();
            }
        }
    };

    private BroadcastReceiver pangpang_new = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onResume();
            }
        }
    };

    /**
     * Shared between call_popup and CallPopupImageTaskCallBack; holds the most recent broadcast's
     * value.
     */
    private int point;

    /**
     * Attaches the stored point value to the popup model before showing the dialog.
     */
    @Override
    public void CallPopupImageTaskCallBack(PopupImageArray model) {
        model.setPoint(point);
        CallPointPopupDialog dialog = new CallPointPopupDialog(this, model);
        dialog.show();
    }

    @Override
    public void onCallPopupImageTaskCallBackError(boolean error) {

    }

    /**
     * Moves to page 4 once the adapter has pages, so a dialog closed before the pager is built
     * leaves the page alone.
     */
    @Override
    public void CallPointPopupDialogCallBack() {
        if (viewPager != null && adapter != null && adapter.getCount() > 0) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Starts a fresh instance of this screen with no animation so its texts are rebuilt; this
     * instance is not finished here.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(MyFavoriteCallDialogActivity.this, MyFavoriteCallDialogActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent1);
        }
    };

    /**
     * Maps each page to its title; the option icon is visible only on pages 1 and 2, and search
     * stays hidden on every page.
     */
    private void setTitie() {
        if (viewPager!=null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    title.setText(getString(R.string.myfavorite_screen1));
                    option.setVisibility(View.GONE);
                    search.setVisibility(View.GONE);
                    break;
                case 1:
                    title.setText(getString(R.string.myfavorite_screen3));
                    option.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    break;
                case 2:
                    title.setText(getString(R.string.myfavorite_screen4));
                    option.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    break;
                case 3:
                    title.setText(getString(R.string.point));
                    option.setVisibility(View.GONE);
                    search.setVisibility(View.GONE);
                    break;
                case 4:
                    title.setText(getString(R.string.myfavorite_screen5));
                    option.setVisibility(View.GONE);
                    search.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * On page 4 the option label keeps its previous text, but the option handler never opens the
     * overlay there.
     */
    private void setButton() {
        if (viewPager!=null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    btn_option.setText("");
                    btnAllDelete.setVisibility(View.GONE);
                    break;
                case 1:
                    btn_option.setText(getString(R.string.log_delete));
                    btnAllDelete.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btn_option.setText(getString(R.string.short_num));
                    btnAllDelete.setVisibility(View.GONE);
                    break;
                case 3:
                    btn_option.setText("");
                    btnAllDelete.setVisibility(View.GONE);
                    break;
                case 4:
                    btnAllDelete.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Passes results through to the superclass so fragments that started activities still receive
     * them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void moveTopBtnisVisible(int visible) {
        moveTop.setVisibility(visible);
    }

    /**
     * Selects page 0 first so this screen sits on the card tab when the detail screen closes;
     * CLEAR_TOP with SINGLE_TOP reuses an existing detail screen on the stack.
     */
    public void openBcardDetailPage(String spec_id, String bc_code) {
        viewPager.setCurrentItem(0);
        layoutShare.setVisibility(View.GONE);
        Intent intent = new Intent(this, BCardDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("spec_id", spec_id);
        intent.putExtra("bc_code", bc_code);
        startActivity(intent);
    }

    /**
     * Acts only on a positive success with both ids present: a live card opens the other user's
     * detail page; otherwise, when a name came back, a share dialog is built from the returned
     * fields with mode 4.
     */
    @Override
    public void onBCardShareJoinTaskCallback(int success, String user_spec_id, String user_bc_code, String user_name) {
        if (success > 0) {
            if (!TextUtils.isEmpty(user_spec_id) && !TextUtils.isEmpty(user_bc_code)) {
                if (new SharedData(this).getBcardLive()) {
                    openBcardDetailPage(user_spec_id, user_bc_code);
                } else if (!TextUtils.isEmpty(user_name)) {
                    BCardDetail detail = new BCardDetail();
                    detail.setBcardCode(user_bc_code);
                    detail.setSpecId(user_spec_id);
                    detail.setBName(user_name);
                    BCardShareDialog dialog = new BCardShareDialog(this, detail, 4);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onBCardShareJoinTaskbackError(boolean error) {

    }

    /**
     * Only a non-null detail opens the share screen; the success code is not checked, and the
     * result comes back under REQUSET_TRANSFER.
     */
    @Override
    public void onBCardDetailTaskCallback(BCardDetail data, int success) {
        if (data != null) {
            Intent intent = new Intent(this, BCardShareActivity.class);
            intent.putExtra("data", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, REQUSET_TRANSFER);
        }
    }

    @Override
    public void onBCardDetailTaskCallbackError(boolean error) {

    }

    /**
     * The flag is stored only when the adapter exists, so a call before the pager is built is
     * dropped and the tab-0 badge stays hidden.
     */
    @Override
    public void onSyncTab(boolean value) {
        if (adapter != null) {
            isBcardNew = value;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps fragments and their tags in insertion order and supplies custom tab views with badges
     * to PagerSlidingTabStrip.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        /**
         * Parallel lists filled together by addFrag; the tags are stored but getPageTitle never
         * returns them.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        ArrayList<ViewPagerNew> tabs;

        public ViewPagerAdapter(FragmentManager manager, ArrayList<ViewPagerNew> tabs) {
            super(manager);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the handlers that call getItem act on the same
            // fragment objects that setupViewPager created.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Null because each tab shows only an icon from getCustomTabView.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        /**
         * Each tab gets its icon from the matching tabs entry; tab 4 shows an "N" badge while the
         * "point" pref is set, tab 0 while isBcardNew is true, and all others never show one.
         */
        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_layout, parent, false);
            ImageView tabTitle = (ImageView) tabLayout.findViewById(R.id.tab_title);
            TextView badge = (TextView) tabLayout.findViewById(R.id.badge);

            ViewPagerNew tab = tabs.get(position);
            tabTitle.setImageResource(tab.mId);

            if (position == 4) {
                if (new SharedData(MyFavoriteCallDialogActivity.this).getShared().getBoolean("point", false)) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText("N");
                } else
                    badge.setVisibility(View.GONE);
            } else if (position == 0) {
                if (isBcardNew) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText("N");
                } else {
                    badge.setVisibility(View.GONE);
                }
            } else {
                badge.setVisibility(View.GONE);
            }

            return tabLayout;
        }

        /**
         * Selecting a tab hides its badge until the tab views are rebuilt.
         */
        @Override
        public void tabSelected(View tab) {
            ((TextView) tab.findViewById(R.id.badge)).setVisibility(View.GONE);
            ((ImageView) tab.findViewById(R.id.tab_title)).setSelected(true);
        }

        @Override
        public void tabUnselected(View tab) {
            ((ImageView) tab.findViewById(R.id.tab_title)).setSelected(false);
        }
    }

    /**
     * setIntent makes the new intent the one onResume reads next; the link's "key" and "type"
     * parameters are stored and uriEnter set so that onResume sends the join request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getData() != null) {
            Uri uriData = intent.getData();
            Log.d(TAG, "uri data :::: " + intent.getData().toString());
            userBcardcode = uriData.getQueryParameter("key");
            userBcardtype = uriData.getQueryParameter("type");
            uriEnter = true;
            Log.d(TAG, "user bc code ::::::: " + userBcardcode);
        }

        if (getIntent().getData() != null) {
            Uri uriData = getIntent().getData();
            userBcardcode = uriData.getQueryParameter("key");
            userBcardtype = uriData.getQueryParameter("type");
            uriEnter = true;
            Log.d(TAG, "user bc code ::::::: " + userBcardcode);
        }
    }

    /**
     * True only when the device is connected and the server is not marked busy.
     */
    public boolean getNetworkState() {
        return network.isConnected() && !isServerBusy;
    }

    /**
     * Page 3 holds MainNewsFragment in the order set by setupViewPager.
     */
    public void moveMainNewsFragment(){
        viewPager.setCurrentItem(3);
    }
}
