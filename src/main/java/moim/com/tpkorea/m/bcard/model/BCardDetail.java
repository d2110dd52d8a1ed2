/*
 * Holds one business card: a flat set of strings, a string array of titles, and two lists, careers
 * and media. The whole object passes between screens as a Serializable under the "data" key.
 * Setters store what they get with no checks, and getters return the stored reference itself, not
 * a copy. CardFragment reads the name, part, position, type, company, numbers, titles, email, text
 * color, skin and profile image from it to draw a card. Every field type is Serializable, and a
 * field added that is not would make the object throw when it is serialized.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BCardDetail implements Serializable {

    /**
     * CardFragment trims b_type and compares it with "E" to decide whether b_part is shown alone
     * or with b_position.
     */
    private String bcard_code, b_type;
    // basic info
    private String b_name, s_pn01, b_email, b_company, b_part, b_position, b_addr, b_homepage, b_intro;
    /**
     * On the card, b_pn01 is the second number after s_pn01. CardFragment reads none of b_pn02 to
     * b_pn04.
     */
    private String b_share_cnt, b_addr_n, b_pn01, b_pn02, b_pn03, b_pn04;
    private String b_title;
    /**
     * CardFragment checks only element 0, to label b_pn01 as fax or phone. A null array and an
     * empty array are both accepted.
     */
    private String[] b_titles;
    /**
     * CardFragment trims b_text_color and parses it with Color.parseColor. A null or malformed
     * value leaves the card's colors unchanged.
     */
    private String b_text_color, b_front_image, b_back_image, b_share, b_addr_detail, b_state;
    private String b_new, b_live;
    // mark data
    private String b_xcode, b_ycode;
    // skin image
    private String b_skin, b_skin_code;
    // profile image
    private String b_image;
    // seq
    private String b_seq;
    // spec_id
    private String spec_id;
    // edit time
    private String edit_time;
    // career list
    private ArrayList<BCardCareer> bCardCareerList;
    // media list
    private ArrayList<BCardMedia> bCardMediaList;

    // addtional text
    private String b_add_txt;

    // getter setter

    public String getBcardCode() {
        return bcard_code;
    }

    public void setBcardCode(String bcard_code) {
        this.bcard_code = bcard_code;
    }

    public String getBType() {
        return b_type;
    }

    public void setBType(String b_type) {
        this.b_type = b_type;
    }

    public String getBName() {
        return b_name;
    }

    public void setBName(String b_name) {
        this.b_name = b_name;
    }

    /**
     * The number shown with the "M." prefix. When it is empty, the card shows no numbers at all.
     */
    public String getSPN01() {
        return s_pn01;
    }

    public void setSPN01(String s_pn01) {
        this.s_pn01 = s_pn01;
    }

    public String getBEmail() {
        return b_email;
    }

    public void setBEmail(String b_email) {
        this.b_email = b_email;
    }

    public String getBCompany() {
        return b_company;
    }

    public void setBCompany(String b_company) {
        this.b_company = b_company;
    }

    public String getBPart() {
        return b_part;
    }

    public void setBPart(String b_part) {
        this.b_part = b_part;
    }

    public String getBPosition() {
        return b_position;
    }

    public void setBPosition(String b_position) {
        this.b_position = b_position;
    }

    public String getBAddr() {
        return b_addr;
    }

    public void setBAddr(String b_addr) {
        this.b_addr = b_addr;
    }

    public String getBHomepage() {
        return b_homepage;
    }

    public void setBHomepage(String b_homepage) {
        this.b_homepage = b_homepage;
    }

    public String getBIntro() {
        return b_intro;
    }

    public void setBIntro(String b_intro) {
        this.b_intro = b_intro;
    }

    /**
     * CardFragment hands this string to Glide as the skin source. When it is null or empty, no
     * skin is loaded.
     */
    public String getBSkin() {
        return b_skin;
    }

    public void setBSkin(String b_skin) {
        this.b_skin = b_skin;
    }

    public String getBSkinCode() {
        return b_skin_code;
    }

    public void setBSkinCode(String b_skin_code) {
        this.b_skin_code = b_skin_code;
    }

    /**
     * When this is null or empty, CardFragment draws the bundled bc_logo instead.
     */
    public String getBImage() {
        return b_image;
    }

    public void setBImage(String b_image) {
        this.b_image = b_image;
    }

    public String getBAddTxt() {
        return b_add_txt;
    }

    public void setBAddTxt(String b_add_txt) {
        this.b_add_txt = b_add_txt;
    }

    public String getBXcode() {
        return b_xcode;
    }

    public void setBXcode(String b_xcode) {
        this.b_xcode = b_xcode;
    }

    public String getBYcode() {
        return b_ycode;
    }

    public void setBYcode(String b_ycode) {
        this.b_ycode = b_ycode;
    }


    /**
     * bCardMediaList stays null until the first add, so getBCardMediaList returns null for a card
     * with no media. Duplicates are kept.
     */
    public void addBCardMediaList(BCardMedia bCardMedia) {
        if (bCardMediaList == null) {
            bCardMediaList = new ArrayList<>();
        }
        bCardMediaList.add(bCardMedia);
    }

    /**
     * Returns the live list, or null. Changes made by the caller change this card.
     */
    public ArrayList<BCardMedia> getBCardMediaList() {
        return bCardMediaList;
    }

    /**
     * The same null-until-first-add rule as the media list applies.
     */
    public ArrayList<BCardCareer> getBCardCareerList() {
        return bCardCareerList;
    }

    public void addBCardCareerList(BCardCareer bCardCareer) {
        if (bCardCareerList == null) {
            bCardCareerList = new ArrayList<>();
        }
        bCardCareerList.add(bCardCareer);
    }

    public String getBShareCnt() {
        return b_share_cnt;
    }

    public void setBShareCnt(String b_share_cnt) {
        this.b_share_cnt = b_share_cnt;
    }

    public String getBAddrN() {
        return b_addr_n;
    }

    public void setBAddrN(String b_addr_n) {
        this.b_addr_n = b_addr_n;
    }

    public String getBPN01() {
        return b_pn01;
    }

    public void setBPN01(String b_pn01) {
        this.b_pn01 = b_pn01;
    }

    public String getBPN02() {
        return b_pn02;
    }

    public void setBPN02(String b_pn02) {
        this.b_pn02 = b_pn02;
    }

    public String getBPN03() {
        return b_pn03;
    }

    public void setBPN03(String b_pn03) {
        this.b_pn03 = b_pn03;
    }

    public String getBPN04() {
        return b_pn04;
    }

    public void setBPN04(String b_pn04) {
        this.b_pn04 = b_pn04;
    }

    /**
     * Returns the stored array itself, so writing into it changes this card.
     */
    public String[] getBTitles() {
        return b_titles;
    }

    public void setBTitles(String[] b_titles) {
        this.b_titles = b_titles;
    }

    public String getBTextColor() {
        return b_text_color;
    }

    public void setBTextColor(String b_text_color) {
        this.b_text_color = b_text_color;
    }

    public String getBFrontImage() {
        return b_front_image;
    }

    public void setBFrontImage(String b_front_image) {
        this.b_front_image = b_front_image;
    }

    public String getBBackImage() {
        return b_back_image;
    }

    public void setBBackImage(String b_back_image) {
        this.b_back_image = b_back_image;
    }

    public String getBShare() {
        return b_share;
    }

    public void setBShare(String b_share) {
        this.b_share = b_share;
    }

    public String getBAddrDetail() {
        return b_addr_detail;
    }

    public void setBAddrDetail(String b_addr_detail) {
        this.b_addr_detail = b_addr_detail;
    }

    public String getSpecId() {
        return spec_id;
    }

    public void setSpecId(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getBNew() {
        return b_new;
    }

    public void setBNew(String b_new) {
        this.b_new = b_new;
    }

    public String getBSeq() {
        return b_seq;
    }

    public void setBSeq(String b_seq) {
        this.b_seq = b_seq;
    }

    public String getBLive() {
        return b_live;
    }

    public void setBLive(String b_live) {
        this.b_live = b_live;
    }

    public String getEditTime() {
        return edit_time;
    }

    public void setEditTime(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getBState() {
        return b_state;
    }

    public void setBState(String b_state) {
        this.b_state = b_state;
    }

    /**
     * A single b_title string, separate from the b_titles array that the card uses. Its accessors
     * keep the underscore name.
     */
    public String getB_title() {
        return b_title;
    }

    public void setB_title(String b_title) {
        this.b_title = b_title;
    }
}
