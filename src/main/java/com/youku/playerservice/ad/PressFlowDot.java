/*
 * Parcelable pair of a scene flag string and a display start time, written and read as one string
 * followed by one int.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class PressFlowDot implements Parcelable {
    public String SCEID; //是否有焦点图场景,0无，1有
    public int STA; //展示开始时间，单位s，0表示从头开始
    public PressFlowDot() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SCEID);
        dest.writeInt(this.STA);
    }

    /**
     * Reads in writeToParcel's order: SCEID, then STA.
     */
    public PressFlowDot(Parcel in) {
        this.SCEID = in.readString();
        this.STA = in.readInt();
    }

    public static final Parcelable.Creator<PressFlowDot> CREATOR = new PressFlowDotCreator();
}
