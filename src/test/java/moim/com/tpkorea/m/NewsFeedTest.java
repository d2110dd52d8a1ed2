/*
 * Covers the news fragment on the main screen. Signed.in picks the member and country,
 * Signed.mainScreen builds the screen, and Signed.until polls until the fragment shows the stub
 * server's news or points. Taps on news slots are checked through the intent the main screen
 * starts, and the article and video screens are then built from those intents. The news and title
 * helpers look up MainNewsFragment's view on every call, so they read whatever the fragment shows
 * at that moment.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import moim.com.tpkorea.m.point.fragment.MainNewsFragment;
import moim.com.tpkorea.m.tip.activity.NewsWebViewActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivity;
import stubserver.PointArea;

import static moim.com.tpkorea.m.Signed.MEMBER;
import static moim.com.tpkorea.m.Signed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: the server's news for the member's country, each kind opening its screen, and recent points claimed. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Test
    public void newsTabShowsTheNewestNewsAndOpensTipsAndArticles() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity main = Signed.mainScreen();
        // The wait is on the fourth slot, and the first two are read straight after it.
        Signed.until("the news", new Wait.Condition() {
            public boolean holds() {
                return title(main, R.id.news4).equals("스팸 전화 구별하는 법");
            }
        });
        assertEquals("세 번 접는 우산 정리법", title(main, R.id.news1));
        assertEquals("통신비 아끼는 다섯 가지 방법", title(main, R.id.news2));

        // A tip item starts TipDetailActivity with the tip key. An article starts
        // NewsWebViewActivity with the news code.
        news(main).findViewById(R.id.news1).performClick();
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(TipDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("T1001", tip.getStringExtra("contents_key"));

        news(main).findViewById(R.id.news2).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("N2003", article.getStringExtra("code"));

        // Building the article screen from the tap's intent makes it load a URL, and fetching that
        // URL through SignedIn.get returns the stub server's page.
        WebView page = (WebView) Robolectric.buildActivity(NewsWebViewActivity.class, article).setup().get().findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(SignedIn.get(url).contains("<h1>통신비 아끼는 다섯 가지 방법</h1>"));
    }

    @Test
    public void chinaNewsOpensTheVideoTip() throws Exception {
        Signed.in(MEMBER, "china");
        final Activity main = Signed.mainScreen();
        // For the china country the first slot holds a Chinese title and the third slot is a video
        // tip.
        Signed.until("the news", new Wait.Condition() {
            public boolean holds() {
                return title(main, R.id.news1).equals("收纳小技巧");
            }
        });
        news(main).findViewById(R.id.news3).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(YoukoTipDetailActivity.class.getName(), video.getComponent().getClassName());
        // The vId extra is compared as the literal string the test expects from the server's news
        // item.
        assertEquals("XNDAwMzAwMg==", video.getStringExtra("vId"));

        // on Wi-Fi the tip's video plays at once, under the video cloud's title
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The tip screen is built after the Wi-Fi network is set, so it starts with that network
        // active.
        final Activity tip = Robolectric.buildActivity(YoukoTipDetailActivity.class, video).setup().get();
        Signed.until("the tip's video", new Wait.Condition() {
            public boolean holds() {
                View title = tip.findViewById(R.id.player_top_view_title);
                return title != null && ((TextView) title).getText().toString().equals("快手早餐");
            }
        });
    }

    @Test
    public void theRecentPointIsClaimedAndTheNextOneShown() throws Exception {
        Signed.in(MEMBER, "korea");
        final Activity main = Signed.mainScreen();
        Signed.until("the recent point", new Wait.Condition() {
            public boolean holds() {
                // The recent-point panel first offers 7 points to claim.
                return text(news(main), R.id.point).equals("7 P");
            }
        });
        news(main).findViewById(R.id.btn_get).performClick();
        Signed.until("the claim", new Wait.Condition() {
            public boolean holds() {
                // Both conditions must hold together: the member's balance in the stub PointArea
                // is 707, and the panel has moved on to the next claimable point, 5 P.
                return PointArea.validPoints(MEMBER) == 707 && text(news(main), R.id.point).equals("5 P");
            }
        });
        // the claimed point's panel stays up
        assertEquals(View.VISIBLE, news(main).findViewById(R.id.layout_save).getVisibility());
        // The save panel shows the 7 points just claimed.
        assertEquals("+ 7", text(news(main), R.id.save_point));
    }

    private static View news(Activity main) {
        // The cast is needed because Signed.fragment is given a support FragmentActivity, while
        // the caller holds a plain Activity.
        return Signed.fragment((android.support.v4.app.FragmentActivity) main, MainNewsFragment.class);
    }

    private static String title(Activity main, int slot) {
        // Each slot is a view with its own title view inside.
        return text(news(main).findViewById(slot), R.id.title);
    }
}
