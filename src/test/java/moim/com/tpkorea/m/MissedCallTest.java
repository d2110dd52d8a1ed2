/*
 * Exercises the popup that follows an unanswered call from a number not in contacts. The missed
 * helper rings, writes a missed entry to the stub call log, hangs up and waits for the popup.
 * tapButton opens the popup's button row and taps one button. Results are checked three ways:
 * intents started from the application, the local safe/deny record read through DatabaseHelper,
 * and the counts the stub server returns for the number. Those counts are polled with Wait because
 * the marks reach the server asynchronously.
 */
package moim.com.tpkorea.m;

import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popup after a missed call from a number not in contacts, and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class MissedCallTest {

    @Before
    public void setUp() {
        SharedData data = Phone.signIn();
        // Turns the unanswered-call popup on.
        data.setUnanswerCallPopup(true);
    }

    /** The phone rings and stops; the popup comes half a second later. */
    private void missed(String number) {
        Phone.ring(number);
        // The log entry is written between the ring and the hang-up, stamped now with zero
        // duration, so a fresh missed call is on record when the call ends.
        Providers.addCall(number, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
        Phone.hangUp();
        // 600 ms leaves 100 ms over the popup's half-second delay.
        Phone.wait(600);
    }

    /** Opens the popup's buttons and taps one. */
    private void tapButton(int id) {
        Phone.tap(R.id.layout_sd);
        Phone.tap(id);
    }

    private static Intent started() {
        // Starts are read from the application's shadow, since the popup is an overlay and not an
        // activity the test built.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String mark(String number) {
        SafeDenyList mark = new DatabaseHelper(RuntimeEnvironment.getApplication()).getHelper().searchSafeDeny(number);
        // Returns null when the number has no record. After a block is lifted the record remains
        // with an empty status, as the last test expects.
        return mark == null ? null : mark.getStatus();
    }

    /** What the server now says of a number: its safe and spam counts. */
    private static String counts(String number) throws Exception {
        JSONObject data = new JSONObject(SignedIn.get("https://social.service.example/ai/search/ai_call_search_controllor.php?pn_txt="
                + number + "&spec_id=S100001&call_type=0")).getJSONObject("safe_spam_data");
        // Formats the two counts as "safe/spam", for instance "1/0" after one safe mark.
        return data.getInt("greencnt") + "/" + data.getInt("spamcnt");
    }

    @Test
    public void popupCallsTextsAndAddsTheCaller() throws Exception {
        missed("07045671234");
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
        // The balloon button becomes visible once the missed-call point is shown.
        Wait.until("the missed-call point", new Wait.Condition() {
            public boolean holds() {
                return Phone.overlay().findViewById(R.id.btn_balloon).getVisibility() == View.VISIBLE;
            }
        });
        tapButton(R.id.btn_call);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:07045671234", call.getDataString());
        // Both the call button and the add-contact button are expected to close the popup.
        assertEquals(0, Phone.overlays().size());

        missed("01077776666");
        assertEquals("모르는 번호", IncomingCallTest.titleAfterLookUp());
        tapButton(R.id.btn_sms);
        // The text button starts a message whose address extra is the number.
        assertEquals("01077776666", started().getStringExtra("address"));

        missed("01088889999");
        tapButton(R.id.btn_regist);
        Intent add = started();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
        assertEquals("01088889999", add.getStringExtra("phone"));
        assertEquals(0, Phone.overlays().size());

        // a caller in contacts gets no popup
        Providers.addContact("Lee Jiwon", "010-5555-0001", false);
        missed("01055550001");
        assertEquals(0, Phone.overlays().size());
    }

    @Test
    public void safeAndDenyMarkTheNumberHereAndOnTheServer() throws Exception {
        missed("01077776666");
        tapButton(R.id.btn_share);
        // The share step shows the number with dashes, 010-7777-6666.
        assertTrue(Phone.texts().contains("010-7777-6666"));
        Phone.tap(R.id.safe);
        assertEquals(0, Phone.overlays().size());
        // The safe mark is stored locally at once, while the server's count is polled for.
        assertEquals("안심", mark("01077776666"));
        Wait.until("the safe mark on the server", new Wait.Condition() {
            public boolean holds() throws Exception {
                return counts("01077776666").equals("1/0");
            }
        });

        missed("07045671234");
        tapButton(R.id.btn_deny);
        Phone.tap(R.id.deny);
        // The deny confirmation shows the number as typed, without dashes.
        assertTrue(Phone.texts().contains("07045671234"));
        assertEquals("차단", mark("07045671234"));
        Wait.until("the spam mark on the server", new Wait.Condition() {
            public boolean holds() throws Exception {
                // This mark takes the number's spam count from 3 to 4, and lifting the block below
                // brings it back to 3.
                return counts("07045671234").equals("0/4");
            }
        });
        Phone.tap(R.id.confirm);
        assertEquals(0, Phone.overlays().size());

        // the next missed call offers to lift the block
        missed("07045671234");
        Phone.tap(R.id.layout_sd);
        // With a block stored, the button row offers the unblock label. Tapping deny then shows a
        // toast and clears the local status to an empty string.
        assertTrue(Phone.texts().contains("차단해제"));
        Phone.tap(R.id.btn_deny);
        assertEquals("차단 해제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", mark("07045671234"));
        Wait.until("the mark lifted on the server", new Wait.Condition() {
            public boolean holds() throws Exception {
                return counts("07045671234").equals("0/3");
            }
        });
    }
}
