package moim.com.tpkorea.m.bcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.dialog.BCardShareDialog;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import stubserver.CardArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a shared card: the main screen started with a card's bc_code and bc_type. */
@RunWith(RobolectricTestRunner.class)
public class CardJoinTest {
    private SharedData me;

    @Before
    public void signIn() {
        me = SignedIn.kimMinsu();
    }

    @Test
    public void sharedCardJoinsAndShows() throws Exception {
        me.setBcardLive(false);
        // With live off, the taken card is announced in the share dialog rather than opened.
        SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent().putExtra("uriEnter", true)
                .putExtra("bc_code", "BC100004").putExtra("bc_type", "kakao"));
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof BCardShareDialog);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_live);
        assertEquals("Choi Seoyeon님의 명함을 받았습니다.", text.getText().toString());
        // The stub server now lists BC100004 among the cards BC100001 holds.
        assertTrue(CardArea.holds("BC100001", "BC100004"));

        // The link in a card's SMS carries its sequence number in Base64; a live card opens the card at once.
        me.setBcardLive(true);
        final Activity main = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent().putExtra("uriEnter", true)
                .putExtra("bc_code", Base64.encodeToString("100003".getBytes(), Base64.DEFAULT))).get();
        Wait.until("the card", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            // peekNextStartedActivity leaves the intent in place, so the read below still gets it.
            return next != null && BCardDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("S100003", detail.getStringExtra("spec_id"));
        assertEquals("BC100003", detail.getStringExtra("bc_code"));
        assertTrue(CardArea.holds("BC100001", "BC100003"));
    }

    @Test
    public void aCardLinkIsTakenOnceAndANewLinkTakesItsOwnCard() throws Exception {
        ActivityController<MyFavoriteCallDialogActivity> screen = SignedIn.start(MyFavoriteCallDialogActivity.class,
                new Intent().setData(Uri.parse("moim://bcard?key=BC100001&type=kakao")));
        final Activity main = screen.get();
        // the link to one's own card opens it, once: coming back to the screen opens nothing more
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BC100001", detail.getStringExtra("bc_code"));
        // Pausing and resuming runs the resume path again, and the test expects no second detail
        // start from the same link.
        screen.pause().resume();
        assertNull(shadowOf(main).getNextStartedActivity());

        // a second link while the screen runs takes the card it names
        assertFalse(CardArea.holds("BC100001", "BC100004"));
        // newIntent hands the running activity a new link, this time for the card BC100004.
        screen.pause().newIntent(new Intent().setData(Uri.parse("moim://bcard?key=BC100004&type=kakao"))).resume();
        Wait.until("the second card", () -> CardArea.holds("BC100001", "BC100004"));
    }

    @Test
    public void unknownCardJoinsNothing() throws Exception {
        final Activity main = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent().putExtra("uriEnter", true)
                .putExtra("bc_code", "BC999999").putExtra("bc_type", "kakao")).get();
        // A dialog that has appeared and then closed again marks the server's reply.
        Wait.until("the server's answer", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CardArea.holds("BC100001", "BC999999"));
        // The unknown card joins nothing, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
