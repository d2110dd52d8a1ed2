package moim.com.tpkorea.m.Util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import moim.com.tpkorea.m.ad.model.AdArrow;
import moim.com.tpkorea.m.ad.model.AdCoupon;
import moim.com.tpkorea.m.ad.model.AdUserInfo;
import moim.com.tpkorea.m.ai.model.StoreData;
import moim.com.tpkorea.m.store.model.StoreDetail;

// Builds request URLs for the ad, store, review, SMS and news endpoints and logs each URL.
public class WebService {

    // 광고 노출 로그
    public String SHOW_ARROW_AD(AdArrow ad_arrow, String spec_id) {
        // Only values passed through URLEncoder are percent-encoded in this class. Everything
        // else, here spec_id and the ad codes, is concatenated as given and must already be
        // URL-safe. A null value is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_show_log.php?");
        sb.append("spec_id=" + spec_id);
        // user_os is the constant "a" in every ad URL built here.
        sb.append("&user_os=a");
        sb.append("&a_code="+ad_arrow.getAccountCode());
        sb.append("&ad_code="+ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        // v_state is always 1 for a show log.
        sb.append("&v_state="+1);

        Log.d("WebService","SHOW_ARROW_AD: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 로그
    public String JOIN_ARROW_AD(AdArrow ad_arrow, String spec_id, String user_name, String user_phone, String udid, String ad_id, int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_log.php?");
        sb.append("spec_id=" + spec_id);
        try {
            // user_name is form-encoded as UTF-8, so "a b&c" becomes "a+b%26c". If this or any
            // later getter throws, the exception is only printed. The URL built so far, ending
            // after spec_id, is still logged and returned.
            sb.append("&user_name=" + URLEncoder.encode(user_name,"utf-8"));
            sb.append("&p_number=" + user_phone);
            sb.append("&user_udid="+udid);
            sb.append("&user_ad_id="+ad_id);
            sb.append("&user_os=a");
            sb.append("&a_code="+ad_arrow.getAccountCode());
            sb.append("&ad_code="+ad_arrow.getAdCode());
            sb.append("&ad_type="+ad_arrow.getAdType());
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&range_type="+ad_arrow.getRangeType());
            sb.append("&ad_cost_type="+ad_arrow.getAdCostType());
            sb.append("&inform_type="+ad_arrow.getAdInformType());
            sb.append("&rec_code="+ad_arrow.getRecCode());
            sb.append("&type="+type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("WebService","JOIN_ARROW_AD: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 유저 정보 유무 확인
    public String GET_AD_INFO(String account_code, String ad_code, String spec_id, String target_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_form_userinfo.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + account_code);
        sb.append("&ad_code=" + ad_code);
        sb.append("&target_code=" + target_code);

        Log.d("WebService","GET_AD_INFO: "+sb.toString());
        return sb.toString();
    }

    // 광고 신청 유저 정보 입력
    public String PUT_AD_USER_INFO(AdUserInfo user_info, AdArrow ad_arrow, String spec_id, String res_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_userinfo.php?");
        try {
            sb.append("spec_id=" + spec_id);
            sb.append("&rec_code="+res_code);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            sb.append("&target_code=" + ad_arrow.getTargetCode());
            // user_name, user_comment, user_birth and the four date and time fields are encoded.
            // Phone, gender and the codes are not. A null in any encoded field throws inside the
            // try, which cuts the URL short at that point.
            sb.append("&user_name=" + URLEncoder.encode(user_info.getUserName(), "utf-8"));
            sb.append("&user_phone=" + user_info.getUserPhone());
            sb.append("&user_comment=" + URLEncoder.encode(user_info.getUserComment(), "utf-8"));
            sb.append("&user_gender=" + user_info.getUserGender());
            sb.append("&user_birth=" + URLEncoder.encode(user_info.getUserBirth(), "utf-8"));
            sb.append("&user_date1=" + URLEncoder.encode(user_info.getUserDateBefore(), "utf-8"));
            sb.append("&user_date2=" + URLEncoder.encode(user_info.getUserDateAfter(), "utf-8"));
            sb.append("&user_time1=" + URLEncoder.encode(user_info.getUserTimeBefore(), "utf-8"));
            sb.append("&user_time2=" + URLEncoder.encode(user_info.getUserTimeAfter(), "utf-8"));
            // A null image map adds nothing. Each entry becomes its own parameter, with the key
            // used unencoded as the name and only the value encoded. Parameter order follows the
            // map's iteration order.
            if (user_info.getUserImageMap() != null) {
                for (Iterator<String> iter = user_info.getUserImageMap().keySet().iterator(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Values must be Strings. Any other type throws ClassCastException, which the
                    // catch turns into a truncated URL.
                    String value = (String) user_info.getUserImageMap().get(key);
                    sb.append("&"+key+"=" + URLEncoder.encode(value, "utf-8"));
                }
            }
            // The log call sits inside the try, so a truncated URL is returned without being
            // logged.
            Log.d("WebService", "PUT_AD_USER_INFO: " + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // 광고 특전 쿠폰 유무 확인
    public String GET_AD_COUPON(String account_code, String ad_code, String spec_id, String target_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_coupon_userinfo.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + account_code);
        sb.append("&ad_code=" + ad_code);
        sb.append("&target_code=" + target_code);

        Log.d("WebService","GET_AD_COUPON: "+sb.toString());
        return sb.toString();
    }

    // 쿠폰 다운로드 로그
    public String DOWNLOAD_COUPON(AdArrow ad_arrow, AdCoupon ad_coupon, String user_name, String user_phone, String spec_id) {
        StringBuilder sb = new StringBuilder();
        // Nothing is encoded here, so there is no try block. user_name and user_phone go into the
        // URL exactly as passed in.
        sb.append("https://store.service.example/ad/ad_coupon_log_test.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code="+ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&coupon_code="+ad_coupon.getCouponCode());
        sb.append("&user_name="+user_name);
        sb.append("&user_phone="+user_phone);

        Log.d("WebService","DOWNLOAD_COUPON: "+sb.toString());
        return sb.toString();
    }

    // 받은 광고 쿠폰 리스트
    public String AD_COUPON_LIST(String spec_id, String user_phone, int from) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_coupon_list.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&user_phone=" + user_phone);
        // from is sent as a plain integer. For example, ("abc", "010", 20) gives
        // "...ad_coupon_list.php?spec_id=abc&user_phone=010&from=20".
        sb.append("&from="+from);

        Log.d("WebService","AD_COUPON_LIST: "+sb.toString());
        return sb.toString();
    }

    // 받은 광고 쿠폰 사용 요청
    public String AD_COUPON_REQUEST(AdCoupon ad_coupon, String spec_id, String user_phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_coupon_request.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_coupon.getAccountCode());
        sb.append("&ad_code=" + ad_coupon.getAdCode());
        sb.append("&coupon_code=" + ad_coupon.getCouponCode());
        sb.append("&rec_code=" + ad_coupon.getRecCode());
        sb.append("&goods_nm=" + ad_coupon.getGoodsNM());
        sb.append("&goods_seq=" + ad_coupon.getGoodsSeq());
        sb.append("&exp_check=" + ad_coupon.getExpCheck());

        Log.d("WebService", "AD_COUPON_REQUEST: " + sb.toString());
        return sb.toString();
    }

    // 광고 vod 정보 체크
    public String CHECK_AD_VOD(AdArrow ad_arrow, String spec_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_check_vod.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code=" + ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&vod_url="+ad_arrow.getAdVodUrl());

        Log.d("WebService","CHECK_AD_VOD: "+sb.toString());
        return sb.toString();
    }

    // VOD 정보 입력
    public String AD_JOIN_VOD(AdArrow ad_arrow, String spec_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_vod.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&account_code=" + ad_arrow.getAccountCode());
        sb.append("&ad_code=" + ad_arrow.getAdCode());
        sb.append("&target_code="+ad_arrow.getTargetCode());
        sb.append("&rec_code="+ad_arrow.getRecCode());
        sb.append("&vod_url="+ad_arrow.getAdVodUrl());

        Log.d("WebService","CHECK_AD_VOD: "+sb.toString());
        return sb.toString();
    }

    // vod log
    public String JOIN_VOD(AdArrow ad_arrow, String spec_id, String user_phone, String user_name,int vod_time, String vod_start_time, String vod_end_time) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_vod_log.php?");
        try {
            sb.append("spec_id=" + spec_id);
            sb.append("&user_name=" + user_name);
            sb.append("&user_phone="+ user_phone);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&rec_code="+ad_arrow.getRecCode());
            sb.append("&vod_url="+ad_arrow.getAdVodUrl());
            sb.append("&duration="+vod_time);
            // Only the two time strings are encoded. On failure the URL stops before the failing
            // field and, as the log call is inside the try, is returned unlogged.
            sb.append("&start_time="+ URLEncoder.encode(vod_start_time,"utf-8"));
            sb.append("&end_time="+URLEncoder.encode(vod_end_time,"utf-8"));
            Log.d("WebService","JOIN_VOD: "+sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // 신청한 광고 리스트
    public String AD_JOIN_LIST(String spec_id, String user_phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_user_join_list.php?");
        sb.append("spec_id=" + spec_id);
        sb.append("&user_phone=" + user_phone);

        Log.d("WebService","AD_JOIN_LIST: "+sb.toString());
        return sb.toString();
    }

    // 광고 하단 버튼 클릭 로그
    public String AD_JOIN_CLICK(AdArrow ad_arrow, String spec_id, String user_name, String user_phone) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/ad/ad_join_click.php?");
        try {
            sb.append("spec_id=" + spec_id);
            sb.append("&account_code=" + ad_arrow.getAccountCode());
            sb.append("&ad_code=" + ad_arrow.getAdCode());
            // If encoding throws, the URL stops after ad_code but is still logged and returned,
            // because logging happens after the catch.
            sb.append("&user_name=" + URLEncoder.encode(user_name,"utf-8"));
            sb.append("&user_phone="+user_phone);
            sb.append("&target_code="+ad_arrow.getTargetCode());
            sb.append("&rec_code="+ad_arrow.getRecCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("WebService","AD_JOIN_CLICK: "+sb.toString());
        return sb.toString();
    }

    public String POINT_BANNER()
    {
        // Returns a fixed URL and, unlike the other builders, does not log it.
        return "https://member.service.example/point/point_banner_list_global.php";
    }

    // 가게 상세
    public String STORE_DETAIL(StoreData store_data) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/store_detail.php?");
        // The six codes are read from StoreData, whose getters are spelled differently from
        // StoreDetail's. They are sent under the same names as in the tip-list calls.
        sb.append("spec_company_code=" + store_data.getSpecCompanyCode());
        sb.append("&l_code=" + store_data.getLcode());
        sb.append("&m_code=" + store_data.getMcode());
        sb.append("&s_code=" + store_data.getScode());
        sb.append("&ss_code=" + store_data.getSScode());
        sb.append("&bcode=" + store_data.getBCode());

        Log.d("WebService", "STORE_DETAIL: " + sb.toString());
        return sb.toString();
    }

    //가게 상세 알뜰정보 -전체보기
    public String GET_STORE_ALL_TIP_NEW(StoreDetail store, String isBest, int start){
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_store_all_tip_list.php?");
        sb.append("spec_company_code=" + store.getSpecCompanyCode());
        sb.append("&l_code=" + store.getLCode());
        sb.append("&m_code=" + store.getMCode());
        sb.append("&s_code=" + store.getSCode());
        sb.append("&ss_code=" + store.getSSCode());
        sb.append("&bcode=" + store.getBCode());
        sb.append("&isBest="+isBest);
        // isBest is passed through as given, and from is the integer the caller supplies.
        sb.append("&from="+start);

        Log.d("WebService", "GET_STORE_ALL_TIP_NEW : " +  sb.toString());
        return sb.toString();
    }

    // 가게 상세 알뜰정보
    public String GET_STORE_TIP_LIST_NEW(StoreDetail store_detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_store_tip_list.php?");
        sb.append("spec_company_code=" + store_detail.getSpecCompanyCode());
        sb.append("&l_code=" + store_detail.getLCode());
        sb.append("&m_code=" + store_detail.getMCode());
        sb.append("&s_code=" + store_detail.getSCode());
        sb.append("&ss_code=" + store_detail.getSSCode());
        sb.append("&bcode=" + store_detail.getBCode());

        Log.d("WebService", "GET_STORE_TIP_LIST_NEW : " + sb.toString());
        return sb.toString();
    }

    // 가게 상세 소식
    public String STORE_NOTICE_NEW(String spec_company_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_store_notice.php?");
        sb.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "STORE_NOTICE_NEW : " + sb.toString());
        return sb.toString();
    }

    // 가게 상세 후기
    public String GET_STORE_TOTAL_REVIEW_NEW(String spec_company_code, int from) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_store_all_review.php?");
        sb.append("spec_company_code=" + spec_company_code);
        sb.append("&from="+from);

        Log.d("WebService", "GET_STORE_TOTAL_REVIEW : " + sb.toString());
        return sb.toString();
    }

    public String GET_REVIEW_COMMENT_ALL_NEW(String seq, String content_code, int from){
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_review_comment_all.php?");
        // Same parameters as GET_REVIEW_COMMENT_NEW. Only the endpoint differs.
        sb.append("seq=" + seq);
        sb.append("&content_code=" + content_code);
        sb.append("&from=" + from);

        Log.d("WebService", "GET_REVIEW_COMMENT_ALL : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 상세
    public String GET_DETAIL_REVIEW_NEW(String spec_company_code, String content_code, String spec_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_review_detail.php?");
        sb.append("content_code=" + content_code);
        sb.append("&spec_company_code=" + spec_company_code);
        sb.append("&spec_id=" + spec_id);

        Log.d("WebService", "GET_DETAIL_REVIEW_NEW : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 댓글 리스트
    public String GET_REVIEW_COMMENT_NEW(String seq, String content_code,int from){
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/get_review_comment.php?");
        sb.append("seq=" + seq);
        sb.append("&content_code=" + content_code);
        sb.append("&from=" + from);

        Log.d("WebService", "GET_REVIEW_COMMENT_NEW : " + sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 댓글 등록
    public String INSERT_REVIEW_COMMENT_NEW(String content_seq, String content_code, String spec_company_code, String specID, String spec_nm, String spec_image, String comment, String select_spec_id) {
        StringBuilder sb = new StringBuilder();
        // Only UnsupportedEncodingException is caught, and with "utf-8" it is not thrown because
        // every Java platform supports UTF-8. A null spec_nm or comment therefore makes URLEncoder
        // throw NullPointerException out of this method.
        try {
            sb.append("https://store.service.example/new/insert_review_comment_push.php?");
            sb.append("seq=" + content_seq);
            sb.append("&content_code=" + content_code);
            sb.append("&spec_company_code=" + spec_company_code);
            sb.append("&spec_id=" + specID);
            // The display name and reply text are encoded. The profile image value and the ids are
            // appended as given.
            sb.append("&user_name=" + URLEncoder.encode(spec_nm,"utf-8"));
            sb.append("&profile_image=" + spec_image);
            sb.append("&reply_txt=" + URLEncoder.encode(comment,"utf-8"));
            sb.append("&select_spec_id=" + select_spec_id);
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "INSERT_REVIEW_COMMENT_NEW : " + sb.toString());
        return sb.toString();
    }

    //사용자 리뷰 댓글 삭제
    public String DELETE_REVIEW_REPLY_NEW(String tr_seq){
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/delete_review_reply.php?");
        sb.append("seq="+tr_seq);

        Log.d("WebService", "DELETE_REVIEW_REPLY_NEW : "+sb.toString());
        return sb.toString();
    }

    // 사용자 리뷰 좋아요 기능
    public String SET_REVIEW_LIKE_NEW(String content_seq, String content_code, String spec_company_code, String spec_id) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/set_like_review.php?");
        // These two parameter names are upper-case, unlike the other review calls. They are sent
        // exactly as written.
        sb.append("CONTENT_SEQ=" + content_seq);
        sb.append("&CONTENT_CODE=" + content_code);
        sb.append("&spec_company_code=" + spec_company_code);
        sb.append("&spec_id=" + spec_id);

        Log.d("WebService", "SET_REVIEW_LIKE : " + sb.toString());
        return sb.toString();
    }

    //사용자 리뷰 삭제
    public String DELETE_CONTENTS_REVIEW_NEW(String contentsCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/delete_review_contents.php?");
        sb.append("contentCode=" + contentsCode);

        Log.d("WebService", "DELETE_CONTENTS_REVIEW_NEW : "+sb.toString());
        return sb.toString();
    }

    //사용자 후기 등록
    public String INSERT_REVIEW_NEW() {
        StringBuilder sb = new StringBuilder();
        // No '?' is appended, so any parameters a caller adds to this URL need their own
        // separator.
        sb.append("https://store.service.example/new/insert_review_push.php");

        Log.d("WebService", "INSERT_REVIEW_NEW : "+sb.toString());
        return sb.toString();
    }

    //알뜰정보 등록
    public String INSERT_TIP_NEW() {
        StringBuilder sb = new StringBuilder();
        // As with INSERT_REVIEW_NEW, the URL ends without '?'.
        sb.append("https://store.service.example/new/insert_tip_info_push.php");

        Log.d("WebService", "INSERT_TIP_NEW : "+sb.toString());
        return sb.toString();
    }

    //카테고리L_code 호출
    public String CATEGORY_LCODE() {
        StringBuilder sb = new StringBuilder();
        // A fixed URL with no parameters. It is built with a StringBuilder only to match the
        // logging pattern of the other builders.
        sb.append("https://store.service.example/new/get_category_Lcode.php");

        Log.d("WebService", "CATEGORY_LCODE : " + sb.toString());
        return sb.toString();
    }

    // 카테고리 콘텐츠 정보
    public String GET_CATEGORY_INFO_NEW() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://store.service.example/new/return_category_info.php");

        Log.d("WebService","GET_CATEGORY_INFO_NEW : "+ sb.toString());
        return sb.toString();
    }

    // 국가 전화번호 정보
    public String GET_COUNTRY() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://member.service.example/sms/get_country.php");

        Log.d("WebService", "GET_COUNTRY : " + sb.toString());
        return sb.toString();
    }

    // 전화번호 인증 요청
    public String NEW_SMS_VERIFY(String phone_number, String seq) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://member.service.example/sms/auth_sms_send.php?");
        // The phone number and tr_seq are appended as given.
        sb.append("AUTHPN=" + phone_number);
        sb.append("&tr_seq=" + seq);

        Log.d("WebService", "NEW_SMS_VERiFY : "+sb.toString());
        return sb.toString();
    }

    // 전화번호 인증 체크
    public String NEW_SMS_VERIFY_CHECK(String phone_number, String auth_code) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://member.service.example/sms/auth_sms_check.php?");
        sb.append("AUTHPN=" + phone_number);
        sb.append("&AUTHCODE=" + auth_code);

        // the URL carries the verification code, so it is not logged
        Log.d("WebService","NEW_SMS_VERIFY_CHECK");
        return sb.toString();
    }


    // 소식 데이터
    public String MAIN_NEWS_DATA(String pCountry) {
        StringBuilder sb = new StringBuilder();
        // Functions.isChina decides between the cn list and the global list. Both use http rather
        // than https.
        if (Functions.isChina(pCountry))
        {
            sb.append("http://social.service.example/news/mobile_list_cn.php");
        }else {
            sb.append("http://social.service.example/news/mobile_list_global.php");

        }

        Log.d("WebService","MAIN_NEWS_DATA : "+sb.toString());
        return sb.toString();
    }



}
