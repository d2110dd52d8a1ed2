/*
 * Controls the player's screen mode and the activity's requested orientation. Three layouts exist:
 * small, a 16:9 box the width of the display (mode 0); full, match-parent with the full-screen
 * window flag (mode 1); and vertical full, match-parent without the flag (mode 2). Each layout
 * posts the mode as a sticky event-bus event. Mode requests arrive through the event bus or the
 * enter methods, which request an orientation; the resulting configuration change comes back
 * through onConfigurationChanged to applyConfiguration, which picks the layout. Sensor callbacks
 * from DeviceOrientationHelper are delayed on one handler, and each new callback cancels any
 * request still pending. The landscape lock flag changes how those delayed requests resolve.
 */
package com.youku.player2.plugin.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.youku.common.log.AppLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.ConfigurationChangeListener;
import com.youku.player2.plugin.orientation.DeviceOrientationHelper.DeviceOrientation;

import java.util.ArrayList;
import java.util.List;

public class ScreenOrientationControlImp implements ConfigurationChangeListener, OrientationCallback {

    /**
     * Created on the constructing thread's looper; delayed rotation requests and the rotation
     * observer both run on it.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before a sensor-driven rotation is applied; a reading within this
     * window replaces the pending one.
     */
    private int orientationDelay = 500;
    /**
     * 0 small, 1 full, 2 vertical full; sent as the data of the screen-mode event.
     */
    private int screenMode = 0;
    private List<ScreenModeListener> listeners = new ArrayList<ScreenModeListener>();
    private boolean fullScreen;
    /**
     * Set by lockLandscape and cleared by unlockLandscape; it restricts the delayed rotation
     * requests.
     */
    boolean sensorLocked;
    final PlayerContext player;
    private final Context context;
    Activity activity;
    DeviceOrientationHelper orientationHelper;
    private ViewGroup playerContainer;
    private boolean verticalFullScreen;
    /**
     * Field initializers run in textual order, so the handler above already exists when this
     * observer is built.
     */
    private ContentObserver rotationObserver = new OrientationObserver(this, handler);

    public ScreenOrientationControlImp(PlayerContext player) {
        this.player = player;
        context = player.getAppContext();
        activity = player.getActivity();
        if (player.getActivityCallbackManager() != null) {
            player.getActivityCallbackManager().addConfigurationChangeListener(this);
        }
        player.getEventBus().register(this);
        playerContainer = player.getRootContainer();
        // The container starts at the small-screen 16:9 size before any configuration change
        // arrives.
        layoutByScreenWidth();
        orientationHelper = new DeviceOrientationHelper(activity, this);
        // The sensor listener stays off until an orientation_enable event or enableOrientation
        // turns it on.
        orientationHelper.disable();

        // 监听手机方向锁定事件
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, rotationObserver);
    }

    /**
     * Requests landscape, using the fixed side when locked or either side by sensor otherwise,
     * then marks full screen and skips the next portrait or landscape sensor reading.
     */
    public void enterFullScreen() {
        if (!sensorLocked) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        verticalFullScreen = false;
        fullScreen = true;
        // If the activity is already landscape, no configuration change will follow, so the layout
        // is applied here; otherwise onConfigurationChanged applies it.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyConfiguration(activity.getResources().getConfiguration());
        }
        // Holding the phone upright after tapping full screen would otherwise produce a portrait
        // reading that calls requestPortrait and undoes the switch.
        orientationHelper.skipNextChange();
    }

    protected void applyConfiguration(Configuration configuration) {
        // Full layout needs landscape and either no multi-window or a visible frame within 100 px
        // of the display in both width and height.
        boolean isFullScreen = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 横屏且不在分屏中（或分屏几乎占满屏幕）时使用全屏布局
        if (isFullScreen && (!isInMultiWindowMode() || (isSplitScreenWidth() && isSplitScreenHeight()))) {
            applyFullScreenLayout();
        } else {
            if (!verticalFullScreen) {
                applySmallScreenLayout();
            } else {
                applyVerticalFullScreenLayout();
            }
            if (orientationHelper != null) {
                // Clears any pending skip once a non-full layout is in place, so the next portrait
                // or landscape reading is judged normally.
                orientationHelper.ignoreNextChange = false;
            }
        }
    }

    private void applySmallScreenLayout() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Landscape multi-window gets frame-based sizing; every other case gets the 16:9 box.
        if (isMultiWindowLandscape()) {
            layoutInMultiWindow();
        } else {
            layoutByScreenWidth();
        }
        screenMode = 0;
        notifyScreenModeChanged();
    }

    /**
     * Example: a display 1080 px wide gives height ceil(1080 * 9 / 16) = ceil(607.5) = 608.
     */
    private void layoutByScreenWidth() {
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        // With no layout params yet, nothing is resized.
        if (layoutParams != null) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int matric_width = display.getWidth();// deprecated
            playerContainer.getLayoutParams().width = matric_width;
            playerContainer.getLayoutParams().height = (int) (Math.ceil(matric_width * 9 / 16f));
            playerContainer.requestLayout();
        }
    }

    /**
     * Sizes the small-screen container in landscape split-screen from the visible frame; outside
     * landscape multi-window it keeps the 16:9 height of the display width.
     */
    private void layoutInMultiWindow() {
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        if (layoutParams != null) {
            int height = 0;
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = 0;
            @SuppressWarnings("deprecation")
            int matric_width = display.getWidth();// deprecated
            height = (int) (Math.ceil(matric_width * 9 / 16f));
            int screenWidth = getScreenWidth();
            if (isMultiWindowLandscape()) {
                //横向分屏
                if ((screenWidth - getFrameWidth()) < 100 && isSplitScreenHeight()) {// 分屏宽度接近屏幕宽度时按全屏处理
                    getStatusBarHeight();
                    // With a frame near full width and height, full screen is entered and the
                    // layout params here are left as they were.
                    enterFullScreen();
                    return;
                } else {
                    // 获得状态栏高度
                    int rect = getVisibleFrameTop();
                    width = getFrameWidth();
                    // Height starts as the full display height, since the landscape split pane
                    // shows the player at full pane height.
                    height = ((WindowManager) playerContainer.getContext().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getHeight();// deprecated
                    // On a device whose brand string passes this check and whose frame is more
                    // than 100 px narrower, the status bar height is subtracted; otherwise the
                    // window goes full screen so the status bar takes no room.
                    if ((screenWidth - getFrameWidth())> 100 && getDeviceBrand().contains("OPPO")) {
                        height -= getStatusBarHeight();
                    } else {
                        if (activity != null) {
                            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            height -= rect;
                        }
                    }

                    screenWidth = getScreenWidth();
                    // On a device whose model string passes this check, width is raised to at
                    // least half the screen; for example, a 900 px frame on a 2160 px screen
                    // becomes 1080.
                    if (getDeviceModel().contains("X20")) {
                        if (width < (screenWidth / 2)) {
                            width = screenWidth / 2;
                        }
                    }
                }
            }
            // -1 is MATCH_PARENT outside multi-window; inside it, a zero frame width falls back to
            // the real screen width.
            playerContainer.getLayoutParams().width = !isInMultiWindowMode() ? -1 : (width != 0 ? width : screenWidth);
            playerContainer.getLayoutParams().height = height;
            playerContainer.requestLayout();
        }
    }

    /**
     * Real size on API 17 and above includes system bars; older versions use display metrics; 0
     * without an activity.
     */
    private int getScreenWidth() {
        int screenWidth = 0;
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                activity.getWindowManager().getDefaultDisplay().getRealSize(point);
                screenWidth = point.x;
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
            }
        }
        return screenWidth;
    }

    private void applyFullScreenLayout() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        matchParentLayout();
        screenMode = 1;
        notifyScreenModeChanged();
    }

    private void matchParentLayout() {
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.requestLayout();
        }
    }

    /**
     * Clears both full-screen flags, applies the layout at once only if already portrait, then
     * forces portrait and skips the next sensor reading so a landscape hold does not rotate back.
     */
    public void enterSmallScreen() {
        fullScreen = false;
        verticalFullScreen = false;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyConfiguration(activity.getResources().getConfiguration());
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationHelper.skipNextChange();
    }

    /**
     * Same flow as enterSmallScreen, but verticalFullScreen makes applyConfiguration choose the
     * match-parent portrait layout.
     */
    public void enterVerticalFullScreen() {
        fullScreen = false;
        verticalFullScreen = true;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyConfiguration(activity.getResources().getConfiguration());
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationHelper.skipNextChange();
    }

    private void applyVerticalFullScreenLayout() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        matchParentLayout();
        screenMode = 2;
        notifyScreenModeChanged();
    }

    /**
     * The sticky post lets subscribers that register later still get the latest mode; listeners
     * get only the full-screen flag, so vertical full reports false.
     */
    private void notifyScreenModeChanged() {
        Event event = new Event();
        event.type = "kubus://player/notification/on_screen_mode_changed";
        event.data = screenMode;
        player.getEventBus().postSticky(event);

        for (ScreenModeListener listener : listeners) {
            listener.onFullScreenChanged(fullScreen);
        }
    }

    /**
     * When the video request mode is 0, 10 or 11, nothing is scheduled; otherwise any pending
     * rotation is cancelled and a portrait request is queued.
     */
    @Override
    public void requestPortrait() {
        if (player.getVideoRequest() != null
                && (player.getVideoRequest().getMode() == 0
                || player.getVideoRequest().getMode() == 10 || player
                .getVideoRequest().getMode() == 11)) {

        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // While locked, the sensor never turns the screen to portrait.
                        if (!sensorLocked) {
                            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                // Flipping from reverse portrait is always allowed; from any other
                                // orientation it needs the system auto-rotate setting on.
                                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                } else if (isAutoRotateEnabled(player.getAppContext())){
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, orientationDelay);
        }
    }

    /**
     * Queues a landscape request after the same mode check and cancellation as requestPortrait.
     */
    @Override
    public void requestLandscape() {
        if (player.getVideoRequest() != null
                && (player.getVideoRequest().getMode() == 0
                || player.getVideoRequest().getMode() == 10 || player
                .getVideoRequest().getMode() == 11)) {

        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // A locked screen held in reverse landscape is left there.
                        if (!(sensorLocked && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))) {
                            switch (activity.getRequestedOrientation()) {
                                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                                    break;
                                // Sensor or reverse landscape is pinned to fixed landscape; a
                                // portrait or unspecified request changes only when auto-rotate is
                                // on.
                                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    break;
                                default:
                                    if (isAutoRotateEnabled(player.getAppContext())){
                                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, orientationDelay);
        }
    }

    /**
     * Same mode check and cancellation; the queued step does not catch exceptions.
     */
    @Override
    public void requestReverseLandscape() {
        if (player.getVideoRequest() != null
                && (player.getVideoRequest().getMode() == 0
                || player.getVideoRequest().getMode() == 10 || player
                .getVideoRequest().getMode() == 11)) {

        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                public void run() {
                    // When locked, any requested orientation other than reverse landscape is set
                    // to fixed landscape; reverse landscape is kept.
                    if (sensorLocked) {
                        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        // When unlocked, a landscape request flips to reverse; other orientations
                        // change only when auto-rotate is on.
                        switch (activity.getRequestedOrientation()) {
                            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                                break;
                            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                break;
                            default:
                                if (isAutoRotateEnabled(player.getAppContext())){
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                }
                                break;
                        }
                    }
                }
            }, orientationDelay);
        }
    }

    /**
     * Mirrors requestPortrait: locked does nothing, portrait flips to reverse portrait, and
     * anything else needs auto-rotate.
     */
    @Override
    public void requestReversePortrait() {
        if (player.getVideoRequest() != null
                && (player.getVideoRequest().getMode() == 0
                || player.getVideoRequest().getMode() == 10 || player
                .getVideoRequest().getMode() == 11)) {

        } else {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!sensorLocked) {
                        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            } else if (isAutoRotateEnabled(player.getAppContext())){
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            }
                        }
                    }
                }
            }, orientationDelay);
        }
    }

    /**
     * Sets the lock flag and, when the configuration is landscape, pins the current side: rotation
     * 0 or 90 gives landscape, and 180 or 270 gives reverse landscape; in portrait only the flag
     * changes.
     */
    public void lockLandscape() {
        sensorLocked = true;
        // query current orientation
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // see if it is reverse or not
                int devRot =
                        activity.getWindowManager().getDefaultDisplay().getRotation();
                if (devRot == Surface.ROTATION_0 || devRot == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                break;
        }
    }

    /**
     * A forced unlock returns to sensor landscape; otherwise only the helper's state is set to
     * landscape, so a landscape reading does not trigger a new request.
     */
    public void unlockLandscape(boolean force) {
        sensorLocked = false;
        if (force) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            orientationHelper.setCurrentOrientation(DeviceOrientation.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onVerticalResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requested orientation changes land here once the activity rotates, and the matching
        // layout is applied.
        applyConfiguration(newConfig);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        orientationHelper.disable();
        handler.removeCallbacksAndMessages(null);
        context.getContentResolver().unregisterContentObserver(rotationObserver);
    }

    public void disableOrientation() {
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
    }

    public void enableOrientation() {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }

    }

    @Subscribe(eventType = "kubus://screen/notification/orientation_disable", priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationDisable(Event event) {
        disableOrientation();
    }

    @Subscribe(eventType = "kubus://screen/notification/orientation_enable", priority = 1, threadMode = ThreadMode.POSTING)
    public void setOrientationEnable(Event event) {
        enableOrientation();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenLockStateChange(Event event) {
        // The payload is unboxed to boolean, so a null payload throws.
        boolean isLocked = (boolean) event.data;
        if (isLocked) {
            lockLandscape();
        } else {
            unlockLandscape(true);
        }
    }

    @Subscribe(eventType = "kubus://player/request/screen_mode_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // 0, 1 and 2 pick small, full and vertical full; each is skipped if ModeManager already
        // reports that mode, and other values or null do nothing.
        Integer type = (Integer) event.data;
        if (type != null) {
            switch (type) {
                case 0:
                    if (!ModeManager.isSmallScreen(player)) {
                        enterSmallScreen();
                    }
                    break;
                case 1:
                    if (!ModeManager.isFullScreen(player)) {
                        enterFullScreen();
                    }
                    break;
                case 2:
                    if (!ModeManager.isVerticalFullScreen(player)) {
                        enterVerticalFullScreen();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Top of the visible display frame, which is the status bar height when the bar is shown; 0
     * without an activity.
     */
    private int getVisibleFrameTop() {
        Rect rect = new Rect();
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;// 状态栏高度
        }
        return 0;
    }

    /**
     * Looks up the system status_bar_height dimension and returns -1 when it is not found.
     */
    private int getStatusBarHeight() {
        int result = -1;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Multi-window is only queried on API 24 and above; older versions, a missing activity or any
     * exception give false.
     */
    public boolean isInMultiWindowMode() {
        try {
            if (Build.VERSION.SDK_INT >= 24 && activity != null) {// 24
                // 支持分屏
                return activity.isInMultiWindowMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True only in multi-window while the configuration is landscape.
     */
    public boolean isMultiWindowLandscape() {
        return activity != null && activity.getResources() != null
                && activity.getResources().getConfiguration() != null && isInMultiWindowMode()
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Example: a display 2340 px wide with a 2300 px frame gives 40, which is under 100, so true.
     */
    private boolean isSplitScreenWidth() {
        if (activity != null) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int matric_width = display.getWidth();// deprecated
            AppLog.log("SPLIT_SCREEN", "isEqsFrameWidth-width:" + matric_width);
            return matric_width - getFrameWidth() < 100;
        }

        return false;
    }

    private int getFrameWidth() {
        Rect rect = new Rect();
        int width = 0;
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            width = rect.width();
            AppLog.log("SPLIT_SCREEN", "getFrameWidth-width:" + width);
        }
        return width;
    }

    /**
     * Same check as the width one: display height minus the visible frame height must be under 100
     * px.
     */
    private boolean isSplitScreenHeight() {
        if (activity != null) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int matric_height = display.getHeight();// deprecated
            AppLog.log("SPLIT_SCREEN", "isEqsFrameheight-height:" + matric_height);
            return matric_height - getFrameHeight() < 100;
        }

        return false;
    }

    private int getFrameHeight() {
        Rect rect = new Rect();
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.height();
        }
        return 0;
    }

    /**
     * Auto-rotate is on when the system setting reads 1; a missing setting defaults to 0, and any
     * exception gives false.
     */
    public boolean isAutoRotateEnabled(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
