package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One monitoring url of an ad and the second of the ad it is called at.
 */
public class Stat implements Parcelable {
    public String U;
    public int T;

    public Stat() {
    }

    public Stat(Parcel in) {
        U = in.readString();
        T = in.readInt();
    }

    public static final Parcelable.Creator<Stat> CREATOR = new StatCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(U);
        out.writeInt(T);
    }
}
