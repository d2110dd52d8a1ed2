/*
 * Rebuilds an EMView from a parcel through its Parcel constructor, and allocates empty EMView
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMViewCreator implements Parcelable.Creator<EMView> {
    @Override
    public EMView createFromParcel(Parcel source) {
        return new EMView(source);
    }

    @Override
    public EMView[] newArray(int size) {
        return new EMView[size];
    }
}
