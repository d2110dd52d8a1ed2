/*
 * Rebuilds an EMPlay from a parcel through its Parcel constructor, and allocates empty EMPlay
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMPlayCreator implements Parcelable.Creator<EMPlay> {
    @Override
    public EMPlay createFromParcel(Parcel source) {
        return new EMPlay(source);
    }

    @Override
    public EMPlay[] newArray(int size) {
        return new EMPlay[size];
    }
}
