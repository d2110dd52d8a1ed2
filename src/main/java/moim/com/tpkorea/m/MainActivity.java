/*
 * Runs the launch screen that decides where the user goes next. onCreate records any deep-link key
 * and type, any push bundle and the display width, then either hands off to the permission guide
 * or calls init. init waits for the phone permission and a stored spec ID before a version check
 * that a 15-second timeout message guards. The version callback compares versions, may show the
 * update dialog or refresh banners, and checks the device on a background thread, which can
 * trigger a one-time phone-book upgrade and BCard code request. The timeout, the database step and
 * the final start all pass through one main-thread Handler, which opens the favorite-call screen.
 */
package moim.com.tpkorea.m;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import moim.com.tpkorea.m.Util.Badge;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.LOG;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.task.BCardCodeTask;
import moim.com.tpkorea.m.certify.activity.CertificationPhoneActivity;
import moim.com.tpkorea.m.certify.activity.PermissionGuideActivity;
import moim.com.tpkorea.m.certify.task.VersionTask;
import moim.com.tpkorea.m.dialog.LoadingDialog;
import moim.com.tpkorea.m.dialog.NewUpdateDialog;
import moim.com.tpkorea.m.dialog.SplashNoInternetDialog;
import moim.com.tpkorea.m.etc.task.BannerTask;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements VersionTask.versionCheckCallback, BCardCodeTask.BCardCodeTaskCallback {

    private final String TAG = "MainActivity";
    private ImageView loading;
    private String userBcardCode, userBcardType; // ?key=[비즈카드 공유 코드]&type=[엔터프라이즈타입]
    /**
     * Message codes for handler. Each must differ, since handleMessage switches on msg.what.
     */
    private static final int HANDLER_NETWORK_TIME_ERROR = 0;
    private static final int HANDLER_UPDATE_DB = 1;
    private static final int HANDLER_START_ACTIVITY = 2;
    /**
     * In milliseconds, so 15000 gives the version request 15 seconds before handler shows the
     * timeout dialog.
     */
    private static final int TIME_OUT = 15000;
    /**
     * Compared with the stored "updateVersion" value. A missing key or a lower number runs the
     * phone-book upgrade and BCard code request, while an equal or higher one goes straight to the
     * main screen.
     */
    private static final int APPLICATION_VERSION = 1;
    /**
     * Only a result with this code and RESULT_OK marks the guide as shown and reruns init.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    private Bundle bundle = null; // Push 로 넘어온 경우 bundle 처리
    private String device_id;
    private boolean uriEnter = false; // url 스킴으로 들어온건지 체크

    // app gif logo
    private ImageView gif_logo;
    // user shared data
    private SharedPreferences sharedPreferences;

    // new update check
    private NewUpdateDialog dialog;

    /**
     * Kept so the permission and network callbacks below can read the spec ID, certification and
     * main-screen flags.
     */
    private SharedData sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setResource, whose findViewById needs the inflated views.
        setContentView(R.layout.activity_main_load);
        setResource();

        /** Check data scheme  */
        if (getIntent().getData() != null) {
            // getQueryParameter returns null for an absent key, so a link like ?key=abc leaves
            // userBcardType null. Both values are forwarded to the next screen as they are, and
            // uriEnter is set either way.
            Uri uriData = getIntent().getData();
            userBcardCode = uriData.getQueryParameter("key");
            userBcardType = uriData.getQueryParameter("type");
            uriEnter = true;
            Log.d(TAG, "user bc code ::::::: " + userBcardCode);
        }

        /**
         * Get User Shared Preference Data
         */
        sharedPreferences = new SharedData(MainActivity.this).getShared();
        sharedData = new SharedData(MainActivity.this);

        // Sent as device_id with the phone number when CheckCurrentDevice asks the server whether
        // this device is linked.
        device_id = new Functions(this).getDeviceID();

        // push 로 넘어왔을때 처리
        if (getIntent().getBundleExtra("push_bundle") != null) {
            // Held until HANDLER_START_ACTIVITY, which forwards it as push_bundle only when it is
            // present.
            bundle = getIntent().getBundleExtra("push_bundle");
        }


        // 구글 애드 아이디 가져오기
        if (TextUtils.isEmpty(new SharedData(this).getGoogleAdId())) {
            // Fetched only when no ad id is stored and the device is online. Otherwise the stored
            // value is only logged.
            if (new Network(this).isConnected()) {
                new Functions(this).getGoogleAdId();
            }
        } else {
            Log.d(TAG, "google app ad id ::::: " + new SharedData(this).getGoogleAdId());
        }

        setStatusBarColor();
        // 화면 넓이 구하기
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // widthPixels is the current display width in pixels, stored through SharedData.
        int width = dm.widthPixels;
        new SharedData(this).setDisplayWidth(width);
        // Until the guide has been shown, this screen opens PermissionGuideActivity and finishes
        // without running init.
        if (!new SharedData(this).isShowPermission()) {
            Intent intent = new Intent(MainActivity.this, PermissionGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            init();
        }
    }

    /**
     * Main 1. set resource
     */
    private void setResource() {
        // The background must be set before getBackground is cast to AnimationDrawable, and
        // start() then runs the frame animation on the splash image.
        loading = (ImageView) findViewById(R.id.loading);

        loading.setBackgroundResource(R.drawable.main_loading_ani);
        AnimationDrawable ani = (AnimationDrawable) loading.getBackground();
        ani.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop on. Clearing the translucent flag and
     * adding DRAWS_SYSTEM_BAR_BACKGROUNDS are needed for the color to show.
     */
    public void setStatusBarColor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.WHITE);
        }
    }
    /**
     * Main 2. initialize application resource
     */
    private void init() {
        // Clears the badge both on the icon and in SharedData, then continues only after the phone
        // permission is granted.
        Badge.setBadge(this, 0);
        new SharedData(this).setBadgeCount(0);
        if (!TextUtils.isEmpty(new SharedData(this).getSpecID())) {
            // Sent only when a spec ID is stored, because the badge-reset request is built from
            // it.
            new NoCallBackTask().makeRequest(new WebService().SET_BADGE_INIT(new SharedData(this).getSpecID()));
        }
        LOG.i(getClass(), "sharedData.getSpecID() : " + sharedData.getSpecID());
        // 폰 식별자 권한을 허용 받은 뒤 진행
        permissionChecker.checkPhonePermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                // An empty spec ID sends the user to CertificationPhoneActivity and ends this
                // screen. Otherwise the version check runs when online.
                if (TextUtils.isEmpty(sharedData.getSpecID())) {
                    startActivity(new Intent(MainActivity.this, CertificationPhoneActivity.class));
                    finish();
                } else {
                    final Network network = new Network(MainActivity.this);
                    // When offline, OK still opens the favorite-call screen with fromMain set, and
                    // Cancel just finishes this activity.
                    if (network.isConnected()) {
                        VersionCheck();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.word21));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that
                                // screen in the task instead of stacking another.
                                startActivity(new Intent(MainActivity.this, MyFavoriteCallDialogActivity.class).putExtra("fromMain", true).addFlags(Intent
                                        .FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            public void onDenied() {
                // A denied permission only shows the checker's dialog, and the launch flow goes no
                // further.
                permissionChecker.showDialog();
            }
        });

    }

    /**
     * Posts the timeout message before sending the request, so onVersionCheckCallback can cancel
     * it. Without a network, SplashNoInternetDialog is shown and no timeout is armed.
     */
    private void VersionCheck() {
        Network network = new Network(this);
        if (network.isConnected()) {
            // 응답이 늦어지면 타임아웃 메시지를 보냄.
            handler.sendEmptyMessageDelayed(HANDLER_NETWORK_TIME_ERROR, TIME_OUT);
            new VersionTask(MainActivity.this).makeRequest(new WebService().VERSION_CHECK());
        } else {
            SplashNoInternetDialog dialog = new SplashNoInternetDialog(MainActivity.this);
            dialog.show();
        }
    }

    /**
     * Asks the server, off the main thread, whether this phone number and device id are linked. It
     * then routes by the reply: certification screen, one-time upgrade with BCard code request, or
     * the main screen through handler.
     */
    private void CheckCurrentDevice() {

        try {
            Thread networkThread = new Thread() {
                @Override
                public void run() {
                    // Gives this thread a message loop so the response handler created on it has a
                    // looper for its callbacks. Looper.loop() at the end keeps the thread serving
                    // them.
                    Looper.prepare();

                    // 로그인 되어 있는 user phone number 를 전달하여 해당 디바이스와 연결 여부 확인.
                    final RequestParams params = new RequestParams();
                    params.put("phone", new Functions(MainActivity.this).getMyPhoneNumber());
                    params.put("device_id", device_id);
                    params.put("isAndroid", "1");
                    Log.d(TAG, "params ::::; " + params.toString());
                    AsyncHttpClient client = new AsyncHttpClient();
                    // A 5-second limit, separate from the 15-second version timeout. Expiry
                    // arrives in onFailure.
                    client.setTimeout(5 * 1000);
                    client.post(new WebService().CHECK_USER_DEVICE(), params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
                                @Override
                                public void onGranted() {
                                    try {
                                        // A missing success key throws JSONException, which the
                                        // catch below turns into the network failure dialog.
                                        String result = response.getString("success");

                                        Log.d(TAG, "result success : " + result);
                                        // Only "1" counts as linked, compared without case. Any
                                        // other value sends the user to certification.
                                        if (result.equalsIgnoreCase("1")) {

                                            if (sharedData.getCertifyUser()) {
                                                Log.d(TAG, "get certify user");
                                                // With no stored updateVersion, the code upgrades
                                                // the phone-book table, stores APPLICATION_VERSION
                                                // and requests the BCard code.
                                                // onBCardCodeTaskCallback continues the flow from
                                                // there.
                                                if (!sharedPreferences.contains("updateVersion")) {
                                                    Log.d(TAG, "don't have updateVersion");
                                                    DatabaseHelper db = new DatabaseHelper(MainActivity.this).getHelper();
                                                    db.upgradePhoneBookTBL();
                                                    sharedPreferences.edit().putInt("updateVersion", APPLICATION_VERSION).apply();
                                                    new BCardCodeTask(MainActivity.this).makeRequest(new WebService().BCARD_CODE_INSERT(new SharedData(MainActivity.this).getSpecID(), new Functions(MainActivity.this).getMyPhoneNumber()));
                                                } else {
                                                    Log.d(TAG, "contain updateVersion");
                                                    // Example with APPLICATION_VERSION 1: a stored 0
                                                    // reruns the upgrade and BCard request, while a
                                                    // stored 1 skips to HANDLER_START_ACTIVITY.
                                                    int currentVersion = sharedPreferences.getInt("updateVersion", 0);

                                                    if(currentVersion < APPLICATION_VERSION){
                                                        if(currentVersion < APPLICATION_VERSION){ // BCard Code 수정.
                                                            DatabaseHelper db = new DatabaseHelper(MainActivity.this).getHelper();;
                                                            db.upgradePhoneBookTBL();
                                                            sharedPreferences.edit().putInt("updateVersion", APPLICATION_VERSION).apply();
                                                            new BCardCodeTask(MainActivity.this).makeRequest(new WebService().BCARD_CODE_INSERT(new SharedData(MainActivity.this).getSpecID(), new Functions(MainActivity.this).getMyPhoneNumber()));
                                                        }
                                                    } else {
                                                        handler.sendEmptyMessage(HANDLER_START_ACTIVITY);
                                                    }
                                                }
                                            } else {
                                                startActivity(new Intent(MainActivity.this, CertificationPhoneActivity.class));
                                                finish();
                                            }
                                        } else {

                                            startActivity(new Intent(MainActivity.this, CertificationPhoneActivity.class));
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        // Any exception in this block, JSON errors included, shows
                                        // the network failure message, and OK ends the screen.
                                        e.printStackTrace();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setCancelable(false);
                                        builder.setMessage(getString(R.string.word_info_modify_fail_network));
                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                        builder.show();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    permissionChecker.showDialog();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.d(TAG, "main device check time out");
                            // Without a spec ID, the failure dialog's OK ends the screen. With
                            // one, the main permission gates opening the favorite-call screen.
                            if (TextUtils.isEmpty(sharedData.getSpecID())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setCancelable(false);
                                builder.setMessage(getString(R.string.word_info_modify_fail_network));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                builder.show();
                            } else {
                                permissionChecker.checkMainPermission(new PermissionChecker.OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        startActivity(new Intent(MainActivity.this, MyFavoriteCallDialogActivity.class).putExtra("fromMain", true).addFlags(Intent
                                                .FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        finish();
                                    }

                                    @Override
                                    public void onDenied() {
                                        permissionChecker.showDialog();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Sends failures that carry a JSON body into the string variant with a
                            // null body, so both kinds share one path.
                            onFailure(statusCode, headers, (String) null, throwable);
                        }
                    });
                    Looper.loop();
                }
            };
            networkThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * version is the server's latest version, update above 0 forces the update dialog, and ver is
     * the threshold for the update-new flag.
     */
    @Override
    public void onVersionCheckCallback(final String version, final int update, final String ver) {
        // Cancels the pending timeout first, so the timeout dialog does not follow a server reply.
        handler.removeMessages(HANDLER_NETWORK_TIME_ERROR);

        permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dots are removed before parsing, so 1.10.22 becomes 11022.
                String cur = packageInfo.versionName.replace(".", "");
                final String new_ver = version.replace(".", "");
                String v = ver.replace(".", "");

                int cVerCode = Integer.parseInt(cur);
                int sVerCode = Integer.parseInt(new_ver);
                int vVerCode = Integer.parseInt(v);

                // Installs below 1.10.22 reset "isCustomTap" once; the isUpdateTabList flag keeps
                // it from repeating.
                if (compareVersion(packageInfo.versionName, "1.10.22") < 0) {
                    if (!new SharedData(MainActivity.this).isUpdateTabList()) {
                        sharedPreferences.edit().putBoolean("isCustomTap", false).apply();
                        new SharedData(MainActivity.this).setUpdateTabList(true);
                    }
                }

                // The new-update flag is true only while the installed version is below ver's,
                // compared part by part, e.g. 1.2.10 against 1.3.0.
                if (compareVersion(packageInfo.versionName, ver) < 0) {
                    new SharedData(MainActivity.this).setUpdateNew(true);
                } else {
                    new SharedData(MainActivity.this).setUpdateNew(false);
                }


                // 서버 버전이 더 높을때..
                if (compareVersion(packageInfo.versionName, version) < 0) {
                    // Example: installed 1.2.10 against server 1.3.0 compares as -1, so this
                    // branch runs. Then update above 0 shows the non-cancelable update dialog, and
                    // otherwise the device check runs without a banner refresh.
                    if (!isFinishing()) {
                        if (update > 0) {
                            dialog = new NewUpdateDialog(MainActivity.this, confirm, cancel);
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            // Check user device
                            CheckCurrentDevice();
                        }
                    } else {
                        // Stored banners are cleared before BannerTask requests fresh ones, and
                        // then the device check runs.
                        DatabaseHelper db = new DatabaseHelper(MainActivity.this);
                        if (db.isBannerExist()) {
                            db.delAllBanner();
                        }
                        new BannerTask(MainActivity.this).makeRequest(new WebService().MAIN_BANNER());

                        CheckCurrentDevice();
                    }
                } else {
                    // The installed version is equal or newer, so banners are refreshed and the
                    // device is checked.
                    DatabaseHelper db = new DatabaseHelper(MainActivity.this);
                    if (db.isBannerExist()) {
                        db.delAllBanner();
                    }
                    new BannerTask(MainActivity.this).makeRequest(new WebService().MAIN_BANNER());
                    CheckCurrentDevice();
                }
            }

            @Override
            public void onDenied() {
                permissionChecker.showDialog();
            }
        });


    }

    /**
     * Compares dotted versions part by part as integers and returns -1, 0 or 1. split takes a
     * regex, so the dot is escaped. Missing parts count as 0, so 1.2 equals 1.2.0, and 1.10 beats
     * 1.9 because 10 > 9. A part that is not a number makes parseInt throw NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Gets the database helper on a worker thread and then posts HANDLER_START_ACTIVITY.
     */
    private void checkDBData() {
        try {
            Thread networkThread = new Thread() {
                @Override
                public void run() {
                    DatabaseHelper db = new DatabaseHelper(MainActivity.this).getHelper();
                    // handler was created on the main thread, so this message is handled there and
                    // not on the worker.
                    handler.sendEmptyMessage(HANDLER_START_ACTIVITY);
                }
            };
            networkThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 업데이트 팝업
     */
    private View.OnClickListener confirm = new View.OnClickListener() {
        // Opens the store page for this package through a market URI. If no app handles it, the
        // exception is caught, and the screen finishes either way.
        @Override
        public void onClick(View v) {
            dialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="+getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    finish();
        }
    };

    /**
     * Declining the update asks again: OK opens the store page and finishes, while Cancel
     * continues with CheckCurrentDevice and skips the banner refresh done on the other paths.
     */
    private View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.word22));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="+getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CheckCurrentDevice();
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };

    /**
     * Created as a field while the activity is built on the main thread, so its messages run
     * there. Messages after finishing are ignored, and LoadingDialog is dismissed before every
     * case.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (!isFinishing()) {
                LoadingDialog.dismiss();
                switch (msg.what) {
                    // The version check timed out. OK opens the favorite-call screen with
                    // server_busy once contacts permission is granted, and Cancel ends the screen.
                    case HANDLER_NETWORK_TIME_ERROR:
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.word23));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                permissionChecker.checkContractsPermission(new PermissionChecker.OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        startActivity(new Intent(MainActivity.this, MyFavoriteCallDialogActivity.class).putExtra("fromMain", true).putExtra("server_busy", true).addFlags(Intent
                                                .FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        finish();
                                    }

                                    @Override
                                    public void onDenied() {
                                        permissionChecker.showDialog();
                                    }
                                });

                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.show();
                        break;
                    case HANDLER_UPDATE_DB:
                        // Shows the loading dialog. checkDBData then posts HANDLER_START_ACTIVITY,
                        // whose handling dismisses it again.
                        LoadingDialog.show(MainActivity.this, 0);
                        checkDBData();
                        break;

                    // 정상상태로 인한, MainHome으로 이동!
                    case HANDLER_START_ACTIVITY:
                        // Navigation happens only when getMainIsPhone() is true; otherwise the
                        // message ends at the break.
                        if (sharedData.getMainIsPhone()) {
                            permissionChecker.checkMainPermission(new PermissionChecker.OnPermissionListener() {
                                @Override
                                public void onGranted() {
                                    Intent i = new Intent(MainActivity.this, MyFavoriteCallDialogActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    i.putExtra("fromMain", true);
                                    i.putExtra("uriEnter", uriEnter);
                                    // bc_code and bc_type stay null unless the app was opened from
                                    // a link carrying them.
                                    i.putExtra("bc_code", userBcardCode);
                                    i.putExtra("bc_type", userBcardType);
                                    if (bundle != null) {
                                        i.putExtra("push_bundle", bundle);
                                    }
                                    startActivity(i);
                                    finish();
                                }

                                @Override
                                public void onDenied() {
                                    permissionChecker.showDialog();
                                }
                            });
                        }
                        break;
                }
            }
        }
    };

    // 권한설정 가이드 액티비티 처리
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records that the guide was shown, then reruns init 1500 ms later through a Handler made
        // on the main thread.
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == RESULT_OK) {
            new SharedData(MainActivity.this).setShowPermission(true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 1500);
        }
    }

    /**
     * When success is above 0 and the code is non-empty, it upgrades the phone-book table, turns
     * off the call log setting, stores the code, stores updateVersion and posts HANDLER_UPDATE_DB.
     */
    @Override
    public void onBCardCodeTaskCallback(int success, String bc_code) {
        if (success > 0 && !TextUtils.isEmpty(bc_code)) {
                DatabaseHelper db = new DatabaseHelper(MainActivity.this).getHelper();
                db.upgradePhoneBookTBL();
                new SharedData(this).setCallLogSetting(false);
                new SharedData(this).setBcardCode(bc_code);
            sharedPreferences.edit().putInt("updateVersion", APPLICATION_VERSION).apply();
                handler.sendEmptyMessage(HANDLER_UPDATE_DB);
        } else {
            // Removing the key makes the next launch take the missing-updateVersion path and
            // request the code again.
            sharedPreferences.edit().remove("updateVersion").apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(getString(R.string.word24));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    @Override
    public void onBCardCodeTaskCallbackError(boolean error) {
        // Errors reuse the failure branch by passing 0 and null.
        onBCardCodeTaskCallback(0, null);
    }

}
