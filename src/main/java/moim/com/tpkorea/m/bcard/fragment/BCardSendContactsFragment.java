/*
 * Lists the device contacts that have a phone number so the user can tick business-card
 * recipients, and forwards each tick to the hosting BCardSendActivity. onCreateView finds the
 * views, then posts getPhoneBookList to the main looper. That method fills mList and sends
 * HANDLER_LOAD_PHONEBOOK to the handler field, which builds the adapter, shows the list and hides
 * the progress bar. searchReady stays false until that message is handled, so typing before the
 * list exists does nothing. The activity pushes check changes back through adapterItemCheck, which
 * needs the adapter to exist already.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.bcard.activity.BCardSendActivity;
import moim.com.tpkorea.m.bcard.adapter.BCardContactsAdapter;
import moim.com.tpkorea.m.bcard.model.SendList;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

/**
 * 명함 전송 전화번호부 화면
 */
public class BCardSendContactsFragment extends Fragment {
    private final String TAG = "BCardSendContactsFragment";

    // View
    /** 전화번호부 Item RecyclerView **/
    private CustomRecyclerView recyclerView;
    /** 검색 키워드 입력 **/
    private EditText searchText;

    // Variable
    /** UI Thread handle message **/
    private final int HANDLER_LOAD_PHONEBOOK = 1;


    // Class
    public static BCardSendContactsFragment newInstance(){
        Bundle args = new Bundle();

        BCardSendContactsFragment fragment = new BCardSendContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //member
    private Context mContext;
    private View view;

    private ProgressBar progressBar;
    private BCardContactsAdapter adapter;                           //전화번호부 adapter
    private ArrayList<FriendBookList> mList = new ArrayList<>();    //친구 목록

    //한글, 알파벳, 기타 순
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN '\u3131' AND '\uD7A3'" + " THEN 1 " +
                                 " WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z'" +" THEN 2" +
                                " WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z'" + " THEN 2" + " ELSE 3 END)," +
        " display_name COLLATE LOCALIZED ASC";

    /**
     * Gates the search listener: it is false from construction until handler installs the adapter,
     * so afterTextChanged never calls filter on an adapter that is not there.
     */
    private boolean searchReady;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        mContext = context;
    }

    public BCardSendContactsFragment() {
        searchReady = false;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bcard_send_contacts, container, false);

        init();

        setResource();

        setView();

        setListener();

        return view;
    }

    private void init() {
        ((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);
    }

    private void setResource() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        searchText = (EditText) view.findViewById(R.id.search_bcard);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    }

    private void setView() {
        // new Handler() binds to the current thread's looper, which is the main thread here.
        // getPhoneBookList therefore runs on the UI thread after onCreateView returns, not inside
        // it, and the contact queries still occupy that thread while they run.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                getPhoneBookList();
            }
        });
    }

    private void setListener() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Edits made before loading finishes are dropped, not replayed later. A box that
                // has been emptied is passed on as "" rather than skipped.
                if (adapter != null && searchReady) {
                    if (!TextUtils.isEmpty(editable)) {
                        adapter.filter(String.valueOf(editable));
                    } else {
                        adapter.filter("");
                    }
                }
            }
        });
    }

    /**
     * 전화번호부 목록 불러오기
     */
    private void getPhoneBookList() {
        // Starts each load from an empty list, so a repeated call does not duplicate contacts.
        if (mList != null && mList.size() > 0) {
            mList.clear();
            mList = new ArrayList<>();
        }
        String[] arrProjection = {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME};

        String[] arrphoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

        try {
            // Only contacts flagged as having a phone number are read, sorted by orderBY. A first
            // character in the range listed first ranks 1, A–Z or a–z ranks 2 and anything else
            // ranks 3, and names within a rank follow the localized collation. For example, "123
            // Store" sorts after every name that starts with a letter.
            Cursor clsCursor = mContext.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, arrProjection, ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1", null,
                    orderBY);

            if (clsCursor.moveToFirst() == true) {
                String strContactId, name, number;
                // Counts contacts that are actually added, not rows read, so only the first
                // contact with a usable number gets the favorite value set below.
                int cursor = 0;
                do {
                    strContactId = clsCursor.getString(0);
                    name = clsCursor.getString(1);
                    number = "";

                    // Makes one extra query per contact, selected by its ID. Only the first phone
                    // row is read, so a contact with several numbers contributes just one.
                    Cursor clsPhoneCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrphoneProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId, null, null);

                    if (clsPhoneCursor.moveToFirst()) {
                        number = clsPhoneCursor.getString(0);

                        if(!TextUtils.isEmpty(number)) {
                            // Only dashes are stripped: "010-1234-5678" becomes "01012345678",
                            // while spaces or other separators stay.
                            number = number.replace("-", "");
                        }
                    }

                    if (TextUtils.isEmpty(number)) {
                        number = "";
                    }

                    clsPhoneCursor.close();

                    //전화번호가 있을 때만 추가
                    if (!TextUtils.isEmpty(number)) {
                        FriendBookList data = new FriendBookList();
                        data.setName(name);
                        data.setNumber(number);
                        data.setKey(strContactId);

                        if (cursor == 0) {
                            data.setFavorite("0");
                        }
                        mList.add(data);
                        cursor++;
                    }
                } while (clsCursor.moveToNext() == true);
            }
            clsCursor.close();
            // Queued rather than handled directly, so the adapter is built on a later main-loop
            // turn after mList is complete.
            handler.sendEmptyMessage(HANDLER_LOAD_PHONEBOOK);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. It is the only place that
     * creates the adapter and sets searchReady to true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOAD_PHONEBOOK:

                    adapter = new BCardContactsAdapter(mContext, mList, new BCardContactsAdapter.OnBCardItemClickListener() {
                        @Override
                        public void onCheckClick(final FriendBookList item, final int position, final boolean checked) {

                            // Checks reach the activity only when the host is BCardSendActivity. A
                            // check sends a SendList tagged 0 along with the original item, and an
                            // uncheck removes the entry by that same item.
                            if (getActivity() instanceof BCardSendActivity) {
                                if (checked) {
                                    SendList sendList = new SendList();
                                    sendList.setName(item.getName());
                                    sendList.setNumber(item.getNumber());
                                    sendList.setTag(0);

                                    ((BCardSendActivity)getActivity()).createSendView(sendList, item);
                                } else {
                                    ((BCardSendActivity) getActivity()).deleteSendView(item);
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);

                    searchReady = true;

                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Activity에서 adapter 선택시 체크
     */
    public void adapterItemCheck(FriendBookList item, boolean checked) {
        // Relies on handler having built the adapter already; a call made before the list loads
        // finds adapter still null.
        adapter.setCheck(item, checked);
    }
}
