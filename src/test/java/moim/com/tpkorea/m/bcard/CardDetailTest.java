/*
 * Exercises BCardDetailActivity as it is started with a member's spec_id and a card's bc_code,
 * after SignedIn.kimMinsu in the @Before step. open starts the activity and waits until both tab
 * fragments have views, which tab finds by scanning the support fragment manager. The tests then
 * click inside those tabs and read what the clicks produced: the intents the shadow activity
 * recorded, the clipboard, the latest dialog, the contacts provider and the toasts.
 */
package moim.com.tpkorea.m.bcard;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.dialog.NaviDialog;
import moim.com.tpkorea.m.bcard.fragment.BCardContactsFragment;
import moim.com.tpkorea.m.bcard.fragment.BCardProfileFragment;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card detail screen, started as the card list starts it, with its contact and profile tabs. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
    }

    @Test
    public void contactsTabCallsTextsCopiesAndNavigates() throws Exception {
        final BCardDetailActivity detail = open("S100002", "BC100002");
        // The header shows the address with an "E." prefix, while the copy further down gives the
        // bare address.
        assertEquals("E.jiyoon@mail.service.example", ((TextView) detail.findViewById(R.id.email)).getText().toString());
        View contacts = tab(detail, BCardContactsFragment.class).getView();

        contacts.findViewById(R.id.btn_call).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call reads the
        // intent of the click just before it.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01023456789", call.getData().toString());

        contacts.findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("01023456789", sms.getStringExtra("address"));

        contacts.findViewById(R.id.text_copy_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jiyoon@mail.service.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View map = contacts.findViewById(R.id.layout_view6);
        assertEquals(View.VISIBLE, map.getVisibility());
        map.performClick();
        // The map row opens a navigation dialog, which the test takes as the latest dialog the
        // shadow recorded.
        NaviDialog navi = (NaviDialog) ShadowDialog.getLatestDialog();
        navi.findViewById(R.id.layout_tmap).performClick();
        // The tmap choice copies the card's address, trailing space included, and then starts the
        // market page whose id is asserted next.
        assertEquals("서울특별시 종로구 세종대로 175 ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("market://details?id=com.skt.skaf.l001mtm091", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    @Test
    public void savesTheCardToContactsOnce() throws Exception {
        final BCardDetailActivity detail = open("S100003", "BC100003");
        detail.findViewById(R.id.layout_number_plus).performClick();
        // OK on the add-number question stores the card's number as a phone contact.
        SignedIn.ok(detail.getString(R.string.word_add_number));

        // Looks the number up through the phone filter URI, so the check finds the contact by its
        // number rather than by any row id.
        Cursor contact = detail.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, "01034567890"),
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        assertTrue(contact.moveToFirst());
        assertEquals("Park Junho", contact.getString(0));
        contact.close();

        detail.findViewById(R.id.layout_number_plus).performClick();
        // A second press on the same card shows the exists toast instead of storing the number
        // again.
        assertEquals(detail.getString(R.string.word_exsit_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkShowsItsPagesImage() throws Exception {
        final BCardDetailActivity detail = open("S100001", "BC100001");
        final LinearLayout videos = tab(detail, BCardProfileFragment.class).getView().findViewById(R.id.layout_vod);
        assertEquals(1, videos.getChildCount());
        assertEquals("Moim Korea intro...", ((TextView) videos.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The page's image arrives asynchronously, so the hiding of the progress bar is polled
        // rather than asserted at once.
        Wait.until("the page's image", () -> videos.getChildAt(0).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.play).getVisibility());
    }

    @Test
    public void unknownCardShowsTheSample() throws Exception {
        // Started directly rather than through open, because an unknown card is checked only by
        // its sample view, not by the tabs open waits for.
        final BCardDetailActivity detail = SignedIn.start(BCardDetailActivity.class,
                new Intent().putExtra("spec_id", "S100002").putExtra("bc_code", "BC999999")).get();
        Wait.until("the sample", () -> detail.findViewById(R.id.sample).getVisibility() == View.VISIBLE);
    }

    /**
     * Shared with CardEditTest; it returns only when both tab fragments exist and have views, so
     * callers can look up views in either tab at once.
     */
    static BCardDetailActivity open(String specId, String code) throws Exception {
        final BCardDetailActivity detail = SignedIn.start(BCardDetailActivity.class,
                new Intent().putExtra("spec_id", specId).putExtra("bc_code", code)).get();
        Wait.until("the card", () -> tab(detail, BCardContactsFragment.class) != null && tab(detail, BCardProfileFragment.class) != null);
        return detail;
    }

    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view counts as absent, so a caller polling on this sees null
            // until the tab is laid out.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
