/*
 * Shows a floating overlay window with information about the number of an outgoing call.
 * onStartCommand stops the service unless overlay permission, the out-call popup setting, a stored
 * spec ID and a non-empty number are all present. It then looks the number up in the phone book. A
 * match builds the friend layout from local data only. Otherwise it builds the search layout and
 * sends a web request, and onGetAIDataTaskCallback fills that layout with the result. Each path
 * runs init, then setResource*, then setView*, then setListener, because each step reads the
 * rootView and view fields the earlier steps set. setPopUpBackground reapplies the stored colour
 * and size settings, and a "bg_refresh" local broadcast triggers it again; onDestroy removes the
 * overlay and unregisters that receiver.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ai.model.AiCallData;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.ai.task.GetAIDataTask;
import moim.com.tpkorea.m.phone.model.FriendBookList;

/*
    AI popup shown for outgoing calls
 */

public class AIOutCallService extends Service implements GetAIDataTask.GetAIDataTaskCallback {

    /**
     * Used both as the log tag and as the screen name passed to the application's screen tracker.
     */
    private final String TAG = AIOutCallService.class.getSimpleName();

    private WindowManager windowManager;
    /**
     * View references for the current layout, set by setResourceFriend or setResourceSearch. Views
     * that only one layout binds keep their earlier value, which is null on a fresh service, so
     * the code null-checks many of them before use.
     */
    private ImageView image, loading, imageType;
    private TextView name, info, textHeader, title, textType, textNumber, textName, textSD, textRefresh;
    private ImageView btnSetting;
    private ImageButton btnClose;
    private View mainView, headerView, shareView, layoutBar;
    private View rootView, lineBody, lineTab, lineShare, lineOption;
    private View layoutRefresh;
    private View layoutToolbar, layoutData, layoutBottom, layoutHeaderView2;
    private ImageView btnClose2, imageArrowData, toolbarSetting;
    /**
     * Number of the outgoing call, taken from the "call_number" extra with every '-' removed. It
     * is used for display, the phone-book and safe/deny lookups, and the request URL.
     */
    private String call_number;

    /**
     * Shared by addView and the drag listener; the listener changes y in place and pushes the same
     * object back with updateViewLayout.
     */
    private WindowManager.LayoutParams params;

    /**
     * Phone-book match for call_number. A non-null value selects the friend layout; null selects
     * the search layout and the network request.
     */
    private FriendBookList list;
    /**
     * Read from the "state" extra, defaulting to 0 when the extra is missing.
     */
    private int state;

    /**
     * Toggled by a click on layoutData and read by setPopUpBackground in compact mode, so
     * reapplying the theme keeps the share view open or closed as the user left it.
     */
    private boolean toobarDataOpen = false; // share_view open or not

    /**
     * True only between a successful addView and the matching removeView. It guards against adding
     * the same view twice, against updateViewLayout on a detached view, and against removing a
     * view that is not attached.
     */
    private boolean isAttach = false;

    /**
     * Prepares the overlay window: builds the layout params, detaches any overlay that is still
     * showing, inflates resID into rootView and registers the theme-refresh receiver. It must run
     * before setResource*, which look views up in rootView.
     */
    private void init(int resID) {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();

        SharedData sharedData = new SharedData(AIOutCallService.this);
        // The overlay spans the display width stored in SharedData rather than a value measured
        // here.
        int displayWidth = sharedData.getDisplayWidth();

        // The height wraps the content. The TYPE_SYSTEM_ERROR window type lets the view sit above
        // other apps' windows, and the translucent format allows rounded or transparent parts of
        // the layout to show through.
        params = new WindowManager.LayoutParams(
                displayWidth,
                LayoutParams.WRAP_CONTENT,

                LayoutParams.TYPE_SYSTEM_ERROR,

                // overlay that never takes focus and is shown over the lock screen
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON
                        | LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);

        // With TOP gravity, params.y is an offset from the top edge of the screen; the drag
        // listener changes that offset.
        params.gravity = Gravity.TOP;

        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Removes a previous overlay that is still attached before rootView is replaced. Without
        // this step the old view would stay on screen with no reference left to remove it.
        if (rootView != null && isAttach) {
            windowManager.removeView(rootView);
            isAttach = false;
        }
        // Inflated with a null parent because the view becomes a top-level window, so its size and
        // position come from params and not from a parent layout.
        rootView = inflater.inflate(resID, null);
        // Lets a local "bg_refresh" broadcast reapply the stored theme to the views of this
        // layout; onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("bg_refresh"));
    }

    /**
     * Binds the views of the friend layout, which has no refresh, title, info or count views.
     */
    private void setResourceFriend() {
        textNumber = (TextView) rootView.findViewById(R.id.number);
        btnClose = (ImageButton) rootView.findViewById(R.id.close);
        name = (TextView) rootView.findViewById(R.id.name);
        image = (ImageView) rootView.findViewById(R.id.image);
        textType = (TextView) rootView.findViewById(R.id.text_type);
        textHeader = (TextView) rootView.findViewById(R.id.text_header);
        loading = (ImageView) rootView.findViewById(R.id.loading);
        btnSetting = (ImageView) rootView.findViewById(R.id.setting);
        mainView = rootView.findViewById(R.id.main_view);
        headerView = rootView.findViewById(R.id.header_view);
        shareView = rootView.findViewById(R.id.share_view);
        layoutToolbar = rootView.findViewById(R.id.ai_toolbar);
        layoutData = rootView.findViewById(R.id.layout_data);
        imageArrowData = (ImageView) rootView.findViewById(R.id.img_data_arrow);
        btnClose2 = (ImageView) rootView.findViewById(R.id.close1);
        toolbarSetting = (ImageView) rootView.findViewById(R.id.toolbar_setting);

        layoutHeaderView2 = rootView.findViewById(R.id.header_view2);

        layoutBottom = rootView.findViewById(R.id.layout_bottom);

        lineBody = rootView.findViewById(R.id.body_line);
        lineTab = rootView.findViewById(R.id.tab_line);
        lineOption = rootView.findViewById(R.id.option_line);

        layoutBar = rootView.findViewById(R.id.layout_bar);

        // Applies the theme only after every view is bound. In compact mode setPopUpBackground
        // dereferences layoutToolbar, btnClose2, headerView, layoutHeaderView2, layoutBottom,
        // layoutBar, the line views and imageArrowData without a null check.
        setPopUpBackground();
    }

    /**
     * Binds the views of the search layout. It does not call setPopUpBackground itself;
     * checkNetWork, reached from setVIewSearch, applies the theme.
     */
    private void setResourceSearch() {
        textNumber = (TextView) rootView.findViewById(R.id.number);
        btnClose = (ImageButton) rootView.findViewById(R.id.close);
        title = (TextView) rootView.findViewById(R.id.title);
        info = (TextView) rootView.findViewById(R.id.info);
        textName = (TextView) rootView.findViewById(R.id.text_name);
        textSD = (TextView) rootView.findViewById(R.id.text_sd);
        imageType = (ImageView) rootView.findViewById(R.id.image_type);
        textHeader = (TextView) rootView.findViewById(R.id.text_header);
        loading = (ImageView) rootView.findViewById(R.id.loading);
        btnSetting = (ImageView) rootView.findViewById(R.id.setting);
        mainView = rootView.findViewById(R.id.main_view);
        headerView = rootView.findViewById(R.id.header_view);
        shareView = rootView.findViewById(R.id.share_view);
        layoutRefresh = rootView.findViewById(R.id.layout_refresh);
        textRefresh = (TextView) rootView.findViewById(R.id.text_refresh);
        layoutToolbar = rootView.findViewById(R.id.ai_toolbar);
        layoutData = rootView.findViewById(R.id.layout_data);
        imageArrowData = (ImageView) rootView.findViewById(R.id.img_data_arrow);
        btnClose2 = (ImageView) rootView.findViewById(R.id.close1);
        toolbarSetting = (ImageView) rootView.findViewById(R.id.toolbar_setting);

        layoutHeaderView2 = rootView.findViewById(R.id.header_view2);

        layoutBottom = rootView.findViewById(R.id.layout_bottom);

        lineBody = rootView.findViewById(R.id.body_line);
        lineTab = rootView.findViewById(R.id.tab_line);
        lineShare = rootView.findViewById(R.id.share_line);
        lineOption = rootView.findViewById(R.id.option_line);

        layoutBar = rootView.findViewById(R.id.layout_bar);
    }

    /**
     * Fills the friend popup from the phone-book entry and the local safe/deny table. No network
     * request is made, so the loading indicator is hidden at once.
     */
    private void setViewFriend() {
        if (!TextUtils.isEmpty(call_number)) {
            textNumber.setText(call_number);
        }
        // The name is set only when it is non-empty; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(list.getName())) {
            name.setText(list.getName());
        }

        // The local safe/deny record, matched case-insensitively against two status strings, picks
        // the deny image or the safe image together with a type label. A missing record or any
        // other status shows the default image and hides the label.
        DatabaseHelper db = new DatabaseHelper(this).getHelper();
        SafeDenyList sdList = db.searchSafeDeny(call_number);
        if (sdList != null && sdList.getStatus().equalsIgnoreCase("\ucc28\ub2e8")) {
            image.setImageResource(R.drawable.img_ai_friend_deny);
            textType.setText("\ub0b4 \ucc28\ub2e8");
        } else if (sdList != null && sdList.getStatus().equalsIgnoreCase("\uc548\uc2ec")) {
            image.setImageResource(R.drawable.img_ai_safe);
            textType.setText("\ub0b4 \uc548\uc2ec");
        } else {
            image.setImageResource(R.drawable.img_ai_friend_default);
            textType.setVisibility(View.GONE);
        }


        // The header shows the completed message at once, because all the data comes from the
        // device.
        textHeader.setText("\ubaa8\uc784 BIG DATA \uac80\uc0c9\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
        loading.setVisibility(View.GONE);
    }

    /**
     * Shows the formatted number and starts the loading animation, then hands off to checkNetWork.
     * The animation keeps running until onGetAIDataTaskCallback clears it.
     */
    private void setVIewSearch() {
        if (!TextUtils.isEmpty(call_number)) {
            // The formatNumber overload with a region code exists only from API 21. It formats the
            // number with Korean rules; older devices fall back to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            } else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
            }

        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_rotate_loading);
        loading.startAnimation(animation);
        // The header shows the searching message until the callback replaces it with the completed
        // message.
        textHeader.setText("\ubaa8\uc784 BIG DATA\ub97c \uac80\uc0c9\uc911\uc785\ub2c8\ub2e4.");

        checkNetWork();

    }

    /**
     * Starts the AI data request when the device is online, or shows the retry state when it is
     * not. The refresh layout's click handler calls this method again to retry.
     */
    private void checkNetWork() {
        Network network = new Network(this);
        if (network.isOnline()) {
            // In the online branch the views are made visible first and the theme is applied
            // after, so that in compact mode setPopUpBackground can hide the share view again
            // according to toobarDataOpen.
            layoutRefresh.setVisibility(View.GONE);
            textNumber.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);

            setPopUpBackground();

            // The request URL is built from the cleaned number, the stored spec ID and the fixed
            // value 0. The task reports back through this service's GetAIDataTaskCallback methods.
            String url = new WebService().GET_AI_DATA(call_number, new SharedData(this).getSpecID(), 0);
            new GetAIDataTask(this, call_number).makeRequest(url);
        } else {
            // In the offline branch the theme is applied first and the share view is hidden after,
            // so the retry state wins over whatever visibility the theme set.
            setPopUpBackground();
            layoutRefresh.setVisibility(View.VISIBLE);
            imageType.setImageResource(R.drawable.img_ai_no_network);
            textNumber.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            title.setText("\uc778\ud130\ub137 \uc5f0\uacb0 \uc0c1\ud0dc\ub97c \ud655\uc778\ud574 \uc8fc\uc138\uc694");
        }
    }

    /**
     * Wires up dragging of the overlay and the click handlers. Every view dereferenced here
     * without a null check must exist in both layouts; layoutRefresh exists only in the search
     * layout.
     */
    private void setListener() {

        rootView.setOnTouchListener(new View.OnTouchListener() {
            private int initialY;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the window's y and the finger's raw screen y at touch-down. Raw
                        // coordinates are used because the view itself moves with the window, so
                        // coordinates relative to the view would shift during the drag.
                        initialY = params.y;
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: with initialY 100, a touch-down at raw y 500 and a move to raw
                        // y 560, the window's y becomes 100 + 60 = 160.
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        if (rootView != null) {
                            // updateViewLayout throws for a view that is not attached to the
                            // window manager, so the move is applied only while isAttach is true.
                            if (isAttach) {
                                windowManager.updateViewLayout(rootView, params);
                            }

                        }
                        return true;
                }
                // Actions other than down, move and up, such as outside touches reported by
                // FLAG_WATCH_OUTSIDE_TOUCH, are not consumed.
                return false;
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf leads to onDestroy, which removes the overlay and unregisters the
                // receiver.
                stopSelf();
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops AICallSetBackGroundService and then starts it again through a
                // PendingIntent sent at once. A failure, such as a cancelled PendingIntent, is
                // only printed. toolbarSetting below does the same.
                try {
                    new Functions(AIOutCallService.this).stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AIOutCallService.this, AICallSetBackGroundService.class);

                    PendingIntent pendingIntent = PendingIntent.getService(AIOutCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pendingIntent.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // layoutRefresh is bound only by the search layout, so on a fresh service it is null in
        // the friend path.
        if (layoutRefresh != null)
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkNetWork();
                }
            });

        btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        layoutData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state first, then shows or hides the share view and switches
                // the arrow image to match. setPopUpBackground later reads the same state to
                // restore this choice.
                toobarDataOpen = !toobarDataOpen;
                if (toobarDataOpen) {
                    if (shareView != null) {
                        shareView.setVisibility(View.VISIBLE);
                        imageArrowData.setImageResource(R.drawable.img_ai_arrow_up);
                    }
                } else {
                    if (shareView != null) {
                        shareView.setVisibility(View.GONE);
                        imageArrowData.setImageResource(R.drawable.img_ai_arrow_down);
                    }
                }
            }
        });

        toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same action as btnSetting, for the settings icon of the compact toolbar.
                    new Functions(AIOutCallService.this).stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AIOutCallService.this, AICallSetBackGroundService.class);

                    PendingIntent pendingIntent = PendingIntent.getService(AIOutCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pendingIntent.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reapplies the current stored background and size settings to the views whenever a
     * "bg_refresh" local broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPopUpBackground();
        }
    };

    /**
     * The setting that lets this popup show; the incoming-call popup reads its own.
     */
    protected boolean isPopupOn() {
        return new SharedData(this).getOutCallPopup();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);

        // Each check below calls stopSelf and returns early, so no overlay is built when a
        // precondition fails.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW)
                == PackageManager.PERMISSION_DENIED) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if (!isPopupOn()) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // The spec ID is required because it is part of the request URL built in checkNetWork.
        if (TextUtils.isEmpty(new SharedData(this).getSpecID())) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // A null intent leaves call_number as it was; on a fresh instance it is then null, and the
        // next check stops the service.
        if (intent != null) {
            call_number = intent.getStringExtra("call_number");
            state = intent.getIntExtra("state", 0);
        }

        if (TextUtils.isEmpty(call_number)) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if (!TextUtils.isEmpty(call_number)) {
            // Removes every dash, for example "02-123-4567" becomes "021234567", so the lookups
            // and the URL use digits only.
            if (call_number.contains("-")) {
                call_number = call_number.replace("-", "");
            }
        }
        Log.d(TAG, "ai out call number ::::: " + call_number);


        // Stops the AI SMS and unanswered-call services before this popup is shown.
        new Functions(AIOutCallService.this).stopAICallService(AISmsService.class);
        new Functions(AIOutCallService.this).stopAICallService(AIUnAnswerCallService.class);

        new DatabaseHelper(this).getHelper();
        // The phone-book lookup result decides which layout is built below.
        list = new Functions(this).searchPhoneBookList(call_number);

        if (list != null) {
            init(R.layout.layout_ai_call_friend_outcall);
            setResourceFriend();
            setViewFriend();
            setListener();

            Handler handler = new Handler();
            // The friend popup is added through a Handler post with 0 delay, so addView runs on a
            // later main-loop pass after onStartCommand returns. The search popup below is added
            // at once. init removes an overlay that is still attached, so a later start command
            // does not leave a second overlay.
            handler.postDelayed(new Runnable() {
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
            }, 0);
        } else {
            // The search popup is added to the window manager at once. If addView throws, for
            // example because the overlay cannot be shown, the service stops itself.
            init(R.layout.layout_ai_call_search_outcall);
            setResourceSearch();
            setVIewSearch();
            setListener();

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
        // The base Service implementation returns START_STICKY on current platforms, so the system
        // may restart the service with a null intent; the checks above then stop it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * Detaches the overlay if it is attached. windowManager and rootView are cleared afterwards,
     * so a second call reaches the empty branch.
     */
    private void removePopup() {

        // The Handler is created before the try block so the catch block can post the delayed kill
        // on the calling thread's looper.
        Handler handler = new Handler();
        try {
            if (rootView != null && windowManager != null && isAttach) {
                windowManager.removeView(rootView);
                windowManager = null;
                rootView = null;
                isAttach = false;
            } else {
                // Reached when the popup was never attached or was already removed. There is
                // nothing to remove.
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // If removeView throws, the process is killed 1500 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                }
            }, 1500);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "start intent");
    }

    @Override
    public void onDestroy() {

        // The overlay is removed before the receiver is unregistered, so no theme refresh can
        // reach views that are being torn down.
        removePopup();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Fills the search layout with the server's answer. A negative resultCode, null data or any
     * exception while filling the views stops the service, which removes the popup.
     */
    @Override
    public void onGetAIDataTaskCallback(AiCallData data, int resultCode) {
        if (resultCode < 0) {
            stopSelf();
        } else {
            try {
                if (data == null) {
                    stopSelf();
                    return;
                }

                // Switches the header to the completed message and stops and hides the rotating
                // loading image started in setVIewSearch.
                textHeader.setText("\ubaa8\uc784 BIG DATA \uac80\uc0c9\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                loading.clearAnimation();
                loading.setVisibility(View.GONE);

                // The title is replaced only when the server sent a non-empty one; otherwise the
                // layout's default text stays.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    title.setText(data.getTitle());
                }

                // A local safe or deny record takes priority over the server's title type when the
                // type image is chosen. A record whose status matches neither case leaves the
                // image unchanged.
                DatabaseHelper db = new DatabaseHelper(this).getHelper();
                SafeDenyList sdList = db.searchSafeDeny(call_number);

                if (sdList != null && !TextUtils.isEmpty(sdList.getStatus())) {
                    switch (sdList.getStatus()) { // user's own safe / deny mark
                        case "\uc548\uc2ec":
                            imageType.setImageResource(R.drawable.img_phone_log_mysafe);
                            break;
                        case "\ucc28\ub2e8":
                            imageType.setImageResource(R.drawable.img_phone_log_myspam);
                            break;
                    }

                } else {
                    if (!TextUtils.isEmpty(data.getTitleType())) {
                        switch (data.getTitleType()) { // 0 warning, 1 safe, 2 spam, 3 store, 4 disaster
                            case "0":
                                imageType.setImageResource(R.drawable.img_ai_warning);
                                break;
                            case "1":
                                imageType.setImageResource(R.drawable.img_ai_safe);
                                break;
                            case "2":
                                imageType.setImageResource(R.drawable.img_ai_spam);
                                break;
                            // A store number also hides the share view.
                            case "3":
                                imageType.setImageResource(R.drawable.img_ai_store);
                                shareView.setVisibility(View.GONE);
                                break;
                            case "4":
                                imageType.setImageResource(R.drawable.img_ai_disaster);
                                break;
                        }
                    }
                }

                // Builds the count line as HTML so that the numbers render in #0098d6. Example:
                // safe 3 and spam 2 give both parts joined by " | "; safe 3 and spam 0 give only
                // the safe part.
                if (data.getSafeCount() > 0 && data.getSpamCount() > 0) {
                    String text = "\uc548\uc2ec " + "<font color=\"#0098d6\">" + data.getSafeCount() + "</font> \uba85 | " +
                            "\uc2a4\ud338 " + "<font color=\"#0098d6\">" + data.getSpamCount() + "</font> \uba85";
                    textSD.setText(Html.fromHtml(text));

                } else if (data.getSafeCount() > 0) {
                    String text = "\uc548\uc2ec " + "<font color=\"#0098d6\">" + data.getSafeCount() + "</font> \uba85";
                    textSD.setText(Html.fromHtml(text));
                } else if (data.getSpamCount() > 0) {
                    String text = "\uc2a4\ud338 " + "<font color=\"#0098d6\">" + data.getSpamCount() + "</font> \uba85";
                    textSD.setText(Html.fromHtml(text));
                } else {
                    // With no counts the line is cleared, and a store number also loses its share
                    // view.
                    textSD.setText("");

                    if (data.getTitleType().trim().equalsIgnoreCase("3")) {
                        shareView.setVisibility(View.GONE);
                    }
                }


                // For a store number the info text and the data toggle are hidden; every other
                // type builds the info text from the shared keywords.
                if (data.getTitleType().trim().equalsIgnoreCase("3")) {
                    info.setVisibility(View.GONE);
                    if (layoutData != null)
                        layoutData.setVisibility(View.GONE);
                } else {
                    // Runs only when keyword totals exist and total_cnt is positive; otherwise the
                    // last else branch below sets a fixed sentence.
                    if (data.getTotalData() != null && data.getTotalData().getTotal_cnt() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\uc0ac\ub78c\ub4e4\uc774 \uac00\uc7a5 \ub9ce\uc774 \uc5b8\uae09\ud55c \ub2e8\uc5b4\n");

                        if (data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {
                            // Appends each keyword as "1. name " in list order, then a
                            // parenthesised part that contains total_cnt. Example: keywords x and
                            // y with total_cnt 7 give "1. x 2. y " followed by that part with 7.
                            for (int i = 0; i < data.getTotalData().getList().size(); i++) {
                                stringBuilder.append((i + 1) + ". " + data.getTotalData().getList().get(i).getName() + " ");
                            }

                            stringBuilder.append("( \uc678 " + data.getTotalData().getTotal_cnt() + "\uba85)");

                            // Without store data, the first keyword also becomes the displayed
                            // name.
                            if (data.getStoreData() == null) {
                                textName.setText(data.getTotalData().getList().get(0).getName());
                            }


                            // With no filter text and no safe or spam counts, one of two HTML
                            // sentences is added: the first when total_cnt is above 2 (e.g. 3),
                            // the second when it is 1 or 2. Html.fromHtml collapses the header's
                            // "\n" into a space, so "<br>" provides the line break.
                            if (TextUtils.isEmpty(data.getTotalData().getFilter())) {
                                if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                                    if (data.getTotalData().getTotal_cnt() > 2) {
                                        stringBuilder.append("<br>\uacf5\uc720\ud55c \uc0ac\ub78c\ub4e4\uc774 \ub9ce\uc544 \uc548\uc2ec\ud655\ub960\uc774 <font color=\"#0098d6\">\ub192\uc740</font>\ubc88\ud638 \uc785\ub2c8\ub2e4.");
                                        info.setText(Html.fromHtml(stringBuilder.toString()));
                                    } else {
                                        stringBuilder.append("<br>\uacf5\uc720\ud55c \uc0ac\ub78c\ub4e4\uc774 \uc801\uc5b4 \uc548\uc2ec\ud655\ub960\uc774 <font color=\"#0098d6\">\ub0ae\uc740</font>\ubc88\ud638 \uc785\ub2c8\ub2e4.");
                                        info.setText(Html.fromHtml(stringBuilder.toString()));
                                    }
                                } else {
                                    // When counts exist the text is set as plain text without HTML
                                    // parsing, so the "\n" after the header stays a real line
                                    // break.
                                    info.setText(stringBuilder.toString());
                                }
                            } else {
                                // A non-empty filter string from the server is appended and
                                // rendered as HTML in place of the fixed sentences.
                                stringBuilder.append(data.getTotalData().getFilter());
                                info.setText(Html.fromHtml(stringBuilder.toString()));
                            }


                        } else {  // no keywords shared for this number

                            // Same choice as above, on total_cnt above 2 versus 1 or 2, but the
                            // sentence is shown alone because there are no keywords.
                            if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {

                                if (data.getTotalData().getTotal_cnt() > 2) {
                                    info.setText(Html.fromHtml("\uacf5\uc720\ud55c \uc0ac\ub78c\ub4e4\uc774 \ub9ce\uc544 \uc548\uc2ec\ud655\ub960\uc774 <font color=\"#0098d6\">\ub192\uc740</font>\ubc88\ud638 \uc785\ub2c8\ub2e4."));
                                } else {
                                    info.setText(Html.fromHtml("\uacf5\uc720\ud55c \uc0ac\ub78c\ub4e4\uc774 \uc801\uc5b4 \uc548\uc2ec\ud655\ub960\uc774 <font color=\"#0098d6\">\ub0ae\uc740</font>\ubc88\ud638 \uc785\ub2c8\ub2e4."));
                                }

                            } else {
                                info.setVisibility(View.GONE);
                            }

                        }

                    } else {

                        // Title type 3 is already excluded by the outer check, so this sets the
                        // second fixed sentence whenever totalData is null or total_cnt is 0 or
                        // less.
                        if (!data.getTitleType().trim().equalsIgnoreCase("3"))
                            info.setText(Html.fromHtml("\uacf5\uc720\ud55c \uc0ac\ub78c\ub4e4\uc774 \uc801\uc5b4 \uc548\uc2ec\ud655\ub960\uc774 <font color=\"#0098d6\">\ub0ae\uc740</font>\ubc88\ud638 \uc785\ub2c8\ub2e4."));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while filling the views closes the popup instead of leaving it half
                // filled.
                stopSelf();
            }
        }
    }

    @Override
    public void onGetAIDataTaskCallbackError(boolean result) {

    }

    /**
     * Applies two stored settings. backGround 2 and 1 select two fixed colour sets, and any other
     * value (such as 0) selects a dark body with light text. popUpSize 0 then switches to the
     * compact toolbar form, overriding some colours and the line visibility; any other size shows
     * the full header and bottom bar. Null checks cover views that the current layout does not
     * bind.
     */
    private void setPopUpBackground() {
        SharedData sharedData = new SharedData(this);
        int backGround = sharedData.getPopUpBackGround();
        int popUpSize = sharedData.getPopUpSize();

        // The first block only sets colours, icons and divider lines; the size block below decides
        // what is visible and overwrites several of these values.
        if (backGround == 2) {
            if (textHeader != null)
                textHeader.setTextColor(Color.parseColor("#999999"));
            if (textName != null)
                textName.setTextColor(Color.parseColor("#999999"));
            if (title != null)
                title.setTextColor(Color.parseColor("#999999"));
            if (textNumber != null)
                textNumber.setTextColor(Color.parseColor("#232a37"));
            if (info != null)
                info.setTextColor(Color.parseColor("#999999"));
            if (btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if (btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#ffffff"));
            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            if (textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));

            if (layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
            if (btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            if (toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (textSD != null)
                textSD.setTextColor(Color.parseColor("#222222"));

            if (layoutBottom != null)
                layoutBottom.setBackgroundColor(Color.parseColor("#ffffff"));

            if (lineBody != null)
                lineBody.setVisibility(View.GONE);
            if (lineShare != null)
                lineShare.setVisibility(View.VISIBLE);
            if (lineTab != null)
                lineTab.setVisibility(View.VISIBLE);
            if (lineOption != null)
                lineOption.setVisibility(View.GONE);

        } else if (backGround == 1) {
            if (textHeader != null)
                textHeader.setTextColor(Color.parseColor("#999999"));
            if (textName != null)
                textName.setTextColor(Color.parseColor("#999999"));
            if (title != null)
                title.setTextColor(Color.parseColor("#999999"));
            if (textNumber != null)
                textNumber.setTextColor(Color.parseColor("#232a37"));
            if (info != null)
                info.setTextColor(Color.parseColor("#999999"));
            if (btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if (btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#fdf050"));
            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#fdf050"));
            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#fdf050"));
            if (textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));

            if (layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));
            if (btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            if (toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (textSD != null)
                textSD.setTextColor(Color.parseColor("#222222"));

            if (layoutBottom != null)
                layoutBottom.setBackgroundColor(Color.parseColor("#fdf050"));
            if (lineBody != null)
                lineBody.setVisibility(View.VISIBLE);
            if (lineShare != null)
                lineShare.setVisibility(View.VISIBLE);
            if (lineTab != null)
                lineTab.setVisibility(View.VISIBLE);

            if (lineOption != null)
                lineOption.setVisibility(View.GONE);
        } else {
            if (textHeader != null)
                textHeader.setTextColor(Color.parseColor("#222222"));
            if (textName != null)
                textName.setTextColor(Color.parseColor("#747474"));
            if (title != null)
                title.setTextColor(Color.parseColor("#747474"));
            if (textNumber != null)
                textNumber.setTextColor(Color.parseColor("#ffffff"));
            if (info != null)
                info.setTextColor(Color.parseColor("#747474"));
            if (btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if (btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#262a36"));
            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#ffffff"));
            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#191d26"));
            if (textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#ffffff"));

            if (layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
            if (btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close2);
            if (toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if (textSD != null)
                textSD.setTextColor(Color.parseColor("#ffffff"));

            if (layoutBottom != null)
                layoutBottom.setBackgroundColor(Color.parseColor("#ffffff"));

            if (lineBody != null)
                lineBody.setVisibility(View.VISIBLE);
            if (lineShare != null)
                lineShare.setVisibility(View.VISIBLE);
            if (lineTab != null)
                lineTab.setVisibility(View.VISIBLE);
            if (lineOption != null)
                lineOption.setVisibility(View.GONE);

        }


        // In compact mode the toolbar, its close button and the second header appear, while the
        // full header and bottom bar are hidden. These views and the line views are used without
        // null checks, so both layouts must contain them.
        if (popUpSize == 0) {
            layoutToolbar.setVisibility(View.VISIBLE);
            btnClose2.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            layoutHeaderView2.setVisibility(View.VISIBLE);

            layoutBottom.setVisibility(View.GONE);
            if (shareView != null)
                shareView.setVisibility(View.GONE);

            // Example: backGround 1 with popUpSize 0 paints the share view, bar and second header
            // #fdf050 and shows the option, tab and body lines.
            if (backGround == 0) {
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));

                lineOption.setVisibility(View.GONE);
                if (lineShare != null)
                    lineShare.setVisibility(View.VISIBLE);
                lineTab.setVisibility(View.GONE);
                lineBody.setVisibility(View.GONE);

                layoutHeaderView2.setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (backGround == 1) {
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#fdf050"));
                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));
                lineOption.setVisibility(View.VISIBLE);
                if (lineShare != null)
                    lineShare.setVisibility(View.VISIBLE);
                layoutHeaderView2.setBackgroundColor(Color.parseColor("#fdf050"));
                lineTab.setVisibility(View.VISIBLE);
                lineBody.setVisibility(View.VISIBLE);
            } else {
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                layoutBar.setBackgroundColor(Color.parseColor("#f0f0f0"));
                layoutHeaderView2.setBackgroundColor(Color.parseColor("#f0f0f0"));
                lineOption.setVisibility(View.GONE);
                if (lineShare != null)
                    lineShare.setVisibility(View.GONE);
                lineTab.setVisibility(View.VISIBLE);
                lineBody.setVisibility(View.VISIBLE);
            }


            // Restores the share view and arrow to the user's last toggle, so a theme refresh does
            // not close an expanded data section.
            if (toobarDataOpen) {
                if (shareView != null)
                    shareView.setVisibility(View.VISIBLE);
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_up);
            } else {
                if (shareView != null)
                    shareView.setVisibility(View.GONE);
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_down);
            }

        } else {
            // In full mode the share view is always shown and the compact toolbar, its close
            // button and the second header are hidden.
            layoutToolbar.setVisibility(View.GONE);
            if (shareView != null)
                shareView.setVisibility(View.VISIBLE);
            btnClose2.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            layoutHeaderView2.setVisibility(View.GONE);


            layoutBottom.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Stops the service 10000 ms after it is called, through a Handler on the calling thread's
     * looper.
     */
    private void AutoClose() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 10000);
    }
}
