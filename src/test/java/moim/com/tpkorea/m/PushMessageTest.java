/*
 * Delivers push messages by starting FireBasePushService with a messaging intent, then checks the
 * notification, the stored badge count and where a tap leads. A tap goes to MainActivity, which
 * starts another activity; that intent is fed to MyFavoriteCallDialogActivity, which starts the
 * screen named by the push. SharedData is read and written directly to set the push option, badge
 * count, country and language. The push helper is also used by SettingsTest.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import moim.com.tpkorea.m.Push.activity.EventBannerActivity;
import moim.com.tpkorea.m.Push.activity.UserSNSContainActivity;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.fcm.FireBaseInstanceIdService;
import moim.com.tpkorea.m.fcm.FireBasePushService;
import moim.com.tpkorea.m.mypage.activity.StoreManageWebViewActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import stubserver.NoticeArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message: its notification with the badge count, and the screen its tap opens through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void eachPageKindPostsItsNotificationAndItsTapOpensTheRoutesScreen() throws Exception {
        SharedData data = SignedIn.onThisDevice();
        // Each row holds the page value, the extra key, that extra's value, and the screen class
        // the tap must end on.
        String[][] kinds = {
                {"tip", "tablekey", "T501", TipDetailActivity.class.getName()},
                {"notice", "push_link", "11", EventBannerActivity.class.getName()},
                {"boardqna", "push_link", "", StoreManageWebViewActivity.class.getName()},
                {"bcard", "push_link", "", UserSNSContainActivity.class.getName()},
        };
        for (String[] kind : kinds) {
            // The badge is reset to 1 each time so that the push's "2" gives 3, which shows the
            // push adds its badge to the stored count rather than replacing it.
            data.setBadgeCount(1);
            Notification notification = push(new Intent().putExtra("page", kind[0]).putExtra(kind[1], kind[2])
                    .putExtra("badge", "2").putExtra("title", "Title " + kind[0]).putExtra("body", "Body " + kind[0]));
            assertEquals(3, data.getBadgeCount());
            assertEquals("Title " + kind[0], notification.extras.getString(Notification.EXTRA_TITLE));

            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            final Activity start = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
            final Intent[] next = new Intent[1];
            // MainActivity starts the next screen later rather than at once, so its started intent
            // is polled and kept in a one-element array that the anonymous class can write.
            Wait.until("the main screen", new Wait.Condition() {
                public boolean holds() {
                    next[0] = shadowOf(start).getNextStartedActivity();
                    return next[0] != null;
                }
            });
            ActivityController<MyFavoriteCallDialogActivity> main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, next[0]).setup();
            Intent route = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(kind[3], route.getComponent().getClassName());
            // Tearing the activity down keeps only one main screen alive in each loop pass.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void theBadgeCountsEveryPushButOnlyAllowedPushesShowAndARouteWithNoScreenStaysOnTheMainScreen() {
        SharedData data = SignedIn.member();
        // With push off, no notification is posted, yet the count checked below shows that its
        // badge of 2 is still added; call_badge then adds 1 without posting a notification.
        data.setPushOption(false);
        assertNull(push(new Intent().putExtra("page", "tip").putExtra("tablekey", "T501").putExtra("badge", "2")));
        data.setPushOption(true);
        assertNull(push(new Intent().putExtra("page", "call_badge").putExtra("badge", "1")));
        assertEquals(3, data.getBadgeCount());

        Notification follow = push(new Intent().putExtra("page", "follow").putExtra("title", "New follower"));
        // The tap intent carries the route in a push_bundle extra, and here the named screen has
        // nothing to start, so the main screen starts nothing and stays open.
        Bundle route = shadowOf(follow.contentIntent).getSavedIntent().getBundleExtra("push_bundle");
        assertEquals("FollowingFollowerListActivity", route.getString("activity"));
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class,
                new Intent().putExtra("fromMain", true).putExtra("push_bundle", route)).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRefreshedTokenIsStoredAndTheMainScreenSendsIt() throws Exception {
        final SharedData data = SignedIn.member();
        data.setCountrySeq("2");
        data.setLanguage("en");
        // The refreshed token is stored in SharedData, and the registered flag stays false until
        // the server has the token.
        refreshToken();
        final String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, data.getFcmToken());
        assertFalse(data.getUserRegID());

        // Opening the main screen is what sends the token, together with the stored country
        // sequence and language.
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("fromMain", true)).setup();
        Wait.until("the token at the server", new Wait.Condition() {
            public boolean holds() {
                return token.equals(NoticeArea.member("S100001").optString("reg_id"));
            }
        });
        assertEquals("2", NoticeArea.member("S100001").getString("GLSEQ"));
        assertEquals("en", NoticeArea.member("S100001").getString("LANG"));
        assertTrue(data.getUserRegID());
        // A second refresh does not clear the registered flag in this case.
        refreshToken();
        assertTrue(data.getUserRegID());
    }

    private static void refreshToken() {
        Robolectric.buildService(FireBaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
    }

    /** Delivers a message as the push service does, and hands back the notification it posted. */
    static Notification push(Intent message) {
        // setAction changes the caller's intent in place before the service gets it. The result is
        // null when nothing was posted under NOTIFICATION_ID, and callers assert on that for
        // suppressed pushes.
        Robolectric.buildService(FireBasePushService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(FireBasePushService.NOTIFICATION_ID);
    }
}
