/*
 * Parcelable holder for the close-report stats and a message text, written and read in the same
 * order: the typed Stat list first, then TX.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EMClose implements Parcelable {

    public ArrayList<Stat> IMP; /* 关闭上报 */
    public String TX; /* 监播上报网络错误时的提示文字 */

    public EMClose() {
    }

    public EMClose(Parcel in) {
        // createTypedArrayList rebuilds Stat elements through Stat.CREATOR, matching
        // writeTypedList.
        IMP = in.createTypedArrayList(Stat.CREATOR);
        TX = in.readString();
    }

    public static final Parcelable.Creator<EMClose> CREATOR = new EMCloseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(IMP);
        out.writeString(TX);
    }
}
