/*
 * Carries the ad response for one video (ad lists, strings and flags) and moves it between Android
 * components as a Parcel. The Parcel constructor and writeToParcel must handle P through vip_tips
 * in the same order, since Parcel reads are purely positional. Request parameters and live ad play
 * time are held only in memory and are not written to the parcel. CREATOR rebuilds instances on
 * the receiving side.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoAdvInfo extends AdvInfoBase implements Parcelable {
    public String P;
    public String JS;
    public ArrayList<AdvInfo> VAL;
    public String BFVAL;
    public String BFSTREAM;
    public String SKIP;
    public ArrayList<AdvInfo> EMBED;
    public ArrayList<Integer> ATS;
    public FlowExp FLOWEXP;
    public VipTips vip_tips;
    public String REQID;

    public int errorCode;

    public int FG; // 为1时不展示标识
    private AdRequestParams mAdReqParams;
    private int mLiveAdPlayTime;

    public VideoAdvInfo() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; adding or reordering a field
     * on only one side shifts every later read.
     */
    public VideoAdvInfo(Parcel in) {
        super(in);
        this.P = in.readString();
        this.JS = in.readString();
        // readArrayList rebuilds elements with the given class loader; a null list written by
        // writeList comes back as null.
        this.VAL = in.readArrayList(AdvInfo.class.getClassLoader());
        this.BFVAL = in.readString();
        this.BFSTREAM = in.readString();
        this.SKIP = in.readString();
        this.EMBED = in.readArrayList(AdvInfo.class.getClassLoader());
        this.ATS = in.readArrayList(Integer.class.getClassLoader());
        this.REQID = in.readString();
        this.FG = in.readInt();
        this.errorCode = in.readInt();
        this.FLOWEXP = in.readParcelable(FlowExp.class.getClassLoader());
        this.vip_tips = in.readParcelable(VipTips.class.getClassLoader());
    }

    public static final Creator<VideoAdvInfo> CREATOR = new VideoAdvInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.P);
        dest.writeString(this.JS);
        dest.writeList(this.VAL);
        dest.writeString(this.BFVAL);
        dest.writeString(this.BFSTREAM);
        dest.writeString(this.SKIP);
        dest.writeList(this.EMBED);
        dest.writeList(this.ATS);
        dest.writeString(this.REQID);
        dest.writeInt(this.FG);
        dest.writeInt(this.errorCode);
        dest.writeParcelable(this.FLOWEXP, 1);
        dest.writeParcelable(this.vip_tips, 1);
    }

    public AdRequestParams getAdRequestParams() {
        return mAdReqParams;
    }

    public void setAdRequestParams(AdRequestParams params) {
        mAdReqParams = params;
    }

    public int getLiveAdPlayTime() {
        return this.mLiveAdPlayTime;
    }

    public void setLiveAdPlayTime(int value) {
        this.mLiveAdPlayTime = value;
    }

    /**
     * True for every FG value except 1, so the default 0 shows the mark.
     */
    public boolean canShowOppoSymbol() {
        return FG != 1;
    }

    @Override
    public String toString() {
        return "{VideoAdvInfo: id=" + this.mId + ",P=" + P + ",REQID=" + REQID + "}@" + Integer.toHexString(hashCode());
    }
}
