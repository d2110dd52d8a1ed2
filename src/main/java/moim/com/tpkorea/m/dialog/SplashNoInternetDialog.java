/*
 * Shows a translucent no-connection dialog at the splash stage with refresh, mobile-site and
 * set-location buttons. The mobile-site button opens a web address through an ACTION_VIEW intent
 * started from the stored context. Pressing back closes the dialog and then ends the whole process
 * with System.exit(0), rather than returning to the screen beneath.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Network;

public class SplashNoInternetDialog extends Dialog {


    public SplashNoInternetDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_splash_no_internet);

        setResources();

        setListeners();
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed first so its window is closed before System.exit(0) terminates
        // the process.
        dismiss();
        System.exit(0);
    }

    private void setResources() {
        buttonInternetRefresh = (Button) findViewById(R.id.button_internet_refresh);
        buttonGotoMobile = (Button) findViewById(R.id.button_goto_mobile);
        buttonSetLocation = (Button) findViewById(R.id.button_set_location);
    }

    private void setListeners() {
        buttonInternetRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Network network = new Network(mContext);
                if(network.isConnected()) {

                }
            }
        });

        buttonGotoMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http Uri lets the system choose an app that can open the
                // address.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example")));
            }
        });

        buttonSetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    private Button buttonInternetRefresh;
    private Button buttonGotoMobile;
    private Button buttonSetLocation;

    private static final String TAG = "NoInternetDialog";
}
