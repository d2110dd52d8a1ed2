/*
 * Rebuilds a Stat from a parcel, reading its url string and then its second, and allocates Stat
 * arrays.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class StatCreator implements Parcelable.Creator<Stat> {
    @Override
    public Stat createFromParcel(Parcel source) {
        return new Stat(source);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }
}
