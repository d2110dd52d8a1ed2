/*
 * Rebuilds an EMClose from a parcel through its Parcel constructor, and allocates empty EMClose
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMCloseCreator implements Parcelable.Creator<EMClose> {
    @Override
    public EMClose createFromParcel(Parcel source) {
        return new EMClose(source);
    }

    @Override
    public EMClose[] newArray(int size) {
        return new EMClose[size];
    }
}
