/*
 * On a token refresh, fetches the current Firebase token. When it is non-empty and differs from
 * the one stored in SharedData, it saves the new token and sets the stored user registration flag
 * to false.
 */
package moim.com.tpkorea.m.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import moim.com.tpkorea.m.Util.SharedData;

public class FireBaseInstanceIdService extends FirebaseInstanceIdService {

    private final String TAG = "FCMIdService";

    @Override
    public void onTokenRefresh() {

        String newToken = FirebaseInstanceId.getInstance().getToken();

        if (!TextUtils.isEmpty(newToken)){
            Log.d(TAG, "fcm token refreshed");
            String beToken = new SharedData(this).getFcmToken();

            // The comparison ignores case. When the stored token matches, nothing is written, so
            // an unchanged token keeps the existing registration flag.
            if (!TextUtils.isEmpty(beToken) && beToken.equalsIgnoreCase(newToken)){

            }else{
                new SharedData(this).setFcmToken( newToken);
                new SharedData(this).setUserRegID( false);

            }
        }
    }
}
