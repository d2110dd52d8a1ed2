/*
 * Serializable holder for the full detail of one tip: author, title and contents, six image slots
 * each with a matching text field, a video link, three site title and link pairs, counters,
 * category codes, store data and a few codes. Every value is a String, set and read through plain
 * accessors with no parsing, validation or derived state, so fields never set read as null.
 * auth_code, tip_type and brandCode are not described in the field comment further down.
 */
package moim.com.tpkorea.m.tip.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes when fields or non-private methods
 * are added, removed or renamed. Instances serialized before such a change then fail to
 * deserialize.
 */
public class TipDetailInfo implements Serializable {

    /**
     * Explicit no-argument constructor that sets nothing, so every field starts as null until its
     * setter runs.
     */
    public TipDetailInfo() {
    }

    public void setTrSeq(String tr_seq) {
        this.tr_seq = tr_seq;
    }

    public void setTableKey(String table_key) {
        this.table_key = table_key;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * img_path and img_sum are stored apart from image1 to image6; nothing in this class builds
     * one from the others or checks that they agree.
     */
    public void setImgPath(String img_path) {
        this.img_path = img_path;
    }

    public void setImgSum(String img_sum) {
        this.img_sum = img_sum;
    }

    /**
     * image1 to image6 are six fixed slots rather than a list; a tip given three images leaves
     * image4 to image6 null unless the caller sets them.
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    /**
     * img_contents1 to img_contents6 are numbered like image1 to image6, but the class does not
     * link them, so pairing rests on callers using the same number.
     */
    public void setImgContents1(String img_contents1) {
        this.img_contents1 = img_contents1;
    }

    public void setImgContents2(String img_contents2) {
        this.img_contents2 = img_contents2;
    }

    public void setImgContents3(String img_contents3) {
        this.img_contents3 = img_contents3;
    }

    public void setImgContents4(String img_contents4) {
        this.img_contents4 = img_contents4;
    }

    public void setImgContents5(String img_contents5) {
        this.img_contents5 = img_contents5;
    }

    public void setImgContents6(String img_contents6) {
        this.img_contents6 = img_contents6;
    }

    public void setVideoLink(String video_link) {
        this.video_link = video_link;
    }

    /**
     * Site titles and links are three numbered slots each, stored independently; for example,
     * setting site_title2 without site_link2 is accepted.
     */
    public void setSiteTitle1(String site_title1) {
        this.site_title1 = site_title1;
    }

    public void setSiteTitle2(String site_title2) {
        this.site_title2 = site_title2;
    }

    public void setSiteTitle3(String site_title3) {
        this.site_title3 = site_title3;
    }

    public void setSiteLink1(String site_link1) {
        this.site_link1 = site_link1;
    }

    public void setSiteLink2(String site_link2) {
        this.site_link2 = site_link2;
    }

    public void setSiteLink3(String site_link3) {
        this.site_link3 = site_link3;
    }

    /**
     * has_image is a String, not a boolean, so callers compare its text; the class does not check
     * it against the image fields.
     */
    public void setHasImage(String has_image) {
        this.has_image = has_image;
    }

    public void setContentsType(String contents_type) {
        this.contents_type = contents_type;
    }

    /**
     * The four counts are kept as text, so a caller needing a number must parse it. For example,
     * "12" parses to 12, an unset count is null, and an empty or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setEmtCount(String emt_count) {
        this.emt_count = emt_count;
    }

    public void setRpCount(String rp_count) {
        this.rp_count = rp_count;
    }

    public void setUpCount(String up_count) {
        this.up_count = up_count;
    }

    public void setDownCount(String down_count) {
        this.down_count = down_count;
    }

    public void setSpecCompanyCode(String spec_company_code) {
        this.spec_company_code = spec_company_code;
    }

    /**
     * Four category codes, L, M, S and SS, each held on its own with no check that they fit
     * together.
     */
    public void setCategoryLCode(String categoryL_code) {
        this.categoryL_code = categoryL_code;
    }

    public void setCategoryMCode(String categoryM_code) {
        this.categoryM_code = categoryM_code;
    }

    public void setCategorySCode(String categoryS_code) {
        this.categoryS_code = categoryS_code;
    }

    public void setCategorySSCode(String categorySS_code) {
        this.categorySS_code = categorySS_code;
    }

    /**
     * setCate and getCate use the cate_1 field; the method names drop the suffix.
     */
    public void setCate(String cate_1) {
        this.cate_1 = cate_1;
    }

    /**
     * click_view is also a String, so the same parsing caveats as the counts apply.
     */
    public void setClickView(String click_view) {
        this.click_view = click_view;
    }

    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    public void setStoreImage(String store_image) {
        this.store_image = store_image;
    }

    public void setHashTag(String hash_tag) {
        this.hash_tag = hash_tag;
    }

    /**
     * setRegdate and getRegdate use a lower-case d, unlike setRegDate in the other model classes
     * here.
     */
    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getTrSeq() {
        return tr_seq;
    }

    public String getTableKey() {
        return table_key;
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

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getImgPath() {
        return img_path;
    }

    public String getImgSum() {
        return img_sum;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getImage6() {
        return image6;
    }

    public String getImgContents1() {
        return img_contents1;
    }

    public String getImgContents2() {
        return img_contents2;
    }

    public String getImgContents3() {
        return img_contents3;
    }

    public String getImgContents4() {
        return img_contents4;
    }

    public String getImgContents5() {
        return img_contents5;
    }

    public String getImgContents6() {
        return img_contents6;
    }

    public String getVideoLink() {
        return video_link;
    }

    public String getSiteTitle1() {
        return site_title1;
    }

    public String getSiteTitle2() {
        return site_title2;
    }

    public String getSiteTitle3() {
        return site_title3;
    }

    public String getSiteLink1() {
        return site_link1;
    }

    public String getSiteLink2() {
        return site_link2;
    }

    public String getSiteLink3() {
        return site_link3;
    }

    public String getHasImage() {
        return has_image;
    }

    public String getContentsType() {
        return contents_type;
    }

    public String getEmtCount() {
        return emt_count;
    }

    public String getRpCount() {
        return rp_count;
    }

    public String getUpCount() {
        return up_count;
    }

    public String getDownCount() {
        return down_count;
    }

    public String getSpecCompanyCode() {
        return spec_company_code;
    }

    public String getCategoryLCode() {
        return categoryL_code;
    }

    public String getCategoryMCode() {
        return categoryM_code;
    }

    public String getCategorySCode() {
        return categoryS_code;
    }

    public String getCategorySSCode() {
        return categorySS_code;
    }

    public String getCate() {
        return cate_1;
    }

    public String getClickView() {
        return click_view;
    }

    public String getStoreName() {
        return store_name;
    }

    public String getStoreImage() {
        return store_image;
    }

    public String getHashTag() {
        return hash_tag;
    }

    public String getRegdate() {
        return regdate;
    }

    /**
     * The auth_code, tip_type and brandCode accessors sit after the getters block rather than with
     * the other setters and getters.
     */
    public String getAuthCode() {
        return auth_code;
    }

    public void setAuthCode(String auth_code) {
        this.auth_code = auth_code;
    }


    public String getTipType() {
        return tip_type;
    }

    /**
     * tip_type is a separate field from contents_type; the class keeps both and does not relate
     * them.
     */
    public void setTipType(String tip_type) {
        this.tip_type = tip_type;
    }

    public String getBrandCode(){
        return brandCode;
    }
    /**
     * brandCode uses camelCase, unlike the snake_case fields around it.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }


    /*
    tr_seq	        구분자
    table_key	    테이블구분자
    contents_type	팁종류
    spec_id	        회원식별자
    user_name	    회원명
    user_image	    회원사진
    title	        팁제목
    contents	    팁내용
    img_path	    이미지 경로
    img_sum	        전체 이미지
    image1~6	    이미지1~6
    img_contents1~6	이미지 내용1~6
    video_link	    동영상URL
    site_title1~3	사이트 제목1~3
    site_link1~3	사이트 경로1~3
    has_image	    이미지 유무
    emt_count	    감성개수
    rp_count	    답글개수
    up_count	    업 개수
    down_count	    다운 개수
    spec_company_code	회원식별코드
    click_view	    조회수
    cate	        카테고리
    hash_tag	    해시태그
    reg_date	    등록 시간
    */

    private String tr_seq;
    private String table_key;
    private String tip_type;
    private String spec_id;
    private String user_name;
    private String user_image;
    private String title;
    private String auth_code;
    private String contents;
    private String img_path;
    private String img_sum;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;
    private String img_contents1;
    private String img_contents2;
    private String img_contents3;
    private String img_contents4;
    private String img_contents5;
    private String img_contents6;
    private String video_link;
    private String site_title1;
    private String site_title2;
    private String site_title3;
    private String site_link1;
    private String site_link2;
    private String site_link3;
    private String has_image;
    private String contents_type;
    private String emt_count;
    private String rp_count;
    private String up_count;
    private String down_count;
    private String spec_company_code;
    private String categoryL_code;
    private String categoryM_code;
    private String categoryS_code;
    private String categorySS_code;
    private String hash_tag;
    private String regdate;
    private String cate_1;
    private String click_view;

    /**
     * store_name and store_image are not listed in the field comment above.
     */
    private String    store_name;
    private String    store_image;

    private String brandCode;
}
