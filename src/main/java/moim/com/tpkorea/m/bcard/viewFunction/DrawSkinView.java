/*
 * Shows one preview card per available skin, each drawn with the business card's own name,
 * department, company, contacts, e-mail and photo, and lets the card's owner pick the skin in use.
 * onDraw inflates the container, creates the cards in mList order and adds the result to rootView.
 * userPosition tracks the selected index: it starts at the entry flagged as used and moves with
 * each owner click, while dataSetChange marks the hosting BCardSkinActivity as modified.
 * updateSkin sends the selected skin code and text color, and the outcome arrives through the two
 * task callbacks.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardSkinActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardSkinImages;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

public class DrawSkinView implements BCardUpdateTask.BCardUpdateTaskCallback {

    private final String TAG = "DrawSkinView";

    private Activity mContext;
    private LinearLayout rootView;
    private View view;
    private LinearLayout layoutContents;
    private BCardDetail data;
    /**
     * Skin choices; each entry's userCheck is "1" for the skin in use, and clicks keep it in step
     * with the selection.
     */
    private ArrayList<BCardSkinImages> mList;
    private boolean isUpdate = false;

    /**
     * Index of the selected skin, both in mList and among layoutContents' children. It stays 0
     * when no entry is flagged as used, and if several are flagged, the last one drawn wins.
     */
    private int userPosition;

    public DrawSkinView( Activity mContext, LinearLayout rootView, BCardDetail data, ArrayList<BCardSkinImages> mList ){
        this.mContext = mContext;
        this.rootView = rootView;
        this.data = data;
        this.mList = mList;
    }

    // 화면 그리기
    public void onDraw(){
        init();
        setResource();
        setView();
        setListener();

        rootView.addView( view );
    }

    // 비씨카드 스킨 업데이트
    public void updateSkin(){
        // Any exception while building the request is only printed, with no callback, for example
        // when mList is null or empty so that get(userPosition) throws.
        try{
            // Sends only when both the card's current skin code and the selected skin code are
            // non-empty.
            if( !TextUtils.isEmpty( data.getBSkinCode() ) && !TextUtils.isEmpty( mList.get( userPosition ).getSkinCode() ) ){
                new BCardUpdateTask( mContext, this ).makeRequest( new WebService().BCARD_UPDATE_SKIN( new SharedData( mContext ).getSpecID(), data.getBcardCode(), mList.get( userPosition ).getSkinCode(), mList.get( userPosition ).getTextColor() ) );
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    private void init(){
        view = LayoutInflater.from( mContext ).inflate( R.layout.layout_bc_skin, null, true );
    }

    private void setResource(){
        layoutContents = ( LinearLayout ) view.findViewById( R.id.layout_contents );
    }

    private void setView(){

        if( mList != null ){
            // Cards are added in list order, so child i of layoutContents belongs to mList entry
            // i; the click handler relies on this to reset the old selection's icon.
            for( int i = 0; i < mList.size(); i++ ){
                createCardView( data, mList.get( i ), i );
            }
        }
    }

    private void setListener(){

    }
    // BCard 리스트 항목 만들기
    private void createCardView( final BCardDetail data, BCardSkinImages images, final int position ){

        View view = LayoutInflater.from( mContext ).inflate( R.layout.item_bcard_skin, null, false );
        view.setTag( images );

        TextView textName = ( TextView ) view.findViewById( R.id.name );
        TextView textPart = ( TextView ) view.findViewById( R.id.part );
        TextView textCompany = ( TextView ) view.findViewById( R.id.company );
        TextView textContacts = ( TextView ) view.findViewById( R.id.contacts );
        TextView textEmail = ( TextView ) view.findViewById( R.id.email );

        ImageView imageSkin = ( ImageView ) view.findViewById( R.id.img_skin );
        ImageView imageProfile = ( ImageView ) view.findViewById( R.id.profile );

        ImageView btnAdd = ( ImageView ) view.findViewById( R.id.btn_add );
        ImageView imageNew = ( ImageView ) view.findViewById( R.id.img_new );

        View layoutCard = view.findViewById( R.id.layout_card );

        // Each text line is set to GONE when its value is empty or null.
        if( !TextUtils.isEmpty( data.getBName() ) ){
            textName.setText( data.getBName() );
        }else{
            textName.setVisibility( View.GONE );
        }

        if( !TextUtils.isEmpty( data.getBPart() ) ){
            // Unless the card type is "E" (trimmed, any case), a non-empty position is appended.
            // For example, part "Sales" with position "Lead" shows "Sales / Lead", while type "E"
            // shows only "Sales".
            if( !data.getBType().trim().equalsIgnoreCase( "E" ) ) {
                if( !TextUtils.isEmpty( data.getBPosition() ) ){
                    textPart.setText( data.getBPart() + " / " + data.getBPosition() );
                }else {
                    textPart.setText( data.getBPart() );
                }
            }else{
                textPart.setText( data.getBPart() );
            }
        }else{
            textPart.setVisibility( View.GONE );
        }

        if( !TextUtils.isEmpty( data.getBCompany() ) ){
            textCompany.setText( data.getBCompany() );
        }else{
            textCompany.setVisibility( View.GONE );
        }

        // The mobile number comes first. The second number is prefixed "F." when the first title
        // contains the fax label, and "T." otherwise or when there are no titles. For example 111
        // and 222 give "M.111 T.222", and 111 alone gives "M.111". Without a mobile number the
        // line is hidden even when a second number exists.
        if( !TextUtils.isEmpty( data.getSPN01() ) ) {
            if( !TextUtils.isEmpty( data.getBPN01() ) ) {
                if( data.getBTitles() != null && data.getBTitles().length > 0 ) {

                    if (data.getBTitles()[0].contains( mContext.getString(R.string.b_fax))) {
                        textContacts.setText("M." + data.getSPN01() + " F." + data.getBPN01());
                    } else{
                        textContacts.setText("M." + data.getSPN01() + " T." + data.getBPN01());
                    }
                }else{
                    textContacts.setText("M." + data.getSPN01() + " T." + data.getBPN01());
                }
            }else{
                textContacts.setText( "M." + data.getSPN01() );
            }
        }else{
            textContacts.setVisibility( View.GONE );
        }

        if( !TextUtils.isEmpty( data.getBEmail() ) ){
            textEmail.setText( "E." + data.getBEmail() );
        }else{
            textEmail.setVisibility( View.GONE );
        }

        if( !TextUtils.isEmpty( images.getSkinImage() ) ){
            Glide
                    .with( mContext )
                    .load( images.getSkinImage() )
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                    .into( imageSkin );
        }

        if( !TextUtils.isEmpty( data.getBImage() ) ){
            // The photo bypasses memory and disk caches, so each draw fetches it again; it is
            // cropped to a circle and falls back to bc_logo on error. Without a photo, the logo
            // itself is drawn the same way.
            Glide
                    .with( mContext )
                    .load( data.getBImage() )
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .bitmapTransform( new CropCircleTransformation( Glide.get( mContext ).getBitmapPool() ) )
                    .skipMemoryCache( true )
                    .error( R.drawable.bc_logo )
                    .crossFade()
                    .into( imageProfile );
        }else{
            Glide
                    .with( mContext )
                    .load( R.drawable.bc_logo )
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .bitmapTransform( new CropCircleTransformation( Glide.get( mContext ).getBitmapPool() ) )
                    .skipMemoryCache( true )
                    .placeholder( R.drawable.bc_logo )
                    .error( R.drawable.bc_logo )
                    .crossFade()
                    .into( imageProfile );
        }

        // Only userCheck "1" after trimming marks the skin in use; that card shows the used icon
        // and sets userPosition.
        if( !TextUtils.isEmpty( images.getUserCheck() ) && images.getUserCheck().trim().equalsIgnoreCase( "1" ) ){
            btnAdd.setImageResource( R.drawable.img_used );

            userPosition = position;
        }else{
            btnAdd.setImageResource( R.drawable.img_bc_skin_add );
        }

        if( !TextUtils.isEmpty( images.getNewCheck() ) && images.getNewCheck().trim().equalsIgnoreCase( "1" ) ){
            imageNew.setVisibility( View.VISIBLE );
        }else{
            imageNew.setVisibility( View.INVISIBLE );
        }

        // The select button is hidden unless this card's code matches the stored own card code
        // (trimmed, any case); the click handler repeats the same test.
        if( !data.getBcardCode().trim().equalsIgnoreCase( new SharedData( mContext ).getBcardCode() ) ){
            btnAdd.setVisibility( View.GONE );
        }

        btnAdd.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( data.getBcardCode().trim().equalsIgnoreCase( new SharedData( mContext ).getBcardCode() ) ) {

                    dataSetChange();

                    // The old selection loses its flag and icon before the clicked card takes
                    // them. Clicking the skin already in use clears and re-marks it, so the
                    // selection is unchanged but the screen is still marked modified.
                    mList.get( userPosition ).setUserCheck( "0" );
                    ( ( ImageView ) layoutContents.getChildAt( userPosition ).findViewById( R.id.btn_add ) ).setImageResource( R.drawable.img_bc_skin_add );

                    ( ( ImageView ) v ).setImageResource( R.drawable.img_used );

                    mList.get( position ).setUserCheck( "1" );
                    userPosition = position;
                }
            }
        } );

        try{
            // A missing or unparsable color string throws, and the exception is only printed, so
            // the layout's default text colors stay.
            int color = Color.parseColor( images.getTextColor().trim() );

            textName.setTextColor( color );
            textPart.setTextColor( color );
            textCompany.setTextColor( color );
            textContacts.setTextColor( color );
            textEmail.setTextColor( color );

        }catch ( Exception e ){
            e.printStackTrace();
        }

        layoutContents.addView( view );
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        // A positive value closes the activity with RESULT_OK once confirmed; zero or less only
        // shows the failure message.
        if( success > 0 ){

            AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
            builder.setMessage( mContext.getString( R.string.word8 ) );
            builder.setPositiveButton( mContext.getString( R.string.ok ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mContext instanceof Activity) {
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();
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

    @Override
    public void onBCardUpdateTaskCallbackError(boolean error) {
        // The error flag is ignored, and every task error is shown as a failed update.
        onBCardUpdateTaskCallback(0);
    }

    // 데이터 변화 발행
    private void dataSetChange(){
        ( ( BCardSkinActivity ) mContext ).isUpdate = true;
        ( ( BCardSkinActivity ) mContext ).modifyShow();
    }
}
