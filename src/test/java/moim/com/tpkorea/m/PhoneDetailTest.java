/*
 * Tests PhoneDetailActivity as the app's lists open it, through PhoneMoveFunction from the main
 * screen. setUp signs in and listens on the app's Volley queue, recording the URL of each finished
 * request with its query removed in answered. waitForAnswer uses that record to wait until a given
 * server call is done before asserting what it fills in. open builds the main screen, lets
 * PhoneMoveFunction start the detail activity, and builds that activity from the captured intent.
 * The tests cover an unknown number with its server info and log, blocking and then trusting a
 * number with confirm dialogs, a cancelled mark, and a saved contact's star, edit and delete.
 */
package moim.com.tpkorea.m;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.PhoneMoveFunction;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.activity.PhoneDetailActivity;
import moim.com.tpkorea.m.phone.dialog.AIConfirmDialog;
import moim.com.tpkorea.m.phone.dialog.AIDenyDialog;
import moim.com.tpkorea.m.phone.dialog.AISafeDialog;
import moim.com.tpkorea.m.phone.fragment.DetailPhoneCallLogFragment;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone detail screen: who a number is, what the server knows of it, its log, and the user's marks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PhoneDetailTest {
    /**
     * One timestamp for all entries, so their offsets such as 60 or 120 seconds ago keep a fixed
     * order.
     */
    private final long now = System.currentTimeMillis();
    /**
     * The queue's listener and the waiting conditions both lock this set before touching it.
     */
    private final Set<String> answered = new HashSet<>();
    private MyFavoriteCallDialogActivity main;
    private PhoneDetailActivity detail;

    @Before
    public void setUp() {
        Device.signIn();
        Application.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    synchronized (answered) {
                        // Everything from the first "?" on is dropped, so "…/proc.php?id=1" is
                        // stored as "…/proc.php" and paths match whatever the query was.
                        answered.add(request.getUrl().replaceFirst("\\?.*", ""));
                    }
                }
            }
        });
    }

    /** Opens the detail of a number the way the app's lists do. */
    private void open(String number, String type, String contact) {
        main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        if (contact == null) new PhoneMoveFunction(main, number, type).move();
        else new PhoneMoveFunction(main, number, type, contact).move();
        // The detail activity is built from the exact intent PhoneMoveFunction started, so it gets
        // the same extras as in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneDetailActivity.class.getName(), intent.getComponent().getClassName());
        detail = Robolectric.buildActivity(PhoneDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // The resource id the drawable was loaded from, comparable with R.drawable constants.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void waitFor(final int id, final String text) throws Exception {
        Wait.until(text, new Wait.Condition() {
            public boolean holds() {
                return text.equals(text(id));
            }
        });
    }

    private void waitForAnswer(final String path) throws Exception {
        Wait.until(path, new Wait.Condition() {
            public boolean holds() {
                synchronized (answered) {
                    return answered.contains("https://" + path);
                }
            }
        });
    }

    @Test
    public void anUnknownNumberShowsWhatTheServerKnowsAndItsLog() throws Exception {
        // This number gets two missed calls, an SMS and an MMS, while another number gets one
        // call; the log tab must show exactly the four entries of this number. The MMS time is
        // passed in seconds, the others in milliseconds.
        Providers.addCall("07045671234", CallLog.Calls.MISSED_TYPE, now - 60000, 0);
        Providers.addCall("07045671234", CallLog.Calls.MISSED_TYPE, now - 120000, 0);
        Providers.addCall("01022223333", CallLog.Calls.INCOMING_TYPE, now - 30000, 10);
        Providers.addSms("07045671234", "대출 안내", now - 90000);
        Providers.addMms("07045671234", "광고", (now - 100000) / 1000);
        // The number is opened with dashes and shown with them, while the add-contact intent
        // carries digits only.
        open("070-4567-1234", "0", null);
        assertEquals("070-4567-1234", text(R.id.number));
        waitFor(R.id.text_type, "대출 광고");
        assertEquals("스팸 3 명", text(R.id.text_safe_deny));
        assertEquals("사람들이 가장 많이 공유한 단어\n1. 대출 광고 2. 보험 권유 ( 외 3명)", text(R.id.text_info));
        assertEquals(R.drawable.img_phone_log_spam, image(R.id.image));
        // Checking the card view before the card existence request finishes could pass before the
        // answer has set it.
        waitForAnswer("social.cardapp.example/bcard/bcard_exist_proc.php");
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bcard).getVisibility());

        // the log tab: this number's two calls, its SMS and its MMS
        final View log = Device.fragment(detail, DetailPhoneCallLogFragment.class).getView();
        Wait.until("the number's log", new Wait.Condition() {
            public boolean holds() {
                return Device.list(log).getAdapter() != null && Device.list(log).getAdapter().getItemCount() == 4;
            }
        });

        detail.findViewById(R.id.layout_add).performClick();
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("07045671234", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void blockingThenTrustingANumberIsKeptHereAndOnTheServer() throws Exception {
        open("010-3333-4444", "0", null);
        waitFor(R.id.text_type, detail.getString(R.string.unknown_number));
        assertEquals(View.GONE, detail.findViewById(R.id.text_safe_deny).getVisibility());

        detail.findViewById(R.id.layout_deny).performClick();
        Dialog deny = ShadowDialog.getLatestDialog();
        assertTrue(deny instanceof AIDenyDialog);
        deny.findViewById(R.id.deny).performClick();
        // The local mark is saved on the click, before the server request is done.
        assertEquals("차단", new DatabaseHelper(detail).searchSafeDeny("01033334444").getStatus());
        waitForAnswer("social.service.example/ai/aicall_myspam_set.php");
        // The confirm dialog is expected as the latest dialog once the server has answered the
        // mark request.
        confirm();
        waitFor(R.id.text_safe_deny, "스팸 1 명");
        assertEquals(R.drawable.img_phone_log_myspam, image(R.id.image));

        // Both marks call the same server path, so without clearing, the first request's entry
        // would end the next wait at once.
        answered.clear();
        detail.findViewById(R.id.layout_safe).performClick();
        Dialog safe = ShadowDialog.getLatestDialog();
        assertTrue(safe instanceof AISafeDialog);
        safe.findViewById(R.id.safe).performClick();
        assertEquals("안심", new DatabaseHelper(detail).searchSafeDeny("01033334444").getStatus());
        waitForAnswer("social.service.example/ai/aicall_myspam_set.php");
        confirm();
        waitFor(R.id.text_safe_deny, "안심 1 명");
        assertEquals(R.drawable.img_phone_log_mysafe, image(R.id.image));
    }

    @Test
    public void aCancelledMarkChangesNothing() throws Exception {
        open("010-3333-4444", "0", null);
        detail.findViewById(R.id.layout_deny).performClick();
        // After cancelling there is no local mark, and the latest dialog is still the deny dialog,
        // so no confirm dialog followed.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        assertNull(new DatabaseHelper(detail).searchSafeDeny("01033334444"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AIDenyDialog);
    }

    @Test
    public void aSavedContactIsStarredEditedAndDeleted() throws Exception {
        long lee = Providers.addContact("Lee Jiwon", "010-2345-6789", false);
        // The contact id goes to PhoneMoveFunction as a string, with type "5".
        open("01023456789", "5", String.valueOf(lee));
        assertEquals("Lee Jiwon", text(R.id.name));
        waitForAnswer("social.cardapp.example/bcard/bcard_exist_proc.php");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bcard).getVisibility());

        detail.findViewById(R.id.img_favorite).performClick();
        assertEquals(1, starred(lee));
        assertEquals(R.drawable.img_phone_detail_favorite_on, image(R.id.img_favorite));
        detail.findViewById(R.id.img_favorite).performClick();
        assertEquals(0, starred(lee));

        detail.findViewById(R.id.layout_update).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + lee, edit.getDataString());

        detail.findViewById(R.id.layout_remove).performClick();
        // Confirming the delete removes the contact row, so starred returns -1, the add button
        // shows again and the name is cleared.
        Device.clickPositive();
        assertEquals(-1, starred(lee));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_add).getVisibility());
        assertEquals("", text(R.id.name));
    }

    /** The contact's star, or -1 when the contact is gone. */
    private int starred(long contact) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contact)}, null);
        // moveToFirst is false when no row matches the id.
        int star = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return star;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AIConfirmDialog);
        dialog.findViewById(R.id.confirm).performClick();
    }
}
