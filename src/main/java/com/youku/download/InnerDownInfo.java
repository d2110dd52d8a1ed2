package com.youku.download;

import java.util.List;

/**
 * The SDK's side of a download record: the request password, the play session id, the bytes
 * already on disk and the segment items.
 */
public class InnerDownInfo extends DownInfo {
    private String password;
    private String vvid;
    private long hasdownByte;
    private List<InnerDownItem> downLoadItems;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public long getHasdownByte() {
        return hasdownByte;
    }

    public void setHasdownByte(long hasdownByte) {
        this.hasdownByte = hasdownByte;
    }

    public List<InnerDownItem> getDownLoadItems() {
        return downLoadItems;
    }

    public void setDownLoadItems(List<InnerDownItem> downLoadItems) {
        this.downLoadItems = downLoadItems;
    }
}
