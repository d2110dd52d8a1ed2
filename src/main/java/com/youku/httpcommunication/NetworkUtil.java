package com.youku.httpcommunication;

import java.io.FileInputStream;

public class NetworkUtil {
    /** A secondary process of an app is named "package:name"; the main one has no colon. */
    public static boolean checkMainProcess() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            String name = n > 0 ? new String(buf, 0, n, "UTF-8").trim() : "";
            return !name.contains(":");
        } catch (Exception e) {
            return true;
        }
    }

    /** No host is routed through the network SDK, so every request uses OkHttp. */
    public static boolean isSdkHost(String host) {
        return false;
    }
}
