package com.youku.cloud.module;

import java.util.ArrayList;
import java.util.List;

/**
 * A pause-ad response: the ads to show, the first one first.
 */
public class AdInfo {
    public List<AdItem> VAL = new ArrayList<AdItem>();
}
