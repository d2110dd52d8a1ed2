// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
// The dialog itself is a plain AlertDialog with a title, a message and the buttons set.
package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yunos.tvhelper.ui.app.popup.PopupDef;

public class AppDlg {
    private Activity caller;
    private PopupDef.PopupStat stat = PopupDef.PopupStat.IDLE;
    private final DlgView view = new DlgView();

    public PopupDef.PopupStat getPopupStat() {
        return stat;
    }

    public void setCaller(Activity activity) {
        caller = activity;
    }

    public void prepare() {
        if (caller != null) stat = PopupDef.PopupStat.READY;
    }

    public boolean canShow() {
        return stat == PopupDef.PopupStat.READY && caller != null && !caller.isFinishing();
    }

    public DlgView dlgView() {
        return view;
    }

    public void showAsPopup() {
        AlertDialog.Builder b = new AlertDialog.Builder(caller).setTitle(view.title);
        if (view.msgRes != 0) b.setMessage(view.msgRes);
        if (view.btns.positive != null) b.setPositiveButton(view.btns.positive, view.btns.positiveListener);
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stat = PopupDef.PopupStat.IDLE;
            }
        });
        stat = PopupDef.PopupStat.SHOWING;
        b.show();
    }

    public static class DlgView {
        String title;
        int msgRes;
        final Btns btns = new Btns();

        public DlgView setTitle(String title) {
            this.title = title;
            return this;
        }

        public DlgView setMsg(int msgRes) {
            this.msgRes = msgRes;
            return this;
        }

        public Btns btns() {
            return btns;
        }
    }

    public static class Btns {
        String positive;
        DialogInterface.OnClickListener positiveListener;

        public Btns reset() {
            positive = null;
            positiveListener = null;
            return this;
        }

        public Btns setBtn(DlgDef.DlgBtnId id, String text, DialogInterface.OnClickListener listener) {
            if (id == DlgDef.DlgBtnId.POSITIVE) {
                positive = text;
                positiveListener = listener;
            }
            return this;
        }
    }
}
