/*
 * Robolectric tests of the option tab fragment on the main screen of a signed-in member. The first
 * test waits for the tab to show the member's points and for the banner pager to get an adapter.
 * It then checks the name and the banner count, and which activity each banner and each link view
 * starts, reading them in order from the shadow activity's queue of started activities. The second
 * test counts the toasts shown for a finished-sync broadcast, detaches and reattaches the
 * fragment, and expects the same count again.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.phone.fragment.CallBookOptionFragment;
import moim.com.tpkorea.m.point.activity.PointContainActivity;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The option tab: the member's name and points, the server's option banners, and its links. */
@RunWith(RobolectricTestRunner.class)
public class OptionTabTest {

    @Test
    public void optionTabShowsPointsAndBannersAndOpensItsScreens() throws Exception {
        Signed.in(MEMBER, "korea");
        final FragmentActivity main = Signed.mainScreen();
        final View tab = Signed.fragment(main, CallBookOptionFragment.class);
        final ViewPager banners = (ViewPager) tab.findViewById(R.id.option_banner);
        // The point text and the banner adapter are filled asynchronously and independently, so
        // the test polls until both hold before it asserts anything about either.
        Signed.until("the points and banners", new Wait.Condition() {
            public boolean holds() {
                return text(tab, R.id.textView_Point).equals("700") && banners.getAdapter() != null;
            }
        });
        assertEquals("Kim Minsu", text(tab, R.id.username));
        assertEquals(2, banners.getAdapter().getCount());
        // Activities started while the screen was set up would otherwise come first out of the
        // queue, and the clicks below would be matched against the wrong intents.
        shadowOf(main).clearNextStartedActivities();

        page(banners, 0).findViewById(R.id.image).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://m.portal.example/event/1", link.getDataString());
        // The second banner has no link, so its click must start nothing and leave the queue
        // empty.
        page(banners, 1).findViewById(R.id.image).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        assertEquals(PointMainActivity.class.getName(), opened(main, tab, R.id.layout_point_view).getComponent().getClassName());
        Intent record = opened(main, tab, R.id.button_ad_point);
        assertEquals(PointContainActivity.class.getName(), record.getComponent().getClassName());
        // The default of -1 makes a missing "fragment" extra fail the check instead of reading as
        // 0.
        assertEquals(0, record.getIntExtra("fragment", -1));
        assertEquals(UnTakenPointActivity.class.getName(), opened(main, tab, R.id.button_gamble).getComponent().getClassName());
        assertEquals(NewUserInfoActivity.class.getName(), opened(main, tab, R.id.layout_my).getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(), opened(main, tab, R.id.layout_app_guide).getComponent().getClassName());
    }

    @Test
    public void theOptionTabTellsOfAFinishedSyncOnceAfterItsViewIsMadeAgain() throws Exception {
        Signed.in(MEMBER, "korea");
        final FragmentActivity main = Signed.mainScreen();
        // If no CallBookOptionFragment is registered, tab stays null and the detach below fails;
        // with several, the last one listed is used.
        Fragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CallBookOptionFragment) tab = fragment;
        }
        // The first count is the baseline: the test only requires that the count stays the same
        // after the view is rebuilt, not that it is a fixed number.
        int once = toastsForAFinishedSync(main);
        // commitNow runs each transaction at once, so the view is destroyed and created again
        // before the second broadcast is sent.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(once, toastsForAFinishedSync(main));
    }

    private static int toastsForAFinishedSync(FragmentActivity main) {
        // The list of shown toasts grows over the whole test, so only the difference across this
        // one broadcast is returned.
        int before = shadowOf(main.getApplication()).getShownToasts().size();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("for_progress").putExtra("done", true));
        // Idling the main looper lets the receivers run and show their toasts before the second
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getApplication()).getShownToasts().size() - before;
    }

    private static View page(ViewPager pager, int position) {
        // instantiateItem builds the page for this position directly, whatever the pager has laid
        // out so far; the cast relies on the adapter returning the page view itself.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * Returns null when the click starts nothing; it reads the next queued intent, so earlier
     * starts must already be cleared or consumed.
     */
    private static Intent opened(Activity main, View tab, int link) {
        tab.findViewById(link).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
