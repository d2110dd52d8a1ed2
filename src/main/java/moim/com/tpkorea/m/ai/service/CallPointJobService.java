/*
 * Shows a timed overlay popup announcing earned points when the job scheduler runs this job.
 * onStartJob cancels the app's scheduled jobs, builds locale-adjusted Resources, checks overlay
 * permission and copies the point, click, image and url extras into a PopupImageArray. It then
 * calls init, setResources, setView and setListener in that order, since each step reads fields
 * the one before it filled. The view is attached 500 ms later and is taken down by the exit
 * button, the move button, an image tap that has a link, or an 8-second timer. Every one of those
 * paths calls removePopup and then stopSelf, and they share the isAttach, rootView and
 * windowManager fields.
 */
package moim.com.tpkorea.m.ai.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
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

import com.bumptech.glide.Glide;

import java.util.Locale;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.etc.model.PopupImageArray;

@TargetApi(Build.VERSION_CODES.O)

public class CallPointJobService extends JobService {

    private final String TAG = "CallPointJobService";
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;
    private Handler handler;
    /**
     * Guards the window calls: addView runs only while this is false, and removeView only while it
     * is true, so the view is added at most once and removed only after it was added.
     */
    private boolean isAttach = false;
    private Button btnExit, btnMove;
    private PopupImageArray model;
    private TextView text1, text2, text3, text_point;
    private ImageView image;
    private PointTask pointTask;
    private JobParameters jobParams;
    private PersistableBundle bundle;

    /**
     * Locale-adjusted Resources from updateBaseContextLocale; every popup string is read from here
     * rather than from getResources(), so the text follows the language saved in SharedData.
     */
    private Resources resources;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The cast needs the manifest's application class to be this Application type; any other
        // class throws ClassCastException before any popup work starts.
        Application application = (Application) getApplicationContext();
        application.sendScreenTracker(TAG);

        jobParams = params;
        Log.d(TAG, "point_service oncreate");

        JobScheduler scheduler = (JobScheduler) getSystemService( Context.JOB_SCHEDULER_SERVICE ) ;
        // Cancels every job this app has scheduled, so no other pending job of this app runs after
        // this one unless it is scheduled again.
        scheduler.cancelAll();

        boolean launchingMainActivity = false;


        // Must run before setView, which reads the resources field for all its strings.
        resources = updateBaseContextLocale(this);

        // Below Android M, showOveray always returns false, so on those versions the job stops
        // here without a popup.
        if(!showOveray())
        {
            Log.d(TAG, "point_service permission deny");
            stopSelf();
        }

        else if(params == null)
        {
            Log.d(TAG, "point_service params null");
            stopSelf();
        }

        else
        {
            bundle = jobParams.getExtras();
            if(bundle == null)
            {
                Log.d(TAG, "point_service bundle null");
                stopSelf();
            }

            else if(bundle != null)
            {
                Log.d(TAG, "point_service start");

                model = new PopupImageArray();
                // PersistableBundle.getInt returns 0 for a missing key and getString returns null,
                // so absent extras give a 0-point model with no image or link.
                model.setPoint(bundle.getInt("point"));
                model.setClick(bundle.getInt("click"));

                model.setImgURL(bundle.getString("image"));
                model.setLinkURL(bundle.getString("url"));

                init(R.layout.dialog_call_popup); //팝업창이 뜨는 부분
                setResources();
                setView();
                setListener();
                // Attaching is deferred by 500 ms; the isAttach check stops a second run from
                // adding the same view twice, and if addView throws, the service stops with no
                // popup.
                if(rootView.getWindowToken()==null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isAttach == false) {
                                    windowManager.addView(rootView, layoutParams);
                                    isAttach = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopSelf();
                            }
                        }
                    }, 500);
                }

                // The timer starts now, not when the view is attached, so the popup is visible for
                // about 7.5 s (8000 ms minus the 500 ms attach delay).
                AutoClose();
                launchingMainActivity = true;
            }
            else
            {
                stopSelf();
            }
        }
        // True only on the branch that shows the popup, which tells the scheduler that work
        // continues after this call; every failure branch returns false.
        return launchingMainActivity ;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule this job after it is stopped.
        removePopup();
        return false;
    }

    private void init(int layoutID) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE); //윈도우 매니저 접근//
        Display display = windowManager.getDefaultDisplay();
        float yHeight = 1.0f;
        float scale = getResources().getDisplayMetrics().density;
        // With the factor 1.0 the popup spans the full display width; for example, a
        // 1080-pixel-wide display gives width 1080.
        int width = (int) (display.getWidth() * yHeight);
        int layout_parms ;
        int  layout_gravity ;
        // Android O and later need TYPE_APPLICATION_OVERLAY for overlay windows, while older
        // versions use TYPE_SYSTEM_ALERT; FLAG_NOT_FOCUSABLE lets key input keep going to the app
        // underneath.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layout_parms = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layout_gravity = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;

            layoutParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, layout_parms, layout_gravity, PixelFormat.TRANSLUCENT) ;

        }else{
            layout_parms = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layout_gravity = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;
            layoutParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, layout_parms, layout_gravity, PixelFormat.TRANSLUCENT) ;
        }

        layoutParams.gravity = Gravity.CENTER;
        // Offset from the centred position by 5 density units; at a density of 2.0 this is 10
        // pixels.
        layoutParams.y = (int) (5 * scale);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE); //레이아웃 설정//
        // Inflated with no parent, so the view's window size and position come only from
        // layoutParams when it is added.
        rootView = layoutInflater.inflate(layoutID, null);
    }

    private void setResources() {
        text_point = rootView.findViewById(R.id.text_point);
        image = rootView.findViewById(R.id.image);
        text_point = rootView.findViewById(R.id.text_point);
        image = rootView.findViewById(R.id.image);
        text1 = rootView.findViewById(R.id.text1);
        text2 = rootView.findViewById(R.id.text2);
        text3 = rootView.findViewById(R.id.text3);
        btnMove = rootView.findViewById(R.id.btn_move);
        btnExit = rootView.findViewById(R.id.btn_exit);
    }

    /**
     * The point line reads "<point> <points word>."; for example, a point of 150 shows "150 "
     * followed by the localized word and a full stop. Glide loads imgURL into the image view.
     */
    private void setView() { //애니메이션 제외 팝업의 텍스트 설정//
        text1.setText(resources.getString(R.string.popup4));
        text2.setText(resources.getString(R.string.app_name));
        text3.setText(resources.getString(R.string.popup5));
        btnMove.setText(resources.getString(R.string.word89));
        btnExit.setText(resources.getString(R.string.close));

        if (model != null) {
            if (!TextUtils.isEmpty(String.valueOf(model.getPoint()))) {
                text_point.setText(model.getPoint() + " " + resources.getString(R.string.points) + ".");
            }
            else {
                text_point.setText("0 " + resources.getString(R.string.points) + ".");
            }
            Glide.with(this).load(model.getImgURL()).into(image);
        }
    }

    private void setListener() { //나가기버튼, 포인트충전버튼//
        rootView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePopup();
                stopSelf();
            }
        });

        rootView.findViewById(R.id.btn_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before MainActivity starts, so the activity can read it when
                // it opens; NEW_TASK is needed because the activity is started from a service
                // context.
                new SharedData(CallPointJobService.this).setGotoPointList(true);
                Intent intent = new Intent(CallPointJobService.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                removePopup();
                stopSelf();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does something only when there is a non-empty link and click is above 0;
                // otherwise it is ignored and the popup stays until the timer or a button closes
                // it.
                if(model != null && !TextUtils.isEmpty(model.getLinkURL()) && model.getClick() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkURL()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    removePopup();
                    stopSelf();
                }
            }
        });
    }

    /**
     * Closes the popup and stops the service 8 seconds after it is called, whichever state the
     * popup is in at that time.
     */
    private void AutoClose() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removePopup();
                stopSelf();
            }
        }, 8000);
    }

    private void removePopup() {
        Handler handler = new Handler();
        try {
            // Removes the view only if it is currently attached, then clears both references;
            // after that, further calls do nothing because rootView is null.
            if (rootView != null && windowManager != null) {
                if(isAttach) {
                    windowManager.removeView(rootView);
                    windowManager = null;
                    rootView = null;
                    isAttach = false;
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
            // If removeView throws, the app's own process is killed after 1.5 seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1500);
        }
    }

    /**
     * True only on Android M or later when the user has granted the draw-over-other-apps setting.
     */
    private boolean showOveray()  {
        boolean isOnDraw = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(this))
                isOnDraw = true;
        }
        return isOnDraw;
    }

    /**
     * Maps the saved language to a Locale: "zh-CN" gives Locale.CHINA, "zh-TW" gives
     * Locale.TAIWAN, and any other value such as "ko" gives new Locale("ko"). An empty language,
     * or any exception, falls back to the context's own Resources.
     */
    private Resources updateBaseContextLocale(Context context)
    {
        Resources resources = null;
        try {
            //언어설정 부분
            SharedData sharedData = new SharedData(context);
            String language = sharedData.getLanguage();

            if(!TextUtils.isEmpty(language))
            {
                Locale locale;

                if(language.equalsIgnoreCase("zh-CN")) { //중국어간체
                    locale = Locale.CHINA;
                }

                else if(language.equalsIgnoreCase("zh-TW")) { //중국어 번체
                    locale = Locale.TAIWAN;
                }

                else {
                    locale = new Locale(language);
                }

                // Changes the default locale for the whole process, not only for this popup.
                Locale.setDefault(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    //언어설정 부분//
                    resources = updateResourcesLocale(context, locale);
                    //언어설정 부분//
                } else{
                    //언어설정 부분//
                    resources = updateResourcesLocaleLegacy(context, locale);
                    //언어설정 부분//
                }
            }
            else
                resources = context.getResources();

        } catch (Exception e)
        {
            e.printStackTrace();
            resources = context.getResources();
        }

        return resources;
    }

    /**
     * Builds a separate configuration context, so the service's own Resources keep their original
     * locale and only the returned object is localized.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Resources updateResourcesLocale(Context context, Locale locale)
    {
        Configuration configuration = context.getResources().getConfiguration();
        Configuration _configuration = new Configuration(configuration);
        _configuration.setLocale(locale);

        Context _context = context.createConfigurationContext(_configuration);
        return _context.getResources();
    }

    /**
     * Before Android N this updates the context's own Resources in place, so the change also
     * affects other code that uses them.
     */
    private Resources updateResourcesLocaleLegacy(Context context, Locale locale)
    {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Configuration _configuration = new Configuration(configuration);
        _configuration.locale = locale;
        resources.updateConfiguration(_configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Holds a model, but its background step posts the same build, deferred-attach and auto-close
     * sequence that onStartJob runs on the service's fields.
     */
    class PointTask extends AsyncTask<Void, Void, Void> {

        private PopupImageArray model;

        public PointTask(PopupImageArray model){
            this.model = model;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    init(R.layout.dialog_call_popup); //팝업창이 뜨는 부분
                    setResources();
                    setView();
                    setListener();

                    if(rootView.getWindowToken()==null) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isAttach == false) {
                                        windowManager.addView(rootView, layoutParams);
                                        isAttach = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    stopSelf();
                                }
                            }
                        }, 500);
                    }

                    AutoClose();
                }
            });

              return null;
        }
    }
}
