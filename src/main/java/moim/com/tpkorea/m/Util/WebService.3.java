package moim.com.tpkorea.m.Util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds request URLs only; no method opens a connection. Values are concatenated as given except
 * those passed through URLEncoder, so every other argument must already be URL-safe: a '&', '=' or
 * space in it would split or break the query. A null String argument appears literally as "null",
 * e.g. "spec_id=null", and int arguments appear in decimal, e.g. "&from=20". Every built URL is
 * written to the debug log.
 */
public class WebService {

	public String DELETE_CONTENTS_REVIEW(String contentsCode){
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/delete_review_contents_v1.0.php?");
		sb.append("contentCode="+contentsCode);
		Log.d("WebService", "DELETE_CONTENTS_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/***
	 * 해당 매장과 현재 로그인한 사용자와의 팔로워 상태를 가져옵니다.
	 * @param String spec_id - (필수 - 로그인 되어 있어야 함)로강된 사용자의 아이디
	 * @param String spec_company_code - (필수 - 로그인 되어 있어야 함)매장 코드
	 */
	public String CHECK_FOLLOW_WITH_STORE(String spec_id, String spec_company_code){
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/check_relation_v1.0.php?");
		sb.append("spec_id="+spec_id);
		sb.append("&spec_company_code="+spec_company_code);
		Log.d("WebService", "CHECK_FOLLOW_WITH_STORE : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 댓글을 등록합니다.
	 */
	public String INSERT_REVIEW_COMMENT(
			String seq,				//- 회원 일련번호
			String content_code,	//- 리뷰 content code
			String spec_company_code,//- 매장코드
			String specID,			//- 등록자 ID
			String user_name,		//- 유저 이름
			String profile_image,	//- 유저 프로필 사진 주소
			String text,			//- 댓글 내용
			String selected_spec_id //- 선택폰 번호 ( 알림이 갈 대상 번호 )
			) {
		// Only user_name and text are URL-encoded. text is sent as reply_txt and selected_spec_id
		// as select_spec_id, the number the notification goes to.
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://social.storeapp.example/review/insert_review_comment_push_v1.1.php?");
			sb.append("seq="+seq);
			sb.append("&content_code="+content_code);
			sb.append("&spec_company_code="+spec_company_code);
			sb.append("&spec_id="+specID);
			sb.append("&user_name="+URLEncoder.encode(user_name, "utf-8"));
			sb.append("&profile_image="+profile_image);
			sb.append("&reply_txt="+URLEncoder.encode(text, "utf-8"));
			sb.append("&select_spec_id="+selected_spec_id);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		
		Log.d("WebService", "INSERT_REVIEW_COMMENT : "+sb.toString());
		return sb.toString();
	}
	
	
	/** 
	 * 그리드 내의 이미지 정보를 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_GRID_IMAGE(String spec_company_code) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/get_store_review_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		
		Log.d("WebService", "GET_GRID_IMAGE : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 그리드 내의 이미지 정보를 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_GRID_IMAGE_NEW(String spec_company_code) {
		StringBuilder sb = new StringBuilder();
		// Sends the same parameter as GET_GRID_IMAGE, but to a different host and path.
		sb.append("https://store.storeapp.example/new/get_store_review.php?");
		sb.append("spec_company_code="+spec_company_code);
		
		Log.d("WebService", "GET_GRID_IMAGE_NEW : "+sb.toString());
		return sb.toString();
	}
	
	/** 
	 * 그리드 내의 이미지에 대한 상세설명을 가져오기 위한 주소를 만듭니다.
	 */
	public String GET_DETAIL_REVIEW(String spec_company_code, String content_code, String spec_id) {
		// The query lists content_code before spec_company_code, the reverse of the argument
		// order, so callers pass the store code first.
		StringBuilder sb = new StringBuilder();
		sb.append("https://social.storeapp.example/review/get_review_detail_v1.0.php?");
		sb.append("content_code="+content_code);
		sb.append("&spec_company_code="+spec_company_code);
		sb.append("&spec_id="+spec_id);
		
		Log.d("WebService", "GET_DETAIL_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * 리뷰 등록을 합니다.
	 */
	public String INSERT_REVIEW(){
		StringBuilder sb = new StringBuilder();
		// No '?' is appended, so this URL carries no query; adding parameters needs the separator
		// first.
		sb.append("https://social.storeapp.example/review/insert_review_push_v1.2.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * 주변매장의 팁게시를 등록한 갯수
	 */
	public String MAIN_STORE_TIP_COUNTER(){
		StringBuilder sb = new StringBuilder();
		// No '?' here either, so any parameter added later needs the separator first.
		sb.append("https://social.storeapp.example/main/get_tip_store_count_v1.0.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * 주변 매장 카테고리별로 구분해서 결과를 보냅니다.
	 */
	public String GET_MAIN_MARKER(){
		StringBuilder sb = new StringBuilder();
		// No '?' here either, so any parameter added later needs the separator first.
		sb.append("https://social.storeapp.example/main/app_category_new_v1.0.php");
		Log.d("WebService", "INSERT_REVIEW : "+sb.toString());
		return sb.toString();
	}
	
	public String REQUEST_CODE(String memhp) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://member.storeapp.example/sms/join_sms_mobile_v1.0.asp?");
		// memhp goes out unencoded; a '+' in it would be read as a space by standard query
		// decoding.
		sb.append("memhp="+memhp);
		Log.d("WebService", "REQUEST_CODE : "+sb.toString());
		return sb.toString();
	}
	
	public String GET_CALL_LOG(String spec_company_code){
		StringBuilder sb= new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/callcount_v1.0.asp?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", " GET_CALL_LOG : "+sb.toString());
		return sb.toString();
	}
	
	public String DELIVERY_PAY_WEBVIEW(String spec_company_code, String spec_id) {
		StringBuilder sb= new StringBuilder();
		sb.append("https://pg.payapp.example/phone/order.asp?");
		sb.append("spec_company_code="+spec_company_code);
		sb.append("&spec_id="+ spec_id);
		Log.d("WebService", "DELIVERY_PAY_WEBVIEW : "+sb.toString());
		return sb.toString();
	}
	
	public String REQUEST_EDIT(String spec_company_code, int cate_1, String tel, String memid, String edit_code, String edit_txt){
		StringBuilder sb= new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/delivery/request_edit_v1.0.php?");
			sb.append("spec_company_code="+spec_company_code);
			sb.append("&cate_1="+cate_1);
			sb.append("&tel="+tel);
			sb.append("&memid="+memid);
			sb.append("&edit_code="+edit_code);
			sb.append("&edit_txt="+URLEncoder.encode(edit_txt, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("WebService", "REQUEST_EDIT : "+sb.toString());
		return sb.toString();
	}
	
	public String BOOK_STORE_LIST(String cubook_code, int from){
		StringBuilder sb= new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/cubook_store_list_v1.0.php?");
		sb.append("cubook_code="+cubook_code);
		sb.append("&from="+from);
		Log.d("WebService", " BOOK_STORE_LIST : "+sb.toString());
		return sb.toString();
	}
	
	public String COUPONBOOK_LIST(String s_code, String lat, String lon){
		StringBuilder sb= new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/cubook_list_v1.0.php?");
		sb.append("s_category="+s_code);
		sb.append("&lat="+lat);
		sb.append("&lon="+lon);
		Log.d("WebService", " COUPONBOOK_LIST : "+sb.toString());
		return sb.toString();
	}
	
	public String GET_DELIVERY_COUPON(String spec_id){
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/get_delivery_coupon_v1.0.php?");
		sb.append("spec_id="+spec_id);
		Log.d("WebService", " GET_DELIVERY_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	public String USE_DELIVERY_COUPON(String cubook_code, String spec_id, String cashback_code, String spec_company_code, String cashBack){
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/use_delivery_coupon_v1.0.php?");
		sb.append("cubook_code="+cubook_code);
		sb.append("&spec_id="+spec_id);
		sb.append("&cashback_code="+cashback_code);
		sb.append("&spec_company_code="+spec_company_code);
		sb.append("&cashBack="+cashBack);
		Log.d("WebService", " USE_DELIVERY_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	public String DELIVERY_COUPON_DELETE(String specID, String cashbackCode){
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/delete_delivery_coupon_v1.0.php?");
		// Keys here are camel-case (specID, cashbackCode), unlike the spec_id key used by the
		// other coupon calls.
		sb.append("specID="+specID);
		sb.append("&cashbackCode="+cashbackCode);
		Log.d("WebService", " COUPON_DELETE : "+sb.toString());
		return sb.toString();
	}

	/**
	 * Argument names and query keys do not match: code goes out as categoryLcode, cate as
	 * categoryMcode, si_name as categoryM_name, dong_name as categoryS_name and do_name as
	 * categoryL_name. categoryLcode and categoryL_code are separate keys, and both are sent.
	 */
	public String PREMIUM_DELIVERY(int cate_1, int code, int cate, String categoryl_code, String categorym_code, String categorys_code,
			String si_name, String dong_name, String do_name, String lat, String lon, String distance, String view_opt, int from, String search) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/delivery/d_Delivery_pre_v1.0.php?");
			sb.append("cate_1="+cate_1);
			sb.append("&categoryLcode="+code);
			sb.append("&categoryMcode="+cate);
			sb.append("&categoryL_code="+categoryl_code);
			sb.append("&categoryM_code="+categorym_code);
			sb.append("&categoryS_code="+categorys_code);
			sb.append("&categoryM_name="+URLEncoder.encode(si_name, "utf-8"));
			sb.append("&categoryS_name="+URLEncoder.encode(dong_name, "utf-8"));
			sb.append("&categoryL_name="+URLEncoder.encode(do_name, "utf-8"));
			sb.append("&lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&distance="+distance);
			sb.append("&view_opt="+view_opt);
			sb.append("&from="+from);
			sb.append("&txtSearch="+URLEncoder.encode(search, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "PREMIUM_DELIVERY : "+sb.toString());
		return sb.toString();
	}

	public String ITEM_DETAILS(String spec_company_code, int cate_1, int categoryL_code, int categoryM_code, int categorySS_code, String spec_id) {
		StringBuilder sb = new StringBuilder();
		try {
			// Only cate_1 == 3 selects the delivery endpoint. Every other value, including 0 and
			// negatives, goes to the lifestyle one, and both receive the same five parameters.
			if(cate_1==3){
				sb.append("https://store.storeapp.example/delivery/d_itemDetails_v1.0.php?");
			}else{
				sb.append("https://store.storeapp.example/lifestyle/l_itemDetails_v1.2.php?");
			}
			sb.append("spec_company_code="+spec_company_code);
			sb.append("&categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&spec_id="+spec_id);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "ITEM_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String FRANCHISE_DETAILS(String lat, String lon, String categorym_code, String categorys_code, String categoryl_name, int from) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/delivery/d_FranchiseDetails_v1.0.php?");
			sb.append("lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&categoryM_code="+categorym_code);
			sb.append("&categoryS_code="+categorys_code);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryl_name, "utf-8"));
			sb.append("&from="+from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}


	public String FRANCHISE(int categorym_code, String categoryl_name, int from, int to) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/delivery/d_Franchise_v1.0.php?");
			sb.append("categoryM_code="+categorym_code);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryl_name, "utf-8"));
			// from and to are ints, so they are always numeric; from=0 and to=20 give
			// "&from=0&to=20".
			sb.append("&from="+from);		
			sb.append("&to="+to);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "FRANCHISE : "+sb.toString());
		return sb.toString();
	}


	public String DELIVERY_IMAGE_MENU(String p_code){
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/d_imageMenu_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "DELIVERY_IMAGE_MENU : "+sb.toString());
		return sb.toString();
	}

	public String ORDER_MENU_OPTION1(String p_code, String categoryM_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuOption1_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "ORDER_MENU OPTION 1 : "+sb.toString());
		return sb.toString();
	}
	
	public String ORDER_MENU_OPTION2(String p_code, String categoryM_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuOption2_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "ORDER_MENU OPTION 2 : "+sb.toString());
		return sb.toString();
	}
	
	public String ORDER_MENUL(String p_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuL_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "ORDER_MENU L : "+sb.toString());
		return sb.toString();
	}

	public String ORDER_MENUM(String p_code, String categoryL_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/delivery/d_OrderMenuM_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryL_code="+categoryL_code);
		Log.d("WebService", "ORDER_MENU M : "+sb.toString());
		return sb.toString();
	}

	public String KOREAN_FRAN(String franCode) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/resto_fran_v1.0.php?");
		sb.append("franCode="+franCode);
		Log.d("WebService", "KOREAN_FRAN : "+sb.toString());
		return sb.toString();
	}

	public String SPECIAL(String categorys_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/l_Special_v1.0.php?");
		sb.append("categoryS_code="+categorys_code);
		Log.d("WebService", "SPECIAL : "+sb.toString());
		return sb.toString();
	}

	public String FRANCHISE_ALL(int categoryL_code, int categoryM_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/l_FranchiseAll_v1.0.php?");
		sb.append("categoryL_code="+categoryL_code);
		sb.append("&categoryM_code="+categoryM_code);
		Log.d("WebService", "LIFESTYLE_FRANCHISE : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_FRANCHISE_DETAILS(String lat, String lon, String categoryL_code, String categoryM_code, String categoryS_code, String categorySS_code, int from) {
		StringBuilder sb =new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/lifestyle/l_FranchiseDetails_v1.0.php?");
			sb.append("lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categoryS_code="+categoryS_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&from="+from);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}
		
		Log.d("WebService", "LIFE_FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_ORDER_MENU_L(String p_code) {
		StringBuilder sb =new StringBuilder();
		// Same file name as ORDER_MENUL, but under the lifestyle path instead of delivery.
		sb.append("https://store.storeapp.example/lifestyle/d_OrderMenuL_v1.0.php?");
		sb.append("p_code="+p_code);
		Log.d("WebService", "LIFE_ORDER_MENU_L : "+sb.toString());
		return sb.toString();
	}

	public String LIFE_ORDER_MENU_M(String p_code, String categoryL_code) {
		StringBuilder sb =new StringBuilder();
		// Same file name as ORDER_MENUM, but under the lifestyle path instead of delivery.
		sb.append("https://store.storeapp.example/lifestyle/d_OrderMenuM_v1.0.php?");
		sb.append("p_code="+p_code);
		sb.append("&categoryL_code="+categoryL_code);
		Log.d("WebService", "LIFE_ORDER_MENU_M : "+sb.toString());
		return sb.toString();
	}

	public String COUPON_VIEW_UPDATE(String seq) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/update_coupon_view_v1.0.php?");
		sb.append("seq="+seq);
		Log.d("WebService", "COUPON_VIEW_UPDATE : "+sb.toString());
		return sb.toString();
	}

	public String GET_LIFE_MENU_IMAGE(String spec_company_code, String p_code, String m_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/life_menu_image_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		sb.append("&p_code="+p_code);
		sb.append("&m_code="+m_code);
		Log.d("WebService", "GET_LIFE_MENU_IMAGE : "+sb.toString());
		return sb.toString();
	}

	public String GET_COUPON(String categoryL,
			String categoryM, String categoryS, String categorySS, String x,
			String y, String specCompany, String spec_id, int cate_1) {
		StringBuilder sb = new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/coupon_list_v1.0.php?");
		sb.append("categoryLCode="+categoryL);
		sb.append("&categoryMCode="+categoryM);
		sb.append("&categorySCode="+categoryS);
		sb.append("&categorySSCode="+categorySS);
		sb.append("&x="+x);
		sb.append("&y="+y);
		sb.append("&specCompanyCode="+specCompany);
		// Keys here are mixed case (specID, specCompanyCode), and cate_1 is sent under the key
		// cate.
		sb.append("&specID="+spec_id);
		sb.append("&cate="+cate_1);
		Log.d("WebService", "GET_COUPON : "+sb.toString());
		return sb.toString();
	}
	
	/**
	 * This hits the same endpoint as LIFE_FRANCHISE_DETAILS but also sends distance and
	 * categoryL_name. It takes the M and L codes as ints, with M first, the reverse of that
	 * method's argument order.
	 */
	public String LIFESTYLE_FRANCHISE_DETAILS(int categoryM_code, int categoryL_code, String categoryS_code, String categorySS_code, String lat, String lon, String distance,
			String categoryL_name, int from) {
		StringBuilder sb =new StringBuilder();
		try {
			sb.append("https://store.storeapp.example/lifestyle/l_FranchiseDetails_v1.0.php?");
			sb.append("categoryL_code="+categoryL_code);
			sb.append("&categoryM_code="+categoryM_code);
			sb.append("&categoryS_code="+categoryS_code);
			sb.append("&categorySS_code="+categorySS_code);
			sb.append("&lat="+lat);
			sb.append("&lon="+lon);
			sb.append("&distance="+distance);
			sb.append("&categoryL_name="+URLEncoder.encode(categoryL_name, "utf-8"));
			sb.append("&from="+from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}
		Log.d("WebService", "LIFESTYLE_FRANCHISE_DETAILS : "+sb.toString());
		return sb.toString();
	}

	public String PR(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/l_PR_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "PR : "+sb.toString());
		return sb.toString();
	}

	public String GET_RESERVATION_LIST(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/get_reservation_list_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "GET_RESERVATION_LIST : "+sb.toString());
		return sb.toString();
	}

	public String STORE_NOTICE(String spec_company_code) {
		StringBuilder sb =new StringBuilder();
		sb.append("https://store.storeapp.example/lifestyle/get_store_notice_v1.0.php?");
		sb.append("spec_company_code="+spec_company_code);
		Log.d("WebService", "GET_TIP_CATEGORY : "+sb.toString());
		return sb.toString();
	}

}
