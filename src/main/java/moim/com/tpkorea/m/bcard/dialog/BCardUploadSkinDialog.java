/*
 * Shows a full-screen, dimmed choice between taking a photo and picking from the album, and
 * forwards the choice to an OnClickCallBack after closing itself. Tapping the root layout closes
 * it without calling back.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import moim.com.tpkorea.m.R;

public class BCardUploadSkinDialog extends Dialog {
    public interface OnClickCallBack{void onClickPhoto();void onClickAlbum();}

    private TextView btnAlbum;
    private TextView btnPhoto;
    private View layout;
    private OnClickCallBack mCallBack;
    private Context mContext;

    public BCardUploadSkinDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        // The one-argument form requires the context itself to implement OnClickCallBack;
        // otherwise this cast throws ClassCastException when the dialog is constructed.
        mCallBack = (OnClickCallBack) context;
    }

    public BCardUploadSkinDialog(@NonNull Context context, OnClickCallBack callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mCallBack = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These window attributes fill the screen, replace every flag with FLAG_DIM_BEHIND alone
        // and dim what lies behind by 0.8.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
        // ADJUST_RESIZE asks the window to resize when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.dialog_skin_select);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {

    }

    private void setResource() {
        btnPhoto = (TextView) findViewById(R.id.photo);
        btnAlbum = (TextView) findViewById(R.id.album);
        layout = findViewById(R.id.layout);
    }

    private void setView() {

    }

    private void setListener() {
        // Each choice dismisses before calling back. The null check covers a null callback passed
        // to the two-argument constructor, in which case the choice only closes the dialog.
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mCallBack != null){
                    mCallBack.onClickPhoto();
                }
            }
        });

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mCallBack != null){
                    mCallBack.onClickAlbum();
                }
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
