/*
 * Serializable holder for one review row: sequence, table key, contents key, spec id, user name,
 * user image, contents text and registration date. All are strings set and read with no
 * conversion, so unset fields read as null.
 */
package moim.com.tpkorea.m.tip.model;

import java.io.Serializable;

public class TipReviewArray implements Serializable {

    /**
     * The seq accessors read and write the tr_seq field; the accessor name differs from the field
     * name, but no other state is involved.
     */
    public void setSeq(String tr_seq) {
        this.tr_seq = tr_seq;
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

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public void setUserImage(String user_image) {
        this.user_image = user_image;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Stored in the regdate field, while the method name uses RegDate casing.
     */
    public void setRegDate(String regdate) {
        this.regdate = regdate;
    }

    public String getSeq() {
        return tr_seq;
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

    public String getUserName() {
        return user_name;
    }

    public String getUserImage() {
        return user_image;
    }

    public String getContents() {
        return contents;
    }

    public String getRegDate() {
        return regdate;
    }

    //params

    private String tr_seq;
    private String table_key;
    private String contents_key;
    private String spec_id;
    private String user_name;
    private String user_image;
    private String contents;
    private String regdate;
}
