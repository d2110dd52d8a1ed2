package com.youku.playerservice.player;

/**
 * The crop mode kept for the next prepare; mode -1 means none.
 */
class VideoRendCutParams {
    int mode = -1;
    float ratioX;
    float ratioY;
}
