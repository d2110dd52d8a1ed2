/*
 * Parcelable creator for Dvd: rebuilds one through its Parcel constructor and allocates typed
 * arrays.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

class DvdCreator implements Parcelable.Creator<Dvd> {
    @Override
    public Dvd createFromParcel(Parcel source) {
        return new Dvd(source);
    }

    @Override
    public Dvd[] newArray(int size) {
        return new Dvd[size];
    }
}
