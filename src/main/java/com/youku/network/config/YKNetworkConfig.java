/*
 * Picks the call type for a request URL and reads a body-length limit from Orange config.
 * getCallType applies its checks in order: a non-main process, an empty URL, an explicit port
 * other than 80, then an SDK host. Only an SDK host in the main process yields NETWORKSDK. The
 * main-process flag is computed once and cached in static fields.
 */
package com.youku.network.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.youku.httpcommunication.NetworkLog;
import com.youku.httpcommunication.NetworkUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 按url配置请求使用的call。
 */
public class YKNetworkConfig {
    private static boolean mainProcess;
    private static YKNetworkConfig.CallType defaultCallType = YKNetworkConfig.CallType.OKHTTP;//默认call；
    private static volatile boolean initialized = false;

    /**
     * Double-checked locking: initialized is volatile and is set after mainProcess, so a thread
     * that sees it true also sees the computed flag.
     */
    private static boolean isMainProcess() {
        if (!initialized) {
            synchronized (YKNetworkConfig.class) {
                if (!initialized) {
                    mainProcess = NetworkUtil.checkMainProcess();
                    initialized = true;
                }
            }
        }
        return mainProcess;
    }


    /**
     * 该方法判断使用哪种call：
     * networkSdk；
     * OkHttp；
     */
    public static YKNetworkConfig.CallType getCallType(String url) {
        // Logs the cached field before isMainProcess fills it, so the very first call logs false.
        NetworkLog.log("YKNetwork", "isMainProcess---" + mainProcess + "--url--:" + url);

        //非主进程只能使用ok请求
        if (!isMainProcess()) return CallType.OKHTTP;


        if (TextUtils.isEmpty(url)) return defaultCallType;

        //首先判断是否有定制的端口；
        if (hasCustomPort(url)) {
            return CallType.OKHTTP;
        }


        if (isSdkHost(url)) {
            return CallType.NETWORKSDK;
        }
        //最后判断使用默认call；
        return defaultCallType;
    }


    private static boolean isSdkHost(String url) {
        //判断host参数逻辑
        boolean boo = false;
        try {
            URL urlTemp = new URL(url);
            String host = urlTemp.getHost();

            boo = NetworkUtil.isSdkHost(host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return boo;
    }

    private static boolean hasCustomPort(String url) {

        //判端是否定制了端口，返回true，那么走okhttp请求
        boolean result = false;
        URL urlTemp = null;
        try {
            urlTemp = new URL(url);
            int port = urlTemp.getPort();
            // For example, port 8080 or 443 gives true, while a URL without a port gives -1 and
            // false.
            result = port != -1 && port != 80;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }




    /**
     *获取okhttp请求包体长度，超过不用okhttp请求
     */
    public static long getOkhttpLengthLimit() {
        long limit = -1; //默认不限制大小；
        try {
            String sizeInMb = OrangeConfig.getInstance().getConfig(
                    "network_config", "okhttp_length_limit", "-1");
            // A non-numeric value throws here and is caught, leaving -1.
            limit = Long.parseLong(sizeInMb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return limit;
    }

    /**
     * 判断请求包体的长度是否超出限制.
     */
    public static boolean isLengthExceeded(long lengthIn, long limit) {
        // With limit 1000, length 1500 is exceeded; with limit -1, no length ever is.
        return limit != -1 && lengthIn > limit;
    }


    public enum CallType {
        NETWORKSDK, OKHTTP
    }
}
