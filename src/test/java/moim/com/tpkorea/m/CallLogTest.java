/*
 * Robolectric tests for the app's first import of the phone's calls, SMS and MMS into its
 * phone_log table, and for the call log list built from it. Each test signs in, fills the
 * registered providers, opens MyFavoriteCallDialogActivity and runs InitMakeCallLogService, then
 * waits until SharedData's call-log setting shows the import done. The checks read the database
 * directly, count table rows, and find list rows by their visible texts in order to click,
 * long-press and confirm the delete dialogs.
 */
package moim.com.tpkorea.m;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.fragment.NewMyCallListFromDBFragment;
import moim.com.tpkorea.m.service.InitMakeCallLogService;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first import of calls, SMS and MMS, and the merged call log with its AI tags and deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CallLogTest {
    /**
     * One clock reading per test instance, so all provider times are offsets from the same moment.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Only importTheLog sets this, and tearDown takes the activity through pause, stop and destroy
     * when it is set.
     */
    private ActivityController<MyFavoriteCallDialogActivity> screen;
    private MyFavoriteCallDialogActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        Device.signIn();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** A phone with a contact, four calls, an SMS and an MMS. */
    private void fillThePhone() {
        // Alice's number is stored formatted while her call below uses the bare digits
        // 01022223333, yet the list is expected to show her name for that call.
        Providers.addContact("Alice", "010-2222-3333", false);
        // Calls are one to four minutes old and the SMS 30 s old, all in milliseconds; the MMS
        // date is in seconds, the unit the MMS provider stores.
        Providers.addCall("01022223333", CallLog.Calls.INCOMING_TYPE, now - 60000, 30);
        Providers.addCall("07045671234", CallLog.Calls.MISSED_TYPE, now - 120000, 0);
        Providers.addCall("050712340001", CallLog.Calls.OUTGOING_TYPE, now - 180000, 40);
        Providers.addCall("01077776666", CallLog.Calls.MISSED_TYPE, now - 240000, 0);
        Providers.addSms("0215881234", "택배 도착", now - 30000);
        Providers.addMms("01099998888", "사진 보냄", (now - 10000) / 1000);
    }

    /** Opens the main screen and lets Android run the first import it asks for. */
    private void importTheLog() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the import runs.
        screen = Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup();
        main = screen.get();
        db = new DatabaseHelper(main);
        Device.run(InitMakeCallLogService.class);
        // The import counts as done once SharedData reports the call-log setting as true.
        Wait.until("the first import", new Wait.Condition() {
            public boolean holds() {
                return new SharedData(main).getCallLogSetting();
            }
        });
    }

    /** An MMS whose text part is kept in a file, as the phone stores longer texts. */
    private static void addMmsFile(String from, String text, long dateSeconds) throws Exception {
        // The text goes into a file and the message is added with empty text, so the import can
        // find the text only through the part's _data path.
        File body = File.createTempFile("part", ".txt");
        Files.write(body.toPath(), text.getBytes("UTF-8"));
        Providers.addMms(from, "", dateSeconds);
        ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        // The highest _id is the message just added, whose part row then gets the file path.
        Cursor newest = resolver.query(Uri.parse("content://mms"), new String[]{"_id"}, null, null, "_id DESC");
        newest.moveToFirst();
        ContentValues file = new ContentValues();
        file.put("_data", body.getPath());
        resolver.update(Uri.parse("content://mms/" + newest.getLong(0) + "/part"), file, null, null);
        newest.close();
    }

    private List<String> callLogTexts() {
        return Device.texts(Device.fragment(main, NewMyCallListFromDBFragment.class).getView());
    }

    private void waitForRows(final String... names) throws Exception {
        Wait.until("the call log rows", new Wait.Condition() {
            public boolean holds() {
                return callLogTexts().containsAll(java.util.Arrays.asList(names));
            }
        });
    }

    private long logRows() {
        // Counts every row of phone_log, whatever its type.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "phone_log");
    }

    @Test
    public void firstImportCopiesCallsSmsAndMmsIntoTheLog() throws Exception {
        fillThePhone();
        // Adds a seventh entry, five minutes old, to the six from fillThePhone.
        addMmsFile("01055554444", "첫 줄\n\n둘째 줄", (now - 300000) / 1000);
        final boolean[] told = new boolean[1];
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the refresh flag of the call_log_data broadcast that the import sends.
                told[0] = intent.getBooleanExtra("refresh", false);
            }
        }, new IntentFilter("call_log_data"));
        importTheLog();
        assertTrue(told[0]);
        // Four calls, one SMS and two MMS make 7 rows.
        assertEquals(7, logRows());
        // Message rows have type 4 and keep their text in the duration column, which is how the
        // SMS text is matched here.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "phone_log", "type = '4' AND duration = ?", new String[]{"택배 도착"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "phone_log", "type = '4' AND duration = ?", new String[]{"사진 보냄"}));
        // an MMS keeps its empty line and line breaks
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "phone_log", "type = '4' AND duration = ?", new String[]{"첫 줄\n\n둘째 줄"}));
        // the newest call, SMS and MMS are the markers; the call log screen's own rebuild rewrites
        // them (delete, then insert) on a thread of its own, so a read may fall between the two
        Wait.until("the newest call, SMS and MMS", new Wait.Condition() {
            // The markers are the newest of each kind: 01022223333 at 60 s is the latest call,
            // 0215881234 is the only SMS, and 01099998888 at 10 s is newer than the file MMS at
            // 300 s.
            public boolean holds() {
                return "01022223333".equals(db.getLastLog("0").getNumber())
                        && "0215881234".equals(db.getLastLog("1").getNumber())
                        && "01099998888".equals(db.getLastLog("4").getNumber());
            }
        });
    }

    @Test
    public void firstImportOfAnEmptyPhoneStillFinishes() throws Exception {
        importTheLog();
        // An import with nothing to copy still finishes, with no rows, and the list then shows its
        // empty text.
        assertEquals(0, logRows());
        Wait.until("the empty call log", new Wait.Condition() {
            public boolean holds() {
                return callLogTexts().contains("no calls or messages");
            }
        });
    }

    @Test
    public void callLogShowsContactsAndTheServersTags() throws Exception {
        fillThePhone();
        // The number is marked with 차단 before the import; its row, shown formatted as
        // 010-7777-6666, must then carry the block icons.
        new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).updateSafeDenyData("01077776666", "차단");
        importTheLog();
        // a contact by name, the server's spam word, its safe word, a store, and an unknown sender
        waitForRows("Alice", "대출 광고", "택배 기사", "택배 도착", "Hanbit Pizza", "010-9999-8888", "알 수 없는 번호", "사진 보냄");
        // the number this user blocked shows the block icon
        View denied = row("010-7777-6666");
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.img_ai_my_spam2, shadowOf(((ImageView) denied.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_phone_log_deny, shadowOf(((ImageView) denied.findViewById(R.id.imageView_type)).getDrawable()).getCreatedFromResId());
        // each look-up pass ends its worker thread
        Wait.until("the look-up threads to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
                java.util.Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(NewMyCallListFromDBFragment.class.getName()))));
    }

    @Test
    public void oneSelectedAndAllRowsAreDeleted() throws Exception {
        fillThePhone();
        importTheLog();
        // Rows must be on the list before they can be found and clicked.
        waitForRows("Alice", "대출 광고", "Hanbit Pizza");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);

        // one: long press, confirm
        row("Alice").findViewById(R.id.mainView).performLongClick();
        // Deleting Alice's one call leaves 5 of the 6 rows.
        clickPositive();
        assertFalse(callLogTexts().contains("Alice"));
        assertEquals(5, logRows());

        // selected: option, delete mode, tick two rows, delete, confirm
        main.findViewById(R.id.option).performClick();
        main.findViewById(R.id.btn_option).performClick();
        // After the option and delete-mode buttons, clicks on these two rows mark them for the
        // delete below, which takes the count from 5 to 3 while unmarked rows stay.
        row("대출 광고").findViewById(R.id.mainView).performClick();
        row("Hanbit Pizza").findViewById(R.id.mainView).performClick();
        main.findViewById(R.id.btn_call_delete).performClick();
        clickPositive();
        List<String> left = callLogTexts();
        assertFalse(left.contains("대출 광고") || left.contains("Hanbit Pizza"));
        assertTrue(left.contains("택배 기사"));
        assertEquals(3, logRows());

        // all: option, delete all, confirm twice
        main.findViewById(R.id.option).performClick();
        main.findViewById(R.id.btn_all_delete).performClick();
        // Delete all asks twice, so both dialogs are confirmed before the last 3 rows are gone.
        clickPositive();
        clickPositive();
        assertEquals(0, logRows());
        assertFalse(callLogTexts().contains("택배 기사"));
    }

    @Test
    public void deletingWithNothingTickedDeletesNothing() throws Exception {
        fillThePhone();
        importTheLog();
        waitForRows("Alice");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        main.findViewById(R.id.option).performClick();
        main.findViewById(R.id.btn_option).performClick();
        // With no row marked, confirming the delete keeps all 6 rows.
        main.findViewById(R.id.btn_call_delete).performClick();
        clickPositive();
        assertEquals(6, logRows());
        assertTrue(callLogTexts().contains("Alice"));
    }

    /** The call log row that shows this text. */
    private View row(String text) {
        // Only the RecyclerView's current children are searched, so a row must be laid out on
        // screen to be found.
        RecyclerView list = Device.list(Device.fragment(main, NewMyCallListFromDBFragment.class).getView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Device.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The error lists every text on the list at that moment, to show what was there instead.
        throw new AssertionError("no row shows " + text + " in " + callLogTexts());
    }

    private static void clickPositive() {
        Device.clickPositive();
    }
}
