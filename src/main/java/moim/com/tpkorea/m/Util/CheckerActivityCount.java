package moim.com.tpkorea.m.Util;

import android.content.Context;

import moim.com.tpkorea.m.UIApplication.Application;

/**
 * Counts the app's activities that are created and not yet destroyed, the caller included.
 */
public class CheckerActivityCount {

    private Context mContext;

    public CheckerActivityCount(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        return ((Application) mContext.getApplicationContext()).getActivityCount();
    }
}
