/*
 * Shows a floating card at the top of the screen for the sender of an incoming SMS or MMS, whose
 * number comes in the start intent. onStartCommand stops the service when overlay permission is
 * missing, the popup setting is off, no spec ID is stored, or the number is empty or excluded.
 * Otherwise it reads the local safe/deny status and picks one of two layouts, depending on whether
 * the number is in the phone book. For that layout, init inflates, a resource lookup binds views,
 * a view setup fills them, setListener wires the controls, and the card is added after 500 ms. For
 * unknown numbers a server lookup fills the card later through onGetAIDataTaskCallback, and either
 * path may ask for point data, which appears as a bouncing balloon. The listeners,
 * setPopUpBackground and removePopup share rootView, isAttach and the two toggle flags;
 * removePopup has to run before a new layout is inflated and again on destroy.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Runs only as a started service, since onBind returns null. It is also the callback target for
 * the two network tasks, and both callbacks write into bound views, so those tasks are started
 * only after the resource lookup for the current layout.
 */
public class AISmsService extends Service implements GetAIDataTask.GetAIDataTaskCallback, TsavePointRecentlyTask.TsavePointRecentlyTaskCallback{
    private final String TAG = "AISmsService";

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Views bound by setResourceFriend or setResourceSearch. The two lookups set different
     * subsets, so a reference can still be null; lineShare, for example, is only set by the search
     * lookup. Many users of these fields therefore check for null first.
     */
    private View rootView, mainView, headerView, shareView, lineBody,lineTab,lineShare,lineOption,layoutToolbar,layoutBar,layoutData,layoutSD,deny, safe, call, sms, regist;
    private View layoutMMS,layoutOptions,btnInfo,layoutRefresh;
    private TextView textNumber,textHeader, title, textSMS, text_deny,text_safe,textSD,textRefresh;
    private TextView textName, info, textType, name, time, text,textInfo;
    private ImageView imageType, image, loading, imageSMS,imageMMS,imageArrowData,imageArrowSD,btnClose2,toolbarSetting,imgBalloon;
    private TextView unanswer_number;
    private ImageButton btnClose;
    private ImageView btnSetting;
    private int state;
    private int startId;
    /**
     * Layout resource last passed to init; removePopup inflates it again when removing the
     * attached view throws.
     */
    private int layoutID;
    /**
     * Sender number from the "origNum" extra, kept unformatted. It is used for the database and
     * server lookups and for the call, SMS and contact intents.
     */
    private String call_number;
    private View layoutSMS;

    /**
     * Local status loaded in onStartCommand. The safe status is tested only when the stored status
     * is not 차단, so at most one flag is true. The flags choose the button labels and decide
     * whether a tap registers the number or clears it.
     */
    private boolean isDeny = false;
    private boolean isSafe = false;


    /**
     * Ensures the point request is sent at most once per service instance. It is only ever set to
     * true, so later start commands and network rechecks do not send it again.
     */
    private boolean isCall = false;
    /**
     * Expanded state of the data section (shareView) and the option section (layoutOptions) in
     * toolbar mode. The toolbar taps flip them, and setPopUpBackground reads them back so a
     * restyle keeps whatever the user had opened.
     */
    private boolean toobarDataOpen = false;
    private boolean toobarSDOpen = false;
    /**
     * Phone book match for call_number. A non-null value selects the friend layout, and the value
     * is passed as an extra to the safe and deny services.
     */
    private FriendBookList list;
    /**
     * The body, date and type are copied from the start intent. A null intent leaves the values
     * from the previous start in place.
     */
    private String smsBody;
    private String curDate;
    private String type;
    /**
     * Point data from the last successful point request.
     */
    private TSavePoint tsaveData ;


    /**
     * Builds the overlay window parameters and inflates the layout but does not attach it;
     * onStartCommand adds rootView after a delay. The window is as wide as the width stored in
     * SharedData and as tall as its content. It is not focusable, so key input stays with the app
     * underneath, and touches outside it are reported to it.
     */
    private void init(int layoutId) {
        layoutID = layoutId;
        windowManager = (WindowManager) this.getSystemService(Service.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
        int width = new SharedData(this).getDisplayWidth();
            params = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top gravity, params.y is an offset from the top edge, and the drag handler in
        // setListener changes that offset.
        params.gravity = Gravity.TOP;
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the window manager, not a view group, hosts the view.
        rootView = layoutInflater.inflate(layoutId, null);
        // Every call registers this receiver for "bg_refresh", which reapplies setPopUpBackground;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                new IntentFilter("bg_refresh"));
    }
    /**
     * Binds the views of the phone book layout. This lookup does not set info, title, textName,
     * textSD, imageType, regist, btnInfo, textInfo, layoutRefresh, textRefresh or lineShare, so
     * code that can run after it must allow those to be null.
     */
    private void setResourceFriend() {

        this.textNumber = (TextView) rootView.findViewById(R.id.number);
        this.btnClose = (ImageButton) rootView.findViewById(R.id.close);
        this.call = rootView.findViewById(R.id.btn_call);
        this.sms = rootView.findViewById(R.id.btn_sms);
        this.safe = rootView.findViewById(R.id.btn_share);
        this.deny = rootView.findViewById(R.id.btn_deny);
        this.name  = (TextView) rootView.findViewById(R.id.name);
        this.image = (ImageView) rootView.findViewById(R.id.image);
        this.time = (TextView) rootView.findViewById(R.id.time);
        this.unanswer_number = (TextView)rootView.findViewById(R.id.unanswer_number);
        this.layoutSMS = rootView.findViewById(R.id.layout_sms);
        this.textSMS = (TextView)rootView.findViewById(R.id.sms_body);
        this.text_deny = (TextView)rootView.findViewById(R.id.text_deny);
        this.text_safe = (TextView)rootView.findViewById(R.id.text_safe);
        this.textType = (TextView)rootView.findViewById(R.id.text_type);
        this.textHeader = (TextView)rootView.findViewById(R.id.text_header);
        this.loading = (ImageView)rootView.findViewById(R.id.loading);
        this.btnSetting = (ImageView)rootView.findViewById(R.id.setting);
        this.mainView = rootView.findViewById(R.id.main_view);
        this.headerView = rootView.findViewById(R.id.header_view);
        this.shareView = rootView.findViewById(R.id.share_view);
        this.text = (TextView)rootView.findViewById(R.id.text);
        this.imageSMS = (ImageView)rootView.findViewById(R.id.image_sms);
        this.layoutMMS = rootView.findViewById(R.id.layout_mms);
        this.layoutOptions = rootView.findViewById(R.id.layout_options);
        this.imgBalloon = (ImageView)rootView.findViewById(R.id.btn_balloon);
        this.layoutToolbar = rootView.findViewById(R.id.ai_toolbar);
        this.layoutData = rootView.findViewById(R.id.layout_data);
        this.layoutSD = rootView.findViewById(R.id.layout_sd);
        this.imageArrowData = (ImageView)rootView.findViewById(R.id.img_data_arrow);
        this.imageArrowSD = (ImageView)rootView.findViewById(R.id.img_sd_arrow);
        this.btnClose2 = (ImageView)rootView.findViewById(R.id.close1);
        this.toolbarSetting = (ImageView)rootView.findViewById(R.id.toolbar_setting);
        this.imageMMS = (ImageView)rootView.findViewById(R.id.image_mms);
        this.lineBody = rootView.findViewById(R.id.body_line);
        this.lineTab = rootView.findViewById(R.id.tab_line);
        this.lineOption = rootView.findViewById(R.id.option_line);
        this.layoutBar = rootView.findViewById(R.id.layout_bar);
        this.layoutData = rootView.findViewById(R.id.layout_data);
        this.layoutSD = rootView.findViewById(R.id.layout_sd);
        /*처음에 배경 처리 */
        setPopUpBackground();
    }

    /**
     * Binds the views of the unknown-number layout. Compared with the friend lookup, it adds the
     * server result views, the register button and the offline refresh row, and it leaves out
     * name, image and textType. It applies no styling itself; setVIewSearch reaches
     * setPopUpBackground through checkNetWork.
     */
    private void setResourceSearch() {
        this.textNumber = (TextView) rootView.findViewById(R.id.number);
        this.btnClose = (ImageButton) rootView.findViewById(R.id.close);
        this.call = rootView.findViewById(R.id.btn_call);
        this.sms = rootView.findViewById(R.id.btn_sms);
        this.safe = rootView.findViewById(R.id.btn_share);
        this.deny = rootView.findViewById(R.id.btn_deny);
        this.info = (TextView) rootView.findViewById(R.id.info);
        this.time = (TextView) rootView.findViewById(R.id.time);
        this.unanswer_number = (TextView)rootView.findViewById(R.id.unanswer_number);
        this.layoutSMS = rootView.findViewById(R.id.layout_sms);
        this.textSMS = (TextView)rootView.findViewById(R.id.sms_body);
        this.text_deny = (TextView)rootView.findViewById(R.id.text_deny);
        this.text_safe = (TextView)rootView.findViewById(R.id.text_safe);
        this.textName = (TextView)rootView.findViewById(R.id.text_name);
        this.textSD = (TextView)rootView.findViewById(R.id.text_sd);
        this.imageType = (ImageView)rootView.findViewById(R.id.image_type);
        this.textHeader = (TextView)rootView.findViewById(R.id.text_header);
        this.loading = (ImageView)rootView.findViewById(R.id.loading);
        this.title = (TextView)rootView.findViewById(R.id.title);
        this.regist = rootView.findViewById(R.id.btn_regist);
        this.btnSetting = (ImageView)rootView.findViewById(R.id.setting);
        this.btnInfo = rootView.findViewById(R.id.btn_info);
        this.textInfo = (TextView)rootView.findViewById(R.id.text_info);
        this.mainView = rootView.findViewById(R.id.main_view);
        this.headerView = rootView.findViewById(R.id.header_view);
        this.shareView = rootView.findViewById(R.id.share_view);
        this.text = (TextView)rootView.findViewById(R.id.text);
        this.imageSMS = (ImageView)rootView.findViewById(R.id.image_sms);
        this.layoutMMS = rootView.findViewById(R.id.layout_mms);
        this.imgBalloon = (ImageView)rootView.findViewById(R.id.btn_balloon);
        this.layoutOptions = rootView.findViewById(R.id.layout_options);
        this.layoutRefresh = rootView.findViewById(R.id.layout_refresh);
        this.textRefresh = (TextView)rootView.findViewById(R.id.text_refresh);
        this.layoutToolbar = rootView.findViewById(R.id.ai_toolbar);
        this.layoutData = rootView.findViewById(R.id.layout_data);
        this.layoutSD = rootView.findViewById(R.id.layout_sd);
        this.imageArrowData = (ImageView)rootView.findViewById(R.id.img_data_arrow);
        this.imageArrowSD = (ImageView)rootView.findViewById(R.id.img_sd_arrow);
        this.btnClose2 = (ImageView)rootView.findViewById(R.id.close1);
        this.toolbarSetting = (ImageView)rootView.findViewById(R.id.toolbar_setting);
        this.imageMMS = (ImageView)rootView.findViewById(R.id.image_mms);
        this.lineBody = rootView.findViewById(R.id.body_line);
        this.lineTab = rootView.findViewById(R.id.tab_line);
        this.lineShare = rootView.findViewById(R.id.share_line);
        this.lineOption = rootView.findViewById(R.id.option_line);
        this.layoutBar = rootView.findViewById(R.id.layout_bar);
    }

    /*전화번호부 등록 된 경우*/
    private void setViewFriend() {

        // Formats the number for display only; call_number itself stays raw. The two-argument
        // formatNumber with a region exists from API 21, and older devices fall back to the
        // single-argument form.
        if(!TextUtils.isEmpty(call_number)) {
            if (Build.VERSION.SDK_INT >= 21)
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            else
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
        }
        // The toolbar's data and status toggles are hidden because no server lookup runs for saved
        // contacts.
        layoutSD.setVisibility(View.GONE);
        layoutData.setVisibility(View.GONE);
        /*이름 표시*/
        if(!TextUtils.isEmpty(list.getName()))
            name.setText(list.getName());
        if(!TextUtils.isEmpty(curDate))
            time.setText(curDate);
        /*SMS 처리*/
        if (!TextUtils.isEmpty(smsBody)){
            // When the body contains 인증, only a digit run is shown as the code. Six digits are
            // tried first, then five, then four, so a longer code is not cut short. For example, a
            // body whose only digits are 48213 fails \d{6}, matches \d{5}, and shows "인증번호 :
            // 48213". A run of seven or more digits still yields its first six, and with no run of
            // at least four digits the full body is shown.
            if(smsBody.contains("인증")){
                Pattern pattern4 = Pattern.compile("\\d{4}");
                Matcher matcher4 = pattern4.matcher(smsBody);
                Pattern pattern5 = Pattern.compile("\\d{5}");
                Matcher matcher5 = pattern5.matcher(smsBody);
                Pattern pattern6 = Pattern.compile("\\d{6}");
                Matcher matcher6 = pattern6.matcher(smsBody);

                if (matcher6.find()) {
                    textSMS.setText("인증번호 : " + matcher6.group(0));
                }else if(matcher5.find()){
                    textSMS.setText("인증번호 : " + matcher5.group(0));
                }else if(matcher4.find()){
                    textSMS.setText("인증번호 : " + matcher4.group(0));
                }else{
                    textSMS.setText(smsBody);
                }
            }else{
                textSMS.setText(smsBody);
            }
            textSMS.setVisibility(View.VISIBLE);
        }else{
            textSMS.setVisibility(View.GONE);
        }

        // The type "mms" swaps the SMS reply row for the MMS row, and any other or missing type
        // shows the SMS row. Both rows start the same compose intent.
        if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("mms")) {
            layoutSMS.setVisibility(View.GONE);
            layoutMMS.setVisibility(View.VISIBLE);
        }else{
            layoutSMS.setVisibility(View.VISIBLE);
            layoutMMS.setVisibility(View.GONE);
        }

        /*차단으로 등록 된 경우*/
        if(isDeny){
            // The deny status takes priority over safe. In this branch textType keeps the
            // visibility the layout gives it, while the other two branches set it explicitly.
            image.setImageResource(R.drawable.img_ai_friend_deny);
            textType.setText("내 차단");
            text_safe.setText("안심등록");
            text_deny.setText("차단해제");
        }else{
            /*안심으로 등록 된 경우*/
            if(isSafe){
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
        }
        // Saved contacts get no server lookup, so the header shows the finished text straight away
        // and the loading image is hidden.
        textHeader.setText("모임 BIG DATA 검색이 완료되었습니다.");
        loading.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_rotate_loading);
        loading.startAnimation(animation);

        // This path checks isConnected, while checkNetWork checks isOnline. The request is guarded
        // by isCall.
        Network network = new Network(this);
        if(network.isConnected() && !isCall) {
            isCall = true;
            // The answer arrives in onTsavePointRecentlyTaskCallback, which shows or hides
            // imgBalloon.
            new TsavePointRecentlyTask(this).makeRequest(new WebService().GET_TSAVE_UNANSWER(new SharedData(this).getSpecID(), call_number));
        }
    }

    /**
     * Fills the unknown-number layout from local data, sets the header to the searching text with
     * the rotating loading image, and hands off to checkNetWork. The server answer later replaces
     * the header and stops the animation. Unlike the friend view, the SMS body is shown as it is,
     * with no code extraction.
     */
    private void setVIewSearch() {
        if(!TextUtils.isEmpty(call_number)){
            if (Build.VERSION.SDK_INT >= 21)
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number,"KR"));
            else
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
        }
        if(!TextUtils.isEmpty(curDate))
            time.setText(curDate);
        /*SMS 처리*/
        if (!TextUtils.isEmpty(smsBody)){

                textSMS.setText(smsBody);

            textSMS.setVisibility(View.VISIBLE);
        }else{
            textSMS.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(type) && type.equalsIgnoreCase("mms")) {
            layoutSMS.setVisibility(View.GONE);
            layoutMMS.setVisibility(View.VISIBLE);
        }else{
            layoutSMS.setVisibility(View.VISIBLE);
            layoutMMS.setVisibility(View.GONE);
        }

        /*버튼 상태값 처리*/
        if(isDeny){
            // Here only the button labels follow the local status; the result image comes from the
            // server answer.
            text_deny.setText("차단해제");
        }else{
            text_deny.setText("차단/신고");
        }

        if(isSafe){
            text_safe.setText("안심해제");
        }else{
            text_safe.setText("안심등록");
        }

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_rotate_loading);
        loading.startAnimation(animation);
        textHeader.setText("모임 BIG DATA를 검색중입니다.");
        checkNetWork();
    }


    /*네트워크 상태 체크*/
    private void checkNetWork(){
        // Runs on first display and again on each tap of the refresh row. When online, it restores
        // the number and share views, restyles, and requests the AI data, whose answer lands in
        // onGetAIDataTaskCallback; the point request is added only if it has not been sent yet.
        // When offline, it restyles first and only then shows the refresh row, the no-network
        // image and the message. That order matters because setPopUpBackground changes shareView
        // visibility and would otherwise undo these changes.
        Network network = new Network(this);
        if(network.isOnline()) {
            layoutRefresh.setVisibility(View.GONE);
            textNumber.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
            setPopUpBackground();
            // Because the restyle runs after shareView is made visible, in toolbar mode the share
            // view ends up following toobarDataOpen.
            new GetAIDataTask(this, call_number).makeRequest(new WebService().GET_AI_DATA(call_number, new SharedData(this).getSpecID(), 0));
            if(!isCall) {
                isCall = true;
                new TsavePointRecentlyTask(this).makeRequest(new WebService().GET_TSAVE_UNANSWER(new SharedData(this).getSpecID(), call_number));
            }
        }else{
            setPopUpBackground();
            layoutRefresh.setVisibility(View.VISIBLE);
            imageType.setImageResource(R.drawable.img_ai_no_network);
            textNumber.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            title.setText("인터넷 연결 상태를 확인해 주세요ㅎ");
        }
    }

    /**
     * Wires every control of whichever layout was bound. regist, btnInfo, layoutRefresh,
     * layoutData and layoutSD are checked for null because the lookup that ran may not have set
     * them; the other controls are used directly and must exist in both layouts. Most actions end
     * with stopSelf, and onDestroy then removes the card.
     */
    private void setListener() {
        // Drags the card up and down only. On touch down it records the window's y and the
        // finger's raw screen y. Each move sets y to the start y plus how far the finger has
        // travelled: start y 100, down at raw 400 and a move to 460 give y 160. Raw coordinates
        // are needed because the view itself moves under the finger.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            private int initialY;
            private float initialTouchY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.initialY = params.y;
                        this.initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        params.y = this.initialY + (int)(event.getRawY() - this.initialTouchY);
                        try {
                            // updateViewLayout fails for a view that has not been added yet, so
                            // moves made before the delayed addView are only stored in params.
                            if ((rootView != null) && (isAttach)) {
                                windowManager.updateViewLayout(rootView, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Other actions return false so this handler does not consume them.
                        result = false;
                        break;
                }
                return result;
            }
        });
        /*닫기*/
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopSelf leads to onDestroy, which detaches the card and unregisters the
                // receiver.
                stopSelf();
            }
        });
        /*전화 걸기*/
        this.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_CALL dials at once and needs the call permission. A SecurityException
                    // is only logged, and the card closes either way.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + call_number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        });
        /*SMS*/
        this.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The sms: URI opens a compose screen addressed to the sender. NEW_TASK is
                    // required to start an activity from a service context.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + call_number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });
        /*연락처 등록*/
        if(this.regist != null) {
            this.regist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the contact editor with the sender number filled in, then closes the
                    // card. Only the search layout has this button.
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    Bundle bundle = new Bundle();
                    bundle.putString(ContactsContract.Intents.Insert.PHONE, call_number);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopSelf();
                }
            });
        }
        /*안심*/
        this.safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    /*등록된 경우 해재*/
                    if(!isSafe) {
                        // When the number is not yet safe, this stops any running
                        // safe-registration service and starts it again with the number and the
                        // phone book entry; the entry is null for unknown numbers.
                        Functions functions = new Functions(AISmsService.this);
                        functions.stopAICallService(AICallSafeService.class);
                        Intent intent = new Intent(AISmsService.this, AICallSafeService.class);
                        intent.putExtra("call_number", call_number);
                        intent.putExtra("list",list);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent
                        // and replaces its extras, so the current number is the one delivered.
                        // send() can throw CanceledException, which the catch below handles by
                        // closing the card.
                        PendingIntent pie = PendingIntent.getService(AISmsService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pie.send();
                        stopSelf();
                    }else{
                        // When the number is already safe, its stored status is cleared by writing
                        // an empty value. Both "add_deny" and "add_safe" are broadcast, and the
                        // server is told with an empty value and "0" through a request that has no
                        // callback.
                        DatabaseHelper helper = new DatabaseHelper(AISmsService.this).getHelper();
                        helper.updateSafeDenyData(call_number, "");
                        LocalBroadcastManager.getInstance(AISmsService.this).sendBroadcast(new Intent("add_deny"));
                        LocalBroadcastManager.getInstance(AISmsService.this).sendBroadcast(new Intent("add_safe"));
                        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AISmsService.this).getSpecID(),new SharedData(AISmsService.this).getUserPhone() ,"","0"));
                        stopSelf();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });

        /*차단*/
        this.deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Works the same way as the safe button but uses the deny service. Here
                    // stopSelf also runs after the clearing branch, so the card closes on every
                    // path.
                    DatabaseHelper helper = new DatabaseHelper(AISmsService.this).getHelper();
                    /*등록된 경우 해재*/
                    if(!isDeny) {
                        Functions functions = new Functions(AISmsService.this);
                        functions.stopAICallService(AICallDenyService.class);
                        Intent intent = new Intent(AISmsService.this, AICallDenyService.class);
                        intent.putExtra("call_number", call_number);
                        intent.putExtra("list",list);
                        PendingIntent pie = PendingIntent.getService(AISmsService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pie.send();
                        stopSelf();
                    }else{
                        helper.updateSafeDenyData(call_number, "");
                        LocalBroadcastManager.getInstance(AISmsService.this).sendBroadcast(new Intent("add_deny"));
                        LocalBroadcastManager.getInstance(AISmsService.this).sendBroadcast(new Intent("add_safe"));
                        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AISmsService.this).getSpecID(),new SharedData(AISmsService.this).getUserPhone(),"","0"));
                    }
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });
        /* 문자 보내기(스팸 잡힘) */
        this.layoutSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If starting the compose screen fails, this row only logs the error and the
                    // card stays open; the MMS row below closes the card in that case.
                    Intent sintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + call_number));
                    sintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sintent);
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /*문자 보내기(기본 타입) */
        this.layoutMMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + call_number));
                    sintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sintent);
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        });
        /*셋팅 */
        this.btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the popup settings service and leaves this card open. The receiver
                    // registered in init restyles the card when "bg_refresh" arrives.
                    Functions functions = new Functions(AISmsService.this);
                    functions.stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AISmsService.this, AICallSetBackGroundService.class);
                    PendingIntent pie = PendingIntent.getService(AISmsService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pie.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if(this.btnInfo != null) {
            this.btnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        this.imgBalloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /*네트워크 상태 체크*/
        if(this.layoutRefresh != null) {
            // Repeats the online check. Only the search layout has this row, and it is visible
            // only while offline.
            this.layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetWork();
                }
            });
        }
        /*닫기*/
        this.btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        /*데이타리스트 토글*/
        if(this.layoutData != null) {
            this.layoutData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the data section. The flag is kept so setPopUpBackground restores the
                    // same state on the next restyle.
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
        }
        /*SD리스트 토글*/
        if(this.layoutSD != null) {
            this.layoutSD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the option section. Like the data toggle, the flag survives restyles.
                    toobarSDOpen = !toobarSDOpen;
                    if (toobarSDOpen) {
                        layoutOptions.setVisibility(View.VISIBLE);
                        imageArrowSD.setImageResource(R.drawable.img_ai_arrow_up);
                    } else {
                        layoutOptions.setVisibility(View.GONE);
                        imageArrowSD.setImageResource(R.drawable.img_ai_arrow_down);
                    }
                }
            });
        }
        /*세팅*/
        this.toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Does the same as btnSetting: restarts the settings service and leaves the
                    // card open.
                    Functions functions = new Functions(AISmsService.this);
                    functions.stopAICallService(AICallSetBackGroundService.class);
                    Intent intent = new Intent(AISmsService.this, AICallSetBackGroundService.class);
                    PendingIntent pie = PendingIntent.getService(AISmsService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pie.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decides on each start command whether and how to show the card. Three checks stop the
     * service first: overlay permission denied (-1 is PERMISSION_DENIED), the SMS popup setting
     * turned off, or no stored spec ID. Next the extras are read, and an empty number or the one
     * excluded number also stops it. Otherwise the status and phone book are read, the
     * unanswered-call overlay and any earlier card from this instance are removed, and the
     * matching layout is built and attached.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        ((Application)getApplicationContext()).sendScreenTracker("AISmsService");
        this.startId = startId;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == -1) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        SharedData sharedData = new SharedData(this);
        /*SMS 팝업을 허용하지 않을경우*/
        if(!sharedData.getSMSPopup()){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        /*티스토어 등록이 안된 경우 */
        if(TextUtils.isEmpty(sharedData.getSpecID())){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        /*수신 정보*/
        if(intent != null) {
            // A null intent, as on a restart, keeps the values from the previous start.
            curDate = intent.getStringExtra("date");
            call_number = intent.getStringExtra("origNum");
            smsBody = intent.getStringExtra("sms_body");
            type = intent.getStringExtra("type");
        }
        // The number is compared with equalsIgnoreCase, which for a string of digits behaves as
        // plain equality.
        if(!TextUtils.isEmpty(call_number) && !call_number.equalsIgnoreCase("15990000")) {
            DatabaseHelper helper = new DatabaseHelper(this).getHelper();
            Log.d(TAG, "call_number :::: " + call_number);
            // Reset before each lookup so a status from an earlier start does not carry over. If
            // no row is found, both flags stay false.
            isDeny = false;
            isSafe = false;
            SafeDenyList sdList = helper.searchSafeDeny(call_number);
            if (sdList != null) {
                // A status of 차단 sets isDeny, 안심 sets isSafe, and any other or empty status leaves
                // both false.
                if (!TextUtils.isEmpty(sdList.getStatus()) && sdList.getStatus().equalsIgnoreCase("차단")) {
                    Log.d(TAG, "this number deny");
                    isDeny = true;
                } else {
                    if (!TextUtils.isEmpty(sdList.getStatus()) && sdList.getStatus().equalsIgnoreCase("안심")) {
                        isSafe = true;
                    }
                }
            }
            this.list = new Functions(this).searchPhoneBookList(call_number);
            /*CallData 처리*/
            Functions functions = new Functions(this);
            // removePopup must run before init. init replaces rootView and windowManager, after
            // which the old attached view could no longer be removed.
            functions.stopAICallService(AIUnAnswerCallService.class);
            removePopup();
            /*전화번호부 등록 된 경우*/
            if (list != null) {
                /*레이아웃 셋팅*/
                init(R.layout.layout_ai_call_friend_sms);
                /*각 리소스 인식*/
                setResourceFriend();
                /*화면 셋팅*/
                setViewFriend();
                /*리스너 셋팅*/
                setListener();
                /*화면 보여주기*/
                Handler handler = new Handler();
                // The card is added 500 ms later. isAttach prevents adding it twice, and if adding
                // fails the service stops.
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
                /*전화번호부 등록 안된 경우*/
            } else {
                init(R.layout.layout_ai_call_search_sms);
                setResourceSearch();
                setVIewSearch();
                setListener();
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
        }else{
            stopSelf();
        }
        // Every path returns Service's default start mode, including the paths that have already
        // called stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Detaches the current card if it is attached, then clears rootView and windowManager so init
     * starts fresh; if either is already null it does nothing. If removal throws, it tries again
     * with a newly inflated copy of layoutID, and if that fails too it kills the app process on
     * the next turn of the handler.
     */
    private void removePopup(){
        // new Handler() binds to the calling thread's looper. Service lifecycle methods run on the
        // main thread, which has a looper.
        Handler handler = new Handler();
        try{
            if ((rootView != null) && (windowManager != null)) {
                if (isAttach)
                    windowManager.removeView(rootView);
                windowManager = null;
                rootView = null;
                isAttach = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            try{
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                rootView = layoutInflater.inflate(layoutID, null);
                windowManager.removeView(rootView);
            }catch(Exception e2){
                e2.printStackTrace();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 0);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "start intent");
    }

    @Override
    public void onDestroy() {
        // Detaches the card, then removes the restyle receiver registered in init.
        removePopup();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True only while rootView is added to the window manager. The delayed add sets it and
     * removePopup clears it; drag updates and removal check it.
     */
    private boolean isAttach = false;
    /**
     * Restyles the current card whenever "bg_refresh" is broadcast locally.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPopUpBackground();
        }
    };

    /**
     * Returns the time of the newest call log entry, sorted by date with newest first. The pattern
     * gives an AM/PM marker and 12-hour time in the default locale, so a call at 14:05 in an
     * English locale becomes "PM 02:05". Returns null when there is no cursor, the log is empty,
     * or anything throws; a missing call log permission is caught here as well.
     */
    private String getTime() throws SecurityException{
        try{
            Cursor managedCursor = getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                    null, null, "date DESC");
            if(managedCursor == null || managedCursor.getCount() == 0) {
                return null;
            }
            if(managedCursor.moveToFirst())
            {
                long callTime;

                callTime = managedCursor.getLong(managedCursor.getColumnIndex(CallLog.Calls.DATE));
                managedCursor.getString(managedCursor.getColumnIndex(CallLog.Calls.TYPE));
                managedCursor.close();
                SimpleDateFormat temp = new SimpleDateFormat("a hh:mm");
                return temp.format(callTime);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the number from the first row the call log provider gives for calls whose TYPE
     * equals MISSED_TYPE. No sort order is requested, so which missed call comes first is left to
     * the provider. Index 1 is NUMBER in the projection. Returns null when there is no missed
     * call; a null cursor throws and is caught the same way.
     */
    private String getMissCallNumber() throws SecurityException{
        String[] callLogProjection = new String[] {
                android.provider.CallLog.Calls.CACHED_NAME,
                android.provider.CallLog.Calls.NUMBER,
                android.provider.CallLog.Calls.CACHED_NUMBER_LABEL,
                android.provider.CallLog.Calls.TYPE
        };
        String selection = android.provider.CallLog.Calls.TYPE + "="
                +android.provider.CallLog.Calls.MISSED_TYPE;
        try{
            Cursor missedCallCursor = this.getContentResolver().query
                    (android.provider.CallLog.Calls.CONTENT_URI, callLogProjection, selection, null,
                            null);
            if (missedCallCursor.moveToFirst()) {
                String miss_number = missedCallCursor.getString(1);
                missedCallCursor.close();
                return miss_number;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void searchCallNumber() {


    }

    /**
     * Fills the search layout with the server answer. This request is started only from
     * checkNetWork, so the search views are bound when it arrives. A negative success code, a null
     * result or any exception stops the service. Otherwise the header, title, type image, safe and
     * spam counts and info text are set, and the loading animation stops.
     */
    @Override
    public void onGetAIDataTaskCallback(AiCallData data, int success) {
        if(success < 0){
            stopSelf();
        }else{

            try {
                if(data != null) {
                    textHeader.setText("모임 BIG DATA 검색이 완료되었습니다.");
                    loading.clearAnimation();
                    loading.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getTitle()))
                        title.setText(data.getTitle());
                    // Title types "1" to "4" and "0" each pick a result image, and type "3" also
                    // hides the share view. Any other value keeps the layout's own image.
                    if(!TextUtils.isEmpty(data.getTitleType())){
                        switch (data.getTitleType()){
                            case "1":{
                                /*안심*/
                                imageType.setImageResource(R.drawable.img_ai_safe);
                                break;
                            }
                            case "2":{
                                /*스팸*/
                                imageType.setImageResource(R.drawable.img_ai_spam);
                                break;
                            }
                            case "3":{
                                /*가맹점*/
                                imageType.setImageResource(R.drawable.img_ai_store);
                                shareView.setVisibility(View.GONE);
                                break;
                            }
                            case "4":{
                                /*재난정보*/
                                imageType.setImageResource(R.drawable.img_ai_disaster);
                                break;
                            }
                            case "0": {
                                /*기본*/
                                imageType.setImageResource(R.drawable.img_ai_warning);
                                break;
                            }
                        }
                    }

                    // The counts are shown with the numbers coloured through Html.fromHtml. For
                    // example, safe 3 and spam 0 give only "안심 3 명" with the 3 coloured. When both
                    // are zero the line is blank.
                    if(data.getSafeCount() > 0 && data.getSpamCount() > 0){
                        textSD.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명 | 스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                    }else if(data.getSafeCount() > 0){
                        textSD.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명"));
                    }else if(data.getSpamCount() > 0){
                        textSD.setText(Html.fromHtml("스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                    }else{
                        textSD.setText("");
                        if(data.getTitleType().trim().equalsIgnoreCase("3")){
                            shareView.setVisibility(View.GONE);
                        }
                    }

                    // Type "3" hides info and the data toggle. A null title type makes trim()
                    // throw here, and the catch below stops the service.
                    if(data.getTitleType().trim().equalsIgnoreCase("3")){
                        /* 가맹점 일때 */
                        this.info.setVisibility(View.GONE);
                        if(this.layoutData != null)
                            this.layoutData.setVisibility(View.GONE);

                    }else {
                        // For other types a summary is built: a header line, each shared name
                        // numbered from 1, then the total count. Names A and B with a total of 5
                        // give "사람들이 가장 많이 공유한 단어\n1. A 2. B ( 외 5명)".
                        if (data.getTotalData() != null && data.getTotalData().getTotal_cnt() > 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("사람들이 가장 많이 공유한 단어\n");
                            if (data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {
                                for (int j = 0; j < data.getTotalData().getList().size(); j++) {
                                    builder.append((j + 1) + ". " + data.getTotalData().getList().get(j).getName() + " ");
                                }
                                builder.append("( 외 " + data.getTotalData().getTotal_cnt() + "명)");

                                // The first shared name becomes the display name unless the answer
                                // includes store data.
                                if (data.getStoreData() == null)
                                    this.textName.setText(data.getTotalData().getList().get(0).getName());
                                // With no filter text and no safe or spam votes, a total above 2
                                // adds the high-probability line and any other total adds the low
                                // one; total 3 gives the high line and total 2 the low line. If
                                // there are votes, only the summary is shown. A non-empty filter
                                // string is added as HTML instead of either line.
                                if (TextUtils.isEmpty(data.getTotalData().getFilter())) {
                                    if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                                        if (data.getTotalData().getTotal_cnt() > 2) {
                                            info.setText(Html.fromHtml(builder.toString() + "<br>공유한 사람들이 많아 안심확률이 <font color=\"#0098d6\">높은</font>번호 입니다."));
                                        } else {
                                            info.setText(Html.fromHtml(builder.toString() + "<br>공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                                        }
                                    } else {
                                        info.setText(builder.toString());
                                    }
                                } else {
                                    info.setText(Html.fromHtml(builder.toString() + data.getTotalData().getFilter()));
                                }
                            } else {
                                // With a total but no names, the same high-or-low rule applies
                                // without a summary, and any votes hide info completely.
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
                            if (!data.getTitleType().trim().equalsIgnoreCase("3")) {
                                // With no totals at all, info shows the low-probability line.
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

    @Override
    public void onGetAIDataTaskCallbackError(boolean b) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /*팝업 배경 설정*/
    private void setPopUpBackground(){
        // Applies the stored background and size choices to whichever views are bound, skipping
        // null ones in the colour pass. Background 2 gives the white palette, 1 yellow, and any
        // other value black. Size 0 shows the compact toolbar with its close icon and hides the
        // header. It then applies colour overrides and restores the two sections from
        // toobarDataOpen and toobarSDOpen. Any other size hides the toolbar and shows the header
        // and share view. This runs on bind, on every network check and on "bg_refresh".
        int bgType = new SharedData(this).getPopUpBackGround();
        int sizeType = new SharedData(this).getPopUpSize();
        if(bgType == 2){
            /*화이트*/
            if(textHeader != null)
                textHeader.setTextColor(Color.parseColor("#999999"));
            if(textInfo != null)
                textInfo.setTextColor(Color.parseColor("#ffffff"));
            if(time != null)
                time.setTextColor(Color.parseColor("#999999"));
            if(textName != null)
                textName.setTextColor(Color.parseColor("#999999"));
            if(title != null)
                title.setTextColor(Color.parseColor("#999999"));
            if(textNumber != null)
                textNumber.setTextColor(Color.parseColor("#232a37"));
            if(info != null)
                info.setTextColor(Color.parseColor("#999999"));
            if(btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if(btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if(btnInfo != null)
                btnInfo.setBackgroundColor(Color.parseColor("#a4b1be"));
            if(mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#ffffff"));
            if(headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            if(shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            if(text != null)
                text.setTextColor(Color.parseColor("#999999"));
            if(textSMS != null)
                textSMS.setTextColor(Color.parseColor("#999999"));
            if(imageSMS != null)
                imageSMS.setImageResource(R.drawable.img_ai_sms_icon_white);
            if(imageMMS != null)
                imageMMS.setImageResource(R.drawable.img_ai_sms_icon_white);
            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));
            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
            if(btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            if(toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#f0f0f0"));
            if(textSD != null)
                textSD.setTextColor(Color.parseColor("#222222"));
            if(lineBody != null)
                lineBody.setVisibility(View.GONE);
            if(lineShare != null)
                lineShare.setVisibility(View.GONE);
            if(lineTab != null)
                lineTab.setVisibility(View.GONE);
            if(lineOption != null)
                lineOption.setVisibility(View.VISIBLE);
        }else if(bgType == 1){
            /*노란색*/
            if(textHeader != null)
                textHeader.setTextColor(Color.parseColor("#999999"));
            if(textInfo != null)
                textInfo.setTextColor(Color.parseColor("#ffffff"));
            if(time != null)
                time.setTextColor(Color.parseColor("#999999"));
            if(textName != null)
                textName.setTextColor(Color.parseColor("#999999"));
            if(title != null)
                title.setTextColor(Color.parseColor("#999999"));
            if(textNumber != null)
                textNumber.setTextColor(Color.parseColor("#232a37"));
            if(info != null)
                info.setTextColor(Color.parseColor("#999999"));
            if(btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if(btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if(btnInfo != null)
                btnInfo.setBackgroundColor(Color.parseColor("#a4b1be"));
            if(mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#fdf050"));
            if(headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#fdf050"));
            if(shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#fdf050"));
            if(text != null)
                text.setTextColor(Color.parseColor("#999999"));
            if(textSMS != null)
                textSMS.setTextColor(Color.parseColor("#999999"));
            if(imageSMS != null)
                imageSMS.setImageResource(R.drawable.img_ai_sms_icon_white);
            if(imageMMS != null)
                imageMMS.setImageResource(R.drawable.img_ai_sms_icon_white);
            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#222222"));
            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));
            if(btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close);
            if(toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_gray);
            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#fdf050"));
            if(textSD != null)
                textSD.setTextColor(Color.parseColor("#222222"));
            if(lineBody != null)
                lineBody.setVisibility(View.VISIBLE);
            if(lineShare != null)
                lineShare.setVisibility(View.VISIBLE);
            if(lineTab != null)
                lineTab.setVisibility(View.GONE);
            if(lineOption != null)
                lineOption.setVisibility(View.VISIBLE);
        }else{
            /*블랙*/
            if(textHeader != null)
                textHeader.setTextColor(Color.parseColor("#222222"));
            if(textInfo != null)
                textInfo.setTextColor(Color.parseColor("#222222"));
            if(time != null)
                time.setTextColor(Color.parseColor("#747474"));
            if(textName != null)
                textName.setTextColor(Color.parseColor("#747474"));
            if(title != null)
                title.setTextColor(Color.parseColor("#747474"));
            if(info != null)
                info.setTextColor(Color.parseColor("#747474"));
            if(textNumber != null)
                textNumber.setTextColor(Color.parseColor("#ffffff"));
            if(btnClose != null)
                btnClose.setImageResource(R.drawable.img_ai_call_close);
            if(btnSetting != null)
                btnSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if(btnInfo != null)
                btnInfo.setBackgroundColor(Color.parseColor("#ffffff"));
            if(mainView != null)
                mainView.setBackgroundColor(Color.parseColor("#262a36"));
            if(headerView != null)
                headerView.setBackgroundColor(Color.parseColor("#ffffff"));
            if(shareView != null)
                shareView.setBackgroundColor(Color.parseColor("#191d26"));
            if(text != null)
                text.setTextColor(Color.parseColor("#747474"));
            if(textSMS != null)
                textSMS.setTextColor(Color.parseColor("#747474"));
            if(imageSMS != null)
                imageSMS.setImageResource(R.drawable.img_ai_sms_icon);
            if(imageMMS != null)
                imageMMS.setImageResource(R.drawable.img_ai_sms_icon);
            if(textRefresh != null)
                textRefresh.setTextColor(Color.parseColor("#ffffff"));
            if(layoutBar != null)
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
            if(btnClose2 != null)
                btnClose2.setImageResource(R.drawable.img_ai_call_close2);
            if(toolbarSetting != null)
                toolbarSetting.setImageResource(R.drawable.img_ai_call_setting_navy);
            if(layoutOptions != null)
                layoutOptions.setBackgroundColor(Color.parseColor("#ffffff"));
            if(textSD != null)
                textSD.setTextColor(Color.parseColor("#ffffff"));
            if(lineBody != null)
                lineBody.setVisibility(View.GONE);
            if(lineShare != null)
                lineShare.setVisibility(View.VISIBLE);
            if(lineTab != null)
                lineTab.setVisibility(View.GONE);
            if(lineOption != null)
                lineOption.setVisibility(View.GONE);
        }

        // From here layoutToolbar, btnClose2, headerView, layoutBar, layoutOptions, lineTab and
        // both arrow images are used without null checks, so a resource lookup must have run
        // first.
        if(sizeType == 0){
            /*오픈*/
            layoutToolbar.setVisibility(View.VISIBLE);
            btnClose2.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            if(lineBody != null)
                lineBody.setVisibility(View.GONE);
            if(shareView != null)
                shareView.setVisibility(View.GONE);

            // In this size mode, 0 selects the black overrides, 1 the yellow ones, and any other
            // value the white ones.
            if(bgType == 0){
                /*블랙*/
                if(shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutOptions.setBackgroundColor(Color.parseColor("#ffffff"));
                if(lineShare != null)
                    lineShare.setVisibility(View.VISIBLE);
                lineTab.setVisibility(View.GONE);
                if(lineOption != null)
                    lineOption.setVisibility(View.VISIBLE);
            }else if(bgType == 1){
                /*노란색*/
                if(shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#fdf050"));
                layoutBar.setBackgroundColor(Color.parseColor("#fdf050"));
                layoutOptions.setBackgroundColor(Color.parseColor("#fdf050"));
                if(lineShare != null)
                    lineShare.setVisibility(View.VISIBLE);
                lineTab.setVisibility(View.VISIBLE);
                if(lineOption != null)
                    lineOption.setVisibility(View.VISIBLE);
            }else{
                /*화이트*/
                if(shareView != null)
                    shareView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                layoutBar.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutOptions.setBackgroundColor(Color.parseColor("#f0f0f0"));
                if(lineShare != null)
                    lineShare.setVisibility(View.GONE);
                lineTab.setVisibility(View.VISIBLE);
                if(lineOption != null)
                    lineOption.setVisibility(View.VISIBLE);
            }

            // The colour pass above already hid or showed these sections, so they are reset from
            // the toggle flags to keep what the user had open.
            if(toobarDataOpen){
                if(shareView != null)
                    shareView.setVisibility(View.VISIBLE);
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_up);
            }else{
                if(shareView != null)
                    shareView.setVisibility(View.GONE);
                imageArrowData.setImageResource(R.drawable.img_ai_arrow_down);
            }
            if(toobarSDOpen){
                layoutOptions.setVisibility(View.VISIBLE);
                imageArrowSD.setImageResource(R.drawable.img_ai_arrow_up);
            }else{
                layoutOptions.setVisibility(View.GONE);
                imageArrowSD.setImageResource(R.drawable.img_ai_arrow_down);
            }

        }else{
            /*클로즈*/
            layoutToolbar.setVisibility(View.GONE);
            // In the full mode the share view is shown whatever toobarDataOpen says.
            if(shareView != null)
                shareView.setVisibility(View.VISIBLE);
            btnClose2.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            if(lineOption != null)
                layoutOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive code with data sets the new-icon flag in SharedData, shows imgBalloon with a
     * bounce animation and keeps the data. Any other answer hides the balloon. Both layouts bind
     * imgBalloon, so the friend path and the search path can both receive this.
     */
    @Override
    public void onTsavePointRecentlyTaskCallback(TSavePoint data, int success) {
        if(success > 0 && data != null) {
            Log.d(TAG, "tsave success ok");
            new SharedData(this).setTSavePointNewIcon(true);
            this.imgBalloon.setVisibility(View.VISIBLE);
            Animation aniBounce = AnimationUtils.loadAnimation(this, R.anim.ani_updown_bounce);
            // setAnimation attaches the bounce so it starts when the view is next drawn, not
            // immediately.
            this.imgBalloon.setAnimation(aniBounce);
            this.tsaveData = data;
        }else{
            this.imgBalloon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTsavePointRecentlyTaskCallbackError(boolean b) {

    }
}
