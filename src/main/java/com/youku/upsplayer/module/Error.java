package com.youku.upsplayer.module;

/**
 * Why the server refused a play info request.
 */
public class Error {
    public int code;
    public String note;
}
