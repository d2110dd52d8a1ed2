/*
 * Holds one media entry as five strings and an int, with getters and setters that store and return
 * values unchanged and check nothing. It is Serializable so that BCardDetail, which keeps these in
 * a list, can travel in a Bundle or an Intent.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;

public class BCardMedia implements Serializable {

    private String media_type, media_title, media_account, media_url, seq;

    /**
     * A primitive int, so it is never null and reads 0 until set.
     */
    private int media_check;

    public String getMediaType() {
        return media_type;
    }

    public void setMediaType(String media_type) {
        this.media_type = media_type;
    }

    public String getMediaTitle() {
        return media_title;
    }

    public void setMediaTitle(String media_title) {
        this.media_title = media_title;
    }

    public String getMediaAccount() {
        return media_account;
    }

    public void setMediaAccount(String media_account) {
        this.media_account = media_account;
    }

    public String getMediaUrl() {
        return media_url;
    }

    public void setMediaUrl(String media_url) {
        this.media_url = media_url;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getMediaCheck() {
        return media_check;
    }

    public void setMediaCheck(int media_check) {
        this.media_check = media_check;
    }
}
