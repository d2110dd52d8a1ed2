/*
 * Parcelable creator for Vip: rebuilds one through its Parcel constructor and allocates typed
 * arrays.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

class VipCreator implements Parcelable.Creator<Vip> {
    @Override
    public Vip createFromParcel(Parcel source) {
        return new Vip(source);
    }

    @Override
    public Vip[] newArray(int size) {
        return new Vip[size];
    }
}
