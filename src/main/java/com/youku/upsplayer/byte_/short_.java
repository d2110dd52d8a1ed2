package com.youku.upsplayer.byte_;

/**
 * Options of a play info client; the default client needs none.
 */
public class short_ {
}
