/*
 * Robolectric tests for the short-number slots, opened from the main screen's dial pad. setUp
 * signs in, adds two contacts and builds the main screen. It then moves the pager to page 2 and
 * clicks option, then btn_option, and builds the settings screen from the intent that click
 * starts. Each test fills or clears a slot, either by search or by a contact pick. It then checks
 * the stored value through prefs and the row's texts on screen. main and settings both stay live
 * through a test, so a long press on the main screen's dial pad can read the slot the settings
 * screen just filled.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.activity.PhoneShortNumSettingActivity;
import moim.com.tpkorea.m.phone.fragment.NewPhoneDialFragment;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short numbers: a contact put in a slot is kept, listed, called by a long press, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ShortNumberTest {
    /**
     * Built on the application context, so it reads the same stored values the two screens write.
     */
    private final SharedData prefs = new SharedData(RuntimeEnvironment.getApplication());
    private MyFavoriteCallDialogActivity main;
    private PhoneShortNumSettingActivity settings;
    /**
     * Id of the first contact from Providers.addContact; phoneRowOf turns it into the contact's
     * phone data row.
     */
    private long alice;

    @Before
    public void setUp() throws Exception {
        // Sign-in is set up before either screen is built.
        Device.signIn();
        alice = Providers.addContact("Alice", "010-2222-3333", false);
        // A second name the "Ali" search must leave out, so the search result count of 1 shows the
        // search narrows.
        Providers.addContact("Bob", "02-555-1234", false);
        // the dial pad's option opens the short number settings
        main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The order matters: option first, then btn_option, whose click starts the settings screen
        // checked below.
        main.findViewById(R.id.option).performClick();
        main.findViewById(R.id.btn_option).performClick();
        // getNextStartedActivity takes this intent off the queue, so the long-press test's later
        // read sees only the call intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneShortNumSettingActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the main screen actually started, so the settings screen gets
        // exactly the extras the app sends.
        settings = Robolectric.buildActivity(PhoneShortNumSettingActivity.class, open).setup().get();
    }

    /**
     * Device.texts over the whole window runs first and its result is dropped. The row returned is
     * the list's child at that index, so slot(3) is the fourth laid-out row.
     */
    private View slot(int number) {
        Device.texts(settings.getWindow().getDecorView());
        return Device.list(settings.findViewById(R.id.recyclerview)).getChildAt(number);
    }

    @Test
    public void aContactFoundByNameFillsTheSlotAndALongPressCallsIt() throws Exception {
        // Clicking the empty slot's layout_item opens the search; typing then fills
        // search_recyclerview.
        slot(3).findViewById(R.id.layout_item).performClick();
        ((EditText) settings.findViewById(R.id.input)).setText("Ali");
        Wait.until("the search", new Wait.Condition() {
            public boolean holds() {
                return settings.findViewById(R.id.layout_searchview).getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView found = Device.list(settings.findViewById(R.id.search_recyclerview));
        // Of the two seeded names, only one contains "Ali".
        assertEquals(1, found.getAdapter().getItemCount());
        Device.texts(found);
        found.getChildAt(0).performClick();

        // The slot is looked up again after the pick, so the row shows what the settings screen
        // now holds. Found by search, the number is shown and stored as digits only, though the
        // contact was added with dashes.
        List<String> row = Device.texts(slot(3));
        assertTrue(row.contains("Alice"));
        assertTrue(row.contains("01022223333"));
        assertEquals("01022223333", prefs.getShortNumber("3"));

        // a long press on 3 in the dial pad calls the slot
        View pad = Device.fragment(main, NewPhoneDialFragment.class).getView();
        // Long-pressing key 3 reads the number kept under short number "3".
        pad.findViewById(R.id.button3).performLongClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // For a tel: URI, the scheme-specific part is the bare number.
        assertEquals("01022223333", call.getData().getSchemeSpecificPart());
        // The toast is the contact's name followed by the text of R.string.word26.
        assertEquals("Alice" + main.getString(R.string.word26), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedContactFillsTheSlotAndClearingEmptiesIt() {
        // With no slot chosen first, the picked contact goes to slot "0".
        settings.findViewById(R.id.btn_add).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the contact's phone row as the result of the pick, with RESULT_OK.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(phoneRowOf(alice)));
        // A picked contact keeps the dashes it was stored with, unlike the digits-only value from
        // the search in the test above.
        assertEquals("010-2222-3333", prefs.getShortNumber("0"));
        assertEquals("Alice", prefs.getShortName("0"));
        assertTrue(Device.texts(slot(0)).contains("Alice"));

        // Delete sets both the number and the name to "", and the row then shows R.string.word99.
        slot(0).findViewById(R.id.delete).performClick();
        assertEquals("", prefs.getShortNumber("0"));
        assertEquals("", prefs.getShortName("0"));
        assertTrue(Device.texts(slot(0)).contains(settings.getString(R.string.word99)));
    }

    @Test
    public void aCancelledPickLeavesTheSlotEmpty() {
        settings.findViewById(R.id.btn_add).performClick();
        // A cancelled pick comes back with null data, and nothing is written.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("", prefs.getShortNumber("0"));
        assertFalse(Device.texts(slot(0)).contains("Alice"));
    }

    /** The contact's phone row, as the contacts app hands it back from a pick. */
    private static Uri phoneRowOf(long contact) {
        // Looks up the Phone rows whose CONTACT_ID is the given id; the contact was added with one
        // number, so the first row is its number.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contact)}, null);
        c.moveToFirst();
        // Appends the row's _ID to Phone.CONTENT_URI, the form of URI a pick from the phone list
        // returns.
        Uri row = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, c.getString(0));
        c.close();
        return row;
    }
}
