/*
 * Drives the caller-ID overlay shown during a ringing call. The Phone helper rings, answers and
 * hangs up, and the tests read the overlay's views while the stub server answers the lookup. setUp
 * signs in, turns the in-call popup on and stores one contact. titleAfterLookUp and icon are
 * shared with MissedCallTest, which reads the same overlay.
 */
package moim.com.tpkorea.m;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The caller-ID overlay while the phone rings. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Before
    public void setUp() {
        SharedData data = Phone.signIn();
        data.setInCallPopup(true);
        // The contact is stored with dashes, while the test rings 01055550001 without them, so the
        // overlay has to match the two forms.
        Providers.addContact("Lee Jiwon", "010-5555-0001", false);
    }

    /** The overlay's title once the server's AI data for the number has arrived. */
    static String titleAfterLookUp() throws Exception {
        // The loading image turns GONE once the lookup has answered, so waiting on it rather than
        // on the title also works when no title view is shown.
        Wait.until("the AI data", new Wait.Condition() {
            public boolean holds() {
                return ((ImageView) Phone.overlay().findViewById(R.id.loading)).getVisibility() == View.GONE;
            }
        });
        // Returns null when the overlay has no title view, otherwise the first text Device.texts
        // finds under it.
        return Phone.overlay().findViewById(R.id.title) == null ? null : Device.texts(Phone.overlay().findViewById(R.id.title)).get(0);
    }

    static int icon(int id) {
        // Compares by the resource id the drawable was created from, so callers can assert which
        // icon is shown without comparing bitmaps.
        return shadowOf(((ImageView) Phone.overlay().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ringingShowsWhoCallsUntilTheCallIsTakenOrEnds() throws Exception {
        Phone.ring("07045671234");
        assertEquals("대출 광고", titleAfterLookUp());
        assertEquals(R.drawable.img_ai_spam, icon(R.id.image_type));
        // Tapping the data area shows the server's counts, here a spam count of 3.
        Phone.overlay().findViewById(R.id.layout_data).performClick();
        assertTrue(Phone.texts().contains("스팸 3 명"));
        // Answering the call is expected to close the overlay, before the hang-up.
        Phone.answer();
        assertEquals(0, Phone.overlays().size());
        Phone.hangUp();

        Phone.ring("01055550001");
        List<String> texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("Lee Jiwon"));
        Phone.hangUp();
        assertEquals(0, Phone.overlays().size());

        // the user's own deny mark wins over what the server says of the number
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getHelper().updateSafeDenyData("0215881234", "차단");
        // The number carries a local deny mark, so the server's title still shows but the icon is
        // the user's own spam mark.
        Phone.ring("0215881234");
        assertEquals("택배 기사", titleAfterLookUp());
        assertEquals(R.drawable.img_phone_log_myspam, icon(R.id.image_type));
        Phone.hangUp();

        // a withheld number shows nothing
        Phone.ring(null);
        assertEquals(0, Phone.overlays().size());
        Phone.hangUp();
    }

    @Test
    public void offlineTheCallerIdOffersARefresh() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the refresh. Setting null makes
        // the device look offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Phone.ring("07045671234");
        assertTrue(Phone.texts().contains("인터넷 연결 상태를 확인해 주세요"));
        assertEquals(R.drawable.img_ai_no_network, icon(R.id.image_type));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, the refresh area asks the server again and the normal title
        // appears.
        Phone.tap(R.id.layout_refresh);
        assertEquals("대출 광고", titleAfterLookUp());
        Phone.hangUp();
    }
}
