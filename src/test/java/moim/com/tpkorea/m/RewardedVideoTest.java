/*
 * Plays the rewarded-video flow on the main screen's news fragment. The video button opens
 * SimpleWebViewAdActivity for a result, the ad screen ignores back until its page has loaded and a
 * countdown has ended, and a RESULT_OK fed back to the main screen earns a reward that PointArea
 * confirms. The second test uses a "korea" member whose ad load ends in an Admob error toast, so
 * loading shows and then hides and the points stay at 700. news finds the fragment's view through
 * Signed.fragment.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.ad.SimpleWebViewAdActivity;
import moim.com.tpkorea.m.point.fragment.MainNewsFragment;
import stubserver.PointArea;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewarded videos on the news tab: a watched video adds points to the recent T-save point, once. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void aVideoWatchedToTheEndIsRewardedOnce() throws Exception {
        // This test uses the "china" setting, while the failing case below uses "korea".
        Signed.in(MEMBER, "china");
        final Activity main = Signed.mainScreen();
        Signed.until("the video offer", new Wait.Condition() {
            public boolean holds() {
                return news(main).findViewById(R.id.btn_video).getVisibility() == View.VISIBLE;
            }
        });
        news(main).findViewById(R.id.btn_video).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SimpleWebViewAdActivity.class.getName(), started.intent.getComponent().getClassName());

        final Activity ad = Robolectric.buildActivity(SimpleWebViewAdActivity.class, started.intent).setup().get();
        WebView web = (WebView) ad.findViewById(R.id.web);
        // Back is ignored before the page has finished and the countdown has run.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        // The page-finished callback is fired by hand, since the shadow WebView loads nothing, and
        // it starts the countdown that ends by showing the back button.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        Signed.until("the end of the countdown", new Wait.Condition() {
            public boolean holds() {
                return ad.findViewById(R.id.button_back).getVisibility() == View.VISIBLE;
            }
        });
        ad.findViewById(R.id.button_back).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());

        // The result is handed to the main screen by hand, because the shadow does not route the
        // ad screen's finish back to it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        Signed.until("the reward", new Wait.Condition() {
            public boolean holds() {
                return !text(news(main), R.id.save_point).isEmpty();
            }
        });
        // The reward shown is the member's valid points now minus the 700 from before the video.
        assertEquals("+ " + (PointArea.validPoints(MEMBER) - 700), text(news(main), R.id.save_point));
        assertEquals(View.GONE, news(main).findViewById(R.id.btn_video).getVisibility());


        // A new main screen must keep the video button hidden, so the reward is offered only once.
        final Activity again = Signed.mainScreen();
        Signed.until("the news and the same point again", new Wait.Condition() {
            public boolean holds() {
                return text(news(again), R.id.point).equals("7 P") && !text(news(again).findViewById(R.id.news1), R.id.title).isEmpty();
            }
        });
        assertEquals(View.GONE, news(again).findViewById(R.id.btn_video).getVisibility());
    }

    @Test
    public void noAdToShowMeansNoReward() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity main = Signed.mainScreen();
        Signed.until("the video offer", new Wait.Condition() {
            public boolean holds() {
                return news(main).findViewById(R.id.btn_video).getVisibility() == View.VISIBLE;
            }
        });
        // Repeated taps while the ad is loading keep the loading layout up, and the check holds
        // after each tap.
        for (int i = 0; i < 3; i++) {
            news(main).findViewById(R.id.btn_video).performClick();
            assertEquals(View.VISIBLE, news(main).findViewById(R.id.layout_loading).getVisibility());
        }
        Signed.until("the ad service's failure", new Wait.Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(" / 2 / Admob Error");
            }
        });
        assertEquals(View.GONE, news(main).findViewById(R.id.layout_loading).getVisibility());
        // No reward reached the back end.
        assertEquals(700, PointArea.validPoints(MEMBER));
    }

    private static View news(Activity main) {
        return Signed.fragment((android.support.v4.app.FragmentActivity) main, MainNewsFragment.class);
    }
}
