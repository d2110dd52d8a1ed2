/*
 * Maps a quality code to a fixed nominal bitrate through a switch, returning a new instance on
 * each call.
 */
package com.youku.playerservice.data;

/**
 * The nominal bitrate (kbit/s) of each quality code, to find the stream nearest a wanted one.
 */
public class BitrateUtil {
    public final int bitrate;

    private BitrateUtil(int bitrate) {
        this.bitrate = bitrate;
    }

    public static BitrateUtil session(int quality) {
        switch (quality) {
            case 5:
                return new BitrateUtil(200);
            case 2:
                return new BitrateUtil(400);
            case 1:
                return new BitrateUtil(800);
            case 0:
                return new BitrateUtil(1500);
            case 4:
                return new BitrateUtil(3000);
            case 99:
                return new BitrateUtil(5000);
            case 9:
                return new BitrateUtil(128);
            // Any unlisted code, such as 3 or -1, gets 0, below every listed bitrate including
            // audio's 128.
            default:
                return new BitrateUtil(0);
        }
    }
}
