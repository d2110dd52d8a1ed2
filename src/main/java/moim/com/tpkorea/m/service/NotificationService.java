/*
 * Keeps an ongoing, minimum-priority notification bar that shows the user's point balance, with
 * buttons that fire broadcasts back to the app. Each start sends a screen-tracking event. When the
 * point-notification preference is on, it posts the bar at 0 and, if a spec ID is stored, asks
 * UserPointNotiTask for the valid point, with this service as the task's callback. The callbacks
 * repost the bar with the returned value, or with 0 on error. Every post goes through
 * showNotification, which picks the API 26+ or the older renderer, and all posts share NOTI_ID, so
 * each one replaces the last.
 */
package moim.com.tpkorea.m.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.broadcast.NotificationReceiver;
import moim.com.tpkorea.m.point.task.UserPointNotiTask;

public class NotificationService extends IntentService implements UserPointNotiTask.UserPointNotiTaskCallback {
    private final String TAG = "NotificationService";
    /**
     * Used by every notify and cancel in this class, so a new post replaces the bar already shown
     * instead of adding a second one; being static, it is the same for every service instance.
     */
    private static int NOTI_ID = -1;
    /**
     * Broadcast actions fired by the bar's buttons; below API 26 they go out as implicit intents,
     * and from 26 on they are addressed to NotificationReceiver.
     */
    private final String action_refresh = "moim.com.tpkorea.m.service.refresh";
    private final String action_goto_app = "moim.com.tpkorea.m.service.gotoapp";
    private final String action_close = "moim.com.tpkorea.m.service.close";
    private final String action_point = "moim.com.tpkorea.m.service.point";
    private final String action_tsave = "moim.com.tpkorea.m.service.tsave";
    private final String action_chatting = "moim.com.tpkorea.m.service.chatting";

    /**
     * IntentService takes the name of its worker thread in its constructor; the system creates the
     * service through this no-argument constructor.
     */
    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Application application = (Application)getApplicationContext();
        application.sendScreenTracker("NotificationService");

        SharedData sharedData = new SharedData(getApplicationContext());
        if(sharedData.getPointNoti()) {
            // The builder is chosen by SDK level, and the bar reads "P 0" until the task callback
            // posts the real value.
            showNotification(true, 0, getString(R.string.loading));
            // Without a stored spec ID no request is made, so the bar keeps its placeholder value.
            if(!TextUtils.isEmpty(new SharedData(NotificationService.this).getSpecID())) {
                new UserPointNotiTask(NotificationService.this).makeRequest(new WebService().GET_USER_VALID_POINT(new SharedData(NotificationService.this).getSpecID()));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onUserPointNotiTaskCallback(String valid_point, String join_count, String all_count, String remain_count) {
        if(!TextUtils.isEmpty(valid_point)) {
            showNotification(true, Integer.valueOf(valid_point), null);
        }
    }

    @Override
    public void onUserPointNotiTaskCallbackError() {
        // showNotification does not forward the message text, so the bar after an error reads "P
        // 0".
        showNotification(true, 0, "네트워크 오류");
    }

    /**
     * Renderer below API 26: it builds the custom bar layout, wires each button to an implicit
     * broadcast, and posts the bar under NOTI_ID or cancels it.
     */
    private void ShowNotification(Boolean onoff, int point, String text) {
        // Intents with only an action reach any receiver registered for that action; from API 26
        // manifest receivers mostly stop getting implicit broadcasts, and the Oreo path names
        // NotificationReceiver instead.
        Intent i = new Intent (action_goto_app);
        Intent i1 = new Intent (action_refresh);
        Intent i2 = new Intent (action_close);
        Intent i3 = new Intent (action_point);
        Intent i4 = new Intent (action_chatting);
        Intent i5 = new Intent (action_tsave);

        // All six use request code 0 yet stay distinct PendingIntents, because their actions
        // differ; the go-to-app one is replaced on each post by FLAG_CANCEL_CURRENT, and the rest
        // are reused with FLAG_UPDATE_CURRENT.
        PendingIntent intent = PendingIntent.getBroadcast (NotificationService.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent refresh = PendingIntent.getBroadcast (NotificationService.this, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent close_bar = PendingIntent.getBroadcast (NotificationService.this, 0, i2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent open_point = PendingIntent.getBroadcast (NotificationService.this, 0, i3, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent open_chatting = PendingIntent.getBroadcast (NotificationService.this, 0, i4, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pangpang = PendingIntent.getBroadcast (NotificationService.this, 0, i5, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_point_bar);

        // With empty or null text the value is shown, so a point of 350 gives "P 350"; any other
        // text shows "P 0", and the text itself is not displayed.
        if(TextUtils.isEmpty(text))
            contentView.setTextViewText(R.id.point, "P " + point);
        else
            contentView.setTextViewText(R.id.point, "P 0");

        contentView.setImageViewResource(R.id.img_tsave, R.drawable.img_noti_tsave);
        contentView.setTextViewText(R.id.text_tsave, getString(R.string.point));
        // When the new-icon preference is set, the badge shows and the label turns black;
        // otherwise the badge is hidden and the label is grey.
        if(new SharedData(NotificationService.this).getTSavePointNewIcon()) {
            contentView.setViewVisibility(R.id.img_new, View.VISIBLE);
            contentView.setTextColor(R.id.text_tsave, getResources().getColor(R.color.black));
        }
        else {
            contentView.setViewVisibility(R.id.img_new, View.GONE);
            contentView.setTextColor(R.id.text_tsave, getResources().getColor(R.color.gray_light));
        }
        contentView.setOnClickPendingIntent (R.id.layout_go_call, intent);
        contentView.setOnClickPendingIntent (R.id.layout_refresh_point, refresh);
        contentView.setOnClickPendingIntent (R.id.layout_close, close_bar);
        contentView.setOnClickPendingIntent (R.id.img_point, open_point);
        contentView.setOnClickPendingIntent(R.id.layout_tsave, pangpang);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService (Context.NOTIFICATION_SERVICE);
        // NotificationCompat ignores the channel id below API 26, where PRIORITY_MIN sets the
        // bar's placement instead.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(NotificationService.this, getString(R.string.default_notification_channel_id))
                .setSmallIcon (R.mipmap.ic_launcher)
                .setContent (contentView);

        // An ongoing notification cannot be swiped away by the user; only cancel with the same id
        // removes it.
        mBuilder.setOngoing (true);
        mBuilder.setPriority (Notification.PRIORITY_MIN);
        if (onoff) {
            mNotificationManager.notify (NOTI_ID, mBuilder.build());
        } else {
            mNotificationManager.cancel (NOTI_ID);
        }
    }

    @TargetApi(26)
    private void ShowNotificationOreo(Boolean onoff, int point, String text) {
        // The explicit component lets the broadcast reach NotificationReceiver under Oreo's limits
        // on implicit broadcasts, while setAction lets the receiver tell the buttons apart and
        // keeps the PendingIntents distinct.
        Intent i = new Intent(this, NotificationReceiver.class);
        i.setAction(action_goto_app);
        Intent i1 = new Intent(this, NotificationReceiver.class);
        i1.setAction(action_refresh);
        Intent i2 = new Intent(this, NotificationReceiver.class);
        i2.setAction(action_close);
        Intent i3 = new Intent(this, NotificationReceiver.class);
        i3.setAction(action_point);
        Intent i4 = new Intent(this, NotificationReceiver.class);
        i4.setAction(action_chatting);
        Intent i5 = new Intent(this, NotificationReceiver.class);
        i5.setAction(action_tsave);

        PendingIntent intent = PendingIntent.getBroadcast(NotificationService.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent refresh = PendingIntent.getBroadcast(NotificationService.this, 0, i1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent close_bar = PendingIntent.getBroadcast(NotificationService.this, 0, i2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent open_point = PendingIntent.getBroadcast(NotificationService.this, 0, i3, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent open_chatting = PendingIntent.getBroadcast(NotificationService.this, 0, i4, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pangpang = PendingIntent.getBroadcast (NotificationService.this, 0, i5, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.noti_point_bar);

        if(TextUtils.isEmpty(text))
            contentView.setTextViewText(R.id.point, "P " + point);
        else
            contentView.setTextViewText(R.id.point, "P 0");

        contentView.setImageViewResource(R.id.img_tsave, R.drawable.img_p_coin);
        contentView.setTextViewText(R.id.text_tsave, getString(R.string.point));
        contentView.setTextViewText(R.id.call, getString(R.string.call));
        contentView.setOnClickPendingIntent(R.id.layout_go_call, intent);
        contentView.setOnClickPendingIntent(R.id.layout_refresh_point, refresh);
        contentView.setOnClickPendingIntent(R.id.layout_close, close_bar);
        contentView.setOnClickPendingIntent(R.id.img_point, open_point);
        contentView.setOnClickPendingIntent(R.id.layout_tsave, pangpang);
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every post; creating an id that already exists does no harm,
        // but later changes to importance or sound here do not apply to a channel the device
        // already has.
        String NOTIFICATION_CHANNEL_ID = "channel_2";
        // IMPORTANCE_LOW with the sound set to null means reposting the bar makes no noise.
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription("notification");
        mChannel.setSound(null, null);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent (contentView);

        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MIN);
        // The channel must exist before notify, or on API 26+ the notification is not shown.
        mNotificationManager.createNotificationChannel(mChannel);
        if (onoff) {
            mNotificationManager.notify(NOTI_ID, mBuilder.build());
        } else {
            mNotificationManager.cancel(NOTI_ID);
        }
    }

    /**
     * Chooses the renderer by SDK level. Both calls pass true and null whatever onoff and text
     * are, so every call posts the bar reading "P " + valid_point.
     */
    private void showNotification(Boolean onoff, int valid_point, String text) {
        if(Build.VERSION.SDK_INT >= 26) {
            ShowNotificationOreo(true, Integer.valueOf(valid_point), null);
        }
        else {
            ShowNotification(true, Integer.valueOf(valid_point), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
