/*
 * Lets the user assign contacts to ten speed-dial slots labelled 0 to 9. Each slot's saved name
 * and number are read from SharedData into mList, which backs the slot list, and the spinner marks
 * the slot that the next assignment writes to. A worker thread loads every contact that has a
 * phone number into totalList. It then posts message 2 to the main-thread handler, which builds
 * the search adapter and turns on live filtering as the user types. A slot is filled either from a
 * search result or from the system contact picker. Both paths update mList and store the name and
 * number in SharedData under the slot's digit as the key.
 */
package moim.com.tpkorea.m.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.adapter.NewSearchPhoneAdapter;
import moim.com.tpkorea.m.phone.adapter.ShortNumSettingAdapter;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.phone.model.ShortNum;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

/** @desc : 단축번호 설정 화면
 * */
public class PhoneShortNumSettingActivity extends BaseActivity {
    private int runningState = 0; // 전화번호부 실행 상태
    /**
     * Equals the literal 2 that getPhoneBookList sends. The handler also copies it into
     * isRunningState to mark that search is ready.
     */
    private final int HANDLER_VIEW_SEARCH_DONE = 0x2;
    private final int REQUSET_CODE = 100;  // 전화번호부 호출 요청 코드
    private final String TAG = "PhoneShortNumSettingActivity";

    private TextView textTitle;
    private View backButton; // 뒤로가기 버튼
    private Spinner spinner;

    private View layoutSearch; // 검색 결과창 레이아웃
    private EditText textInput; // 입력창
    private ImageView textDelete; // input 창 지우기
    private ImageView btnAdd; // 전화번호부 아이콘

    private CustomRecyclerView recyclerView; // 등록번호 버튼 리스트
    private CustomRecyclerView searchRecyclerView; // 검색 리스트
    private ShortNumSettingAdapter adapter;
    private NewSearchPhoneAdapter searchAdapter;

    /**
     * Read from the "position" intent extra, defaulting to 0, and applied as the spinner's first
     * selection, so it is treated as an index into shortNum.
     */
    private int numberPosition; // spinner 위치 값 저장

    private ArrayList<ShortNum> mList;

    /**
     * Sorts contacts into three groups: names whose first character falls between 'ㄱ' and '힣'
     * first, then names starting with an ASCII letter of either case, then all others. Each group
     * is sorted alphabetically by locale. For example, "김", "Alice" and "123" come out in that
     * order.
     */
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN 'ㄱ' AND '힣' THEN 1 "
            + " WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2"
            + " WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z' THEN 2"
            + " ELSE 3 END), display_name COLLATE LOCALIZED ASC";

    /**
     * Serves as both the spinner labels and the SharedData keys. Index i holds the string of i, so
     * list position, spinner position and storage key always line up.
     */
    private String[] shortNum = {"0","1","2","3","4","5","6","7","8","9"};
    private ArrayList<FriendBookList> totalList = new ArrayList<FriendBookList>();
    /**
     * Stays 0 until the handler has built the search adapter, then holds HANDLER_VIEW_SEARCH_DONE.
     * Typing only triggers a search after that point.
     */
    private int isRunningState = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortnum_set_layout);

        // The order is required. init reads numberPosition before setView selects it. setResources
        // binds the views and builds mList before setView and setListener use them.
        init();
        setResources();
        setView();
        setListener();
    }

    private void init() {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);  //활동분석 : 단축전화 설정

        if(getIntent() != null) {
            numberPosition = getIntent().getIntExtra("position", 0);
        }
    }

    private void setResources() {
        textTitle = (TextView)findViewById(R.id.textview_title);;
        backButton = findViewById(R.id.button_back_linear);
        spinner = (Spinner) findViewById(R.id.spinner);

        textInput = (EditText) findViewById(R.id.input);
        textDelete = (ImageView) findViewById(R.id.text_delete);
        btnAdd = (ImageView) findViewById(R.id.btn_add);

        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(PhoneShortNumSettingActivity.this));

        searchRecyclerView = (CustomRecyclerView) findViewById(R.id.search_recyclerview);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(PhoneShortNumSettingActivity.this));

        layoutSearch = findViewById(R.id.layout_searchview);

        // Builds one ShortNum per slot, in key order, so mList.get(i) is slot i.
        mList = initShortNumList();

    }

    private void setView() {
        textTitle.setText(getString(R.string.word59));

        ArrayAdapter<String> shortNumAdapter = new ArrayAdapter<String>(PhoneShortNumSettingActivity.this , R.layout.item_spinner_shortnum, R.id.txt_move_type,shortNum);
        shortNumAdapter.setDropDownViewResource(R.layout.item_store_spinner_content);

        spinner.setAdapter(shortNumAdapter);
        spinner.setSelection(numberPosition);

        adapter = new ShortNumSettingAdapter(PhoneShortNumSettingActivity.this, mList, new ShortNumSettingAdapter.OnShortNumItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moves the spinner to the tapped slot so a later pick writes there. If the slot
                // already has a name, putting it in the input starts a search through the
                // TextWatcher. Otherwise the keyboard opens so the user can type.
                spinner.setSelection(position);
                if(!TextUtils.isEmpty(mList.get(position).getName())) textInput.setText(mList.get(position).getName());
                else showKeyBoard();
            }

            @Override
            public void onDeleteClick(int position) {
                // Only the in-memory number is cleared. Both stored SharedData values for this
                // slot are reset to empty strings.
                mList.get(position).setNumber("");

                SharedData sharedData = new SharedData(PhoneShortNumSettingActivity.this);
                sharedData.setShortName(String.valueOf(position),"");
                sharedData.setShortNumber(String.valueOf(position),"");
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        // The contact query runs on a new thread so the UI thread does not block. Because quit()
        // is called before loop(), loop() returns at once and the thread ends when
        // getPhoneBookList returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Background 에서 처리할 부분.
                        Looper.prepare();

                        // Runs entirely off the UI thread. Completion is reported only through the
                        // handler field, which delivers the message on the main thread.
                        getPhoneBookList();
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }).start();
            }
        });
    }

    private void setListener() {
        // back 버튼 클릭시
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 입력에 따라 지우기 버튼 표시 및 검색 실행
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)) {
                    textDelete.setVisibility(View.VISIBLE);
                    // 검색 준비가 끝났으면 자동 검색
                    if (isRunningState == HANDLER_VIEW_SEARCH_DONE) numberSearch(s.toString());
                } else {
                    textDelete.setVisibility(View.GONE);
                }

                // Hides results when the input is empty or loading is unfinished. In other cases
                // onSearchFinish decides whether the pane is visible.
                if(TextUtils.isEmpty(s) || isRunningState != HANDLER_VIEW_SEARCH_DONE) layoutSearch.setVisibility(View.GONE);
            }
        });

        // 버튼 클릭시 text 지우기
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty input, which hides this
                // button and the results pane.
                textInput.setText(null);
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker limited to phone-number entries. The choice comes back
                // in onActivityResult under REQUSET_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK );
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, REQUSET_CODE);
            }
        });
    }

    //전화번호부 정보 가져오기
    private void getPhoneBookList() {
        // A fresh list replaces any earlier one. A previous adapter keeps the old reference, but
        // the handler builds a new adapter from this list.
        runningState = 1;
        if(totalList != null && totalList.size() > 0){
            totalList.clear();
            totalList = new ArrayList<FriendBookList>();
        }

        String arrProjection[] = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
        String arrphoneProjection[] = {ContactsContract.CommonDataKinds.Phone.NUMBER };
        FriendBookList data = null;
        try {
            // Reads only contacts flagged with at least one number. Column 0 is the contact id and
            // column 1 is the display name, matching arrProjection.
            Cursor clsCursor = getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrProjection,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1",
                    null,
                    orderBY);

            if (clsCursor.moveToFirst()) {

                // 첫 항목만 즐겨찾기 "0"으로 설정
                int favoriteCount = 0;

                do {
                    String strContactId = clsCursor.getString(0);
                    String name = clsCursor.getString(1);


                    // Runs one query per contact and uses only the first phone row. Dashes are
                    // removed, so "02-123-4567" becomes "021234567".
                    Cursor clsPhoneCursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrphoneProjection,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{strContactId}, null);

                    String number = "";
                    if (clsPhoneCursor.moveToFirst()) {
                        number = clsPhoneCursor.getString(0);

                        if(!TextUtils.isEmpty(number)) {

                            number = number.replace("-", "");
                        }
                    }

                    // The cursor can return a null number. Normalizing it to "" lets the emptiness
                    // check below skip the contact.
                    if(number == null) number = "";

                    clsPhoneCursor.close();

                    if( !TextUtils.isEmpty(number) ) {
                        data = new FriendBookList();
                        data.setName(name);
                        data.setNumber(number);
                        data.setKey(strContactId);
                        // favoriteCount counts only contacts actually added. Contacts without a
                        // number therefore do not consume the single favorite "0" mark, which goes
                        // to the first added contact.
                        if(favoriteCount == 0) {
                            data.setFavorite("0");
                        }
                        totalList.add(data);
                        favoriteCount++;
                    }
                } while (clsCursor.moveToNext());
            }
            clsCursor.close();
            // Sends HANDLER_VIEW_SEARCH_DONE. The message is not sent if the query throws
            // SQLException, so search then never becomes ready.
            handler.sendEmptyMessage(2);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<ShortNum> initShortNumList() {
        SharedData sharedData = new SharedData(PhoneShortNumSettingActivity.this);
        ArrayList<ShortNum> list = new ArrayList<ShortNum>();

        for(int i=0; i<shortNum.length; i++) {
            String number = sharedData.getShortNumber(shortNum[i]);
            String name = sharedData.getShortName(shortNum[i]);

            ShortNum sn = new ShortNum();
            sn.setName(name);
            sn.setNumber(number);
            list.add(sn);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks, other request codes and a missing result intent.
        if(resultCode == RESULT_OK && requestCode == REQUSET_CODE && data!=null) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            String number = cursor.getString(phoneIndex); //폰번호
            String name = cursor.getString(nameIndex); //이름
            cursor.close();

            // Writes only when the picked row has both a name and a number. The target is
            // whichever slot the spinner shows at that moment.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                int position = spinner.getSelectedItemPosition();
                mList.get(position).setNumber(number);
                mList.get(position).setName(name);

                new SharedData(this).setShortNumber(String.valueOf(position), number);
                new SharedData(this).setShortName(String.valueOf(position), name);

                adapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case HANDLER_VIEW_SEARCH_DONE://전화번호부 로딩 완료시
                    // Detaches any earlier adapter before a new one is built over the current
                    // totalList.
                    if( searchAdapter !=null){ // 기존 검색 리스트 초기화
                        searchAdapter = null;
                        searchRecyclerView.setAdapter(null);
                    }

                    searchAdapter = new NewSearchPhoneAdapter(PhoneShortNumSettingActivity.this,totalList,
                            new NewSearchPhoneAdapter.OnSearchNumItemClickListener() {
                                @Override
                            public void onLayoutClick(View view, final int position, FriendBookList model) {

                                // Ignores rows without a number so that a slot is never assigned
                                // an empty number.
                                if(model == null || TextUtils.isEmpty(model.getNumber())) return;

                                int pos = spinner.getSelectedItemPosition();
                                mList.get(pos).setNumber(model.getNumber());
                                mList.get(pos).setName(model.getName());

                                new SharedData(PhoneShortNumSettingActivity.this).setShortNumber(String.valueOf(pos), model.getNumber());
                                new SharedData(PhoneShortNumSettingActivity.this).setShortName(String.valueOf(pos), model.getName());

                                adapter.notifyDataSetChanged();

                                // Clearing the input after assignment also hides the results
                                // through the TextWatcher.
                                textInput.setText(null);
                            }

                            @Override
                            public void onSearchFinish(int getItemCount) {
                                // Sizes the results pane to one item height per result, capped at
                                // five. For example, with an item height of 60 px, 8 results give
                                // 300 px and 3 results give 180 px. A non-positive dimension
                                // leaves the height unchanged.
                                if(searchAdapter == null || searchAdapter.getItemCount() <= 0 ){
                                    layoutSearch.setVisibility(View.GONE);
                                }else{
                                    layoutSearch.setVisibility(View.VISIBLE);

                                    int height = getResources().getDimensionPixelSize(R.dimen.shortcut_item_height);

                                    if (height > 0) {
                                        // 결과창 높이는 최대 5개 항목까지
                                        if(getItemCount > 5){
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutSearch.getLayoutParams();
                                            params.height = height * 5;
                                            layoutSearch.setLayoutParams(params);
                                        }else{
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutSearch.getLayoutParams();
                                            params.height = height*getItemCount;
                                            layoutSearch.setLayoutParams(params);
                                        }
                                        layoutSearch.postInvalidate();
                                    }
                                }
                            }
                        }
                    );

                    searchRecyclerView.setAdapter(searchAdapter);

                    // 검색 준비 완료 상태로 변경 후, 이미 입력된 내용이 있으면 검색
                    isRunningState = msg.what;
                    if(!TextUtils.isEmpty(textInput.getText().toString())){
                        numberSearch(textInput.getText().toString());
                    }
                    break;
            }
        }
    };

    //        단축 전화 검색
    private void numberSearch(String number) {
        // Does nothing until the handler has created the adapter. Empty input filters with "".
        if (searchAdapter != null) {
            if (!TextUtils.isEmpty(number)) {
                searchAdapter.filter(number);
            } else {
                searchAdapter.filter("");
            }
        }
    }

    private void showKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 requests the keyboard without any special show flags.
        inputManager.showSoftInput(textInput, 0);
    }
}
