package com.youku.cloud.utils;

import java.util.UUID;

/**
 * The id of the current custom-info request; reports made for it carry the same id.
 */
public class RequestSession {
    public static String requestId = newRequestId();

    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
