/*
 * Rebuilds an EMEvent from a parcel through its Parcel constructor, and allocates empty EMEvent
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EMEventCreator implements Parcelable.Creator<EMEvent> {
    @Override
    public EMEvent createFromParcel(Parcel source) {
        return new EMEvent(source);
    }

    @Override
    public EMEvent[] newArray(int size) {
        return new EMEvent[size];
    }
}
