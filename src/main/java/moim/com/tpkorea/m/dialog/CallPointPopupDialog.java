/*
 * Popup that shows a point value and an image from a PopupImageArray. It offers an exit button, a
 * "move" button that calls back to the caller, and an image that can open a link. It also
 * dismisses itself after 8 seconds. Two constructors obtain the callback by casting the Context,
 * and one takes it directly. Without a model the popup shows no point or image, and tapping the
 * image does nothing.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.etc.model.PopupImageArray;

public class CallPointPopupDialog extends Dialog {
    private CallPointPopupDialogCallBack callBack;
    private PopupImageArray model;
    private TextView text_point;
    private ImageView image;
    private Context context;

    public interface CallPointPopupDialogCallBack {
        void CallPointPopupDialogCallBack();
    }

    public CallPointPopupDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The model stays null with this constructor, so setView fills nothing in. The cast throws
        // if the Context does not implement the callback.
        this.callBack = (CallPointPopupDialogCallBack)context;
        this.context = context;
    }

    public CallPointPopupDialog(@NonNull Context context, PopupImageArray model) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callBack = (CallPointPopupDialogCallBack)context;
        this.model = model;
    }

    public CallPointPopupDialog(@NonNull Context context, CallPointPopupDialogCallBack callBack, PopupImageArray model) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The callback is taken as given and may be null. The move button then only dismisses.
        this.callBack = callBack;
        this.context = context;
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        this.setContentView(R.layout.dialog_call_popup);

        setResources();
        setView();
        setListener();
        AutoClose();
    }

    private void setResources(){
        text_point = (TextView) findViewById(R.id.text_point);
        image = (ImageView) findViewById(R.id.image);
    }

    private void setView(){
        if(model != null){
            text_point.setText(String.valueOf(model.getPoint()));
            // DiskCacheStrategy.SOURCE caches the original downloaded data rather than resized
            // copies.
            Glide.with(context).load(model.getImgURL())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }
    }

    private void setListener(){
        findViewById(R.id.btn_exit)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_move)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null)
                    callBack.CallPointPopupDialogCallBack();

                dismiss();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions must hold. For example, a link with getClick() of 0 makes
                // the image inert. The dialog closes before the browser intent starts.
                if(model != null
                        && !TextUtils.isEmpty(model.getLinkURL())
                        && model.getClick() > 0){
                    dismiss();

                    // If no installed app handles the URI, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkURL()));
                    context.startActivity(intent);
                }
            }
        });
    }

    private void AutoClose() {
        // The Handler binds to the looper of the thread running onCreate. The posted runnable is
        // not removed when the user closes the popup earlier, so dismiss runs again on a popup
        // that is already closed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 8000);
    }
}
