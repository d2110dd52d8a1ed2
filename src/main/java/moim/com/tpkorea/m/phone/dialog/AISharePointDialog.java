/*
 * Pops up with a fade animation to show a point amount and an image loaded through Glide, plus a
 * close area and a move link. The amount and the image source come from the constructor. onCreate
 * sets the layout, finds the views, fills them and wires both taps. Each tap dismisses the dialog
 * before calling the OnClickListener passed in, if that listener is not null.
 */
package moim.com.tpkorea.m.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;

public class AISharePointDialog extends Dialog {

    private String point, image;
    private Context mContext;
    private ImageView imageSaveType;
    private TextView textPoint, textMove;
    private LinearLayout layoutClose;
    private OnClickListener mCallBack;
    private boolean isClick = false;


    private RequestManager manager;
    public interface OnClickListener{
        void onClick();

        void onMove();
    }

    public AISharePointDialog(@NonNull Context context, String point, String image, OnClickListener close) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        this.point = point;
        this.image = image;
        // The Glide request manager is bound to the given context, so image loads follow that
        // context's lifecycle.
        manager = Glide.with(mContext);
        mCallBack = close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.FadeAnimationStyle);
        setContentView(R.layout.dialog_safe_spam_point);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init(){

    }

    private void setResource(){
        imageSaveType = (ImageView)findViewById(R.id.btn_save_type);
        textPoint = (TextView)findViewById(R.id.point);
        layoutClose = (LinearLayout)findViewById(R.id.layout_close);
        textMove = (TextView)findViewById(R.id.text_move);
    }

    private void setView(){
        if (!TextUtils.isEmpty(point)){
            // The amount is shown as given, followed by the won suffix; for example "500" becomes
            // "500 원". An empty amount keeps the layout's text.
            textPoint.setText(point + " 원");
        }
        // SOURCE keeps the downloaded original in the disk cache rather than resized copies. If
        // loading fails, the bundled img_save_point_share drawable is shown instead.
        manager.load(image).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.img_save_point_share).into(imageSaveType);
    }

    private void setListener(){
        layoutClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    isClick = true;
                    mCallBack.onClick();
                }
            }
        });
        textMove.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null){
                    isClick = true;
                    mCallBack.onMove();
                }
            }
        });
    }
}
