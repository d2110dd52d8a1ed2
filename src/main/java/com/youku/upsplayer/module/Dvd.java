/*
 * Holds playback metadata as strings plus arrays of interactive points, attachments, audio
 * languages and points, exposed as a Parcelable.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

public class Dvd implements Parcelable {

    public String threed;
    public String notsharing;
    public String head;
    public String tail;
    public InteractivePoint[] interactive_point;
    public Attachment[] attachment;
    public AudioLang[] audiolang;
    public Point[] point;

    public Dvd() {

    }

    public Dvd(Parcel source) {

    }

    /**
     * Android looks up this public static field named CREATOR when rebuilding a Dvd, and here a
     * DvdCreator instance fills it.
     */
    public static final Parcelable.Creator<Dvd> CREATOR = new DvdCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
