package moim.com.tpkorea.m.Util;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.UIApplication.Application;

/**
 * Tells which of the app's main screens are open.
 */
public class CheckActivity {

    private static boolean myFavoriteCall = false;

    /**
     * True while a MainActivity is created and not yet destroyed.
     */
    public static boolean isContainMain() {
        Application application = Application.getInstance();
        return application != null && application.containsActivity(MainActivity.class);
    }

    /**
     * True while the main tab screen (MyFavoriteCallDialogActivity) is open; that screen sets and
     * clears it.
     */
    public static boolean isMyFavoriteCall() {
        return myFavoriteCall;
    }

    public static void setMyFavoriteCall(boolean isOpen) {
        myFavoriteCall = isOpen;
    }
}
