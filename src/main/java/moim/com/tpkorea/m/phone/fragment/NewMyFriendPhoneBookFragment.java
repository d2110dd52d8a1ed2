/*
 * Shows the device's contacts in a searchable RecyclerView list. It first shows a cached list read
 * from DatabaseHelper on a worker thread, then replaces it with fresher contact data. That data
 * comes either from the "native_friend" broadcast (after GetFriendListService is started) or from
 * the local contact-query chain that ends in setTotalList. Both sources report to the single
 * handler through two message codes, and the handler swaps in a new NewPhoneBookAdapter. The flags
 * fromNativeDB and isNativeRunning stop stale cached data from overwriting native data and stop a
 * second native load while one is pending. Typing in the search box filters the adapter, and the
 * adapter's item callbacks dial, send SMS or open contact details.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.Util.PhoneMoveFunction;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.adapter.NewPhoneBookAdapter;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.service.GetFriendListService;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.view.DashCircleProgress;
import moim.com.tpkorea.m.view.IndexableRecyclerView;

/**
 * 전화번호부 연락처 리스트 Fragment
 */
public class NewMyFriendPhoneBookFragment extends Fragment implements NewPhoneBookAdapter.OnitemClickCallBack {

    /**
     * Used as the log tag and as the screen name sent to the application's screen tracker in
     * onCreate and init.
     */
    private static String TAG = "NewMyFriendPhoneBookFragment";

    /**
     * Request code checked in onActivityResult; an OK result with this code rebuilds the adapter
     * from totalList and phoneList.
     */
    private static final int REQUEST_MAKE_KCT_NUMBER = 0;
    private static final int REQUEST_DETAIL_PHONE_INFO = 1;

    final int DEFAULT_TIMEOUT = 1000000;
    /**
     * Posted by the app-database worker thread once the cached list is loaded; the two message
     * codes only need to differ from each other.
     */
    private static final int HANDLER_VIEW_IS_DONE = 5;
    /**
     * Posted when native contact data is ready, either from setTotalList or from friendReceiver;
     * the handler then replaces the adapter.
     */
    private static final int HANDLER_VIEW_SEARCH_DONE = 2;

    /**
     * Context
     */
    private Context mContext;

    /**
     * View
     */
    private View view;

    /**
     * Boolean
     */
    private boolean isDone = false;

    /**
     * SharedPreference
     */
    private SharedPreferences sharedPreferences;
    /**
     * ArrayList
     */

    private ArrayList<FriendBookList> totalList = new ArrayList<FriendBookList>();
    /**
     * Every contact that has a phone number. It is rebuilt by getPhoneBookList or replaced
     * wholesale by the native_friend broadcast, and it is passed to the adapter as the second list
     * next to totalList.
     */
    private ArrayList<FriendBookList> phoneList = new ArrayList<FriendBookList>();
    /**
     * Frequently contacted contacts that are not starred; it is filled only on API 21 and above,
     * otherwise it keeps its previous contents.
     */
    private ArrayList<FriendBookList> frequentlyList = new ArrayList<FriendBookList>();
    /**
     * Starred contacts that have a phone number; setTotalList puts them first in the combined
     * list.
     */
    private ArrayList<FriendBookList> favoriteList = new ArrayList<FriendBookList>();

    /**
     * View
     */
    private View layoutList;
    /**
     * Info banner that the close button hides; the closed state is also saved through SharedData.
     */
    private View layoutInfo;
    private View layoutMain;
    private ProgressBar progressBar;
    private EditText editText;
    private IndexableRecyclerView recyclerView;
    private NewPhoneBookAdapter adapter;
    private Button buttonRefresh;
    /**
     * Progress ring driven by the for_progress broadcast; while it is visible, the refresh dialog
     * refuses to start another sync.
     */
    private DashCircleProgress dashCircleProgress;
    /**
     * Its refreshing indicator is switched on in setResource and switched off only at the end of
     * HANDLER_VIEW_SEARCH_DONE or right after a swipe.
     */
    private SwipeRefreshLayout layoutSwipe;
    private Button close;

    /**
     * SQL ORDER BY for the contacts query. The CASE gives rank 1 to names whose first character
     * falls between the two escaped characters, rank 2 to names starting with A–Z or a–z, and rank
     * 3 to all others. Within each rank, names are sorted by localized collation. For example,
     * "Anna" (rank 2) sorts before "#desk" (rank 3), even though '#' comes earlier in plain
     * code-point order.
     */
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN '\u3131' AND '\uD7A3' THEN 1" +
            "  WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2 WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z' THEN 2 ELSE 3 END), display_name COLLATE LOCALIZED ASC";

    /**
     * boolean
     */
    private boolean isInit = true;
    /**
     * Set true by the worker thread in setDataFromDB once the cached list has been copied into
     * mModels.
     */
    private boolean fromAppDB = false;
    /**
     * Once true, HANDLER_VIEW_IS_DONE does nothing, so a cached list that arrives late cannot
     * overwrite the native list already on screen.
     */
    private boolean fromNativeDB = false;
    /**
     * True from setViews until HANDLER_VIEW_SEARCH_DONE finishes; swipe refresh, call_refresh and
     * the cached-list path check it so GetFriendListService is not started again while a load is
     * pending.
     */
    private boolean isNativeRunning = false;

    /**
     * Etc.
     */
    private int selectedPosition;
    /**
     * The expanded part of the item opened last in onLayoutClick, kept so that opening another
     * item can collapse it.
     */
    private View adaterItemView;
    /**
     * Created lazily on the worker thread in setDataFromDB and reused on later loads.
     */
    private DatabaseHelper db;
    /**
     * Copy of the cached list's entries; the adapter gets it as its first list in
     * HANDLER_VIEW_IS_DONE.
     */
    private ArrayList<FriendBookList> mModels = new ArrayList<>();
    /**
     * List returned by db.getAllFriendBookList; the adapter gets it as its second list next to
     * mModels.
     */
    private ArrayList<FriendBookList> isAll = new ArrayList<>();
    /**
     * Kept so HANDLER_VIEW_SEARCH_DONE can interrupt the cached-list thread if it is still alive
     * when native data arrives.
     */
    private Thread appDBThread;

    public NewMyFriendPhoneBookFragment() {
    }

    /**
     * Returns a fragment with an empty arguments Bundle; the parent fragment is found later at
     * runtime through getParentFragment.
     */
    public static NewMyFriendPhoneBookFragment newInstance(FriendMainFragment f) {
        Bundle args = new Bundle();
        NewMyFriendPhoneBookFragment fragment = new NewMyFriendPhoneBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) getActivity().getApplicationContext();
        application.sendScreenTracker(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order matters. init finds progressBar, which setResource then uses. setResource
        // finds the views that setDataFromDB's handler and setListener depend on. The native load
        // starts only if none is already pending.
        view = inflater.inflate(R.layout.fragment_friends_number_book_new, container, false);
        // "Current_User" preferences; onBtnCallClick writes the dialed number into them.
        sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);
        init();
        setResource();
        setDataFromDB();
        setListener();
        if(!isNativeRunning) {
            setViews();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here, before onCreateView runs, and every later step uses it for
        // services, preferences and receivers.
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);
        // Clears the parent's search hint on resume; the handler fills it in again with the count
        // once data is shown.
        if (getParentFragment() instanceof FriendMainFragment) {
            ((FriendMainFragment) getParentFragment()).setEditHint("");
        }
        if (isInit) {
            isInit = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The four receivers that init registers are released here in onDestroy, so they stay
        // registered as long as the fragment exists, not just its view.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(service_broadcast);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(for_progress);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(friendReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        // Clears the cache of the application-wide request queue when this fragment is destroyed.
        Application.getInstance().getRequestQueue().getCache().clear();
        super.onDestroy();
    }

    // 키보드를 숨기는 함수
    protected void hideKeyboard(View view) {   // InputMethodManager 을 요청해서 설정해줘.
        // HIDE_NOT_ALWAYS hides the soft keyboard unless it was shown with the forced flag.
        InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 이녀석한테 뷰에 해당하는 Window 설정. 두번째 인자는 플래그.
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Registers the four local receivers: "phonebook_sync" goes to service_broadcast,
     * "for_progress" to for_progress, "native_friend" to friendReceiver and "call_refresh" to
     * refreshReceiver. It must run before setResource, which relies on the progressBar found here.
     */
    private void init() {
        Application application = (Application) mContext.getApplicationContext();
        application.sendScreenTracker(TAG);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                service_broadcast, new IntentFilter("phonebook_sync"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                for_progress, new IntentFilter("for_progress"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                friendReceiver, new IntentFilter("native_friend"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                refreshReceiver, new IntentFilter("call_refresh"));
    }

    private void setResource() {
        layoutMain = view.findViewById(R.id.layout_main);
        layoutList = view.findViewById(R.id.layout_list);
        layoutSwipe = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe);
        // The list stays hidden and the spinner visible until one of the handler cases shows the
        // data.
        layoutList.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        editText = (EditText) view.findViewById(R.id.editText);
        recyclerView = (IndexableRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        buttonRefresh = (Button) view.findViewById(R.id.button_reset_store);
        dashCircleProgress = (DashCircleProgress) view.findViewById(R.id.dashProgress);
        layoutInfo = view.findViewById(R.id.layout_info);
        close = (Button) view.findViewById(R.id.close);

        // Shows the swipe indicator during the first load; HANDLER_VIEW_SEARCH_DONE turns it off.
        layoutSwipe.setRefreshing(true);
    }

    private void setDataFromDB() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // This worker thread reads the app database off the main thread and hands the result to
        // the handler. Looper.prepare() lets code on this thread create a Handler. The looper is
        // quit before Looper.loop(), so the thread ends once the work is done.
        appDBThread = new Thread() {
            public void run() {
                Looper.prepare();
                // Gives mModels a fresh list before each load, so the entries from a previous load
                // are not added twice.
                if(mModels != null || mModels.size() > 0) {
                    mModels.clear();
                    mModels = new ArrayList<>();
                }

                if (db == null) {
                    if (mContext != null) {
                        db = new DatabaseHelper(mContext);
                    } else {
                        if (mContext != null) {
                            db = new DatabaseHelper(mContext);
                        }
                    }
                }
                // isAll is replaced by the database result, and mModels then receives the same
                // entries. The adapter in HANDLER_VIEW_IS_DONE therefore gets two separate list
                // objects holding the same items.
                isAll = (ArrayList<FriendBookList>) db.getAllFriendBookList();
                mModels.addAll(isAll);

                fromAppDB = true;
                // The handler belongs to the looper of the thread that constructed the fragment,
                // so handleMessage touches the views there and not on this worker thread.
                handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
                Looper.myLooper().quit();
                Looper.loop();
            }
        };
        appDBThread.start();
    }

    /**
     * Marks a native load as pending and starts GetFriendListService; its results return through
     * the native_friend broadcast to friendReceiver.
     */
    private void setViews() {
        isNativeRunning = true;
        mContext.startService(new Intent(mContext, GetFriendListService.class));
    }

    private void setListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharedData(getActivity()).setInfoFriend(false);
                layoutInfo.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(mTextWatcher);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every Enter key event so the single-line search box does not act on
                // Enter; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
                alt_bld.setMessage(getString(R.string.word36)).setCancelable(
                        false).setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Action for 'Yes' Button
                                dialog.dismiss();
                                // While the progress ring is visible, a sync is still reporting
                                // progress, so the user gets a toast instead of a second sync.
                                if (dashCircleProgress != null && dashCircleProgress.getVisibility() == View.VISIBLE) {
                                    Toast.makeText(mContext, getString(R.string.word37), Toast.LENGTH_SHORT).show();

                                } else {
                                    // When isServiceRunningCheck reports true,
                                    // MainCallCheckService is stopped and restarted with the
                                    // "progress" extra, and today's date is saved as the sync date
                                    // in yyyy.MM.dd form. Otherwise the service is only started,
                                    // and no date is saved.
                                    if (new Functions(mContext).isServiceRunningCheck()) {
                                        mContext.stopService(new Intent(mContext, MainCallCheckService.class));
                                        mContext.startService(new Intent(mContext, MainCallCheckService.class).putExtra("progress", true));
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
                                        Date currentTime = new Date();
                                        String dTime = formatter.format(currentTime);
                                        new SharedData(mContext).setSyncDate(dTime);
                                    } else {
                                        mContext.startService(new Intent(mContext, MainCallCheckService.class).putExtra("progress", true));
                                    }
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = alt_bld.create();
                alert.show();


            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list, so the list is
                // not covered while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    hideKeyboard(editText);
                }
            }
        });
        layoutSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is turned off immediately; a reload starts only when no native
                // load is pending, so repeated swipes do not restart the service.
                layoutSwipe.setRefreshing(false);
                if (!isNativeRunning) {
                    setViews();
                }
            }
        });
    }

    /**
     * Filters the adapter on every text change. Null or empty text is passed as an empty string,
     * and any exception from the adapter is printed and swallowed so typing cannot crash the
     * fragment.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (adapter != null) {
                    if (!TextUtils.isEmpty(s)) {
                        adapter.filter(String.valueOf(s));
                    } else {
                        adapter.filter("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Public entry point with the same filtering as mTextWatcher, for callers outside this
     * fragment; it does nothing until an adapter exists.
     */
    public void filter(CharSequence s) {
        try {
            if (adapter != null) {
                if (!TextUtils.isEmpty(s)) {
                    adapter.filter(String.valueOf(s));
                } else {
                    adapter.filter("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MAKE_KCT_NUMBER) {
            if (resultCode == Activity.RESULT_OK) {
                sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);

                // Detaches the old adapter from the RecyclerView before a new one is built from
                // totalList and phoneList.
                if (adapter != null) {
                    adapter = null;
                    recyclerView.setAdapter(adapter);
                }
                adapter = new NewPhoneBookAdapter(mContext, NewMyFriendPhoneBookFragment.this, totalList, phoneList, 0);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Lets other code open the same confirmation dialog as tapping the refresh button, through
     * callOnClick.
     */
    public void buttonCall() {
        buttonRefresh.callOnClick();
    }

    /**
     * Builds phoneList from contacts that have a phone number, in orderBY order. For each contact
     * it runs a second query and takes the first phone row only, removing hyphens, so "555-0100"
     * becomes "5550100". Contacts with no usable number are dropped. It then chains to the
     * frequent-contacts query on API 21 and above, or straight to the favourites query on older
     * versions.
     */
    private void getPhoneBookList() {
        // Clears and replaces the list only when it has entries; an empty list is reused as is.
        if (phoneList != null && phoneList.size() > 0) {
            phoneList.clear();
            phoneList = new ArrayList<FriendBookList>();
        }
        String[] arrProjection
                = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};

        String[] arrphoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER,};

        try {
            Cursor clsCursor
                    = mContext.getContentResolver().query
                    (
                            ContactsContract.Contacts.CONTENT_URI,
                            arrProjection,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1",
                            null,
                            orderBY
                    );
            if (clsCursor.moveToFirst()) {
                int count = 0;
                do {
                    String strContactId
                            = clsCursor.getString(0);

                    String name = clsCursor.getString(1);

                    Cursor clsPhoneCursor
                            = mContext.getContentResolver().query
                            (
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    arrphoneProjection,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId,
                                    null,
                                    null

                            );

                    String number = "";
                    if (clsPhoneCursor.moveToFirst()) {
                        number = clsPhoneCursor.getString(0);
                        if (!TextUtils.isEmpty(number)) {
                            number = number.replace("-", "");
                        }
                    }
                    // A null number becomes "", so the check below drops contacts without a phone
                    // row.
                    if (TextUtils.isEmpty(number)) {
                        number = "";
                    }
                    clsPhoneCursor.close();

                    if (!TextUtils.isEmpty(number)) {
                        FriendBookList data = new FriendBookList();
                        data.setName(name);
                        data.setNumber(number);
                        data.setKey(strContactId);
                        // count only counts kept entries, so favourite "0" goes to the first
                        // contact that actually has a number, even if earlier contacts were
                        // skipped.
                        if (count == 0) {
                            data.setFavorite("0");
                        }
                        phoneList.add(data);
                        count++;
                    }
                } while (clsCursor.moveToNext());
            }
            clsCursor.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getFrequentlyPhoneBookList();
            } else {
                getFavoritePhoneBookList();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the strequent URI filtered to STARRED=0, which gives frequently contacted but
     * unstarred contacts, and resolves numbers the same way as getPhoneBookList. The first kept
     * entry gets favorite "2". getFavoritePhoneBookList runs next even if this query fails with
     * SQLException.
     */
    private void getFrequentlyPhoneBookList() {

        if (frequentlyList != null && frequentlyList.size() > 0) {
            frequentlyList.clear();
            frequentlyList = new ArrayList<FriendBookList>();
        }
        String[] arrProjection
                = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};

        String[] arrphoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER,};

        try {
            Cursor clsCursor
                    = mContext.getContentResolver().query
                    (
                            ContactsContract.Contacts.CONTENT_STREQUENT_URI,
                            arrProjection,
                            ContactsContract.Contacts.STARRED + "=0",
                            null,
                            null
                    );
            if (clsCursor.moveToFirst()) {
                int count = 0;
                do {
                    String strContactId
                            = clsCursor.getString(0);

                    String name = clsCursor.getString(1);

                    Cursor clsPhoneCursor
                            = mContext.getContentResolver().query
                            (
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    arrphoneProjection,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId,
                                    null,
                                    null

                            );

                    String number = "";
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
                        if (count == 0) {
                            data.setFavorite("2");
                        }
                        frequentlyList.add(data);
                        count++;
                    }
                } while (clsCursor.moveToNext());
            }
            clsCursor.close();

            getFavoritePhoneBookList();

        } catch (SQLException e) {
            e.printStackTrace();

            getFavoritePhoneBookList();
        }
    }

    /**
     * Reads starred contacts that have a phone number, resolving the first number of each and
     * removing hyphens. The first kept entry gets favorite "1". This method has no try block, so a
     * SQLException here goes to the caller. setTotalList runs at the end.
     */
    private void getFavoritePhoneBookList() {
        if (favoriteList != null && favoriteList.size() > 0) {
            favoriteList.clear();
            favoriteList = new ArrayList<FriendBookList>();
        }
        String[] arrProjection
                = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};

        String[] arrphoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER,};

        Cursor clsCursor
                = mContext.getContentResolver().query
                (
                        ContactsContract.Contacts.CONTENT_URI,
                        arrProjection,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1"
                                + " AND " + ContactsContract.Contacts.STARRED + "=1",
                        null,
                        null
                );

        if (clsCursor.moveToFirst()) {
            int count = 0;
            do {
                String strContactId
                        = clsCursor.getString(0);

                String name = clsCursor.getString(1);

                Cursor clsPhoneCursor
                        = mContext.getContentResolver().query
                        (
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                arrphoneProjection,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId,
                                null,
                                null

                        );

                String number = "";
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
                    if (count == 0) {
                        data.setFavorite("1");
                    }

                    favoriteList.add(data);
                    count++;
                }
            } while (clsCursor.moveToNext());
        }
        clsCursor.close();

        setTotalList();
    }

    /**
     * Rebuilds totalList as favourites, then frequent contacts, then all contacts. For example, 2
     * starred, 3 frequent and 10 contacts in total give 15 entries with the starred ones first.
     * Because phoneList holds every contact, a starred contact appears twice.
     */
    private void setTotalList() {
        // 3개 다 합치기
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
        // Setting this before posting makes any later HANDLER_VIEW_IS_DONE a no-op, so the cached
        // list cannot replace this one.
        fromNativeDB = true;
        // 그리고 렌더링

        handler.sendEmptyMessage(HANDLER_VIEW_SEARCH_DONE);


    }

    /**
     * Drops messages once the fragment has no context or activity, or the activity is finishing,
     * because both cases use views and getString.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (mContext == null || getActivity() == null) {
                return;
            }
            if (getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case HANDLER_VIEW_IS_DONE:
                    // The cached list is shown only while no native data has arrived. The native
                    // load then starts if none is pending, so the user sees the cached list first
                    // and the native list replaces it.
                    if(!fromNativeDB) {
                        adapter = new NewPhoneBookAdapter(mContext, NewMyFriendPhoneBookFragment.this, mModels, isAll, 0);
                        recyclerView.setAdapter(adapter);
                        adapter = new NewPhoneBookAdapter(mContext, NewMyFriendPhoneBookFragment.this, mModels, isAll, 0);
                        recyclerView.setAdapter(adapter);
                        if (adapter.getItemCount() > 0) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            layoutList.setVisibility(View.VISIBLE);
                            layoutMain.setVisibility(View.VISIBLE);
                            // A FriendMainFragment parent gets its hint set directly; any other
                            // host gets it through a "friend_sethint" local broadcast.
                            if (getParentFragment() instanceof FriendMainFragment) {
                                ((FriendMainFragment) getParentFragment()).setEditHint(getString(R.string.word38));
                            } else {
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("friend_sethint").putExtra("text","전화번호부 조회 중입니다."));
                            }
                        } else {
                            layoutMain.setVisibility(View.GONE);

                        }

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        layoutList.setVisibility(View.VISIBLE);
                        layoutMain.setVisibility(View.VISIBLE);
                        if(!isNativeRunning) {
                            setViews();
                        }
                    }
                    break;
                case HANDLER_VIEW_SEARCH_DONE:
                    // Set here too, because data from friendReceiver reaches this case without
                    // going through setTotalList.
                    fromNativeDB = true;
                    if (appDBThread != null && appDBThread.isAlive()) {
                        appDBThread.interrupt();
                    }
                    if (adapter != null) {
                        adapter = null;
                    }
                    // The adapter count then feeds the hint, built as word39 + " / " + count +
                    // word40.
                    adapter = new NewPhoneBookAdapter(mContext, NewMyFriendPhoneBookFragment.this, totalList, phoneList, 0);
                    recyclerView.setAdapter(adapter);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.d(TAG, "totalList size :::::: " + totalList.size());

                    layoutList.setVisibility(View.VISIBLE);
                    layoutMain.setVisibility(View.VISIBLE);
                    if (getParentFragment() instanceof FriendMainFragment) {
                        ((FriendMainFragment) getParentFragment()).setEditHint(getString(R.string.word39) + " / " + adapter.getItemCount() + getString(R.string.word40));
                    } else {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("friend_sethint")
                                .putExtra("text", getString(R.string.word39) + " / " + adapter.getItemCount() + getString(R.string.word40)));
                    }
                    // Clears the pending flag so swipe refresh or a call_refresh broadcast can
                    // start another native load.
                    isNativeRunning = false;
                    layoutSwipe.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onLayoutClick(View view, int position) {
        try {
            // Keeps one item expanded at a time. With item 1 open, tapping item 3 hides item 1's
            // view, shows item 3's and stores it. Tapping item 3 again hides it.
            if (position > -1 && adapter != null && view != null) {
                if (adaterItemView != null && !adaterItemView.equals(view)) {
                    //이전에 클릭한 뷰가 있고 그 뷰가 현재 클릭한 뷰가 아니면 숨겨주고 초기화한다.
                    adaterItemView.setVisibility(View.GONE);
                }
                if (view.getVisibility() == View.VISIBLE) {
                    // 현재 클릭한 뷰가 가시적인 상태이면 (클릭한 아이템이 열려져 있었다는 뜻)
                    // 현재 클릭한 뷰를 숨겨주고
                    view.setVisibility(View.GONE);
                    Log.d(TAG, "postion ::::::: " + position + " totalList size :::::: " + totalList.size());
                    // When the item being collapsed is the last entry of totalList, the list is
                    // scrolled by its own height.
                    if(position == totalList.size() -1 ) {
                        recyclerView.scrollTo(0, recyclerView.getHeight());
                    }
                } else {
                    // 현재 클릭한 뷰가 가시적인 상태가 아니면
                    view.setVisibility(View.VISIBLE);
                }
                adaterItemView = view;  // 이 뷰를 저장해 둔다, 다음에 필요한당
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBtnCallClick(int position, FriendBookList model) {
        // Dials through PhoneCall, then records the number under "calling_number" in the
        // Current_User preferences.
        PhoneCall call = new PhoneCall(getActivity());
        call.dialNumber(model.getNumber());
        sharedPreferences.edit().putString("calling_number", model.getNumber()).apply();
    }

    @Override
    public void onBtnFaceCallClick(int position, FriendBookList model) {
        Toast.makeText(mContext, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBtnSMSClick(int position, FriendBookList model) {
        // An ACTION_VIEW intent with the mms-sms type and an "address" extra opens a messaging app
        // with the recipient already filled in.
        Intent sendSMS = new Intent(Intent.ACTION_VIEW);
        sendSMS.putExtra("address", model.getNumber()); // phone number to deliver message
        sendSMS.setType("vnd.android-dir/mms-sms");
        startActivity(sendSMS);
    }

    @Override
    public void onBtnInfoClick(int position, FriendBookList model) {
        // Requires the fragment to be hosted in MyFavoriteCallDialogActivity; any other host makes
        // this cast throw ClassCastException.
        boolean networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
        if(networkState) {
            // When the network is up, the details screen opens through PhoneMoveFunction with the
            // number, the code "5" and the contact key; otherwise a network popup is shown.
            new PhoneMoveFunction(getActivity(), model.getNumber(),"5", model.getKey()).move();

        } else  {
            new Functions(mContext).networkDenyPopup();
        }
    }

    private BroadcastReceiver service_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // isDone defaults to true when the broadcast carries no "isDone" extra.
                isDone = intent.getBooleanExtra("isDone", true);
                if (intent.getBooleanExtra("refresh", false)) {
                }
            }
        }
    };

    private BroadcastReceiver for_progress = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The progress is count divided by one percent of total_count. With total 250 and
                // count 50, one percent is 2.5, so the progress is 20. A total of 0 makes the
                // division give NaN for count 0 (cast to 0) or Infinity otherwise (cast to
                // Integer.MAX_VALUE).
                int totalCount = intent.getIntExtra("total_count", 0);
                int count = intent.getIntExtra("count", 0);
                double percentSize = totalCount / 100d;
                boolean done = intent.getBooleanExtra("done", false);
                if (dashCircleProgress.getVisibility() == View.GONE) {
                    dashCircleProgress.setVisibility(View.VISIBLE);
                }
                // On "done", the ring shows 100 and is hidden 100 ms later, which lets the refresh
                // dialog accept a new sync again.
                if (done) {
                    dashCircleProgress.setProgress(100);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dashCircleProgress.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    dashCircleProgress.setProgress((int) (count / percentSize));
                }
            }
        }
    };

    private BroadcastReceiver friendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Replaces both lists with the serialized lists sent by the service, then redraws
                // through HANDLER_VIEW_SEARCH_DONE.
                totalList = (ArrayList<FriendBookList>) intent.getSerializableExtra("total_data");

                phoneList = (ArrayList<FriendBookList>) intent.getSerializableExtra("phone_data");

                handler.sendEmptyMessage(HANDLER_VIEW_SEARCH_DONE);
            }
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A "call_refresh" broadcast starts a native reload only when none is pending.
                if (!isNativeRunning) {
                    setViews();
                }
            }
        }
    };

    /**
     * Looks up each totalList number with db.searchStore and, when a row is found, copies its
     * "title_type" into the entry. It then redraws through HANDLER_VIEW_SEARCH_DONE. It runs one
     * database lookup per entry, so it is meant to run off the main thread.
     */
    private void searchStore() {
        DatabaseHelper db = new DatabaseHelper(mContext).getHelper();
        Log.d(TAG, "store search ");
        if (totalList != null && totalList.size() > 0) {
            for (int i = 0; i < totalList.size(); i++) {
                HashMap<String, String> map = db.searchStore(totalList.get(i).getNumber());
                if (map != null) {
                    String type = map.get("title_type");
                    totalList.get(i).setTitleType(type);
                }
            }
        }
        handler.sendEmptyMessage(HANDLER_VIEW_SEARCH_DONE);
    }

    /**
     * Posts to a Handler on the calling thread's looper a task that starts a worker thread. That
     * thread prepares its own looper so code inside searchStore can create Handlers, and then runs
     * searchStore.
     */
    private void threadSearch() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        searchStore();
                        Looper.loop();
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Builds the same count hint as the handler, with a space before word40. Before any adapter
     * exists, the count shown is 0.
     */
    public String getEditHint() {
        if (adapter != null) {
            return getString(R.string.word39) + " / " + adapter.getItemCount() + " " + getString(R.string.word40);
        } else {
            return getString(R.string.word39) + " / 0  " + getString(R.string.word40);
        }
    }

    /**
     * Private copy of the filter logic: null or empty text becomes "", and exceptions are printed
     * instead of thrown.
     */
    private void setFilter(CharSequence s) {
        try {
            if (adapter != null) {
                if (!TextUtils.isEmpty(s)) {
                    adapter.filter(String.valueOf(s));
                } else {
                    adapter.filter("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
