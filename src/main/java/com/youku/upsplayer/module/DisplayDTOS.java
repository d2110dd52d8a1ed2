/*
 * Carries one display region (start, duration, X/Y position and width/height) across Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same field order and types,
 * because Parcel values are read back by position.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayDTOS implements Parcelable {

    public int duration;
    public int start;
    public float posX;
    public float posY;
    public int width;
    public int height;

    public DisplayDTOS() {

    }

    public DisplayDTOS(Parcel in) {
        // Reads in the order writeToParcel writes: duration, start, posX, posY, width, height.
        // Swapping two int reads would silently swap those values.
        this.duration = in.readInt();
        this.start = in.readInt();
        this.posX = in.readFloat();
        this.posY = in.readFloat();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<DisplayDTOS> CREATOR = new DisplayDTOSCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeInt(start);
        dest.writeFloat(posX);
        dest.writeFloat(posY);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
