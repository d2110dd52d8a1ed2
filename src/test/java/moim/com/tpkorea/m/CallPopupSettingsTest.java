/*
 * Drives the settings screen under Robolectric and checks what each choice does to the call
 * overlays and the main screen. setUp signs in through Phone.signIn, keeps the returned SharedData
 * so tests can set switches and read stored choices, and builds the settings activity. Each test
 * clicks a row on that screen, follows the activity it started with open, and then checks the
 * overlay's colour, visibility or stored value.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.mypage.activity.MainSettingActivity;
import moim.com.tpkorea.m.mypage.activity.PopUpThemeActivity;
import moim.com.tpkorea.m.mypage.activity.SetCallBookBackGroundActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The call popups' settings: each popup's switch, the popup theme and the call-screen background. */
@RunWith(RobolectricTestRunner.class)
public class CallPopupSettingsTest {
    /**
     * Preferences handle from sign-in, used to switch the in-call popup on directly and to read
     * back the stored theme and background index.
     */
    private SharedData data;
    /**
     * Kept as a controller so tearDown can run the settings activity through pause, stop and
     * destroy after each test.
     */
    private ActivityController<MainSettingActivity> settings;

    @Before
    public void setUp() {
        data = Phone.signIn();
        settings = Robolectric.buildActivity(MainSettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        settings.pause().stop().destroy();
    }

    /** Opens the screen the settings screen starts. */
    private <T extends Activity> T open(Class<T> screen) {
        // getNextStartedActivity pops the oldest queued start, so open must come right after the
        // click that launched the screen. Checking the class name first makes a wrong launch fail
        // here, not later.
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The child screen is built with the started intent so it gets the same extras, and setup
        // takes it to resumed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int background(int id) {
        // Reads a plain colour from a view in the top overlay; the cast throws if that background
        // is not a ColorDrawable.
        return ((ColorDrawable) Phone.overlay().findViewById(id).getBackground()).getColor();
    }

    @Test
    public void eachPopupShowsOnlyWithItsSwitchOn() throws Exception {
        // Before any switch is touched, an incoming call, an outgoing call and an SMS must leave
        // no overlay, even after a 600 ms wait.
        Phone.ring("07045671234");
        Phone.hangUp();
        Phone.dial("07045671234");
        Phone.hangUp();
        Phone.sms("07045671234", "대출 한도를 조회해 보세요");
        Phone.wait(600);
        assertEquals(0, Phone.overlays().size());

        // One click on each of the four rows turns that popup on: incoming, outgoing, unanswered
        // and SMS.
        for (int row : new int[]{R.id.layout_incall_popup, R.id.layout_outcall_popup, R.id.layout_unanswercall_popup, R.id.layout_sms_popup}) {
            settings.get().findViewById(row).performClick();
        }
        Phone.ring("07045671234");
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
        // A missed entry with zero duration goes into the call log before hang-up, so the
        // unanswered-call popup has a missed call to show.
        Providers.addCall("07045671234", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
        Phone.hangUp();
        Phone.wait(600);
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
        // The outgoing number is not the listed one, so the lookup title differs from the one
        // shown for 07045671234.
        Phone.dial("01077776666");
        assertEquals("모르는 번호", IncomingCallTest.titleAfterLookUp());
        Phone.hangUp();
        Phone.sms("07045671234", "대출 한도를 조회해 보세요");
        Phone.wait(600);
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
    }

    @Test
    public void theChosenThemeRestylesTheOpenPopup() throws Exception {
        // Only the in-call popup is switched on, and it is done straight in the preferences rather
        // than through the settings row.
        data.setInCallPopup(true);
        Phone.ring("07045671234");
        // Default theme: dark 0xff262a36 background with the toolbar visible.
        assertEquals(0xff262a36, background(R.id.main_view));
        assertEquals(View.VISIBLE, Phone.overlay().findViewById(R.id.ai_toolbar).getVisibility());

        settings.get().findViewById(R.id.layout_theme_popup).performClick();
        Activity theme = open(PopUpThemeActivity.class);
        theme.findViewById(R.id.layout_yellow).performClick();
        theme.findViewById(R.id.layout_large).performClick();
        theme.findViewById(R.id.confirm).performClick();
        // settle lets the confirmed choice reach the popup that is already open. Yellow is stored
        // as index 1, and the large layout hides ai_toolbar and shows header_view.
        Phone.settle();
        assertEquals(1, data.getPopUpBackGround());
        assertEquals(0xfffdf050, background(R.id.main_view));
        assertEquals(View.GONE, Phone.overlay().findViewById(R.id.ai_toolbar).getVisibility());
        assertEquals(View.VISIBLE, Phone.overlay().findViewById(R.id.header_view).getVisibility());

        // the popup's own setting button opens the same choice over the call
        Phone.tap(R.id.setting);
        // Index 0 is the call popup, so the choice opened from its setting button is the second
        // overlay.
        View choice = Phone.overlays().get(1);
        choice.findViewById(R.id.layout_white).performClick();
        choice.findViewById(R.id.confirm).performClick();
        assertEquals(0xffffffff, background(R.id.main_view));
        Phone.hangUp();
    }

    @Test
    public void theChosenCallScreenBackgroundIsKept() throws Exception {
        settings.get().findViewById(R.id.layout_background).performClick();
        Activity screen = open(SetCallBookBackGroundActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The background images load asynchronously. The wait needs at least three rows and an
        // image drawn in the third before it clicks.
        Wait.until("the background images", new Wait.Condition() {
            public boolean holds() {
                return list.getChildCount() > 2 && ((ImageView) list.getChildAt(2).findViewById(R.id.background)).getDrawable() != null;
            }
        });
        assertEquals("배경 2", Device.texts(list.getChildAt(2)).get(0));
        list.getChildAt(2).performClick();
        // The -1 default means a missing key fails instead of matching. Clicking row 2 stores 2.
        assertEquals(2, data.getShared().getInt("back_ground_resource_url", -1));
        Phone.settle();
        assertEquals(R.drawable.ic_expandable_check_on,
                shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.check)).getDrawable()).getCreatedFromResId());
        // the main screen wears it
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        // A freshly built main screen reads the stored index and uses bg_call_2 for its background
        // layout.
        assertEquals(R.drawable.bg_call_2, shadowOf(main.findViewById(R.id.layout_back).getBackground()).getCreatedFromResId());
    }
}
