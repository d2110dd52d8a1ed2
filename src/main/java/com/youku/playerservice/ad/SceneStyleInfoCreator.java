/*
 * Rebuilds a SceneStyleInfo from a parcel through its Parcel constructor, and allocates empty
 * SceneStyleInfo arrays of the requested size for unmarshalling.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class SceneStyleInfoCreator implements Parcelable.Creator<SceneStyleInfo> {
    @Override
    public SceneStyleInfo createFromParcel(Parcel source) {
        return new SceneStyleInfo(source);
    }

    @Override
    public SceneStyleInfo[] newArray(int size) {
        return new SceneStyleInfo[size];
    }
}
