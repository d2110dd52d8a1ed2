/*
 * Reads the device's network state and address for the player and formats a few request values.
 * The availability, connection and type checks all go through activeNetwork, and getBandwidth
 * turns the type code into a fixed estimate. getClientIp scans the interfaces itself, and the
 * other helpers are plain string conversions with no shared state.
 */
package com.youku.playerservice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network and address helpers of the player.
 */
public class IpUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 1 wifi, 2/3/4 mobile 2G/3G/4G, 0 none or other. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is available but not connected still gives 0, so getBandwidth returns 0
        // for it.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // Any mobile subtype not listed here, including unknown ones, counts as 3G and returns 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /** A rough downstream bandwidth (kbit/s) for the kind of network. */
    public static int getBandwidth(Context context) {
        // Each type code maps to one fixed figure: an LTE network gives type 4 and so 1000.
        switch (getNetworkType(context)) {
            case 1:
                return 2000;
            case 4:
                return 1000;
            case 3:
                return 500;
            case 2:
                return 100;
            default:
                return 0;
        }
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getClientIp(Context context) {
        try {
            // Interfaces and addresses are scanned in enumeration order and the first match wins;
            // any exception during the scan is logged and gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log("getClientIp " + errorMessage(e));
        }
        return "";
    }

    /** A native (little-endian) IPv4 int as dotted text. */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    public static String toIpString(int ip) {
        return intToIp(ip);
    }

    /** Encoded ids start with "X"; plain numeric ids are raw ids. */
    public static boolean isVid(String vid) {
        // The check is case-sensitive, and null or empty gives false.
        return !TextUtils.isEmpty(vid) && vid.startsWith("X");
    }

    /** The encrypted client key as the request parameter carries it (Base64). */
    public static String encryptClientKey(String key) {
        // The bytes in the default charset are only Base64-encoded, with no line breaks; a null
        // key gives "".
        return key == null ? "" : Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }

    public static String errorMessage(Exception e) {
        // Falls back to the class name when there is no message.
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context or service gives null, which every caller treats as no network.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
