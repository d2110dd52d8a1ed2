/*
 * Serializable holder for one row of seven string values: seq, table key, contents key, spec id,
 * user image, emt code and registration date. They are filled through setters and read back
 * through getters with no conversion or checks, and any field never set reads as null.
 */
package moim.com.tpkorea.m.tip.model;

import java.io.Serializable;

public class ReplyEmotionArray implements Serializable {

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTableKey(String table_key) {
        this.table_key = table_key;
    }

    public void setContentsKey(String contents_key) {
        this.contents_key = contents_key;
    }

    public void setSpecID(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setUserImage(String user_image) {
        this.user_image = user_image;
    }

    /**
     * The emt code is stored exactly as given; this class does not interpret it.
     */
    public void setEmt(String emt) {
        this.emt = emt;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getSeq() {
        return seq;
    }

    public String getTableKey() {
        return table_key;
    }

    public String getContentsKey() {
        return contents_key;
    }

    public String getSpecID() {
        return spec_id;
    }

    public String getUserImage() {
        return user_image;
    }

    public String getEmt() {
        return emt;
    }

    public String getRegDate() {
        return regDate;
    }

    /*
 seq	                구분자
 table_key	            테이블구분자
 contents_key	        게시물 식별자
 spec_id	            회원식별자
 user_image	            회원사진
 emt	                감성 코드
 reg_date	            시간
*/
    //params

    private String seq;
    private String table_key;
    private String contents_key;
    private String spec_id;
    private String user_image;
    private String emt;
    /**
     * Named regDate here, although the comment above lists reg_date; it is reached through
     * setRegDate and getRegDate.
     */
    private String regDate;

}
