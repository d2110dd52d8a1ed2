package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The monitoring urls called for one ad event.
 */
public class EMPlay implements Parcelable {
    public ArrayList<Stat> IMP;

    public EMPlay() {
    }

    public EMPlay(Parcel in) {
        IMP = in.createTypedArrayList(Stat.CREATOR);
    }

    public static final Parcelable.Creator<EMPlay> CREATOR = new EMPlayCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(IMP);
    }
}
