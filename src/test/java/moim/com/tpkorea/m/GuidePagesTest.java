/*
 * Checks with Robolectric that screens offering a guide start GuideActivity, and that the guide,
 * privacy-terms and customer-center screens load the pages the stub server serves, in the stored
 * or device language. Each test signs in a member through SignedIn, builds a screen and taps a
 * view. It then takes the started intent from the screen's shadow and builds the next activity
 * from that intent. The private page helper fetches the URL a WebView last loaded, so assertions
 * compare served HTML rather than URLs.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.activity.BCardModifyMainActivity;
import moim.com.tpkorea.m.bcard.activity.BCardShareActivity;
import moim.com.tpkorea.m.certify.activity.PersonalTermsWebViewActivity;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.mypage.activity.StoreManageWebViewActivity;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.activity.PhoneDetailActivity;
import moim.com.tpkorea.m.point.activity.PointContainActivity;
import moim.com.tpkorea.m.point.activity.PointMainActivity;
import moim.com.tpkorea.m.user.model.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages shown in a web view: guides from each screen that offers one, the privacy terms, the customer center. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

    @Test
    public void eachScreenOpensItsGuidePageInTheStoredLanguage() throws Exception {
        SharedData data = SignedIn.member();
        // The stored language is English, so every guide heading below is expected in English
        // while most guide-screen titles are asserted in Korean.
        data.setLanguage("en");
        Activity main = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_app_guide).performClick();
        Activity banner = Robolectric.buildActivity(GuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(page(banner, R.id.webView).contains("<h1>Using the app</h1>"));
        // Each row holds the screen class, the view to tap, the heading expected in the guide page
        // and the expected guide-screen title. Only the mobile-page row takes its title from the
        // word58 string resource, read through the main screen.
        Object[][] callers = {{PointMainActivity.class, R.id.button_explain, "Points", "이용 안내"},
                {PointContainActivity.class, R.id.button_explain, "Points", "이용 안내"},
                {BCardModifyMainActivity.class, R.id.btn_guide, "Business cards", "이용 안내"},
                {BCardShareActivity.class, R.id.button_explain, "Business cards", "이용 안내"},
                {PhoneDetailActivity.class, R.id.layout_mpage, "Mobile page", main.getString(R.string.word58)},
                {PhoneDetailActivity.class, R.id.button_explain, "Icons", "이용 안내"}};
        for (Object[] caller : callers) {
            // Every screen gets the same call_number extra. The cast is unchecked because the
            // table holds Object.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) caller[0],
                    new Intent().putExtra("call_number", "010-9999-8888")).setup().get();
            screen.findViewById((Integer) caller[1]).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(GuideActivity.class.getName(), open.getComponent().getClassName());
            Activity guide = Robolectric.buildActivity(GuideActivity.class, open).setup().get();
            // The message names the screen and the heading, so a failure points at its row.
            assertTrue(caller[0] + " " + caller[2], page(guide, R.id.webView).contains("<h1>" + caller[2] + "</h1>"));
            assertEquals(caller[3], ((TextView) guide.findViewById(R.id.textview_title)).getText().toString());
        }
    }

    @Test
    public void theCustomerCenterFromAPushShowsTheMembersQuestions() throws Exception {
        SharedData data = SignedIn.member();
        // S100001 has a question on the stub server and S300001 has none, so the second page is
        // expected to show the empty-list text.
        String[][] members = {{"S100001", "How do I change my card?"}, {"S300001", "No questions yet."}};
        for (String[] member : members) {
            UserInfo user = new UserInfo();
            user.setSpecId(member[0]);
            data.setUserData(user);
            // PushMessageTest.push builds the notification. Its content intent's saved extras
            // carry the push_bundle that the customer-center screen reads, as a tap on the
            // notification would deliver it.
            Bundle push = shadowOf(PushMessageTest.push(new Intent().putExtra("page", "boardqna").putExtra("title", "Answer")).contentIntent)
                    .getSavedIntent().getBundleExtra("push_bundle");
            Activity center = Robolectric.buildActivity(StoreManageWebViewActivity.class, new Intent().putExtra("push_bundle", push)).setup().get();
            assertEquals("고객센터", ((TextView) center.findViewById(R.id.textview_title)).getText().toString());
            assertTrue(page(center, R.id.webView).contains(member[1]));
        }
    }

    @Test
    public void thePrivacyTermsComeInTheDevicesLanguage() throws Exception {
        SignedIn.member();
        Activity terms = Robolectric.buildActivity(PersonalTermsWebViewActivity.class).setup().get();
        assertTrue(page(terms, R.id.webview).contains("<h1>Privacy policy</h1>"));
        // setQualifiers changes the resource configuration for activities built afterwards, so the
        // terms screen is built again to pick up Korean. No stored language is set in this test,
        // so the device locale alone decides.
        RuntimeEnvironment.setQualifiers("ko");
        terms = Robolectric.buildActivity(PersonalTermsWebViewActivity.class).setup().get();
        assertTrue(page(terms, R.id.webview).contains("<h1>개인정보 처리방침</h1>"));
    }

    /** The page the web view was asked to load, as the server serves it. */
    private static String page(Activity screen, int webView) throws Exception {
        // Reads the last loaded URL from the WebView's shadow and fetches that page through
        // SignedIn.get.
        return SignedIn.get(shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl());
    }
}
