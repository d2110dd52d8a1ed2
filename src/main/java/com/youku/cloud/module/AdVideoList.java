package com.youku.cloud.module;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-roll video ads of one play request, in play order.
 */
public class AdVideoList {
    public List<AdItem> VAL = new ArrayList<AdItem>();
}
