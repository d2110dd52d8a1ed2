/*
 * Shows a full-screen overlay form where the user picks a popup colour and a popup size, and
 * stores the choice only when confirm is pressed. Each fresh start reads the stored values into
 * bgValue and sizeValue, builds the window and view, marks the current choices and wires the
 * buttons, then posts the attach to the main thread. The row buttons only change the two fields
 * and redraw the check marks. Confirm writes them back and stops the service, and onDestroy
 * removes the overlay whichever button ended it.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;

/**
 * Overlay form of PopUpThemeActivity, opened from the setting buttons of the call popups. It saves
 * the popup colour ("background") and size ("popup_size") and sends "bg_refresh" so the popups on
 * screen restyle themselves.
 */
public class AICallSetBackGroundService extends Service {

    private final String TAG = "AICallSetBackGroundService";

    /**
     * Created in init and kept until onDestroy, which needs it to remove the view.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View rootView;

    private ImageView imageNavyCheck, imageYellowCheck, imageWhiteCheck;
    private ImageView imageSmallCheck, imageLargeCheck;

    /**
     * 0 navy, 1 yellow, 2 white, as set by the row clicks; a stored value outside these is marked
     * as navy.
     */
    private int bgValue;
    /**
     * 0 small, 1 large; any other stored value is marked as small.
     */
    private int sizeValue;

    /**
     * Set only after addView succeeds, so onDestroy removes only a view that was really added.
     */
    private boolean isAttach = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);

        // Without overlay permission the window could not be added, so the service stops before
        // building anything.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_DENIED) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // A second start while the form is open keeps the form that is there.
        if (isAttach) {
            return super.onStartCommand(intent, flags, startId);
        }

        // Reloaded on every fresh start, so choices left unconfirmed by back are dropped and the
        // form opens on what is saved.
        bgValue = new SharedData(this).getPopUpBackGround();
        sizeValue = new SharedData(this).getPopUpSize();

        // Order matters: setResource needs the inflated rootView, and setCheckView needs the image
        // views that setResource finds.
        init();
        setResource();
        setCheckView();
        setListener();

        // The attach is posted rather than done inline; the runnable checks isAttach again, and a
        // failed addView stops the service so no half-built form stays running.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAttach) {
                        windowManager.addView(rootView, params);
                        isAttach = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full-screen and, unlike the safe popup, without FLAG_NOT_FOCUSABLE or
        // FLAG_WATCH_OUTSIDE_TOUCH, so the form takes touches across the whole screen; the
        // lock-screen flags let it show over the keyguard.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_popup_theme, null);
    }

    private void setResource() {
        imageNavyCheck = (ImageView) rootView.findViewById(R.id.image_check_navy);
        imageYellowCheck = (ImageView) rootView.findViewById(R.id.image_check_yellow);
        imageWhiteCheck = (ImageView) rootView.findViewById(R.id.image_check_white);
        imageSmallCheck = (ImageView) rootView.findViewById(R.id.image_check_small);
        imageLargeCheck = (ImageView) rootView.findViewById(R.id.image_check_large);
    }

    private void setListener() {
        rootView.findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; the stored colour and size stay as they were.
                stopSelf();
            }
        });
        rootView.findViewById(R.id.layout_navy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 0;
                setCheckView();
            }
        });
        rootView.findViewById(R.id.layout_yellow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 1;
                setCheckView();
            }
        });
        rootView.findViewById(R.id.layout_white).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 2;
                setCheckView();
            }
        });
        rootView.findViewById(R.id.layout_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeValue = 0;
                setCheckView();
            }
        });
        rootView.findViewById(R.id.layout_large).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeValue = 1;
                setCheckView();
            }
        });
        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are written before bg_refresh is sent, so the stored settings are
                // already new when the broadcast goes out.
                new SharedData(AICallSetBackGroundService.this).setPopUpBackGround(bgValue);
                new SharedData(AICallSetBackGroundService.this).setPopUpSize(sizeValue);
                LocalBroadcastManager.getInstance(AICallSetBackGroundService.this).sendBroadcast(new Intent("bg_refresh"));
                stopSelf();
            }
        });
    }

    private void setCheckView() {
        // Navy is the fallback: it is on for 0 and for any value other than 1 or 2, so exactly one
        // colour mark is on for any bgValue. Likewise small is on for every sizeValue but 1.
        imageNavyCheck.setImageResource(bgValue != 1 && bgValue != 2 ? R.drawable.img_ai_bg_check_on : R.drawable.img_ai_bg_check_off);
        imageYellowCheck.setImageResource(bgValue == 1 ? R.drawable.img_ai_bg_check_on : R.drawable.img_ai_bg_check_off);
        imageWhiteCheck.setImageResource(bgValue == 2 ? R.drawable.img_ai_bg_check_on : R.drawable.img_ai_bg_check_off);
        imageSmallCheck.setImageResource(sizeValue != 1 ? R.drawable.img_ai_bg_check_on : R.drawable.img_ai_bg_check_off);
        imageLargeCheck.setImageResource(sizeValue == 1 ? R.drawable.img_ai_bg_check_on : R.drawable.img_ai_bg_check_off);
    }

    @Override
    public void onDestroy() {
        // Removal errors are only logged; the fields are cleared whether or not the removal
        // worked.
        try {
            if (rootView != null && windowManager != null && isAttach) {
                windowManager.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView = null;
        isAttach = false;
        super.onDestroy();
    }
}
