/*
 * Checks the card tab of the main activity: the names its list shows in order, the local
 * DatabaseHelper table that the server's list fills, the search filter, the live toggle on the own
 * card's row, and the stored cards shown when the server gives no list or there is no network.
 * names finds the list through cardTab and then cardList, walking the activity's fragments and
 * then the tab's child fragments. It returns an empty list until both exist, so Wait.until can
 * poll it from the activity's first frame.
 */
package moim.com.tpkorea.m.bcard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Wait;
import moim.com.tpkorea.m.bcard.fragment.BCardItemListFragment;
import moim.com.tpkorea.m.bcard.fragment.BCardMainFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The card list: the first page of the main screen's card tab. */
@RunWith(RobolectricTestRunner.class)
public class CardListTest {
    private SharedData me;

    @Before
    public void signIn() {
        me = SignedIn.kimMinsu();
    }

    @Test
    public void serversCardsFillTheTableShowAndFilter() throws Exception {
        final FragmentActivity main = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent()).get();
        Wait.until("the server's cards", () -> names(main).size() == 4);
        assertEquals("[Kim Minsu, Hong Gildong, Lee Jiyoon, Park Junho]", names(main).toString());
        // The four cards the server sent are also written to the local table.
        assertEquals(4, new DatabaseHelper(main).getBCardList().size());

        View tab = cardTab(main).getView();
        // The card button brings up the search field used below.
        tab.findViewById(R.id.btn_card).performClick();
        SignedIn.settle(tab);
        ((EditText) tab.findViewById(R.id.search_bcard)).setText("park");
        // "park" matches "Park Junho", so the filter ignores case.
        Wait.until("the filter", () -> names(main).size() == 1);
        assertEquals("[Park Junho]", names(main).toString());
    }

    @Test
    public void liveToggleReachesTheServer() throws Exception {
        final FragmentActivity main = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent()).get();
        Wait.until("the server's cards", () -> names(main).size() == 4);
        CustomRecyclerView cards = cardList(main).getView().findViewById(R.id.recyclerview);
        // The row of the own card, as the list binds it.
        RecyclerView.Adapter adapter = cards.getAdapter();
        // A row is created and bound by hand at position 0, the own card, with view type 0, so the
        // test holds that row whatever the list itself has laid out.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(cards, 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.live).performClick();
        SignedIn.ok(main.getString(R.string.word_bcard_live_off));
        // The server's live value for the card turns to "0", and the member's local flag follows
        // it.
        Wait.until("live off on the server", () -> "0".equals(SignedIn.card("S100001", "BC100001").getBLive()));
        assertFalse(me.getBcardLive());
    }

    @Test
    public void offlineTheStoredCardsShow() throws Exception {
        BCardDetail stored = SignedIn.card("S100002", "BC100002");
        stored.setBNew("0");
        // The stored card is written to the local table before the activity starts, so it is there
        // for the list to read.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).setBCardData(stored);
        // a card code the server does not hold for this member: it answers no list, the stored cards show
        me.setBcardCode("BC100002");
        final FragmentActivity refused = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent()).get();
        final View tab = cardTab(refused).getView();
        // Both conditions must hold, or the names could be read before the stored cards are bound.
        Wait.until("the card pager", () -> tab.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && tab.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE);
        assertEquals("[Lee Jiyoon]", names(refused).toString());

        me.setBcardCode("BC100001");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next start run without a connection, so only the local
        // table can fill the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        final FragmentActivity main = SignedIn.start(MyFavoriteCallDialogActivity.class, new Intent()).get();
        Wait.until("the stored card", () -> names(main).size() == 1);
        assertEquals("[Lee Jiyoon]", names(main).toString());
    }

    private static Fragment cardList(FragmentActivity main) {
        for (Fragment list : cardTab(main).getChildFragmentManager().getFragments()) {
            if (list instanceof BCardItemListFragment) {
                return list;
            }
        }
        return null;
    }

    private static Fragment cardTab(FragmentActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof BCardMainFragment) {
                return page;
            }
        }
        return null;
    }

    /** The names the card list shows, in its order. */
    private static List<String> names(FragmentActivity main) {
        // cardTab is checked first because cardList uses its result without a null check.
        Fragment list = cardTab(main) == null ? null : cardList(main);
        return list == null || list.getView() == null ? new ArrayList<String>()
                : SignedIn.names((CustomRecyclerView) list.getView().findViewById(R.id.recyclerview));
    }
}
