/*
 * Keeps an ongoing point-bar notification up to date and handles the taps on its buttons. Each
 * broadcast goes to onReceive, which acts only when the user's point-bar setting is on; it passes
 * the action to handleCommand, waiting two seconds first after a boot. A boot or refresh draws the
 * bar with a loading text, then asks the server for the user's valid points, and the callback
 * redraws the bar with the result. showNotification picks a builder by platform version, and every
 * button on the bar sends one of this class's actions back to it. The context field is set in
 * onReceive, so the drawing methods and the callback only work after a broadcast has arrived.
 */
package moim.com.tpkorea.m.broadcast;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.point.task.UserPointNotiTask;

public class NotificationReceiver extends BroadcastReceiver {

    private final static String TAG = "NotificationReceiver";
    /**
     * One fixed id is used both to post the bar and to cancel it, so close, refresh and the
     * callback all act on the same single notification.
     */
    private static int NOTI_ID = -1;

    /**
     * Set on every broadcast and read later by the callback and both drawing methods, which take
     * no context parameter.
     */
    private Context context;


    /**
     * These literals are compile-time constants, which is what lets handleCommand use them as
     * switch case labels; each one is also the action of one button on the bar.
     */
    private final String action_refresh = "moim.com.tpkorea.m.service.refresh";
    private final String action_goto_app = "moim.com.tpkorea.m.service.gotoapp";
    private final String action_close = "moim.com.tpkorea.m.service.close";
    private final String action_point = "moim.com.tpkorea.m.service.point";
    private final String action_chatting = "moim.com.tpkorea.m.service.chatting";
    private final String action_tsave = "moim.com.tpkorea.m.service.tsave";
    private final String action_boot = "android.intent.action.BOOT_COMPLETED";

    public NotificationReceiver() {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        this.context = context;

        Log.d(TAG, "receiver");

        // Assumes the manifest's application class is Application, or this cast throws
        // ClassCastException.
        Application appInstance = (Application) context.getApplicationContext();
        appInstance.sendScreenTracker(TAG);

        SharedData sharedData = new SharedData(context);

        // When the setting is off, every action is ignored, including close and boot.
        boolean isUserPointNoti = sharedData.getPointNoti();
        //	포인트 바 알림
        if (isUserPointNoti) {

            if (intent.getAction().equalsIgnoreCase(action_boot)) {
                // After boot, wait briefly before handling the command
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleCommand(context, intent);
                    }
                }, 2000);
            } else {
                handleCommand(context, intent);
            }
        }
    }

    /**
     * Runs the action named by the intent. Null intents, empty actions and unknown actions do
     * nothing.
     */
    private void handleCommand(Context context, Intent intent) {

        if (intent == null) return;

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) return;

        switch (action) {
            case action_goto_app:
                // Clears the flag so that the opened screen does not jump to the point list.
                new SharedData(context).setGotoPointList(false);

                // With FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK wipes the existing task before the
                // dialog starts. It is added only when isRunningProcess reports true; otherwise
                // the same extras are sent without it.
                if (new Functions(context).isRunningProcess()) {
                    context.startActivity(new Intent(context, MyFavoriteCallDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("straight_call", true)
                            .putExtra("fromMain",true));
                } else {
                    context.startActivity(new Intent(context, MyFavoriteCallDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("straight_call", true)
                            .putExtra("fromMain",true));
                }
                // Collapses the notification shade so the opened screen is visible; the point and
                // chatting actions do the same.
                Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(it);

                break;

            case action_close:
                // Only removes the bar, leaving the point-bar setting on, so a later refresh or
                // boot broadcast draws it again.
                new SharedData(context).setGotoPointList(false);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(NOTI_ID);
                break;

            case action_point:
                // Sets the flag, then opens the dialog activity if the process is reported
                // running, or MainActivity otherwise.
                new SharedData(context).setGotoPointList(true);
                if (new Functions(context).isRunningProcess()) {
                    context.startActivity(new Intent(context, MyFavoriteCallDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else {
                    context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                Intent point = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(point);
                break;

            // The bar's point button sends this action, but nothing is done for it here.
            case action_tsave:

                break;

            // After a boot the bar is drawn again, as a refresh draws it
            case action_boot:
            case action_refresh:
                // Shows the bar at once with the loading text, so the point reads "P 0" until the
                // request answers.
                showNotification(true, 0, context.getString(R.string.loading));

                // Without a stored spec id there is no request, and the bar keeps the loading
                // text.
                if (!TextUtils.isEmpty(new SharedData(context).getSpecID())) {
                    UserPointNotiTask task = new UserPointNotiTask(context, callback);
                    WebService webService = new WebService();
                    String url = webService.GET_USER_VALID_POINT(new SharedData(context).getSpecID());
                    task.makeRequest(url);
                }

                break;

            case action_chatting:
                Toast.makeText(context, "곧 업데이트 예정입니다.", Toast.LENGTH_SHORT).show();

                Intent chat = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(chat);
                break;
        }
    }

    /**
     * Receives the point request's result and redraws the bar, using the context field set by
     * onReceive.
     */
    private UserPointNotiTask.UserPointNotiTaskCallback callback = new UserPointNotiTask.UserPointNotiTaskCallback() {
        @Override
        public void onUserPointNotiTaskCallback(String valid_point, String join_count, String all_count, String remain_count) {
            // An empty result leaves the loading bar as it is; otherwise a value such as "1200" is
            // parsed to 1200 and drawn as "P 1200".
            if (!TextUtils.isEmpty(valid_point))
                showNotification(true, Integer.valueOf(valid_point), null);
        }

        @Override
        public void onUserPointNotiTaskCallbackError() {
            // A non-empty text makes the drawing methods show "P 0" with this network-error
            // message.
            showNotification(true, 0, "네트워크 오류");
        }
    };

    /**
     * Builds the bar for versions below Android O. The intents carry only an action and no
     * component, so any receiver registered for that action can get them.
     */
    private void ShowNotification(Boolean onoff, int point, String text) {
        Intent intent = new Intent(action_goto_app);
        Intent intent1 = new Intent(action_refresh);
        Intent intent2 = new Intent(action_close);
        Intent intent3 = new Intent(action_point);
        Intent intent4 = new Intent(action_chatting);
        Intent intent5 = new Intent(action_tsave);

        // All pending intents share request code 0 but differ by action, so each stays distinct.
        // The go-to-app intent is recreated each time, while the others keep their token and
        // update their extras.
        PendingIntent movePendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pointPendingIntent = PendingIntent.getBroadcast(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent.getBroadcast(context, 0, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pangpangPendingIntent = PendingIntent.getBroadcast(context, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noti_point_bar);

        // An empty or null text means a real point value. For example, point 350 shows "P 350"
        // with the default caption, and any other text replaces the caption and forces "P 0".
        if (TextUtils.isEmpty(text)) {
            contentView.setTextViewText(R.id.point, "P " + point);
            contentView.setTextViewText(R.id.text, context.getString(R.string.word90));
        } else {
            contentView.setTextViewText(R.id.point, "P 0");
            contentView.setTextViewText(R.id.text, text);
        }

        contentView.setImageViewResource(R.id.img_tsave, R.drawable.img_p_coin);
        contentView.setTextViewText(R.id.text_tsave, context.getString(R.string.point));

        contentView.setTextViewText(R.id.call, context.getString(R.string.call));

        // The stored new-icon flag controls the badge and whether the label is black or light
        // gray.
        if (new SharedData(context).getTSavePointNewIcon()) {
            contentView.setViewVisibility(R.id.img_new, View.VISIBLE);
            contentView.setTextColor(R.id.text_tsave, context.getResources().getColor(R.color.black));
        } else {
            contentView.setViewVisibility(R.id.img_new, View.GONE);
            contentView.setTextColor(R.id.text_tsave, context.getResources().getColor(R.color.gray_light));
        }


        contentView.setOnClickPendingIntent(R.id.layout_go_call, movePendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_refresh_point, refreshPendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_close, closePendingIntent);
        contentView.setOnClickPendingIntent(R.id.img_point, pointPendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_tsave, pangpangPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the app's default channel id from resources. That id only matters on Android O and
        // later, and those versions go through the Oreo method instead.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(contentView);

        // Ongoing makes the bar non-dismissable by swipe, so the close button is the way to remove
        // it.
        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MIN);

        // Passing false cancels the bar instead of posting it.
        if (onoff)
            mNotificationManager.notify(NOTI_ID, mBuilder.build());
        else
            mNotificationManager.cancel(NOTI_ID);
    }

    /**
     * Builds the bar for Android O and later. Its intents name this receiver explicitly, so they
     * reach it without relying on a matching registered action.
     */
    @TargetApi(26)
    private void ShowNotificationOreo(Boolean onoff, int point, String text) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action_goto_app);
        Intent intent1 = new Intent(context, NotificationReceiver.class);
        intent1.setAction(action_refresh);
        Intent intent2 = new Intent(context, NotificationReceiver.class);
        intent2.setAction(action_close);
        Intent intent3 = new Intent(context, NotificationReceiver.class);
        intent3.setAction(action_point);
        Intent intent4 = new Intent(context, NotificationReceiver.class);
        intent4.setAction(action_chatting);
        Intent intent5 = new Intent(context, NotificationReceiver.class);
        intent5.setAction(action_tsave);

        PendingIntent movePendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pointPendingIntent = PendingIntent.getBroadcast(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent.getBroadcast(context, 0, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pangpangPendingIntent = PendingIntent.getBroadcast(context, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noti_point_bar);
        // Same text rule as the older builder: empty text gives "P " plus the point, and any other
        // text gives "P 0" with that message.
        if (TextUtils.isEmpty(text)) {
            contentView.setTextViewText(R.id.point, "P " + point);
            contentView.setTextViewText(R.id.text, context.getString(R.string.word90));

        } else {
            contentView.setTextViewText(R.id.point, "P 0");
            contentView.setTextViewText(R.id.text, text);

        }

        contentView.setImageViewResource(R.id.img_tsave, R.drawable.img_p_coin);
        contentView.setTextViewText(R.id.text_tsave, context.getString(R.string.point));


        contentView.setImageViewResource(R.id.img_tsave, R.drawable.img_p_coin);
        contentView.setTextViewText(R.id.text_tsave, context.getString(R.string.point));

        contentView.setOnClickPendingIntent(R.id.layout_go_call, movePendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_refresh_point, refreshPendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_close, closePendingIntent);
        contentView.setOnClickPendingIntent(R.id.img_point, pointPendingIntent);
        contentView.setOnClickPendingIntent(R.id.layout_tsave, pangpangPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder and the channel created below must use this same id, or the post goes to a
        // channel that does not exist.
        String CHANNEL_ID = "channel_2";

        // Low importance with no sound keeps redraws silent, because every refresh posts the bar
        // again.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        mChannel.setDescription("notification");
        mChannel.setSound(null, null);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView);

        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MIN);

        // The channel must exist before notify on Android O and later. Creating it again with the
        // same id on each redraw is accepted.
        mNotificationManager.createNotificationChannel(mChannel);

        if (onoff)
            mNotificationManager.notify(NOTI_ID, mBuilder.build());
        else
            mNotificationManager.cancel(NOTI_ID);

    }

    /**
     * Sends the call to the Oreo builder on API 26 and above and to the older builder below it;
     * both take the same arguments.
     */
    private void showNotification(Boolean onoff, int valid_point, String text) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ShowNotificationOreo(onoff, valid_point, text);
        } else {
            ShowNotification(onoff, valid_point, text);
        }
    }

}
