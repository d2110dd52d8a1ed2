/*
 * Shows one business card's profile in five sections: intro text, homepage links, media contents,
 * SNS icons and a career timeline, plus a no-data message. onCreateView runs init, setResource,
 * setView and setListener in that order. init takes the card from the "data" argument, setResource
 * finds the section views, and setView decides which sections appear. setView hands the career
 * list to setCareerView and the media list to the SNS, media and homepage builders, which each
 * filter the list by mediaType. A local "bc_detail_refresh" broadcast can replace the card and run
 * setView again.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.bcard.preview.LinkPreviewCallback;
import moim.com.tpkorea.m.bcard.preview.SourceContent;
import moim.com.tpkorea.m.bcard.preview.TextCrawler;

/**
 * 명함 상세 프로파일
 */
public class BCardProfileFragment extends Fragment {

    /**
     * Sent as the screen name to the application's screen tracker in init.
     */
    private final String TAG = "BCardProfileFragment";

    /**
     * Root of the inflated profile layout; setResource looks up every section view from it, so it
     * must be set before setResource runs.
     */
    private View view;
    private BCardDetail data;
    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Glide request manager created in onCreate; the VOD preview callback uses it to load
     * thumbnails into the media rows.
     */
    private RequestManager requestManager;

    private View layoutViewIntro;                   //소개 뷰
    private View layoutViewHomepage;                //홈페이지
    private View layoutViewContents;                //컨텐츠
    private View layoutViewSNS;                     //SNS
    private View layoutViewCareer;                  //경력 뷰
    private View empty;                             //데이터 없음 뷰
    private TextView textIntro;                     //소개
    private TextView textTitleCareer;               //경력 title
    private TextView textEmpty;                     //데이터 없음
    private LinearLayout layoutContents;                 //컨텐츠 layout
    private LinearLayout layoutSNS;                      //SNS layout
    private LinearLayout layoutCareer;                   //경력 layout
    private LinearLayout layoutHomepage;                //홈페이지 레이아웃

    @SuppressLint("ValidFragment")
    public BCardProfileFragment(BaseActivity pActivity) {
        // The activity is kept only in this instance field, so an instance the framework recreates
        // through the no-argument constructor has a null mActivity.
        this.mActivity = pActivity;
    }

    /**
     * Puts the card into the arguments Bundle under "data", so init reads it back there and the
     * framework keeps it when it recreates the fragment.
     */
    public static BCardProfileFragment newInstance(BaseActivity pActivity, BCardDetail data) {
        Bundle args = new Bundle();
        BCardProfileFragment fragment = new BCardProfileFragment(pActivity);
        args.putSerializable("data", data);         //데이터
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment; the card then comes
     * only from the saved arguments.
     */
    public BCardProfileFragment() {
    }

    public void setData(BCardDetail data) {
        // init reassigns data from the arguments, or to null, each time the view is created, so a
        // value set here before onCreateView is replaced.
        this.data = data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating rows, reading SharedData, checking the network and registering the
        // broadcast receiver, all of which happen after attach.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide.with(this) binds image loads to this fragment's lifecycle, so loads still pending
        // when the fragment is destroyed are cancelled.
        requestManager = Glide.with(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_bcard_profile, container, false);

        // Order matters: setView reads data from init and the view fields from setResource, so
        // calling it earlier would hit null fields.
        init();             //init
        setResource();      //resource
        setView();          //view
        setListener();      //listener

        return view;
    }

    /*
     * init
     */
    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);
        // With no arguments data becomes null, and setView then shows only the no-data message.
        if(getArguments() != null) {
            data = (BCardDetail) getArguments().getSerializable("data");
        }else {
            data = null;
        }
        // Registered on every view creation and removed only in onDestroy; the receiver swaps in a
        // new card and redraws.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("bc_detail_refresh"));
    }

    /*
     * resource
     */
    private void setResource() {
        //layout_view 뷰들
        layoutViewIntro = (View) view.findViewById(R.id.layout_view_intro);
        layoutViewHomepage = (View) view.findViewById(R.id.layout_view_homepage);
        layoutViewContents = (View) view.findViewById(R.id.layout_view_contents);
        layoutViewSNS = (View) view.findViewById(R.id.layout_view_sns);
        layoutViewCareer = (View) view.findViewById(R.id.layout_view_career);

        textIntro = (TextView) view.findViewById(R.id.text_intro);        //소개
        textTitleCareer = (TextView) view.findViewById(R.id.text_title_career);     //경력 title

        layoutContents = (LinearLayout) view.findViewById(R.id.layout_vod);                //컨텐츠 layout
        layoutSNS = (LinearLayout) view.findViewById(R.id.layout_sns);           //SNS layout
        layoutCareer = (LinearLayout) view.findViewById(R.id.layout_career);          //경력 layout
        layoutHomepage = (LinearLayout) view.findViewById(R.id.layout_homepage);      //홈페이지 layout

        empty = (View) view.findViewById(R.id.empty);                             //데이터 없음 뷰
        textEmpty = (TextView) view.findViewById(R.id.text_empty);                        //데이터 없음
    }

    /*
     * view
     */
    private void setView() {
        // Connectivity is checked on each setView call, so a refresh broadcast received while
        // offline also shows the empty state.
        Network network = new Network(mContext);
        //network 연결 x
        //data 가 null 이면 안된다
        //***************************************************************************************************//
        //****************sample 이거나 다른사람 또는 자신이 공개중 이면 단 한개라도 데이터가 들어와야 한다 **************//
        //***************************************************************************************************//
        if(!network.isConnected() || data == null) {
            // Offline or no card: all five sections are hidden and only the no-data message is
            // shown.
            layoutViewIntro.setVisibility(View.GONE);
            layoutViewHomepage.setVisibility(View.GONE);
            layoutViewContents.setVisibility(View.GONE);
            layoutViewSNS.setVisibility(View.GONE);
            layoutViewCareer.setVisibility(View.GONE);

            textEmpty.setText(getString(R.string.no_data));
            empty.setVisibility(View.VISIBLE);
        }else {
            // The card is shown only if its code is "sample", its live flag is "1", or its code
            // matches the user's own code stored in SharedData. All three checks ignore case.
            // Example: code "AB12", live "0", stored code "ab12" gives the own-card case, so it is
            // shown.
            if(data.getBcardCode().equalsIgnoreCase("sample") || data.getBLive().equalsIgnoreCase("1") || data.getBcardCode().equalsIgnoreCase(new SharedData(mContext).getBcardCode())) {
                //data 에 아무것도 들어와있지 않다면
                if(TextUtils.isEmpty(data.getBIntro()) && TextUtils.isEmpty(data.getBHomepage()) && (data.getBCardMediaList() == null || data.getBCardMediaList().isEmpty()) && (data.getBCardCareerList() == null || data.getBCardCareerList().isEmpty())) {
                    // Intro, homepage, media list and career list are all empty, so the sections
                    // are hidden and the no-data message is shown.
                    layoutViewIntro.setVisibility(View.GONE);
                    layoutViewHomepage.setVisibility(View.GONE);
                    layoutViewContents.setVisibility(View.GONE);
                    layoutViewSNS.setVisibility(View.GONE);
                    layoutViewCareer.setVisibility(View.GONE);

                    if(data.getBcardCode().equalsIgnoreCase(new SharedData(mContext).getBcardCode())) {
                        textEmpty.setText(getString(R.string.no_data));
                    }else {
                        textEmpty.setText(getString(R.string.no_data));
                    }
                    empty.setVisibility(View.VISIBLE);
                }else {
                    // At least one field has content; from here each section sets its own
                    // visibility.
                    empty.setVisibility(View.GONE);

                    //소개
                    if(!TextUtils.isEmpty(data.getBIntro())) {
                        // Only the sample card's intro is parsed as HTML; other cards show their
                        // intro text literally, tags included.
                        if(data.getBcardCode().trim().equalsIgnoreCase("sample")) {
                            textIntro.setText(Html.fromHtml(data.getBIntro()));
                        }else {
                            textIntro.setText(data.getBIntro());
                        }
                        layoutViewIntro.setVisibility(View.VISIBLE);
                    }else {
                        layoutViewIntro.setVisibility(View.GONE);
                    }

                    //경력 B_type 에 따라서 title 달리지도록
                    if(!TextUtils.isEmpty(data.getBType())) {
                        // Picks the career heading from the trimmed type: "B" gives the career
                        // title, "S" and "M" the experience title, "E" experience and awards. Any
                        // other value keeps the heading set in the layout.
                        switch (data.getBType().trim()) {
                            case "B":
                                textTitleCareer.setText(getString(R.string.b_career));
                                break;
                            case "S":
                                textTitleCareer.setText(getString(R.string.b_experience));
                                break;
                            case "M":
                                textTitleCareer.setText(getString(R.string.b_experience));
                                break;
                            case "E":
                                textTitleCareer.setText(getString(R.string.b_experience_awards));
                                break;
                        }
                    }

                    //경력
                    if(data.getBCardCareerList() != null && data.getBCardCareerList().size() > 0) {
                        // The section becomes visible whenever the list is non-empty, even if
                        // setCareerView skips every entry for missing dates or state.
                        setCareerView(data.getBCardCareerList());
                        layoutViewCareer.setVisibility(View.VISIBLE);
                    }else {
                        layoutViewCareer.setVisibility(View.GONE);
                    }

                    //컨텐츠 SNS Homepage
                    if(data.getBCardMediaList() != null && data.getBCardMediaList().size() > 0) {
                        // All three builders read the same media list; each keeps only its own
                        // mediaType and shows or hides its own section from its count.
                        setSNSVIew(data.getBCardMediaList());
                        setMediaView(data.getBCardMediaList());
                        setHomepageView(data.getBCardMediaList());
                    }else {
                        layoutViewSNS.setVisibility(View.GONE);
                        layoutViewContents.setVisibility(View.GONE);
                        layoutViewHomepage.setVisibility(View.GONE);
                    }
                }
            }else {
                // The card is neither the sample, nor live, nor the user's own, so its content is
                // hidden behind the no-data message.
                layoutViewIntro.setVisibility(View.GONE);
                layoutViewHomepage.setVisibility(View.GONE);
                layoutViewContents.setVisibility(View.GONE);
                layoutViewSNS.setVisibility(View.GONE);
                layoutViewCareer.setVisibility(View.GONE);

                textEmpty.setText(getString(R.string.no_data));
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * listener
     */
    private void setListener() {
    }

    /*
     * career setting
     */
    private void setCareerView(final ArrayList<BCardCareer> list) {
        // Clears rows from an earlier run, so a refresh broadcast rebuilds the timeline instead of
        // adding duplicate rows.
        if(layoutCareer != null && layoutCareer.getChildCount() > 0) layoutCareer.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            //joinDate, resignDate, workState 가 모두 있을 때만 표시
            if(!TextUtils.isEmpty(list.get(i).getJoinDate()) && !TextUtils.isEmpty(list.get(i).getResignDate()) && !TextUtils.isEmpty(list.get(i).getWorkState())) {
                // A row is inflated only when join date, resign date and work state are all
                // non-empty; other entries are silently skipped.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_profile_career, null, false);
                TextView textTime = (TextView) view.findViewById(R.id.text_time);       //시간
                TextView textCareer = (TextView) view.findViewById(R.id.text_career);      //경력
                ImageView circle = (ImageView) view.findViewById(R.id.circle);

                // Keeps the text before the first space, which drops a time part. Example:
                // "2015-03-01 09:00:00" gives "2015-03-01"; a value with no space is kept whole.
                String[] strJ = list.get(i).getJoinDate().split(" ");

                // Work state "1" marks a current job: it shows "joinDate ~ now" with the
                // highlighted circle. Any other state shows "joinDate ~ resignDate" with the black
                // circle.
                if(list.get(i).getWorkState().trim().equalsIgnoreCase("1")) {
                    textTime.setText(strJ[0] + " ~ " + getString(R.string.now));        //시간
                    circle.setImageResource(R.drawable.circle_pick);
                }else {
                    String[] strR = list.get(i).getResignDate().split(" ");
                    textTime.setText(strJ[0] + " ~ " + strR[0]);        //시간
                    circle.setImageResource(R.drawable.circle_black);
                }

                if(!TextUtils.isEmpty(list.get(i).getCareerSubject())) {
                    textCareer.setText(list.get(i).getCareerSubject());     //경력
                }
                layoutCareer.addView(view);
            }
        }
        // Requests a redraw after the rows change; postInvalidate can be called from any thread.
        layoutCareer.postInvalidate();
    }

    /*
     * SNS setting
     */
    private void setSNSVIew(final ArrayList<BCardMedia> list) {
        // Counts entries whose type is "SNS", ignoring case and surrounding spaces; the count
        // alone decides the section's visibility.
        int count = 0;
        if(layoutSNS != null && layoutSNS.getChildCount() > 0) layoutSNS.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(list.get(i).getMediaType()) && list.get(i).getMediaType().trim().equalsIgnoreCase("SNS")) {
                count++;
                // The index is copied into a final local so the click listener can read the
                // matching list entry later.
                final int pos = i;
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_bc_sns, null, false);
                ImageView image = (ImageView) view.findViewById(R.id.img_sns);
                // An SNS entry with an empty title is counted but adds no icon. The title match is
                // exact and case-sensitive, so an unknown title keeps the layout's default image.
                if(!TextUtils.isEmpty(list.get(i).getMediaTitle())) {
                    switch (list.get(i).getMediaTitle()) {
                        case "facebook":
                            image.setImageResource(R.drawable.img_social_facebook_on);
                            break;
                        case "twitter":
                            image.setImageResource(R.drawable.img_social_twitter_on);
                            break;
                        case "instagram":
                            image.setImageResource(R.drawable.img_social_insta_on);
                            break;
                        case "blog":
                            image.setImageResource(R.drawable.img_social_blog_on);
                            break;
                    }

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(list.get(pos).getMediaUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if(list.get(pos).getMediaUrl().length() > 5) {
                                    if(list.get(pos).getMediaUrl().substring(0, 5).contains("http")) {
                                        intent.setData(Uri.parse(list.get(pos).getMediaUrl()));
                                    }else {
                                        intent.setData(Uri.parse("http://" + list.get(pos).getMediaUrl()));
                                    }
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    layoutSNS.addView(view);
                }
            }
        }
        // The SNS section is visible only if at least one entry had type SNS.
        if(count > 0) {
            layoutSNS.postInvalidate();
            layoutViewSNS.setVisibility(View.VISIBLE);
        }else {
            layoutViewSNS.setVisibility(View.GONE);
        }
    }

    /*
     * media setting
     */
    private void setMediaView(final ArrayList<BCardMedia> list) {
        // The count includes both VOD and IMG entries, but only VOD entries add a row, so a list
        // of IMG entries alone shows an empty contents section.
        int count = 0;
        if(layoutContents != null && layoutContents.getChildCount() > 0) layoutContents.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(list.get(i).getMediaType()) && (list.get(i).getMediaType().trim().equalsIgnoreCase("VOD") || list.get(i).getMediaType().trim().equalsIgnoreCase("IMG"))) {
                count++;
                if(list.get(i).getMediaType().trim().equalsIgnoreCase("VOD")) {
                    final int pos = i;
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.item_bc_media, null, false);        //setting parent
                    final ImageView image = (ImageView) view.findViewById(R.id.image);        //image
                    final ImageView play = (ImageView) view.findViewById(R.id.play);           //play btn
                    final ImageView empty = (ImageView) view.findViewById(R.id.empty);       //null image
                    TextView title = (TextView) view.findViewById(R.id.title);              //title
                    final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);       //progress bar
                    View contents = (View) view.findViewById(R.id.contents);

                    // The crawler fetches a link preview of the media URL. onPre shows the
                    // spinner; onPos either loads the first preview image or shows the empty
                    // placeholder, and hides the spinner in both cases.
                    TextCrawler crawler = new TextCrawler();
                    crawler.makePreview(new LinkPreviewCallback() {
                        @Override
                        public void onPre() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPos(SourceContent sourceContent, boolean isNull) {
                            if(sourceContent != null && sourceContent.getImages() != null && sourceContent.getImages().size() > 0) {
                                // DiskCacheStrategy.SOURCE caches the downloaded source image on
                                // disk, so redrawing the view does not download the thumbnail
                                // again.
                                requestManager.load(sourceContent.getImages().get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
                                progressBar.setVisibility(View.GONE);

                                // The play overlay appears only when the entry's media account is
                                // "youtube", ignoring case; other accounts show the thumbnail
                                // alone.
                                if(list.get(pos).getMediaAccount().trim().equalsIgnoreCase("youtube")) {
                                    play.setVisibility(View.VISIBLE);
                                }else {
                                    play.setVisibility(View.GONE);
                                }
                            }else {
                                empty.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }, list.get(i).getMediaUrl());

                    // Titles longer than 17 characters become the first 16 plus "...". Example: a
                    // 20-character title shows as 19 characters, and a 17-character title stays
                    // whole.
                    if(!TextUtils.isEmpty(list.get(pos).getMediaTitle()))   {
                        String value = list.get(pos).getMediaTitle();
                        if(value.length() > 17) {
                            value = value.substring(0, 16) + "...";
                        }
                        title.setText(value);
                    }

                    // Tapping the row opens the media URL with the same prefix rule as the SNS
                    // icons.
                    contents.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(list.get(pos).getMediaUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if(list.get(pos).getMediaUrl().length() > 5) {
                                    if(list.get(pos).getMediaUrl().substring(0, 5).contains("http")) {
                                        intent.setData(Uri.parse(list.get(pos).getMediaUrl()));
                                    }else {
                                        intent.setData(Uri.parse("http://" + list.get(pos).getMediaUrl()));
                                    }
                                    startActivity(intent);
                                }
                            }
                        }
                    });


                    // The row is added at once; its thumbnail fills in later through the preview
                    // callback.
                    layoutContents.addView(view);
                }
            }
        }
        if(count > 0) {
            layoutContents.postInvalidate();
            layoutViewContents.setVisibility(View.VISIBLE);
        }else {
            layoutViewContents.setVisibility(View.GONE);
        }
    }

    /*
     * homepage setting
     */
    private void setHomepageView(final ArrayList<BCardMedia> list) {
        // Counts entries whose type is "homepage", ignoring case; a count of zero hides the
        // homepage section.
        int count = 0;
        if(layoutHomepage != null && layoutHomepage.getChildCount() > 0) layoutHomepage.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            if(!TextUtils.isEmpty(list.get(i).getMediaType()) && list.get(i).getMediaType().trim().equalsIgnoreCase("homepage")) {
                count++;
                final int pos = i;
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_homepage, null, false);
                TextView textHomepage = (TextView) view.findViewById(R.id.text_homepage);
                ImageView btnHomepage = (ImageView) view.findViewById(R.id.btn_homepage);

                textHomepage.setText(list.get(i).getMediaUrl());

                // Only the button opens the link; tapping the URL text does nothing.
                btnHomepage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(list.get(pos).getMediaUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if(list.get(pos).getMediaUrl().length() > 5) {
                                if(list.get(pos).getMediaUrl().substring(0, 5).contains("http")) {
                                    intent.setData(Uri.parse(list.get(pos).getMediaUrl()));
                                }else {
                                    intent.setData(Uri.parse("http://" + list.get(pos).getMediaUrl()));
                                }
                                startActivity(intent);
                            }
                        }
                    }
                });

                layoutHomepage.addView(view);
            }
        }
        // The section is visible only if at least one homepage row was added.
        if(count == 0) {
            layoutViewHomepage.setVisibility(View.GONE);
        }else {
            layoutViewHomepage.setVisibility(View.VISIBLE);
        }
    }

    /*
     * refresh data
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only a non-null "data" extra replaces the card and redraws. setView resets every
        // section's visibility, and the builders clear old rows first, so the new card fully
        // replaces the old display.
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getSerializableExtra("data") != null) {
                data = (BCardDetail) intent.getSerializableExtra("data");
                setView();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; mContext from onAttach is still set here because
        // onDestroy runs before onDetach.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
