package moim.com.tpkorea.m.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * Places a call. The default mode calls the number at once (ACTION_CALL); the mode "dial" opens
 * the phone's dialer with the number filled in (ACTION_DIAL). Without the CALL_PHONE permission
 * the dialer is opened in either mode.
 */
public class PhoneCall {

    private static final String MODE_CALL = "call";
    private static final String MODE_DIAL = "dial";

    private Context mContext;
    private String mMode;

    public PhoneCall(Context context) {
        this(context, MODE_CALL);
    }

    public PhoneCall(Context context, String mode) {
        this.mContext = context;
        this.mMode = mode;
    }

    public void dialNumber(String number) {
        boolean canCall = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        String action = (MODE_DIAL.equalsIgnoreCase(mMode) || !canCall) ? Intent.ACTION_DIAL : Intent.ACTION_CALL;
        Intent intent = new Intent(action, Uri.fromParts("tel", number, null));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // marks the call as the app's, so that its call points show on the main screen
        new SharedData(mContext).setFROMMOIMCALL(true);
        mContext.startActivity(intent);
    }
}
