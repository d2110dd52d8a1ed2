package moim.com.tpkorea.m.Util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Each method only builds a request URL as a string and logs it at debug level; nothing here opens
 * a connection. Unless a method encodes a value, it is concatenated as given, and a null String
 * appears as the text "null".
 */
public class WebService {

    /**
     * @return get이사 의뢰서 입력후 결과확인
     */
    public String GET_O2OLIST_KEY_RESULT(String spec_id, String order_code, String service_code) {
        StringBuilder urlString = new StringBuilder();
        // order_code comes before service_code and spec_id in this query.
        urlString.append("https://store.api-host.example/o2o/key_result_estimate_v1.0.php?");
        urlString.append("order_code=" + order_code);
        urlString.append("&service_code=" + service_code);
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_O2OLIST_KEY_RESULT : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 바쁜 날짜 가져오기
     */
    public String GET_MOVE_DAY() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/o2o/Move_busyday_v1.0.php");

        Log.d("WebService", "GET_MOVE_DAY : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @param size 공백은 제거된 뒤 전송됨
     * @return 이사 의뢰서 비용 가져오기
     */
    public String GET_MOVE_COST(String week, String person, String size, String move, String space, String ladder, String etc) {
        StringBuilder urlString = new StringBuilder();
        // Every space is removed from size, not just the ends, so " 3 ton " becomes "3ton" before
        // encoding. The other fields are only trimmed, so an inner space survives and URLEncoder
        // turns it into '+', as "a b" becomes "a+b".
        size = size.replace(" ", "");
        // This logs size after its spaces are removed but before the other fields are trimmed.
        Log.d("WebService", "GET_MOVE_COST params : " + week + ", " + person + ", " + size + ", " + move + ", " + space + ", " + ladder + ", " + etc);
        try {
            urlString.append("https://store.api-host.example/o2o/Move_result_v1.0.php?");
            // Each value is trimmed and then UTF-8 form-encoded. A null argument throws
            // NullPointerException here or at the replace above, and the caller gets no URL.
            urlString.append("week=" + URLEncoder.encode(week.trim(), "utf-8"));
            urlString.append("&person=" + URLEncoder.encode(person.trim(), "utf-8"));
            urlString.append("&size=" + URLEncoder.encode(size.trim(), "utf-8"));
            urlString.append("&move=" + URLEncoder.encode(move.trim(), "utf-8"));
            urlString.append("&space=" + URLEncoder.encode(space.trim(), "utf-8"));
            urlString.append("&ladder=" + URLEncoder.encode(ladder.trim(), "utf-8"));
            urlString.append("&etc=" + URLEncoder.encode(etc.trim(), "utf-8"));

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "GET_MOVE_COST : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return get 이사 의뢰서 후 결과확인 리스트
     */
    public String GET_O2O_LIST(String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/o2o/o2omylist_v1.1.php?");
        urlString.append("spec_id=" + spec_id);
        // from is an int and is appended in decimal; a negative value goes out with its minus
        // sign.
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_O2O_LIST : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 후 결과 확인 2차 주문번호 따라 get 할수 있는 화면
     */
    public String SHOW_O2O_RESULT(String spec_id, String servicecode, String ordercode) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/o2o/o2omylist_detail_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        // This endpoint takes servicecode and ordercode without underscores, unlike the key_result
        // and edit endpoints.
        urlString.append("&servicecode=" + servicecode);
        urlString.append("&ordercode=" + ordercode);

        // The log label reads GET_O2O_RESULT, not the method name, so search the log for that
        // label.
        Log.d("WebService", "GET_O2O_RESULT : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 이사 의뢰 후 결과 확인 서류 삭제
     */
    public String DELETE_O2O_LIST(String spec_id, String order_code) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://store.api-host.example/o2o/Move_delete_list_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&order_code=" + order_code);

        Log.d("WebService", "DELETE_O2O_LIST : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_EDIT_ESTIMATE(String spec_id, String order_code, String service_code) {
        StringBuilder urlString = new StringBuilder();
        // service_code comes first here, then order_code and spec_id.
        urlString.append("https://store.api-host.example/o2o/move_edit_estimate_v1.0.php?");
        urlString.append("service_code=" + service_code);
        urlString.append("&order_code=" + order_code);
        urlString.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_EDIT_ESTIMATE : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * @return 이사 의뢰서 카테고리에 들어갈 list
     */
    public String GET_O2O_CATEGORY() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/o2o/getO2OCategory_v1.0.php");

        Log.d("WebService", "GET_O2O_CATEGORY : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_BRAND_ITEMS(String code) {
        StringBuilder urlString = new StringBuilder();
        // This builder and GET_ITEMS_INFO target a different host over plain http, unlike the
        // https store and member endpoints.
        urlString.append("http://webview.shop-host.example/pshop/API_app/getGoodsInfoList.asp?");
        urlString.append("brand_id=" + code);

        Log.d("WebService", "GET_BRAND_ITEMS : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_ITEMS_INFO(String code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://webview.shop-host.example/pshop/API_app/getGoodsInfo.asp?");
        urlString.append("goods_id=" + code);

        Log.d("WebService", "GET_ITEMS_INFO : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_FOLLOWER_FROM_STORE(String spec_company_code, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/etc/get_store_relation_list_v1.0.php?");
        // spec_company_code and spec_id go out unencoded and in this order.
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&from=" + from);

        Log.d("WebService", "GET_FOLLOWER_FROM_STORE : " + urlString.toString());

        return urlString.toString();
    }


    public String TRAIN_STATION(int sub_l) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://auth.shop-host.example/dagle/l_TrainStation.php?");
        // The key is "sub_L" with an upper-case L; the int is appended in decimal.
        urlString.append("sub_L=" + sub_l);

        Log.d("WebService", "TRAIN_STATION : " + urlString.toString());

        return urlString.toString();
    }


    public String TRAIN_STATION_SUB(int sub_m) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://auth.shop-host.example/dagle/l_TrainStation_Sub.php?");
        // The key is "sub_M" with an upper-case M.
        urlString.append("sub_M=" + sub_m);

        Log.d("WebService", "TRAIN_STATION_SUB : " + urlString.toString());

        return urlString.toString();
    }


    public String GET_PLASTIC_EVENT(int from) {

        StringBuilder urlString = new StringBuilder();
        urlString.append("http://app89.shop-host.example/event/get_plastic_event.php?");
        urlString.append("from=" + from);

        Log.d("WebService", "GET_PLASTIC_EVENT : " + urlString.toString());

        return urlString.toString();
    }


    public String MY_STORE_SEARCH(String p_name, String lat, String lon, int from) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("http://app89.shop-host.example/storemenu/search_pre_added_store.php?");
            // Only p_name is encoded. lat and lon go out as passed, and lon is appended before
            // lat. A null p_name makes URLEncoder throw NullPointerException.
            urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
            urlString.append("&lon=" + lon);
            urlString.append("&lat=" + lat);
            urlString.append("&from=" + from);

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }

        Log.d("WebService", "MY_STORE_SEARCH : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_STORE_NEW_CHECK(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        // This is the only builder that uses the social host.
        urlString.append("https://social.api-host.example/push/now_state_v1.1.php?");
        urlString.append("spec_id=" + spec_id);


        Log.d("WebService", "ORDER_STORE_NEW_CHECK : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_COMPLETE(String OID, String type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/complite_order_v1.0.php?");
        // The key is upper-case "OID" here, while SET_BILLING_CHECK sends lower-case "oid".
        urlString.append("OID=" + OID);
        urlString.append("&type=" + type);

        Log.d("WebService", "ORDER_COMPLETE : " + urlString.toString());

        return urlString.toString();
    }


    public String ORDER_LIST(String spec_id, String type, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/d_OrderList_v1.1.php?");
        // The caller's spec_id is sent as "buyer_id".
        urlString.append("buyer_id=" + spec_id);
        urlString.append("&type=" + type);
        urlString.append("&from=" + from);

        Log.d("WebService", "ORDER_LIST : " + urlString.toString());

        return urlString.toString();
    }


    public String SET_BILLING_CHECK(String oid, String type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/billingCheck_v1.1.php?");
        urlString.append("oid=" + oid);
        urlString.append("&type=" + type);

        Log.d("WebService", " SET_BILLING_CHECK : " + urlString.toString());

        return urlString.toString();
    }


    /**
     * oid goes out as "OID" with an upper-case key, while the other parameters use lower case.
     */
    public String ORDER_DETAILS(String oid, String buyer_id, String type, String menu_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/d_OrderDetails_v1.1.php?");
        urlString.append("OID=" + oid);
        urlString.append("&buyer_id=" + buyer_id);
        urlString.append("&type=" + type);
        // menu_type is sent only when it is neither null nor empty; otherwise the parameter is
        // left off the query entirely.
        if (!TextUtils.isEmpty(menu_type)) {
            urlString.append("&menu_type=" + menu_type);
        }

        Log.d("WebService", "ORDER_DETAILS : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 주문 메뉴 옵션 1 리스트
     */
    public String LIFE_ORDER_MENU_OPTION1(String p_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/lifestyle/l_OrderMenuOption1_v1.0.php?");
        // Option 1 and option 2 share the same parameters and differ only in the endpoint path.
        urlString.append("p_code=" + p_code);
        urlString.append("&categoryM_code=" + categoryM_code);

        Log.d("WebService", "ORDER_MENU OPTION 1 : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 주문 메뉴 옵션 2 리스트
     */
    public String LIFE_ORDER_MENU_OPTION2(String p_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/lifestyle/l_OrderMenuOption2_v1.0.php?");
        urlString.append("p_code=" + p_code);
        urlString.append("&categoryM_code=" + categoryM_code);

        Log.d("WebService", "ORDER_MENU OPTION 2 : " + urlString.toString());

        return urlString.toString();
    }


    public String ALINE_LIST(String p_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("http://api.aline-soft.kr/list.json?");
        // The key is "pcode", without the underscore of the argument name.
        urlString.append("pcode=" + p_code);

        Log.d("WebService", "ALINE LIST : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 팝업 이미지
     */
    public String CALL_POPUP_IMAGE(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/version/moim_pop_banner_v1.1.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "CALL_POPUP_IMAGE : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_KCT_NUMBER_CALL_LOG(String kct_num, int from, String date) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/kct/get_050_call_search_v1.0.php?");
        urlString.append("kct_num=" + kct_num);
        urlString.append("&from=" + from);
        // date is sent under the key "search".
        urlString.append("&search=" + date);

        Log.d("WebService", "GET_KCT_NUMBER_CALL_LOG : " + urlString.toString());

        return urlString.toString();
    }

    public String REISSUANCE_KCT_NUMBER(String kct_num, String phone, String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/kct/clear_kct_number_to_user_v1.0.php?");
        // The server keys are kct_number and phone_number, not the argument names.
        urlString.append("kct_number=" + kct_num);
        urlString.append("&phone_number=" + phone);
        urlString.append("&spec_id=" + spec_id);


        Log.d("WebService", "REISSUANCE_KCT_NUMBER : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * All four category codes are always appended, even when empty, so the server sees an empty
     * key rather than a missing one.
     */
    public String GET_CATEGORY_OPTION(String categoryL_code, String categoryM_code, String categoryS_code, String categorySS_code) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://store.api-host.example/regist/get_category_option_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&categoryS_code=" + categoryS_code);
        urlString.append("&categorySS_code=" + categorySS_code);

        Log.d("WebService", "GET_CATEGORY_OPTION : " + urlString.toString());

        return urlString.toString();
    }

    public String PUT_GOOGLE_REWARD_POINT(String type, String point, String spec_id, String secret_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/point/admobReward.php?");
        urlString.append("ad_type=" + type);
        urlString.append("&amount=" + point);
        urlString.append("&spec_id=" + spec_id);
        // the secret code is kept out of the log
        String logUrl = urlString.toString() + "&secret_code=***";
        // Only the returned URL carries the real secret_code; logUrl and the return value differ
        // from here on.
        urlString.append("&secret_code=" + secret_code);

        Log.d("WebService", "PUT_GOOGLE_REWARD_POINT : " + logUrl);

        return urlString.toString();
    }

    /**
     * @return 가게의 업종 리스트를 가져오기
     */
    public String GET_EXPERT_CATEGORY() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/regist/get_master_list_v1.0.php");

        Log.d("WebService", "GET_EXPERT_CATEGORY : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * @return 가게의 전문가 여부 확인
     */
    public String CHECK_STORE_EXPERT(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://store.api-host.example/regist/store_expert_check_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "CHECK_STORE_EXPERT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_AD_COUNT(String spec_id, String ad_type) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/point/defense_ad_play_V_1.0.php?");
        urlString.append("spec_id=" + spec_id);
        // ad_type is sent under the key "c_code".
        urlString.append("&c_code=" + ad_type);
        Log.d("WebService", "CHECK_AD_COUNT : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_HOST() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/check_host_v1.0.php");
        Log.d("WebService", "CHECK_HOST : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Several game builders send the same spec_id and auth_code pair and differ only in the path.
     */
    public String GET_PANGPANG(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/play_pangpang_on_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_PANGPANG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_GOODS_LIST() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_pangpang_goods_list_v1.0.php");
        Log.d("WebService", "GET_PANGPANG_GOODS_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_WIN_LIST(int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_pangpang_win_list_v1.0.php?");
        urlString.append("from=" + from);
        Log.d("WebService", "GET_PANGPANG_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_PANGPANG_ITEM_WIN_LIST(String lottery_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_pangpang_item_win_list_v1.0.php?");
        urlString.append("lottery_code=" + lottery_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "GET_PANGPANG_ITEM_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_REALTIME_WIN_LIST() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_realtime_win_v1.0.php");
        Log.d("WebService", "GET_REALTIME_WIN_LIST : " + urlString.toString());
        return urlString.toString();
    }


    /**
     * This auth check sends auth_code without spec_id.
     */
    public String CHECK_PANGAPNG_AUTH(String auth_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/auth_pangpang.php?");
        urlString.append("auth_code=" + auth_code);
        // This label is also used by CHECK_PANGAPNG, so log lines from the two methods look alike.
        Log.d("WebService", "CHECK_PANGAPNG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_TODAY_WISE() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/today_wise.php");
        Log.d("WebService", "GET_TODAY_WISE : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_USER_WIN_CONTENT(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_user_win_content_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_USER_WIN_CONTENT : " + urlString.toString());
        return urlString.toString();
    }


    public String CHECK_PANGAPNG(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/check_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "CHECK_PANGAPNG : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_QUESTION(String spec_id, String auth_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/play_nomovie_q.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        Log.d("WebService", "GET_QUESTION : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_SMS_SKIP() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/kct/kct_sms_skip.php");
        Log.d("WebService", "GET_QUESTION : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * user_phone is appended as given.
     */
    public String CHECK_KCT_SMS_SNED(String spec_id, String user_phone) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/kct/check_kct_sms_send_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&user_phone=" + user_phone);
        Log.d("WebService", "CHECK_KCT_SMS_SNED : " + urlString.toString());
        return urlString.toString();
    }


    /**
     * spec_id, auth_code and user_image are appended unencoded.
     */
    public String INSERT_TIP_PANGPANG(String spec_id, String auth_code, String user_name, String user_image) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.api-host.example/game/insert_tip_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&auth_code=" + auth_code);
        try {
            // Only user_name is encoded. If encoding failed, user_name is left out but user_image
            // is still appended after it.
            urlString.append("&user_name=" + URLEncoder.encode(user_name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&user_image=" + user_image);


        Log.d("WebService", "INSERT_TIP_PANGPANG : " + urlString.toString());
        return urlString.toString();
    }

    public String OPEN_TIP_INSERT() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/open_tip_insert_v1.0.php");
        Log.d("WebService", "OPEN_TIP_INSERT : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_NOTICE_CONTENTS(String table_key) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/navigation/notice_info_v1.0.php?");
        // table_key is sent under the key "seq".
        urlString.append("seq=" + table_key);
        // type is always 0 here; callers cannot choose it.
        urlString.append("&type=0");

        Log.d("WebService", "GET_NOTICE_CONTENTS : " + urlString.toString());

        return urlString.toString();
    }

    public String GET_PUZZLE_PANGPANG(String spec_id) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.api-host.example/game/get_puzzle_pangpang_v1.0.php?");
        urlString.append("spec_id=" + spec_id);

        Log.d("WebService", "GET_PUZZLE_PANGPANG : " + urlString.toString());

        return urlString.toString();
    }



}
