/*
 * Opens the charge screen for a signed-in member and waits on the server's answers. One member
 * sees a point total of 700 and a video count of 4 once the progress dialog closes. Member S999999
 * gets a notice dialog instead.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.point.activity.NewAdCategoryActivity;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;

/** The charge screen: the point total, and the check of how many rewarded videos are left today. */
@RunWith(RobolectricTestRunner.class)
public class ChargePointsTest {

    @Test
    public void showsThePointTotalAndVideosAreLeft() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity screen = Robolectric.buildActivity(NewAdCategoryActivity.class).setup().get();
        Signed.until("the points and the ad count", new Wait.Condition() {
            public boolean holds() {
                // Both the total and a closed dialog are required, so the count is read only after
                // loading has finished.
                return text(screen, R.id.textView_Point).equals("700") && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("4 회", text(screen, R.id.textView_join_count));
        // The latest dialog is still the progress dialog, which shows no other dialog opened for
        // this member.
        assertEquals(WindmillProgressDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void noVideosLeftIsSaid() throws Exception {
        Signed.in("S999999", "korea");
        Robolectric.buildActivity(NewAdCategoryActivity.class).setup();
        Signed.until("the notice", new Wait.Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The progress dialog is excluded so the wait ends on the notice, not on the
                // loading spinner.
                return dialog.isShowing() && !(dialog instanceof WindmillProgressDialog);
            }
        });
        assertEquals("오늘 시청할 수 있는 광고를 모두 시청했습니다.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
