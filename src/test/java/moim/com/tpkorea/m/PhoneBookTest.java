/*
 * Tests the card tab pages of MyFavoriteCallDialogActivity, the copy of the phone's contacts into
 * the app database, and the server sync of the book. Contacts go into the stub providers first;
 * the activity is then built with "server_busy" so the card tab lists the phone book, and the
 * services that fill the pages are run one at a time through Device.run. Results arrive
 * asynchronously, so lists are polled with Wait, or with rows, which waits until given names
 * appear. The sync test starts PhoneNetworkService directly with a ResultReceiver and reads the
 * result code it reports.
 */
package moim.com.tpkorea.m;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.fragment.FavoriteFriendFragment;
import moim.com.tpkorea.m.phone.fragment.NewMyFriendPhoneBookFragment;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.service.GetFavoriteListService;
import moim.com.tpkorea.m.service.GetFriendListService;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.service.PhoneNetworkService;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone book and favourites pages of the card tab, and the phone book's copy and server sync. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PhoneBookTest {
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MyFavoriteCallDialogActivity> screen;
    private MyFavoriteCallDialogActivity main;
    /**
     * Contact id of the starred Korean contact, used to read his star again after he is unstarred.
     */
    private long hong;

    @Before
    public void setUp() {
        Device.signIn();
    }

    @After
    public void tearDown() {
        // screen is null when a test never opened the card tab, as in the sync test.
        if (screen != null) screen.pause().stop().destroy();
    }

    private void addContacts() {
        // Bob and 홍길동 are starred and Alice is not; numbers are given with dashes, which the app's
        // copy drops.
        Providers.addContact("Bob", "02-555-1234", true);
        Providers.addContact("Alice", "010-2222-3333", false);
        hong = Providers.addContact("홍길동", "010-1234-5678", true);
    }

    /** The main screen as it opens while the card server is busy: the card tab lists the phone book. */
    private void openTheCardTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteCallDialogActivity.class).putExtra("server_busy", true);
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the test looks them up.
        screen = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class, intent).setup();
        main = screen.get();
    }

    private View page(Class<? extends android.support.v4.app.Fragment> cls) {
        return Device.fragment(main, cls).getView();
    }

    /**
     * Waits until every given name is listed, then returns all row texts in list order; extra rows
     * are allowed.
     */
    private List<String> rows(final View page, final String... names) throws Exception {
        Wait.until(java.util.Arrays.toString(names), new Wait.Condition() {
            public boolean holds() {
                return Device.texts(Device.list(page)).containsAll(java.util.Arrays.asList(names));
            }
        });
        return Device.texts(Device.list(page));
    }

    @Test
    public void contactsAreCopiedListedSearchedCalledAndTexted() throws Exception {
        addContacts();
        openTheCardTab();
        // This service copies the contacts into the app database, so the test waits until that
        // table has all three rows.
        Device.run(MainCallCheckService.class);
        Wait.until("my_friend_book", new Wait.Condition() {
            public boolean holds() {
                return new DatabaseHelper(main).getAllFriendBookList().size() == 3;
            }
        });
        FriendBookList alice = null;
        for (FriendBookList row : new DatabaseHelper(main).getAllFriendBookList()) if (row.getName().equals("Alice")) alice = row;
        // The copy stores the number without dashes: 010-2222-3333 becomes 01022223333.
        assertEquals("01022223333", alice.getNumber());

        final View book = page(NewMyFriendPhoneBookFragment.class);
        // The page must have its adapter from the saved book before the friend list service is run
        // and its rows are awaited.
        Wait.until("the saved book", new Wait.Condition() {
            public boolean holds() {
                return Device.list(book).getAdapter() != null;
            }
        });
        Device.run(GetFriendListService.class);
        rows(book, "홍길동", "Alice", "Bob");

        ((EditText) main.findViewById(R.id.search_bcard)).setText("Ali");
        Wait.until("the search", new Wait.Condition() {
            public boolean holds() {
                return !Device.texts(Device.list(book)).contains("Bob");
            }
        });
        List<String> found = Device.texts(Device.list(book));
        assertTrue(found.contains("Alice"));
        assertFalse(found.contains("홍길동"));

        // After filtering, the first row is Alice; the row itself is clicked before its call
        // button.
        View row = Device.list(book).getChildAt(0);
        row.findViewById(R.id.mainView).performClick();
        row.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent's data holds the digits after the URI scheme, with no dashes.
        assertEquals("01022223333", call.getData().getSchemeSpecificPart());
        row.findViewById(R.id.btn_sms).performClick();
        // The SMS intent carries the number in its "address" extra.
        assertEquals("01022223333", shadowOf(main).getNextStartedActivity().getStringExtra("address"));
    }

    @Test
    public void starredContactsAreFavouritesUntilUnstarred() throws Exception {
        addContacts();
        openTheCardTab();
        final View favourites = page(FavoriteFriendFragment.class);
        Device.run(GetFavoriteListService.class);
        List<String> shown = rows(favourites, "홍길동", "Bob");
        assertFalse(shown.contains("Alice"));
        // Hangul names sort before Latin ones, whatever order they were saved in
        assertTrue(shown.indexOf("홍길동") < shown.indexOf("Bob"));

        // Edit mode is on once the page shows the R.string.complete label.
        favourites.findViewById(R.id.text_edit).performClick();
        assertTrue(Device.texts(favourites).contains(main.getString(R.string.complete)));
        // In edit mode, tapping the first cell, 홍길동 since Hangul sorts first, clears his star in
        // the contacts provider.
        Device.list(favourites).getChildAt(0).performClick();
        Cursor c = main.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.STARRED},
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(hong)}, null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        // The list is read at once without waiting, so the unstarred row must already be gone.
        List<String> left = Device.texts(Device.list(favourites));
        assertFalse(left.contains("홍길동"));
        assertTrue(left.contains("Bob"));
    }

    @Test
    public void noStarredContactShowsTheEmptyGrid() throws Exception {
        Providers.addContact("Alice", "010-2222-3333", false);
        openTheCardTab();
        final View favourites = page(FavoriteFriendFragment.class);
        Device.run(GetFavoriteListService.class);
        Wait.until("the empty grid", new Wait.Condition() {
            public boolean holds() {
                return Device.texts(favourites).contains("no favourites");
            }
        });
    }

    @Test
    public void onlyTheMembersOwnCardSyncsTheBook() throws Exception {
        // No card code and someone else's card code BC100002 both give 102; only the member's own
        // BC100001 gives 101.
        SharedData prefs = new SharedData(RuntimeEnvironment.getApplication());
        assertEquals(102, sync());
        prefs.setBcardCode("BC100002");
        assertEquals(102, sync());
        prefs.setBcardCode("BC100001");
        assertEquals(101, sync());
    }

    /** Runs the sync as MainCallCheckService hands it on, and returns the code it reports. */
    private int sync() throws Exception {
        // An array so the anonymous receiver can write the code; 0 means no answer yet, so a
        // result code of 0 would never end the wait.
        final int[] code = new int[1];
        ResultReceiver receiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
            }
        };
        Intent intent = new Intent(Intent.ACTION_SYNC, null, RuntimeEnvironment.getApplication(), PhoneNetworkService.class).putExtra("receiver", receiver);
        // Flags 0 and start id 1; the service is built and started directly rather than through
        // the main call check service.
        Robolectric.buildService(PhoneNetworkService.class, intent).create().startCommand(0, 1);
        Wait.until("the sync", new Wait.Condition() {
            public boolean holds() {
                return code[0] != 0;
            }
        });
        return code[0];
    }
}
