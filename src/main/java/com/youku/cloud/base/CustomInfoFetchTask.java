/*
 * Fetches custom info for one video over HTTP GET on a background thread and reports the outcome
 * to the owning CustomInfoManager's listener. doInBackground runs fetchCustomInfo, which leaves
 * its outcome in responseBody and errorMessage. onPostExecute parses responseBody with fastjson
 * into a ModuleInfo and calls onSuccess only when parsing and validation pass, otherwise
 * onFailure. fetchCustomInfo also rewrites the static UrlBuilder.timeOffset, which it shares with
 * UrlBuilder.
 */
package com.youku.cloud.base;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.NetworkUtil;
import com.youku.cloud.utils.ValidateUtil;
import com.youku.cloud.utils.http.async.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/*自定义信息异步请求器*/
class CustomInfoFetchTask extends AsyncTask<Void, Void, Void> {
    private String requestUrl;
    final CustomInfoManager manager;
    private String errorMessage;
    private String responseBody;
    /**
     * Counts failed attempts, and also tells fetchCustomInfo whether the current attempt is the
     * first.
     */
    private int retryCount = 0;
    private com.youku.cloud.module.ModuleInfo parsedInfo;

    CustomInfoFetchTask(CustomInfoManager manager) {
        this.manager = manager;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // At most two attempts are made. A failure increments retryCount, while success or no
        // network ends the loop. With no network, responseBody is null and onPostExecute reports
        // failure.
        while (retryCount < 2) {
            if (!NetworkUtil.isNetworkAvailable()) {
                errorMessage = "无网络连接";
                responseBody = null;
                break;
            } else if (!fetchCustomInfo()) {
                retryCount++;
            } else {
                break;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 请求回调，进行相关操作
        if (!TextUtils.isEmpty(responseBody)) {
            // Parsing runs even when the last attempt returned false but left a non-empty body,
            // for example one that did not look like JSON. That case still ends in onFailure when
            // parsing fails.
            parsedInfo = parseInfo(responseBody);
            if (parsedInfo != null) {
                manager.listener.onSuccess(parsedInfo);
            } else {
            	manager.listener.onFailure();
            }
        } else {
        	manager.listener.onFailure();
        }
    }


    private boolean fetchCustomInfo() {
        boolean result = false;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            // 获取自定义信息url地址
            requestUrl = UrlBuilder.buildCustomInfoUrl(manager.videoId);
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", AppContext.userAgent);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // 服务器时间与本地时间相差超过5分钟时，以服务器时间为准
                long serverTime = conn.getHeaderFieldDate("Date", 0) / 1000;
                long localTime = System.currentTimeMillis() / 1000;
                Log.e("devuser", "PlayerCustomInfoManager: time--> " + serverTime + "current:" + localTime);
                if (serverTime > 0) {
                    if (Math.abs(serverTime - localTime - UrlBuilder.timeOffset) > 60 * 5) {
                    	UrlBuilder.timeOffset = serverTime - localTime;
                        // On the second attempt the offset is still updated, but the body is read
                        // anyway.
                        if (retryCount == 0) { //时间有误差而且用本地时钟时返回
                            responseCode = 304;
                        }
                    }
                }
            }

            if (responseCode == 200) {
                in = conn.getInputStream();
                responseBody = readStream(in);
                errorMessage = "";
                // readStream ends every line with '\n', so the body normally ends in a newline and
                // the opening-brace check is what usually decides.
                if (!TextUtils.isEmpty(responseBody)
                        && (responseBody.startsWith("{") || responseBody
                        .endsWith("}"))) {
                    result = true;
                }
            }

        } catch (Exception ignored) {
            // An empty body makes onPostExecute report failure if this was the last attempt.
            // result stays false, so the loop retries.
            errorMessage = ignored.toString();
            responseBody = "";
            ignored.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Returns null both on a parse exception and when ValidateUtil rejects the object, so the
     * caller maps both cases to onFailure.
     */
    private com.youku.cloud.module.ModuleInfo parseInfo(String stream) {
    	com.youku.cloud.module.ModuleInfo result = null;
        try {
            result = JSON.parseObject(stream, com.youku.cloud.module.ModuleInfo.class);
            if (!ValidateUtil.isValid(result)) {
            	result = null;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Rejoins the lines with '\n' using the platform default charset. It returns "" if reading
     * throws, because s is only assigned after the loop finishes.
     */
    private String readStream(InputStream is) {
        String s = "";
        try {
            StringBuilder builder = new StringBuilder();
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                builder.append(line).append('\n');
            }
            s = builder.toString();
        } catch (Exception ignored) {
        }
        return s;
    }
}
