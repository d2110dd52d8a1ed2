/*
 * Monitoring urls of the play event; parcelling comes from EMBase, which writes and reads only the
 * IMP list.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class EMPlay extends EMBase {
    public EMPlay() {
    }

    public EMPlay(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EMPlay> CREATOR = new EMPlayCreator();
}
