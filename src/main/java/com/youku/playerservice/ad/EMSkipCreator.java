/*
 * Rebuilds an EMSkip from a parcel through its Parcel constructor, and allocates empty EMSkip
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMSkipCreator implements Parcelable.Creator<EMSkip> {
    @Override
    public EMSkip createFromParcel(Parcel source) {
        return new EMSkip(source);
    }

    @Override
    public EMSkip[] newArray(int size) {
        return new EMSkip[size];
    }
}
