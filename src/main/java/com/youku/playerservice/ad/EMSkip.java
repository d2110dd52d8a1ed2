/*
 * Monitoring urls of the skip event; parcelling comes from EMBase, which writes and reads only the
 * IMP list.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class EMSkip extends EMBase {
    public EMSkip() {
    }

    public EMSkip(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EMSkip> CREATOR = new EMSkipCreator();
}
