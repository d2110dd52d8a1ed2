package com.youku.playerservice.statistics;

/**
 * An error as the error report takes it: its code, the finer error it came from, and whether the
 * network was the cause.
 */
public class ErrorInfo {
    public final ErrorInfo detail;
    public final int code;
    public final boolean network;

    public ErrorInfo(ErrorInfo detail, int code, boolean network) {
        this.detail = detail;
        this.code = code;
        this.network = network;
    }

    /** The category of the error: the thousands of its code. */
    public int getCategory() {
        return code / 1000;
    }

    public int getSubCategory() {
        return code % 1000;
    }
}
