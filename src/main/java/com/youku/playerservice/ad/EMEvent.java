/*
 * Parcelable record of a custom monitoring event: its time point, type, report stats and two
 * texts. writeToParcel and the Parcel constructor use the same order, with the Stat list handled
 * as a typed list through Stat.CREATOR.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 自定义事件
 */
public class EMEvent implements Parcelable {

    public int T; //视频时间，单位ms，表示监播事件发生在第几秒的时间点
    public int TYPE; //监测类型:值含义1.群体监测事件（群体监测事件按每秒秒级监测，例如10~15秒之间触发的群体事件，则T固定为10）
    public ArrayList<Stat> IMP; //自定义事件上报
    public String TX1; //自定义群体文案，字数12个汉字
    public String TX2; //自定义群体文案，同上

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.T);
        dest.writeInt(this.TYPE);
        dest.writeTypedList(this.IMP);
        dest.writeString(this.TX1);
        dest.writeString(this.TX2);
    }

    public EMEvent() {
    }

    /**
     * Protected, so code outside the package and subclasses creates instances through CREATOR.
     */
    protected EMEvent(Parcel in) {
        this.T = in.readInt();
        this.TYPE = in.readInt();
        this.IMP = in.createTypedArrayList(Stat.CREATOR);
        this.TX1 = in.readString();
        this.TX2 = in.readString();
    }

    public static final Parcelable.Creator<EMEvent> CREATOR = new EMEventCreator();
}
