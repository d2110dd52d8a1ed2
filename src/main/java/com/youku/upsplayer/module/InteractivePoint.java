package com.youku.upsplayer.module;

/**
 * An interaction point of an interactive video.
 */
public class InteractivePoint {
}
