/*
 * Reads the device's starred contacts that have a phone number on a background thread, broadcasts
 * them locally as "native_favorite", then stops itself. onStartCommand starts a worker thread that
 * runs getFavoritePhoneBookList. That method queries the contacts provider, runs one more phone
 * query per contact, fills favoriteList and calls setTotalList. setTotalList copies the list into
 * totalList and posts THREAD_IS_DONE. The Handler, created with the service, receives that message
 * on the thread that created the service, sends the broadcast with totalList as "total_data", and
 * calls stopSelf.
 */
package moim.com.tpkorea.m.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;

import moim.com.tpkorea.m.phone.model.FriendBookList;

public class GetFavoriteListService extends Service {

    private ArrayList<FriendBookList> totalList = new ArrayList<>();
    private ArrayList<FriendBookList> favoriteList = new ArrayList<>();
    private ArrayList<FriendBookList> mModels = new ArrayList<>();
    private ArrayList<FriendBookList> isAll = new ArrayList<>();
    /**
     * Sort order for the contact query: names whose first character lies in the first escape range
     * come first, names starting with A–Z or a–z second, everything else third. Within each group
     * names are sorted by display_name with the localized collation.
     */
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN '\u3131' AND '\ud7a3' THEN 1  WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2 WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z' THEN 2 ELSE 3 END), display_name COLLATE LOCALIZED ASC";

    /**
     * The worker posts this message code when totalList is ready; the handler reacts to no other
     * code.
     */
    private final int THREAD_IS_DONE = 10000;

    /**
     * A no-arg Handler is bound to the looper of the thread creating the service, not to the
     * worker thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage (Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case THREAD_IS_DONE :

                    // The receiver must match this action and the "total_data" key; the ArrayList
                    // goes in through the Serializable putExtra overload.
                    Intent intent = new Intent("native_favorite");
                    intent.putExtra("total_data", totalList);
                    LocalBroadcastManager.getInstance(GetFavoriteListService.this).sendBroadcast(intent);

                    // The service stops once this run's broadcast has been sent.
                    stopSelf();

                    break;
            }

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // The whole load runs synchronously after prepare, and the looper is quit
                    // before loop is entered, so loop returns at once and the thread ends.
                    Looper.prepare();

                    getFavoritePhoneBookList();

                    Looper.myLooper().quit();
                    Looper.loop();
                }
            });
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
            // If the thread cannot be created or started, the service stops without broadcasting.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private void getFavoritePhoneBookList() {
        // The list is emptied before each load so that entries from an earlier run are not kept.
        if (favoriteList != null && favoriteList.size() > 0) {
            favoriteList.clear();
            favoriteList = new ArrayList<FriendBookList>();
        }
        // 전화번호부 연락처 정보를 통해 확득할 항목을 기입
        String[] arrProjection = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
        };

        // 전화번호부 연락처 정보를 통해 확득할 항목을 기입
        String[] arrphoneProjection = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        // Selects only contacts that are both flagged as having a phone number and starred, using
        // the custom sort above.
        Cursor clsCursor = getContentResolver().query(

                ContactsContract.Contacts.CONTENT_URI,
                arrProjection,
                "has_phone_number=1 AND starred=1",
                null,
                orderBY);

        int i = 0;

        // A null or empty cursor skips the loop and leaves favoriteList empty; setTotalList still
        // runs, so an empty list is broadcast.
        if (clsCursor != null && clsCursor.getCount() > 0) {

            if (clsCursor.moveToFirst()) {

                do {

                    // 아이디 확득
                    String strContactId = clsCursor.getString(0);

                    // 이름 획득
                    String name = clsCursor.getString(1);

                    // 전화번호를 획득하기 위해 쿼리 실행
                    Cursor clsPhoneCursor = getContentResolver().query(

                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrphoneProjection,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId,
                            null,
                            null
                    );


                    String number = "";

                    // 전화번호가 있을 경우 조회
                    if (clsPhoneCursor.moveToFirst()) {
                        // Only the first phone row of the contact is used.
                        number = clsPhoneCursor.getString(0);
                        // Only hyphens are removed: "010-1234-5678" becomes "01012345678", while
                        // spaces and other separators stay.
                        if (!TextUtils.isEmpty(number)) {
                            number = number.replace("-", "");
                        }
                    }

                    // A null number from the cursor becomes "", so the check below drops the
                    // contact.
                    if (TextUtils.isEmpty(number)) {
                        number = "";
                    }

                    clsPhoneCursor.close();

                    // Contacts without a usable number are skipped and do not advance i.
                    if (!TextUtils.isEmpty(number)) {
                        FriendBookList data = new FriendBookList();
                        data.setName(name);
                        data.setNumber(number);
                        data.setKey(strContactId);

                        // Only the first contact added is marked "1"; e.g. if the first starred
                        // contact has no number, the second one gets the mark.
                        if (i == 0) {
                            data.setFavorite("1");
                        }

                        favoriteList.add(data);
                        i++;
                    }

                } while (clsCursor.moveToNext());

            }

            clsCursor.close();
        }

        setTotalList();
    }


    /**
     * Rebuilds totalList from favoriteList on the worker thread, then posts THREAD_IS_DONE to the
     * handler, which does the broadcast.
     */
    private void setTotalList() {
        if (totalList == null) {
            totalList = new ArrayList<FriendBookList>();
        }
        totalList.clear();

        if (favoriteList != null && favoriteList.size() > 0) {
            totalList.addAll(favoriteList);
        }

        handler.sendEmptyMessage(THREAD_IS_DONE);
    }
}
