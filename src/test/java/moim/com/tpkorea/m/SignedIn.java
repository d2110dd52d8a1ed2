package moim.com.tpkorea.m;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import moim.com.tpkorea.m.Util.Cache;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.StubServer;


/** The state of an app whose user has signed in as the server's member S100001 and granted every permission. */
final class SignedIn {

    private SignedIn() {
    }

    static SharedData member() {
        Device.grantPermissions();
        StubServer.start();
        StubServer.reset();
        // a new process: nothing cached from an earlier test
        Cache.getInstance().clearNotificationList();
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        data.setShowPermission(true);
        UserInfo user = new UserInfo();
        user.setSpecId("S100001");
        user.setName("Kim Minsu");
        data.setUserData(user);
        return data;
    }

    /** The member, certified on this device: the start goes on to the main screen. */
    static SharedData onThisDevice() throws Exception {
        SharedData data = member();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        data.setAuthPhoneNumber("01012345678");
        data.setCertifyUser(true);
        data.getShared().edit().putInt("updateVersion", 1).apply();
        // the member signs in on this device, as certification does
        get("https://member.service.example/sms/auth_sms_send.php?AUTHPN=01012345678");
        get("https://member.service.example/sms/auth_sms_check.php?AUTHPN=01012345678&AUTHCODE=" + StubServer.smsCode("01012345678"));
        get("https://accounts.service.example/member/login_user_global.php?phone_number=01012345678&deviceID=device-1");
        return data;
    }

    /** The body of the server's answer to a GET. */
    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
