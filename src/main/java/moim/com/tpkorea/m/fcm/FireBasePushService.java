/*
 * Receives Firebase Cloud Messaging data messages and turns each one into an updated launcher
 * badge, local broadcasts, stored "new" flags and, when allowed, a system notification plus a
 * custom toast. onMessageReceived hands every message to sendNotification. That method first adds
 * the payload's badge value to the stored count, then uses the "page" field to fill a Bundle of
 * routing extras for MainActivity, and finally decides whether to display anything. Display goes
 * through showNotification, which picks the channel-based builder on Android 8 and later and the
 * plain builder before that. Both builders share the static wake lock and the single notification
 * ID, so a new push replaces the previous one in the tray.
 */
package moim.com.tpkorea.m.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Badge;
import moim.com.tpkorea.m.Util.CheckActivity;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.service.NotificationService;

/**
 * The platform creates this service and calls onMessageReceived for each data message; between
 * messages it keeps only the static wake lock and the notification manager reference.
 */
public class FireBasePushService extends FirebaseMessagingService {

    /**
     * Every notify call in both display paths uses this one ID, so only the latest push stays
     * visible in the notification tray.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * These are keys into the message's data map, so the server must send these exact names; a
     * missing key simply yields null from Map.get.
     */
    static final String AUTH = "auth_code";
    static final String CONTENTS_KEY = "contentcode";
    static final String NOTICE_KEY = "push_link";
    static final String TABLE_KEY = "tablekey";
    static final String MSG = "body";
    static final String TITLE = "title";
    static final String ICON = "icon";
    static final String PAGE = "page";
    static final String SPEC_ID = "spec_id";
    static final String USER_NAME = "memname";
    static final String COMMENTER_SPEC_ID = "commenter_specid";
    static final String FOLLOW_TYPE = "follow_type";
    static final String SPEC_COMPANY_CODE = "spec_company_code";
    static final String BADGE = "badge";
    /**
     * Static, so every instance of the service shares it; it is non-null only between acquire and
     * the release a few lines later, and while it is non-null a display call returns early.
     */
    private static PowerManager.WakeLock sCpuWakeLock;
    /**
     * Each display method fetches this again at its start, so no earlier call has to set it.
     */
    private NotificationManager mNotificationManager;
    private final String TAG = "FireBasePushService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "push ::::: " + remoteMessage.toString());

            // Every incoming message goes through sendNotification, whatever its page value.
            sendNotification(remoteMessage);


    }

    /**
     * Works in two passes over the page value: the first stores flags, sends some broadcasts and
     * builds the push_bundle extras, and the second decides whether a notification is shown. The
     * badge is updated before either pass, so pages that show nothing (call_badge, phonebook,
     * kntpoint, neworder, O2O_insert) still change the launcher count.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String page = data.get(PAGE);
        String badge = data.get(BADGE);
        Log.d(TAG, "page ::::: " + page);
        // A missing or empty badge counts as zero; any other non-numeric text makes parseInt throw
        // NumberFormatException, and nothing after this line runs.
        badge = TextUtils.isEmpty(badge) ? "0" : badge;
        int badgecnt = Integer.parseInt(badge);
        int p_cnt = new SharedData(this).getBadgeCount();
        // The payload value is an increment, not a total: with 3 stored and badge "2", the saved
        // and displayed count becomes 5.
        badgecnt += p_cnt;
        Log.d(TAG, "badge count :::::: " + badgecnt );
        new SharedData(this).setBadgeCount(badgecnt);

        Badge.setBadge(this, badgecnt);
        Log.d(TAG, " PAGE :::::: " + page);
        // The intent starts with no target class; the display methods later point it at
        // MainActivity, so the Bundle below reaches MainActivity as the push_bundle extra.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each branch puts a target activity name, its package-relative directory and the ids that
        // screen needs into the bundle; page matching ignores case but not surrounding spaces.
        if (!TextUtils.isEmpty(page)) {
            // A new follower sets both the follow icon flag and the general SNS icon flag, and the
            // user's own stored spec id is passed with type "0".
            if (page.equalsIgnoreCase("follow")) {
                new SharedData(FireBasePushService.this).setFollowNewICon(true);
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                bundle.putString("activity", "FollowingFollowerListActivity");
                bundle.putString("directory", ".activity.");
                bundle.putString("userSpecID", new SharedData(getApplicationContext()).getSpecID());
                bundle.putString("type", "0");
                intent.putExtra("push_bundle", bundle);
            } else if (page.equalsIgnoreCase("follow_store")) {
                String spec_company_code = data.get(SPEC_COMPANY_CODE);
                bundle.putString("activity", "StoreFollowerListActivity");
                bundle.putString("directory", ".activity.");
                bundle.putString("spec_company_code", spec_company_code);
                intent.putExtra("push_bundle", bundle);
            } else if (page.equalsIgnoreCase("review")||page.equalsIgnoreCase("reply")) {
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                String spec_company_code = data.get(SPEC_COMPANY_CODE);
                String contentsCode = data.get(CONTENTS_KEY);
                bundle.putString("activity", "ReviewDetailActivity");
                bundle.putString("directory", ".activity.");
                bundle.putString("contentCode", contentsCode);
                bundle.putString("spec_company_code", spec_company_code);
                intent.putExtra("push_bundle", bundle);
            } else if (page.equalsIgnoreCase("tip")||page.equalsIgnoreCase("tip_reply")||page.equalsIgnoreCase("tipstore")) {
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                String contentsCode = data.get(TABLE_KEY);
                bundle.putString("activity", "TipDetailActivity");
                bundle.putString("directory", ".tip.activity.");
                bundle.putString("contents_key", contentsCode);
                intent.putExtra("push_bundle", bundle);
            } else if (page.equalsIgnoreCase("notice") || page.equalsIgnoreCase("alert_push")) {

                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                new SharedData(FireBasePushService.this).setPushNoticeNewIcon(true);
                String noti_title = data.get(TITLE);
                String contents_message = data.get(MSG);
                String selflag_notice = data.get(NOTICE_KEY);
                // notice maps to type 0 and anything else reaching here maps to 1; for example,
                // page "Alert_Push" gives 1 because the test ignores case.
                int type = page.equalsIgnoreCase("notice") ? 0 : 1;
                bundle.putString("activity", "EventBannerActivity");
                bundle.putString("directory", ".Push.activity.");
                bundle.putString("title", noti_title);
                bundle.putString("contents", contents_message);
                bundle.putString("seq", selflag_notice);
                bundle.putInt("type", type);
                bundle.putString("selflag", "text");
                intent.putExtra("push_bundle", bundle);

            } else if (page.equalsIgnoreCase("giftPoint")) {
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                String noti_title = data.get(TITLE);
                String contents_message = data.get(MSG);
                String selflag_notice = data.get(NOTICE_KEY);
                bundle.putString("activity", "EventBannerActivity");
                bundle.putString("directory", ".Push.activity.");
                bundle.putString("title", noti_title);
                bundle.putString("contents", contents_message);
                bundle.putString("selflag", "text");
                intent.putExtra("push_bundle", bundle);
            }
            else if (page.equalsIgnoreCase("boardqna")) {
                // Sets the Q&A flag instead of the SNS icon, and broadcasts qna_new so a
                // registered in-app receiver can react at once.
                new SharedData(FireBasePushService.this).setQNANewCheck(true);
                String noti_title = data.get(TITLE);
                String contents_message = data.get(MSG);
                String selflag_notice = data.get(NOTICE_KEY);
                bundle.putString("activity", "StoreManageWebViewActivity");
                bundle.putString("directory", ".mypage.activity.");
                bundle.putString("title", noti_title);
                bundle.putString("contents", contents_message);
                bundle.putString("selflag", "text");
                bundle.putInt("category",21);
                bundle.putString("spec_id", new SharedData(FireBasePushService.this).getSpecID());
                bundle.putString("agent", "app_moim_Android");
                intent.putExtra("push_bundle", bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("qna_new"));
            } else if (page.equalsIgnoreCase("pangpang")) {
                new SharedData(FireBasePushService.this).setPangPangCheck(true);
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                String noti_title = data.get(TITLE);
                String contents_message = data.get(MSG);
                String authCode = data.get(AUTH);
                bundle.putString("activity", "PangPangMainActivity");
                bundle.putString("directory", ".PangPang.");
                bundle.putBoolean("noti", true);
                intent.putExtra("push_bundle", bundle);
                // Only a non-empty auth code overwrites the stored one, so a push without it keeps
                // the previous value.
                if (!TextUtils.isEmpty(authCode)) {
                    new SharedData(FireBasePushService.this).setPangPangAuth(authCode);
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pangpang_new"));
                // NotificationService is started here; if this push is also displayed, the display
                // method starts it again at its end.
                startService(new Intent(this, NotificationService.class));
            } else if (page.equalsIgnoreCase("bcard") || page.equalsIgnoreCase("bcard_update")) {
                new SharedData(FireBasePushService.this).setPushSNSNewICon(true);
                bundle.putString("activity", "UserSNSContainActivity");
                bundle.putString("directory", ".Push.activity.");
                intent.putExtra("push_bundle", bundle);

            } else if (page.equalsIgnoreCase("pangpang_tip")) {
                String spec_id = data.get(SPEC_ID);
                // Reads the literal keys user_name and user_profile, which differ from the memname
                // key held in USER_NAME.
                String user_name = data.get("user_name");
                String user_profile = data.get("user_profile");
                bundle.putString("activity", "UserMainTempActivity");
                bundle.putString("directory", ".activity.");
                bundle.putString("spec_id", spec_id);
                bundle.putString("user_name", user_name);
                bundle.putString("user_profile", user_profile);
                bundle.putBoolean("noti", true);
                intent.putExtra("push_bundle", bundle);

            } else if (page.equalsIgnoreCase("call_badge")) {
                // call_badge exists only to update the badge: returning here skips the whole
                // display pass.
                return;
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
            }
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);

        }
        // Second pass: with a non-empty page, only pages not matched below reach showNotification,
        // and only when the user's push option is on.
        if (!TextUtils.isEmpty(page)) {
            // A phonebook push updates the badge and its first-pass effects, and nothing is
            // displayed.
            if (!page.equalsIgnoreCase("phonebook")) {
                // kntpoint never shows a system notification; it sets the point icon flag and
                // broadcasts knt_point instead.
                if (page.equalsIgnoreCase("kntpoint")) {
                    new SharedData(this).setPointNewIcon(true);
                    Intent call_intent = new Intent("knt_point");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(call_intent);
                    String contents = data.get("movieadyn");
                    String point = data.get("point");
                    Log.d(TAG, "knt_point push check log");
                    // A popup broadcast needs both movieadyn and point to be non-empty; movieadyn
                    // "1" sends action movie, any other value sends media, and each carries point
                    // as an extra.
                    if (!TextUtils.isEmpty(contents) && !TextUtils.isEmpty(point)) {
                        Intent popup_intent;
                        if (contents.equalsIgnoreCase("1"))
                            popup_intent = new Intent("movie");
                        else
                            popup_intent = new Intent("media");
                        popup_intent.putExtra("point", point);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(popup_intent);
                    }
                } else if (page.equalsIgnoreCase("O2O_insert")){
                } else if (page.equalsIgnoreCase("neworder")){
                    Log.d(TAG, "push alarm new ORDER");
                    // A new order is announced only through the order_new_check broadcast, with no
                    // notification.
                    Intent push_new_intent = new Intent("order_new_check");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(push_new_intent);
                }else if (!page.equalsIgnoreCase("call_badge")) {
                    // Every other page reaches here, including unknown ones whose intent has no
                    // push_bundle; a false getPushOption suppresses the notification, toast,
                    // broadcast and service start alike.
                    if (new SharedData(this).getPushOption())
                        showNotification(data, intent);
                }
            }
        } else {
            // A message with no page gets a notification that opens MainActivity without routing
            // extras.
            if (new SharedData(this).getPushOption())
                showNotification(data, intent);

        }
    }


    /**
     * Display path used before Android 8: posts the notification, then shows a custom toast chosen
     * by Functions.isRunningProcess(), broadcasts new_push and starts NotificationService.
     */
    private void ShowNotification(Map<String, String> data, Intent intent) {

        String icon = data.get(ICON);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and body come straight from the data map; BigTextStyle lets the full body expand
        // beyond the one-line content text.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(FireBasePushService.this)
                .setContentTitle(data.get(TITLE))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get(MSG)))
                .setContentText(data.get(MSG));
        if (!TextUtils.isEmpty(icon) && icon.contains("pangpang"))
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // The pattern is a delay followed by a vibration, in milliseconds: start at once and
        // vibrate for 1500 ms.
        mBuilder.setVibrate(new long[]{0, 1500});
        mBuilder.setAutoCancel(true);
        // Builds an android.resource URI from the package name and the raw sound's full resource
        // name.
        mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + getResources().getResourceName(R.raw.moim_push)));

        // Both branches produce the same intent: MainActivity with NEW_TASK, which starting an
        // activity from a service requires, and SINGLE_TOP with CLEAR_TOP, so an existing
        // MainActivity is brought forward and receives the new intent instead of a copy being
        // stacked.
        if (CheckActivity.isMyFavoriteCall() || CheckActivity.isContainMain()) {
            intent.getBundleExtra("push_bundle");
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any pending intent
            // still held from an earlier push, so a tap opens the latest push_bundle;
            // FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);

        } else {
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        // When Functions.isRunningProcess() is false, the short on-push toast is shown; otherwise
        // the toast with title and logo is shown.
        if (!new Functions(FireBasePushService.this).isRunningProcess()) {
            // A lock still held by another call makes this call return here, which skips the
            // toast, the new_push broadcast and the service start.
            if (sCpuWakeLock != null) {
                return;
            } else {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps
                // it lit for a short time after the release that follows right away.
                sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                        , "hi");
                sCpuWakeLock.acquire();

            }
            // Released and cleared at once, so the static field is null again for the next push.
            if (sCpuWakeLock != null) {
                sCpuWakeLock.release();
                sCpuWakeLock = null;
            }

            final String contents_text = data.get(MSG);
            // Toasts and view inflation need a Looper thread, and onMessageReceived runs on a
            // background thread, so this work is posted to the main looper; the message text is
            // captured in a final local first.
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.toast_on_push_layout, null, false);
                    // The 500 is a height in pixels, not dp, so the toast's visible height varies
                    // with screen density.
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                    TextView text_contents = (TextView) layout.findViewById(R.id.textView_toast_sub);
                    text_contents.setText(contents_text);
                    Toast toast = new Toast(FireBasePushService.this.getApplicationContext());
                    // Pinned to the top edge with no offset and shown for the long toast duration.
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

            });

            // Lets in-app receivers of new_push refresh after the notification is posted.
            Intent call_intent = new Intent("new_push");
            LocalBroadcastManager.getInstance(this).sendBroadcast(call_intent);
        } else {
            final String title_text = data.get(TITLE);
            final String contents_text = data.get(MSG);
            // Page is read from the map again because the sendNotification local is not in scope
            // here; it is used only to choose the logo.
            final String page = data.get(PAGE);
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.toast_push_layout, null, false);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                    TextView text_title = (TextView) layout.findViewById(R.id.title);
                    TextView text_contents = (TextView) layout.findViewById(R.id.textView_toast_sub);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.logo);
                    text_title.setText(title_text);
                    text_contents.setText(contents_text);
                    // The business-card image is used only when page is "bcard" or "bcard_update"
                    // after trimming. Otherwise the launcher icon is shown.
                    if (!TextUtils.isEmpty(page) && (page.trim().equalsIgnoreCase("bcard") || page.trim().equalsIgnoreCase("bcard_update")))
                        imageView.setImageResource(R.drawable.img_bcard_push);
                    else
                        imageView.setImageResource(R.mipmap.ic_launcher);
                    Toast toast = new Toast(FireBasePushService.this.getApplicationContext());
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

            });
            Intent call_intent = new Intent("new_push");
            LocalBroadcastManager.getInstance(this).sendBroadcast(call_intent);
        }
        // Reached after either toast path, but not after the early return for a held wake lock.
        getApplicationContext().startService(new Intent(getApplicationContext(), NotificationService.class));

    }

    /**
     * Android 8 and later version of ShowNotification; it differs only in registering channel_1
     * and tagging the builder with it, which these versions require before a notification is
     * shown.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void ShowNotificationOreo(Map<String, String> data, Intent intent) {

        String icon = data.get(ICON);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "channel_1";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(
                CHANNEL_ID, getString(R.string.app_name),importance);
        mChannel.setDescription("notification");
        // Runs on every push; creating a channel whose ID already exists keeps the user's existing
        // settings for it and only updates its name and description.
        mNotificationManager.createNotificationChannel(mChannel);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(FireBasePushService.this)
                .setContentTitle(data.get(TITLE))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get(MSG)))
                .setContentText(data.get(MSG));

        if (!TextUtils.isEmpty(icon) && icon.contains("pangpang"))

            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        else{

            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // On Android 8 and later, the channel's settings, not these builder calls, decide sound
        // and vibration.
        mBuilder.setVibrate(new long[]{0, 1500});
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + getResources().getResourceName(R.raw.moim_push)));
        // Must match the channel ID registered above, or the notification has no channel to post
        // to.
        mBuilder.setChannelId(CHANNEL_ID);

        if (CheckActivity.isMyFavoriteCall() || CheckActivity.isContainMain()) {
            intent.getBundleExtra("push_bundle");
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);

        } else {
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        // From here on the flow matches ShowNotification: the wake-lock check, the toast choice,
        // the new_push broadcast and the NotificationService start.
        if (!new Functions(FireBasePushService.this).isRunningProcess()) {
            if (sCpuWakeLock != null) {
                return;
            } else {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

                sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                        , "hi");
                sCpuWakeLock.acquire();

            }
            if (sCpuWakeLock != null) {
                sCpuWakeLock.release();
                sCpuWakeLock = null;
            }

            final String contents_text = data.get(MSG);
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.toast_on_push_layout, null, false);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                    TextView text_contents = (TextView) layout.findViewById(R.id.textView_toast_sub);
                    text_contents.setText(contents_text);
                    Toast toast = new Toast(FireBasePushService.this.getApplicationContext());
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

            });

            Intent call_intent = new Intent("new_push");
            LocalBroadcastManager.getInstance(this).sendBroadcast(call_intent);
        } else {
            final String title_text = data.get(TITLE);
            final String contents_text = data.get(MSG);
            final String page = data.get(PAGE);
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.toast_push_layout, null, false);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
                    TextView text_title = (TextView) layout.findViewById(R.id.title);
                    TextView text_contents = (TextView) layout.findViewById(R.id.textView_toast_sub);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.logo);
                    text_title.setText(title_text);
                    text_contents.setText(contents_text);
                    if (!TextUtils.isEmpty(page) && (page.trim().equalsIgnoreCase("bcard") || page.trim().equalsIgnoreCase("bcard_update")))
                        imageView.setImageResource(R.drawable.img_bcard_push);
                    else
                        imageView.setImageResource(R.mipmap.ic_launcher);
                    Toast toast = new Toast(FireBasePushService.this.getApplicationContext());
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

            });
            Intent call_intent = new Intent("new_push");
            LocalBroadcastManager.getInstance(this).sendBroadcast(call_intent);
        }
        getApplicationContext().startService(new Intent(getApplicationContext(), NotificationService.class));

    }



    /**
     * This is the only entry point to the two display methods; an SDK_INT of O (API 26) or higher
     * picks the channel-based path, so, for example, API 25 uses ShowNotification.
     */
    private void showNotification(Map<String, String> data, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ShowNotificationOreo(data, intent);
        } else {

            ShowNotification(data, intent);
        }
    }


    /**
     * The messaging library calls this when it has dropped pending messages; the override only
     * delegates, so the skipped pushes change neither the badge nor the notifications.
     */
    @Override
    public void onDeletedMessages() {

        super.onDeletedMessages();
    }
}
