/*
 * Rebuilds a VideoAdvInfo from a parcel through its Parcel constructor, and allocates empty
 * VideoAdvInfo arrays of the requested size for unmarshalling.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class VideoAdvInfoCreator implements Parcelable.Creator<VideoAdvInfo> {
    @Override
    public VideoAdvInfo createFromParcel(Parcel source) {
        return new VideoAdvInfo(source);
    }

    @Override
    public VideoAdvInfo[] newArray(int size) {
        return new VideoAdvInfo[size];
    }
}
