/*
 * Robolectric tests of how the app starts: the permission guide, certification and sign-up, the
 * certified, upgraded and offline starts, a card link, and the main screen. setUp starts and
 * resets the server and sets the device's ANDROID_ID, which signIn binds to the member on the
 * server. Helpers act as the user does: certify runs chooseCountry, agreeToTerms and requestCode,
 * then types the code the server sent. Other helpers watch what appears: started, forResult,
 * dialog, find and press. Each helper polls with Wait.until because the screens answer
 * asynchronously. started and forResult take intents off the shadow queues, so a later call never
 * sees a screen an earlier call already passed over.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.util.Base64;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moim.com.tpkorea.m.Push.activity.UserSNSContainActivity;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.activity.BCardShareActivity;
import moim.com.tpkorea.m.bcard.dialog.BCardShareDialog;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.certify.activity.CertificationPhoneActivity;
import moim.com.tpkorea.m.certify.activity.CountryActivity;
import moim.com.tpkorea.m.certify.activity.InitUserInfoActivity;
import moim.com.tpkorea.m.certify.activity.PermissionGuideActivity;
import moim.com.tpkorea.m.certify.activity.PersonalTermsWebViewActivity;
import moim.com.tpkorea.m.dialog.MainNoInternetDialog;
import moim.com.tpkorea.m.dialog.NewUpdateDialog;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.etc.model.Banner;
import moim.com.tpkorea.m.mypage.activity.MainSettingActivity;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.activity.PhoneShortNumSettingActivity;
import moim.com.tpkorea.m.phone.fragment.NewPhoneDialFragment;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.service.InitMakeCallLogService;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.service.StoreNetworkService;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.CardArea;
import stubserver.Providers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the permission guide on a fresh install, certification and sign-up, the certified and
 * the offline start, and the main screen, each run from the screen Android or the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Written as ANDROID_ID in setUp. signIn stores it on the member, and
     * knownMemberSignsInBySmsCode expects the server to have stored it too.
     */
    private static final String DEVICE = "5f3a9c0e7b21d846";
    /**
     * Typed with dashes into the number field, and also used as the key for StubServer.member and
     * setMemberField.
     */
    private static final String MEMBER_PHONE = "010-1234-5678";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    // ---- fresh install ----

    @Test
    public void freshInstallOpensThePermissionGuide() {
        // With nothing stored, the start opens the permission guide and finishes itself.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void confirmedGuideLeadsToCertification() throws Exception {
        // Permissions are granted first, so the confirm click ends with isShowPermission set.
        Device.grantPermissions();
        Activity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        guide.findViewById(R.id.button_confirm).performClick();
        assertTrue(new SharedData(guide).isShowPermission());
        // The next MainActivity is built from the intent the guide started, as Android would start
        // it.
        Activity main = Robolectric.buildActivity(MainActivity.class, started(guide, MainActivity.class)).setup().get();
        started(main, CertificationPhoneActivity.class);
    }

    @Test
    public void deniedGuideSaysSoAndStays() throws Exception {
        // No grantPermissions here, so the confirm click asks for them, and the test answers the
        // request itself.
        Activity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        guide.findViewById(R.id.button_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        // A result array of the same length as the request, every entry PERMISSION_DENIED, sent
        // back with the same requestCode.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        dialog(guide.getString(R.string.permission_deny));
        assertFalse(guide.isFinishing());
        assertFalse(new SharedData(guide).isShowPermission());
    }

    // ---- certification and sign-up ----

    @Test
    public void knownMemberSignsInBySmsCode() throws Exception {
        Device.grantPermissions();
        // Country "usa" is chosen; afterwards the stored country is checked as well.
        certify(MEMBER_PHONE, "usa", MyFavoriteCallDialogActivity.class);
        SharedData data = new SharedData(app());
        assertEquals("S100001", data.getSpecID());
        assertEquals("Kim Minsu", data.getUserName());
        assertEquals("usa", data.getCountryGlnm());
        assertEquals(DEVICE, StubServer.member(MEMBER_PHONE).getString("device_id"));
    }

    @Test
    public void newNumberJoinsAndThenSignsIn() throws Exception {
        Device.grantPermissions();
        // The server has no member with this number, so certification leads on to
        // InitUserInfoActivity.
        Intent next = certify("010-7777-0001", "korea", InitUserInfoActivity.class);
        Activity join = Robolectric.buildActivity(InitUserInfoActivity.class, next).setup().get();
        // The first confirm, with the name still empty, only gives the init_user_name_empty toast.
        join.findViewById(R.id.button_confirm).performClick();
        assertEquals(join.getString(R.string.init_user_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.editText)).setText("Lee Jiwoo");
        join.findViewById(R.id.button_confirm).performClick();
        started(join, MyFavoriteCallDialogActivity.class);
        // The server keeps the member under the digits-only form of the number that was typed with
        // dashes.
        JSONObject member = StubServer.member("01077770001");
        assertEquals("Lee Jiwoo", member.getString("memname"));
        assertEquals(member.getString("spec_id"), new SharedData(app()).getSpecID());

        // Certifying the same number again now goes straight to the main screen: the join created
        // a member.
        certify("010-7777-0001", "korea", MyFavoriteCallDialogActivity.class);
    }

    @Test
    public void certificationRefusesUncheckedTermsNoCountryAnEmptyNumberAndAWrongCode() throws Exception {
        Device.grantPermissions();
        Activity cert = Robolectric.buildActivity(CertificationPhoneActivity.class).setup().get();
        ((EditText) cert.findViewById(R.id.editText_input_number)).setText(MEMBER_PHONE);
        cert.findViewById(R.id.button_next).performClick();
        press(dialog(cert.getString(R.string.sms_verification9)), DialogInterface.BUTTON_POSITIVE);

        agreeToTerms(cert);
        ((EditText) cert.findViewById(R.id.editText_input_number)).setText("");
        cert.findViewById(R.id.button_next).performClick();
        assertEquals(cert.getString(R.string.sms_verification4), ShadowToast.getTextOfLatestToast());
        ((EditText) cert.findViewById(R.id.editText_input_number)).setText(MEMBER_PHONE);
        cert.findViewById(R.id.button_next).performClick();
        // The latest dialog here is the number confirmation; its button_confirm is what leads to
        // the country check.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        press(dialog(cert.getString(R.string.select_country1)), DialogInterface.BUTTON_POSITIVE);
        // No code was ever requested for this number.
        assertNull(StubServer.smsCode(MEMBER_PHONE));

        cert = chooseCountry(cert, "japan");
        requestCode(cert, MEMBER_PHONE);
        // Confirming with the code field still empty gives the same sms_verification10 dialog as a
        // wrong code.
        cert.findViewById(R.id.button_confirm).performClick();
        press(dialog(cert.getString(R.string.sms_verification10)), DialogInterface.BUTTON_POSITIVE);
        String code = StubServer.smsCode(MEMBER_PHONE);
        ((EditText) cert.findViewById(R.id.editText_certify_number)).setText(code.equals("000000") ? "111111" : "000000");
        cert.findViewById(R.id.button_confirm).performClick();
        press(dialog(cert.getString(R.string.sms_verification10)), DialogInterface.BUTTON_POSITIVE);
        // The wrong entry leaves the issued code as it was, and nobody is signed in.
        assertEquals(code, StubServer.smsCode(MEMBER_PHONE));
        assertEquals("", new SharedData(cert).getSpecID());
    }

    // ---- certified start ----

    @Test
    public void newerServerVersionIsOfferedAndCanBePassedOver() throws Exception {
        // signIn(true) stores updateVersion 1, so only the version check runs at this start.
        signIn(true);
        StubServer.setVersion("1.10.30", "1.10.30", 1);
        Activity main = start();
        Wait.until("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof NewUpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        // Cancelling the update prompt brings a second dialog, word22; its negative button goes on
        // to the main screen and keeps the update flag set.
        press(dialog(main.getString(R.string.word22)), DialogInterface.BUTTON_NEGATIVE);
        started(main, MyFavoriteCallDialogActivity.class);
        assertTrue(new SharedData(main).getUpdateNew());

        // 1.11.0 is newer than the installed 1.10.22 though its digits alone read smaller
        new SharedData(main).setUpdateNew(false);
        StubServer.setVersion("1.11.0", "1.11.0", 1);
        start();
        Wait.until("the update prompt for 1.11.0", () -> ShadowDialog.getLatestDialog() instanceof NewUpdateDialog);
        // The flag is read through the first screen's context; both starts write the same
        // application preferences.
        assertTrue(new SharedData(main).getUpdateNew());
    }

    @Test
    public void numberBoundToAnotherDeviceLeadsBackToCertification() throws Exception {
        signIn(true);
        // The server now binds the member to a different device id than DEVICE, so the certified
        // start sends the user back to certification.
        StubServer.setMemberField(MEMBER_PHONE, "device_id", "0bad0bad0bad0bad");
        started(start(), CertificationPhoneActivity.class);
    }

    @Test
    public void firstStartAfterTheUpgradeStoresTheServersCardCode() throws Exception {
        // signIn(false) leaves updateVersion unset and the card code "", so this start runs the
        // one-time step.
        SharedData data = signIn(false);
        data.setCallLogSetting(true);
        started(start(), MyFavoriteCallDialogActivity.class);
        assertEquals(StubServer.member(MEMBER_PHONE).getString("bcard_code"), data.getBcardCode());
        // Rules out the equality above passing with two empty strings.
        assertFalse(data.getBcardCode().isEmpty());
        // Afterwards updateVersion is 1 and the call-log setting is false, though it was set true
        // before the start.
        assertEquals(1, data.getShared().getInt("updateVersion", 0));
        assertFalse(data.getCallLogSetting());
    }

    @Test
    public void upgradeOfAMemberTheServerDoesNotKnowEndsTheApp() throws Exception {
        SharedData data = signIn(false);
        // A spec id the server has no member for replaces the stored user.
        UserInfo user = new UserInfo();
        user.setSpecId("S999999");
        data.setUserData(user);
        Activity main = start();
        // The word24 dialog's positive button ends the app, and no card code is stored.
        press(dialog(main.getString(R.string.word24)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals("", data.getBcardCode());
    }

    @Test
    public void certifiedStartRefreshesTheBannersAndResetsTheBadge() throws Exception {
        signIn(true);
        // A badge of 4 on the server; the start must reset it to 0.
        StubServer.setMemberField(MEMBER_PHONE, "badge", 4);
        StubServer.clearBanners();
        StubServer.addBanner("1", "https://static.example/banner/a.png", "https://m.portal.example/a", "0");
        StubServer.addBanner("1", "https://static.example/banner/b.png", "https://m.portal.example/b", "0");
        final DatabaseHelper db = new DatabaseHelper(app());
        Banner old = new Banner();
        old.setCategory("1");
        // One old category-1 banner is stored first; afterwards there are exactly two, and the
        // first is a.png, so the start replaces the stored banners rather than adding to them.
        db.addBanner(old);
        started(start(), MyFavoriteCallDialogActivity.class);
        Wait.until("the server's banners", () -> db.getBanner("1").size() == 2);
        assertEquals("https://static.example/banner/a.png", db.getBanner("1").get(0).getBannerFile());
        assertEquals(0, StubServer.member(MEMBER_PHONE).getInt("badge"));
    }

    // ---- offline start ----

    @Test
    public void startWithoutNetworkGoesOnOffline() throws Exception {
        signIn(true);
        // No active network: the start shows word21, and its positive button opens the main screen
        // without server_busy.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity main = start();
        press(dialog(main.getString(R.string.word21)), DialogInterface.BUTTON_POSITIVE);
        assertFalse(started(main, MyFavoriteCallDialogActivity.class).getBooleanExtra("server_busy", false));
    }

    @Test
    public void unreachableServerOpensTheMainScreenBusy() throws Exception {
        signIn(true);
        int closed;
        // Port 0 gets a free port; try-with-resources closes the socket, so nothing listens there
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // every https request goes through a proxy on a port where nothing listens
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            Activity main = start();
            // Moves the main looper's clock 15 seconds on, so work posted there with a delay runs
            // before the word23 dialog is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            press(dialog(main.getString(R.string.word23)), DialogInterface.BUTTON_POSITIVE);
            assertTrue(started(main, MyFavoriteCallDialogActivity.class).getBooleanExtra("server_busy", false));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    // ---- deep link ----

    @Test
    public void cardLinkJoinsTheSharedCardOnceAndShowsIt() throws Exception {
        // The member's card is set not live before the link arrives.
        signIn(true).setBcardLive(false);
        // The key is the Base64 of "100004"; the second link below passes a card code as it is.
        startLinked("http://card-link.example/?key=" + Base64.encodeToString("100004".getBytes(), Base64.NO_WRAP));
        Wait.until("the shared card", () -> ShadowDialog.getLatestDialog() instanceof BCardShareDialog);
        // Waits until no WindmillProgressDialog is showing, so every request has answered before
        // the share dialogs are counted.
        Wait.until("every answer", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof WindmillProgressDialog && dialog.isShowing()) return false;
            }
            return true;
        });
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) shown += dialog instanceof BCardShareDialog ? 1 : 0;
        // The share dialog is shown exactly once.
        assertEquals(1, shown);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_live);
        assertTrue(text.getText().toString().startsWith("Choi Seoyeon"));
        // CardArea.holds must be true for the member's card BC100001 and card BC100004.
        assertTrue(CardArea.holds("BC100001", "BC100004"));

        // A link to the member's own card opens its detail screen, with the member's spec_id and
        // the card code.
        Activity main = startLinked("http://card-link.example/?key=BC100001&type=kakao");
        Intent own = started(main, BCardDetailActivity.class);
        assertEquals("S100001", own.getStringExtra("spec_id"));
        assertEquals("BC100001", own.getStringExtra("bc_code"));
        // The detail screen is the only screen this link starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- main screen ----

    @Test
    public void mainScreenShowsItsFiveTabsAndStartsTheFirstRunLoads() throws Exception {
        signIn(true);
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("fromMain", true)).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The strip's first child holds the tab views, one per page.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).isResumed());
        }
        tabs.getChildAt(1).performClick();
        // Runs the main looper's pending work so the tab click's page change has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.myfavorite_screen3), ((TextView) main.findViewById(R.id.title)).getText().toString());
        // startedServices empties the queue, so the check after the second build sees only the
        // services that build started.
        List<String> services = startedServices();
        assertTrue(services.containsAll(Arrays.asList(StoreNetworkService.class.getName(), MainCallCheckService.class.getName(),
                InitMakeCallLogService.class.getName())));

        // With the call-log setting true, a second main screen does not start
        // InitMakeCallLogService.
        new SharedData(main).setCallLogSetting(true);
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("fromMain", true)).setup();
        assertFalse(startedServices().contains(InitMakeCallLogService.class.getName()));
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        signIn(true);
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("fromMain", true)).setup().get();
        main.findViewById(R.id.button_review).performClick();
        assertEquals("S100001", started(main, NewUserInfoActivity.class).getStringExtra("spec_id"));
        main.findViewById(R.id.button_point).performClick();
        started(main, PointMainActivity.class);
        main.findViewById(R.id.setting).performClick();
        started(main, MainSettingActivity.class);
        main.findViewById(R.id.alarm).performClick();
        started(main, UserSNSContainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        main.findViewById(R.id.option).performClick();
        main.findViewById(R.id.btn_option).performClick();
        started(main, PhoneShortNumSettingActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        main.findViewById(R.id.btn_share).performClick();
        BCardDetail own = (BCardDetail) started(main, BCardShareActivity.class).getSerializableExtra("data");
        assertEquals("BC100001", own.getBcardCode());

        // With server_busy set, the point button shows MainNoInternetDialog instead of opening a
        // screen.
        Activity busy = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("server_busy", true)).setup().get();
        busy.findViewById(R.id.button_point).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainNoInternetDialog);
        assertNull(shadowOf(busy).getNextStartedActivity());
    }

    @Test
    public void aCallPlacedFromTheDialPadShowsItsPointsOnTheMainScreen() throws Exception {
        // Phone.signIn runs first, and signIn(true) then writes this class's member, device and
        // migration state over it.
        Phone.signIn();
        signIn(true);
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, new Intent().putExtra("fromMain", true)).setup().get();
        // A 9-second call shows no popup; the 15- and 10-second calls below each bring one.
        callFromDialPad(main, "01055550002", 9);
        assertNull(ShadowDialog.getLatestDialog());

        callFromDialPad(main, "01055550002", 15);
        // The first popup is passed in again, so the wait for the second skips it while it is
        // still in the shown list.
        Dialog first = callPointPopup(main, null);
        first.findViewById(R.id.btn_exit).performClick();
        callFromDialPad(main, "0704567123", 10);
        callPointPopup(main, first).findViewById(R.id.btn_move).performClick();
        // btn_move moves the pager to page 4.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // the main screen showed them: no overlay was scheduled
        assertFalse(Phone.jobScheduled());
    }

    /** The member dials the number on the main screen's dial pad; the call lasts this long. */
    private static void callFromDialPad(Activity main, String number, int seconds) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        View pad = Device.fragment((FragmentActivity) main, NewPhoneDialFragment.class).getView();
        for (char digit : number.toCharArray()) {
            // Looks up the ids button0 to button9 by name, one per digit, so the number must be
            // digits only.
            pad.findViewById(main.getResources().getIdentifier("button" + digit, "id", main.getPackageName())).performClick();
        }
        pad.findViewById(R.id.buttonCall).performClick();
        // The call is dialed, logged as outgoing now with the given length, and hung up before the
        // wait.
        Phone.dial(number);
        Providers.addCall(number, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), seconds);
        Phone.hangUp();
        Phone.wait(1600);
    }

    /** Waits for the main screen's point popup (other than the one before) and its image. */
    private static Dialog callPointPopup(Activity main, Dialog before) throws Exception {
        // A one-element array, so the lambda can hand the dialog out.
        Dialog[] popup = new Dialog[1];
        Wait.until("the point popup", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only showing dialogs whose base context is this activity count, that are not the
                // earlier popup, and that contain a view whose text is exactly "10".
                if (dialog != before && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == main
                        && find(dialog.getWindow().getDecorView(), "10") != null) {
                    popup[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        ImageView image = popup[0].findViewById(R.id.image);
        // The popup counts only once its image has a drawable.
        Wait.until("the popup image", () -> image.getDrawable() != null);
        return popup[0];
    }

    // ---- what a user and the phone do ----

    /** Certifies a number as a user does (country, terms, number, the SMS code) and returns the screen that follows. */
    private static Intent certify(String phone, String country, Class<?> next) throws Exception {
        // chooseCountry returns a new certification screen, because the screen restarts itself;
        // the terms, the number and the code all go to that new screen.
        Activity cert = chooseCountry(Robolectric.buildActivity(CertificationPhoneActivity.class).setup().get(), country);
        agreeToTerms(cert);
        requestCode(cert, phone);
        ((EditText) cert.findViewById(R.id.editText_certify_number)).setText(StubServer.smsCode(phone));
        cert.findViewById(R.id.button_confirm).performClick();
        // After the code, the sms_verification8 dialog's positive button leads to the next screen.
        press(dialog(cert.getString(R.string.sms_verification8)), DialogInterface.BUTTON_POSITIVE);
        return started(cert, next);
    }

    /** Picks a country from the server's list; the screen starts itself again with it. */
    private static Activity chooseCountry(Activity cert, final String country) throws Exception {
        cert.findViewById(R.id.layout_country).performClick();
        ShadowActivity.IntentForResult asked = forResult(cert, CountryActivity.class);
        Activity list = Robolectric.buildActivity(CountryActivity.class, asked.intent).setup().get();
        final View screen = list.getWindow().getDecorView();
        Wait.until(country + " in the list", () -> {
            // Each round runs 20 ms of the main looper's clock, so the country list loaded from
            // the server gets laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return find(screen, country) != null;
        });
        View row = find(screen, country);
        // Walks up from the matching text to the nearest clickable parent, the row that takes the
        // click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        list.findViewById(R.id.btn_choose).performClick();
        // The list's result code and intent are handed back to the certification screen, which
        // then starts itself again; the new screen is built from that intent.
        shadowOf(cert).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return Robolectric.buildActivity(CertificationPhoneActivity.class, started(cert, CertificationPhoneActivity.class)).setup().get();
    }

    private static void agreeToTerms(Activity cert) throws Exception {
        cert.findViewById(R.id.layout_term).performClick();
        ShadowActivity.IntentForResult asked = forResult(cert, PersonalTermsWebViewActivity.class);
        Activity terms = Robolectric.buildActivity(PersonalTermsWebViewActivity.class, asked.intent).setup().get();
        // Checking layout_check brings the sms_verification13 dialog; after its positive button,
        // the terms screen's result goes back to the certification screen.
        terms.findViewById(R.id.layout_check).performClick();
        press(dialog(terms.getString(R.string.sms_verification13)), DialogInterface.BUTTON_POSITIVE);
        shadowOf(cert).receiveResult(asked.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
    }

    private static void requestCode(Activity cert, String phone) throws Exception {
        ((EditText) cert.findViewById(R.id.editText_input_number)).setText(phone);
        cert.findViewById(R.id.button_next).performClick();
        // Confirms the number in the latest dialog, then waits for sms_verification7 and presses
        // its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        press(dialog(cert.getString(R.string.sms_verification7)), DialogInterface.BUTTON_POSITIVE);
    }

    /** A member signed in earlier on this phone; migrated says whether the one-time migration ran. */
    private static SharedData signIn(boolean migrated) {
        Device.grantPermissions();
        SharedData data = new SharedData(app());
        data.setShowPermission(true);
        UserInfo user = new UserInfo();
        user.setSpecId("S100001");
        data.setUserData(user);
        data.setAuthPhoneNumber(MEMBER_PHONE);
        data.setCertifyUser(true);
        // updateVersion is written only when migrated; otherwise the start runs the one-time step.
        if (migrated) {
            data.getShared().edit().putInt("updateVersion", 1).apply();
        }
        // The card code is the server's when migrated, and "" otherwise.
        data.setBcardCode(migrated ? StubServer.member(MEMBER_PHONE).optString("bcard_code") : "");
        // Binds the server's member to DEVICE, so the certified start accepts this device.
        StubServer.setMemberField(MEMBER_PHONE, "device_id", DEVICE);
        return data;
    }

    /** MainActivity as the launcher starts it. */
    private static Activity start() {
        // ACTION_MAIN with CATEGORY_LAUNCHER, aimed at MainActivity by class name.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** MainActivity opened from a card link; returns the main screen it leads to. */
    private static Activity startLinked(String link) throws Exception {
        // ACTION_VIEW with the link as data, aimed at MainActivity; the main screen is built from
        // the intent MainActivity starts.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app(), MainActivity.class.getName());
        Activity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        return Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, started(main, MyFavoriteCallDialogActivity.class)).setup().get();
    }


    // ---- what the user sees ----

    /** Waits until the activity starts the given screen; screens it started before are passed over. */
    private static Intent started(final Activity activity, final Class<?> screen) throws Exception {
        // Takes intents off the queue until one names the screen. Intents before it are dropped,
        // and ones with no component are skipped. If none matches, the queue is emptied and the
        // next round looks again.
        final Intent[] found = new Intent[1];
        Wait.until(screen.getSimpleName(), () -> {
            while ((found[0] = shadowOf(activity).getNextStartedActivity()) != null) {
                if (found[0].getComponent() != null && found[0].getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static ShadowActivity.IntentForResult forResult(final Activity activity, final Class<?> screen) throws Exception {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Wait.until(screen.getSimpleName() + " for its result", () -> {
            // Same as started, but over the queue of screens started for a result.
            while ((found[0] = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (found[0].intent.getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until a dialog showing this text is up. */
    private static Dialog dialog(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        Wait.until("a dialog saying " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only showing dialogs are searched, through their whole window, for a view whose
                // text is exactly this.
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void press(Dialog dialog, int button) {
        // Handles both the framework's and the support library's AlertDialog.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        }
        // Runs the main looper's pending work, so what the button posted has happened before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first; returns the first TextView whose whole text equals the given one, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent service;
        // Empties the started-service queue, so each call reports only the services started since
        // the last call.
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
