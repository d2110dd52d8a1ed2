/*
 * Tests the dial pad in the main activity at a 360x1000 dp size. setUp signs in, adds three
 * contacts before the activity is built, pages the view pager to index 2 and waits for the contact
 * list's adapter. Tests press digit buttons through type and read the visible texts through
 * Device.texts. Intents are popped with getNextStartedActivity, in the order the clicks queued
 * them.
 */
package moim.com.tpkorea.m;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.fragment.NewPhoneDialFragment;
import stubserver.PointArea;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial pad: typed digits find contacts; call, SMS and add-contact start the phone's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class DialPadTest {
    /**
     * Controller kept for tearDown's pause, stop and destroy.
     */
    private ActivityController<MyFavoriteCallDialogActivity> screen;
    private MyFavoriteCallDialogActivity main;
    /**
     * Root view of the dial fragment. type reads this field, so it must be refreshed when the
     * fragment is rebuilt.
     */
    private View pad;

    @Before
    public void setUp() throws Exception {
        // Sign-in registers empty providers, so it must run before the contacts are added.
        Device.signIn();
        Providers.addContact("홍길동", "010-1234-5678", true);
        Providers.addContact("Alice", "010-2222-3333", false);
        Providers.addContact("Bob", "02-555-1234", false);
        screen = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup();
        main = screen.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        pad = Device.fragment(main, NewPhoneDialFragment.class).getView();
        Wait.until("the contacts", new Wait.Condition() {
            public boolean holds() {
                // An adapter on the first RecyclerView under recyclerview means the contact list
                // has been loaded.
                return Device.list(pad.findViewById(R.id.recyclerview)).getAdapter() != null;
            }
        });
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Buttons are found by resource name, so "0" presses button0.
            pad.findViewById(main.getResources().getIdentifier("button" + digit, "id", main.getPackageName())).performClick();
        }
    }

    @Test
    public void digitsFindTheContactAndTheKeysReachThePhone() throws Exception {
        // The four digits appear only in Alice's 01022223333. 홍길동's 01012345678 and Bob's
        // 025551234 do not contain 0102.
        type("0102");
        Wait.until("the match", new Wait.Condition() {
            public boolean holds() {
                // The header count reads 1 once the search has matched.
                return Device.texts(pad).contains("연락처 (1)");
            }
        });
        List<String> shown = Device.texts(pad);
        assertTrue(shown.contains("0102"));
        assertTrue(shown.contains("Alice"));
        assertFalse(shown.contains("Bob") || shown.contains("홍길동"));

        // a found contact: SMS and call from its row
        View row = Device.list(pad.findViewById(R.id.recyclerview)).getChildAt(0);
        // Each intent is popped right after its click, so the SMS intent is read before the call
        // click queues another.
        row.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The row sends the bare digits, without the dashes stored in the contact.
        assertEquals("01022223333", sms.getStringExtra("address"));
        row.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("01022223333", call.getData().getSchemeSpecificPart());

        // the typed number: dial it, and add it as a contact
        type("2223333");
        pad.findViewById(R.id.buttonCall).performClick();
        // The pad's call key opens the dialer with ACTION_DIAL, while the row's call button uses
        // ACTION_CALL.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("01022223333", dial.getData().getSchemeSpecificPart());
        pad.findViewById(R.id.buttonAddNumber).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
        // The add-contact intent carries the number with dashes, unlike the bare digits sent by
        // dial, SMS and call.
        assertEquals("010-2222-3333", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void theTsaveCountIsTheServers() throws Exception {
        final android.widget.TextView count = (android.widget.TextView) pad.findViewById(R.id.save_cnt);
        Wait.until("the server's count", new Wait.Condition() {
            public boolean holds() {
                // The stub server's starting count for S100001 is 3.
                return "3".equals(count.getText().toString());
            }
        });
        // One more entry for the member, worth 10, must raise the shown count from 3 to 4. The
        // field counts entries, not points.
        PointArea.addTsave("S100001", 10, "call");
        // The coin_refresh local broadcast makes the screen reload the count. The wait looks the
        // fragment up again on each poll instead of using count, since the pad is rebuilt.
        android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("coin_refresh"));
        Wait.until("the new count", new Wait.Condition() {
            public boolean holds() {
                android.widget.TextView shown = (android.widget.TextView) Device.fragment(main, NewPhoneDialFragment.class).getView().findViewById(R.id.save_cnt);
                return "4".equals(shown.getText().toString());
            }
        });

        // the rebuilt pad still finds contacts
        pad = Device.fragment(main, NewPhoneDialFragment.class).getView();
        type("0102");
        Wait.until("the match on the rebuilt pad", new Wait.Condition() {
            public boolean holds() {
                return Device.texts(pad).contains("Alice");
            }
        });
    }

    @Test
    public void anEmptyNumberStartsNothing() {
        // With nothing typed, the call key shows the word27 toast and the add key shows a word25
        // dialog.
        pad.findViewById(R.id.buttonCall).performClick();
        assertEquals(main.getString(R.string.word27), ShadowToast.getTextOfLatestToast());
        pad.findViewById(R.id.buttonAddNumber).performClick();
        assertEquals(main.getString(R.string.word25), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // null shows neither click queued an activity start.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
