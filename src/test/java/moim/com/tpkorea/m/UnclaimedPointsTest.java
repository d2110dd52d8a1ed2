/*
 * Drives the unclaimed-points screen against the stub server's data. A test seeds the member's
 * points through PointArea, starts UnTakenPointActivity, and then polls the views with
 * Signed.until until each server reply has been shown. The first test follows one row from the
 * list to the news page and claims it, then checks both fragments' views and the server's valid
 * total. The second test checks the empty screen for a member the server does not know.
 */
package moim.com.tpkorea.m;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;
import moim.com.tpkorea.m.point.fragment.MainNewsFragment;
import moim.com.tpkorea.m.point.fragment.PointSaveFragment;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import stubserver.PointArea;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.row;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;

/** Unclaimed (T-save) points: the server's list a page at a time; a claim moves points into the valid total. */
@RunWith(RobolectricTestRunner.class)
public class UnclaimedPointsTest {

    @Test
    public void listPagesAndAClaimMovesThePointsIntoTheValidTotal() throws Exception {
        Signed.in(MEMBER, "korea");
        // Adds forty one-point entries to whatever the member already holds, and the totals
        // asserted below count both.
        for (int i = 0; i < 40; i++) {
            PointArea.addTsave(MEMBER, 1, "통화 적립 포인트");
        }
        UnTakenPointActivity activity = Robolectric.buildActivity(UnTakenPointActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        final View screen = Signed.fragment(activity, PointSaveFragment.class);
        final View page = Signed.fragment(activity, MainNewsFragment.class);
        final CustomRecyclerView list = (CustomRecyclerView) screen.findViewById(R.id.recyclerview);
        Signed.until("the first page", new Wait.Condition() {
            public boolean holds() {
                return list.getAdapter() != null;
            }
        });
        // Only 20 rows arrive with the first page, even though more than 40 entries exist.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("미수령 포인트 : 62", text(screen, R.id.text_point));
        assertEquals("소멸 예정 포인트 : 10", text(screen, R.id.text_extinct));

        Signed.until("the later pages", new Wait.Condition() {
            public boolean holds() {
                // Each poll scrolls to the last bound row so the list reaches its end again, and
                // the wait ends once row 42, the 43rd, is bound.
                list.scrollVerticallyToPosition(list.getAdapter().getItemCount() - 1);
                return row(list, 42) != null;
            }
        });
        assertEquals(43, list.getAdapter().getItemCount());
        assertEquals("10P", text(row(list, 42), R.id.text_type));
        // Clicking the row fills the news fragment that lives in the same activity, which is the
        // view the next wait watches.
        row(list, 42).findViewById(R.id.layout).performClick();
        Signed.until("the news page with that point", new Wait.Condition() {
            public boolean holds() {
                return text(page, R.id.point).equals("10 P");
            }
        });
        page.findViewById(R.id.btn_get).performClick();
        Signed.until("the point claimed", new Wait.Condition() {
            public boolean holds() {
                // Both views must change: the claim shows "+ 10", and the unclaimed total drops by
                // the row's 10 points, from 62 to 52.
                return text(page, R.id.save_point).equals("+ 10") && text(screen, R.id.text_point).equals("미수령 포인트 : 52");
            }
        });
        assertEquals(710, PointArea.validPoints(MEMBER));
        assertEquals(View.GONE, screen.findViewById(R.id.text_extinct).getVisibility());
    }

    @Test
    public void anUnknownMemberSeesTheEmptyList() throws Exception {
        final SharedData data = Signed.in("S999999", "korea");
        // The flag is set first so that its clearing marks the server's answer, which is exactly
        // what the wait below polls for.
        data.setTSavePointNewIcon(true);
        UnTakenPointActivity activity = Robolectric.buildActivity(UnTakenPointActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        View screen = Signed.fragment(activity, PointSaveFragment.class);
        Signed.until("the answer", new Wait.Condition() {
            public boolean holds() {
                return !data.getTSavePointNewIcon();
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        // The test expects the list never to get an adapter when there is nothing to show.
        assertEquals(null, ((CustomRecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter());
    }
}
