/*
 * Groups the event-monitoring entries of an ad: skip, view, close, VR, play, full screen, exit
 * full screen, pause and a list of custom events. Nested entries go through their own creators,
 * and the custom events go as a typed list via EMEvent.CREATOR. The Parcel constructor reads them
 * in the order writeToParcel writes them, which differs from declaration order.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 事件监测
 */
public class EventMonitor implements Parcelable {
    public EMSkip SKIP; /*跳过前置广告上报的地址*/
    public EMVR VR;
    public EMView VIEW;
    public EMClose CLOSE;
    public EMPlay PLAY; // 播放
    public EMPlay FULL; // 全屏
    public EMPlay EXFU; // 退出全屏
    public EMPlay PAUSE; // 暂停
    public ArrayList<EMEvent> EVENT; // 自定义事件上报

    public EventMonitor() {
    }

    /**
     * Reading order is SKIP, VIEW, CLOSE, VR, then the four play entries, then EVENT. Changing
     * either side alone shifts every later field.
     */
    public EventMonitor(Parcel in) {
        SKIP = in.readParcelable(EMSkip.class.getClassLoader());
        VIEW = in.readParcelable(EMView.class.getClassLoader());
        CLOSE = in.readParcelable(EMClose.class.getClassLoader());
        VR = in.readParcelable(EMClose.class.getClassLoader());
        PLAY = in.readParcelable(EMPlay.class.getClassLoader());
        FULL = in.readParcelable(EMPlay.class.getClassLoader());
        EXFU = in.readParcelable(EMPlay.class.getClassLoader());
        PAUSE = in.readParcelable(EMPlay.class.getClassLoader());
        EVENT = in.createTypedArrayList(EMEvent.CREATOR);
    }

    public static final Parcelable.Creator<EventMonitor> CREATOR = new EventMonitorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(SKIP, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(VIEW, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(CLOSE, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(VR, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(PLAY, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(FULL, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(EXFU, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(PAUSE, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeTypedList(EVENT);
    }

}
