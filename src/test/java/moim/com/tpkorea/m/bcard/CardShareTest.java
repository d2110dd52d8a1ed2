/*
 * Exercises the card exchange screen, opened with the member's own card in its "data" extra. One
 * test injects a network location fix and shares the card by location, then checks that a nearby
 * device's query lists it. It transfers the card to the single nearby card twice, first accepted
 * and then refused as already held, and checks that leaving the screen withdraws the share. Other
 * tests check the settings prompt when GPS is off, that the find tab transfers to a friend and
 * drops them from its list, and that the send tab opens the SMS screen. The location field is set
 * in setup and shared by the tests.
 */
package moim.com.tpkorea.m.bcard;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.activity.BCardSendActivity;
import moim.com.tpkorea.m.bcard.activity.BCardShareActivity;
import moim.com.tpkorea.m.bcard.fragment.BCardFriendFragment;
import moim.com.tpkorea.m.bcard.fragment.BcardSendFragment;
import moim.com.tpkorea.m.bcard.fragment.BcardShareFragment;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import stubserver.CardArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exchange screen of the own card, with its share, send and find tabs. */
@RunWith(RobolectricTestRunner.class)
public class CardShareTest {
    /** What Lee Jiyoon's phone asks for: the cards shared near her. */
    private static final String NEAR_LEE = "https://social.cardapp.example/bcard/bcard_share_list.php?BCARD_CODE=BC100002&XCODE=126.9771&YCODE=37.5690&from=0";

    /**
     * Shadowed location service; setup enables both providers so each test starts with location on
     * and can switch one off or inject a fix.
     */
    private LocationManager location;

    @Before
    public void signIn() {
        SignedIn.kimMinsu();
        location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void shareTabSharesWhereTheDeviceIsAndSendsToACardNearby() throws Exception {
        // The fix is stamped with the current time and pushed through the shadow, which hands it
        // to registered listeners as the device's location.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.5663);
        here.setLongitude(126.9779);
        here.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(here);

        BCardShareActivity share = open();
        View tab = tab(share, BcardShareFragment.class);
        // Presses transfer and then share by location, in the order a viewer would.
        tab.findViewById(R.id.btn_transfer).performClick();
        tab.findViewById(R.id.btn_share_location).performClick();
        View load = tab.findViewById(R.id.layout_load);
        // The load view turning visible marks the share request as done, and only then is the
        // nearby query expected to list the own card.
        Wait.until("the location shared", () -> load.getVisibility() == View.VISIBLE);
        // Asks the server as another device near that point would; the member's card code must
        // appear in the answer.
        assertTrue(SignedIn.get(NEAR_LEE).contains("BC100001"));

        // Clicking load asks for the cards nearby; a second of main looper time lets posted and
        // delayed work run before the list is polled.
        load.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CustomRecyclerView nearby = tab.findViewById(R.id.recyclerview);
        Wait.until("the cards nearby", () -> SignedIn.names(nearby).size() == 1);
        assertEquals("[Lee Jiyoon]", SignedIn.names(nearby).toString());
        SignedIn.settle(share.getWindow().getDecorView());
        // First transfer: a confirmation naming the receiver, then a success alert, after which
        // the server holds the member's card in the receiver's card area.
        nearby.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_share).performClick();
        SignedIn.ok("Lee Jiyoon" + share.getString(R.string.word_do_you_transper));
        SignedIn.ok(share.getString(R.string.word_bcard_transper_ok));
        assertTrue(CardArea.holds("BC100002", "BC100001"));

        SignedIn.settle(share.getWindow().getDecorView());
        // A second transfer to the same card must end with the already-held alert instead of
        // success.
        nearby.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_share).performClick();
        SignedIn.ok("Lee Jiyoon" + share.getString(R.string.word_do_you_transper));
        SignedIn.alert(share.getString(R.string.word_bcard_exist));

        // Leaving the screen ends the share, so the nearby query is polled until the own code
        // drops out of it.
        share.onBackPressed();
        Wait.until("the share ended", () -> !SignedIn.get(NEAR_LEE).contains("BC100001"));
    }

    @Test
    public void locationOffOffersTheSettings() throws Exception {
        // With only GPS off and network still on from setup, the share button brings up the
        // location error alert, and its OK opens the location source settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BCardShareActivity share = open();
        View tab = tab(share, BcardShareFragment.class);
        tab.findViewById(R.id.btn_transfer).performClick();
        tab.findViewById(R.id.btn_share_location).performClick();
        SignedIn.ok(share.getString(R.string.error8));
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void findTabSendsTheCardToFriendsWithoutIt() throws Exception {
        BCardShareActivity share = open();
        CustomRecyclerView friends = tab(share, BCardFriendFragment.class).findViewById(R.id.recyclerview);
        // Two friends must be listed before any row is clicked; the expected order is the order
        // the list shows.
        Wait.until("the friends", () -> SignedIn.names(friends).size() == 2);
        assertEquals("[Lee Jiyoon, Park Junho]", SignedIn.names(friends).toString());
        SignedIn.settle(share.getWindow().getDecorView());
        // Position 1 is the second friend; after the transfer that friend leaves the list, leaving
        // one.
        friends.getLayoutManager().findViewByPosition(1).findViewById(R.id.layout_share).performClick();
        SignedIn.ok("Park Junho" + share.getString(R.string.word_do_you_transper));
        SignedIn.ok(share.getString(R.string.word_bcard_transper_ok));
        // A second of main looper time lets the refresh be posted before the list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until("the list without Park", () -> SignedIn.names(friends).size() == 1);
        assertTrue(CardArea.holds("BC100003", "BC100001"));

        // The send tab's SMS button starts the send screen with a card in "data"; only the target
        // class and a non-null extra are checked.
        tab(share, BcardSendFragment.class).findViewById(R.id.btn_send_sms).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(BCardSendActivity.class.getName(), send.getComponent().getClassName());
        assertFalse(send.getSerializableExtra("data") == null);
    }

    private static BCardShareActivity open() throws Exception {
        // Fetches the member's card through the detail task first, because the screen reads it
        // from the "data" extra.
        return SignedIn.start(BCardShareActivity.class, new Intent().putExtra("data", SignedIn.card("S100001", "BC100001"))).get();
    }

    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only fragments already attached by setup are found; for any other class this returns
        // null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }
}
