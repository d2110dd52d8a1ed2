package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowExp implements Parcelable {
    public String DETAILS;
    public String CLOSE_AD;
    public String FEED;
    public String DEEPLINK;

    public FlowExp() {
        super();
    }

    public FlowExp(Parcel in) {
        DETAILS = in.readString();
        CLOSE_AD = in.readString();
        FEED = in.readString();
        DEEPLINK = in.readString();
    }

    private static final Parcelable.Creator<FlowExp> CREATOR = new FlowExpCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(DETAILS);
        out.writeString(CLOSE_AD);
        out.writeString(FEED);
        out.writeString(DEEPLINK);
    }

    /**
     * Only the exact value "A" allows closing; null or any other value gives false.
     */
    public boolean canClose() {
        return (CLOSE_AD != null && CLOSE_AD.equals("A")) ? true : false;
    }

    /**
     * Same rule for FEED: only "A" returns true.
     */
    public boolean feedsAdCanSkip() {
        return (FEED != null && FEED.equals("A")) ? true : false;
    }
}
