package com.youku.playerservice;

/**
 * What an error chain is about: the native error codes and whatever the player attached.
 */
public class ErrorInfo {
    public final int what;
    public final int extra;
    public final int percent;
    public final Object obj;

    public ErrorInfo(int what, int extra, int percent, Object obj) {
        this.what = what;
        this.extra = extra;
        this.percent = percent;
        this.obj = obj;
    }
}
