package com.youku.uplayer;

import java.util.Map;

/**
 * The details the native player attaches to a network error, from its "key=value;..." text.
 */
public class PlayerErrorMsg {
    public String URL;
    public String IP;
    public String via;
    public String connList;
    public String KTime;
    public String CDNTime;

    public static PlayerErrorMsg creat(String text) {
        Map<String, String> values = PlayerLoadingMsg.parse(text);
        PlayerErrorMsg msg = new PlayerErrorMsg();
        msg.URL = values.get("URL");
        msg.IP = values.get("IP");
        msg.via = values.get("via");
        msg.connList = values.get("connList");
        msg.KTime = values.get("KTime");
        msg.CDNTime = values.get("CDNTime");
        return msg;
    }
}
