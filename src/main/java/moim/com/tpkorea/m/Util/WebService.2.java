package moim.com.tpkorea.m.Util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Builds request URLs for the member, tip and review web endpoints, logging each URL as it goes.
public class WebService {

    public String FIX_NAME(String email, String spec_id, String name, String contents) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/change_user_name_v1.0.php?");
        // Only email, name and contents are form-encoded. For example, "Kim Lee" becomes "Kim+Lee"
        // and "a&b" becomes "a%26b". spec_id goes in exactly as passed.
        try {
            // Evaluation order matters on bad input. If email is null, URLEncoder.encode throws
            // before append runs, so the caller gets the bare "...change_user_name_v1.0.php?" with
            // no parameters at all. A null name instead yields a URL holding only user_email and
            // spec_id.
            urlString.append("user_email=" + URLEncoder.encode(email, "utf-8"));
            urlString.append("&spec_id=" + spec_id);
            urlString.append("&name=" + URLEncoder.encode(name, "utf-8"));
            urlString.append("&contents=" + URLEncoder.encode(contents, "utf-8"));
        } catch (Exception e) {
            // This catches every exception, not only the encoding one. A null argument therefore
            // ends the query early instead of failing the call, and whatever was appended so far
            // is still logged and returned.
            e.printStackTrace();
        }

        Log.d("WebService", "FIX_NAME : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_FOLLOW_DATA(String homeSpec_id, String type, String user_spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/get_relation_data_v1.0.php?");
        // From here on, values are joined with plain string concatenation and no encoding. A null
        // argument becomes the literal text "null" (homeSpecID=null), and any '&', '=' or space in
        // a value lands in the query unchanged.
        urlString.append("homeSpecID=" + homeSpec_id);
        urlString.append("&user_spec_id=" + user_spec_id);
        urlString.append("&type=" + type);
        // from is an int, so it always renders as bare digits: 20 gives "&from=20" and -1 gives
        // "&from=-1".
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_FOLLOW_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_FOLLOW_DATA(String spec_id, String user_id, String spec_company_code, String follow, String call, String regist, String order, String type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/set_relation_data_push_v1.1.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_id=" + user_id);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&follow=" + follow);
        urlString.append("&call=" + call);
        urlString.append("&regist=" + regist);
        urlString.append("&order=" + order);
        urlString.append("&type=" + type);

        Log.d("WebService", "SET_FOLLOW_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_TIP_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/asp_user_tip_list_v1.1.asp?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_USER_TIP_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_HOME_USER_INFO(String page_user_spec_id, String visitor_user_spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/get_user_home_info_v1.0.php?");
        // The page owner's id goes out under the plain name spec_id, while the visitor's id keeps
        // its own name.
        urlString.append("spec_id=" + page_user_spec_id);
        urlString.append("&visitor_user_spec_id=" + visitor_user_spec_id);

        Log.d("WebService", "GET_HOME_USER_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String COMBINE_STORE_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/combine_user_store_account_v1.0.php");

        Log.d("WebService", "COMBINE_STORE_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String REGIST_EMAIL_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/regist_email_account_v1.0.php");

        Log.d("WebService", "CHECK_USER_EMAIL_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_USER_EMAIL_ACCOUNT() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/check_email_account_v1.0.php");

        Log.d("WebService", "CHECK_USER_EMAIL_ACCOUNT : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This URL ends in '?' with an empty query, as do LOGIN_USER_EMAIL and JOIN_MOIM_MEMBER. The
     * other parameterless builders return the path with no '?'.
     */
    public String LOGIN_USER_PHONE_NUMBER() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/login_user_global.php?");

        Log.d("WebService", "LOGIN_USER_PHONE_NUMBER : " + urlString.toString());
        return urlString.toString();
    }

    public String LOGIN_USER_EMAIL() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/login_user_email_v1.0.php?");

        Log.d("WebService", "LOGIN_USER_EMAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String JOIN_MOIM_MEMBER() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/member/join_member_global.php?");

        Log.d("WebService", "JOIN_MOIM_MEMBER : " + urlString.toString());
        return urlString.toString();
    }

    public String APPLY_TALENT() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/apply_talent_v1.0.php");

        Log.d("WebService", " APPLY_TALENT : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_BILLING_DEL(String oid) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/billingDelete_v1.0.php?");
        urlString.append("oid=" + oid);
        Log.d("WebService", " SET_BILLING_DEL : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * All four fields are form-encoded, including the three separate phone parts, which are sent
     * as hp1, hp2 and hp3.
     */
    public String SEND_PWD_EMAIL(String hp1, String hp2, String hp3, String email) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://mail.service.example/mail/password_mail.asp?");
        try {
            urlString.append("hp1=" + URLEncoder.encode(hp1, "utf-8"));
            urlString.append("&hp2=" + URLEncoder.encode(hp2, "utf-8"));
            urlString.append("&hp3=" + URLEncoder.encode(hp3, "utf-8"));
            urlString.append("&email=" + URLEncoder.encode(email, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught, and "utf-8" is supported on every Java
            // platform. A null hp1, hp2, hp3 or email therefore throws NullPointerException out of
            // this method.
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "SEND_PWD_EMAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String QNA(int board_cate, String option) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/_qna_v1.0.php?");
        urlString.append("board_cate=" + board_cate);
        urlString.append("&option=" + option);
        Log.d("WebService", "QNA : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_EDITOR(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/get_recommend_editor_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "RECOMMEND_EDITOR : " + urlString.toString());
        return urlString.toString();
    }

    public String RECOMMEND_FRIEND(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/get_recom_friend_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "RECOMMEND_FRIEND : " + urlString.toString());
        return urlString.toString();
    }

    public String DAUM_WEB_ADDRESS() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://accounts.service.example/etc/zonecode_lsk_v1.0.asp");
        Log.d("WebService", "DAUM_WEB_ADDRESS : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECKER_EDIT_FOLLOW(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/checker_editor_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "CHECKER_EDIT_FOLLOW : " + urlString.toString());
        return urlString.toString();
    }

    public String MARKETER_CHECKER(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/talent_apply_checker_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "MARKETER_CHECKER : " + urlString.toString());
        return urlString.toString();
    }

    public String UPDATE_REG_ID(String spec_id, String reg_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/update_user_register_id_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&reg_id=" + reg_id);
        Log.d("WebService", "UPDATE_REG_ID : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This is the global variant of the overload above. It calls a different endpoint and uses
     * upper-case query names (UUID, GLPN, GLNM, LANG, GLSEQ) that must stay exactly as written.
     */
    public String UPDATE_REG_ID(String spec_id, String reg_id, String ad_id, String uuid, String glpn, String glnm, String lang, String glseq) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://accounts.service.example/etc/update_user_register_id_global.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&reg_id=" + reg_id);
        urlString.append("&ad_id=" + ad_id);
        urlString.append("&UUID=" + uuid);
        urlString.append("&GLPN=" + glpn);
        urlString.append("&GLNM=" + glnm);
        urlString.append("&LANG=" + lang);
        urlString.append("&GLSEQ=" + glseq);
        // set=3 is fixed and no caller of this overload can change it.
        urlString.append("&set=3");
        Log.d("WebService", "UPDATE_REG_ID : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Argument order differs from query order. contents_key is the first argument but is appended
     * third, after spec_id and user_image.
     */
    public String MAKE_EMOTION_TO_TIP(String contents_key, String spec_id, String user_image, String emt) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/make_emt_tip_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_image=" + user_image);
        urlString.append("&contents_key=" + contents_key);
        urlString.append("&emt=" + emt);
        Log.d("WebService", "MAKE_EMOTION_TO_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String INCREASE_TIP_COUNT(String contents_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/insert_click_tip_count_update_v1.0.php?");
        urlString.append("contents_key=" + contents_key);

        Log.d("WebService", "INCREASE_TIP_COUNT : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This takes the same four category codes as GET_TIP_CATEGORY, plus type and from.
     */
    public String GET_ALL_TIP_CATEGORY(String Lcode, String Mcode, String Scode, String SScode, String type, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_category_All_tip_v1.0.php?");
        urlString.append("categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&type=" + type);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ALL_TIP_CATEGORY : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_CATEGORY(String Lcode, String Mcode, String Scode, String SScode) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_category_tip_v1.0.php?");
        urlString.append("categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        Log.d("WebService", "GET_TIP_CATEGORY : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ASSESSMENT_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_assessment_list_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ASSESSMENT_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_REPLY_TIP(String spec_id, String table_key, String content_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/delete_tip_reply_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&table_key=" + table_key);
        // The parameter content_key is sent under the query name contents_key.
        urlString.append("&contents_key=" + content_key);
        Log.d("WebService", "DELETE_REPLY_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_CONTENTS_TIP(String contentsCode) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://legacy.service.example/tip/delete_tip_contents.php?");
        // The query name is contentCode, unlike the contents_key used by the other tip endpoints.
        urlString.append("contentCode=" + contentsCode);
        Log.d("WebService", "DELETE_CONTENTS_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ALL_TIP_REVIEWS(String contents_key, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_all_tip_reviews_v1.0.php?");
        urlString.append("contents_key=" + contents_key);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_ALL_TIP_REVIEWS : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_REVIEWS(String contents_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_tip_reviews_v1.0.php?");
        urlString.append("contents_key=" + contents_key);
        Log.d("WebService", "GET_TIP_REVIEWS : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * contents_key is the first argument but is appended after spec_id.
     */
    public String GET_TIP_EMOTION(String contents_key, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_tip_emt_entry_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&contents_key=" + contents_key);
        Log.d("WebService", "GET_TIP_EMOTION : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TIP_DETAIL(String table_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/detail_tip_info_v1.0.php?");
        // This is sent as camel-case tableKey, while DELETE_REPLY_TIP sends the same kind of value
        // as table_key.
        urlString.append("tableKey=" + table_key);
        Log.d("WebService", "GET_TIP_DETAIL : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_MAIN_DISPLAY(String spec_id, String isGrid, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/tip_main_v1.0.asp?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&isGrid=" + isGrid);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_MAIN_DISPLAY : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This takes the same filters as GET_STORE_TIP_LIST, plus isBest and from.
     */
    public String GET_STORE_ALL_TIP(String spec_company_code, String Lcode, String Mcode, String Scode, String SScode, String isFran, String isBest, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_store_all_tip_list_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&isFran=" + isFran);
        urlString.append("&isBest=" + isBest);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_STORE_ALL_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_STORE_TIP_LIST(String spec_company_code, String Lcode, String Mcode, String Scode, String SScode, String isFran) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_store_tip_list_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&categoryL=" + Lcode);
        urlString.append("&categoryM=" + Mcode);
        urlString.append("&categoryS=" + Scode);
        urlString.append("&categorySS=" + SScode);
        urlString.append("&isFran=" + isFran);
        Log.d("WebService", "GET_STORE_TIP_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_HASH_TAG() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/get_hash_tag_v1.0.php");
        Log.d("WebService", "GET_CATEGORY_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_CATEGORY_INFO() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/return_category_info_v1.0.php");
        Log.d("WebService", "GET_CATEGORY_INFO : " + urlString.toString());
        return urlString.toString();
    }

    public String INSERT_TIP_REPLY(String contentsKey, String spec_id, String name, String image, String contents, String selected_specId) {
        StringBuilder urlString = new StringBuilder();

        try {
            urlString.append("https://community.service.example/tip/insert_tip_review_push_v1.1.php?");
            urlString.append("contents_key=" + contentsKey);
            urlString.append("&spec_id=" + spec_id);
            // Only user_name and contents are encoded here. contents_key, spec_id, user_image and
            // select_spec_id are appended as given.
            urlString.append("&user_name=" + URLEncoder.encode(name, "utf-8"));
            urlString.append("&user_image=" + image);
            urlString.append("&contents=" + URLEncoder.encode(contents, "utf-8"));
            urlString.append("&select_spec_id=" + selected_specId);
        } catch (UnsupportedEncodingException e) {
            // A null name or contents throws NullPointerException out of the method, since only
            // the encoding exception is caught.
            Log.e("WebService", e.getMessage());
        }

        Log.d("WebService", "INSERT_TIP_REPLY : " + urlString.toString());
        return urlString.toString();
    }

    public String INSERT_TIP() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/tip/insert_tip_info_push_v1.2.php");
        Log.d("WebService", "INSERT_TIP : " + urlString.toString());
        return urlString.toString();
    }

    public String SET_REVIEW_LIKE(String content_seq, String content_code, String spec_company_code, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/set_like_review_v1.0.php?");
        // These query names are upper-case CONTENT_SEQ and CONTENT_CODE, while the review comment
        // builders use lower-case content_code.
        urlString.append("CONTENT_SEQ=" + content_seq);
        urlString.append("&CONTENT_CODE=" + content_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        Log.d("WebService", "SET_REVIEW_LIKE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PLASTIC_REVIEW(String type, String option, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/plastic_review_v1.0.php?");
        urlString.append("type=" + type);
        // The option argument is sent under the name option_code.
        urlString.append("&option_code=" + option);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_PLASTIC_REVIEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_STORE_TOTAL_REVIEW(String spec_company_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/get_store_all_review_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_STORE_TOTAL_REVIEW : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_REVIEW_COMMENT(String seq, String content_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/get_review_comment_v1.0.php?");
        urlString.append("seq=" + seq);
        urlString.append("&content_code=" + content_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_REVIEW_COMMENT : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * The parameters and query names are identical to GET_REVIEW_COMMENT; only the endpoint path
     * differs.
     */
    public String GET_REVIEW_COMMENT_ALL(String seq, String content_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/get_review_comment_all_v1.0.php?");
        urlString.append("seq=" + seq);
        urlString.append("&content_code=" + content_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_REVIEW_COMMENT_ALL : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_LIKE_USER_LIST(String content_code, String spec_company_code, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/get_like_user_list_v1.0.php?");
        urlString.append("content_code=" + content_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_LIKE_USER_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String DELETE_REVIEW_REPLY(String tr_seq) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://community.service.example/review/delete_review_reply_v1.0.php?");
        // tr_seq is sent under the plain name seq.
        urlString.append("seq=" + tr_seq);
        Log.d("WebService", "DELETE_REVIEW_REPLY : " + urlString.toString());
        return urlString.toString();
    }

}
