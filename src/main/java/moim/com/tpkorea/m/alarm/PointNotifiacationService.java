/*
 * Runs as an IntentService. For each intent it records a screen view, asks the server for a count
 * tied to the stored spec ID, and calls setAlarmManager on Functions. The request reports back to
 * this service through its callback, and a positive count posts a notification that opens
 * MainActivity.
 */
package moim.com.tpkorea.m.alarm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.etc.task.SimpleRequestNoDialogTask;

public class PointNotifiacationService extends IntentService implements SimpleRequestNoDialogTask.SimpleRequestTaskCallback {

    private final String TAG = PointNotifiacationService.class.getSimpleName();

    public PointNotifiacationService() {super("PointNotifiacationService");}

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ((Application) getApplicationContext()).sendScreenTracker(PointNotifiacationService.class.getSimpleName());
        // The request is asynchronous, so onHandleIntent goes on to the next line without waiting
        // for the answer.
        new SimpleRequestNoDialogTask(this).makeRequest(new WebService().COUNT_TSAVE_POINT(new SharedData(this).getSpecID()));
        new Functions(this).setAlarmManager();
    }

    public void showNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setContentTitle("미 적립 포인트 알림")
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText("어머 ! 미적립 포인트가 20개가 넘었네요 !  잠시 시간을 내서 살짝 눌러 합리적인 습관"))
                .setContentText("어머 ! 미적립 포인트가 20개가 넘었네요 !  잠시 시간을 내서 살짝 눌러 합리적인 습관");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is required to start an activity from a service; CLEAR_TOP with SINGLE_TOP
        // reuses an existing MainActivity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // The fixed id 15300 makes each later notification replace the earlier one instead of
        // adding another.
        mNotificationManager.notify(15300, mBuilder.build());
    }
    @Override
    public void onSimpleRequestTaskCallback(int cnt) {
        // A count of zero or below posts nothing.
        if (cnt > 0) {
            showNotification();
        }
    }
    @Override
    public void onSimpleRequestTaskCallbackError(boolean isError) {}
}
