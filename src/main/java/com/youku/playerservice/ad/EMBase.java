package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The monitoring urls called for one ad event: the common body of EMPlay, EMSkip, EMVR and
 * EMView.
 */
public abstract class EMBase implements Parcelable {
    public ArrayList<Stat> IMP;

    EMBase() {
    }

    EMBase(Parcel in) {
        IMP = in.createTypedArrayList(Stat.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(IMP);
    }
}
