/*
 * Drives the wallet and point-history screens under Robolectric against a stub back end reached
 * through the Signed helpers, then asserts on view text and visibility. Each test signs a member
 * in, builds an activity and hands a Wait.Condition to Signed.until before asserting, because the
 * screens fill in only after their requests answer. PointContainActivity takes an int "fragment"
 * extra that picks its page: 0 for the money history and 2 for refunds. newMark reads a row's
 * right-hand compound drawable, which the history test treats as the new mark.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import moim.com.tpkorea.m.point.activity.PointContainActivity;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.row;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: points and banners, the money history with its month filter and new marks, refunds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Signed.TALL)
public class PointHomeTest {

    @Test
    public void walletShowsTheValidPointsAndBannersAndOpensTheHistory() throws Exception {
        // The expected values below, such as the 700 points and the counts, are tied to MEMBER
        // signed in with the "korea" setting.
        Signed.in(MEMBER, "korea");
        final Activity wallet = Robolectric.buildActivity(PointMainActivity.class).setup().get();
        // The point text and the banner pager's adapter are checked together because they may
        // arrive separately, and the pager count below would fail on a null adapter.
        Signed.until("the points", new Wait.Condition() {
            public boolean holds() {
                return text(wallet, R.id.text_point).equals("700")
                        && ((ViewPager) wallet.findViewById(R.id.viewpager)).getAdapter() != null;
            }
        });
        assertEquals("4 회", text(wallet, R.id.textView_join_count));
        assertEquals("26회 남음", text(wallet, R.id.textView_lack_count));
        // Two pager pages means two banners from the back end.
        assertEquals(2, ((ViewPager) wallet.findViewById(R.id.viewpager)).getAdapter().getCount());

        // Tapping the point area must open the history screen on page 0, which is the same extra
        // the history test passes itself.
        wallet.findViewById(R.id.layout_point_stack).performClick();
        Intent history = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PointContainActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(0, history.getIntExtra("fragment", -1));
    }

    @Test
    public void historyFiltersByMonthAndClearsNewMarks() throws Exception {
        Signed.in(MEMBER, "korea");
        Intent intent = new Intent().putExtra("fragment", 0);
        final Activity screen = Robolectric.buildActivity(PointContainActivity.class, intent).setup().get();
        final CustomRecyclerView list = (CustomRecyclerView) screen.findViewById(R.id.recyclerview);
        // Row 1 existing means the adapter has bound at least two rows, so both row lookups below
        // return views.
        Signed.until("this month's points", new Wait.Condition() {
            public boolean holds() {
                return list.getAdapter() != null && row(list, 1) != null;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1. 뉴스 적립 포인트", text(row(list, 0), R.id.textView_store));
        assertEquals("30", text(row(list, 1), R.id.tetView_point));
        // Row 1 starts with the new mark, and it is checked again after row 0 is tapped to show
        // that a tap clears only its own row.
        assertNotNull(newMark(row(list, 1)));

        row(list, 0).performClick();
        Signed.until("the mark gone", new Wait.Condition() {
            public boolean holds() {
                return newMark(row(list, 0)) == null;
            }
        });
        assertNotNull(newMark(row(list, 1)));

        // A date 40 days back falls in an earlier month, so filtering by that month must give a
        // different list. The year index assumes the current year sits at spinner position 5: a
        // same-year date gives 5, and a date that crosses into last year gives 5 + (−1) = 4.
        // Calendar.MONTH is zero-based, so January selects position 0.
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -40);
        ((Spinner) screen.findViewById(R.id.spinner_start_year)).setSelection(5 + then.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((Spinner) screen.findViewById(R.id.spinner_start_month)).setSelection(then.get(Calendar.MONTH));
        // Spinner selections reach their listeners through the main looper, so idling lets the
        // screen take the new year and month before search is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.button_search).performClick();
        Signed.until("that month's points", new Wait.Condition() {
            public boolean holds() {
                return row(list, 0) != null && text(row(list, 0), R.id.tetView_point).equals("120");
            }
        });
        ((Spinner) screen.findViewById(R.id.spinner_start_year)).setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.button_search).performClick();
        Signed.until("no points next year", new Wait.Condition() {
            public boolean holds() {
                return screen.findViewById(R.id.imageView_no_money).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.layout_recyclerView).getVisibility());

        // A second screen built from the same intent reloads the list, so row 1's mark is checked
        // as the back end reports it rather than as the first screen's adapter holds it.
        final Activity again = Robolectric.buildActivity(PointContainActivity.class, intent).setup().get();
        final CustomRecyclerView seen = (CustomRecyclerView) again.findViewById(R.id.recyclerview);
        Signed.until("the list again", new Wait.Condition() {
            public boolean holds() {
                return row(seen, 1) != null;
            }
        });
        assertNull(newMark(row(seen, 1)));
    }

    @Test
    public void refundStateListsTheMembersRefunds() throws Exception {
        Signed.in(MEMBER, "korea");
        Intent intent = new Intent().putExtra("fragment", 2);
        final Activity screen = Robolectric.buildActivity(PointContainActivity.class, intent).setup().get();
        // The refund page uses the id recyclerView with a capital V, unlike the history page's
        // recyclerview.
        final CustomRecyclerView list = (CustomRecyclerView) screen.findViewById(R.id.recyclerView);
        Signed.until("the refunds", new Wait.Condition() {
            public boolean holds() {
                return row(list, 1) != null && text(screen, R.id.textViewPoint).equals("700");
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        // The status text sits in textView_time and the amount in textView_date, following the ids
        // as the layout names them.
        assertEquals("취소 완료", text(row(list, 0), R.id.textView_time));
        assertEquals("300", text(row(list, 0), R.id.textView_date));
        assertEquals("처리 완료", text(row(list, 1), R.id.textView_time));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void refundStateOfAnUnknownMemberIsEmpty() throws Exception {
        // The stub back end has no refunds for this id, so the page must show its empty layout and
        // hide the list.
        Signed.in("S999999", "korea");
        Intent intent = new Intent().putExtra("fragment", 2);
        final Activity screen = Robolectric.buildActivity(PointContainActivity.class, intent).setup().get();
        Signed.until("the empty view", new Wait.Condition() {
            public boolean holds() {
                return screen.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is the
     * right drawable; null means the row has no mark.
     */
    private static Object newMark(View row) {
        return ((TextView) row.findViewById(R.id.textView_store)).getCompoundDrawables()[2];
    }
}
