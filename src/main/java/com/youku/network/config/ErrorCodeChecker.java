package com.youku.network.config;

public class ErrorCodeChecker {
    /** Any code but 0, the code of a request that went through, is an error. */
    public static boolean isError(int ykErrorCode) {
        return ykErrorCode != 0;
    }
}
