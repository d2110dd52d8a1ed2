package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The monitoring urls called for one ad event.
 */
public class EMVR implements Parcelable {
    public ArrayList<Stat> IMP;

    public EMVR() {
    }

    public EMVR(Parcel in) {
        IMP = in.createTypedArrayList(Stat.CREATOR);
    }

    public static final Parcelable.Creator<EMVR> CREATOR = new EMVRCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(IMP);
    }
}
