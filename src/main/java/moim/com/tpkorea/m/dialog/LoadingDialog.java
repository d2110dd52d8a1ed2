/*
 * Keeps one app-wide ProgressDialog in a static field, chosen by a mode code passed to show. For
 * codes 0 to 3, show first dismisses the current dialog and then builds a non-cancelable one.
 * Codes 0, 2 and 3 give a spinner with a fixed message, and code 1 gives a horizontal bar with a
 * title. dismiss clears the field even when the underlying dismiss throws.
 */
package moim.com.tpkorea.m.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {


    private static Context context;
    private static ProgressDialog pd;

    public LoadingDialog() {

    }

    public static Context getContext() {
        return context;
    }

    /**
     * Codes outside 0 to 3 neither close the current dialog nor open a new one, so show(ctx, 5)
     * leaves a visible dialog as it is.
     */
    public static void show(Context mContext, int sw ) {

        if (sw >= 0 && sw <= 3) dismiss();
        if(sw==0){
            // A second show closes the earlier dialog before replacing pd.
            pd = new ProgressDialog(mContext);
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("초기화 작업 중입니다.\n잠시만 기다려주세요");
            pd.show();
        }else if(sw==2){
            pd = new ProgressDialog(mContext);
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("카테고리를 적용중입니다.\n잠시만 기다려주세요.");
            pd.show();
        }else if(sw==1){
            pd = new ProgressDialog(mContext);
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setTitle("Please wait...");
            pd.show();
        }else if(sw==3){
            pd = new ProgressDialog(mContext);
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("정보를 업데이트 중입니다.\n잠시만 기다려주세요.");
            pd.show();
        }
    }
    public static void dismiss() {
        if (pd != null) {
            try {
                pd.dismiss();
                pd = null;
            } catch (Exception e) {
                pd = null;
            }
        }
    }
}
