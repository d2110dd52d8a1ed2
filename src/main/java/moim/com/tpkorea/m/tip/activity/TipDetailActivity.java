/*
 * Shows one TIP post, found by a contents key from the launching intent or a push bundle, and lets
 * the user react with one of six emotions, post or delete replies, and delete the post. onCreate
 * binds views and listeners, then sends a detail request and a view-count increase whose result is
 * not handled. onTipDetailTaskCallback stores the result in detailData, fills the layout, and only
 * then asks for the emotion list and the replies, because both requests need the post's table key.
 * Emotion changes are sent without waiting for an answer and mirrored locally in emotionArray and
 * the count text. Reply insert and reply delete both report to onSimpleCheckTaskNewCallback, which
 * moves the reply count by the fromReview flag and reloads the reply list.
 */
package moim.com.tpkorea.m.tip.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.CheckerActivityCount;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.etc.task.SimpleCheckNewTask;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.tip.adapter.EmotionRecyclerAdapter;
import moim.com.tpkorea.m.tip.adapter.TipReviewAdapter;
import moim.com.tpkorea.m.tip.dialog.MainReviewEditDialog;
import moim.com.tpkorea.m.tip.model.Pr;
import moim.com.tpkorea.m.tip.model.ReplyEmotionArray;
import moim.com.tpkorea.m.tip.model.TipDetailInfo;
import moim.com.tpkorea.m.tip.model.TipReviewArray;
import moim.com.tpkorea.m.tip.task.DeleteMainReviewTask;
import moim.com.tpkorea.m.tip.task.GetTipReviewTask;
import moim.com.tpkorea.m.tip.task.TipDetailTask;
import moim.com.tpkorea.m.tip.task.TipEmtEntryTask;
import moim.com.tpkorea.m.view.ExpandableHeightListView;

/**
 * Serves as the callback target for the detail, emotion, reply-check, reply-list and post-delete
 * requests it starts, and as the click listener for the reply adapter and the emotion adapter.
 * State flows between these callbacks through fields rather than through parameters, so the order
 * in which requests are started matters.
 */
public class TipDetailActivity extends BaseActivity implements TipDetailTask.TipDetailTaskCallback, TipEmtEntryTask.TipEmtEntryTaskCallback, SimpleCheckNewTask.SimpleCheckNewTaskCallback, GetTipReviewTask.GetTipReviewTaskCallback, DeleteMainReviewTask.DeleteMainReviewTaskCallback, TipReviewAdapter.OnItemClickListener, EmotionRecyclerAdapter.OnItemClickListener {

    /**
     * Log tag, used by the post-delete callback's debug lines.
     */
    private static String TAG = "TipDetailActivity";

    private LinearLayout buttonBackLinear;
    private ImageButton buttonOption;
    private TextView textViewTitle;
    private ImageView imageViewMain;
    private TextView textViewName;
    private TextView textViewRegdate;
    private TextView textViewContentsTitle;
    private TextView textViewContents;
    private LinearLayout layoutImage;
    private LinearLayout layoutUrl;
    private TextView textViewReplyNumber;
    private TextView textViewEmtNumber;
    private RecyclerView emtRecyclerView;
    private EmotionRecyclerAdapter emotionAdapter;
    private View layoutYoutube;
    private Button buttonEmt;

    private ExpandableHeightListView listView;
    private View layoutReview;
    private TipReviewAdapter reviewAdapter;
    private EditText editText;
    private Button buttonReview;

    private View storeView;
    private Button buttonMap;
    private Button buttonHome;
    private Button buttonCall;

    /**
     * Key of the post to show. It is read in init and used only for the detail request and the
     * view-count increase; every later request uses detailData.getTableKey() instead.
     */
    private String contentsKey;
    /**
     * Starts as an empty object so detailData itself is never null before onTipDetailTaskCallback
     * replaces it with the server result. Listeners read it on click, so they see the empty object
     * until the detail request has answered.
     */
    private TipDetailInfo detailData = new TipDetailInfo();

    /**
     * True while the six emotion buttons are hidden. buttonEmt flips it to open or close the
     * picker, but only when the user has no emotion on the post yet.
     */
    private boolean imtButtonHide = true;
    /**
     * True when the current user already has an emotion on this post. The emotion-list callback
     * sets it from the server's myTip flag, the six type buttons set it, and removal through
     * buttonEmt clears it. It decides whether buttonEmt opens the picker or removes the existing
     * emotion.
     */
    private boolean makeEmotion = false;
    /**
     * This same list object is handed to emotionAdapter in setResources, so the activity changes
     * the strip by mutating this list and then calling notifyDataSetChanged. Reassigning the field
     * would detach it from the adapter.
     */
    private List<ReplyEmotionArray> emotionArray = new ArrayList<ReplyEmotionArray>();
    /**
     * Refilled on every reply load with a copy of the server list; the reply adapter itself is
     * built from the list the callback receives, not from this copy.
     */
    private List<TipReviewArray> reViewArray = new ArrayList<TipReviewArray>();

    private ImageButton buttonEmtType1;
    private ImageButton buttonEmtType2;
    private ImageButton buttonEmtType3;
    private ImageButton buttonEmtType4;
    private ImageButton buttonEmtType5;
    private ImageButton buttonEmtType6;

    private ImageView youTubePlayerView;

    private TextView textViewReviewAll;

    private ImageView imageViewEmotion;
    /**
     * Set to true after a reply is posted and to false before a reply is deleted. The reply-check
     * callback reads it to pick +1 or -1 for the count, and the reply-list callback reads it to
     * scroll to the bottom once.
     */
    private boolean fromReview = false;
    private ScrollView scrollView;
    private TextView textViewClickCount;

    /**
     * Bold name prefix built by onSetUserName when the user taps a reply author. Empty means the
     * next reply is not addressed to anyone.
     */
    private String htmlText = "";

    private List<Pr> mPr = new ArrayList<Pr>();

    /**
     * Extras bundle from a push message; when present its contents_key replaces the one from the
     * intent.
     */
    private Bundle bundle = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The setup order matters: init reads the key, setResources binds the views that setViews
        // and setListeners use, and the requests go out last so their callbacks find every view
        // already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_detail);
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);
        // Keeps the keyboard closed on entry even though the screen contains a reply text box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
        setResources();
        setViews();
        setListeners();
        // The answer arrives in onTipDetailTaskCallback, or in onError when the request fails.
        new TipDetailTask(this).makeRequest(new WebService().GET_TIP_DETAIL(contentsKey));
        // Fire-and-forget view-count increase; NoCallBackTask has no callback here, so a failure
        // goes unnoticed.
        new NoCallBackTask().makeRequest(new WebService().INCREASE_TIP_COUNT(contentsKey));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the slide-out when the screen goes away, matching the slide-in started in
        // onCreate.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
        // Volley's cancelAll(tag) cancels only queued or running requests whose tag equals the
        // given string, so these names must match the tags the task classes put on their requests.
        Application.getInstance().getRequestQueue().cancelAll("TipDetailTask");
        Application.getInstance().getRequestQueue().cancelAll("TipEmpEntryTask");
        Application.getInstance().getRequestQueue().cancelAll("SimpleCheckTask");
        Application.getInstance().getRequestQueue().cancelAll("GetTipReviewTask");
        // Empties the shared Volley response cache, so reopening a post fetches fresh data instead
        // of a cached response.
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When CheckerActivityCount reports a count of 1, MainActivity is started before
        // finishing, so leaving this screen lands on the main screen instead of closing the app.
        if (new CheckerActivityCount(this).getCount() == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Reads the post key from the launching intent. If no usable key is found, a non-cancelable
     * dialog is shown whose only button leaves the screen.
     */
    private void init() {
        if (getIntent() != null) {
            contentsKey = getIntent().getStringExtra("contents_key");
            bundle = getIntent().getBundleExtra("push_bundle");
            // A push bundle takes priority: its contents_key overwrites any key that came as a
            // plain extra, even when the bundle's value is missing.
            if (bundle != null) {
                contentsKey = bundle.getString("contents_key");
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra and a blank one
        // both reach the dialog.
        if (TextUtils.isEmpty(contentsKey)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user can only leave through the button, which calls
            // onBackPressed.
            builder.setCancelable(false)
                    .setMessage("선택하신 TIP 컨텐츠 정보가 올바르지 않습니다.")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TipDetailActivity.this.onBackPressed();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Looks up every view once and stores it in a field. Nothing else may touch a view field
     * before this has run.
     */
    private void setResources() {
        buttonBackLinear = (LinearLayout) findViewById(R.id.button_back_linear);
        textViewTitle = (TextView) findViewById(R.id.textview_title);
        buttonOption = (ImageButton) findViewById(R.id.button_option);
        imageViewMain = (ImageView) findViewById(R.id.imageView_profile);
        textViewName = (TextView) findViewById(R.id.textView_user_id);
        textViewRegdate = (TextView) findViewById(R.id.textView_reg_time);
        textViewContentsTitle = (TextView) findViewById(R.id.textView_contents_title);
        textViewContents = (TextView) findViewById(R.id.textView_contents);
        layoutImage = (LinearLayout) findViewById(R.id.layout_contents_image);
        youTubePlayerView = (ImageView) findViewById(R.id.view_youtube_player);
        layoutUrl = (LinearLayout) findViewById(R.id.layout_url);
        layoutYoutube = (View) findViewById(R.id.layout_youtube);
        editText = (EditText) findViewById(R.id.editText);
        buttonReview = (Button) findViewById(R.id.button_confirm);
        buttonEmt = (Button) findViewById(R.id.button_emt);

        storeView = (View) findViewById(R.id.layout_store_view);
        buttonHome = (Button) findViewById(R.id.button_home);
        buttonMap = (Button) findViewById(R.id.button_location);
        buttonCall = (Button) findViewById(R.id.button_call);

        textViewReplyNumber = (TextView) findViewById(R.id.textView_reply);
        textViewEmtNumber = (TextView) findViewById(R.id.textView_emt);
        emtRecyclerView = (RecyclerView) findViewById(R.id.horizon_recycler);
        // A horizontal LinearLayoutManager turns the RecyclerView into a single sideways strip of
        // emotion avatars.
        emtRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        buttonEmtType1 = (ImageButton) findViewById(R.id.button_type1);
        buttonEmtType2 = (ImageButton) findViewById(R.id.button_type2);
        buttonEmtType3 = (ImageButton) findViewById(R.id.button_type3);
        buttonEmtType4 = (ImageButton) findViewById(R.id.button_type4);
        buttonEmtType5 = (ImageButton) findViewById(R.id.button_type5);
        buttonEmtType6 = (ImageButton) findViewById(R.id.button_type6);

        // The adapter receives the live emotionArray list, so later adds and removes on that list
        // show after notifyDataSetChanged.
        emotionAdapter = new EmotionRecyclerAdapter(this, emotionArray, 0);
        emtRecyclerView.setAdapter(emotionAdapter);


        layoutReview = findViewById(R.id.layout_review);
        textViewReviewAll = (TextView) findViewById(R.id.textView_review_size);
        listView = (ExpandableHeightListView) findViewById(R.id.listView);
        listView.setExpanded(true);
        // The review container starts hidden, and both branches of onGetTipReviewTaskCallback also
        // leave it hidden.
        layoutReview.setVisibility(View.GONE);
        imageViewEmotion = (ImageView) findViewById(R.id.emotion_image);
        // The large emotion overlay starts visible. It is hidden by removing an emotion, or 1500
        // ms after a new emotion is chosen.
        imageViewEmotion.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        textViewClickCount = (TextView) findViewById(R.id.textView_view_count);
    }

    /**
     * Closes any keyboard tied to the reply box's window and sets the header title from a string
     * resource.
     */
    private void setViews() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        textViewTitle.setText(getString(R.string.word97));
    }

    private void setListeners() {

        // Opens the full-screen video screen with the post's video link as the "link" extra.
        // Before the detail answer arrives, the link comes from the empty TipDetailInfo.
        layoutYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDetailActivity.this.startActivity(new Intent(TipDetailActivity.this, FullScreenYoutubeActivity.class).putExtra("link", detailData.getVideoLink()));
            }
        });

        buttonBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the result as canceled before leaving, so a caller waiting for a result
                // can tell a plain back from a deletion, which sets RESULT_OK.
                setResult(RESULT_CANCELED);
                TipDetailActivity.this.onBackPressed();
            }
        });

        // Posts a reply. Blank or whitespace-only text only shows a toast. Otherwise the keyboard
        // is hidden and the insert request is sent with the post key, the stored user's spec ID,
        // name and profile image, the composed text and the addressed user's spec ID.
        buttonReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(TipDetailActivity.this, "작성할 내용을 입력해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftKeyboard();
                    // When htmlText holds a mention tag, the edit text starts with the rendered
                    // name and a comma. Everything after that first comma is sent as content. If
                    // there is no comma, the exception is caught and the whole text is sent as
                    // content without the tag. Commas are stripped from htmlText, so the tag goes
                    // to the server as the bold name followed by spaces. Without a tag,
                    // selectedSpecID is cleared so no replied-to user is sent.
                    String content="";
                    if(!TextUtils.isEmpty(htmlText)){
                        // 이름 태그 뒤의 내용만 전송
                        try{
                            // split with limit 2 cuts at the first comma only. For a tag on NAME,
                            // the box reads roughly "NAME , hello", so index 1 is " hello" and any
                            // later commas inside the reply are kept. With no comma, index 1 does
                            // not exist and the catch takes over.
                            content = editText.getText().toString().split(",", 2)[1];
                            htmlText=htmlText.replace(",","");
                        }catch (Exception e){
                            e.printStackTrace();
                            content = editText.getText().toString();
                            htmlText = "";
                        }
                    } else {
                        content=editText.getText().toString();
                        selectedSpecID="";
                    }
                    // The server's answer arrives in onSimpleCheckTaskNewCallback. The box and tag
                    // are cleared right away, before that answer, and fromReview is raised so the
                    // callback counts up and scrolls to the new reply.
                    new SimpleCheckNewTask(TipDetailActivity.this).makeRequest(new WebService().INSERT_TIP_REPLY(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserName(), new SharedData(TipDetailActivity.this).getUserProfile(), htmlText + content , selectedSpecID));
                    editText.setText("");
                    htmlText = "";
                    fromReview = true;
                }
            }
        });

        imageViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Has two roles. With no emotion yet (makeEmotion false) it opens or closes the six-button
        // picker. With an emotion already set it removes that emotion: it sends type "0", drops
        // the user's avatar from the strip, lowers the count by one and hides the overlay.
        buttonEmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!makeEmotion) {
                    if (imtButtonHide) {
                        imtButtonHide = false;
                        buttonEmtType1.setVisibility(View.VISIBLE);
                        buttonEmtType2.setVisibility(View.VISIBLE);
                        buttonEmtType3.setVisibility(View.VISIBLE);
                        buttonEmtType4.setVisibility(View.VISIBLE);
                        buttonEmtType5.setVisibility(View.VISIBLE);
                        buttonEmtType6.setVisibility(View.VISIBLE);
                        ShowButtons();
                    } else {
                        imtButtonHide = true;
                        HideButtons();
                    }
                } else {
                    // 이모션 삭제 하기...
                    buttonEmt.setBackgroundResource(R.drawable.ic_heart_off);
                    makeEmotion = false;
                    imtButtonHide = true;
                    // Type "0" is the value this branch sends when it removes the emotion; types
                    // "1" to "6" are sent by the picker buttons below.
                    new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "0"));
                    // getUserPosition returns -1 when no entry in the strip has the user's spec
                    // ID, and the list is then left unchanged.
                    int pos = emotionAdapter.getUserPosition(new SharedData(TipDetailActivity.this).getSpecID());
                    if (pos != -1) {
                        emotionArray.remove(pos);
                    }
                    emotionAdapter.notifyDataSetChanged();
                    // 0 selects the decrement branch of setEmotionCount.
                    setEmotionCount(0);
                    if (imageViewEmotion.getVisibility() == View.VISIBLE) {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Adds emotion type 1. It records that the user now has an emotion, closes the picker and
        // sends the choice. It then puts a local entry for the user at the front of the strip,
        // raises the count, lights the heart, flips the overlay image once and scrolls to the
        // bottom. The other five type buttons follow the same steps with their own type code and
        // overlay image.
        buttonEmtType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                imtButtonHide = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "1"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("1");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                // Index 0 puts the user's own avatar first in the strip without waiting for the
                // server to send the list again.
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type1);
                // One full turn around the Y axis (0 to 360 degrees) over 1000 ms, run once,
                // easing in and out.
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                // The overlay is hidden 1500 ms after the start, which is 500 ms after the 1000 ms
                // flip ends. new Handler() here binds to the main thread's looper, because the
                // click runs on it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                // post defers the scroll until pending layout has run, so fullScroll sees the
                // height that includes the changed strip.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        // Same steps as the type 1 handler, sending type "2" and showing the type 2 overlay image.
        buttonEmtType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                imtButtonHide = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "2"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("2");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type2);
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        // Same steps as the type 1 handler, sending type "3" and showing the type 3 overlay image.
        buttonEmtType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "3"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("3");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type3);
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        // Same steps as the type 1 handler, sending type "4" and showing the type 4 overlay image.
        buttonEmtType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "4"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("4");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);
                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type4);

                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        // Same steps as the type 1 handler, sending type "5" and showing the type 5 overlay image.
        buttonEmtType5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "5"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("5");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type5);
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        // Same steps as the type 1 handler, sending type "6" and showing the type 6 overlay image.
        buttonEmtType6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEmotion = true;
                imtButtonHide = true;
                HideButtons();
                // 이모션 추가 하기...
                new NoCallBackTask().makeRequest(new WebService().MAKE_EMOTION_TO_TIP(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID(), new SharedData(TipDetailActivity.this).getUserProfile(), "6"));
                ReplyEmotionArray data = new ReplyEmotionArray();
                data.setEmt("6");
                data.setContentsKey(detailData.getTableKey());
                data.setSpecID(new SharedData(TipDetailActivity.this).getSpecID());
                data.setUserImage(new SharedData(TipDetailActivity.this).getUserProfile());
                emotionArray.add(0, data);
                emotionAdapter.notifyDataSetChanged();
                setEmotionCount(1);
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

                imageViewEmotion.setVisibility(View.VISIBLE);
                imageViewEmotion.setImageResource(R.drawable.img_emt_r_type6);
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageViewEmotion, "rotationY", 0.0f, 360f);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        imageViewEmotion.setVisibility(View.GONE);
                    }
                }, 1500);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        // Opens the post menu. The post author's spec ID is compared with the stored user's
        // without regard to case, and the result tells MainReviewEditDialog whether this is the
        // user's own post. The dialog gets the report, delete and cancel listeners defined at the
        // end of the class.
        buttonOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMyReview = false;
                if (detailData.getSpecID().equalsIgnoreCase(new SharedData(TipDetailActivity.this).getSpecID())) {
                    isMyReview = true;
                }
                // The dialog is kept in mainDialog because each of the three listeners dismisses
                // it through that field.
                mainDialog = new MainReviewEditDialog(TipDetailActivity.this, siren, delete, cancel, isMyReview);
                mainDialog.setCancelable(false);
                mainDialog.show();
            }
        });

        textViewReviewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Closes the keyboard through the window token of the focused view. When nothing has focus
     * there is no token to use, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Copies detailData into the views. The whole body sits in one try, so any exception here,
     * such as a null content type or a non-numeric emotion count, ends in a non-cancelable error
     * dialog that leaves the screen. Image and link rows are added to their containers without
     * clearing them first, so a second call adds a further set of rows.
     */
    private void SettingLayout() {
        try {
            textViewReplyNumber.setText(detailData.getRpCount());
            textViewEmtNumber.setText(detailData.getEmtCount());

            // A missing view count is shown as "0" rather than as an empty label.
            if(TextUtils.isEmpty(detailData.getClickView())){
                textViewClickCount.setText("0");
            }else {
                textViewClickCount.setText(detailData.getClickView());
            }

            if (TextUtils.isEmpty(detailData.getTitle())) {
                textViewContentsTitle.setVisibility(View.GONE);
            } else {
                textViewContentsTitle.setVisibility(View.VISIBLE);
                textViewContentsTitle.setText(Html.fromHtml(detailData.getTitle()));
            }

            // The store panel appears only when the company code is neither empty nor "0". For
            // example "0" or "" hide it, and "12" shows it.
            if (TextUtils.isEmpty(detailData.getSpecCompanyCode())) {
                storeView.setVisibility(View.GONE);
            } else {
                if (detailData.getSpecCompanyCode().equalsIgnoreCase("0")) {
                    storeView.setVisibility(View.GONE);
                } else {
                    storeView.setVisibility(View.VISIBLE);
                }
            }

            // parseInt throws NumberFormatException for text such as "abc"; the outer catch
            // handles that. An empty count leaves the adapter's total as it was.
            if (!TextUtils.isEmpty(detailData.getEmtCount())) {
                int size = Integer.parseInt(detailData.getEmtCount());
                emotionAdapter.setTotalCount(size);
            }
            textViewName.setText(detailData.getUserName());
            textViewRegdate.setText(detailData.getRegdate());
            // The author's avatar is cropped to a circle, skips both the disk cache and the memory
            // cache so a changed picture shows at once, and shows a placeholder while it loads.
            Glide.with(this).load(detailData.getUserImage()).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool())).skipMemoryCache(true).placeholder(R.drawable.empty_profile).crossFade().into(imageViewMain);

            if (TextUtils.isEmpty(detailData.getContents())) {
                textViewContents.setVisibility(View.GONE);
            } else {
                textViewContents.setVisibility(View.VISIBLE);
                textViewContents.setText(Html.fromHtml(detailData.getContents()));
            }

            // Content type "1" shows up to six image boxes, "2" shows a video thumbnail, and any
            // other value hides both areas. equalsIgnoreCase is called on the server value, so a
            // null type throws and reaches the catch below.
            if (detailData.getContentsType().equalsIgnoreCase("1")) {
                layoutYoutube.setVisibility(View.GONE);
                layoutImage.setVisibility(View.VISIBLE);
                // One box per non-empty image name, in order 1 to 6; an empty name skips only that
                // box.
                if (!TextUtils.isEmpty(detailData.getImage1())) {

                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so the row gets no layout params from XML. They
                    // are set by hand just below, with 10 px margins above and below, since
                    // setMargins takes pixels.
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    // The full image address is the post's image path followed by the file name,
                    // loaded without disk caching.
                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage1()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    // The caption under an image is HTML-rendered when present; otherwise its
                    // TextView is removed from the layout.
                    if (!TextUtils.isEmpty(detailData.getImgContents1())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents1()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }

                // Same box as image 1, built from image 2 and its caption.
                if (!TextUtils.isEmpty(detailData.getImage2())) {
                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage2()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    if (!TextUtils.isEmpty(detailData.getImgContents2())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents2()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }

                // Same box as image 1, built from image 3 and its caption.
                if (!TextUtils.isEmpty(detailData.getImage3())) {
                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage3()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    if (!TextUtils.isEmpty(detailData.getImgContents3())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents3()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }

                // Same box as image 1, built from image 4 and its caption.
                if (!TextUtils.isEmpty(detailData.getImage4())) {
                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage4()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    if (!TextUtils.isEmpty(detailData.getImgContents4())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents4()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }

                // Same box as image 1, built from image 5 and its caption.
                if (!TextUtils.isEmpty(detailData.getImage5())) {
                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage5()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    if (!TextUtils.isEmpty(detailData.getImgContents5())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents5()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }


                // Same box as image 1, built from image 6 and its caption.
                if (!TextUtils.isEmpty(detailData.getImage6())) {
                    final ImageView image;
                    final TextView contents;
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = vi.inflate(R.layout.item_tip_img_box_layout, null, false);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 10);
                    view.setLayoutParams(layoutParams);

                    image = (ImageView) view.findViewById(R.id.image);
                    contents = (TextView) view.findViewById(R.id.contents);

                    Glide.with(this).load(detailData.getImgPath() + detailData.getImage6()).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().into(image);
                    if (!TextUtils.isEmpty(detailData.getImgContents6())) {
                        contents.setVisibility(View.VISIBLE);
                        contents.setText(Html.fromHtml(detailData.getImgContents6()));
                    } else {
                        contents.setVisibility(View.GONE);
                    }

                    layoutImage.addView(view);
                }
            } else if (detailData.getContentsType().equalsIgnoreCase("2")) {
                layoutImage.setVisibility(View.GONE);
                layoutYoutube.setVisibility(View.VISIBLE);
                // The video link is used as the YouTube video ID to build the address of its
                // preview image. Tapping this area opens the full-screen player through the
                // listener in setListeners.
                String imgPath = "https://img.youtube.com/vi/" + detailData.getVideoLink() + "/0.jpg";
                Glide.with(this).load(imgPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).crossFade(0).into(youTubePlayerView);
            } else {
                layoutImage.setVisibility(View.GONE);
                layoutYoutube.setVisibility(View.GONE);
            }

            // Each of the three link slots adds one row when its title or its link is non-empty.
            // The title is rendered as HTML and the link as plain text, and a missing half is
            // shown blank; for example, a link with no title gives a row with an empty title line.
            if (TextUtils.isEmpty(detailData.getSiteTitle1()) && TextUtils.isEmpty(detailData.getSiteLink1())) {
                layoutUrl.setVisibility(View.GONE);
            } else {
                layoutUrl.setVisibility(View.VISIBLE);
                final TextView title;
                final TextView url;
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.item_url_box_layout, null, false);
                title = (TextView) view.findViewById(R.id.textViewTitle);
                url = (TextView) view.findViewById(R.id.textViewURL);

                if (!TextUtils.isEmpty(detailData.getSiteTitle1())) {
                    title.setText(Html.fromHtml(detailData.getSiteTitle1()));
                } else {
                    title.setText("");
                }

                if (!TextUtils.isEmpty(detailData.getSiteLink1())) {
                    url.setText(detailData.getSiteLink1());
                } else {
                    url.setText("");
                }
                layoutUrl.addView(view);
            }

            if (TextUtils.isEmpty(detailData.getSiteTitle2()) && TextUtils.isEmpty(detailData.getSiteLink2())) {
                // Visibility is only touched when it is not already VISIBLE, so an empty slot 2
                // never hides rows that slot 1 added.
                if (layoutUrl.getVisibility() != View.VISIBLE) {
                    layoutUrl.setVisibility(View.GONE);
                }
            } else {
                layoutUrl.setVisibility(View.VISIBLE);
                final TextView title;
                final TextView url;
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.item_url_box_layout, null, false);

                title = (TextView) view.findViewById(R.id.textViewTitle);
                url = (TextView) view.findViewById(R.id.textViewURL);

                if (!TextUtils.isEmpty(detailData.getSiteTitle2())) {
                    title.setText(Html.fromHtml(detailData.getSiteTitle2()));
                } else {
                    title.setText("");
                }

                if (!TextUtils.isEmpty(detailData.getSiteLink2())) {
                    url.setText(detailData.getSiteLink2());
                } else {
                    url.setText("");
                }

                layoutUrl.addView(view);
            }

            if (TextUtils.isEmpty(detailData.getSiteTitle3()) && TextUtils.isEmpty(detailData.getSiteLink3())) {
                // Same guard as slot 2: an empty slot 3 keeps rows from earlier slots visible.
                if (layoutUrl.getVisibility() != View.VISIBLE) {
                    layoutUrl.setVisibility(View.GONE);
                }
            } else {
                layoutUrl.setVisibility(View.VISIBLE);
                final TextView title;
                final TextView url;
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.item_url_box_layout, null, false);
                title = (TextView) view.findViewById(R.id.textViewTitle);
                url = (TextView) view.findViewById(R.id.textViewURL);

                if (!TextUtils.isEmpty(detailData.getSiteTitle3())) {
                    title.setText(Html.fromHtml(detailData.getSiteTitle3()));
                } else {
                    title.setText("");
                }

                if (!TextUtils.isEmpty(detailData.getSiteLink3())) {
                    url.setText(detailData.getSiteLink3());
                } else {
                    url.setText("");
                }

                layoutUrl.addView(view);
            }

            makeHashTag(detailData.getHashTag());

        } catch (Exception e) {
            e.printStackTrace();
            // Not cancelable; OK leaves the screen, so a post that cannot be shown is never left
            // half drawn.
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setCancelable(false)
                    .setMessage(getString(R.string.word93))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TipDetailActivity.this.onBackPressed();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Makes the six emotion buttons visible and clickable and starts a rise animation on each.
     * Buttons 5 and 6 share the same rise animation resource.
     */
    private void ShowButtons() {
        buttonEmtType1.setVisibility(View.VISIBLE);
        buttonEmtType2.setVisibility(View.VISIBLE);
        buttonEmtType3.setVisibility(View.VISIBLE);
        buttonEmtType4.setVisibility(View.VISIBLE);
        buttonEmtType5.setVisibility(View.VISIBLE);
        buttonEmtType6.setVisibility(View.VISIBLE);

        buttonEmtType1.setClickable(true);
        buttonEmtType2.setClickable(true);
        buttonEmtType3.setClickable(true);
        buttonEmtType4.setClickable(true);
        buttonEmtType5.setClickable(true);
        buttonEmtType6.setClickable(true);

        buttonEmtType1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up1_anim));
        buttonEmtType2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up2_anim));
        buttonEmtType3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up3_anim));
        buttonEmtType4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up4_anim));
        buttonEmtType5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up5_anim));
        buttonEmtType6.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_up5_anim));
    }

    /**
     * One Animation instance is started on all six buttons. Its listener turns their clicks off as
     * the fall begins, so taps during the animation do nothing, and removes them from the layout
     * when it ends.
     */
    private void HideButtons() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.button_down_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buttonEmtType1.setClickable(false);
                buttonEmtType2.setClickable(false);
                buttonEmtType3.setClickable(false);
                buttonEmtType4.setClickable(false);
                buttonEmtType5.setClickable(false);
                buttonEmtType6.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setButtonsGone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonEmtType1.startAnimation(anim);
        buttonEmtType2.startAnimation(anim);
        buttonEmtType3.startAnimation(anim);
        buttonEmtType4.startAnimation(anim);
        buttonEmtType5.startAnimation(anim);
        buttonEmtType6.startAnimation(anim);
    }

    private void setButtonsGone() {
        buttonEmtType1.setVisibility(View.GONE);
        buttonEmtType2.setVisibility(View.GONE);
        buttonEmtType3.setVisibility(View.GONE);
        buttonEmtType4.setVisibility(View.GONE);
        buttonEmtType5.setVisibility(View.GONE);
        buttonEmtType6.setVisibility(View.GONE);
    }

    /**
     * Sets a ListView's height to the sum of its rows so it can sit inside a scrolling parent. One
     * row view is reused as convertView for every position, and each is measured with an
     * unconstrained height. Example: 3 rows of 100 px with a 2 px divider give 300 + 2 x 2 = 304
     * px. A list with no adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // The list's current width is wrapped in an UNSPECIFIED spec, so rows are measured
            // without a width limit from the list.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                view = listAdapter.getView(i, view, listView);
                if (i == 0) {
                    // Only the first row gets layout params here, because the later positions
                    // reuse this same view object.
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }


    /**
     * Receives the post detail. null means no usable post, which gets the same non-cancelable
     * leave dialog as an empty key. Otherwise the data is stored and drawn first, then the emotion
     * list and the reply list are requested with the post's table key.
     */
    @Override
    public void onTipDetailTaskCallback(TipDetailInfo data) {
        if (data != null) {

            detailData = data;
            SettingLayout();
            // Passes the stored user's spec ID along with the post key; the answer comes to
            // onTipEmtEntryTaskCallback.
            new TipEmtEntryTask(this).makeRequest(new WebService().GET_TIP_EMOTION(detailData.getTableKey(), new SharedData(TipDetailActivity.this).getSpecID()));
            new GetTipReviewTask(this).makeRequest(new WebService().GET_TIP_REVIEWS(detailData.getTableKey()));

            // For each non-empty image name, in order 1 to 6, one entry is appended to mPr holding
            // the full image address built the same way as in SettingLayout.
            if (!TextUtils.isEmpty(detailData.getImage1())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage1());
                mPr.add(pr);
            }
            if (!TextUtils.isEmpty(detailData.getImage2())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage2());
                mPr.add(pr);
            }

            if (!TextUtils.isEmpty(detailData.getImage3())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage3());
                mPr.add(pr);
            }

            if (!TextUtils.isEmpty(detailData.getImage4())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage4());
                mPr.add(pr);
            }

            if (!TextUtils.isEmpty(detailData.getImage5())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage5());
                mPr.add(pr);
            }

            if (!TextUtils.isEmpty(detailData.getImage6())) {
                Pr pr = new Pr();
                pr.setImage(detailData.getImgPath() + detailData.getImage6());
                mPr.add(pr);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setCancelable(false)
                    .setMessage("선택하신 TIP 컨텐츠 정보가 올바르지 않습니다.")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TipDetailActivity.this.onBackPressed();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Only a true flag shows the error dialog, whose button leaves the screen; false is ignored.
     */
    @Override
    public void onError(boolean b) {
        if (b) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setCancelable(false)
                    .setMessage("TIP 정보를 호출하는 중 오류가 발생하였습니다.\n다시 시도해주세요.")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            TipDetailActivity.this.onBackPressed();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 redraws the post from detailData; any other request code is ignored.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            SettingLayout();
        }
    }

    /**
     * Request code matched in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 0;

    private void makeHashTag(String string) {
    }

    /**
     * type 0 lowers the emotion count by one and any other value raises it by one. The count is
     * parsed from detailData, written back as a string, shown, and given to the adapter as its
     * total. Example: "5" with type 1 becomes "6". An empty count is left alone. The strip is then
     * shown only while the adapter reports at least one item.
     */
    private void setEmotionCount(int type) {
        if (type == 0) {
            if (!TextUtils.isEmpty(detailData.getEmtCount())) {
                int temp = Integer.parseInt(detailData.getEmtCount());
                detailData.setEmtCount("" + (temp - 1));
                textViewEmtNumber.setText(detailData.getEmtCount());
                emotionAdapter.setTotalCount(temp - 1);
            }
        } else {
            if (!TextUtils.isEmpty(detailData.getEmtCount())) {
                int temp = Integer.parseInt(detailData.getEmtCount());
                detailData.setEmtCount("" + (temp + 1));
                textViewEmtNumber.setText(detailData.getEmtCount());
                emotionAdapter.setTotalCount(temp + 1);
            }
        }
        if (emotionAdapter.getItemCount() > 0) {
            emtRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emtRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the existing emotions. Non-empty data is appended to the shared list, the adapter
     * total becomes the number received (replacing the total set from the post's count), and myTip
     * sets makeEmotion and the heart icon. Null or empty data only hides the strip and leaves
     * makeEmotion as it was.
     */
    @Override
    public void onTipEmtEntryTaskCallback(List<ReplyEmotionArray> data, boolean myTip) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                emotionArray.add(data.get(i));
            }
            emotionAdapter.setTotalCount(data.size());
            emotionAdapter.notifyDataSetChanged();
            makeEmotion = myTip;
            emtRecyclerView.setVisibility(View.VISIBLE);

            if (myTip) {
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_on);

            } else {
                buttonEmt.setBackgroundResource(R.drawable.ic_heart_off);
            }
        } else {
            emtRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmtError(boolean b) {

    }

    /**
     * Shared result handler for both posting and deleting a reply. An empty result shows a
     * server-error toast, "1" adjusts the reply count and reloads the reply list, and any other
     * value shows a failure toast. Example: count "4" becomes "5" after a post and "3" after a
     * delete. An empty count becomes "1".
     */
    @Override
    public void onSimpleCheckTaskNewCallback(String result, String message) {
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(TipDetailActivity.this, " 서버 에러 ", Toast.LENGTH_SHORT).show();
        } else if (result.equalsIgnoreCase("1")) {
            if (!TextUtils.isEmpty(detailData.getRpCount())) {
                int temp = Integer.parseInt(detailData.getRpCount());
                // fromReview is set only by a posted review; a deleted one counts down
                detailData.setRpCount("" + (temp + (fromReview ? 1 : -1)));
                textViewReplyNumber.setText(detailData.getRpCount());
            } else {
                detailData.setRpCount("1");
                textViewReplyNumber.setText(detailData.getRpCount());
            }
            // The list is reloaded from the server, so the new or deleted reply shows in the
            // server's order.
            new GetTipReviewTask(this).makeRequest(new WebService().GET_TIP_REVIEWS(detailData.getTableKey()));
        } else {
            Toast.makeText(TipDetailActivity.this, " 리뷰 등록 실패 ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the reply list. success is treated as the total reply count: above 0 the list is
     * shown, otherwise the list loses its adapter. Above 10 a label shows the total, for example
     * "12" for 12 replies; 10 or fewer hide the label.
     */
    @Override
    public void onGetTipReviewTaskCallback(List<TipReviewArray> commentLists, int success) {
        if (success > 0) {
            layoutReview.setVisibility(View.GONE);

            // Both branches end with a fresh empty list, which the loop below fills.
            if (reViewArray != null && reViewArray.size() > 0) {
                reViewArray.clear();
                reViewArray = new ArrayList<TipReviewArray>();
            } else {
                reViewArray = new ArrayList<TipReviewArray>();
            }
            for (int i = 0; i < commentLists.size(); i++) {
                reViewArray.add(commentLists.get(i));
            }



            if (success > 10) {
                textViewReviewAll.setText("총 " + success + " 개의  리뷰가 있습니다. (전체 보기)");
                textViewReviewAll.setVisibility(View.VISIBLE);
            } else {
                textViewReviewAll.setVisibility(View.GONE);
            }

            // A new adapter is built on each load from the received list, so this screen registers
            // its click callbacks again every time.
            reviewAdapter = new TipReviewAdapter(this, commentLists);
            listView.setAdapter(reviewAdapter);

            // The flag is cleared here so only the load that follows a posted reply scrolls to the
            // bottom.
            if (fromReview) {
                fromReview = false;
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        } else {
            layoutReview.setVisibility(View.GONE);
            listView.setAdapter(null);
        }
    }

    /**
     * A true flag shows a dismissable notice, and the screen stays open; false is ignored.
     */
    @Override
    public void onGetTipReviewTaskCallbackError(boolean b) {
        if (b) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setMessage("댓글 목록 생성에 실패하였습니다.\n네트워크 환경을 확인해주세요.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Handles the answer to deleting the whole post. "1" shows a non-cancelable notice whose OK
     * sends a local "new_tip_done" broadcast with show=true, sets RESULT_OK and leaves. Any other
     * value shows a failure notice, sets RESULT_CANCELED and keeps the screen open.
     */
    @Override
    public void onDeleteMainReviewTaskCallback(String result) {
        Log.d(TAG, "onDeleteMainReviewTaskCallback result : " + result);
        if (result.equalsIgnoreCase("1")) {
            // 삭제 성공...
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setMessage("삭제가 완료 되었습니다.");
            builder.setCancelable(false);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent("new_tip_done");
                    intent.putExtra("show", true);
                    // LocalBroadcastManager delivers only to receivers registered inside this
                    // app's process.
                    LocalBroadcastManager.getInstance(TipDetailActivity.this).sendBroadcast(intent);
                    // The result is set before onBackPressed finishes the activity, so the caller
                    // receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    Log.d(TAG, "article delete");
                    TipDetailActivity.this.onBackPressed();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setMessage("삭제에 실패하였습니다. 네트워크 환경을 확인해주세요.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(Activity.RESULT_CANCELED);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Asks for confirmation before deleting a reply. On confirm it lowers fromReview so the shared
     * result handler counts down, then sends the stored user's spec ID, the reply's table key and
     * the post's table key.
     */
    @Override
    public void onDeleteClick(final List<TipReviewArray> list, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
        builder.setMessage("선택하신 댓글을 삭제하시겠습니까?");
        builder.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fromReview = false;
                new SimpleCheckNewTask(TipDetailActivity.this).makeRequest(new WebService().DELETE_REPLY_TIP(new SharedData(TipDetailActivity.this).getSpecID(), list.get(position).getTableKey(), detailData.getTableKey()));
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts a reply addressed to a reply's author. The bold tag ends with " , ", the comma that
     * the post button splits on, and the author's spec ID is kept for the insert request. The box
     * shows the rendered tag, and the cursor moves to its end so typing continues after it.
     */
    @Override
    public void onSetUserName(List<TipReviewArray> list, int position) {
        htmlText = "<b>" + list.get(position).getUserName() + "</b> ,  ";
        selectedSpecID=list.get(position).getSpecID();
        editText.setText(Html.fromHtml(htmlText));
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Spec ID of the user a reply is addressed to. It is null until a name is tapped and is set to
     * "" when a reply is sent without a tag.
     */
    private String selectedSpecID;

    /**
     * Opens the profile screen of the user whose emotion avatar was tapped, passing that entry's
     * spec ID and profile image.
     */
    @Override
    public void onEMTClick(List<ReplyEmotionArray> list, int position) {
        Intent intent = new Intent(this, NewUserInfoActivity.class);
        intent.putExtra("spec_id", list.get(position).getSpecID());
        intent.putExtra("user_profile", list.get(position).getUserImage());
        startActivity(intent);
    }

    /**
     * Menu dialog opened by the option button. The three listeners below dismiss it through this
     * field, so they may run only after it has been created.
     */
    private MainReviewEditDialog mainDialog;

    /**
     * Closes the post menu without further action.
     */
    private View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mainDialog.dismiss();
        }
    };

    /**
     * Report option: closes the menu and shows a non-cancelable notice that the service is being
     * prepared.
     */
    private View.OnClickListener siren = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mainDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setCancelable(false);
            builder.setMessage("서비스 준비 중 입니다.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };
    /**
     * Delete option: closes the menu and asks for confirmation. On confirm the post is deleted by
     * its table key, and the answer comes to onDeleteMainReviewTaskCallback.
     */
    private View.OnClickListener delete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mainDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(TipDetailActivity.this);
            builder.setMessage("작성하신 TIP 을 삭제하시겠습니까?");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new DeleteMainReviewTask(TipDetailActivity.this).makeRequest(new WebService().DELETE_CONTENTS_TIP(detailData.getTableKey()));
                }
            });
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    };

}
