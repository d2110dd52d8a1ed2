/*
 * Drives MainSettingActivity row by row and checks what each click writes to SharedData, which
 * service or screen it starts, and what the stub server stores. Other parts of the app are then
 * run against those settings: AIInCallService, NotificationService and the push path through
 * PushMessageTest.push. The country and language rows start picker screens for a result; the test
 * feeds the result back with receiveResult, after which the settings screen relaunches itself, and
 * a main screen built beforehand is expected to relaunch on back. Server writes arrive later, so
 * the tests poll for them with Wait.until.
 */
package moim.com.tpkorea.m;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.ai.service.AIInCallService;
import moim.com.tpkorea.m.certify.activity.CountryActivity;
import moim.com.tpkorea.m.certify.activity.LanguageActivity;
import moim.com.tpkorea.m.mypage.activity.MainSettingActivity;
import moim.com.tpkorea.m.mypage.activity.VersionActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.service.NotificationService;
import stubserver.NoticeArea;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: what each row stores, what it starts, and what the server learns. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void thePopupRowsStoreTheirSettingsWhichThePopupsObey() {
        SharedData data = SignedIn.member();
        Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        // Each pair is a clickable row and its toggle, and one click on each must turn both the
        // toggle and its setting on from the signed-in default.
        int[][] rows = {{R.id.layout_incall_popup, R.id.toggle_incall_popup}, {R.id.layout_outcall_popup, R.id.toggle_outcall_popup},
                {R.id.layout_unanswercall_popup, R.id.toggle_unanswercall_popup}, {R.id.layout_sms_popup, R.id.toggle_sms_popup}};
        for (int[] row : rows) {
            settings.findViewById(row[0]).performClick();
            assertTrue(((ToggleButton) settings.findViewById(row[1])).isChecked());
        }
        assertTrue(data.getInCallPopup() && data.getOutCallPopup() && data.getUnanswerCallPopup() && data.getSMSPopup());
        settings.findViewById(R.id.layout_incall_popup).performClick();
        assertFalse(data.getInCallPopup());
        // Granting the overlay permission leaves the incall setting, now off, as the reason the
        // service stops itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        assertTrue(shadowOf(Robolectric.buildService(AIInCallService.class, new Intent().putExtra("call_number", "01099998888"))
                .create().startCommand(0, 1).get()).isStoppedBySelf());
        settings.findViewById(R.id.layout_sms_popup).performClick();
        assertFalse(data.getSMSPopup());
        // A fresh settings screen reads the stored value, so the toggle state survives leaving the
        // screen.
        assertFalse(((ToggleButton) Robolectric.buildActivity(MainSettingActivity.class).setup().get().findViewById(R.id.toggle_sms_popup)).isChecked());
    }

    @Test
    public void thePointBarGoesAwayWhenTurnedOffAndItsServiceShowsItWhenTurnedOn() throws Exception {
        SharedData data = SignedIn.member();
        Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        // The first click turns the bar off and the second turns it back on, which also starts
        // NotificationService.
        settings.findViewById(R.id.layout_noti).performClick();
        assertFalse(data.getPointNoti());
        settings.findViewById(R.id.layout_noti).performClick();
        assertTrue(data.getPointNoti());
        Intent bar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), bar.getComponent().getClassName());
        // The shadow records the start without running the service, so the service is built from
        // the captured intent.
        Robolectric.buildService(NotificationService.class, bar).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Wait.until("the point bar", new Wait.Condition() {
            public boolean holds() {
                // Id -1 is the bar's id, the same one PointNoticeTest reads.
                return shadowOf(manager).getNotification(-1) != null;
            }
        });
        // A third click turns the setting off and removes the bar at once.
        settings.findViewById(R.id.layout_noti).performClick();
        assertNull(shadowOf(manager).getNotification(-1));
    }

    @Test
    public void pushTurnedOffInSettingsShowsNoMorePushes() {
        SharedData data = SignedIn.member();
        Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_push).performClick();
        assertFalse(data.getPushOption());
        assertFalse(((ToggleButton) settings.findViewById(R.id.toggle_push)).isChecked());
        // PushMessageTest.push returns the posted notification or null, so push off must give null
        // and push on must give a notification.
        assertNull(PushMessageTest.push(new Intent().putExtra("page", "tip").putExtra("tablekey", "T501")));
        settings.findViewById(R.id.layout_push).performClick();
        assertTrue(data.getPushOption());
        assertNotNull(PushMessageTest.push(new Intent().putExtra("page", "tip").putExtra("tablekey", "T501")));
    }

    @Test
    public void theVersionScreenShowsTheServersVersion() throws Exception {
        SignedIn.member();
        // Each row holds the server version, the expected server version label and the expected
        // button text. 1.10.30 is newer than the installed 1.10.22 and gets the first button text,
        // while the equal version gets the other.
        String[][] versions = {{"1.10.30", "v 1.10.30", "업데이트"}, {"1.10.22", "v 1.10.22", "최신 버전"}};
        for (String[] version : versions) {
            // Both version arguments get the same value and the third gets 0.
            StubServer.setVersion(version[0], version[0], 0);
            final Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
            final Intent[] open = new Intent[1];
            Wait.until("the server's version", new Wait.Condition() {
                public boolean holds() {
                    // The row is clicked on every poll until the started intent carries an update
                    // extra, which means the server's version had arrived by the time of that
                    // click.
                    settings.findViewById(R.id.layout_version).performClick();
                    open[0] = shadowOf(settings).getNextStartedActivity();
                    return open[0].getStringExtra("update") != null;
                }
            });
            Activity screen = Robolectric.buildActivity(VersionActivity.class, open[0]).setup().get();
            assertEquals(version[1], ((TextView) screen.findViewById(R.id.update_version)).getText().toString());
            assertEquals("v 1.10.22", ((TextView) screen.findViewById(R.id.current_version)).getText().toString());
            assertEquals(version[2], ((TextView) screen.findViewById(R.id.btn_update)).getText().toString());
        }
    }

    @Test
    public void thePhoneBookResyncRunsTheSyncService() {
        SignedIn.member();
        Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_phonebook_upload).performClick();
        // The resync asks for confirmation; the positive button confirms it, and idling runs the
        // start it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainCallCheckService.class.getName(), sync.getComponent().getClassName());
        // The progress extra is expected to be true for a resync started from settings.
        assertTrue(sync.getBooleanExtra("progress", false));
    }

    @Test
    public void aChosenCountryIsStoredAndSentAndTheScreensRelaunch() throws Exception {
        SharedData data = SignedIn.member();
        data.setCountrySeq("1");
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        final Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_locale).performClick();
        // A one-element array lets the polling condition hand out the intent, because the country
        // list is fetched first and the picker starts only after that.
        final ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        Wait.until("the server's countries", new Wait.Condition() {
            public boolean holds() {
                pick[0] = shadowOf(settings).getNextStartedActivityForResult();
                return pick[0] != null;
            }
        });
        assertEquals(CountryActivity.class.getName(), pick[0].intent.getComponent().getClassName());
        // The picker gets the stored sequence minus one, so sequence 1 opens at position 0, and
        // picking position 2 below stores sequence 3.
        assertEquals(0, pick[0].intent.getIntExtra("position", -1));
        // The same start is also recorded in the plain started-activity queue, and popping it here
        // leaves that queue empty for the checks after receiveResult.
        assertEquals(pick[0].intent, shadowOf(settings).getNextStartedActivity());

        // A result with position -1 is ignored, and nothing relaunches.
        shadowOf(settings).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().putExtra("position", -1));
        assertNull(shadowOf(settings).getNextStartedActivity());
        shadowOf(settings).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().putExtra("position", 2));
        assertEquals("3", data.getCountrySeq());
        // The picked entry also sets the stored Glpn value along with the sequence.
        assertEquals("86", data.getCountryGlpn());
        Wait.until("the country at the server", new Wait.Condition() {
            public boolean holds() {
                return "3".equals(NoticeArea.member("S100001").optString("GLSEQ"));
            }
        });
        // Once the server has the new country, the settings screen has already started its
        // relaunch and finished itself.
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertTrue(settings.isFinishing());
        Activity again = Robolectric.buildActivity(MainSettingActivity.class, relaunch).setup().get();
        // Back from the relaunched screen makes the main screen built before the change start
        // itself again.
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyFavoriteCallDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChosenLanguageIsStoredTheScreensRelaunchInItAndTheMainScreenSendsIt() throws Exception {
        SharedData data = SignedIn.member();
        data.setLanguage("en");
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_language).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(pick.intent, shadowOf(settings).getNextStartedActivity());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("position", 0)
                .putExtra("country_name", "한국어").putExtra("country_code", "ko"));
        assertEquals("ko", data.getLanguage());
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        // The relaunch carries change=true, and the relaunched screen runs in the chosen locale.
        assertTrue(relaunch.getBooleanExtra("change", false));
        Activity again = Robolectric.buildActivity(MainSettingActivity.class, relaunch).setup().get();
        assertEquals("ko", again.getResources().getConfiguration().locale.getLanguage());
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mainAgain = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFavoriteCallDialogActivity.class.getName(), mainAgain.getComponent().getClassName());
        // The relaunched main screen is the one that sends the new language to the server.
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, mainAgain).setup();
        Wait.until("the language at the server", new Wait.Condition() {
            public boolean holds() {
                return "ko".equals(NoticeArea.member("S100001").optString("LANG"));
            }
        });
    }
}
