/*
 * Shows a translucent, dimmed dialog with two navigation choices and a close button. The choices
 * pass the tap to a NaviDialog.OnClickListener taken from the Context or Fragment given to the
 * constructor, but only if that object implements the nested interface. Otherwise the choices
 * reach no one. onCreate sets the window attributes and inflates the layout, then looks up the
 * views before it attaches the listeners.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import moim.com.tpkorea.m.R;

public class NaviDialog extends Dialog
{
    private Context mContext;

    /**
     * Stays null when the host given to the constructor does not implement OnClickListener, so
     * each handler checks it before calling.
     */
    private OnClickListener mCallBack;

    private View layoutKakao;
    private View layoutTmap;

    private View btnClose;

    public NaviDialog(@NonNull Context context)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = context;

        if (context instanceof OnClickListener) {
            mCallBack = (OnClickListener) context;
        }
    }

    /**
     * Use this overload when a fragment, not its activity, implements the callback; the context is
     * used only to build the dialog.
     */
    public NaviDialog(@NonNull Context context, Fragment f)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = context;

        if (f instanceof OnClickListener) {
            mCallBack = (OnClickListener) f;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes instead of editing them, so only
        // the dim flag and the 0.7 dim amount are set here.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;

        getWindow().setAttributes(lpWindow);
        getWindow().setWindowAnimations(R.style.SlideAnimationStyle);

        setContentView(R.layout.dialog_bcard_navi);

        // setResource must run before setListener, or the view fields are still null when the
        // listeners are attached.
        init();
        setResource();
        setView();
        setListener();
    }

    private void init()
    {

    }

    private void setResource()
    {
        layoutKakao = findViewById(R.id.layout_kakao);
        layoutTmap  = findViewById(R.id.layout_tmap);

        btnClose = findViewById(R.id.btn_close);
    }

    private void setView()
    {

    }

    private void setListener()
    {
        // Dismisses first and then notifies the host.
        layoutKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (mCallBack != null) {
                    mCallBack.onClickKakao();
                }
            }
        });

        // This handler only notifies the host and does not call dismiss().
        layoutTmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onClickTmap();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The host implements this to receive which choice was tapped.
     */
    public interface OnClickListener
    {
        void onClickKakao();
        void onClickTmap();
    }

}
