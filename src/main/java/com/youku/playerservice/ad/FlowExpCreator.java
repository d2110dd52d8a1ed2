/*
 * Rebuilds a FlowExp from a parcel through its Parcel constructor, and allocates empty FlowExp
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class FlowExpCreator implements Parcelable.Creator<FlowExp> {
    @Override
    public FlowExp createFromParcel(Parcel source) {
        return new FlowExp(source);
    }

    @Override
    public FlowExp[] newArray(int size) {
        return new FlowExp[size];
    }
}
