/*
 * Tests UserSNSContainActivity, which holds two tabs: the member's pushes in a RecyclerView, shown
 * first, and the notices in a ListView. Data comes from the stub server, seeded through NoticeArea
 * and CardArea, and each check waits with Wait until the lists or dialogs reflect the server's
 * answer. The helpers at the end find the RecyclerView inside its wrapper, bind a row before
 * reading it, and count or read ListView rows net of header and footer views. Taps are checked
 * through started intents, the dialogs ShadowDialog records and the toasts ShadowToast records.
 * The push-driven tests build notifications through PushMessageTest.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.Push.activity.EventBannerActivity;
import moim.com.tpkorea.m.Push.activity.UserSNSContainActivity;
import moim.com.tpkorea.m.Push.adapter.PushSNSAdapter;
import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.dialog.BCardShareDialog;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.CardArea;
import stubserver.NoticeArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice screen: the notices and the member's pushes from the server, and what a row opens. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticesLoadPageByPageAndARowOpensTheNotice() throws Exception {
        SignedIn.member().setCountrySeq("1");
        // Seeds 21 notices. With the two the stub already holds that makes 23: a full first page
        // of 20 and a second page of 3.
        for (int i = 1; i <= 21; i++) NoticeArea.addNotice("1" + i, "Notice " + i, "Text of notice " + i);
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        // The pushes tab opens first, and waiting for its adapter ensures the screen has finished
        // its first load before the tab switch.
        Wait.until("the pushes", new Wait.Condition() {
            public boolean holds() {
                return recycler(screen).getAdapter() != null;
            }
        });
        screen.findViewById(R.id.tab_notice).performClick();
        Wait.until("the first page", new Wait.Condition() {
            public boolean holds() {
                // rows returns 0 until the notice ListView exists, so this wait also covers the
                // tab's inflation.
                return rows(screen) == 20;
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.listview);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Selecting the last row and idling does not by itself report a scroll. Calling the
        // listener's idle-state callback lets the screen's scroll handler request the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Wait.until("the second page", new Wait.Condition() {
            public boolean holds() {
                return rows(screen) == 23;
            }
        });
        // The order is newest first: rows 0 to 19 hold Notice 21 down to Notice 2, row 20 holds
        // Notice 1, and rows 21 and 22 hold the stub's own two notices.
        assertEquals("Notice 1", title(list, 20));
        assertEquals("Business cards can be shared", title(list, 22));

        // performItemClick takes a position that includes header views, so the header count is
        // added to row 21.
        list.performItemClick(null, 21 + list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity notice = Robolectric.buildActivity(EventBannerActivity.class, open).setup().get();
        assertEquals("Points double this week", ((TextView) notice.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("Every call point counts twice until Sunday.", ((TextView) notice.findViewById(R.id.textView_contents)).getText().toString());
    }

    @Test
    public void pushRowsOpenTheirScreens() throws Exception {
        SignedIn.member();
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        final RecyclerView sns = recycler(screen);
        Wait.until("the member's pushes", new Wait.Condition() {
            public boolean holds() {
                // The member has four pushes on the stub server.
                return sns.getAdapter() != null && sns.getAdapter().getItemCount() == 4;
            }
        });
        // Row 0 is a tip push. Its detail opens the tip, and its profile opens the sender's member
        // page.
        row(sns, 0, R.id.detail).performClick();
        Intent tip = shadowOf(screen).getNextStartedActivity();
        assertEquals(TipDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("T501", tip.getStringExtra("contents_key"));
        row(sns, 0, R.id.profile).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewUserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("S200001", page.getStringExtra("spec_id"));
        row(sns, 2, R.id.detail).performClick();
        // Row 2's detail shows the card-share dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BCardShareDialog);
        row(sns, 1, R.id.detail).performClick();
        // Row 1 names a notice that the screen first asks the server for. getNextStartedActivity
        // removes each intent it returns, so the poll drops other starts until the notice's intent
        // appears.
        Wait.until("the notice the push names", new Wait.Condition() {
            public boolean holds() {
                Intent notice = shadowOf(screen).getNextStartedActivity();
                return notice != null && "Business cards can be shared".equals(notice.getStringExtra("title"));
            }
        });

        screen.findViewById(R.id.tab_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Wait.until("the pushes tab", new Wait.Condition() {
            public boolean holds() {
                return screen.findViewById(R.id.recyclerView) != null && recycler(screen).getAdapter() != null
                        && recycler(screen).getAdapter().getItemCount() == 4;
            }
        });
        // Tapping row 2's main view, rather than its detail, starts a screen with the push's text
        // as contents.
        row(recycler(screen), 2, R.id.mainView).performClick();
        assertEquals("Park Hana changed the card.", shadowOf(screen).getNextStartedActivity().getStringExtra("contents"));
    }

    @Test
    public void aCardPushOffersToSendTheMembersCardOnceOnly() throws Exception {
        SharedData data = SignedIn.member();
        // The member's live card code, BC100001, is the card offered in return.
        data.setBcardCode("BC100001");
        data.setBcardLive(true);
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        final RecyclerView sns = recycler(screen);
        Wait.until("the member's pushes", new Wait.Condition() {
            public boolean holds() {
                return sns.getAdapter() != null && sns.getAdapter().getItemCount() == 4;
            }
        });
        // Park Junho sent his card: the member may send the own card back
        final Dialog offer = cardDialog(sns);
        // The dialog's live label is the sender's name followed by the word_take_bcard2 string.
        assertEquals("Park Junho" + screen.getString(R.string.word_take_bcard2), ((TextView) offer.findViewById(R.id.live)).getText().toString());
        offer.findViewById(R.id.live).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogSaying(screen.getString(R.string.word_transper_bcard_ok));
        assertTrue(CardArea.holds("BC100003", "BC100001"));
        // now he holds it: the row opens his card
        cardDialog(sns).findViewById(R.id.confirm).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals("BC100003", card.getStringExtra("bc_code"));

        // With a different card code stored, the same row ends in a dialog with the
        // word_info_no_load text.
        data.setBcardCode("BC999999");
        row(sns, 3, R.id.detail).performClick();
        dialogSaying(screen.getString(R.string.word_info_no_load));
    }

    private static void dialogSaying(final String text) throws Exception {
        Wait.until("a dialog saying " + text, new Wait.Condition() {
            public boolean holds() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // The latest dialog must be showing and hold the text somewhere under its decor
                // view, so an older dismissed dialog fails the first check.
                return latest != null && latest.isShowing() && Device.texts(latest.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Taps the card push and waits for the share dialog that the server's answer opens. */
    private static Dialog cardDialog(RecyclerView sns) throws Exception {
        // The dialog shown before the tap is remembered, so a share dialog left from an earlier
        // tap cannot satisfy the wait.
        final Dialog shown = ShadowDialog.getLatestDialog();
        row(sns, 3, R.id.detail).performClick();
        // A one-element array carries the dialog out of the anonymous Condition, which can only
        // capture final locals.
        final Dialog[] dialog = new Dialog[1];
        Wait.until("the share dialog", new Wait.Condition() {
            public boolean holds() {
                dialog[0] = ShadowDialog.getLatestDialog();
                return dialog[0] != shown && dialog[0] instanceof BCardShareDialog && dialog[0].isShowing();
            }
        });
        return dialog[0];
    }

    @Test
    public void onlyPushesNewerThanTheStoredPushTimeShowTheNewMark() throws Exception {
        // The push time is midnight at the start of 25 April, parsed in the default time zone.
        // Pushes stamped after it get the new mark.
        SignedIn.member().setPushTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-04-25 00:00:00").getTime());
        // The added push is the newest and sorts first, making five rows.
        NoticeArea.addPush("S100001", "tip", "Kim Minsu's new tip");
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        Wait.until("the member's pushes", new Wait.Condition() {
            public boolean holds() {
                return recycler(screen).getAdapter() != null && recycler(screen).getAdapter().getItemCount() == 5;
            }
        });
        // the new one and the tip of 2 May are newer; the card push of 15 April is not
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE};
        for (int i = 0; i < shown.length; i++) {
            assertEquals("row " + i, shown[i], row(recycler(screen), i, R.id.newIcon).getVisibility());
        }
    }

    @Test
    public void pushListsLoadPageByPageInOrder() throws Exception {
        SignedIn.member();
        for (int i = 1; i <= 42; i++) NoticeArea.addPush("S100001", "tip", "Push " + i);
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        // The stub holds the 42 added pushes plus 4 existing ones, 46 in all, so pages of 20 give
        // 20, then 40, then 46 rows. Scrolling to the last row and idling a second brings the next
        // page in.
        for (final int rows : new int[]{20, 40, 46}) {
            Wait.until(rows + " pushes", new Wait.Condition() {
                public boolean holds() {
                    return recycler(screen).getAdapter() != null && recycler(screen).getAdapter().getItemCount() == rows;
                }
            });
            recycler(screen).scrollToPosition(rows - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<PushData> list = ((PushSNSAdapter) recycler(screen).getAdapter()).getList();
        // The order is newest first: index i holds Push 42-i, so index 0 is Push 42 and index 41
        // is Push 1. Index 42 is the newest of the stub's own four.
        for (int i = 0; i < 42; i++) assertEquals("Push " + (42 - i), list.get(i).getPushMessage());
        assertEquals("Lee Jiwoo wrote a new tip.", list.get(42).getPushMessage());
    }

    @Test
    public void aNoticeFromAPushShowsTheServersNoticeOrElseThePushsOwnText() throws Exception {
        SignedIn.member();
        // Each row holds the push page, push_link and expected title. Notice 11 and alert 12 come
        // from the server. For 99 the push's own title, "Title", is expected.
        String[][] pushes = {{"notice", "11", "Points double this week"}, {"alert_push", "12", "Server check tonight"}, {"notice", "99", "Title"}};
        for (String[] push : pushes) {
            Notification shown = PushMessageTest.push(new Intent().putExtra("page", push[0]).putExtra("push_link", push[1])
                    .putExtra("title", "Title").putExtra("body", "Body"));
            Bundle bundle = shadowOf(shown.contentIntent).getSavedIntent().getBundleExtra("push_bundle");
            final Activity notice = Robolectric.buildActivity(EventBannerActivity.class, new Intent().putExtra("push_bundle", bundle)).setup().get();
            Wait.until("the server's answer", new Wait.Condition() {
                public boolean holds() {
                    // The test relies on the screen showing a dialog while it asks the server. The
                    // wait ends once the latest dialog is no longer showing.
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertEquals(push[2], ((TextView) notice.findViewById(R.id.textview_title)).getText().toString());
        }
    }

    @Test
    public void aPushWithNoScreenToOpenSaysSo() throws Exception {
        UserInfo user = new UserInfo();
        // Member S200001 has one push on the stub server, a follow push.
        user.setSpecId("S200001");
        SignedIn.member().setUserData(user);
        final Activity screen = Robolectric.buildActivity(UserSNSContainActivity.class).setup().get();
        Wait.until("the member's follow push", new Wait.Condition() {
            public boolean holds() {
                return recycler(screen).getAdapter() != null && recycler(screen).getAdapter().getItemCount() == 1;
            }
        });
        row(recycler(screen), 0, R.id.detail).performClick();
        // A push with no page to open shows a toast and starts nothing.
        assertEquals("이동할 페이지가 없는 PUSH 입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static RecyclerView recycler(Activity screen) {
        // The id resolves to a container whose first child wraps the list, and the RecyclerView is
        // the wrapper's last child.
        ViewGroup refresh = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        return (RecyclerView) refresh.getChildAt(refresh.getChildCount() - 1);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Scrolling and then idling the main looper lays out and binds the row, so
        // findViewHolderForAdapterPosition can return its holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Returns 0 while the notice list is absent. Otherwise it returns the count without header
        // and footer rows.
        return list == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String title(ListView list, int row) {
        // The class is fully qualified because android.app.Notification is imported. The row index
        // is shifted past the header views.
        return ((moim.com.tpkorea.m.etc.model.Notification) list.getItemAtPosition(row + list.getHeaderViewsCount())).getTitle();
    }
}
