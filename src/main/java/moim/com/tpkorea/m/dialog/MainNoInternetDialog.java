/*
 * Shows a translucent full-screen dialog reporting that there is no connection, with a single
 * retry button. Each retry tap builds a Network check from the stored context. Only when that
 * check reports a connection does the dialog notify a callback and close; otherwise it stays open.
 * The callback is the fragment given to the two-argument constructor, or else the context, so
 * whichever is used must implement MainNoInternetDialogCallback or the cast throws
 * ClassCastException.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Network;

public class MainNoInternetDialog extends Dialog {


    public MainNoInternetDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    public MainNoInternetDialog(Context context, Fragment fragment) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mFragment = fragment;
    }

    private Context mContext;
    private Fragment mFragment;
    private MainNoInternetDialogCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android requires window features to be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_main_no_internet);

        setResources();

        setListeners();
    }

    @Override
    public void onBackPressed() {
        if(mFragment != null) {
            callback = (MainNoInternetDialogCallback) mFragment;
        }
        // Back closes the dialog without calling onMainNoInternetDialogCallback.
        dismiss();
    }

    private void setResources() {
        buttonTryAgain = (Button) findViewById(R.id.button_try_again);
    }

    private void setListeners() {
        buttonTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Network network = new Network(mContext);
                // While offline, a tap does nothing and leaves the dialog up for another attempt.
                if(network.isConnected()) {
                    if(mFragment != null) {
                        callback = (MainNoInternetDialogCallback) mFragment;
                        callback.onMainNoInternetDialogCallback(true);
                    } else {
                        callback = (MainNoInternetDialogCallback) mContext;
                        callback.onMainNoInternetDialogCallback(true);
                    }

                    dismiss();
                }
            }
        });
    }

    /**
     * This dialog only ever calls it with true, after a successful connection check.
     */
    public interface MainNoInternetDialogCallback {
        void onMainNoInternetDialogCallback(boolean hasClicked);
    }

    private Button buttonTryAgain;
    private static final String TAG = "MainNoInternetDialog";
}
