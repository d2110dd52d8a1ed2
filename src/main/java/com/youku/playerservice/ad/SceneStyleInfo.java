/*
 * Parcelable layout data for an ad label: three lists, a position and size, and play-time fields.
 * writeToParcel and the Parcel constructor use the same order. EXCURSION is in neither, so it
 * comes back as 0 after unparcelling.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SceneStyleInfo implements Parcelable {
    public static final Parcelable.Creator<SceneStyleInfo> CREATOR = new SceneStyleInfoCreator();
    public ArrayList<Integer> KFTS;
    public ArrayList<String> CSCENE;
    public ArrayList<String> CPRODUCT;
    public int WIDTH; /*标签宽*/
    public int HEIGHT; /*标签高*/
    public int X; /*标签的位置x*/
    public int Y; /*标签的位置y*/
    // 做播放时使用字段 非接口下发
    public int EXCURSION = 0; // 渲染线程位移最小修正单位
    public int initWidth; // size控制
    public int initHeight; // size控制
    public int type; // = 1,发布点，2发布框

    public SceneStyleInfo() {
    }

    public SceneStyleInfo(Parcel in) {
        // writeList and readArrayList carry the lists; the class loaders passed here resolve the
        // boxed Integer and String elements.
        KFTS = in.readArrayList(Integer.class.getClassLoader());
        CSCENE = in.readArrayList(String.class.getClassLoader());
        CPRODUCT = in.readArrayList(String.class.getClassLoader());
        WIDTH = in.readInt();
        HEIGHT = in.readInt();
        X = in.readInt();
        Y = in.readInt();
        // initWidth, initHeight and type travel after the four label geometry ints.
        initWidth = in.readInt();
        initHeight = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(KFTS);
        out.writeList(CSCENE);
        out.writeList(CPRODUCT);
        out.writeInt(WIDTH);
        out.writeInt(HEIGHT);
        out.writeInt(X);
        out.writeInt(Y);
        out.writeInt(initWidth);
        out.writeInt(initHeight);
        out.writeInt(type);
    }
}
