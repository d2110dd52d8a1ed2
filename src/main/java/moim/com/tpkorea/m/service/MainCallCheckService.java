package moim.com.tpkorea.m.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.ResultReceiver;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.model.FriendBookList;

/**
 * Copies the phone's contacts into the my_friend_book table, then hands the sync with the card
 * server to PhoneNetworkService. Listeners hear "phonebook_sync" (isDone) at the start and the
 * end, and "for_progress" (total_count, count, done) while it runs when the "progress" extra is
 * true. The optional "receiver" extra is passed on to PhoneNetworkService, which reports 101 or
 * 102 through it.
 */
public class MainCallCheckService extends IntentService {

    /**
     * A progress broadcast is sent after every STEP contacts.
     */
    private final int STEP = 10;

    public MainCallCheckService() {
        super("MainCallCheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean progress = false;
        ResultReceiver receiver = null;
        if (intent != null) {
            progress = intent.getBooleanExtra("progress", false);
            receiver = intent.getParcelableExtra("receiver");
        }

        sendSync(false);

        DatabaseHelper db = new DatabaseHelper(this);
        // Rows the table already holds, by number. What is left in this map at the end is no
        // longer in the phone book and is deleted, when the phone book was read whole.
        HashMap<String, String> oldRows = new HashMap<>();
        List<FriendBookList> saved = db.getAllFriendBookList();
        for (FriendBookList row : saved) {
            if (!TextUtils.isEmpty(row.getNumber())) {
                oldRows.put(row.getNumber(), row.getKey());
            }
        }
        // On the first fill nothing is marked new.
        boolean firstFill = saved.isEmpty();

        ArrayList<FriendBookList> contacts = readContacts();
        if (contacts == null) {
            contacts = new ArrayList<>();
            oldRows.clear();
        }
        int count = 0;
        for (FriendBookList data : contacts) {
            String key = oldRows.remove(data.getNumber());
            data.setKey(key == null ? "" : key);
            data.setFavorite("0");
            data.setiSNew(key == null && !firstFill ? "1" : "0");
            db.insertFriendBookSingleData(data);

            count++;
            if (progress && count % STEP == 0) {
                sendProgress(contacts.size(), count, false);
            }
        }

        for (String number : oldRows.keySet()) {
            FriendBookList gone = new FriendBookList();
            gone.setKey(oldRows.get(number));
            gone.setNumber(number);
            db.DeleteFriendListFromDB(gone);
        }

        new SharedData(this).setSyncDate(new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date()));

        if (progress) {
            sendProgress(contacts.size(), count, true);
        }
        sendSync(true);

        Intent sync = new Intent(Intent.ACTION_SYNC, null, this, PhoneNetworkService.class);
        sync.putExtra("receiver", receiver);
        startService(sync);
    }

    /**
     * Every contact with a phone number, with up to three of its numbers without dashes, or null
     * when the contacts could not be read whole.
     */
    private ArrayList<FriendBookList> readContacts() {
        ArrayList<FriendBookList> list = new ArrayList<>();
        Cursor contactCursor = null;
        try {
            contactCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                    "has_phone_number=1", null, null);
            if (contactCursor == null) {
                return list;
            }
            while (contactCursor.moveToNext()) {
                String id = contactCursor.getString(0);
                ArrayList<String> numbers = new ArrayList<>();
                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext() && numbers.size() < 3) {
                        String number = phoneCursor.getString(0);
                        if (!TextUtils.isEmpty(number)) {
                            number = number.replace("-", "");
                            if (!numbers.contains(number)) {
                                numbers.add(number);
                            }
                        }
                    }
                    phoneCursor.close();
                }
                if (numbers.isEmpty()) {
                    continue;
                }

                FriendBookList data = new FriendBookList();
                data.setName(contactCursor.getString(1));
                data.setNumber(numbers.get(0));
                data.setSubNumber(numbers.size() > 1 ? numbers.get(1) : "");
                data.setSubNumber1(numbers.size() > 2 ? numbers.get(2) : "");
                list.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (contactCursor != null) {
                contactCursor.close();
            }
        }
        return list;
    }

    private void sendSync(boolean done) {
        Intent intent = new Intent("phonebook_sync");
        intent.putExtra("isDone", done);
        intent.putExtra("refresh", done);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendProgress(int total, int count, boolean done) {
        Intent intent = new Intent("for_progress");
        intent.putExtra("total_count", total);
        intent.putExtra("count", count);
        intent.putExtra("done", done);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
