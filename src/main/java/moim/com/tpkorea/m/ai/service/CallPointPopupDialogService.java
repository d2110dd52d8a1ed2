/*
 * Shows the same timed points popup as a started Service, taking the PopupImageArray from the
 * "popup_model" intent extra and always using a TYPE_SYSTEM_ALERT window. onStartCommand checks
 * the permission and the extra, then runs init, setResources, setView and setListener, attaches
 * the view after 500 ms and arms an 8-second stop. The buttons, the image tap and the timer call
 * only stopSelf; onDestroy cancels the handler's pending posts and detaches the view. init first
 * removes any attached popup, so a later start replaces the earlier one.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.etc.model.PopupImageArray;

public class CallPointPopupDialogService extends Service {

    private String TAG = "CallPointPopupDialogService";
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View rootView;
    /**
     * Shared by the attach post and the auto-close post, so a single
     * removeCallbacksAndMessages(null) in onDestroy cancels both.
     */
    private Handler handler;
    private boolean isAttach = false;

    private Button btnExit, btnMove;
    private PopupImageArray model;
    private TextView text1, text2, text3, text_point;
    private ImageView image;

    private Resources resources;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Application application = (Application) getApplicationContext();
        application.sendScreenTracker(TAG);

        // Must run before setView, which reads every popup string from this field.
        resources = updateBaseContextLocale(this);

        Log.d(TAG, "service oncreate");

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_DENIED) {
            stopSelf();
        }else if(intent == null)
        {
            stopSelf();
        } else if(intent.getSerializableExtra("popup_model") == null) {
            stopSelf();
        }
        else {
            model = (PopupImageArray) intent.getSerializableExtra("popup_model");

            init(R.layout.dialog_call_popup); //팝업창이 뜨는 부분
            setResources();
            setView();
            setListener();
            // Attaching is deferred by 500 ms on the shared handler; isAttach prevents a double
            // add, and an addView failure stops the service.
            if(rootView.getWindowToken()==null) {
                if (handler == null) handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isAttach == false) {
                                windowManager.addView(rootView, params);
                                isAttach = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopSelf();
                        }
                    }
                }, 500);
            }

            // Each start adds its own 8-second stop, so a timer from an earlier start can also end
            // the popup of a later one.
            AutoClose();
        }

        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    private void init(int layoutID) {
        // Detaches any popup from an earlier start before windowManager and rootView are replaced,
        // so the old view is not left on screen.
        removePopup();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        float yHeight = 1.0f;

        float scale = getResources().getDisplayMetrics().density;
        int width = (int) (display.getWidth() * yHeight);

        // Full display width with a wrapped height, shown as a system alert; FLAG_NOT_FOCUSABLE
        // keeps key input with the app underneath.
        params = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        // At a density of 3.0, the popup sits 15 pixels off the centred position.
        params.y = (int) (5 * scale);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(layoutID, null);
    }

    private void setResources() {
        text_point = rootView.findViewById(R.id.text_point);
        image = rootView.findViewById(R.id.image);
        text1 = rootView.findViewById(R.id.text1);
        text2 = rootView.findViewById(R.id.text2);
        text3 = rootView.findViewById(R.id.text3);
        btnMove = rootView.findViewById(R.id.btn_move);
        btnExit = rootView.findViewById(R.id.btn_exit);
    }

    private void setView() {
        text1.setText(resources.getString(R.string.popup4));
        text2.setText(resources.getString(R.string.app_name));
        text3.setText(resources.getString(R.string.popup5));
        btnMove.setText(resources.getString(R.string.word89));
        btnExit.setText(resources.getString(R.string.close));

        if (model != null) {
            // Begins with the "0 <points>." text and replaces it with the model's value; for
            // example, a point of 30 gives "30 " followed by the localized word and a full stop.
            String str = "0 " + resources.getString(R.string.points) + ".";
            if (!TextUtils.isEmpty(String.valueOf(model.getPoint()))) {
                str = model.getPoint() + " " + resources.getString(R.string.points) + ".";
            }

            text_point.setText(str);
        }
    }

    private void setListener() {
        rootView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the service; onDestroy then removes the view, unlike the job version,
                // which removes it here.
                stopSelf();
            }
        });

        rootView.findViewById(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SharedData(CallPointPopupDialogService.this).setGotoPointList(true);
                Intent intent = new Intent(CallPointPopupDialogService.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                stopSelf();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when there is a non-empty link and click is above 0; any other tap
                // leaves the popup open.
                if (model != null && !TextUtils.isEmpty(model.getLinkURL()) && model.getClick() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkURL()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopSelf();
                }
            }
        });
    }

    /**
     * Reuses the field handler so onDestroy can cancel this post if the service ends first.
     */
    private void AutoClose() {
        if (handler == null) handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 8000);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are cleared before the view is removed, so a 500 ms attach that has
        // not run yet cannot add the view back after the service is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        removePopup();
        super.onDestroy();
    }

    private void removePopup() {
        Handler handler = new Handler();
        try {
            // Removes and clears the view only while it is attached; a failure here schedules
            // killing this app's process 1.5 seconds later.
            if (rootView != null && windowManager != null) {
                if (isAttach) {
                    windowManager.removeView(rootView);
                    windowManager = null;
                    rootView = null;
                    isAttach = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1500);
        }
    }

    /**
     * Same mapping as the job version: "zh-CN" gives CHINA, "zh-TW" gives TAIWAN, other codes
     * become new Locale(code), and an empty code or any exception uses the context's Resources.
     */
    private Resources updateBaseContextLocale(Context context) {
        Resources resources = null;

        try {
            //언어설정 부분
            SharedData sharedData = new SharedData(context);
            String language = sharedData.getLanguage();

            if (!TextUtils.isEmpty(language)) {
                Locale locale;

                if (language.equalsIgnoreCase("zh-CN")) { //중국어간체
                    locale = Locale.CHINA;
                } else if (language.equalsIgnoreCase("zh-TW")) { //중국어 번체
                    locale = Locale.TAIWAN;
                } else {
                    locale = new Locale(language);
                }

                Locale.setDefault(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //언어설정 부분//
                    resources = updateResourcesLocale(context, locale);
                    //언어설정 부분//
                } else {
                    //언어설정 부분//
                    resources = updateResourcesLocaleLegacy(context, locale);
                    //언어설정 부분//
                }
            } else
                resources = context.getResources();

        } catch (Exception e) {
            e.printStackTrace();
            resources = context.getResources();
        }

        return resources;
    }

    /**
     * Returns Resources from a new configuration context and leaves the service's own
     * configuration unchanged.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Resources updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        Configuration _configuration = new Configuration(configuration);
        _configuration.setLocale(locale);

        Context _context = context.createConfigurationContext(_configuration);
        return _context.getResources();
    }

    /**
     * Applies the locale by updating the context's Resources in place and returns that same
     * object.
     */
    private Resources updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Configuration _configuration = new Configuration(configuration);
        _configuration.locale = locale;
        resources.updateConfiguration(_configuration, resources.getDisplayMetrics());
        return resources;
    }
}
