package com.youku.upsplayer.module;

/**
 * The video played after this one.
 */
public class AfterVideoInfo {
}
