/*
 * Drives the card send screen: two phone-book contacts are seeded and the screen opens with the
 * signed-in member's own card in its "data" extra. The test ticks both contacts, enters a number
 * on the keypad tab and presses send. It then checks the SMS intent that was started, the toast
 * for the repeated keypad number, and that the link in the message body answers a GET with a page
 * pointing back to the same card key. The helpers find a tab's view by fragment class and press
 * keypad digits one at a time.
 */
package moim.com.tpkorea.m.bcard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardSendActivity;
import moim.com.tpkorea.m.bcard.fragment.BCardSendContactsFragment;
import moim.com.tpkorea.m.bcard.fragment.BCardSendDialogFragment;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending the own card by SMS, as the exchange screen's send tab starts it. */
@RunWith(RobolectricTestRunner.class)
public class CardSendTest {

    @Before
    public void signIn() {
        // Runs before each test, so every screen finds the server reset, the test providers
        // registered, permissions granted and the member's card code saved in shared data.
        SignedIn.kimMinsu();
    }

    @Test
    public void pickedContactsGetAnSmsWithTheCardLink() throws Exception {
        // The two numbers are stored in different formats; the expected address string shows the
        // dashes removed from the first.
        Providers.addContact("Lee Jiyoon", "010-2345-6789", false);
        Providers.addContact("Oh Hana", "01077778888", false);
        // The screen reads its card from the "data" extra, so the card is fetched first through
        // the app's own detail task.
        BCardSendActivity send = SignedIn.start(BCardSendActivity.class, new Intent().putExtra("data", SignedIn.card("S100001", "BC100001"))).get();
        final CustomRecyclerView contacts = page(send, BCardSendContactsFragment.class).findViewById(R.id.recyclerview);
        // The phone book loads asynchronously, so the test waits until both seeded contacts are
        // listed before it clicks any rows.
        Wait.until("the phone book", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        // Runs the looper and draws the window so the list lays out its rows; until then
        // findViewByPosition can return null.
        SignedIn.settle(send.getWindow().getDecorView());
        contacts.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_check).performClick();
        contacts.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_check).performClick();

        View keypad = page(send, BCardSendDialogFragment.class);
        // Typing 1 and then deleting it checks the delete key, so the keypad number is the last
        // entry in the address and appears there only once.
        type(keypad, "1");
        keypad.findViewById(R.id.btn_del).performClick();
        type(keypad, "01099990000");
        // The same number is entered twice so the screen meets a duplicate; the toast assertion
        // below checks its answer.
        type(keypad, "01099990000");

        send.findViewById(R.id.text_send).performClick();
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // Addresses are joined with semicolons, contacts first in pick order and then the keypad
        // number, each reduced to digits.
        assertEquals("01023456789;01077778888;01099990000", sms.getStringExtra("address"));
        assertEquals(send.getString(R.string.word_already_number_add), ShadowToast.getTextOfLatestToast());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("Kim Minsu" + send.getString(R.string.bcard_for)));
        // The link runs from its start to the end of the body, so any text after it in the body
        // would fail the equality below.
        String link = body.substring(body.indexOf("http://card-link.example/")).trim();
        assertEquals("http://card-link.example/MTAwMDAx", link);
        // Fetches the link as another device would and checks that the page carries the same key
        // as a query parameter.
        assertTrue(SignedIn.get(link).contains("href=\"http://card-link.example/?key=MTAwMDAx\""));
    }

    /** Types a number on the keypad tab. */
    private static void type(View keypad, String number) {
        // Index i holds the id of the digit-i button, so digit - '0' maps a character to its key;
        // a character that is not a digit would throw.
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char digit : number.toCharArray()) {
            keypad.findViewById(keys[digit - '0']).performClick();
        }
    }

    private static View page(BCardSendActivity send, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the given class, or null when
        // none is attached.
        for (Fragment fragment : send.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }
}
