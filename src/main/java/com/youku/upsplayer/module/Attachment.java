package com.youku.upsplayer.module;

/**
 * A file attached to a video.
 */
public class Attachment {
}
