/*
 * Shows one phone number's recent calls, SMS and MMS as a single list, newest first. Each refresh
 * starts a worker thread that runs a chain of steps: the call log, then SMS, then MMS, then a
 * merge and sort. The merged list is posted to a Handler, which caps it at MAX entries and binds
 * it to the RecyclerView. A refresh comes from view creation, pull-to-refresh or a local
 * "calllog_refresh" broadcast. The stages share the fragment's list fields, so the read runs while
 * holding the fragment's lock. Any exception in a stage posts the failure message and ends the
 * chain.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.text.Collator;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.phone.adapter.PhoneDetailAdapter;
import moim.com.tpkorea.m.phone.model.PhoneCallList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnRefreshListener;

public class DetailPhoneCallLogFragment extends Fragment {

    private final String TAG = "PhoneCallLogFragment";
    /**
     * Message codes for the handler: success carries the merged list in msg.obj, and failure
     * carries nothing.
     */
    private final int HANDLER_LOG_READ_DONE = 1;
    private final int HANDLER_LOG_READ_FAILED = 2;

    private Context mContext;

    //resources
    private View view;

    private View empty;
    private CustomRecyclerView recyclerView;
    private ProgressBar progressbar;

    /**
     * Read from the "call_number" argument in init(). Each query matches this exact string.
     */
    private String callNumber;
    /**
     * Holds the last merged and sorted result. getSortData replaces it with a new list on each
     * successful read.
     */
    private ArrayList<PhoneCallList> data = new ArrayList<>();
    /**
     * Each source stage fills one of these three lists, and getSortData concatenates them in call,
     * SMS, MMS order.
     */
    private ArrayList<PhoneCallList> smsData = new ArrayList<>();
    private ArrayList<PhoneCallList> callLog = new ArrayList<>();
    private ArrayList<PhoneCallList> mmsData = new ArrayList<>();
    /**
     * The capped copy of the merged list that is handed to the adapter. It holds at most MAX
     * entries.
     */
    private ArrayList<PhoneCallList> data2 = new ArrayList<>();
    /**
     * Upper bound on the rows shown. Because the list is sorted newest first, the cap keeps the 40
     * most recent entries.
     */
    private final int MAX = 40;
    //포맷된 날짜 기준 내림차순 정렬
    private static final Comparator<PhoneCallList> myComparator = new Comparator<PhoneCallList>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(PhoneCallList object1, PhoneCallList object2) {

            // Arguments are swapped, so the order is descending. It compares the "yy-MM-dd HH:mm"
            // strings, not the raw timestamps, so entries in the same minute compare equal. Since
            // the year has two digits, string order follows time order only within one century.
            return collator.compare(object2.getFomDate(), object1.getFomDate());
        }
    };

    private PhoneDetailAdapter adapter;

    @Override
    public void onAttach(Context context){
        // Stored before anything else because init(), the queries and the adapter all use
        // mContext.
        mContext = context;
        super.onAttach(context);
    }

    /**
     * The number is passed through the arguments Bundle and not a constructor, so it survives when
     * the system recreates the fragment. init() reads it back under the same "call_number" key.
     */
    public static DetailPhoneCallLogFragment newInstance(String phoneNum){
        Bundle args = new Bundle();
        DetailPhoneCallLogFragment fragment = new DetailPhoneCallLogFragment();

        args.putString("call_number", phoneNum);

        fragment.setArguments(args);
        return  fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters: init() registers the receiver and reads the number, setResources()
        // binds the views that the handler touches, and only then does setView() start the first
        // read.
        view = inflater.inflate(R.layout.fragment_phone_calllog, null, false);
        init();
        setResources();
        setView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Balances the registration in init(), which runs on every onCreateView. Without it each
        // view recreation would leave another receiver triggering refreshes.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void init(){
        //구글 tracker screen name
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw.
        callNumber = getArguments().getString("call_number");
        // Any local broadcast with action "calllog_refresh" reruns setView(), so another screen
        // can force a reload.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("calllog_refresh"));
    }

    private void setResources(){
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        empty = view.findViewById(R.id.empty);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        // Pull-to-refresh reruns the full read. The handler then swaps in a fresh adapter.
        recyclerView.setDefaultOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh() {
                setView();
            }
        });

    }

    private void setView(){

        // A new thread is started on each refresh, so the content provider queries stay off the
        // main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Gives this worker its own Looper. Quitting it before loop() makes loop() return
                // at once, so the thread ends right after the read.
                Looper.prepare();
                // Overlapping refreshes, such as a broadcast arriving during a pull-to-refresh,
                // are serialized here so that two threads never rebuild the shared list fields at
                // once.
                synchronized (DetailPhoneCallLogFragment.this) {
                    getCallLog(callNumber);
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Created while the fragment is being constructed, so it is bound to that thread's Looper,
     * normally the main one. Messages posted by the worker therefore run here on the UI thread,
     * where touching the views is allowed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_LOG_READ_DONE: //로그 읽기 성공시
                    ArrayList<PhoneCallList> data = (ArrayList<PhoneCallList>) msg.obj;
                    // A null or empty result shows the empty view instead. This covers a number
                    // that has no calls or messages.
                    if(data != null && data.size() > 0){

                        if(data2.size() > 0){
                            data2.clear();
                        }


                        if(adapter != null){
                            adapter = null;
                        }

                        // Copies at most MAX entries in sorted order. For example, 55 merged
                        // entries yield the first 40, and 12 entries are all copied.
                        for(int i = 0; i < data.size(); i++){
                            if(data.size() > MAX ) {
                                if(i < MAX){
                                    data2.add(data.get(i));
                                }else{
                                    break;
                                }
                            }else{
                                data2.add(data.get(i));
                            }
                        }

                        // A new adapter is built over data2 on every successful read, rather than
                        // updating the old one.
                        adapter = new PhoneDetailAdapter(mContext, data2);
                        recyclerView.setAdapter(adapter);

                        // The whole capped list is already loaded, so there is nothing more to
                        // page in.
                        recyclerView.disableLoadmore();

                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);

                    }else{
                        recyclerView.setVisibility(View.INVISIBLE);
                        empty.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                    }
                    break;
                case HANDLER_LOG_READ_FAILED : //불러오기 실패
                    // The failure path shows the same empty view as a read with no rows. Only the
                    // log tells the two apart.
                    recyclerView.setVisibility(View.INVISIBLE);
                    empty.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    Log.d(TAG, "failed");
                    break;
            }
        }
    };

    /**
     * The first stage of the chain. On success it always calls getSMSLog, even when the call log
     * is empty, so messages still show for a number with no calls. An exception anywhere in the
     * stage, including a failed permission check, posts HANDLER_LOG_READ_FAILED and stops the
     * chain.
     */
    private void getCallLog(String phoneNumber) throws SecurityException {

        try{

            // The previous result lists are replaced before reading, so entries from an earlier
            // refresh are not mixed into this one.
            if(data2 != null && data2.size() > 0){
                data2 = new ArrayList<>();
            }

            if(data != null && data.size() > 0) {
                data = new ArrayList<>();
            }

            if(callLog != null && callLog.size() > 0 ){
                callLog.clear();
                callLog = new ArrayList<>();
            }

            // Matches rows whose number equals the argument exactly, so a differently formatted
            // number does not match. The sort string appends LIMIT 30, so the provider returns
            // only the 30 newest calls.
            Cursor cursor = mContext.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI, null, "number= ?",new String[]{phoneNumber}, android.provider.CallLog.Calls.DATE + " DESC LIMIT 30");

            if(cursor != null && cursor.getCount() != 0){

                if(cursor.getCount() > 100){
                    cursor.moveToFirst();
                    int index = 0; //읽기 갯수 제한 체크
                    boolean isValid = true; //읽기 갯수 제한 체크

                    //연락처 접근 갯수 100개 제한
                    while(!cursor.isAfterLast() && isValid){
                        if(index >= 100){
                            isValid = false;
                        }
                        String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)); //contact name
                        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)); //call number
                        String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION)); //time spoken
                        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)); //date
                        String SEC = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));

                        //타입 800 초과 항목 걸러내기
                        if(Integer.parseInt(SEC) > 800) {
                            cursor.moveToNext();
                            continue;
                        }

                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setName(name);
                        list.setNumber(number);
                        list.setDate(date);
                        list.setFomDate(timeToString(date));
                        list.setType(SEC);
                        list.setDuration(duration);
                        list.setSMSRead("0");    //구분자 0번 default
                        list.setLogCount("1");
                        // With no cached contact name the entry gets title type "0", and with a
                        // name it gets "5".
                        if(TextUtils.isEmpty(name)){
                            list.setTitleType("0");
                        }else{
                            list.setTitleType("5");
                        }

                        callLog.add(list);
                        cursor.moveToNext();
                        index += 1;

                    }

                    cursor.close();

                }else{

                    cursor.moveToFirst();
                    int index = 0;

                    while(!cursor.isAfterLast()){
                        String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)); //contact name
                        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)); //call number
                        String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION)); //time spoken
                        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)); //date
                        String SEC = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));


                        //타입 800 초과 항목 걸러내기
                        if(Integer.parseInt(SEC) > 800) {
                            cursor.moveToNext();
                            continue;
                        }

                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setName(name);
                        list.setNumber(number);
                        list.setDate(date);
                        list.setFomDate(timeToString(date));
                        list.setType(SEC);
                        list.setDuration(duration);
                        list.setSMSRead("0");    //구분자 0번 default
                        list.setLogCount("1");
                        if(TextUtils.isEmpty(name)){
                            list.setTitleType("0");
                        }else{
                            list.setTitleType("5");
                        }

                        callLog.add(list);
                        cursor.moveToNext();
                        index += 1;
                    }
                    cursor.close();
                }

                getSMSLog(phoneNumber);
            }else{
                if(cursor != null){
                    cursor.close();
                }
                getSMSLog(phoneNumber);
            }
        }catch(Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(HANDLER_LOG_READ_FAILED);
        }

    }

    private void getSMSLog(String phoneNumber){
        try{

            if(smsData != null && smsData.size() > 0){
                smsData.clear();
                smsData = new ArrayList<>();
            }

            Uri allMessage = Uri.parse("content://sms");
            ContentResolver cr = mContext.getContentResolver();
            // The address must equal the number exactly. Through the LIMIT in the sort string, the
            // provider returns only the 20 newest messages.
            Cursor c = cr.query(allMessage
                    , new String[]{"_id", "thread_id", "address", "person", "date","body", "protocol", "read", "status", "type", "reply_path_present", "subject", "service_center", "locked", "error_code", "seen"}
                    , "address = ?"
                    , new String[]{phoneNumber}
                    , "date DESC LIMIT 20");

            if(c != null && c.getCount() != 0){

                if(c.getCount() > 50){

                    int index = 0; //읽기 갯수 제한 체크
                    boolean isValid = true; //읽기 갯수 제한 체크
                    while(c.moveToNext() && isValid){
                        if(index >= 50){
                            isValid = false;
                        }

                        // The indices follow the projection above: 0 is _id, 2 is address, 4 is
                        // date, 5 is body and 7 is read.
                        String id = c.getString(0);
                        String address = c.getString(2);
                        long date = c.getLong(4);
                        String body = c.getString(5);
                        String read = c.getString(7);


                        String name = "";

                        if(!TextUtils.isEmpty(address)){
                            // PhoneLookup matches numbers loosely, so a contact is found even when
                            // the stored format differs. If no contact matches, name stays an
                            // empty string.
                            Uri myuri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                            String[] mPJ = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME};
                            Cursor nameCursor = mContext.getContentResolver().query(myuri, mPJ, null, null, null);
                            if (nameCursor != null) {
                                if (nameCursor.moveToFirst()) {
                                    name = nameCursor.getString(0);
                                }
                                nameCursor.close();
                            }
                        }

                        if(index == 0){
                            PhoneCallList list = new PhoneCallList();
                            list.setNumber(address);
                            list.setDate(date);
                            list.setType("1");
                            list.setLogCount("1".toString());

                        }
                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setName(name);
                        list.setNumber(address);
                        list.setDate(date);
                        list.setFomDate(timeToString(date));
                        // SMS entries use type "4". The message body is stored in the duration
                        // field, and the read flag is kept for the adapter.
                        list.setType("4");
                        list.setDuration(body);
                        list.setSMSRead(read);
                        list.setLogCount("1".toString());

                        smsData.add(list);
                        index += 1;
                    }
                }else{
                    int count = c.getCount();
                    int index = 0;

                    while(c.moveToNext()){

                        String id = c.getString(0);
                        String address = c.getString(2);
                        long date = c.getLong(4);
                        String body = c.getString(5);
                        String read = c.getString(7);


                        String name = "";

                        if(!TextUtils.isEmpty(address)){
                            Uri myuri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                            String[] mPJ = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME};
                            Cursor nameCursor = mContext.getContentResolver().query(myuri, mPJ, null, null, null);
                            if (nameCursor != null) {
                                if (nameCursor.moveToFirst()) {
                                    name = nameCursor.getString(0);
                                }
                                nameCursor.close();
                            }
                        }

                        if(index == 0){
                            PhoneCallList list = new PhoneCallList();
                            list.setNumber(address);
                            list.setDate(date);
                            list.setType("1");
                            list.setLogCount("1".toString());

                        }
                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setName(name);
                        list.setNumber(address);
                        list.setDate(date);
                        list.setFomDate(timeToString(date));
                        list.setType("4");
                        list.setDuration(body);
                        list.setSMSRead(read);
                        list.setLogCount("1".toString());

                        smsData.add(list);
                        index += 1;
                    }
                }

                c.close();
            }else{
                c.close();
            }

            getMMSLog(phoneNumber);
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(HANDLER_LOG_READ_FAILED);
        }
    }

    /**
     * The third stage. It reads the newest MMS across all threads, resolves each one's address
     * from its addr table, keeps only those whose address equals the number, and then calls
     * getSortData. A null cursor or any other exception posts the failure message.
     */
    private void getMMSLog(String phoneNumber){

        if(mmsData != null && mmsData.size() > 0){
            mmsData.clear();
            mmsData = new ArrayList<>();
        }
        try{
            ContentResolver contentResolver = mContext.getContentResolver();
            final String[] projection = new String[]{"_id", "date"};
            Uri mmsUri = Uri.parse("content://mms");

            // This query has no selection, so the 20 newest MMS of every conversation are read and
            // then filtered one by one below. Matching MMS older than those 20 are not found.
            Cursor cursor = contentResolver.query(mmsUri, null, null, null, "date desc LIMIT 20");
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                if(cursor.getCount() > 30){
                    int index = 0; //읽기 갯수 제한 체크
                    boolean isValid = true;

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast() && isValid) {

                        if(index >= 30){
                            isValid = false;
                        }

                        String mms_id = cursor.getString(cursor.getColumnIndex("_id"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));

                        // Each MMS keeps its participants in a separate addr table under its own
                        // id, which needs one extra query per message.
                        String uriString = MessageFormat.format("content://mms/{0}/addr", new Object[] {mms_id});
                        Uri mAddrUri = Uri.parse(uriString);
                        Cursor addrCursor = mContext.getContentResolver().query(mAddrUri, null, null, null, null);
                        if (addrCursor.getCount() == 0) {
                            addrCursor.close();
                        } else {
                            addrCursor.moveToFirst();
                            String number = null;
                            //마지막 주소를 사용
                            do {
                                number = addrCursor.getString(addrCursor.getColumnIndex("address"));
                                int type = addrCursor.getInt(addrCursor.getColumnIndex("type"));
                            }while (addrCursor.moveToNext());
                            if (addrCursor != null) {
                                addrCursor.close();
                            }

                            // Unlike the SMS query, the number is filtered here by exact,
                            // case-insensitive string equality, so a formatted variant of the same
                            // number is skipped.
                            if (TextUtils.isEmpty(number) || !phoneNumber.equalsIgnoreCase(number)) {
                                cursor.moveToNext();
                                continue;
                            }

                            String name = "";
                            if (!TextUtils.isEmpty(number)) {
                                Uri myuri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                                String[] mPJ = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

                                Cursor nameCursor = mContext.getContentResolver().query(myuri, mPJ, null, null, null);
                                if (nameCursor != null) {
                                    if (nameCursor.moveToFirst()) {
                                        name = nameCursor.getString(0);
                                    }
                                    nameCursor.close();
                                }
                            }


                            // The MMS date column counts seconds, while call and SMS dates are in
                            // milliseconds. This multiplication puts all three on one scale before
                            // formatting and sorting.
                            date = date * 1000;


                            PhoneCallList callList = new PhoneCallList();
                            callList.setOriginID(mms_id);
                            callList.setNumber(number);
                            callList.setName(name);
                            callList.setDate(date);
                            callList.setFomDate(timeToString(date));
                            callList.setType("4");
                            callList.setLogCount("1".toString());

                            mmsData.add(callList);
                        }

                        cursor.moveToNext();
                        index += 1;
                    }
                }else{
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        String mms_id = cursor.getString(cursor.getColumnIndex("_id"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));

                        String uriString = MessageFormat.format("content://mms/{0}/addr", new Object[] {mms_id});
                        Uri mAddrUri = Uri.parse(uriString);
                        Cursor addrCursor = mContext.getContentResolver().query(mAddrUri, null, null, null, null);
                        if (addrCursor.getCount() == 0) {
                            addrCursor.close();
                        } else {
                            addrCursor.moveToFirst();
                            String number = null;
                            //마지막 주소를 사용
                            do {
                                number = addrCursor.getString(addrCursor.getColumnIndex("address"));
                                int type = addrCursor.getInt(addrCursor.getColumnIndex("type"));
                            }while (addrCursor.moveToNext());
                            if (addrCursor != null) {
                                addrCursor.close();
                            }

                            if (TextUtils.isEmpty(number) || !phoneNumber.equalsIgnoreCase(number)) {
                                cursor.moveToNext();
                                continue;
                            }

                            String name = "";
                            if (!TextUtils.isEmpty(number)) {
                                Uri myuri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                                String[] mPJ = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

                                Cursor nameCursor = mContext.getContentResolver().query(myuri, mPJ, null, null, null);
                                if (nameCursor != null) {
                                    if (nameCursor.moveToFirst()) {
                                        name = nameCursor.getString(0);
                                    }
                                    nameCursor.close();
                                }
                            }


                            date = date * 1000;

                            PhoneCallList callList = new PhoneCallList();
                            callList.setOriginID(mms_id);
                            callList.setNumber(number);
                            callList.setName(name);
                            callList.setDate(date);
                            callList.setFomDate(timeToString(date));
                            callList.setType("4");
                            callList.setLogCount("1".toString());

                            mmsData.add(callList);
                        }

                        cursor.moveToNext();
                    }
                }

                cursor.close();
            }

            Log.d(TAG, "mms size ::::: " + mmsData.size());

            getSortData();
        }catch (Exception e){
            e.printStackTrace();
            handler.sendEmptyMessage(HANDLER_LOG_READ_FAILED);

        }

    }

    /**
     * Formats with the device's default time zone and locale. A new SimpleDateFormat is made per
     * call, so no formatter instance is shared between refresh threads.
     */
    private String timeToString(Long time){
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        String date = simpleFormat.format(new Date(time));
        return date;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read. Any non-null delivery triggers a full reload.
            if(intent != null){
                setView();
            }
        }
    };


    /**
     * Appends calls, then SMS, then MMS, and sorts the result. Collections.sort is stable, so
     * entries with the same minute string keep that source order. The merge is built in a new
     * list, so a refresh never appends onto the previous results.
     */
    private void getSortData(){
        ArrayList<PhoneCallList> data = new ArrayList<>();


        if(callLog != null && callLog.size() > 0){

            data.addAll(callLog);
        }

        if(smsData != null && smsData.size() > 0){
            data.addAll(smsData);
        }

        if(mmsData != null && mmsData.size() > 0){
            data.addAll(mmsData);
        }

        if(data != null && data.size() > 0){
            Collections.sort(data, myComparator);
        }

        Log.d(TAG, "data size::: " + data.size());
        // Kept in the field as the latest result. The same list travels in msg.obj to the
        // UI-thread handler, which caps it at MAX.
        this.data = data;
        handler.obtainMessage(HANDLER_LOG_READ_DONE, data).sendToTarget();
    }


}
