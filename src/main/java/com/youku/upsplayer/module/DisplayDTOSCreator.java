/*
 * Parcelable creator for DisplayDTOS: rebuilds one from a Parcel through its Parcel constructor
 * and makes typed arrays of the given size.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

class DisplayDTOSCreator implements Parcelable.Creator<DisplayDTOS> {
    @Override
    public DisplayDTOS createFromParcel(Parcel source) {
        return new DisplayDTOS(source);
    }

    @Override
    public DisplayDTOS[] newArray(int size) {
        return new DisplayDTOS[size];
    }
}
