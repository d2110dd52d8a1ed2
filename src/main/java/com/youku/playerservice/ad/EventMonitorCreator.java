/*
 * Rebuilds an EventMonitor from a parcel through its Parcel constructor, and allocates empty
 * EventMonitor arrays of the requested size for unmarshalling.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

class EventMonitorCreator implements Parcelable.Creator<EventMonitor> {
    @Override
    public EventMonitor createFromParcel(Parcel source) {
        return new EventMonitor(source);
    }

    @Override
    public EventMonitor[] newArray(int size) {
        return new EventMonitor[size];
    }
}
