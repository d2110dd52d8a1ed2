/*
 * Stand-in for the third-party ad measurement client: there is no ad measurement service here, so
 * nothing is sent and there is no heartbeat.
 */
package com.youku.playerservice.statistics;

public class DoubleClient {
    public void updateErrorInfo(String vid, String showId, String playlist, String domainType, String videoTags) {
    }

    public void postSDKOnClick() {
    }

    public void postSDKCustomDimension(String showId, String videoTitle, String title) {
    }

    public void postSDKEx(String vid, String code, String value) {
    }

    public void postDataEx(String vid, String code, String value) {
    }

    public void postPVSessionEx(String vid, String code, String value) {
    }

    public void bindPVSessionEx(String vid, String playReason) {
    }

    /** The heartbeat of the ad measurement, none here. */
    public HeartBeat getHB() {
        return null;
    }

    public interface HeartBeat {
        void onPlayerTimeUpdate(int position);
    }
}
