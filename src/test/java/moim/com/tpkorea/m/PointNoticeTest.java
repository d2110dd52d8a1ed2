/*
 * Covers two notifications: the unclaimed-points reminder, which PointNotifiacationService posts
 * when its alarm fires, and the ongoing point bar, which NotificationService keeps and broadcasts
 * to NotificationReceiver drive. Tests add entries to the stub back end through PointArea, start
 * the services directly with Robolectric, and read posted notifications from the shadow
 * NotificationManager by id. The 18 and 17 entries added in the first two tests bracket the count
 * at which the reminder starts to be posted. waitForBar renders the bar's RemoteViews to read its
 * point text.
 */
package moim.com.tpkorea.m;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import moim.com.tpkorea.m.alarm.PointNotifiacationService;
import moim.com.tpkorea.m.broadcast.NotificationReceiver;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.service.NotificationService;
import stubserver.PointArea;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unclaimed-points reminder set by the alarm, and the ongoing point bar with its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PointNoticeTest {

    /**
     * These are the notification ids the tests look up, the reminder's and the point bar's.
     */
    private static final int REMINDER = 15300;
    private static final int BAR = -1;

    /**
     * Both fields are built per test instance, so each test reads the application and notification
     * shadow that Robolectric set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void theMainScreenSetsTheReminderWhichTellsOfManyUnclaimedPoints() throws Exception {
        Signed.in(MEMBER, "korea");
        long now = System.currentTimeMillis();
        Signed.mainScreen();
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        // The alarm must be at least two days after the moment just before the main screen opened.
        assertTrue(alarm.triggerAtTime >= now + AlarmManager.INTERVAL_DAY * 2);
        // The alarm's PendingIntent holds the service intent, and starting the service with that
        // same intent reproduces what the alarm would do.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PointNotifiacationService.class.getName(), fired.getComponent().getClassName());

        for (int i = 0; i < 18; i++) {
            PointArea.addTsave(MEMBER, 1, "통화 적립 포인트");
        }
        Robolectric.buildService(PointNotifiacationService.class, fired).create().startCommand(0, 1);
        Signed.until("the reminder", new Wait.Condition() {
            public boolean holds() {
                return shadowOf(notices).getNotification(REMINDER) != null;
            }
        });
        assertEquals("미 적립 포인트 알림", shadowOf(shadowOf(notices).getNotification(REMINDER)).getContentTitle());
    }

    @Test
    public void noReminderForAFewUnclaimedPoints() throws Exception {
        Signed.in(MEMBER, "korea");
        for (int i = 0; i < 17; i++) {
            PointArea.addTsave(MEMBER, 1, "통화 적립 포인트");
        }
        // This flag turns true only when a finished request's URL contains count_tsave_point, and
        // compareAndSet from false keeps it true after that. Waiting on it makes the null check
        // below run after the service had its answer, so an absent reminder is not just an
        // unanswered request.
        final java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        moim.com.tpkorea.m.UIApplication.Application.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            public void onRequestEvent(Request<?> request, int event) {
                answered.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("count_tsave_point"));
            }
        });
        Robolectric.buildService(PointNotifiacationService.class, new Intent(app, PointNotifiacationService.class)).create().startCommand(0, 1);
        Signed.until("the server's count", new Wait.Condition() {
            public boolean holds() {
                return answered.get();
            }
        });
        assertNull(shadowOf(notices).getNotification(REMINDER));
    }

    @Test
    public void thePointBarShowsRefreshesOpensAndCloses() throws Exception {
        Signed.in(MEMBER, "korea").setPointNoti(true);
        Robolectric.buildService(NotificationService.class, new Intent(app, NotificationService.class)).create().startCommand(0, 1);
        // With the bar setting on, the service posts the bar with the member's current points.
        waitForBar("P 700");

        PointArea.addPoints(MEMBER, 50, "통화 적립 포인트");
        // The broadcasts name NotificationReceiver explicitly so the shadow delivers them to it,
        // and refresh must fetch again and show the 50 just added.
        app.sendBroadcast(new Intent("moim.com.tpkorea.m.service.refresh").setClass(app, NotificationReceiver.class));
        waitForBar("P 750");

        app.sendBroadcast(new Intent("moim.com.tpkorea.m.service.gotoapp").setClass(app, NotificationReceiver.class));
        // Broadcast delivery runs on the main looper, so idling lets the receiver act before the
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MyFavoriteCallDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent("moim.com.tpkorea.m.service.close").setClass(app, NotificationReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(notices).getNotification(BAR));
    }

    @Test
    public void thePointBarComesBackAfterABootOnlyWhenItIsOn() throws Exception {
        Signed.in(MEMBER, "korea").setPointNoti(false);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, NotificationReceiver.class);
        app.sendBroadcast(boot);
        // The boot broadcast gets three seconds of looper time so that any delayed start of the
        // bar has run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(notices).getNotification(BAR));

        // A fresh SharedData writes the setting on, and the same boot broadcast must now bring the
        // bar back.
        new moim.com.tpkorea.m.Util.SharedData(app).setPointNoti(true);
        app.sendBroadcast(boot);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitForBar("P 700");
    }

    /**
     * Reads the next alarm set on the shadow AlarmManager, and the first test relies on that alarm
     * being the reminder's.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private void waitForBar(final String points) throws Exception {
        Signed.until("the bar with " + points, new Wait.Condition() {
            public boolean holds() {
                Notification bar = shadowOf(notices).getNotification(BAR);
                // The RemoteViews are inflated into a throwaway FrameLayout parent so the point
                // TextView can be read like any other view.
                return bar != null && text(bar.contentView.apply(app, new FrameLayout(app)), R.id.point).equals(points);
            }
        });
    }
}
