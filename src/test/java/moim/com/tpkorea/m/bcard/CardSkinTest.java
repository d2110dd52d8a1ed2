/*
 * Tests the skin screen opened with the member's card in its "data" extra. The first test picks
 * the second category, chooses the second of its three skins and saves, then re-reads the card to
 * check its skin code, text color and image. The second test writes a PNG to external storage and
 * adds it as an own skin through the album pick and the crop screen. It saves, checks the uploaded
 * image address, then reopens the screen and deletes that skin, after which the card's skin code
 * reads 1. The rows helpers read the first child of the skin area, whose contents layout holds one
 * view per skin.
 */
package moim.com.tpkorea.m.bcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardSkinActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.etc.activity.CropImageActivity;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The skin screen of the own card, as its detail and edit screens start it. */
@RunWith(RobolectricTestRunner.class)
public class CardSkinTest {

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
    }

    @Test
    public void servedSkinChosenIsSaved() throws Exception {
        final BCardSkinActivity skins = open();
        CustomRecyclerView categories = skins.findViewById(R.id.recyclerview);
        // Three categories must be served before the second row, position 1, is clicked.
        Wait.until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        SignedIn.settle(skins.getWindow().getDecorView());
        categories.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_main).performClick();
        final LinearLayout shown = skins.findViewById(R.id.layout_skin);
        // Selecting the category fills the skin area; rows returns -1 while nothing is shown yet,
        // so the wait keeps polling.
        Wait.until("the basic skins", () -> rows(shown) == 3);

        // The add button of the second skin selects it; saving then asks for a confirmation that
        // must be accepted.
        rows(shown, 1).findViewById(R.id.btn_add).performClick();
        skins.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(skins.getString(R.string.word8));
        // The card is fetched again after saving, so the checked values come from the server's
        // record and not from the screen.
        BCardDetail card = SignedIn.card("S100001", "BC100001");
        assertEquals("2", card.getBSkinCode());
        assertEquals("#ffffff", card.getBTextColor());
        assertEquals("https://static.example/bcard/skin/basic_navy.png", card.getBSkin());
    }

    @Test
    public void userSkinUploadsAndDeletes() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "skin.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 180 by 100 bitmap written as PNG gives the album pick a real image file to decode.
        Bitmap.createBitmap(180, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        BCardSkinActivity skins = open();
        final LinearLayout shown = skins.findViewById(R.id.layout_skin);
        // One row shows before any upload; clicking it opens the dialog that offers the album.
        Wait.until("the own skins", () -> rows(shown) == 1);
        rows(shown, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The intent is only peeked here, so the same one can be taken next and answered with
        // RESULT_OK (-1) and the picture's file URI.
        Intent pick = shadowOf(skins).peekNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(skins).receiveResult(shadowOf(skins).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(picture)));
        // Builds the crop screen from the intent the skin screen started, after checking its
        // class.
        CropImageActivity crop = SignedIn.next(skins, CropImageActivity.class);
        crop.findViewById(R.id.button_check).performClick();
        // The crop screen has finished; its result goes back to the skin screen, which then shows
        // a second row.
        SignedIn.back(skins, crop);
        Wait.until("the uploaded skin", () -> rows(shown) == 2);
        skins.findViewById(R.id.btn_modify).performClick();
        SignedIn.ok(skins.getString(R.string.word8));
        String uploaded = SignedIn.card("S100001", "BC100001").getBSkin();
        assertTrue(uploaded, uploaded.startsWith("https://img228.cardimg.example/bcard/skin/BC100001_"));

        // The screen is reopened so the list comes from the server, with the uploaded skin as the
        // second row.
        skins = open();
        final LinearLayout again = skins.findViewById(R.id.layout_skin);
        Wait.until("the own skins", () -> rows(again) == 2);
        rows(again, 1).findViewById(R.id.layout_card).performClick();
        Dialog modify = ShadowDialog.getLatestDialog();
        // Deleting the selected skin removes its row and puts the card back on skin code 1.
        modify.findViewById(R.id.delete).performClick();
        Wait.until("the skin gone", () -> rows(again) == 1);
        assertEquals("1", SignedIn.card("S100001", "BC100001").getBSkinCode());
    }

    private static BCardSkinActivity open() throws Exception {
        return SignedIn.start(BCardSkinActivity.class, new Intent().putExtra("data", SignedIn.card("S100001", "BC100001"))).get();
    }

    /** The rows the skin view shows. */
    private static int rows(LinearLayout shown) {
        // Counts the skin views in the contents layout of the first child, or returns -1 while the
        // skin area is empty; the cast assumes that layout is a LinearLayout.
        return shown.getChildCount() == 0 ? -1 : ((LinearLayout) shown.getChildAt(0).findViewById(R.id.layout_contents)).getChildCount();
    }

    private static View rows(LinearLayout shown, int row) {
        // Reads the view at this index in the same contents layout; it needs the area to have a
        // child, so call it only after waiting on rows.
        return ((LinearLayout) shown.getChildAt(0).findViewById(R.id.layout_contents)).getChildAt(row);
    }
}
