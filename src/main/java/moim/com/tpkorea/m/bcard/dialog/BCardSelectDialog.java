/*
 * Shows a full-screen dimmed action sheet for one BCardDetail at a list position. It offers
 * delete, MMS, a second send row and a number-plus row, and each action dismisses the dialog and
 * then reports the position and card to an OnItemClick callback. setView hides the number-plus row
 * when there is no usable card code, when the code matches the one in SharedData, or when it is
 * "sample". The close button and a background tap only dismiss.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.model.BCardDetail;

public class BCardSelectDialog extends Dialog {

    private Button btnClose;

    private View layoutDelete, layoutSendMMS;
    private View layout;
    private View layoutSendKakao;
    private View layoutNumberPlus;

    private Context mContext;

    private OnItemClick mCallBack;

    /**
     * Passed back to the callback unchanged and never checked against any range.
     */
    private int position;
    private BCardDetail data;

    /**
     * The Context becomes the callback only if it implements OnItemClick. Otherwise mCallBack
     * stays null and every action only dismisses.
     */
    public BCardSelectDialog(@NonNull Context context, int pos, BCardDetail data) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        position = pos;
        this.data = data;
        if (context instanceof OnItemClick) {
            mCallBack = (OnItemClick) context;
        }
    }

    /**
     * The explicit callback may be null, with the same dismiss-only result.
     */
    public BCardSelectDialog(@NonNull Context context, int pos, BCardDetail data, OnItemClick callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mCallBack = callback;
        position = pos;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bcard_action_select);

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.gravity = Gravity.CENTER; // gravity 값을 CENTER로 설정해 줍니다.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
    }

    private void setResource() {
        btnClose = (Button) findViewById(R.id.button_close);
        layoutDelete = findViewById(R.id.layout_delete);
        layout = findViewById(R.id.layout);
        layoutSendMMS = findViewById(R.id.layout_send_mms);
        layoutSendKakao = findViewById(R.id.layout_send_kakao);
        layoutNumberPlus = findViewById(R.id.layout_num_plus);
    }

    private void setView() {
        // Short-circuit order keeps trim from running on a null card or a null code. The trimmed
        // code is compared case-insensitively, so " Sample " also hides the row. A null code from
        // SharedData never matches, because equalsIgnoreCase(null) is false.
        if (data == null || data.getBcardCode() == null || TextUtils.isEmpty(data.getBcardCode().trim()) || data.getBcardCode().trim().equalsIgnoreCase(new SharedData(mContext).getBcardCode()) || data.getBcardCode().trim().equalsIgnoreCase("sample")) {
            layoutNumberPlus.setVisibility(View.GONE);
        } else {
            layoutNumberPlus.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        layoutSendMMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action dismisses before the callback, so the host's follow-up runs with
                // the sheet already closed.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onSendMMS(position, data);
                }
            }
        });

        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onDeleteClick(position, data);
                }
            }
        });

        layoutSendKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onSendKakao(position, data);
                }
            }
        });

        layoutNumberPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onNumberPlus(position, data);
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

    /**
     * data is whatever the constructor received, possibly null, and position is the caller's own
     * index.
     */
    public interface OnItemClick {
        void onDeleteClick(int position, BCardDetail data);
        void onSendMMS(int position, BCardDetail data);
        void onSendKakao(int position, BCardDetail data);
        void onNumberPlus(int position, BCardDetail data);
    }

}
