/*
 * Monitoring urls of the view event; parcelling comes from EMBase, which writes and reads only the
 * IMP list.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class EMView extends EMBase {
    public EMView() {
    }

    public EMView(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EMView> CREATOR = new EMViewCreator();
}
