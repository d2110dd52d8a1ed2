/*
 * Imports the device's recent call log, SMS and MMS into the app's own database on a background
 * IntentService thread, then marks first-run setup as done and broadcasts a refresh.
 * onHandleIntent starts a fixed chain: initCallDBSetting reads calls and, from its finally block,
 * calls readSMSMessage; that method's finally calls readMMS, whose finally posts HANDLER_DATA_OK
 * to a Handler. Each hand-off sits in a finally block, so a failure in one source still lets the
 * later sources run, and the completion message is still sent. Each reader builds PhoneCallList
 * entries in its own field list and may write one last-log record from its newest entry through
 * insertLastLogRecord. It then inserts the list through insertCallLog, using the DatabaseHelper in
 * db that the three readers share.
 */
package moim.com.tpkorea.m.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.phone.model.PhoneCallList;

/**
 * [앱 최초 실행]시 다른 Background Thread 로 [CallLog, SMS, Contact] 정보들을 불러와서 쿼리문을 보내는 서비스
 * 서비스가 종료되면 [최초 실행 끝]
 */

public class InitMakeCallLogService extends IntentService {

    private String TAG = "InitMakeCallLogService";
    /**
     * Shared by all three readers. It stays null until the first reader that writes a last-log
     * record creates it, and each reader's bulk insert loop calls it afterwards.
     */
    private DatabaseHelper db;
    /**
     * Collects call-log entries. These lists are instance fields, so their contents last as long
     * as this service object and nothing here clears them between intents.
     */
    private List<PhoneCallList> callLog = new ArrayList<PhoneCallList>();
    /**
     * SMS entries collected by readSMSMessage and inserted with flag 1 once reading ends.
     */
    private List<PhoneCallList> smsData = new ArrayList<PhoneCallList>();
    /**
     * MMS entries collected by readMMS and inserted with flag 1 once reading ends.
     */
    private List<PhoneCallList> mmsData = new ArrayList<PhoneCallList>();
    private List<PhoneCallList> data = new ArrayList<PhoneCallList>();

    /**
     * HANDLER_DATA_OK is the code readMMS sends when the chain ends. The other two codes lead to
     * no action in handleMessage.
     */
    private static final int HANDLER_DATA_OK = 0x00;
    private static final int HANDLER_NO_STORE = 0x01;
    private static final int HANDLER_ERROR = 0x02;

    /**
     * This no-argument Handler is built while the service object is constructed, so it binds to
     * that thread's Looper, which is the main thread for services. handleMessage therefore runs
     * there, not on the worker thread that posts the message.
     */
    private Handler handler = new Handler(){
       @Override
        public void handleMessage(Message msg){
           switch (msg.what){
               case HANDLER_DATA_OK:
                   //초기 설정 완료 저장 후 갱신 브로드캐스트 전송
                   SharedData data = new SharedData(InitMakeCallLogService.this);
                   // The flag is set whenever the message arrives. Because readMMS sends it from a
                   // finally block, setup counts as finished even when some or all of the sources
                   // failed to import.
                   data.setCallLogSetting(true);

                   // Sent through LocalBroadcastManager, so only receivers registered in this app
                   // process for the action call_log_data get it, with the boolean extra refresh
                   // set to true.
                   Intent StoreIntent = new Intent("call_log_data");
                   StoreIntent.putExtra("refresh",true);
                   LocalBroadcastManager.getInstance(InitMakeCallLogService.this).sendBroadcast(StoreIntent);
                   break;
               case HANDLER_NO_STORE:
                   break;
               case HANDLER_ERROR:
                   break;
           }
       }
    };

    /**
     * The name passed to super names the IntentService worker thread that runs onHandleIntent.
     */
    public InitMakeCallLogService() {
        super("InitMakeCallLogService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Delegating to super queues the intent for the worker thread. IntentService's default return
     * value lets the system drop the service, without restarting it, if the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null means the service cannot be bound; it only runs when started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The intent's contents are never read, so every start runs the same full import.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The whole chain runs on the IntentService's own worker thread, so the service stays
        // alive until it ends.
        initCallDBSetting();
    }

    /**
     * Reads the call log newest first (CallLog.Calls.DEFAULT_SORT_ORDER sorts by date descending)
     * and inserts the kept entries. A SecurityException from the query, for example without
     * call-log permission, is taken by the catch below instead of reaching the caller. The finally
     * block then moves on to the SMS step.
     */
    private void initCallDBSetting() throws SecurityException {
        Cursor lCursor = null;
        try{
            lCursor = this.getApplicationContext().getContentResolver().query(
                        CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

                // More than 100 rows takes the capped branch; from 1 to 100 rows every row is
                // read. Both branches build each entry the same way.
                if((lCursor != null) && (lCursor.getCount() !=0)){
                    if(lCursor.getCount() > 100){
                        int rows = 0;
                        boolean flag = true;
                        lCursor.moveToFirst();
                        while(!lCursor.isAfterLast() && flag){
                            // flag is cleared when rows reaches 100, but the current row is still
                            // processed. With 150 rows and none skipped, entries 0 through 100 are
                            // kept, 101 in all.
                            if(rows >= 100) flag = false;
                            String _id = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls._ID));
                            String name = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                            String phone = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.NUMBER));
                            String existUri = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI));
                            String existNumber = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_MATCHED_NUMBER));
                            String callDuration = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.DURATION));
                            long callDate = lCursor.getLong(lCursor.getColumnIndex(CallLog.Calls.DATE));
                            // TYPE is read as a string and parsed just below. A non-numeric value
                            // throws NumberFormatException, which the outer catch takes, so no
                            // call-log entry is inserted at all and the chain goes on to SMS.
                            String callType = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.TYPE));

                            //통화 타입이 800 보다 크면 건너뜀
                            if(Integer.parseInt(callType) > 800) {
                                // The cursor must advance before continue, or the same row would
                                // be read again. rows is not incremented, so skipped rows count
                                // toward neither the 100 cap nor the rows == 0 last-log check.
                                lCursor.moveToNext();
                                continue;
                            }

                            PhoneCallList list = new PhoneCallList();
                            list.setOriginID(_id);
                            // A null result is treated below as a number not in the phone book.
                            FriendBookList f_list = new Functions(this).searchPhoneBookList(phone);

                            if((!TextUtils.isEmpty(existNumber)) || (!TextUtils.isEmpty(existUri))){
                                list.setName(name);
                            }

                            list.setNumber(phone);
                            list.setDate(callDate);
                            // Each entry keeps both the raw millisecond timestamp and the same
                            // instant formatted by timeToString.
                            list.setFomDate(timeToString(callDate));
                            list.setType(callType);
                            list.setDuration(callDuration);
                            // For calls, SMSRead is fixed at "0", LogCount at "1", and DURATION is
                            // stored as the provider's string.
                            list.setSMSRead("0");
                            list.setLogCount("1");

                            //주소록에 등록된 번호이면 주소록 이름 사용
                            if(f_list != null){
                                // Title type "5" marks a phone-book match and "0" no match. Both
                                // branches set the name, so the stored name is the phone-book name
                                // or an empty string, whatever CACHED_NAME held.
                                list.setName(f_list.getName());
                                list.setTitleType("5");
                            }else{
                                list.setName("");
                                list.setTitleType("0");
                            }

                            callLog.add(list);
                            // Only the first kept entry, which is the newest call given the
                            // descending sort, becomes a last-log record, with type "0" and count
                            // "1". db is created here on first use.
                            if(rows == 0){
                                PhoneCallList last = new PhoneCallList();
                                last.setNumber(phone);
                                last.setDate(callDate);
                                last.setLogCount("1");
                                last.setType("0");

                                if(db == null){
                                    db = new DatabaseHelper(this).getHelper();
                                }
                                db.insertLastLogRecord(last);
                            }
                            lCursor.moveToNext();
                            rows++;
                        }
                        // The cursor is closed here, and the finally check on isClosed keeps it
                        // from being closed a second time.
                        lCursor.close();
                    }else{
                        // Here every row is read with no cap. callDate is declared outside the
                        // loop but is reassigned on each row.
                        lCursor.moveToFirst();
                        long callDate = 0;

                        int rows = 0;
                        while(!lCursor.isAfterLast()){
                            String _id = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls._ID));
                            String name = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                            String phone = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.NUMBER));
                            String existUri = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI));
                            String existNumber = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.CACHED_MATCHED_NUMBER));
                            String callDuration = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.DURATION));
                            callDate = lCursor.getLong(lCursor.getColumnIndex(CallLog.Calls.DATE));
                            String callType = lCursor.getString(lCursor.getColumnIndex(CallLog.Calls.TYPE));

                            //통화 타입이 800 보다 크면 건너뜀
                            if(Integer.parseInt(callType) > 800) {
                                lCursor.moveToNext();
                                continue;
                            }

                            PhoneCallList list = new PhoneCallList();
                            list.setOriginID(_id);
                            FriendBookList f_list = new Functions(this).searchPhoneBookList(phone);

                            if((!TextUtils.isEmpty(existNumber)) || (!TextUtils.isEmpty(existUri))){
                                list.setName(name);
                            }

                            list.setName(name);
                            list.setNumber(phone);
                            list.setDate(callDate);
                            list.setFomDate(timeToString(callDate));
                            list.setType(callType);
                            list.setDuration(callDuration);
                            list.setSMSRead("0");
                            list.setLogCount("1");

                            //주소록에 등록된 번호이면 주소록 이름 사용
                            if(f_list != null){
                                list.setName(f_list.getName());
                                list.setTitleType("5");
                            }else{
                                list.setName("");
                                list.setTitleType("0");
                            }

                            // Uses the same last-log rule as the capped branch. It runs before the
                            // entry is added to the list rather than after, which changes nothing,
                            // since nothing is stored until the loop below.
                            if(rows == 0){
                                if(db == null){
                                    db = new DatabaseHelper(this).getHelper();
                                }
                                PhoneCallList last = new PhoneCallList();
                                last.setNumber(phone);
                                last.setDate(callDate);
                                last.setLogCount("1");
                                last.setType("0");
                                db.insertLastLogRecord(last);
                            }
                            callLog.add(list);

                            lCursor.moveToNext();
                            rows++;
                        }

                        lCursor.close();
                    }
                }else{
                    lCursor.close();
                }
                // The bulk insert runs only when nothing above threw. Call entries use flag 0,
                // while the SMS and MMS steps pass 1.
                for(int i=0; i<callLog.size(); i++){
                    db.insertCallLog(callLog.get(i), 0);
                }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Closes the cursor when an exception left it open.
            if(lCursor != null && !lCursor.isClosed()){
                lCursor.close();
            }
            // Chaining from finally means the SMS import runs even when the call-log import
            // failed.
            readSMSMessage();
        }
    }

    /**
     * Reads SMS newest first, keeps up to about fifty messages, looks up each sender's contact
     * name and inserts the entries with flag 1. Its finally block then starts the MMS step.
     */
    private void readSMSMessage(){
        Cursor lCursor = null;
        try{
            Uri message = Uri.parse("content://sms");
            ContentResolver cr = getContentResolver();
            // The order of this array fixes the numeric indices read below: 0 is _id, 2 address, 4
            // date, 5 body and 7 read. Reordering it changes which values are read.
            String[] columns = new String [] {"_id", "thread_id", "address", "person", "date", "body", "protocol", "read", "status", "type", "reply_path_present", "subject", "service_center", "locked", "error_code", "seen"};

            lCursor = cr.query(message, columns , null, null, "date DESC");

            if(lCursor != null && lCursor.getCount() != 0){
                int totalSMS = lCursor.getCount();
                int rows = 0;
                if(totalSMS > 50) {
                    //최대 50개 정도까지만 메시지를 읽는다
                    boolean flag = true;
                    //한 전화번호가 쌓인 로그의 개수
                    int log_count = 1;
                    // The cursor starts before the first row, so the first moveToNext reaches row
                    // one. moveToNext is evaluated before flag, so the cursor still advances once
                    // when flag is false. With 80 messages, rows 0 through 50 are kept, 51
                    // entries.
                    while(lCursor.moveToNext() && flag){
                        if(rows >= 50) flag = false;
                        String _id = lCursor.getString(0);
                        String address = lCursor.getString(2);
                        long dateMill = lCursor.getLong(4);
                        String body = lCursor.getString(5);
                        // read is stored as the provider gives it, whereas call entries always get
                        // "0".
                        String read = lCursor.getString(7);
                        String phone_name="";

                        // PhoneLookup matches the URI-encoded address against contacts and the
                        // first match's display name is used. An empty or null address, or one
                        // with no contact, leaves the name empty.
                        if (!TextUtils.isEmpty(address)) {
                            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                            String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                            // This lookup cursor is closed on the normal path. An exception from
                            // its query ends the SMS step before the insert loop, so no SMS entry
                            // is stored.
                            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                   phone_name = cursor.getString(0);
                                }
                                cursor.close();
                            }
                        }

                        //lastLogRecordTable 에는 가장 최근에 저장한 Record 만 넣기로한다.
                        if(rows == 0){
                            // With date DESC, the row at rows == 0 is the newest message. Its
                            // last-log record gets type "1" (String.valueOf('1') yields "1") and
                            // count 1.
                            PhoneCallList last = new PhoneCallList();
                            last.setNumber(address);
                            last.setDate(dateMill);
                            last.setType(String.valueOf('1'));
                            last.setLogCount(String.valueOf(log_count));

                            if(db == null){
                                db = new DatabaseHelper(this).getHelper();
                            }
                            db.insertLastLogRecord(last);
                        }

                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(_id);
                        list.setName(phone_name);
                        list.setNumber(address);
                        list.setDate(dateMill);
                        list.setFomDate(timeToString(dateMill));
                        // Messages are stored with type "4". The message body goes into the
                        // duration field, which call entries use for the call length.
                        list.setType(String.valueOf('4'));
                        list.setDuration(body);
                        list.setSMSRead(read);
                        list.setLogCount(String.valueOf(log_count));
                        smsData.add(list);
                        rows++;
                    }
                }else{
                    // log_count is set to 1 and passed unchanged into every entry.
                    int log_count = 1;
                    // With 1 to 50 messages there is no cap, and each row is visited once.
                    while(lCursor.moveToNext()){
                        String _id = lCursor.getString(0);
                        String address = lCursor.getString(2);
                        long dateMill = lCursor.getLong(4);
                        String body = lCursor.getString(5);
                        String read = lCursor.getString(7);
                        String phone_name="";

                        if(!TextUtils.isEmpty(address)) {
                            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    phone_name = cursor.getString(0);
                                }
                                cursor.close();
                            }
                        }

                        if(rows == 0){
                            PhoneCallList last = new PhoneCallList();
                            last.setNumber(address);
                            last.setDate(dateMill);
                            last.setType(String.valueOf('1'));
                            last.setLogCount(String.valueOf(log_count));

                            if(db == null){
                                db = new DatabaseHelper(this).getHelper();
                            }
                            db.insertLastLogRecord(last);
                        }

                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(_id);
                        list.setName(phone_name);
                        list.setNumber(address);
                        list.setDate(dateMill);
                        list.setFomDate(timeToString(dateMill));
                        list.setType(String.valueOf('4'));
                        list.setDuration(body);
                        list.setSMSRead(read);
                        list.setLogCount(String.valueOf(log_count));
                        smsData.add(list);
                        rows++;
                    }
                }
            }
            lCursor.close();

            for(int i=0; i<smsData.size(); i++){
                // Message entries use flag 1. This loop is reached only if reading and every
                // contact lookup finished without an exception.
                db.insertCallLog(smsData.get(i), 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(lCursor != null && !lCursor.isClosed()){
                lCursor.close();
            }
            // Runs the MMS step whether or not the SMS step succeeded.
            readMMS();
        }
    }

    /**
     * Reads MMS newest first with the same cap pattern as SMS. It resolves each message's address,
     * plain-text body and contact name from sub-tables, then inserts the entries with flag 1. Its
     * finally block posts HANDLER_DATA_OK to end the whole chain.
     */
    private void readMMS(){
        Cursor lCursor = null;

        try{
            ContentResolver cr = getContentResolver();
            String[] projection = new String[]{"_id", "date"};
            Uri message = Uri.parse("content://mms");

            // The whole table is queried with no projection, and only the _id and date columns are
            // read from it.
            lCursor = cr.query(message, null, null, null, "date desc");
            String name = "";
            if((lCursor.getCount() == 0)){
                /* zero data */
            }else{
                int rows = 0;
                // More than 50 rows takes the capped loop. Like the call-log loop, it still
                // processes the row at which rows reaches 50, so at most 51 rows are visited. Here
                // rows also counts messages skipped for having no address.
                if(lCursor.getCount() > 50){
                    rows = 0;
                    boolean flag = true;
                    lCursor.moveToFirst();
                    int log_count = 1;
                    while(!lCursor.isAfterLast() && flag){
                        if(rows >=50) flag = false;
                        String _id = lCursor.getString(lCursor.getColumnIndex("_id"));
                        long dateSecond = lCursor.getLong(lCursor.getColumnIndex("date"));

                        //Address, Body
                        String address="";
                        String body="";

                        Uri addrUri = Uri.parse("content://mms/" + _id+"/addr");
                        Cursor addrCursor = getContentResolver().query(addrUri, null, null, null,null);
                        // A message with no address rows is skipped entirely, with no entry and no
                        // last-log record, although rows still advances below.
                        if(addrCursor.getCount() == 0){
                            /* no address. */
                            addrCursor.close();
                        }else{
                            addrCursor.moveToFirst();
                            do {
                                String addr = addrCursor.getString(addrCursor.getColumnIndex("address"));
                                addrCursor.getInt(addrCursor.getColumnIndex("type"));
                                address = addr;
                            }while(addrCursor.moveToNext());
                            if(addrCursor != null){
                                addrCursor.close();
                            }

                            Uri partUri = Uri.parse("content://mms/" + _id + "/part");
                            // Only parts whose mid equals this message's id and whose content type
                            // is text/plain supply text, and if several match, the last one wins.
                            // If none match, text stays null, and so does the stored body.
                            Cursor partCursor = getContentResolver().query(partUri, new String[]{"mid", "_id", "ct", "_data", "text"}, null ,null, null);
                            String mid = "";
                            String id = "";
                            String ct = "";
                            String _data = "";
                            String text = null;
                            if(partCursor.getCount() == 0){
                                // No part
                                partCursor.close();
                            }else{
                                partCursor.moveToFirst();
                                do {
                                    mid = partCursor.getString(partCursor.getColumnIndex("mid"));
                                    if (_id.equals(mid)) {
                                        id = partCursor.getString(partCursor.getColumnIndex("_id"));
                                        ct = partCursor.getString(partCursor.getColumnIndex("ct"));
                                        if ("text/plain".equals(ct)) {
                                            _data = partCursor.getString(partCursor.getColumnIndex("_data"));
                                            // An empty _data means the text sits inline in the
                                            // text column. Otherwise the part's content is read as
                                            // a stream by its part id.
                                            if (TextUtils.isEmpty(_data)) {
                                                text = partCursor.getString(partCursor.getColumnIndex("text"));
                                            } else {
                                                text = parseMessageWithPartId(id);
                                            }
                                        }
                                    }
                                }while(partCursor.moveToNext());
                                if(partCursor != null){
                                    partCursor.close();
                                }
                            }

                            //address to name
                            name="";
                            if (!TextUtils.isEmpty(address)) {
                                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                                String[] protections = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                                Cursor cursor = getContentResolver().query(uri, protections, null, null, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        name = cursor.getString(0);
                                    }
                                    cursor.close();
                                }
                            }

                            // The date column is treated as seconds and multiplied by 1000 to
                            // match the millisecond dates of calls and SMS; for example, 5 becomes
                            // 5000.
                            dateSecond = dateSecond * 1000L;
                            body = text;

                            PhoneCallList list = new PhoneCallList();
                            list.setOriginID(_id);
                            list.setNumber(address);
                            list.setName(name);
                            list.setDate(dateSecond);
                            list.setFomDate(timeToString(dateSecond));
                            list.setType(String.valueOf('4'));
                            list.setDuration(body);
                            list.setLogCount(String.valueOf(log_count));
                            // Unlike the other steps, the entry itself becomes the last-log
                            // record, so it carries type "4" and the body. This happens only if
                            // the first MMS row had an address, because a skipped first row has
                            // already moved rows past 0.
                            if(rows == 0){
                                if(db == null){
                                    db = new DatabaseHelper(this).getHelper();
                                }
                                db.insertLastLogRecord(list);
                            }
                            mmsData.add(list);
                        }
                        lCursor.moveToNext();
                        rows++;
                    }
                }else{
                    // With 1 to 50 rows, every row is visited and each message is handled as in
                    // the capped branch.
                    lCursor.moveToFirst();
                    int log_count = 1;
                    while(!lCursor.isAfterLast()){
                        String _id = lCursor.getString(lCursor.getColumnIndex("_id"));
                        long dateSecond = lCursor.getLong(lCursor.getColumnIndex("date"));

                        //Address, Body
                        String address="";
                        String body="";

                        Uri addrUri = Uri.parse("content://mms/" + _id+"/addr");
                        Cursor addrCursor = getContentResolver().query(addrUri, null, null, null,null);
                        if(addrCursor.getCount() == 0){
                            /* no address. */
                            addrCursor.close();
                        }else{
                            addrCursor.moveToFirst();
                            do {
                                String addr = addrCursor.getString(addrCursor.getColumnIndex("address"));
                                addrCursor.getInt(addrCursor.getColumnIndex("type"));
                                address = addr;
                            }while(addrCursor.moveToNext());
                            if(addrCursor != null){
                                addrCursor.close();
                            }

                            Uri partUri = Uri.parse("content://mms/" + _id + "/part");
                            Cursor partCursor = getContentResolver().query(partUri, new String[]{"mid", "_id", "ct", "_data", "text"}, null ,null, null);
                            String mid = "";
                            String id = "";
                            String ct = "";
                            String _data = "";
                            String text = null;
                            if(partCursor.getCount() == 0){
                                // No part
                                partCursor.close();
                            }else{
                                partCursor.moveToFirst();
                                do {
                                    mid = partCursor.getString(partCursor.getColumnIndex("mid"));
                                    if (_id.equals(mid)) {
                                        id = partCursor.getString(partCursor.getColumnIndex("_id"));
                                        ct = partCursor.getString(partCursor.getColumnIndex("ct"));
                                        if ("text/plain".equals(ct)) {
                                            _data = partCursor.getString(partCursor.getColumnIndex("_data"));
                                            if (TextUtils.isEmpty(_data)) {
                                                text = partCursor.getString(partCursor.getColumnIndex("text"));
                                            } else {
                                                text = parseMessageWithPartId(id);
                                            }
                                        }
                                    }
                                }while(partCursor.moveToNext());
                                if(partCursor != null){
                                    partCursor.close();
                                }
                            }

                            //address to name
                            name="";
                            if (!TextUtils.isEmpty(address)) {
                                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                                String[] protections = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                                Cursor cursor = getContentResolver().query(uri, protections, null, null, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        name = cursor.getString(0);
                                    }
                                    cursor.close();
                                }
                            }
                            dateSecond = dateSecond * 1000L;
                            body = text;

                            PhoneCallList list = new PhoneCallList();
                            list.setOriginID(_id);
                            list.setNumber(address);
                            list.setName(name);
                            list.setDate(dateSecond);
                            list.setFomDate(timeToString(dateSecond));
                            list.setType(String.valueOf('4'));
                            list.setDuration(body);
                            list.setLogCount(String.valueOf(log_count));
                            if(rows == 0){
                                if(db == null){
                                    db = new DatabaseHelper(this).getHelper();
                                }
                                db.insertLastLogRecord(list);
                            }
                            mmsData.add(list);
                        }
                        lCursor.moveToNext();
                        rows++;
                    }
                }
            }
            lCursor.close();

            // insert DB
            for(int i=0; i< mmsData.size(); i++){
                db.insertCallLog(mmsData.get(i), 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(lCursor != null && !lCursor.isClosed()){
                lCursor.close();
            }

            // Sent from finally, so the first-run flag and the refresh broadcast follow even if
            // every import step failed. The message is handled on the Handler's thread, not on
            // this worker thread.
            handler.sendEmptyMessage(HANDLER_DATA_OK);
        }
    }

    /**
     * This reads a part's content as UTF-8 and joins the lines with "\n", keeping empty lines, so
     * "ab\ncd\n\nef" returns "ab\ncd\n\nef". On IOException, whatever was read so far is returned.
     */
    private String parseMessageWithPartId(String multimedia_id){
        Uri partURI = Uri.parse("content://mms/part/"+ multimedia_id);
        InputStream is = null;
        StringBuilder sb = new StringBuilder();

        try{
            is = getContentResolver().openInputStream(partURI);
            if(is!=null){
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                String temp = reader.readLine();
                while(temp != null){
                    sb.append(temp);
                    temp = reader.readLine();
                    if(temp != null) sb.append("\n");
                }
            }
        }catch(IOException e){
            // Only IOException is caught here, which includes a part that cannot be opened. Other
            // exceptions pass up to readMMS's catch.
            e.printStackTrace();
        }finally {
            // Only the raw stream is closed; the reader and InputStreamReader built on it are not
            // closed separately. An error while closing is ignored.
            if(is != null){
                try{
                    is.close();
                }catch (IOException e){}
            }
        }

        return sb.toString();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone, down to milliseconds. A new
     * SimpleDateFormat on each call avoids sharing that non-thread-safe class. The primitive longs
     * passed in are boxed to Long.
     */
    private String timeToString (Long time){
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String date = simpleFormat.format(new Date(time));
        return date;
    }

    /**
     * Nothing extra is released here. IntentService stops itself once onHandleIntent returns and
     * no intents remain queued.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
