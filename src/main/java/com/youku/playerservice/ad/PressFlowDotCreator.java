/*
 * Rebuilds a PressFlowDot from a parcel through its Parcel constructor, and allocates empty
 * PressFlowDot arrays of the requested size for unmarshalling.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class PressFlowDotCreator implements Parcelable.Creator<PressFlowDot> {
    @Override
    public PressFlowDot createFromParcel(Parcel source) {
        return new PressFlowDot(source);
    }

    @Override
    public PressFlowDot[] newArray(int size) {
        return new PressFlowDot[size];
    }
}
