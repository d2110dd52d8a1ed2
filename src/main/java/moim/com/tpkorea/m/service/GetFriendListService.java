/*
 * Loads the device's contacts that have a phone number on a background thread, broadcasts them
 * locally as "native_friend", then stops itself. onStartCommand starts a worker thread that runs
 * getPhoneBookList. That method queries the contacts provider sorted by orderBY, runs one phone
 * query per contact, fills phoneList and calls setTotalList. setTotalList joins favoriteList,
 * frequentlyList and phoneList into totalList and posts THREAD_IS_DONE. The handler, bound to the
 * thread that created the service, broadcasts totalList and phoneList and calls stopSelf.
 * getFrequentlyPhoneBookList and getFavoritePhoneBookList fill their own lists with the same
 * per-contact steps, using the marks "2" and "1".
 */
package moim.com.tpkorea.m.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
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

public class GetFriendListService extends Service {

    /**
     * The merged result sent as "total_data"; every setTotalList call rebuilds it.
     */
    private ArrayList<FriendBookList> totalList = new ArrayList<>();
    /**
     * Filled by getPhoneBookList; it is also broadcast on its own as "phone_data".
     */
    private ArrayList<FriendBookList> phoneList = new ArrayList<>();
    /**
     * Filled only by getFrequentlyPhoneBookList; setTotalList places it between the favorites and
     * the phone list.
     */
    private ArrayList<FriendBookList> frequentlyList = new ArrayList<>();
    private ArrayList<FriendBookList> favoriteList = new ArrayList<>();
    private ArrayList<FriendBookList> mModels = new ArrayList<>();
    private ArrayList<FriendBookList> isAll = new ArrayList<>();

    /**
     * Names whose first character lies in the first escape range sort first, names starting with
     * A–Z or a–z second, and the rest third. Each group is then sorted by display_name with the
     * localized collation.
     */
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN '\u3131' AND '\ud7a3' THEN 1  WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2 WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z' THEN 2 ELSE 3 END), display_name COLLATE LOCALIZED ASC";

    private final int THREAD_IS_DONE = 10000;

    /**
     * A no-arg Handler is bound to the creating thread's looper, so the broadcast and stopSelf run
     * there and not on the worker.
     */
    private Handler handler = new Handler() {

        public void handleMessage (Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case THREAD_IS_DONE :

                    // Receivers get the merged list under "total_data" and the plain phone list
                    // under "phone_data"; both ArrayLists go in through the Serializable overload.
                    Intent intent = new Intent("native_friend");
                    intent.putExtra("total_data", totalList);
                    intent.putExtra("phone_data", phoneList);
                    LocalBroadcastManager.getInstance(GetFriendListService.this).sendBroadcast(intent);

                    // The service stops after this run's broadcast.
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

                    // The load runs synchronously between prepare and quit, so loop returns
                    // immediately and the worker ends after posting its message.
                    Looper.prepare();

                    getPhoneBookList();

                    Looper.myLooper().quit();
                    Looper.loop();
                }
            });
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
            // If the thread cannot be created, the service stops with no broadcast.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void getPhoneBookList() {
        // phoneList is emptied before loading so that a repeated run does not append to old
        // entries.
        if (phoneList != null && phoneList.size() > 0) {
            phoneList.clear();
            phoneList = new ArrayList<FriendBookList>();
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

        try {

            // Selects every contact with a phone number, sorted by orderBY; unlike the favorites
            // query, it has no starred filter.
            Cursor clsCursor = getContentResolver().query(

                    ContactsContract.Contacts.CONTENT_URI,
                    arrProjection,
                    "has_phone_number=1",
                    null,
                    orderBY);

            // A null cursor goes straight to setTotalList, which then broadcasts whatever the
            // lists hold.
            if (clsCursor != null) {

                if (clsCursor.moveToFirst()) {

                    int i = 0;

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
                            number = clsPhoneCursor.getString(0);
                            // Only hyphens are stripped; e.g. "02-123-4567" gives "021234567".
                            if (!TextUtils.isEmpty(number)) {
                                number = number.replace("-", "");
                            }
                        }

                        // A null number becomes "", which the next check rejects.
                        if (TextUtils.isEmpty(number)) {
                            number = "";
                        }

                        clsPhoneCursor.close();

                        // Contacts with no phone row or an empty number are left out and do not
                        // advance i.
                        if (!TextUtils.isEmpty(number)) {
                            FriendBookList data = new FriendBookList();
                            data.setName(name);
                            data.setNumber(number);
                            data.setKey(strContactId);

                            // Only the first contact added is marked "0"; later ones keep whatever
                            // FriendBookList holds by default.
                            if (i == 0) {
                                data.setFavorite("0");
                            }

                            phoneList.add(data);
                            i++;
                        }

                    } while (clsCursor.moveToNext());
                }

                clsCursor.close();
            }

            setTotalList();

        } catch (SQLException e) {
            // A provider SQLException still reaches setTotalList, so a broadcast goes out with
            // whatever phoneList held when the exception was thrown.
            e.printStackTrace();
            setTotalList();
        }
    }


    /**
     * Collects frequently contacted contacts that are not starred and marks the first one added
     * "2". It does not call setTotalList, so its result only appears through a later merge.
     */
    private void getFrequentlyPhoneBookList() {
        if (frequentlyList != null && frequentlyList.size() > 0) {
            frequentlyList.clear();
            frequentlyList = new ArrayList<FriendBookList>();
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

        try {

            // CONTENT_STREQUENT_URI returns starred and frequently contacted contacts; the
            // starred=0 selection keeps only the frequent ones, and no sort order is given.
            Cursor clsCursor = getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_STREQUENT_URI,
    				/* projection : 어떤 열을 가져올 것인가
    				 * selection : 어떤 데이터를 가져올 것인가(null을 사용할 경우 모든 데이터 리턴)
    				 * seclectionArgs : selection에 인자를 사용할 경우 사용한다.
    				 * sortOrder : 정렬기준 */
                    arrProjection,      // 조회할 컬럼
                    "starred=0",               // 조건

                    null,     // 조건 지정한 것에 매개변수 지정한다.
                    null);   // 정렬기준

            if (clsCursor.moveToFirst()) {
                int i = 0;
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
                        number = clsPhoneCursor.getString(0);
                        if (!TextUtils.isEmpty(number)) {
                            number = number.replace("-", "");
                        }
                    }

                    if (TextUtils.isEmpty(number)) {
                        number = "";
                    }

                    clsPhoneCursor.close();

                    if (!TextUtils.isEmpty(number)) {
                        FriendBookList data = new FriendBookList();
                        data.setName(name);
                        data.setNumber(number);
                        data.setKey(strContactId);

                        // The first contact added here is marked "2", which separates frequent
                        // entries from favorites ("1") and phone contacts ("0").
                        if (i == 0) {
                            data.setFavorite("2");
                        }

                        frequentlyList.add(data);
                        i++;
                    }

                } while (clsCursor.moveToNext());
            }

            clsCursor.close();

        } catch (SQLException e) {
            // On SQLException, frequentlyList keeps any rows added before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Loads starred contacts that have a phone number, unsorted, and marks the first one added
     * "1". It then calls setTotalList to merge the lists and broadcast them.
     */
    private void getFavoritePhoneBookList() {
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

        Cursor clsCursor = getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                    /* projection : 어떤 열을 가져올 것인가
                     * selection : 어떤 데이터를 가져올 것인가(null을 사용할 경우 모든 데이터 리턴)
                     * seclectionArgs : selection에 인자를 사용할 경우 사용한다.
                     * sortOrder : 정렬기준 */
                arrProjection,      // 조회할 컬럼
                "has_phone_number=1 AND starred=1",               // 조건

                null,     // 조건 지정한 것에 매개변수 지정한다.
                null);   // 정렬기준

        if (clsCursor.moveToFirst()) {
            int i = 0;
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
                    number = clsPhoneCursor.getString(0);
                    if (!TextUtils.isEmpty(number)) {
                        number = number.replace("-", "");
                    }
                }

                if (TextUtils.isEmpty(number)) {
                    number = "";
                }

                clsPhoneCursor.close();

                if (!TextUtils.isEmpty(number)) {
                    FriendBookList data = new FriendBookList();
                    data.setName(name);
                    data.setNumber(number);
                    data.setKey(strContactId);

                    // The first favorite added gets "1"; the rest keep the model's default.
                    if (i == 0) {
                        data.setFavorite("1");
                    }

                    favoriteList.add(data);
                    i++;
                }

            } while (clsCursor.moveToNext());
        }

        clsCursor.close();

        setTotalList();
    }


    /**
     * Rebuilds totalList in a fixed order: favorites, then frequent contacts, then phone contacts;
     * a null or empty list adds nothing. E.g. 2 favorites, 0 frequent and 5 phone contacts give 7
     * entries with the two favorites first. Afterwards THREAD_IS_DONE is posted to the handler.
     */
    private void setTotalList() {
        if (totalList == null) {
            totalList = new ArrayList<FriendBookList>();
        }
        totalList.clear();

        if (favoriteList != null && favoriteList.size() > 0) {
            totalList.addAll(favoriteList);
        }

        if (frequentlyList != null && frequentlyList.size() > 0) {
            totalList.addAll(frequentlyList);
        }

        if (phoneList != null && phoneList.size() > 0) {
            totalList.addAll(phoneList);
        }

        handler.sendEmptyMessage(THREAD_IS_DONE);
    }
}
