package com.youku.cloud.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.ut.device.UTDevice;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Identifiers and properties of this device that the SDK's requests and reports carry.
 */
public class DeviceInfo {

    /** The first IPv4 address that is not the loopback, or "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getOsType() {
        return "Android";
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** "WIFI", "MOBILE" and so on, or "NONE" without a connection. */
    public static String getNetworkType() {
        Context context = AppContext.getContext();
        if (context == null) return "NONE";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getDeviceId() {
        Context context = AppContext.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A stable id for this device: the device id service's id. */
    public static String getGuid() {
        return UTDevice.getUtdid(AppContext.getContext());
    }

    public static String getOuid() {
        return getDeviceId();
    }

    /** The IMEI is not read: it needs a permission the SDK does not ask for. */
    public static String getImei() {
        return "";
    }

    /** Apps cannot read the MAC address; Android answers this fixed value. */
    public static String getMac() {
        return "02:00:00:00:00:00";
    }

    /** The host app's version name. */
    public static String getVersion() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
