package com.youku.cloud.base;

/**
 * What a download asks the video server for.
 */
public class DownLoadRequest {
    public String vid;
    public String password;
    public int videoQuality;
}
