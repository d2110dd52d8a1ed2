package moim.com.tpkorea.m.Util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebService {

    public String ADDRESS_TO_COORDINATE(String address) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/address_to_coordinate.php").append("?");
        urlString.append("address=" + address); //주소

        Log.d("WebService", "ADDRESS_TO_COORDINATE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_TYPE(String spec_id, String bc_code, String b_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/update_user_type.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&bc_type=" + b_type);

        Log.d("WebService", "BCARD_UPDATE_TYPE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_GET_SKIN(String spec_id, String bc_code, String skin_type, String lang) {
        StringBuilder urlString = new StringBuilder();
        String id = spec_id;
        if (bc_code.equalsIgnoreCase("sample")) {
            id = "sample";
        }

        urlString.append("https://social.cardapp.example/bcard/get_bcard_skin_global.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + id);
        urlString.append("&skin_type=" + skin_type);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "BCARD_GET_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_SKIN(String spec_id, String bc_code, String skin_code, String color) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/update_user_skin.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&skin_code=" + skin_code);
        try {
            urlString.append("&text_color=" + URLEncoder.encode(color, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("WebService", "BCARD_UPDATE_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_INSERT_SKIN(String spec_id, String bc_code, String skin_img) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/upload_user_skin_img.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&user_skin=" + skin_img);

        Log.d("WebService", "BCARD_INSERT_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_SKIN(String spec_id, String bc_code, String skin_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/delete_user_skin_img.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&skin_code=" + skin_code);

        Log.d("WebService", "BCARD_DELETE_SKIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_IMAGE(String bc_code, String image_name) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://img228.cardimg.example/bcard/bcard_img_del.asp").append("?");
        urlString.append("BCARD_CODE=" + bc_code.trim());
        urlString.append("&imgnm=" + image_name);

        Log.d("WebService", "BCARD_DELETE_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_UPDATE_CARD_IMAGE(String spec_id, String bc_code, String type, String img_url) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/update_user_cardimg.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&type=" + type);
        urlString.append("&img_url=" + img_url);

        Log.d("WebService", "BCARD_UPDATE_CARD_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_CARD_IMAGE(String spec_id, String bc_code, String type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/delete_user_cardimg.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&type=" + type);

        Log.d("WebService", "BCARD_DELETE_CARD_IMAGE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_GET_LIST(String spec_id, String bc_code, int from, String lang) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_list_proc_global.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "BCARD_GET_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_HIDE_SAMPLE(String spec_id, String bc_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_hide_sample.php").append("?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "BCARD_HIDE_SAMPLE: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_CODE_INSERT(String spec_id, String phone_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/join_bcard_member.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&phone_number=" + phone_number);

        Log.d("WebService", "BCARD_CODE_INSERT: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_ON(String spec_id, String bc_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_share_on.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&BCARD_CODE=" + bc_code);
        urlString.append("&SHARE_FLAG=" + flag);

        Log.d("WebService", "BCARD_SHARE_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_LIVE_ON(String spec_id, String bc_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_live_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&live=" + flag);

        Log.d("WebService", "BCARD_LIVE_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_LOCATION_ON(String spec_id, String bc_code, String x_code, String y_code, int flag) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_share_modify.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&BCARD_CODE=" + bc_code);
        urlString.append("&XCODE=" + x_code);
        urlString.append("&YCODE=" + y_code);
        urlString.append("&SHARE_FLAG=" + flag);

        Log.d("WebService", "BCARD_LOCATION_ON: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_LIST(String bc_code, String x_code, String y_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_share_list.php").append("?");
        urlString.append("BCARD_CODE=" + bc_code);
        urlString.append("&XCODE=" + x_code);
        urlString.append("&YCODE=" + y_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_SHARE_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_SEND(String f_spec_id, String f_bc_code, String t_spec_id, String t_bc_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_share_controller.php").append("?");
        urlString.append("f_spec_id=" + f_spec_id);
        urlString.append("&f_bc_code=" + f_bc_code);
        urlString.append("&t_spec_id=" + t_spec_id);
        urlString.append("&t_bc_code=" + t_bc_code);

        Log.d("WebService", "BCARD_SHARE_SEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_SHARE_JOIN(String spec_id, String bc_code, String other_code, boolean isLive, int type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_join_controller.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&other_code=" + other_code);
        urlString.append("&live=" + (isLive ? 1 : 0));
        urlString.append("&type=" + type);

        Log.d("WebService", "BCARD_SHARE_JOIN: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_PHONEBOOK_SYNC(String spec_id, String bc_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_phonebook_sync_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);

        Log.d("WebService", "BCARD_PHONEBOOK_SYNC: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_FIND_FRIEND(String spec_id, String bc_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_find_friend_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_FIND_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_HIDE_FRIEND(String spec_id, String bc_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_hide_friend_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&from=" + from);

        Log.d("WebService", "BCARD_HIDE_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_DELETE_CARD(String spec_id, String bc_code, String o_spec_id, String other_code, int state) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_state_proc.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&o_spec_id=" + o_spec_id);
        urlString.append("&other_code=" + other_code);
        urlString.append("&state=" + state);

        Log.d("WebService", "BCARD_DELETE_CARD: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_CHECK_FRIEND(String spec_id, String bc_code, String o_spec_id, String other_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_check_friend.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        urlString.append("&o_spec_id=" + o_spec_id);
        urlString.append("&other_code=" + other_code);

        Log.d("WebService", "BCARD_CHECK_FRIEND: " + urlString.toString());
        return urlString.toString();
    }


    public String BCARD_IS_EXIST(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.cardapp.example/bcard/bcard_exist_proc.php").append("?");
        urlString.append("phone_number=" + phone_number);

        Log.d("WebService", "BCARD_IS_EXIST: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * POINT
     */

    public String GET_TSAVE_POINT_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_point_list_global.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_TSAVE_POINT_LIST: " + urlString.toString());
        return urlString.toString();
    }


    public String CLEAR_TSAVE_POINT_NEW(String spec_id, String key, String tb_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_clear_newchk.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&key=" + key);
        urlString.append("&tb_key=" + tb_key);

        Log.d("WebService", "CLEAR_TSAVE_POINT_NEW: " + urlString.toString());
        return urlString.toString();
    }


    public String PUT_TSAVE_POINT(String spec_id, String key, String tb_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/update_tsave_point_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&key=" + key);
        urlString.append("&tb_key=" + tb_key);

        Log.d("WebService", "PUT_TSAVE_POINT: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_POINT_CNT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_point_cnt.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_TSAVE_POINT_CNT: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_RECENTLY(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_get_recently.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_TSAVE_RECENTLY: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_TSAVE_UNANSWER(String spec_id, String call_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_point_unanswer_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&call_number=" + call_number);

        Log.d("WebService", "GET_TSAVE_UNANSWER: " + urlString.toString());
        return urlString.toString();
    }


    public String TSAVE_UPDATE_VIDEO(String spec_id, String p_key, String tb_date, String point_type, int p_type, String secret) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/tsave_update_video_v1.1.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&p_key=" + p_key);
        urlString.append("&tb_date=" + tb_date);
        urlString.append("&point_type=" + point_type);
        urlString.append("&p_type=" + p_type);
        // logged without the secret parameter
        String loggedUrl = urlString.toString();
        urlString.append("&secret=" + secret);

        Log.d("WebService", "TSAVE_UPDATE_VIDEO: " + loggedUrl);
        return urlString.toString();
    }


    /*
     * SPEC
     */

    public String GET_NEWS_DATA_MORE(String spec_id, int from, boolean isShow, String point_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://social.cardapp.example/news/mobile_list_more.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&ispangpang=" + (isShow ? 1 : 0));
        urlString.append("&point_type=" + point_type);

        Log.d("WebService", "GET_NEWS_DATA_MORE: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_NEWS_DATA_RECENTLY(String spec_id, int from, boolean isShow, String point_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://social.cardapp.example/news/mobile_list.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&from=" + from);
        urlString.append("&ispangpang=" + (isShow ? 1 : 0));
        urlString.append("&point_type=" + point_type);

        Log.d("WebService", "GET_NEWS_DATA_RECENTLY: " + urlString.toString());
        return urlString.toString();
    }


    public String GET_WEATHER_DATA(String spec_id, int x_code, int y_code) {
        StringBuilder urlString = new StringBuilder();
        String x = "&x_code=" + x_code;
        String y = "&y_code=" + y_code;
        urlString.append("http://social.cardapp.example/weather/get_weather.php").append("?")
                .append(x).append(y);

        return urlString.toString();
    }



    public String GET_ARROW_AD(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.cardapp.example/ad/ad_type01_list_android.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_ARROW_AD: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * GUIDE
     */

    public String GET_GUIDE(String type, String lang) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://member.cardapp.example/guide/global_guide.php").append("?");
        urlString.append("type=" + type);
        urlString.append("&LANG=" + lang);

        Log.d("WebService", "GET_GUIDE: " + urlString.toString());
        return urlString.toString();
    }


    /*
     * ACCOUNT
     */

    public String EMAIL_CERTIFY(String spec_id, String email, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_send.asp").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email); // 이메일
        urlString.append("&auth_type=" + auth_type);

        Log.d("WebService", "EMAIL_CERTIFY: " + urlString.toString());
        return urlString.toString();
    }


    public String EMAIL_LOAD_CERTIFY(String spec_id, String email, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_checksend.asp").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email); // 이메일
        urlString.append("&auth_type=" + auth_type);

        Log.d("WebService", "EMAIL_LOAD_CERTIFY: " + urlString.toString());
        return urlString.toString();
    }


    public String EMAIL_CONFIRM(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_check.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "EMAIL_CONFIRM: " + loggedUrl);
        return urlString.toString();
    }


    public String ADD_EMAIL_ACCOUNT(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_auth.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "ADD_EMAIL_ACCOUNT: " + loggedUrl);
        return urlString.toString();
    }


    public String LOING_EMAIL_ACCOUNT(String spec_id, String email, String auth, String auth_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/user_email_login.php").append("?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&authemail=" + email);
        urlString.append("&auth_type=" + auth_type);
        // logged without the email_auth parameter
        String loggedUrl = urlString.toString();
        urlString.append("&email_auth=" + auth);

        Log.d("WebService", "LOING_EMAIL_ACCOUNT: " + loggedUrl);
        return urlString.toString();
    }


    public String GET_MYPAGE_ITEM_COUNT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/member/get_mypage_itemcnt.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_MYPAGE_ITEM_COUNT: " + urlString.toString());
        return urlString.toString();
    }


    /**
     * 내 포인트 새로운/모든 개수
     */
    public String COUNT_TSAVE_POINT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.cardapp.example/point/count_tsave_point.php").append("?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "COUNT_TSAVE_POINT: " + urlString.toString());
        return urlString.toString();
    }

}
