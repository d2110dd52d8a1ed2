package com.youku.playerservice;

/**
 * Supplies an already started request for a video, or null to make the player request it itself.
 */
public interface PreloadManager {
    VideoInfoRequest buildRequest(PlayVideoInfo playVideoInfo);
}
