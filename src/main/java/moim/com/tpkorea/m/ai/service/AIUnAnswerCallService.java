/*
 * Shows a draggable popup above other apps after an unanswered call from a number that is not in
 * the phone book, or from a withheld number when the matching setting is on. onStartCommand first
 * checks the overlay permission and the stored settings. It then reads the number's safe/deny
 * status from the local table, inflates and binds the search layout, and attaches it to the
 * WindowManager after a 500 ms delay. While online, checkNetWork requests lookup data and a point
 * check; their callbacks fill the header, type icon, counts and info text, and a status below
 * zero, null data or any exception stops the service. Colors and the compact/full layout come from
 * setPopUpBackground, which runs again on each "bg_refresh" local broadcast, and onDestroy removes
 * the popup and unregisters that receiver.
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
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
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
import android.widget.Toast;

import java.text.SimpleDateFormat;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.ai.model.AiCallData;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.ai.task.GetAIDataTask;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.point.task.TsavePointRecentlyTask;

/**
 * Serves as the callback for both network tasks, so their results are written into the views bound
 * by setResourceSearch; those views must already be bound when checkNetWork sends the requests.
 */
public class AIUnAnswerCallService extends Service implements GetAIDataTask.GetAIDataTaskCallback, TsavePointRecentlyTask.TsavePointRecentlyTaskCallback {

    private final String TAG = "AIUnAnswerCallService";
    /**
     * Window parameters of the popup; params.y is its vertical offset, which the drag handler
     * changes and then applies with updateViewLayout.
     */
    private LayoutParams params;
    /**
     * Phone book entry for the caller from searchPhoneBookList; onStartCommand stops the service
     * when it is non-null, and it is passed as the "list" extra to the safe and deny services.
     */
    private  FriendBookList list;
    private WindowManager windowManager;
    private View rootView, call, sms, safe, deny, regist, btnInfo,lineBody;
    private ImageButton btnClose;
    private ImageView image,loading, btnSetting, imageType, imgBalloon, btnClose2, toolbarSetting, imageArrowSD, imageArrowData;
    private TextView name, textNumber, time, unanswer_number, title, info, textHeader, textName, textSD, textType, textinfo, textRefresh,text_deny,text_safe;
    /**
     * Call state from the starting intent's "state" extra, defaulting to
     * TelephonyManager.CALL_STATE_IDLE when the extra is absent; it keeps its initial 0 when the
     * intent is null.
     */
    private int state;
    /**
     * Caller number read from SharedData; an empty value selects the withheld-number path in
     * onStartCommand.
     */
    private String call_number;
    private View mainView;
    private View headerView;
    private View shareView;
    private View layoutRefresh,lineShare,lineTab,lineOption;
    private View layoutData;
    private View layoutSD;
    private View layoutOptions, layoutToolbar;
    private TSavePoint tsaveData;
    /**
     * Last non-null lookup result accepted by onGetAIDataTaskCallback.
     */
    private AiCallData data;
    private View layoutBar;
    /**
     * isDeny and isSafe mirror the number's local status and decide both the button labels and
     * what the safe and deny buttons do. isCall is set once the point request is sent, so later
     * calls to checkNetWork skip it. The two toobar flags record whether the compact toolbar's
     * data and option sections are expanded.
     */
    private boolean isDeny = false, isSafe = false, isCall = false, toobarDataOpen = false, toobarSDOpen = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns null.
        return null;
    }


    /**
     * Must run before either setResource method, because they look up views in the rootView
     * inflated here. It also registers the receiver that onDestroy unregisters. The popup width
     * comes from the stored display width and its height wraps the content.
     */
    private void init(int layout) {
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
        int width = new SharedData(AIUnAnswerCallService.this).getDisplayWidth();
        // overlay window shown on top of other apps
        params = new LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_SYSTEM_ALERT, 4456456, PixelFormat.TRANSLUCENT);
        // With gravity TOP, params.y is measured from the top of the screen, which the drag
        // handler depends on.
        params.gravity = Gravity.TOP;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view is handed straight to the WindowManager
        // rather than placed inside another view.
        rootView = inflater.inflate(layout, null);
        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).registerReceiver(receiver, new IntentFilter("bg_refresh"));
    }

    /**
     * Reapplies colors and layout mode on each "bg_refresh" local broadcast. setPopUpBackground
     * uses lineBody, layoutToolbar, btnClose2 and headerView directly, so setResourceSearch must
     * have bound them before a broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPopUpBackground();
        }
    };

    /**
     * Binds the views of a layout for a caller already in the phone book. Fields this method does
     * not look up keep their current values; setPopUpBackground checks most of them for null
     * before use.
     */
    private void setResourceFriend() {
        textNumber = (TextView) rootView.findViewById(R.id.number);
        btnClose = (ImageButton) rootView.findViewById(R.id.close);
        call = rootView.findViewById(R.id.btn_call);
        sms = rootView.findViewById(R.id.btn_sms);
        // The safe button is bound to the btn_share id, both here and in setResourceSearch.
        safe = rootView.findViewById(R.id.btn_share);
        deny = rootView.findViewById(R.id.btn_deny);
        name = (TextView) rootView.findViewById(R.id.name);
        image = (ImageView) rootView.findViewById(R.id.image);
        time = (TextView) rootView.findViewById(R.id.time);
        unanswer_number = (TextView) rootView.findViewById(R.id.unanswer_number);
        text_deny = (TextView)rootView.findViewById(R.id.text_deny);
        text_safe = (TextView)rootView.findViewById(R.id.text_safe);
        textType = (TextView) rootView.findViewById(R.id.text_type);
        textHeader = (TextView) rootView.findViewById(R.id.text_header);
        loading = (ImageView)rootView.findViewById(R.id.loading);
        btnSetting = (ImageView)rootView.findViewById(R.id.setting);
    }

    /**
     * Binds every view of the search layout, including the toolbar, refresh and divider views that
     * setPopUpBackground and setListener need. findViewById returns null for an id the inflated
     * layout lacks, which leaves that field null.
     */
    private void setResourceSearch() {
        textNumber = (TextView) rootView.findViewById(R.id.number);
        btnClose = (ImageButton) rootView.findViewById(R.id.close);
        call = rootView.findViewById(R.id.call);
        title = (TextView) rootView.findViewById(R.id.title);
        textNumber = (TextView) rootView.findViewById(R.id.number);
        btnClose = (ImageButton) rootView.findViewById(R.id.close);
        call = rootView.findViewById(R.id.btn_call);
        sms = rootView.findViewById(R.id.btn_sms);
        safe = rootView.findViewById(R.id.btn_share);
        deny = rootView.findViewById(R.id.btn_deny);
        regist = rootView.findViewById(R.id.btn_regist);
        info = (TextView) rootView.findViewById(R.id.info);
        time = (TextView) rootView.findViewById(R.id.time);
        unanswer_number = (TextView) rootView.findViewById(R.id.unanswer_number);
        text_deny = (TextView)rootView.findViewById(R.id.text_deny);
        text_safe = (TextView)rootView.findViewById(R.id.text_safe);
        textName = (TextView) rootView.findViewById(R.id.text_name);
        textSD = (TextView) rootView.findViewById(R.id.text_sd);
        imageType = (ImageView) rootView.findViewById(R.id.image_type);
        textHeader = (TextView) rootView.findViewById(R.id.text_header);
        loading = (ImageView)rootView.findViewById(R.id.loading);
        btnInfo = rootView.findViewById(R.id.btn_info);
        btnSetting = (ImageView)rootView.findViewById(R.id.setting);


        // The views from here on serve the themes and the compact toolbar; setListener attaches
        // click handlers to several of them without null checks.
        textinfo = (TextView)rootView.findViewById(R.id.text_info);
        mainView = rootView.findViewById(R.id.main_view);
        headerView = rootView.findViewById(R.id.header_view);
        shareView = rootView.findViewById(R.id.share_view);

        imgBalloon = (ImageView)rootView.findViewById(R.id.btn_balloon);

        layoutRefresh = rootView.findViewById(R.id.layout_refresh);
        textRefresh = (TextView)rootView.findViewById(R.id.text_refresh);

        layoutOptions = rootView.findViewById(R.id.layout_options);

        layoutToolbar = rootView.findViewById(R.id.ai_toolbar);

        layoutData = rootView.findViewById(R.id.layout_data);
        layoutSD = rootView.findViewById(R.id.layout_sd);

        imageArrowData = (ImageView)rootView.findViewById(R.id.img_data_arrow);
        imageArrowSD = (ImageView)rootView.findViewById(R.id.img_sd_arrow);
        btnClose2 = (ImageView)rootView.findViewById(R.id.close1);
        toolbarSetting = (ImageView)rootView.findViewById(R.id.toolbar_setting);

        lineBody = rootView.findViewById(R.id.body_line);
        lineTab = rootView.findViewById(R.id.tab_line);
        lineShare = rootView.findViewById(R.id.share_line);
        lineOption = rootView.findViewById(R.id.option_line);

        layoutBar = rootView.findViewById(R.id.layout_bar);
    }

    /**
     * Fills the friend layout with the formatted number, the contact name and the time of the
     * newest call-log entry. The image and the safe/deny labels come from the local status, with
     * isDeny checked before isSafe.
     */
    private void setViewFriend() {
        if (!TextUtils.isEmpty(call_number)) {
            // formatNumber(String, String) exists from API 21; with "KR" the number is formatted
            // by that region's rules. Older devices use the one-argument form, which formats by
            // the device locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            } else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));

            }
        }
        // The name view keeps its layout text when the contact has no name.
        if (!TextUtils.isEmpty(list.getName())) {
            name.setText(list.getName());
        }
        // Time of the newest call-log entry, or null when the log is empty or cannot be read; the
        // time view then keeps its layout text.
        String date = getTime();
        if (!TextUtils.isEmpty(date)) {
            time.setText(date);
        }

        if(isDeny){
            image.setImageResource(R.drawable.img_ai_friend_deny);
            textType.setText("내 차단");
            text_safe.setText("안심등록");
            text_deny.setText("차단해제");
        }else if(isSafe){
            text_safe.setText("안심해제");
            text_deny.setText("차단/신고");
            image.setImageResource(R.drawable.img_ai_safe);
            textType.setVisibility(View.VISIBLE);
            textType.setText("내 안심");
        }else{
            text_safe.setText("안심등록");
            text_deny.setText("차단/신고");
            image.setImageResource(R.drawable.img_ai_friend_default);
            textType.setVisibility(View.GONE);
        }

        // No network request is made on this path, so the header shows completion and the spinner
        // is hidden immediately.
        textHeader.setText("모임 BIG DATA 검색이 완료되었습니다.");
        loading.setVisibility(View.GONE);
    }

    /**
     * Fills the search layout with the number and time, sets the safe/deny labels from the local
     * status, starts the spinner and then calls checkNetWork. The callbacks of the requests sent
     * there later replace the header and stop the spinner.
     */
    private void setVIewSearch() {
        if (!TextUtils.isEmpty(call_number)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            } else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));

            }
        }

        String date = getTime();
        if (!TextUtils.isEmpty(date)) {
            time.setText(date);
        }
        // The two labels follow their own flags, so each button shows the opposite of its current
        // state; for example isSafe true puts 안심해제 on the safe button.
        if(isDeny){
            text_deny.setText("차단해제");
        }else{
            text_deny.setText("차단/신고");
        }

        if(isSafe){
            text_safe.setText("안심해제");
        }else{
            text_safe.setText("안심등록");
        }

        // The rotation runs until onGetAIDataTaskCallback clears it; when offline it keeps
        // spinning next to the refresh row.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_rotate_loading);
        loading.startAnimation(animation);
        textHeader.setText("모임 BIG DATA를 검색중입니다.");
        checkNetWork();
    }

    /**
     * Online: hides the refresh row, shows the number and data area, applies the theme and
     * requests the lookup data, plus the point data on the first online pass. Offline: shows the
     * refresh row, the no-network icon and a message in title, and hides the number and data area.
     * Tapping the refresh row runs this method again.
     */
    private void checkNetWork(){
        Network mNetwork = new Network(this);
        if(mNetwork.isOnline()) {
            layoutRefresh.setVisibility(View.GONE);
            textNumber.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
            // The theme is applied after the visibility changes above, so in compact mode the data
            // toggle can hide shareView again.
            setPopUpBackground();
            // The reply is delivered to onGetAIDataTaskCallback, or to
            // onGetAIDataTaskCallbackError.
            new GetAIDataTask(this,call_number).makeRequest(new WebService().GET_AI_DATA(call_number,new SharedData(this).getSpecID(),0));
            // isCall is set before the point request goes out, so retrying from the refresh row
            // never sends a second one, even while the first reply is still pending.
            if(!isCall) {
                isCall = true;
                new TsavePointRecentlyTask(this).makeRequest(new WebService().GET_TSAVE_UNANSWER(new SharedData(this).getSpecID(),call_number));
            }
        }else{
            setPopUpBackground();
            layoutRefresh.setVisibility(View.VISIBLE);
            imageType.setImageResource(R.drawable.img_ai_no_network);
            textNumber.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            title.setText("인터넷 연결 상태를 확인해 주세요");
        }
    }
    /**
     * Call this after setResourceSearch and after setVIewSearch or anonymousView. It uses
     * btnClose2, layoutData, layoutSD, btnInfo, toolbarSetting, imgBalloon and layoutRefresh
     * directly, and setResourceFriend does not bind those. Most actions end with stopSelf, and the
     * resulting onDestroy removes the popup.
     */
    private void setListener() {
        // Dragging moves the popup only vertically; params.x is never changed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            private float initialTouchY;
            private int initialY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Stores the window offset and the finger position at touch start, so
                        // later moves are measured from these two values.
                        initialY = params.y;
                        initialTouchY = motionEvent.getRawY();

                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The new offset is the start offset plus the finger's travel; for
                        // example, initialY 100, touch down at rawY 500 and a move to 560 give
                        // params.y 160. The update is skipped until the delayed addView has set
                        // isAttach, because updateViewLayout throws for a view that is not
                        // attached.
                        params.y = initialY + (int) (motionEvent.getRawY() - initialTouchY);
                        if (rootView != null && isAttach)
                            windowManager.updateViewLayout(rootView, params);
                        return true;

                }
                return false;
            }
        });

        // Both close buttons only stop the service; the popup is removed in onDestroy through
        // removePopup.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        // Toggles the data section in compact mode. setPopUpBackground also reads the flag, so the
        // choice survives a later theme refresh.
        layoutData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toobarDataOpen = !toobarDataOpen;
                if(toobarDataOpen){
                    if(shareView != null) {
                        shareView.setVisibility(View.VISIBLE);
                        imageArrowData.setImageResource(R.drawable.img_ai_arrow_up);
                    }
                }else{
                    if(shareView != null) {
                        shareView.setVisibility(View.GONE);
                        imageArrowData.setImageResource(R.drawable.img_ai_arrow_down);
                    }
                }
            }
        });

        // Toggles the options section and its arrow in the same way, through toobarSDOpen.
        layoutSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toobarSDOpen = !toobarSDOpen;
                if(toobarSDOpen){
                    layoutOptions.setVisibility(View.VISIBLE);
                    imageArrowSD.setImageResource(R.drawable.img_ai_arrow_up);
                }else{
                    layoutOptions.setVisibility(View.GONE);
                    imageArrowSD.setImageResource(R.drawable.img_ai_arrow_down);
                }
            }
        });

        // Starts a direct call to the number. If the call permission is missing, startActivity
        // throws SecurityException, which is logged, and the popup closes either way.
        // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to start into.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent call = new Intent("android.intent.action.CALL", Uri.parse("tel:" + call_number));
                    call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        });

        // Opens a messaging app with the number in the "address" extra. Because there is no data
        // URI, the intent is resolved by the mms-sms MIME type alone.
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendSMS = new Intent(Intent.ACTION_VIEW);
                sendSMS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendSMS.putExtra("address", call_number);
                sendSMS.setType("vnd.android-dir/mms-sms");
                startActivity(sendSMS);
                stopSelf();
            }
        });

        if(regist != null) {
            regist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the contact editor for a new contact. The "phone" key matches
                    // ContactsContract.Intents.Insert.PHONE, so the number is filled in.
                    Intent pintent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("phone", call_number);
                    pintent.putExtras(mBundle);
                    pintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pintent);
                    stopSelf();

                }
            });
        }

        // If the number is not marked safe, any running AICallSafeService is stopped and then
        // started again with the number and contact as extras; FLAG_UPDATE_CURRENT makes the
        // PendingIntent with request code 0 carry these current extras. If the number is marked
        // safe, its local status is cleared, both "add_deny" and "add_safe" broadcasts are sent,
        // the server is updated and a toast confirms the change. Any exception is logged and still
        // closes the popup.
        safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!isSafe) {
                        Functions functions = new Functions(AIUnAnswerCallService.this);
                        functions.stopAICallService(AICallSafeService.class);
                        Intent intent = new Intent(AIUnAnswerCallService.this, AICallSafeService.class);
                        intent.putExtra("call_number", call_number);
                        intent.putExtra("list",list);
                        PendingIntent services = PendingIntent.getService(AIUnAnswerCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        services.send();
                        stopSelf();
                    }else{
                        DatabaseHelper db = new DatabaseHelper(AIUnAnswerCallService.this).getHelper();
                        // An empty status clears the number's mark in the local table, so on the
                        // next start searchSafeDeny yields neither "차단" nor "안심" and both flags
                        // stay false.
                        db.updateSafeDenyData(call_number,"");
                        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).sendBroadcast(new Intent("add_deny"));
                        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).sendBroadcast(new Intent("add_safe"));
                        // Sends the number as a one-element array with the spec ID and the user's
                        // phone, an empty status and "0"; NoCallBackTask takes no callback, so no
                        // reply is handled.
                        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AIUnAnswerCallService.this).getSpecID(), new SharedData(AIUnAnswerCallService.this).getUserPhone(), "", "0"));
                        Toast.makeText(AIUnAnswerCallService.this, "안심 해제 되었습니다.", Toast.LENGTH_SHORT).show();
                        stopSelf();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }

            }
        });
        // Mirrors the safe button but uses AICallDenyService; here stopSelf follows both branches,
        // so the popup closes on either path.
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if(!isDeny) {
                        Functions functions = new Functions(AIUnAnswerCallService.this);
                        functions.stopAICallService(AICallDenyService.class);
                        Intent intent = new Intent(AIUnAnswerCallService.this, AICallDenyService.class);
                        intent.putExtra("call_number", call_number);
                        intent.putExtra("list",list);
                        PendingIntent services = PendingIntent.getService(AIUnAnswerCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        services.send();
                        stopSelf();
                    }else{
                        DatabaseHelper db = new DatabaseHelper(AIUnAnswerCallService.this).getHelper();
                        db.updateSafeDenyData(call_number,"");
                        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).sendBroadcast(new Intent("add_deny"));
                        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).sendBroadcast(new Intent("add_safe"));
                        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AIUnAnswerCallService.this).getSpecID(), new SharedData(AIUnAnswerCallService.this).getUserPhone(), "", "0"));
                        Toast.makeText(AIUnAnswerCallService.this, "차단 해제 되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Stops any running AICallSetBackGroundService and starts it again; unlike the call and
        // message actions, this popup stays open.
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Functions functions = new Functions(AIUnAnswerCallService.this);
                    functions.stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AIUnAnswerCallService.this, AICallSetBackGroundService.class);
                    PendingIntent services = PendingIntent.getService(AIUnAnswerCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    services.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Runs the same settings action from the compact toolbar's settings icon.
        toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Functions functions = new Functions(AIUnAnswerCallService.this);
                    functions.stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AIUnAnswerCallService.this, AICallSetBackGroundService.class);
                    PendingIntent services = PendingIntent.getService(AIUnAnswerCallService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    services.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgBalloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Repeats the connectivity check and, once online, sends the lookup request again.
        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetWork();
            }
        });
    }

    /**
     * Runs three checks in order: overlay permission, the popup setting and a non-empty spec ID;
     * failing any of them stops the service before any view exists. An empty number then leads to
     * the withheld-number popup, but only when that setting is on. Otherwise the local status is
     * read, the in-call service is stopped, and numbers found in the phone book get no popup. Each
     * stopSelf is followed by a return, so no view work runs after it.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        ((Application) getApplicationContext()).sendScreenTracker("AIUnAnswerCallService");

        // Without overlay permission the popup cannot be added, so the service stops at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_DENIED) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        boolean pref = new SharedData(this).getUnanswerCallPopup();
        if (!pref) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if(TextUtils.isEmpty(new SharedData(this).getSpecID())){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        if (intent != null) {
            state = intent.getIntExtra("state", TelephonyManager.CALL_STATE_IDLE);
        }

        // The number is read from SharedData, not from the intent.
        call_number = new SharedData(AIUnAnswerCallService.this).getincomingCall();
        if(TextUtils.isEmpty(call_number)){
            // A withheld number gets a popup only when the CLIR spam setting is on; otherwise the
            // service stops.
            boolean isAnonymous = new SharedData(this).getCLIRSpam();
            if(!isAnonymous){
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            init(R.layout.layout_ai_call_search_unanswer_call);
            setResourceSearch();
            anonymousView();
            setListener();

            // A newly inflated view has no window token. The addView is posted 500 ms later on a
            // Handler bound to the calling thread, and isAttach prevents a second add. If the add
            // fails, the exception is logged and the service stops.
            if (rootView.getWindowToken() == null) {
                Handler handler = new Handler();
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

                }, 500);
            }

            return super.onStartCommand(intent, flags, startId);
        }


        DatabaseHelper db = new DatabaseHelper(this).getHelper();
        Log.d(TAG,"call_number :::: "+call_number);
        // Both flags are reset before the lookup, so a repeated start of the same instance does
        // not keep the previous caller's status.
        isDeny = false;
        isSafe = false;
        SafeDenyList sdList = db.searchSafeDeny(call_number);
        if(sdList != null) {
            // The status is compared ignoring case: "차단" sets isDeny and "안심" sets isSafe; a null,
            // empty or other status, or no row at all, leaves both false.
            if (!TextUtils.isEmpty(sdList.getStatus()) && sdList.getStatus().equalsIgnoreCase("차단")) {
                Log.d(TAG,"this number deny");
                isDeny = true;
            } else if(!TextUtils.isEmpty(sdList.getStatus()) && sdList.getStatus().equalsIgnoreCase("안심")){
                isSafe = true;
            }
        }

        list = new Functions(AIUnAnswerCallService.this).searchPhoneBookList(call_number);

        Functions functions = new Functions(AIUnAnswerCallService.this);
        // Any running AIInCallService is stopped whether or not this popup is then shown, because
        // this step comes before the contact check.
        functions.stopAICallService(AIInCallService.class);

        if (list != null) {
            // The number is in the phone book, so no popup is shown.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        init(R.layout.layout_ai_call_search_unanswer_call);
        setResourceSearch();
        setVIewSearch();
        setListener();

        // Attaches the popup with the same delayed, guarded addView as the withheld-number path.
        if (rootView.getWindowToken() == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!isAttach) {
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

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only between a successful addView and removePopup; it guards drag updates, a second add
     * and the removal.
     */
    private boolean isAttach = false;
    /**
     * Removes the popup once and clears windowManager and rootView, so any later call does
     * nothing. If removeView throws, the whole process is killed 1.5 s later through a Handler.
     */
    private void removePopup() {
        Handler handler = new Handler();
        try {
            if (rootView != null && windowManager != null  && isAttach) {
                windowManager.removeView(rootView);
                if (windowManager != null) {
                    windowManager = null;
                }
                rootView = null;
                isAttach = false;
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

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"start intent");
    }

    private void searchCallNumber() {

    }

    /**
     * removePopup runs here so the popup does not outlive the service; the receiver registered in
     * init is unregistered afterwards.
     */
    @Override
    public void onDestroy() {
        removePopup();
        LocalBroadcastManager.getInstance(AIUnAnswerCallService.this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Queries the call log sorted by DATE descending and formats the date of the first row, a call
     * of any type, as "a hh:mm"; for example 14:05 becomes 02:05 after the locale's PM marker.
     * Returns null when the cursor is null or empty. Any exception during the query or the read is
     * caught and logged, which also returns null; this includes the SecurityException thrown
     * without call-log permission.
     */
    private String getTime() throws SecurityException {
        String str_time = null;
        long datetimeMillis = 0;
        String callType = null;
        Cursor cursor = null;
        try {
            cursor = getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");

            if (cursor == null || cursor.getCount() == 0) {
                return str_time;
            }

            if (cursor.moveToFirst()) {
                datetimeMillis = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                // The cursor is closed as soon as the values are read; the finally block checks
                // isClosed so it is not closed twice.
                cursor.close();
                // SimpleDateFormat uses the default locale and time zone, which decide the AM/PM
                // marker and the hour shown.
                SimpleDateFormat temp = new SimpleDateFormat("a hh:mm");
                str_time = temp.format(datetimeMillis);
                temp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return str_time;
    }

    /**
     * Queries only missed calls and returns the NUMBER column, index 1 of the projection, from the
     * first row. No sort order is given, so the provider decides which missed call comes first.
     * Any exception, including one from a null cursor, is caught, and the method returns null.
     */
    private String getMissCallNumber() throws SecurityException {
        String number = null;
        String[] projection = new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_LABEL, CallLog.Calls.TYPE};
        String where = CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE;
        try {
            Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, where, null, null);

            if (c.moveToFirst()) {
                number = c.getString(1);

                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * A negative status, null data or any exception stops the service, which removes the popup.
     * Otherwise the header comes from the stored deny type, the spinner stops, and the title, type
     * icon, safe/spam counts and shared-words info text are filled in.
     */
    @Override
    public void onGetAIDataTaskCallback(AiCallData data, int status) {
        if(status < 0){
            stopSelf();
        }else {
            try {
                if(data != null) {
                    this.data = data;
                    String header = "모임 BIG DATA 검색이 완료되었습니다.";
                    SharedData sharedData = new SharedData(this);
                    // Deny type values 0 to 8 each choose a header; any other value keeps the
                    // default completion text set above.
                    int type = sharedData.getDenyType();

                    switch (type) {
                        case 0:
                            header = "모임 BIG DATA 검색이 완료되었습니다.";
                            break;
                        case 1:
                            header = "모르는 번호 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 2:
                            header = "전체 스팸 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 3:
                            header = "실시간 TOP100 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 4:
                            header = "시작 번호 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 5:
                            header = "번호 입력 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 6:
                            header = "발신표시제한 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 7:
                            header = "내 차단 설정으로 차단된 번호 입니다.";
                            break;
                        case 8:
                            header = "국제 번호 차단 설청으로 차단된 번호 입니다.";
                            break;
                    }

                    textHeader.setText(header);

                    loading.clearAnimation();
                    loading.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(data.getTitle())) {
                        title.setText(data.getTitle());
                    }

                    // The numeric type code is first mapped to a name and then the name to an
                    // icon; for example "2" becomes "spam" and shows img_ai_spam. Unknown codes
                    // map to "" and leave the icon as it was. Code "3" also hides shareView.
                    if (!TextUtils.isEmpty(data.getTitleType())) {
                        String string = data.getTitleType();

                        switch (string) {
                            case "0":
                                string = "warning";
                                break;
                            case "1":
                                string = "safe";
                                break;
                            case "2":
                                string = "spam";
                                break;
                            case "3":
                                string = "store";
                                break;
                            case "4":
                                string = "disaster";
                                break;
                            default:
                                string = "";
                                break;
                        }

                        switch (string) {
                            case "warning":
                                imageType.setImageResource(R.drawable.img_ai_warning);
                                break;
                            case "safe":
                                imageType.setImageResource(R.drawable.img_ai_safe);
                                break;
                            case "spam":
                                imageType.setImageResource(R.drawable.img_ai_spam);
                                break;
                            case "store":
                                imageType.setImageResource(R.drawable.img_ai_store);
                                shareView.setVisibility(View.GONE);
                                break;
                            case "disaster":
                                imageType.setImageResource(R.drawable.img_ai_disaster);
                                break;
                        }

                    }

                    // Counts above zero are shown in a colored span; for example safe 2 and spam 0
                    // shows only the safe part. When both are zero the text is cleared, and type
                    // "3" also hides the data area.
                    if (data.getSafeCount() > 0 && data.getSpamCount() > 0) {
                        textSD.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명 | 스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                    } else if (data.getSafeCount() > 0) {
                        textSD.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명"));
                    } else if (data.getSpamCount() > 0) {
                        textSD.setText(Html.fromHtml("스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                    } else {
                        textSD.setText("");
                        if(data.getTitleType().trim().equalsIgnoreCase("3")){
                            shareView.setVisibility(View.GONE);
                        }
                    }

                    // getTitleType must be non-null here; a null value throws and the catch below
                    // stops the service. Type "3" hides the info text and the data row, and every
                    // other type builds the info text.
                    if(data.getTitleType().trim().equalsIgnoreCase("3")){
                        info.setVisibility(View.GONE);
                        if(layoutData != null) {
                            layoutData.setVisibility(View.GONE);
                        }
                    }else {

                        // The info text is a heading line followed by numbered names; two names A
                        // and B with total_cnt 5 give "1. A 2. B ( 외 5명)". In the Html.fromHtml
                        // branches the builder's newline collapses to a space, and only the plain
                        // setText branch keeps it. If there is no filter and both counts are zero,
                        // a total_cnt above 2 adds the high-probability line and 2 or less the low
                        // one; a non-empty filter is appended as HTML instead.
                        if (data.getTotalData() != null && data.getTotalData().getTotal_cnt() > 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("사람들이 가장 많이 공유한 단어");
                            builder.append("\n");

                            if (data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {

                                for (int i = 0; i < data.getTotalData().getList().size(); i++) {
                                    builder.append((i + 1) + ". " + data.getTotalData().getList().get(i).getName() + " ");
                                }
                                builder.append("( 외 " + data.getTotalData().getTotal_cnt() + "명)");

                                // The first shared name becomes the display name only when there
                                // is no store data.
                                if(data.getStoreData() == null){
                                    textName.setText(data.getTotalData().getList().get(0).getName());
                                }

                                if (TextUtils.isEmpty(data.getTotalData().getFilter())) {
                                    if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                                        if (data.getTotalData().getTotal_cnt() > 2) {
                                            info.setText(Html.fromHtml(builder.toString()+"<br>공유한 사람들이 많아 안심확률이 <font color=\"#0098d6\">높은</font>번호 입니다."));

                                        } else {
                                            info.setText(Html.fromHtml(builder.toString()+"<br>공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));

                                        }
                                    } else {
                                        info.setText(builder.toString());
                                    }
                                } else
                                    info.setText(Html.fromHtml(builder.toString() + data.getTotalData().getFilter()));
                            } else {
                                // If there is a total but no names: zero counts choose the high or
                                // low line by the same threshold (total_cnt 3 gives high), and any
                                // non-zero count hides the info text.
                                if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                                    if (data.getTotalData().getTotal_cnt() > 2) {
                                        info.setText(Html.fromHtml("공유한 사람들이 많아 안심확률이 <font color=\"#0098d6\">높은</font>번호 입니다."));
                                    } else {
                                        info.setText(Html.fromHtml("공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                                    }
                                } else {
                                    info.setVisibility(View.GONE);
                                }
                            }

                        } else {

                            // With no shared-word total, the info text falls back to the
                            // low-probability line.
                            if (!data.getTitleType().trim().equalsIgnoreCase("3")) {
                                info.setText(Html.fromHtml("공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                            }
                        }
                    }
                }else{
                    stopSelf();
                }

            }catch (Exception e){
                e.printStackTrace();
                stopSelf();
            }

        }
    }

    /**
     * An error callback changes nothing, so the popup keeps its searching header and spinner until
     * it is closed.
     */
    @Override
    public void onGetAIDataTaskCallbackError(boolean isCancel) {

    }

    /**
     * Applies one of three color themes from getPopUpBackGround: 2, 1, or any other value. It then
     * applies the size mode from getPopUpSize: 0 is a compact toolbar whose sections follow the
     * two toggle flags, and any other value is the full layout. Repeated calls from checkNetWork
     * and the receiver give the same result for the same settings and toggles.
     */
    private void setPopUpBackground() {

        int popup = new SharedData(AIUnAnswerCallService.this).getPopUpBackGround();
        int size = new SharedData(AIUnAnswerCallService.this).getPopUpSize();
        // lineBody is shown first, and the theme and size branches below may hide it again; it
        // must be bound, because this line does not check it for null.
        lineBody.setVisibility(View.VISIBLE);
        // Theme 2: white main and header panels with a grey share area, the share and tab dividers
        // hidden.
        if (popup == 2) {

            if (textHeader != null) {
                textHeader.setTextColor(Color.parseColor("#999999"));
            }

            if (textinfo != null) {
                textinfo.setTextColor(Color.parseColor("#ffffff"));
            }

            if (time != null) {
                time.setTextColor(Color.parseColor("#999999"));
            }
            if (textName != null) {
                textName.setTextColor(Color.parseColor("#999999"));
            }
            if (title != null) {
                title.setTextColor(Color.parseColor("#999999"));
            }

            if (textNumber != null) {
                textNumber.setTextColor(Color.parseColor("#232a37"));
            }

            if (textSD != null) {
                textSD.setTextColor(Color.parseColor("#222222"));
            }
            if (info != null) {
                info.setTextColor(Color.parseColor("#999999"));
            }


            if (btnClose != null) {
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            }

            if (btnSetting != null) {
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }

            if (btnInfo != null) {
                btnInfo.setBackgroundColor(Color.parseColor("#a4b1be"));
            }

            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#ffffff"));

            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#ffffff"));

            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));

            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));

            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));

            if (btnClose2 != null) {
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            }

            if (toolbarSetting != null) {
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }
            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#f0f0f0"));

            if(lineBody != null)
                lineBody.setVisibility(View.VISIBLE);

            if(lineShare != null)
                lineShare.setVisibility(View.GONE);

            if(lineTab != null)
                lineTab.setVisibility(View.GONE);

            if(lineOption != null)
                lineOption.setVisibility(View.VISIBLE);

        } else if(popup == 1){

            // Theme 1: the same text colors as theme 2, but yellow panels and a visible share
            // divider.
            if (textHeader != null) {
                textHeader.setTextColor(Color.parseColor("#999999"));
            }

            if (textinfo != null) {
                textinfo.setTextColor(Color.parseColor("#ffffff"));
            }

            if (time != null) {
                time.setTextColor(Color.parseColor("#999999"));
            }
            if (textName != null) {
                textName.setTextColor(Color.parseColor("#999999"));
            }
            if (title != null) {
                title.setTextColor(Color.parseColor("#999999"));
            }

            if (textNumber != null) {
                textNumber.setTextColor(Color.parseColor("#232a37"));
            }

            if (textSD != null) {
                textSD.setTextColor(Color.parseColor("#222222"));
            }
            if (info != null) {
                info.setTextColor(Color.parseColor("#999999"));
            }


            if (btnClose != null) {
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            }

            if (btnSetting != null) {
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }

            if (btnInfo != null) {
                btnInfo.setBackgroundColor(Color.parseColor("#a4b1be"));
            }

            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#fdf050"));

            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#fdf050"));

            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#fdf050"));

            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));

            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));

            if (btnClose2 != null) {
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            }

            if (toolbarSetting != null) {
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }
            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#fdf050"));

            if(lineBody != null)
                lineBody.setVisibility(View.VISIBLE);

            if(lineShare != null)
                lineShare.setVisibility(View.VISIBLE);

            if(lineTab != null)
                lineTab.setVisibility(View.GONE);

            if(lineOption != null)
                lineOption.setVisibility(View.VISIBLE);

        }else {

            // Any other theme value, including 0: a dark main panel with white number and count
            // text, and the body and option dividers hidden.
            if (textHeader != null) {
                textHeader.setTextColor(Color.parseColor("#222222"));
            }

            if (textinfo != null) {
                textinfo.setTextColor(Color.parseColor("#222222"));
            }

            if (time != null) {
                time.setTextColor(Color.parseColor("#747474"));
            }
            if (textName != null) {
                textName.setTextColor(Color.parseColor("#747474"));
            }
            if (title != null) {
                title.setTextColor(Color.parseColor("#747474"));
            }

            if (textNumber != null) {
                textNumber.setTextColor(Color.parseColor("#ffffff"));
            }

            if (textSD != null) {
                textSD.setTextColor(Color.parseColor("#ffffff"));
            }
            if (info != null) {
                info.setTextColor(Color.parseColor("#747474"));
            }


            if (btnClose != null) {
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            }

            if (btnSetting != null) {
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }

            if (btnInfo != null) {
                btnInfo.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            if (mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#262a36"));

            if (headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#ffffff"));

            if (shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#191d26"));

            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#ffffff"));

            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));

            if (btnClose2 != null) {
                btnClose2.setImageResource(R.drawable.img_ai_call_close2);
            }

            if (toolbarSetting != null) {
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            }

            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#ffffff"));

            if(lineBody != null)
                lineBody.setVisibility(View.GONE);

            if(lineShare != null)
                lineShare.setVisibility(View.VISIBLE);

            if(lineTab != null)
                lineTab.setVisibility(View.GONE);

            if(lineOption != null)
                lineOption.setVisibility(View.GONE);

        }

        // compact toolbar layout
        if (size == 0) {
            // Compact mode shows the toolbar and its close button and hides the header. The colors
            // below replace the theme's share, bar and options colors, and theme values other than
            // 0 and 1 share the last branch.
            layoutToolbar.setVisibility(View.VISIBLE);
            btnClose2.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            lineBody.setVisibility(View.GONE);
            if(shareView != null) {
                shareView.setVisibility(View.GONE);
            }
            if (popup == 0) {
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#ffffff"));

                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));

                layoutOptions.setBackgroundColor(Color.parseColor("#ffffff"));

                lineShare.setVisibility(View.VISIBLE);

                lineTab.setVisibility(View.GONE);

                lineOption.setVisibility(View.VISIBLE);
            } else if(popup == 1){
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#fdf050"));

                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));

                layoutOptions.setBackgroundColor(Color.parseColor("#fdf050"));

                lineShare.setVisibility(View.VISIBLE);

                lineTab.setVisibility(View.VISIBLE);

                lineOption.setVisibility(View.VISIBLE);
            } else {
                if (shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));

                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));

                layoutOptions.setBackgroundColor(Color.parseColor("#f0f0f0"));

                lineShare.setVisibility(View.GONE);

                lineTab.setVisibility(View.VISIBLE);

                lineOption.setVisibility(View.VISIBLE);
            }

            // Section visibility comes from the toggle flags, so a refresh keeps what the user
            // expanded; both flags start false, so both sections start collapsed.
            if(toobarDataOpen){
                if(shareView != null) {
                    shareView.setVisibility(View.VISIBLE);
                }
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_up);
            }else{
                if(shareView != null) {
                    shareView.setVisibility(View.GONE);
                }
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_down);
            }

            if(toobarSDOpen){
                layoutOptions.setVisibility(View.VISIBLE);
                imageArrowSD.setImageResource(R.drawable.img_ai_arrow_up);
            }else{
                layoutOptions.setVisibility(View.GONE);
                imageArrowSD.setImageResource(R.drawable.img_ai_arrow_down);
            }

        } else {
            // Full mode hides the toolbar and shows the header, data and options sections
            // regardless of the toggle flags; the flags keep their values for a later switch back
            // to compact mode.
            layoutToolbar.setVisibility(View.GONE);
            if(shareView != null) {
                shareView.setVisibility(View.VISIBLE);
            }
            btnClose2.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            layoutOptions.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTsavePointRecentlyTaskCallback(TSavePoint data, int success) {

        // Only a positive result with data shows the balloon with a bounce animation, stores the
        // point data and sets the shared new-icon flag; any other result hides the balloon.
        if(success > 0 && data != null){
            Log.d(TAG,"tsave success ok");
            new SharedData(AIUnAnswerCallService.this).setTSavePointNewIcon(true);
            imgBalloon.setVisibility(View.VISIBLE);
            tsaveData = data;
            Animation aniBounce = AnimationUtils.loadAnimation(this, R.anim.ani_updown_bounce);
            imgBalloon.setAnimation(aniBounce);
        }else {
            imgBalloon.setVisibility(View.GONE);
        }
    }

    /**
     * An error callback changes nothing, so the balloon keeps its current visibility.
     */
    @Override
    public void onTsavePointRecentlyTaskCallbackError(boolean isCancel) {

    }

    /**
     * Fills the popup for a withheld number with a fixed header, warning icon and name, and leaves
     * the number and counts empty. The options, data area and balloon are hidden and no network
     * request is made; the time is that of the newest call-log entry.
     */
    private void anonymousView(){

        layoutOptions.setVisibility(View.GONE);

        if(shareView != null) {
            shareView.setVisibility(View.GONE);
        }

        textHeader.setText("발신표시제한 차단 설정으로 차단된 번호 입니다.");
        imageType.setImageResource(R.drawable.img_ai_warning);
        textName.setText("발신표시제한");
        textNumber.setText("");
        textSD.setText("");
        imgBalloon.setVisibility(View.GONE);

        // The spinner is only hidden; no animation was started on this path, so there is none to
        // clear.
        loading.setVisibility(View.GONE);

        String date = getTime();
        if (!TextUtils.isEmpty(date)) {
            time.setText(date);
        }

    }

}
