package moim.com.tpkorea.m;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.dialog.NewUpdateDialog;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.StubServer;
import moim.com.tpkorea.m.certify.activity.CertificationPhoneActivity;
import moim.com.tpkorea.m.certify.activity.PermissionGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cold start: the permission guide on a fresh install, then certification once it is done. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensThePermissionGuide() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void confirmedGuideIsNotShownAgain() {
        grantPermissions();
        Activity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        guide.findViewById(R.id.button_confirm).performClick();
        assertTrue(new SharedData(guide).isShowPermission());
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(CertificationPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInStartOffersTheServersNewerVersion() throws Exception {
        signIn();
        StubServer.setVersion("1.10.30", "1.10.30", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until("the update prompt", new Wait.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof NewUpdateDialog;
            }
        });
    }

    @Test
    public void signedInStartRefreshesTheBanners() throws Exception {
        signIn();
        StubServer.clearBanners();
        StubServer.addBanner("1", "https://static.example/banner/a.png", "https://m.portal.example/a", "0");
        StubServer.addBanner("1", "https://static.example/banner/b.png", "https://m.portal.example/b", "0");
        final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        moim.com.tpkorea.m.etc.model.Banner old = new moim.com.tpkorea.m.etc.model.Banner();
        old.setCategory("1");
        db.addBanner(old);
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until("the server's banners", new Wait.Condition() {
            public boolean holds() {
                return db.getBanner("1").size() == 2;
            }
        });
        assertEquals("https://static.example/banner/a.png", db.getBanner("1").get(0).getBannerFile());
    }

    private static void signIn() {
        grantPermissions();
        StubServer.start();
        StubServer.reset();
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        data.setShowPermission(true);
        UserInfo user = new UserInfo();
        user.setSpecId("S100001");
        data.setUserData(user);
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS);
    }
}
