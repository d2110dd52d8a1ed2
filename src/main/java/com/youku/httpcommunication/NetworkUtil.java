package com.youku.httpcommunication;

import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

public class NetworkUtil {
    /** Hosts whose requests go through the network SDK rather than OkHttp. */
    private static final Set<String> sdkHosts = new HashSet<String>();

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

    public static boolean isSdkHost(String host) {
        return host != null && sdkHosts.contains(host);
    }
}
