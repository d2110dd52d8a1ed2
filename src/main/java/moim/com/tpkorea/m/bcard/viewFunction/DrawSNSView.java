/*
 * Builds the screen that switches a business card's Facebook, Twitter, Instagram and blog links on
 * and off, and saves them. onDraw inflates the layout, copies the card's SNS-type media entries
 * into list, lights the buttons of enabled accounts, wires the click handlers and adds the view to
 * the given container. Clicking a lit button switches its entry off. Clicking a dark one opens
 * SNSUrlInputDialog, whose onInput lights the button and stores or appends the entry. updateSNS
 * sends the whole list, the result arrives in the task callbacks, and isUpdate decides whether
 * leaving asks for confirmation.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateProfileActivity;
import moim.com.tpkorea.m.bcard.dialog.SNSUrlInputDialog;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

public class DrawSNSView implements SNSUrlInputDialog.OnUrlInputCallBack, BCardUpdateTask.BCardUpdateTaskCallback {

    /**
     * Serves as dialog and inflater context and is cast to Activity and
     * BCardUpdateProfileActivity, so it must be an instance of that activity or setView and
     * dataSetChange throw ClassCastException.
     */
    private Context mContext;
    private View view;
    private LinearLayout rootView;
    private BCardDetail data;

    /**
     * Working set of SNS entries: filled in init, edited by setMediaData and offCheckSNS, and sent
     * whole by updateSNS.
     */
    private ArrayList<BCardMedia> list = new ArrayList<>();

    /**
     * Set by dataSetChange after any edit and never cleared here; while true, onBackPress asks
     * before leaving.
     */
    private boolean isUpdate = false;

    private View btnFacebook, btnTwitter, btnInsta, btnBlog;
    private ImageView imgFacebook, imgTwitter, imgInsta, imgBlog;
    /**
     * On/off state of each button, read by its click handler to choose between switching off and
     * asking for a URL.
     */
    private boolean isFacebook, isTwitter, isInsta, isBlog;

    public DrawSNSView( Context mContext, BCardDetail data, LinearLayout layout ) {
        this.mContext = mContext;
        this.data = data;
        this.rootView = layout;
    }

    // 화면 그리기
    public void onDraw(){
        // The order matters: init creates view and list, setResources needs view, setView needs
        // the image views and list, and setListener needs the button views.
        init();                 // 초기화
        setResources();         // 리소스 설정
        setView();              // 화면 설정
        setListener();          // 리스너 설정

        rootView.addView( view );
    }

    // 뒤로가기 클릭
    public void onBackPress(){

        // With unsaved edits the user must confirm; cancel only closes the dialog and stays on the
        // screen.
        if( isUpdate ){
            AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
            builder.setMessage( mContext.getString( R.string.word_no_save ) );
            builder.setPositiveButton( mContext.getString( R.string.ok ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    ( ( Activity ) mContext ).onBackPressed();
                }
            } );
            builder.setNegativeButton( mContext.getString( R.string.cancel ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );

            AlertDialog dialog = builder.create();
            dialog.show();

        }else{
            ( ( Activity ) mContext ).onBackPressed();
        }

    }

    // 업데이트 요청
    public void updateSNS(){
        // With no SNS entries nothing is sent and neither callback runs.
        if( list != null && list.size() > 0 ) {
            new BCardUpdateTask( mContext, this ).makeRequest( new WebService().BCARD_UPDATE_SNS( data.getBcardCode(), list ) );
        }
    }

    // 초기화
    private void init(){

        view = LayoutInflater.from( mContext ).inflate( R.layout.layout_bc_update_sns, null, false );

        // Keeps only entries whose media type is "SNS" after trimming, in any case, in their
        // original order; for example " sns " is kept, while an empty or null type is skipped.
        if( data != null && data.getBCardMediaList() != null && data.getBCardMediaList().size() > 0 ){
            for( int i = 0; i < data.getBCardMediaList().size(); i++ ){
                if( !TextUtils.isEmpty( data.getBCardMediaList().get( i ).getMediaType() ) && data.getBCardMediaList().get( i ).getMediaType().trim().equalsIgnoreCase( "SNS" ) ){
                    list.add( data.getBCardMediaList().get( i ) );
                }
            }
        }
    }
    // 리소스 설정
    private void setResources(){
        btnFacebook = view.findViewById( R.id.layout_facebook );
        btnTwitter = view.findViewById( R.id.layout_twitter );
        btnInsta = view.findViewById( R.id.layout_insta );
        btnBlog = view.findViewById( R.id.layout_blog );

        imgFacebook = ( ImageView ) view.findViewById( R.id.btn_facebook );
        imgTwitter = ( ImageView ) view.findViewById( R.id.btn_twietter );
        imgInsta = ( ImageView ) view.findViewById( R.id.btn_insta );
        imgBlog = ( ImageView ) view.findViewById( R.id.btn_blog );
    }
    // 화면 설정
    private void setView(){

        ( ( BCardUpdateProfileActivity ) mContext ).modifyHide();

        view.setBackgroundColor( Color.parseColor( "#ffffff" ) );

        if( list != null && list.size() > 0 ){
            for( int i = 0; i < list.size(); i++ ){
                // This match is exact and case-sensitive, unlike the trim/ignore-case match in
                // setMediaData() and offCheckSNS(). An account with any other spelling leaves its
                // button off. Entries switched off (mediaCheck 0) leave their button off.
                if( list.get( i ).getMediaCheck() == 0 ) continue;
                // Accounts other than the four keys light nothing, and a second entry for the same
                // account just lights its button again.
                switch ( list.get( i ).getMediaAccount() ){
                    case "facebook":
                        imgFacebook.setImageResource( R.drawable.img_social_facebook_on );
                        isFacebook = true;
                        break;
                    case "instagram":
                        imgInsta.setImageResource( R.drawable.img_social_insta_on );
                        isInsta = true;
                        break;
                    case "twitter":
                        imgTwitter.setImageResource( R.drawable.img_social_twitter_on );
                        isTwitter = true;
                        break;
                    case "blog":
                        imgBlog.setImageResource( R.drawable.img_social_blog_on );
                        isBlog = true;
                        break;
                }
            }
        }
    }
    // 리스너 설정
    private void setListener(){

        // All four handlers follow one pattern: a lit button is dimmed, its matching entries get
        // mediaCheck 0 but stay in list, and the screen is marked modified. A dark button opens a
        // URL dialog titled with the service name, whose result comes back through onInput.
        btnFacebook.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isFacebook ){
                    isFacebook = false;
                    imgFacebook.setImageResource( R.drawable.img_social_facebook_off );

                    offCheckSNS( "facebook" );

                    dataSetChange();
                }else{
                    SNSUrlInputDialog dialog = new SNSUrlInputDialog( mContext, mContext.getString( R.string.facebook ), DrawSNSView.this );
                    dialog.show();
                }
            }
        } );

        btnTwitter.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isTwitter ){
                    isTwitter = false;
                    imgTwitter.setImageResource( R.drawable.img_social_twitter_off );

                    offCheckSNS( "twitter" );

                    dataSetChange();
                }else {
                    SNSUrlInputDialog dialog = new SNSUrlInputDialog(mContext, mContext.getString(R.string.twitter), DrawSNSView.this);
                    dialog.show();
                }
            }
        } );

        btnInsta.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isInsta ){
                    isInsta = false;
                    imgInsta.setImageResource( R.drawable.img_social_insta_off );

                    offCheckSNS( "instagram" );

                    dataSetChange();
                }else {
                    SNSUrlInputDialog dialog = new SNSUrlInputDialog( mContext, mContext.getString( R.string.insta ), DrawSNSView.this );
                    dialog.show();
                }
            }
        } );

        btnBlog.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( isBlog ){
                    isBlog = false;
                    imgBlog.setImageResource( R.drawable.img_social_blog_off );

                    offCheckSNS( "blog" );

                    dataSetChange();
                }else {
                    SNSUrlInputDialog dialog = new SNSUrlInputDialog(mContext, mContext.getString(R.string.blog), DrawSNSView.this);
                    dialog.show();
                }
            }
        } );
    }
    // SNS URL 입력 콜백
    @Override
    public void onInput(String title, String url) {

        // An empty or null title or URL leaves all state untouched and does not mark the screen
        // modified.
        if( !TextUtils.isEmpty( title ) && !TextUtils.isEmpty( url ) ){
            // Runs before the switch, so a title matching none of the four labels still marks the
            // screen modified without changing list.
            dataSetChange();

            // The dialog title is compared with four fixed labels, each mapped to the lowercase
            // account key that setView and offCheckSNS use.
            switch ( title ){
                case "페이스북":
                    isFacebook = true;
                    imgFacebook.setImageResource( R.drawable.img_social_facebook_on );
                    setMediaData( "facebook", url );
                    break;
                case "트위터":
                    isTwitter = true;
                    imgTwitter.setImageResource( R.drawable.img_social_twitter_on );
                    setMediaData( "twitter", url );
                    break;
                case "인스타그램":
                    isInsta = true;
                    imgInsta.setImageResource( R.drawable.img_social_insta_on );
                    setMediaData( "instagram", url );
                    break;
                case "블로그":
                    isBlog = true;
                    imgBlog.setImageResource( R.drawable.img_social_blog_on );
                    setMediaData( "blog", url );
                    break;
            }
        }
    }

    // 수정한 데이터 입력 및 최신화
    private void setMediaData( String type, String url ){

        // Updates and re-enables the first entry whose account matches type, trimmed and ignoring
        // case. If none matches, a new entry is appended when the last index is reached. For
        // example, with two non-matching entries, at i = 1 the new object is added and size
        // becomes 3. The loop then reaches i = 2, finds the new entry, sets the same URL and check
        // again, and returns.
        if( list != null && list.size() > 0 ){
            for( int i = 0; i < list.size(); i++ ){
                if( list.get( i ).getMediaAccount().trim().equalsIgnoreCase( type ) ) {
                    list.get(i).setMediaUrl(url);
                    list.get( i ).setMediaCheck( 1 );
                    return;
                }else if( i == list.size() -1 ){
                    // New entries use seq "0" and the account key as both title and account.
                    BCardMedia object = new BCardMedia();

                    object.setSeq( "0" );
                    object.setMediaType( "SNS" );
                    object.setMediaTitle( type );
                    object.setMediaAccount( type );
                    object.setMediaUrl( url );
                    object.setMediaCheck( 1 );

                    list.add( object );
                }
            }
        }else{
            BCardMedia object = new BCardMedia();

            object.setSeq( "0" );
            object.setMediaType( "SNS" );
            object.setMediaTitle( type );
            object.setMediaAccount( type );
            object.setMediaUrl( url );
            object.setMediaCheck( 1 );

            list.add( object );
        }
    }

    // 비활성 처리
    private void offCheckSNS( String type ){
        // Every matching entry is switched off, not just the first, and none is removed, so
        // switched-off accounts stay in the list that updateSNS sends.
        if( list != null && list.size() > 0 ) {
            for ( int i = 0; i < list.size(); i++ ) {
                if( list.get( i ).getMediaAccount().trim().equalsIgnoreCase( type ) ) {
                    list.get( i ).setMediaCheck( 0 );
                }
            }
        }
    }

    // BCard 업데이트 콜백
    @Override
    public void onBCardUpdateTaskCallback(int success) {

        // Any positive value counts as success. Zero or less, including the error path, shows the
        // failure message and leaves the screen open.
        if( success > 0 ){

            AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
            builder.setMessage( mContext.getString( R.string.word9 ) );
            builder.setPositiveButton( mContext.getString( R.string.ok ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming success returns RESULT_OK to the activity's caller and closes the
                    // activity.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setResult(Activity.RESULT_OK);
                        ((Activity) mContext).finish();
                    }
                }
            } );

            AlertDialog dialog = builder.create();
            dialog.show();

        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
            builder.setMessage( mContext.getString( R.string.word_modify_fail ) );
            builder.setPositiveButton( mContext.getString( R.string.ok ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    // BCard 업데이트 콜백 에러
    @Override
    public void onBCardUpdateTaskCallbackError(boolean error) {
        // The error flag is ignored, and every task error is reported as a failed update.
        onBCardUpdateTaskCallback(0);
    }
    // 데이터 변화 발행
    private void dataSetChange(){
        // Calls modifyShow on the activity, the counterpart of the modifyHide call made in
        // setView.
        isUpdate = true;
        ( ( BCardUpdateProfileActivity ) mContext ).modifyShow();
    }
}
