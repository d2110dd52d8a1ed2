/*
 * Rebuilds a VipTips from a parcel through its Parcel constructor, and allocates empty VipTips
 * arrays of the requested size.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class VipTipsCreator implements Parcelable.Creator<VipTips> {
    @Override
    public VipTips createFromParcel(Parcel source) {
        return new VipTips(source);
    }

    @Override
    public VipTips[] newArray(int size) {
        return new VipTips[size];
    }
}
