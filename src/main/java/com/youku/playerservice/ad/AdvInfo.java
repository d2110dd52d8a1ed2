/*
 * Carries one ad's data as public fields and moves it across Android parcels. A parcel has no
 * field names, so the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, with strings, ints, stat lists and nested parcelables interleaved. Adding a field
 * means adding it at the same position on both sides. Unparcelling goes through AdvInfoCreator via
 * CREATOR.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

public class AdvInfo implements Parcelable {

    /**
     * Nested ads of the same type, parcelled as a plain list.
     */
    public ArrayList<AdvInfo> VIRVAL;
    public EventMonitor EM; /* 事件监测集合 */
    public PressFlowDot DOT; /* 焦点图埋点 */
    public SceneStyleInfo LOT;
    public AppInfo APPINFO;

    /**
     * 视频的时候长
     */
    public long STA;
    public long END;
    public int INDEX; // 用于信息流广告去重
    public String RS; /* 结果 */
    public String FP; /* 填充地址 */
    public String LU;
    public String RST; /* 广告结果类型 */
    public String VDT; /* 元素事件参数 */
    public String AT; /* 数据类型 */
    public String CU;
    public int AL;
    public int SDKID;
    public int CUF;
    public String BRS;
    public String CUU;
    public int PST;
    public String IE;
    public int EF; /* 扩展位置 */
    public String VID;
    public String VQT;
    public String TI;
    public String DESC;
    public String TX;
    public int CB;
    public int LC;
    public String SC;
    public String SEQ;
    public int MK;
    public String SHOWID;
    public String CNAME;
    public int W;
    public int H;
    public String DSPNAME;
    public int LAY;
    public String VS;
    public String IMPID;
    public String cdnUrl; // 下载的本地地址
    public String SUB_RS;
    public int CZ = 0;
    public String THU;
    public String MD; /*最外层的md*/
    public String LG;
    public String POSITION; /* 每个广告json的位置type, 由client端注入 */

    public Map<String, String> mExtend;

    public ArrayList<Stat> SU; /* 广告启动监播 */
    public ArrayList<Stat> SUS; /* 广告开始监播 */
    public ArrayList<Stat> SUE; /* 广告结束监播 */
    public ArrayList<Stat> CUM; /* 点击中监播 */
    public ArrayList<Stat> SHU; /* 曝光上报 */
    public ArrayList<Stat> DUS; /* 下载开始 */
    public ArrayList<Stat> DUE; /* 下载完成 */
    public ArrayList<Stat> SUP; /* 广告暂停中监播 */
    public ArrayList<Stat> SUR; /* 广告恢复播放监播 */

    /**
     * 是否成功跳转了deeplink
     */
    public boolean mDeepLinkForwardSucceed = false;

    public AdvInfo() {

    }

    /**
     * Fields absent from this sequence keep their declared defaults after unparcelling. These are
     * STA, END, INDEX, POSITION, APPINFO, mExtend, SUB_RS, CZ, THU, MD, LG and
     * mDeepLinkForwardSucceed.
     */
    public AdvInfo(Parcel in) {
        RS = in.readString();
        FP = in.readString();
        LU = in.readString();
        RST = in.readString();
        VDT = in.readString();
        AT = in.readString();
        // readArrayList uses the Stat class loader to rebuild each element written by writeList.
        SU = in.readArrayList(Stat.class.getClassLoader());
        SUS = in.readArrayList(Stat.class.getClassLoader());
        SUE = in.readArrayList(Stat.class.getClassLoader());
        CUM = in.readArrayList(Stat.class.getClassLoader());
        SHU = in.readArrayList(Stat.class.getClassLoader());
        DUS = in.readArrayList(Stat.class.getClassLoader());
        DUE = in.readArrayList(Stat.class.getClassLoader());
        SUP = in.readArrayList(Stat.class.getClassLoader());
        SUR = in.readArrayList(Stat.class.getClassLoader());
        CU = in.readString();
        AL = in.readInt();
        SDKID = in.readInt();
        CUF = in.readInt();
        BRS = in.readString();
        CUU = in.readString();
        PST = in.readInt();
        IE = in.readString();
        EF = in.readInt();
        // Nested monitors come back through their own parcelable creators; a null written here
        // reads back as null.
        EM = in.readParcelable(EventMonitor.class.getClassLoader());
        DOT = in.readParcelable(EventMonitor.class.getClassLoader());
        VID = in.readString();
        VQT = in.readString();
        TI = in.readString();
        DESC = in.readString();
        TX = in.readString();
        CB = in.readInt();
        cdnUrl = in.readString();
        LC = in.readInt();
        SC = in.readString();
        LOT = in.readParcelable(SceneStyleInfo.class.getClassLoader());
        SEQ = in.readString();
        // Read with this class's loader, so each nested AdvInfo goes through the same field order
        // recursively.
        VIRVAL = in.readArrayList(AdvInfo.class.getClassLoader());
        MK = in.readInt();
        SHOWID = in.readString();
        CNAME = in.readString();
        W = in.readInt();
        H = in.readInt();
        DSPNAME = in.readString();
        LAY = in.readInt();
        VS = in.readString();
        IMPID = in.readString();
    }

    public static final Parcelable.Creator<AdvInfo> CREATOR = new AdvInfoCreator();

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is the wire format and must match the Parcel constructor field for field.
        out.writeString(RS);
        out.writeString(FP);
        out.writeString(LU);
        out.writeString(RST);
        out.writeString(VDT);
        out.writeString(AT);
        out.writeList(SU);
        out.writeList(SUS);
        out.writeList(SUE);
        out.writeList(CUM);
        out.writeList(SHU);
        out.writeList(DUS);
        out.writeList(DUE);
        out.writeList(SUP);
        out.writeList(SUR);
        out.writeString(CU);
        out.writeInt(AL);
        out.writeInt(SDKID);
        out.writeInt(CUF);
        out.writeString(BRS);
        out.writeString(CUU);
        out.writeInt(PST);
        out.writeString(IE);
        out.writeInt(EF);
        out.writeParcelable(EM, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(DOT, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeString(VID);
        out.writeString(VQT);
        out.writeString(TI);
        out.writeString(DESC);
        out.writeString(TX);
        out.writeInt(CB);
        out.writeString(cdnUrl);
        out.writeInt(LC);
        out.writeString(SC);
        out.writeParcelable(LOT, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeString(SEQ);
        out.writeList(VIRVAL);
        out.writeInt(MK);
        out.writeString(SHOWID);
        out.writeString(CNAME);
        out.writeInt(W);
        out.writeInt(H);
        out.writeString(DSPNAME);
        out.writeInt(LAY);
        out.writeString(VS);
        out.writeString(IMPID);
    }

    @Override
    public String toString() {

        // Prints only the position, result, video id, CUF and the deep-link flag.
        return "{AdvInfo: POSITION = " + POSITION + ",RS = " + RS + ",VID = " + VID + ",CUF = " + CUF + ",deep = " + mDeepLinkForwardSucceed + "}";
    }

    public boolean containsSUS() {
        // True only for a non-null, non-empty SUS list.
        return (SUS != null && SUS.size() > 0) ? true : false;
    }

    public String getPackageName() {
        // Returns an empty string rather than null when APPINFO or its package name is missing.
        return APPINFO != null ? (APPINFO.packageName != null ? APPINFO.packageName : "") : "";
    }
}
