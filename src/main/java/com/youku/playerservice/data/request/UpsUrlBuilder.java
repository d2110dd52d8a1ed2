/*
 * Builds a UPS get.json request URL for a vid when urlMode is 0, and otherwise returns the given
 * URL unchanged.
 */
package com.youku.playerservice.data.request;

public class UpsUrlBuilder {
    private String host;
    private String token;
    private int urlMode;

    public UpsUrlBuilder() {
    }

    private String extraParams;

    public String getHost() {
        return host;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * With urlMode 0 the passed url is ignored: for vid "abc" and no host, the result is the
     * default host plus /ups/get.json?vid=abc, then &extraParams if set, then a fixed client_ip,
     * utid and client_ts tail.
     */
    public String buildUrl(String url, String vid) {
        if (urlMode == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("http://");
            if (host != null) {

                builder.append(host);
            } else {
                builder.append("ups.youku.com");
            }
            builder.append("/ups/get.json");
            builder.append("?vid").append("=").append(vid);
            if (extraParams != null) {
                builder.append("&").append(extraParams);
            }
            builder.append("&client_ip=192.168.1.1&utid=JTdyEbCIRwcCAWoLIhkAX9rF&client_ts=1494663722");
            url = builder.toString();
        }
        return url;
    }

}
