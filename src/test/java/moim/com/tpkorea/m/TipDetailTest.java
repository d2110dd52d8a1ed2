/*
 * Robolectric tests drive TipDetailActivity through its widgets and dialogs, opening a tip by its
 * "contents_key" extra. Tip T1001 starts with reviews and a video, T1002 starts with none, and
 * T9999 is unknown. Each step waits with Signed.until for the screen to reach the state it
 * expects. The tests then check views and dialogs, and read the server's detail JSON directly
 * through fetch to confirm counts and deletions. The helpers open, reviews, row, waitForReviews
 * and message are shared by all tests.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import moim.com.tpkorea.m.tip.activity.FullScreenYoutubeActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import moim.com.tpkorea.m.tip.dialog.MainReviewEditDialog;
import moim.com.tpkorea.m.tip.dialog.ReviewReplyDialog;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tip: its contents and view count, emotions, reviews written, replied to and deleted, and the tip deleted. */
@RunWith(RobolectricTestRunner.class)
public class TipDetailTest {

    /**
     * The tip key is appended to this base, and fetch reads the result apart from the screen.
     */
    private static final String DETAIL = "https://community.service.example/tip/detail_tip_info_v1.0.php?tableKey=";

    @Test
    public void tipShowsItsContentsCountsTheViewAndOpensItsVideo() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity tip = open("T1001");
        Signed.until("the tip and its reviews", new Wait.Condition() {
            public boolean holds() {
                // Waits for both the review list and the server's click_view of "13", the view
                // counted by opening the tip.
                return reviews(tip).getAdapter() != null && fetch(DETAIL + "T1001").contains("\"click_view\":\"13\"");
            }
        });
        assertEquals("세 번 접는 우산 정리법", text(tip, R.id.textView_contents_title));
        assertEquals("Lee Jiwon", text(tip, R.id.textView_user_id));
        assertEquals("1", text(tip, R.id.textView_emt));
        assertEquals(2, reviews(tip).getAdapter().getCount());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.layout_youtube).getVisibility());

        // getNextStartedActivity reads the intent the click produced without launching it, so its
        // target class and "link" extra can be checked.
        tip.findViewById(R.id.layout_youtube).performClick();
        Intent video = shadowOf(tip).getNextStartedActivity();
        assertEquals(FullScreenYoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vid1001", video.getStringExtra("link"));
    }

    @Test
    public void emotionsAndReviewsAreAddedRepliedToAndDeleted() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity tip = open("T1001");
        Signed.until("the reviews", new Wait.Condition() {
            public boolean holds() {
                return reviews(tip).getAdapter() != null;
            }
        });
        // Opens the emotion choice and picks type 2. The shown count goes from "1" to "2".
        tip.findViewById(R.id.button_emt).performClick();
        tip.findViewById(R.id.button_type2).performClick();
        assertEquals("2", text(tip, R.id.textView_emt));

        ((EditText) tip.findViewById(R.id.editText)).setText("좋은 팁이에요");
        tip.findViewById(R.id.button_confirm).performClick();
        // Two existing reviews plus the new one make three rows, and the reply counter follows to
        // "3".
        waitForReviews(tip, 3);
        assertEquals("3", text(tip, R.id.textView_reply));

        // reply to the first review shown: the reply dialog puts its writer's name in front
        row(tip, 0).findViewById(R.id.layoutMain).performClick();
        // The most recently created dialog, which clicking the row opened.
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        assertTrue(replyDialog instanceof ReviewReplyDialog);
        replyDialog.findViewById(R.id.layout_reply).performClick();
        // The reply dialog fills the activity's input with the writer's name and a comma. append
        // keeps that prefix in front of the typed reply.
        EditText edit = (EditText) tip.findViewById(R.id.editText);
        assertTrue(edit.getText().toString().startsWith("Park Sora ,"));
        edit.append("네, 감사해요");
        tip.findViewById(R.id.button_confirm).performClick();
        waitForReviews(tip, 4);
        // Row 3, the fourth and last row, is the reply. It carries the quoted name and ends with
        // the appended text.
        assertTrue(text(row(tip, 3), R.id.contents).contains("Park Sora"));
        assertTrue(text(row(tip, 3), R.id.contents).endsWith("네, 감사해요"));
        // The server also records the emotion picked above, so the change is not only on screen.
        assertTrue(fetch(DETAIL + "T1001").contains("\"emt_count\":\"2\""));

        // delete the member's own first review: only the member's rows offer it
        assertEquals(View.GONE, row(tip, 0).findViewById(R.id.button_delete).getVisibility());
        // Row 2 is the review this member wrote earlier. Deleting it and confirming takes the list
        // from four rows back to three.
        row(tip, 2).findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForReviews(tip, 3);
        assertEquals("3", text(tip, R.id.textView_reply));
    }

    @Test
    public void deletingTheOnlyReviewEmptiesTheList() throws Exception {
        // Leaves T1002 with exactly one review, written by the signed-in member.
        final Activity tip = firstReviewOnAnEmptyTip();
        row(tip, 0).findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null adapter counts as zero in waitForReviews, so this wait ends whether the list
        // empties or loses its adapter.
        waitForReviews(tip, 0);
        assertEquals("0", text(tip, R.id.textView_reply));
    }

    @Test
    public void aReplyWhoseNameTagWasEditedAwayKeepsItsText() throws Exception {
        final Activity tip = firstReviewOnAnEmptyTip();
        // Replying to the member's own review fills in the name tag. setText then replaces the
        // whole input, so the stored reply must equal the typed text exactly.
        row(tip, 0).findViewById(R.id.layoutMain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_reply).performClick();
        ((EditText) tip.findViewById(R.id.editText)).setText("고마워요");
        tip.findViewById(R.id.button_confirm).performClick();
        waitForReviews(tip, 2);
        assertEquals("고마워요", text(row(tip, 1), R.id.contents));
    }

    @Test
    public void theWriterDeletesTheTip() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity tip = open("T1002");
        Signed.until("the tip", new Wait.Condition() {
            public boolean holds() {
                return text(tip, R.id.textView_contents_title).equals("명함 한 장으로 연락처 정리");
            }
        });
        // Option menu, then delete, then a confirm dialog. The success notice that follows has a
        // positive button that finishes the activity.
        tip.findViewById(R.id.button_option).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof MainReviewEditDialog);
        options.findViewById(R.id.layout_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Signed.until("the deletion", new Wait.Condition() {
            public boolean holds() {
                return message().equals("삭제가 완료 되었습니다.");
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click, so the finish has happened before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isFinishing());
        // Once the tip is deleted, the server answers the detail request with success 0.
        assertEquals("{\"success\":0}", fetch(DETAIL + "T1002"));
    }

    @Test
    public void anUnknownTipSaysItCannotBeLoaded() throws Exception {
        Signed.in(MEMBER, "korea");
        // The test passes only if the failure notice shows; nothing else is asserted.
        open("T9999");
        Signed.until("the notice", new Wait.Condition() {
            public boolean holds() {
                return message().equals("게시물을 불러오지 못했습니다.");
            }
        });
    }

    /** Tip T1002, which has no reviews, once the member has written the first one. */
    private static Activity firstReviewOnAnEmptyTip() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity tip = open("T1002");
        Signed.until("the tip", new Wait.Condition() {
            // A reply counter of "0" means T1002 has loaded and has no reviews yet.
            public boolean holds() {
                return text(tip, R.id.textView_reply).equals("0");
            }
        });
        ((EditText) tip.findViewById(R.id.editText)).setText("첫 리뷰");
        tip.findViewById(R.id.button_confirm).performClick();
        waitForReviews(tip, 1);
        return tip;
    }

    private static Activity open(String key) {
        // setup() takes the activity through its start-up lifecycle, and get() returns the
        // instance.
        return Robolectric.buildActivity(TipDetailActivity.class, new Intent().putExtra("contents_key", key)).setup().get();
    }

    private static ListView reviews(Activity tip) {
        return (ListView) tip.findViewById(R.id.listView);
    }

    /** The review row at this place on screen, as the list makes it. */
    private static View row(Activity tip, int position) {
        // With a null convertView the adapter builds a fresh, detached row. The tests click views
        // of this row, relying on listeners the adapter sets in getView.
        return reviews(tip).getAdapter().getView(position, null, reviews(tip));
    }

    private static void waitForReviews(final Activity tip, final int count) throws Exception {
        Signed.until(count + " reviews", new Wait.Condition() {
            public boolean holds() {
                // Before the adapter is set, the list counts as empty.
                return (reviews(tip).getAdapter() == null ? 0 : reviews(tip).getAdapter().getCount()) == count;
            }
        });
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" unless the latest dialog is a showing AlertDialog, so the wait conditions
        // stay false until the notice appears instead of failing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), android.R.id.message) : "";
    }

    private static String fetch(String url) {
        try {
            InputStream in = new URL(url).openStream();
            // The "\\A" delimiter makes Scanner return the whole body as one token. An empty body
            // makes next() throw, which ends up wrapped below.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
