/*
 * Monitoring urls of the VR event; EMBase parcels its single IMP list.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class EMVR extends EMBase {
    public EMVR() {
    }

    public EMVR(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EMVR> CREATOR = new EMVRCreator();
}
