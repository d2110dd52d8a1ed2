/*
 * Rebuilds an AdvInfo from a parcel through its Parcel constructor, and allocates empty AdvInfo
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class AdvInfoCreator implements Parcelable.Creator<AdvInfo> {
    @Override
    public AdvInfo createFromParcel(Parcel source) {
        return new AdvInfo(source);
    }

    @Override
    public AdvInfo[] newArray(int size) {
        return new AdvInfo[size];
    }
}
