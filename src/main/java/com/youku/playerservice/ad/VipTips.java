/*
 * Holds four strings of a VIP tip and parcels them as plain strings. The Parcel constructor must
 * read link, label, tag and scm in the same order writeToParcel writes them.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class VipTips implements Parcelable {
    public String link;
    public String label;
    public String tag;
    public String scm;

    public VipTips() {
    }

    public VipTips(Parcel source) {
        this.link = source.readString();
        this.label = source.readString();
        this.tag = source.readString();
        this.scm = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(label);
        dest.writeString(tag);
        dest.writeString(scm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipTips> CREATOR = new VipTipsCreator();
}
