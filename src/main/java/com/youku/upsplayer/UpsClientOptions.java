package com.youku.upsplayer;

/**
 * Options of a play info client; the default client needs none.
 */
public class UpsClientOptions {
}
