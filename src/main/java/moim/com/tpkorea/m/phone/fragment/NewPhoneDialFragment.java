/*
 * Runs a phone keypad screen that builds a number from key presses, shows it formatted and narrows
 * a contact list to matches as the user types. Creating the view reads saved settings, wires the
 * views, applies the saved keypad offset and loads contacts on a worker thread, which hands them
 * back through a Handler that installs the adapter and replays digits typed meanwhile. Key presses
 * change inputNumber, which is what gets dialed, while the formatted text drives the search. Each
 * resume rechecks the network and, when online, requests a point count whose callback fills the
 * badge.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.Util.PhoneMoveFunction;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.adapter.NewPhoneDialSearchAdapter;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;
import moim.com.tpkorea.m.point.task.TsavePointCountTask;
import moim.com.tpkorea.m.point.task.TsavePointRecentlyTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

/**
 * Serves as its own click and long-click listener for every keypad key, and receives the
 * point-count and recent-point task results; only the count callback does any work.
 */
public class NewPhoneDialFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, TsavePointCountTask.TsavePointCountTaskCallback, TsavePointRecentlyTask.TsavePointRecentlyTaskCallback{
    private static String TAG = "NewPhoneDialFragment";
    private View view;
    private Context mContext;
    private View button1, button2, button3, button4, button5, button6, button7;
    private View button8, button9, button0;
    private View buttonShop, buttonStar;
    private ImageView buttonCall, buttonDelete, buttonAddNumber;
    private View btnMoveLeft, btnMoveRight;
    /**
     * Raw characters typed so far, without formatting. Calls, redial and delete work on this
     * value, while textViewNumber shows the formatted copy and the search uses that formatted
     * copy.
     */
    private String inputNumber = "";
    private boolean CallClicked = false;
    /**
     * Read from and written back to SharedData, so the keypad keeps its side across screens; the
     * move buttons only step between adjacent states, center and one side.
     */
    private int moveState = 0;//0:center, 1:left, 2:right
    /**
     * Display density, used to turn dp margins into pixels: with a density of 2.0, a 10 dp margin
     * becomes 20 px and a 50 dp margin 100 px.
     */
    private float scale;
    private SharedPreferences sharedPreferences;
    private SharedData sharedData;
    private boolean networkState;
    private View layoutSearch;
    private TextView textSearchCount;
    private CustomRecyclerView recyclerView;
    private ArrayList<FriendBookList> phoneList = new ArrayList<>();
    private ArrayList<FriendBookList> frequentlyList = new ArrayList<>();
    private ArrayList<FriendBookList> favoriteList = new ArrayList<>();
    /**
     * Filled by getPhoneBookList on the worker thread and handed to the adapter by the handler; it
     * is replaced with a new list before each reload.
     */
    private ArrayList<FriendBookList> totalList = new ArrayList<>();
    private NewPhoneDialSearchAdapter adapter;
    /**
     * The expandable part of the list row opened last, kept so that opening another row first
     * closes this one.
     */
    private View adaterItemView;
    /**
     * Sort clause for the contacts query: names whose first character falls between the two
     * escaped characters come first, names starting with an ASCII letter second, everything else
     * third, and within each group names sort by display_name with the localized collation.
     */
    private String orderBY = "(CASE WHEN substr(display_name,1, 1) BETWEEN '\u3131' AND '\uD7A3' THEN 1 " +
            " WHEN substr(display_name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2" +
            " WHEN substr(display_name, 1, 1) BETWEEN 'a' AND 'z' THEN 2" +
            " ELSE 3 END)" +
            ", display_name " +
            "COLLATE LOCALIZED ASC";
    /**
     * Message code the worker thread sends once contacts are loaded; the handler only acts on this
     * code.
     */
    private final int HANDLER_VIEW_SEARCH_DONE = 1;

    private LinearLayout layoutDialog;
    private View layoutContent;
    private View layoutTsave, saveLayout, layoutGoPoint;
    private ImageView star;
    private TextView textCnt, textNetwork;
    private View textGoNews, textGoList;
    private AutofitTextView textViewNumber;

    /**
     * Load progress of the contact list: 0 before loading, 1 while getPhoneBookList runs, 2 once
     * the handler has installed the results. The text watcher shows the list only at 2.
     */
    private int isRunningState = 0;
    /**
     * Built when the fragment is constructed, so it is tied to that thread's looper and
     * handleMessage touches the views there rather than on the loading thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case HANDLER_VIEW_SEARCH_DONE:
                    // A reload, for example after the coin broadcast re-attaches the fragment,
                    // reuses the existing adapter with the new list instead of building another.
                    if(adapter != null){
                        adapter.setData(totalList);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter = new NewPhoneDialSearchAdapter(getActivity(), totalList, new OnListItemClickListener());
                        recyclerView.setAdapter(adapter);
                    }

                    // Marks loading done before the search below, so the text watcher can now show
                    // the results.
                    isRunningState = 2;

                    // Digits pressed while contacts were still loading were not filtered, because
                    // numberSearch skips a null adapter; this catches the list up to them.
                    if(!TextUtils.isEmpty(inputNumber)){
                        numberSearch(inputNumber);
                    }

                    break;
            }
        }
    };

    /**
     * Keeps the context for later use; it is cast to MyFavoriteCallDialogActivity in several
     * places, so the host must be that activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Casts the application context to the app's Application class to report this screen by its
     * TAG.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = (Application) getActivity().getApplicationContext();
        application.sendScreenTracker(TAG);
    }

    /**
     * The four steps run in order: init prepares settings and the receiver, setResource finds the
     * views, and setViews and setListener then use those views, so they cannot run earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_phone_dialogue_layout, container, false);

        init();
        setResource();
        setViews();
        setListener();

        return view;
    }

    /**
     * Runs on every return to the screen, so the network banner and point count reflect the
     * current state rather than the state at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = getActivity().getSharedPreferences("Current_User", 0);
        networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();

        if( networkState ) {
            textNetwork.setVisibility( View.GONE );
            layoutTsave.setVisibility( View.VISIBLE );
            layoutGoPoint.setVisibility( View.VISIBLE );

            // The answer arrives later in onTsavePointCountTaskCallback, which fills the count
            // badge.
            new TsavePointCountTask( mContext, this ).makeRequest(new WebService().GET_TSAVE_POINT_CNT(new SharedData(mContext).getSpecID()));
        } else {
            textNetwork.setVisibility( View.VISIBLE );
            layoutTsave.setVisibility( View.GONE );
            layoutGoPoint.setVisibility( View.GONE );
        }

        // The flag is reset before clearing, so the dial text is cleared only on the first resume
        // after the flag was set.
        if(sharedData.getDialTextClear()) {
            sharedData.setDialTextClear(false);
            textViewNumber.setText(null);
            inputNumber = "";
        }
    }

    /**
     * Gathers what the other setup steps need: preferences, screen density, SharedData, the saved
     * keypad position and the current network state.
     */
    private void init(){
        Application application = (Application) mContext.getApplicationContext();
        application.sendScreenTracker(TAG);

        sharedPreferences = getActivity().getSharedPreferences("Current_User", 0);
        scale = getResources().getDisplayMetrics().density;
        sharedData = new SharedData(getActivity());
        // Restores the keypad position from the last session; setViews applies it through
        // moveDialLayout.
        moveState = sharedData.getDialPosition();
        networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();

        // Registered on every onCreateView, after dropping any earlier registration, and
        // unregistered in onDestroy. The receiver re-attaches the fragment, which runs
        // onCreateView again.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(coinReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(coinReceiver, new IntentFilter("coin_refresh"));
    }

    /**
     * Fragment Views 연동 시작
     */
    private void setResource(){
        // Every id looked up here must exist in the inflated layout; the casts assume the matching
        // widget types, such as AutofitTextView for the number and CustomRecyclerView for the
        // list.
        button0 = view.findViewById(R.id.button0);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
        button3 = view.findViewById(R.id.button3);
        button4 = view.findViewById(R.id.button4);
        button5 = view.findViewById(R.id.button5);
        button6 = view.findViewById(R.id.button6);
        button7 = view.findViewById(R.id.button7);
        button8 = view.findViewById(R.id.button8);
        button9 = view.findViewById(R.id.button9);
        buttonShop = view.findViewById(R.id.buttonShop);
        buttonStar = view.findViewById(R.id.buttonStar);
        buttonCall = (ImageView) view.findViewById(R.id.buttonCall);
        buttonDelete = (ImageView) view.findViewById(R.id.buttonDelete);
        buttonAddNumber = (ImageView) view.findViewById(R.id.buttonAddNumber);

        layoutSearch = view.findViewById(R.id.layout_search);
        textSearchCount = (TextView) view.findViewById(R.id.text_search_count);
        btnMoveLeft = view.findViewById(R.id.move_left);
        btnMoveRight = view.findViewById(R.id.move_right);
        layoutDialog = (LinearLayout) view.findViewById(R.id.layout_dialog);
        layoutContent = view.findViewById(R.id.layout_content);
        layoutTsave = view.findViewById(R.id.layout_tsave);
        saveLayout = view.findViewById(R.id.save_layout);
        star = (ImageView) view.findViewById(R.id.star);
        textCnt = (TextView) view.findViewById(R.id.save_cnt);
        textGoNews = view.findViewById(R.id.layout_go_news);
        textGoList = view.findViewById(R.id.layout_go_list);
        layoutGoPoint = view.findViewById(R.id.layout_go);
        textNetwork = (TextView) view.findViewById(R.id.text_network);

        textViewNumber = (AutofitTextView) view.findViewById(R.id.textView_input_number);

        // Uses a vertical linear layout; setHasFixedSize tells the list that adapter changes do
        // not change its own size.
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
    }
    /**
     * Fragment Views 연동 끝
     */

    private void setViews(){
        // Starts with the point panel showing and the content area hidden; the text watcher swaps
        // them once a number is typed and contacts are loaded.
        layoutTsave.setVisibility( View.VISIBLE );

        Animation aniBounce = AnimationUtils.loadAnimation(mContext, R.anim.ani_updown_bounce);
        saveLayout.setAnimation(aniBounce);
        // The star's drawable must be an AnimationDrawable frame animation, or this cast fails.
        AnimationDrawable aniTwinkle = (AnimationDrawable) star.getDrawable();
        aniTwinkle.start();

        layoutContent.setVisibility( View.GONE );

        // Applies the margins for the moveState that init restored.
        moveDialLayout();

        // Posting defers the start until the current view setup has finished, and the query itself
        // then runs on a new thread so reading contacts does not block the screen; this local
        // Handler shadows the field of the same name.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getPhoneBookList();
                    }
                }).start();
            }
        });
    }

    /**
     * Binds the keypad keys to this fragment for both click and long click, so onClick appends
     * characters and onLongClick handles stored short numbers.
     */
    private void setListener(){
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonStar.setOnClickListener(this);
        buttonShop.setOnClickListener(this);

        button0.setOnLongClickListener(this);
        button1.setOnLongClickListener(this);
        button2.setOnLongClickListener(this);
        button3.setOnLongClickListener(this);
        button4.setOnLongClickListener(this);
        button5.setOnLongClickListener(this);
        button6.setOnLongClickListener(this);
        button7.setOnLongClickListener(this);
        button8.setOnLongClickListener(this);
        button9.setOnLongClickListener(this);

        buttonDelete.setOnClickListener(this);
        buttonCall.setOnClickListener(this);

        // Clears the whole number. Returning false lets the ordinary click run on release as well;
        // with the number already empty, that click only refreshes the search with empty text.
        buttonDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                inputNumber = "";
                textViewNumber.setText("");
                return false;
            }
        });

        // Passes the formatted text shown on screen, not inputNumber, to the system contact editor
        // as the new phone number; with nothing typed, an alert with one OK button appears
        // instead.
        buttonAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //새로 추가하기
                if(!TextUtils.isEmpty( textViewNumber.getText() )){
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    Bundle bundle = new Bundle();
                    bundle.putString(ContactsContract.Intents.Insert.PHONE, textViewNumber.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.word25));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // From center the keypad moves left, and from right it returns to center; state 1 has no
        // case because the left button is hidden there. Each change is saved right away.
        btnMoveLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (moveState){
                    case 0:
                        moveState = 1;
                        moveDialLayout();
                        sharedData.setDialPosition(moveState);
                        break;
                    case 2:
                        moveState = 0;
                        moveDialLayout();
                        sharedData.setDialPosition(moveState);
                        break;
                }
            }
        });
        // Mirrors the left button: center goes to right, left returns to center, and state 2 is
        // ignored since this button is hidden there.
        btnMoveRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(moveState){
                    case 0:
                        moveState = 2;
                        moveDialLayout();
                        sharedData.setDialPosition(moveState);
                        break;
                    case 1:
                        moveState = 0;
                        moveDialLayout();
                        sharedData.setDialPosition(moveState);
                        break;
                }
            }
        });

        // Shows the search area in place of the point panel only when text is present and contacts
        // have finished loading. Clearing the text, or typing before loading ends, shows the point
        // panel again.
        textViewNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(editable) && isRunningState == 2){
                    layoutContent.setVisibility( View.VISIBLE );
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutTsave.setVisibility( View.GONE );
                }else{
                    layoutTsave.setVisibility( View.VISIBLE );
                    layoutContent.setVisibility( View.GONE );
                    recyclerView.setVisibility(View.GONE);
                    layoutSearch.setVisibility(View.GONE);
                }
            }
        });

        // Reads the network state at click time rather than relying on the value cached at resume.
        textGoNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();

                if( networkState ) {
                    ( (MyFavoriteCallDialogActivity) mContext).moveMainNewsFragment();
                } else {
                    new Functions( mContext ).networkDenyPopup();
                }
            }
        });

        // Opens the point list with a pos extra of 1; the flags bring an existing instance forward
        // instead of stacking a new one.
        textGoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mContext, UnTakenPointActivity.class);
                    intent.putExtra("pos", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Same action as the news link, with any exception printed and ignored.
        saveLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                try {
                    networkState = ( (MyFavoriteCallDialogActivity) mContext).getNetworkState();

                    if( networkState ) {
                        ( (MyFavoriteCallDialogActivity) mContext).moveMainNewsFragment();
                    } else {
                        new Functions( mContext ).networkDenyPopup();
                    }
                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        } );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each key appends its character to inputNumber, formats the whole number for display (with
     * region KR where the two-argument formatNumber exists, from Lollipop on) and filters the list
     * by the formatted text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button0:
                inputNumber = inputNumber + "0";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button1:
                inputNumber = inputNumber + "1";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button2:
                inputNumber = inputNumber + "2";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button3:
                inputNumber = inputNumber + "3";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button4:
                inputNumber = inputNumber + "4";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button5:
                inputNumber = inputNumber + "5";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button6:
                inputNumber = inputNumber + "6";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button7:
                inputNumber = inputNumber + "7";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button8:
                inputNumber = inputNumber + "8";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.button9:
                inputNumber = inputNumber + "9";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.buttonStar:
                inputNumber = inputNumber + "*";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;

            case R.id.buttonShop:
                inputNumber = inputNumber + "#";
                if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                }else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                numberSearch(textViewNumber.getText().toString());
                break;
            case R.id.buttonCall:
                // Dials the raw number and records it under calling_number in the Current_User
                // preferences.
                if(!TextUtils.isEmpty(inputNumber)){
                    PhoneCall call = new PhoneCall(getActivity(), "dial");
                    call.dialNumber(inputNumber);
                    sharedPreferences.edit().putString("calling_number", inputNumber).apply();
                }else {
                    // With nothing typed, the first press loads the stored redial number into the
                    // display and search without dialing; a second press then places the call.
                    if(!TextUtils.isEmpty(new SharedData(mContext).getReDialNumber())){
                        inputNumber = new SharedData(mContext).getReDialNumber().trim();
                        if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                            textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                        }else {
                            textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                        }
                        numberSearch(textViewNumber.getText().toString());
                    }else{
                        Toast.makeText(getActivity(), getString(R.string.word27), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.buttonDelete:
                // Removes the last raw character and reformats, e.g. "0102" becomes "010". On an
                // empty number nothing changes, but the search still refreshes with the current
                // text.
                if(!TextUtils.isEmpty(inputNumber)) {
                    inputNumber = String.valueOf(inputNumber.subSequence(0, inputNumber.length() - 1));
                    if( Build. VERSION. SDK_INT >= Build. VERSION_CODES. LOLLIPOP ){
                        textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                    }else {
                        textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                    }
                }
                numberSearch(textViewNumber.getText().toString());
                break;
        }
    }

    /**
     * For a digit key, reads the number and name stored for that digit from SharedData and dials
     * it if present. Otherwise showShortNumDialog is called with the digit.
     */
    @Override
    public boolean onLongClick(View view) {
        String buttonNumber = null;
        switch(view.getId()){
            case R.id.button0:
                Log.d(TAG, "long click button 0");
                buttonNumber = new SharedData(mContext).getShortNumber("0");
                String buttonName = new SharedData(mContext).getShortName("0");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {

                    showShortNumDialog(0);
                }
                break;
            case R.id.button1:
                Log.d(TAG, "long click button 1");
                buttonNumber = new SharedData(mContext).getShortNumber("1");
                buttonName = new SharedData(mContext).getShortName("1");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(1);
                }
                break;
            case R.id.button2:
                Log.d(TAG, "long click button 2");
                buttonNumber = new SharedData(mContext).getShortNumber("2");
                buttonName = new SharedData(mContext).getShortName("2");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(2);
                }
                break;
            case R.id.button3:
                Log.d(TAG, "long click button 3");
                buttonNumber = new SharedData(mContext).getShortNumber("3");
                buttonName = new SharedData(mContext).getShortName("3");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(3);
                }
                break;
            case R.id.button4:
                Log.d(TAG, "long click button 4");
                buttonNumber = new SharedData(mContext).getShortNumber("4");
                buttonName = new SharedData(mContext).getShortName("4");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(4);
                }
                break;
            case R.id.button5:
                Log.d(TAG, "long click button 5");
                buttonNumber = new SharedData(mContext).getShortNumber("5");
                buttonName = new SharedData(mContext).getShortName("5");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(5);
                }
                break;
            case R.id.button6:
                Log.d(TAG, "long click button 6");
                buttonNumber = new SharedData(mContext).getShortNumber("6");
                buttonName = new SharedData(mContext).getShortName("6");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(6);
                }
                break;
            case R.id.button7:
                Log.d(TAG, "long click button 7");
                buttonNumber = new SharedData(mContext).getShortNumber("7");
                buttonName = new SharedData(mContext).getShortName("7");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(7);
                }
                break;
            case R.id.button8:
                Log.d(TAG, "long click button 8");
                buttonNumber = new SharedData(mContext).getShortNumber("8");
                buttonName = new SharedData(mContext).getShortName("8");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(8);
                }
                break;
            case R.id.button9:
                Log.d(TAG, "long click button 9");
                buttonNumber = new SharedData(mContext).getShortNumber("9");
                buttonName = new SharedData(mContext).getShortName("9");
                if (!TextUtils.isEmpty(buttonNumber)) {
                    callShortNum(buttonNumber, buttonName);
                } else {
                    showShortNumDialog(9);
                }
                break;

        }
        // A long press that dialed a stored number is consumed, so the click does not append this
        // key's character. Otherwise the ordinary click handler still runs on release.
        return !TextUtils.isEmpty(buttonNumber);
    }

    /**
     * Sets the keypad's side margins from moveState and hides the move button that would push
     * further the same way. With density 3.0, center gives 30 px on each side, while left gives
     * 150 px right and 0 left.
     */
    private void moveDialLayout(){
        switch(moveState){
            case 0:
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutDialog.getLayoutParams();
                params.leftMargin = (int) (10 * scale);
                params.rightMargin = (int) (10 * scale);
                layoutDialog.setLayoutParams(params);
                btnMoveLeft.setVisibility(View.VISIBLE);
                btnMoveRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                params = (LinearLayout.LayoutParams) layoutDialog.getLayoutParams();
                params.rightMargin = (int) (50 * scale);
                params.leftMargin = 0 ;
                layoutDialog.setLayoutParams(params);
                btnMoveLeft.setVisibility(View.GONE);
                btnMoveRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                params = (LinearLayout.LayoutParams) layoutDialog.getLayoutParams();
                params.leftMargin = (int) (50 * scale);
                params.rightMargin = 0;
                layoutDialog.setLayoutParams(params);
                btnMoveLeft.setVisibility(View.VISIBLE);
                btnMoveRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 주소록 목록 불러오기
     */
    private void getPhoneBookList(){
        // Runs on the worker thread started by setViews. It reads contacts that have a phone
        // number in orderBY order, takes the first phone number of each with hyphens removed,
        // keeps only those with a number, and then signals the handler.
        isRunningState = 1;
        // The old list is cleared and a new one assigned, so the adapter's earlier list is emptied
        // before the new data arrives.
        if(totalList != null && totalList.size() > 0){
            totalList.clear();
            totalList = new ArrayList<>();
        }
        String[] arrProjection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME
        };
        String[] arrphoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
        String strContactId = "";
        Cursor clsCursor = null;
        try {
            clsCursor = mContext.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI , arrProjection,
                    "has_phone_number=1", null, orderBY);

            // With no matching contacts, no message is sent, so isRunningState stays 1 and the
            // adapter is dropped; numberSearch and the text watcher then keep the list hidden.
            if( clsCursor != null && clsCursor.getCount() > 0)
            {
                if (clsCursor.moveToFirst()) {
                    int count = 0;
                    do {
                        String name;
                        strContactId = clsCursor.getString(0);
                        name = clsCursor.getString(1);
                        // One extra query per contact, selected by concatenating the contact id
                        // into the selection; only the first row it returns is used.
                        Cursor clsPhoneCursor = mContext.getContentResolver().query(
                               ContactsContract.CommonDataKinds.Phone.CONTENT_URI , arrphoneProjection,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + strContactId, null, null);

                        String number = "";
                        if (clsPhoneCursor.moveToFirst()) {
                            number = clsPhoneCursor.getString(0);
                            if(!TextUtils.isEmpty(number)){
                                number = number.replace("-","");
                            }
                        }
                        if(TextUtils.isEmpty(number)){
                            number = "";
                        }

                        clsPhoneCursor.close();

                        if( !TextUtils.isEmpty( number ) ) {
                            FriendBookList data = new FriendBookList();
                            data.setName(name);
                            data.setNumber(number);
                            data.setKey(strContactId);
                            // Only the first contact kept, not the first one read, gets favorite
                            // "0", since count rises only when a contact with a number is added.
                            if (count == 0) data.setFavorite("0");
                            totalList.add(data);
                            count++;
                        }
                    } while (clsCursor.moveToNext());
                }
                clsCursor.close();
                // The signal is sent after the cursor is closed; the handler picks up totalList on
                // its own thread.
                handler.sendEmptyMessage(HANDLER_VIEW_SEARCH_DONE);
            }else{
                adapter = null;
            }
        }catch ( SQLException e) {
            e.printStackTrace();
        }finally {
            if(clsCursor != null && !clsCursor.isClosed()){
                clsCursor.close();
            }
        }
    }

    /**
     * 번호 검색
     * @param number
     */
    private void numberSearch(String number){
        // Does nothing until the adapter exists; any text typed before then is replayed from the
        // handler. An empty or null number filters with "".
        if(adapter != null){
            if(!TextUtils.isEmpty(number)){
                adapter.filter(number);
            }else{
                adapter.filter("");
            }
        }
    }

    /**
     * Dials only numbers longer than two characters: "112" is dialed, "12" is not. The press was
     * already consumed in onLongClick, so a short stored value does nothing visible.
     */
    private void callShortNum(String number, String name) {
        if (!TextUtils.isEmpty(number) && number.length() > 2) {
            // The toast shows the stored name followed by the word26 string.
            Toast.makeText(mContext, name + getString(R.string.word26), Toast.LENGTH_SHORT).show();
            PhoneCall call = new PhoneCall(getActivity());
            call.dialNumber(number);
            sharedPreferences.edit().putString("calling_number", number).apply();
        }
    }


    private void showShortNumDialog(final int buttonNumber){


    }

    /**
     * Handles row actions from the search adapter: expanding rows, calling, sending SMS, opening
     * details and updating the result count after each filter.
     */
    public class OnListItemClickListener implements NewPhoneDialSearchAdapter.OnDialPhoneListitemClickListener {
        @Override
        public void onLayoutClick(View view, int position) {
            // Collapses the row opened before if a different one is tapped, then toggles the
            // tapped row and remembers it; tapping the same row twice closes it.
            if(adapter != null && view != null){
                if( adaterItemView != null && !adaterItemView.equals(view)){
                    adaterItemView.setVisibility(View.GONE);
                }

                if(view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    Log.d(TAG,"postion ::::::: "+ position + " totalList size :::::: " + totalList.size());
                    // When the last shown item collapses, the list is scrolled to it to keep the
                    // end in view.
                    if(position == (adapter.getItemCount()-1)) recyclerView.scrollVerticallyToPosition(position);
                }
                else view.setVisibility(View.VISIBLE);
                adaterItemView = view;
            }
        }

        /**
         * Dials the contact's stored number and records it as calling_number, as the keypad call
         * does.
         */
        @Override
        public void onBtnCallClick(int position, FriendBookList model) {
            PhoneCall call = new PhoneCall(getActivity());
            call.dialNumber(model.getNumber());
            sharedPreferences.edit().putString("calling_number", model.getNumber()).apply();
        }

        @Override
        public void onBtnFaceCallClick(int position, FriendBookList model) {
        }

        /**
         * Called by the adapter after filtering: shows the count bar when any match remains, e.g.
         * the contacts string followed by " (3)" for three matches, and hides it otherwise.
         */
        @Override
        public void onSearchFinish() {
            if(adapter != null && adapter.getItemCount() > 0){
                layoutSearch.setVisibility(View.VISIBLE);
                textSearchCount.setText(getString(R.string.contacts)+" (" + adapter.getItemCount() + ")");
            }else{
                layoutSearch.setVisibility(View.GONE);
            }
        }

        /**
         * Opens the messaging app through the SMS MIME type, with the contact number passed as the
         * address extra.
         */
        @Override
        public void onBtnSMSClick(int position, FriendBookList model) {
            Intent sendSMS = new Intent(Intent.ACTION_VIEW);
            sendSMS.putExtra("address", model.getNumber());
            sendSMS.setType("vnd.android-dir/mms-sms");
            startActivity(sendSMS);
        }

        /**
         * Hands the number, the code "5" and the contact key to PhoneMoveFunction, which performs
         * the navigation.
         */
        @Override
        public void onBtnInfoClick(int position, FriendBookList model) {
            new PhoneMoveFunction(getActivity(), model.getNumber(), "5", model.getKey()).move();
        }
    }

    /**
     * Fills the badge only when success is positive. A count of 150 shows "99 +", 0 hides the
     * go-to-points link, and new_cnt decides the saved new-icon flag; a failed result makes the
     * badge invisible but keeps its space.
     */
    @Override
    public void onTsavePointCountTaskCallback(int success, int count, int new_cnt) {
        if(success > 0) {
            textCnt.setVisibility(View.VISIBLE);
            textCnt.setText(String.valueOf(count));

            if( count > 0 ) {
                layoutGoPoint.setVisibility( View.VISIBLE );

                if( count > 99 ) {
                    textCnt.setText( "99 +" );
                }
            } else {
                layoutGoPoint.setVisibility( View.GONE );
            }

            if( new_cnt > 0 ){
                new SharedData( mContext ).setTSavePointNewIcon( true );
            } else {
                new SharedData( mContext ).setTSavePointNewIcon( false );
            }
        } else {
            textCnt.setVisibility( View.INVISIBLE );
        }
    }

    @Override
    public void onTsavePointCountTaskCallbackError(boolean error) {

    }

    @Override
    public void onTsavePointRecentlyTaskCallback(TSavePoint data, int type) {

    }

    @Override
    public void onTsavePointRecentlyTaskCallbackError(boolean error) {

    }

    //코인 리패치
    private BroadcastReceiver coinReceiver = new BroadcastReceiver() {
        // Detaching and re-attaching the fragment destroys and rebuilds its view, so onCreateView
        // runs again and reloads contacts and settings; commitAllowingStateLoss keeps this from
        // throwing when the broadcast arrives after state is saved.
        @Override
        public void onReceive(Context context, Intent intent) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(NewPhoneDialFragment.this).attach(NewPhoneDialFragment.this).commitAllowingStateLoss();
        }
    };

    /**
     * Unregisters the coin receiver before the fragment is destroyed, pairing with the
     * registration in init.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(coinReceiver);

        super.onDestroy();
    }
}
