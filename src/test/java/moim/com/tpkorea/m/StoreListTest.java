/*
 * Robolectric tests check that store data lands in the store_list_book table once
 * MyFavoriteCallDialogActivity is set up and StoreNetworkService is run. setUp signs the device in
 * and registers a local receiver that counts "store_data_from_service" broadcasts. Each test's
 * wait condition reads that count, so the database is queried only after at least one broadcast
 * has arrived.
 */
package moim.com.tpkorea.m;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.service.StoreNetworkService;
import stubserver.PhoneArea;

import static org.junit.Assert.assertEquals;

/** The store list: the main screen asks for it while store_list_book is empty. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * Number of "store_data_from_service" broadcasts received. The receiver writes it and the wait
     * conditions read it.
     */
    private final int[] refreshes = new int[1];

    @Before
    public void setUp() {
        Device.signIn();
        // Registered before any activity or service runs, so a broadcast sent while they start is
        // still counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("store_data_from_service"));
    }

    @Test
    public void theServersStoresFillTheStoreBook() throws Exception {
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup();
        Device.run(StoreNetworkService.class);
        Wait.until("the stores", new Wait.Condition() {
            public boolean holds() {
                return refreshes[0] > 0;
            }
        });
        // ORDER BY seq fixes the row order, so the first row is Hanbit Pizza and the second is the
        // one checked for C1002.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT name, kct_number, spec_company_code FROM store_list_book ORDER BY seq", null);
        c.moveToFirst();
        assertEquals("Hanbit Pizza", c.getString(0));
        assertEquals("0507-1234-0001", c.getString(1));
        c.moveToNext();
        assertEquals("C1002", c.getString(2));
        // Exactly two rows, so the service added no extra rows.
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void aServerWithoutStoresLeavesTheBookEmpty() throws Exception {
        // The wait below still needs a broadcast, so a refresh that finds no stores must broadcast
        // too, or the wait condition never holds.
        PhoneArea.clearStores();
        Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup();
        Device.run(StoreNetworkService.class);
        Wait.until("the refresh", new Wait.Condition() {
            public boolean holds() {
                return refreshes[0] > 0;
            }
        });
        // queryNumEntries counts every row in the table, so any leftover store fails this check.
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "store_list_book"));
    }
}
