package com.youku.playerservice.ad;

import android.os.Parcel;

/**
 * Base of an ad answer: its id, which is not parcelled.
 */
public class AdvInfoBase {
    protected String mId;

    public AdvInfoBase() {
    }

    public AdvInfoBase(Parcel in) {
    }
}
