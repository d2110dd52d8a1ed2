/*
 * Builds DatabaseHelper on Robolectric's application context and checks it directly, without any
 * screen. One test reads sqlite_master to check the schema. The others write banners, safe-deny
 * rows and a friend-book row through the helper's methods and read them back with its queries.
 */
package moim.com.tpkorea.m;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import moim.com.tpkorea.m.etc.model.Banner;
import moim.com.tpkorea.m.phone.model.FriendBookList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's database: a fresh install gets its tables, and the queries read back the writes. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallCreatesTheTables() {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, and the type filter keeps only tables, leaving
        // out indexes and views.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        // Only these eleven tables must be present; any extra table does not fail the test.
        for (String t : new String[]{"Banner", "MenuCategory", "store_list_book", "my_friend_book", "phone_log",
                "phone_sd_log", "last_log_record", "safe_deny_number", "store_tbl", "share_tbl", "bcard_tbl"}) {
            assertTrue(t + " missing", tables.contains(t));
        }
    }

    @Test
    public void bannersAreStoredReadAndCleared() {
        DatabaseHelper db = new DatabaseHelper(context);
        // The check must report no banners before anything is added.
        assertFalse(db.isBannerExist());
        db.addBanner(banner("1", "https://img.example/a.png", "https://link.example/a", "0"));
        db.addBanner(banner("1", "https://img.example/b.png", "https://link.example/b", "1"));
        // The third banner belongs to category 2 and has an empty link. getBanner("1") returning 2
        // rows shows the query filters by category.
        db.addBanner(banner("2", "https://img.example/c.png", "", "0"));

        List<Banner> first = db.getBanner("1");
        assertEquals(2, first.size());
        // Rows are expected in insertion order: a.png first, then the row whose link ends in /b.
        assertEquals("https://img.example/a.png", first.get(0).getBannerFile());
        assertEquals("https://link.example/b", first.get(1).getClickLinkUrl());
        assertEquals("1", first.get(1).getMoveInsideApp());

        // delAllBanner must leave isBannerExist false again.
        db.delAllBanner();
        assertFalse(db.isBannerExist());
    }

    @Test
    public void safeDenyUpsertsByNumber() {
        DatabaseHelper db = new DatabaseHelper(context);
        assertNull(db.searchSafeDeny("01012345678"));
        // The first update finds no row for the number and inserts one. The second changes the
        // status of that same row.
        db.updateSafeDenyData("01012345678", "차단");
        assertEquals("차단", db.searchSafeDeny("01012345678").getStatus());
        db.updateSafeDenyData("01012345678", "안심");
        assertEquals("안심", db.searchSafeDeny("01012345678").getStatus());
        // Counting rows in SQL confirms the second update did not add a duplicate: exactly 1 row.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT count(*) FROM safe_deny_number", null);
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
    }

    @Test
    public void friendBookRowIsFoundByNumber() {
        DatabaseHelper db = new DatabaseHelper(context);
        FriendBookList f = new FriendBookList();
        f.setKey("7");
        f.setName("홍길동");
        f.setNumber("01099998888");
        f.setFavorite("1");
        // Key, name, number and favourite flag are set; the lookup below checks that the name and
        // favourite flag come back.
        db.insertFriendBookSingleData(f);

        FriendBookList found = db.searchPhoneNum("01099998888");
        assertEquals("홍길동", found.getName());
        assertEquals("1", found.getFavorite());
        // A number with no row gives null rather than an empty object.
        assertNull(db.searchPhoneNum("01000000000"));
    }

    /**
     * Fills only the four fields the banner tests read back.
     */
    private static Banner banner(String category, String file, String link, String click) {
        Banner b = new Banner();
        b.setCategory(category);
        b.setBannerFile(file);
        b.setClickLinkUrl(link);
        b.setMoveInsideApp(click);
        return b;
    }
}
