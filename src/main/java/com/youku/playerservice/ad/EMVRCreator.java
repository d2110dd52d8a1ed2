/*
 * Rebuilds an EMVR from a parcel through its Parcel constructor, and allocates empty EMVR arrays
 * of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMVRCreator implements Parcelable.Creator<EMVR> {
    @Override
    public EMVR createFromParcel(Parcel source) {
        return new EMVR(source);
    }

    @Override
    public EMVR[] newArray(int size) {
        return new EMVR[size];
    }
}
