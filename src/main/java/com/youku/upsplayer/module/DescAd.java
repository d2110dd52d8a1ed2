package com.youku.upsplayer.module;

/**
 * The ad text of a VIP notice.
 */
public class DescAd {
}
