/*
 * Builds NewUserInfoActivity for several spec ids and compares its name, counts and info texts
 * with the stub server's data. It also builds the main screen and watches SharedData's tip-dialog
 * flag change after that screen's check. Both tests poll with Wait because the screens fill their
 * views from asynchronous requests.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;

import static org.junit.Assert.assertEquals;

/** A member's page with what the server holds about the member, and the editor check of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageTest {

    @Test
    public void aMembersPageShowsTheServersInfo() throws Exception {
        SignedIn.member();
        // Each row holds the spec id, the expected name, the counts line and the info text. The
        // last id expects an empty name and counts and the failure text in the info view.
        String[][] pages = {{"S200001", "Lee Jiwoo", "팔로잉 2 · 팔로워 1 · 팁 12", "I write tips about saving points."},
                {"S100001", "Kim Minsu", "팔로잉 1 · 팔로워 1 · 팁 2", "Hello, I am Minsu."},
                {"S999999", "", "", "정보를 불러오지 못했습니다."}};
        for (String[] page : pages) {
            final Activity screen = Robolectric.buildActivity(NewUserInfoActivity.class, new Intent().putExtra("spec_id", page[0])).setup().get();
            // The info view is filled on success and on failure alike, so it marks that the
            // request has finished for every row.
            Wait.until("the member's info", new Wait.Condition() {
                public boolean holds() {
                    return text(screen, R.id.text_info).length() > 0;
                }
            });
            assertEquals(page[1], text(screen, R.id.text_name));
            assertEquals(page[2], text(screen, R.id.text_count));
            assertEquals(page[3], text(screen, R.id.text_info));
        }
    }

    @Test
    public void theMainScreenStopsOfferingEditorsToAMemberWhoFollowsOne() throws Exception {
        final SharedData data = SignedIn.member();
        // The screen is only set up. The test expects its check to clear the tip-dialog flag
        // stored in SharedData.
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup();
        Wait.until("the editor check", new Wait.Condition() {
            public boolean holds() {
                return !data.getTipDialogShow();
            }
        });
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
