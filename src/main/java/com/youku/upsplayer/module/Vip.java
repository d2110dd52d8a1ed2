/*
 * Holds VIP-related flags, an ad description and reason, link and note strings, as a Parcelable
 * whose CREATOR is a VipCreator instance.
 */
package com.youku.upsplayer.module;

import android.os.Parcel;
import android.os.Parcelable;

public class Vip implements Parcelable {

    public boolean acc_support;
    public boolean acc_open;
    public boolean ad;
    public DescAd desc_ad;
    public String reason;
    public String link;
    public String note;
    public boolean hd3;

    public Vip() {

    }

    public Vip(Parcel source) {

    }

    public static final Parcelable.Creator<Vip> CREATOR = new VipCreator();

    /**
     * Returning 0 declares that no flattened content carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
