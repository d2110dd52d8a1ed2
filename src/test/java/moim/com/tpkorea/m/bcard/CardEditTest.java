/*
 * Edits the signed-in member's own card, S100001/BC100001, from the detail screen through the edit
 * hub to its info and contacts screens, and deletes a photo from the detail pager. Each step
 * clicks a button and answers the dialog whose text matches a string resource through SignedIn. It
 * then reads the stored card back with SignedIn.card to check what was saved or refused.
 * SignedIn.next and SignedIn.back move between the screens the clicks start and finish, so their
 * calls follow the screens' own order.
 */
package moim.com.tpkorea.m.bcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.activity.BCardModifyMainActivity;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateContactsActivity;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateInfoActivity;
import moim.com.tpkorea.m.bcard.fragment.CardPhotoFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the own card from its detail screen: the edit hub and its info and contacts screens. */
@RunWith(RobolectricTestRunner.class)
public class CardEditTest {

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
    }

    @Test
    public void typeAndInfoSaveAndTheDetailShowsThem() throws Exception {
        final BCardDetailActivity detail = CardDetailTest.open("S100001", "BC100001");
        detail.findViewById(R.id.btn_modify).performClick();
        // The hub is the activity that the modify click started.
        BCardModifyMainActivity modify = SignedIn.next(detail, BCardModifyMainActivity.class);

        modify.findViewById(R.id.toggle_student).performClick();
        SignedIn.ok(modify.getString(R.string.word_modify_card_category));
        // The type toggle saves on its own after its OK, without going through the info screen.
        assertEquals("S", SignedIn.card("S100001", "BC100001").getBType());

        modify.findViewById(R.id.layout_info).performClick();
        BCardUpdateInfoActivity info = SignedIn.next(modify, BCardUpdateInfoActivity.class);
        ((EditText) info.findViewById(R.id.text_name)).setText(" ");
        info.findViewById(R.id.btn_modify).performClick();
        SignedIn.alert(info.getString(R.string.init_user_name_empty));
        assertEquals("Kim Minsu", SignedIn.card("S100001", "BC100001").getBName());

        ((EditText) info.findViewById(R.id.text_name)).setText("Kim Min-su");
        ((EditText) info.findViewById(R.id.part)).setText("Overseas sales");
        info.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(info.getString(R.string.word_modify_default_info));
        // Info is closed back to the hub and the hub back to the detail, whose shown name the wait
        // below checks.
        SignedIn.back(modify, info);
        modify.onBackPressed();
        SignedIn.back(detail, modify);
        Wait.until("the detail's new name", () -> "Kim Min-su".equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
        // The detail shows the new part followed by the position, Manager, which this edit did not
        // touch.
        assertEquals("Overseas sales / Manager", ((TextView) detail.findViewById(R.id.part)).getText().toString());
    }

    @Test
    public void contactsSaveAndAnEmptyMobileIsRefused() throws Exception {
        // Started straight away with the stored card as its data extra.
        BCardUpdateContactsActivity contacts = SignedIn.start(BCardUpdateContactsActivity.class,
                new Intent().putExtra("data", SignedIn.card("S100001", "BC100001"))).get();
        EditText mobile = contacts.findViewById(R.id.text_mobile);
        mobile.setText("");
        save(contacts);
        SignedIn.alert(contacts.getString(R.string.word_necessary));

        mobile.setText("010-9876-5432");
        ((EditText) contacts.findViewById(R.id.text_email)).setText("minsu@company.example");
        // A row set to direct input with no title is refused, and the fax number stays stored.
        Spinner fax = contacts.findViewById(R.id.add2).findViewById(R.id.spinner_title);
        // Kept so the row can be put back to its stored title once the refusal has been checked.
        int faxTitle = fax.getSelectedItemPosition();
        fax.setSelection(6);
        // Idling the main looper lets the spinner's selection listener run before the save reads
        // the row.
        shadowOf(Looper.getMainLooper()).idle();
        save(contacts);
        // The refusal arrives as an alert, and the stored fax number is checked while that alert
        // is still open to show that nothing was written.
        Wait.until("an alert", () -> !SignedIn.message().isEmpty());
        assertEquals("0212345679", SignedIn.card("S100001", "BC100001").getBPN02());
        SignedIn.ok(contacts.getString(R.string.word_input_title));
        fax.setSelection(faxTitle);
        shadowOf(Looper.getMainLooper()).idle();
        contacts.findViewById(R.id.layout_add_number).performClick();
        View third = contacts.findViewById(R.id.add3);
        ((Spinner) third.findViewById(R.id.spinner_title)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) third.findViewById(R.id.text_number)).setText("031-111-2222");
        save(contacts);
        SignedIn.ok(contacts.getString(R.string.word_modify_default_info));
        // Only a save that passes every check finishes the screen.
        assertTrue(contacts.isFinishing());

        BCardDetail card = SignedIn.card("S100001", "BC100001");
        // Numbers are stored as digits only: "010-9876-5432" becomes "01098765432", just as
        // "031-111-2222" below becomes "0311112222".
        assertEquals("01098765432", card.getSPN01());
        assertEquals("minsu@company.example", card.getBEmail());
        // These are the titles of the three rows in row order, with the added row last.
        assertEquals("회사,팩스,집", String.join(",", card.getBTitles()));
        assertEquals("0311112222", card.getBPN03());
        // The address, which was not typed here, keeps its stored value.
        assertEquals("서울특별시 중구 태평로1가 31", card.getBAddr());
    }

    @Test
    public void cardPhotoDeletesOnTheOwnCardOnly() throws Exception {
        final BCardDetailActivity other = CardDetailTest.open("S100002", "BC100002");
        ((ViewPager) other.findViewById(R.id.card_viewpager)).setCurrentItem(1);
        SignedIn.settle(other.getWindow().getDecorView());
        // On another member's card the photo page shows no delete button.
        assertEquals(View.GONE, other.findViewById(R.id.layout_delete).getVisibility());

        final BCardDetailActivity detail = CardDetailTest.open("S100001", "BC100001");
        ViewPager photos = detail.findViewById(R.id.card_viewpager);
        photos.setCurrentItem(1);
        SignedIn.settle(detail.getWindow().getDecorView());
        View delete = detail.findViewById(R.id.layout_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The deletion goes through the server, so the hiding of the button is polled.
        Wait.until("the photo gone", () -> delete.getVisibility() == View.GONE);
        assertEquals("", SignedIn.card("S100001", "BC100001").getBFrontImage());
        View page = ((CardPhotoFragment) ((FragmentPagerAdapter) photos.getAdapter()).getItem(1)).getView();
        // Afterwards the photo page shows its empty view instead of the image.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
    }

    /** The save button, then OK on its question. */
    private static void save(Activity contacts) throws Exception {
        contacts.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(contacts.getString(R.string.word_show_first_number));
    }
}
