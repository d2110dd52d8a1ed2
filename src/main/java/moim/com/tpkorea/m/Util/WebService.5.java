package moim.com.tpkorea.m.Util;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebService {
	/************************************************
	 **************** l ESTATE ***********************************
	 ****************************************************/

	/**
	 * 지점별 부동산 매물리스트
	 */
	public String ESTATE_DETAILS(String l_code, String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/realestate/l_RealEstateDetails_v1.0.php?");
		urlString.append("categoryL_code=" + l_code);
		urlString.append("&spec_company_code=" + spec_company_code);

		Log.d("WebService", "ESTATE_DETAILS : " + urlString.toString());

		return urlString.toString();
	}
	
	/**
	 * 좌표 구하기
	 */
	public String ESTATE_MAP() {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/realestate/l_MapPos_v1.0.php");

		Log.d("WebService", "l_MapPosDetails : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 프리미엄 부동산, 입지 좌표 + categoryl
	 */
	public String PREMIUM_LIFESTYLE_ESTATE(String categoryl_code, int home_cate,
			String lat, String lon, String distance, int from) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/realestate/l_RealEstate_v1.0.php?");
		urlString.append("categoryL_code=" + categoryl_code);
		urlString.append("&home_cate=" + home_cate);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&distance=" + distance);
		urlString.append("&from=" + from);

		Log.d("WebService", "PREMIUM_LIFESTYLE_ESTATE : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** LOCATION ***********************************
	 ****************************************************/

	/**
	 * 실시간 입지 이름으로 검색하기
	 * 
	 * @categoryS_Name 입지명 , ex) 강남역, 해운대 등
	 */
	public String SEARCH(String categorys_name, int from) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/location/searchLocation_v1.0.php?");
			urlString.append("categoryS_name="
					+ URLEncoder.encode(categorys_name, "utf-8"));
			urlString.append("&from=" + from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 위도,경도로 검색
	 * 
	 * @lat : 위도
	 * @lon : 경도
	 */
	public String GET_LOCATION_CODES(String lon, String lat) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/location/get_location_codes_v1.0.php?");
			urlString.append("lon=" + lon);
			urlString.append("&lat=" + lat);
		} catch (Exception e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_LOCATION_CODES : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** STORE SEARCH ***********************************
	 ****************************************************/
	/*
	 * 로컬 리스트 가져오기
	 */
	public String STORE_LOCATION_SEARCH() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/search/search_area_info_v1.0.php?");

		Log.d("WebService", " STORE_LOCATION_SEARCH : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 내 주변에 업체 검색 기본
	 * 
	 * @param lat
	 *            : 위도,
	 * @param lon
	 *            : 경도
	 */
	public String GET_NEAR_SHOP(String spec_id, String lat, String lon,
			int from, String categoryL_code, String categoryM_code,
			String categoryS_code, String categorySS_code, String distance,
			String type) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/search/get_near_shop_v1.0.php?");
		urlString.append("spec_id=" + spec_id);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&from=" + from);
		urlString.append("&categoryL_code=" + categoryL_code);
		urlString.append("&categoryM_code=" + categoryM_code);
		urlString.append("&categoryS_code=" + categoryS_code);
		urlString.append("&categorySS_code=" + categorySS_code);
		urlString.append("&distance=" + distance);
		urlString.append("&type=" + type);

		Log.d("WebService", " GET_NEAR_SHOP : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 검색어 추천
	 * 
	 * @param name
	 *            : category ex) 서초동, 홍대
	 */
	public String GET_SEARCH_WORDS(String name, String lon, String lat) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/search/get_mainserch_list_new_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&lon=" + lon);
			urlString.append("&lat=" + lat);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 거리순 검색어 추천
	 * 
	 * @param p_name
	 *            : 업체명
	 */
	public String SEARCH_TIP(String p_name, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/search/search_tip_result_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_TIP : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 거리순으로 업체조회
	 */
	public String SEARCH_STORE(String p_name, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/search/search_result_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_STORE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 상호,태크,주소에서 관련 업체들 가져오기
	 */
	public String SEARCH_STORE_TIP(String p_name, String lat, String lon,
			int from) {
		StringBuilder urlString = new StringBuilder();
		try {
			urlString
					.append("https://store.shop-service.example/search/search_store_tip_v1.0.php?");
			urlString.append("p_name=" + URLEncoder.encode(p_name, "utf-8"));
			urlString.append("&lat=" + lat);
			urlString.append("&lon=" + lon);
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "SEARCH_STORE_TIP : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 포인트 업데이트
	 */
	public String SET_REGISTER_POINT(String spec_id, String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/regist/update_storepoint_v1.1.php?");
		urlString.append("spec_id=" + spec_id);
		urlString.append("&spec_company_code=" + spec_company_code);

		Log.d("WebService", "SET_REGISTER_POINT : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 수기 등록 시 이름과 번호 체크
	 */
	public String CHECK_SHOPNAME_OR_NUMBER(String name, String number,
			String type) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/regist/check_store_info_added_v1.0.php?");
			urlString.append("store_name=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&store_number=" + number);
			urlString.append("&type_value=" + type);
		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "CHECK_SHOPNAME_OR_NUMBER : " + urlString.toString());
		return urlString.toString();
	}

	/*
	 * 주요 카테고리 리스트 가져오기
	 */
	public String GET_DETAIL_CATEGORY_LIST(String name, int from) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/regist/detail_category_list_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));
			urlString.append("&from=" + from);

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_DETAIL_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	// 타입별 카테고리 리스트 불러오기
	public String GET_CATEGORY_LIST(String name) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/regist/get_category_list_v1.0.php?");
			urlString.append("category=" + URLEncoder.encode(name, "utf-8"));

		} catch (UnsupportedEncodingException e) {
			Log.e("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CATEGORY_LIST : " + urlString.toString());

		return urlString.toString();
	}

	// 가맹점코드 가져오기
	public String GET_SPEC_COMPANY_CODE() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/regist/gen_company_code_v1.0.php");

		Log.d("WebService", "GET_SPEC_COMPANY_CODE : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 가맹점 수기 등록
	 */
	public String ADD_NEW_STORE_FROM_USER() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/regist/add_new_store_by_member_v1.2.php");

		Log.d("WebService", "ADD_NEW_STORE_FROM_USER : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 전문가 추천 등록
	 */
	public String ADD_NEW_EXPERT_FROM_USER() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/regist/add_new_expert_by_member_v1.1.php");

		Log.d("WebService", "ADD_NEW_EXPERT_FROM_USER : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 업무용 로그인
	 */
	public String STORE_MANAGER_LOGIN(String spec_company_code, String id,
			String pwd) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/login_store_manager_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);
		urlString.append("&userID=" + id);
		urlString.append("&pwd=" + pwd);

		// the password is left out of the log
		Log.d("WebService", "STORE_MANAGER_LOGIN : spec_code=" + spec_company_code + ", userID=" + id);

		return urlString.toString();
	}

	/*
	 * 가맹점 권한 확인
	 */
	public String CHECK_USER_RIGHT(String spec_company_code, String spec_id) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/editinfo/check_user_right_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);
		urlString.append("&spec_id=" + spec_id);

		Log.d("WebService", "CHECK_USER_RIGHT : " + urlString.toString());

		return urlString.toString();
	}

	/**
	 * 도메인 여부 체크
	 */
	public String CHECK_DOMAIN(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/check_domain_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);

		Log.d("WebService", "CHECK_DOMAIN : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 도메인 제조
	 */
	public String MAKE_DOMAIN(String seq, String d_host) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("http://dns.domain-host.example/ctrl/edit_app_ok.asp?");
		urlString.append("seq=" + seq);
		urlString.append("&d_host=" + d_host);

		Log.d("WebService", "MAKE_DOMAIN : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 서브이미지 수정
	 */
	public String FIX_SUB_STORE_IMAGES() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_sub_image_v1.0.php");

		Log.d("WebService", "FIX_SUB_STORE_IMAGES : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 이미지 삭제
	 */
	public String DELETE_STORE_IMAGE() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/delete_store_image_v1.0.php");

		Log.d("WebService", "DELETE_STORE_IMAGE : " + urlString.toString());

		return urlString.toString();
	}

	public String FIX_STORE_IMAGES() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_image_v1.0.php");

		Log.d("WebService", "FIX_STORE_IMAGES : " + urlString.toString());

		return urlString.toString();
	}

	public String GET_STORE_IMAGEARRAY(String spec_company_code, String cate) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/get_store_image_list_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);
		urlString.append("&cate_1=" + cate);

		Log.d("WebService", "GET_STORE_IMAGEARRAY : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 주소 업데이트
	 */
	public String FIX_STORE_ADDRESS() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/fix_store_address_v1.0.php?");

		Log.d("WebService", "FIX_STORE_ADDRESS : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 주소 가져오기
	 */
	public String GET_STORE_ADDRESS(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/editinfo/get_store_address_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);

		Log.d("WebService", "GET_STORE_ADDRESS : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** TOMS ***********************************
	 ****************************************************/
	/*
	 * 이벤트 정보
	 */
	public String TOMS_INFO(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/toms/toms_info_v1.0.php?");
		urlString.append("spec_code=" + spec_company_code);

		Log.d("WebService", "TOMS_INFO : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 이벤트 리스트
	 */
	public String TOMS_LIST(String state, String lat, String lon, int from) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/toms/toms_player_v1.0.php?");
		urlString.append("state=" + state);
		urlString.append("&lat=" + lat);
		urlString.append("&lon=" + lon);
		urlString.append("&from=" + from);

		Log.d("WebService", "TOMS_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** PENSION ***********************************
	 ****************************************************/

	/**
	 * 펜션 테마 리스트, 테마 코드 124는 별도 테이블 사용
	 */
	public String PENSION_THEME(String temaCode) {
		StringBuilder urlString = new StringBuilder();
		String phpFile;

		if (temaCode.equalsIgnoreCase("124")) {
			phpFile = "[203.0.113.10].festival_DB.dbo.spec_product_104";// 디비
		} else {
			phpFile = "[203.0.113.10].festival_DB.dbo.spec_product_102";
		}

		try {
			urlString
					.append("https://store.shop-service.example/pension/l_pensionTheme_v1.0.php?");
			urlString.append("spec_tema=" + temaCode);
			urlString.append("&table=" + phpFile);

		} catch (Exception e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", " PENSION_THEME : " + urlString);
		return urlString.toString();
	}

	// 펜션 테마
	public String THEME() {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/l_HotelTheme_v1.0.php");

		Log.d("WebService", "THEME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 추천 지역 펜션 리스트
	 */
	public String GET_PENSION_LIST_HOME(String lon, String lat, String type,
			int from) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/I_hotel_base_random_list_new_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&type=" + type);
		urlString.append("&from=" + from);

		Log.d("WebService", "GET_PENSION_LIST_HOME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 대표 이미지
	 */
	public String GET_PENSION_MAIN_IMAGE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/pension_main_image_info_v1.0.php?");
		urlString.append("specCode=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_MAIN_IMAGE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 가격정보
	 */
	public String GET_PENSION_PRICE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/pension/pm_price_info_v1.0.php?");
		urlString.append("SHOP_CODE=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_PRICE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 입실/퇴실 시간
	 */
	public String GET_PENSION_TIME(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/pm_time_info_v1.0.php?");
		urlString.append("SHOP_CODE=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_TIME : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 기본정보 가져오기
	 */
	public String GET_PENSION_BASE(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString.append("https://store.shop-service.example/pension/pm_base_info_v1.0.php?");
		urlString.append("spec_company_code=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_BASE : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 펜션 룸정보 리스트 가져오기
	 */
	public String GET_PENSION_ROOM_LIST(String spec_company_code) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/pension_room_info_list_v1.0.php?");
		urlString.append("shop_code=" + spec_company_code);

		Log.d("WebService", "GET_PENSION_ROOM_LIST : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 입지검색을 통한 펜션 리스트 가져오기
	 */
	public String PENSION_L_RESULT(String lon, String lat, String bcode,
			String scode, int from) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/pension_location_search_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&bcode=" + bcode);
		urlString.append("&scode=" + scode);
		urlString.append("&from=" + from);

		Log.d("WebService", "PENSION_L_RESULT : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 테마로 검색한 펜션 결과값
	 */
	public String PENSION_THEME_RESULT(String lon, String lat,
			String themeCode, int from) {
		StringBuilder urlString = new StringBuilder();

		urlString
				.append("https://store.shop-service.example/pension/pension_themeList_v1.0.php?");
		urlString.append("lon=" + lon);
		urlString.append("&lat=" + lat);
		urlString.append("&itemCode=" + themeCode);
		urlString.append("&from=" + from);

		Log.d("WebService", "PENSION_THEME_RESULT : " + urlString.toString());

		return urlString.toString();
	}

	/************************************************
	 **************** 자동차 열쇠 ***********************************
	 ****************************************************/

	/*
	 * 자동차 제조사 가져오기
	 */
	public String GET_CAR_MAKER(String local) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_get_car_maker_v1.0.php?");
			urlString.append("sel_02="
					+ URLEncoder.encode(local, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CAR_MAKER : " + urlString.toString());

		return urlString.toString();
	}

	public String GET_KEY_CATEGORY(String key_sel_02) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_get_key_category_v1.0.php?");
			urlString.append("sel_02="
					+ URLEncoder.encode(key_sel_02, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_KEY_CATEGORY : " + urlString.toString());

		return urlString.toString();
	}
	
	/*
	 * 제조사별 차 기종 가져오기
	 */
	public String GET_CAR_CATEGORY(String car_maker) {
		StringBuilder urlString = new StringBuilder();

		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_get_car_category_v1.0.php?");
			urlString.append("sel_03="
					+ URLEncoder.encode(car_maker, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_CAR_CATEGORY : " + urlString.toString());

		return urlString.toString();
	}

	/*
	 * 가맹점 자동차열쇠 리스트
	 */
	public String GET_KEY_RESULT(String key_type, String sel_02, String sel_03,
			String sel_04, String sel_05) {
		StringBuilder urlString = new StringBuilder();

		Log.d("WebService", "GET_KEY_RESULT params : " + key_type + ", " + sel_02
				+ ", " + sel_03 + ", " + sel_04 + ", " + sel_05);

		try {
			urlString
					.append("https://store.shop-service.example/o2o/key_result_v1.0.php?");
			urlString.append("key_type=" + key_type);
			urlString.append("&sel_02=" + URLEncoder.encode(sel_02, "utf-8"));
			urlString.append("&sel_03=" + URLEncoder.encode(sel_03, "utf-8"));
			urlString.append("&sel_04=" + URLEncoder.encode(sel_04, "utf-8"));
			urlString.append("&sel_05=" + URLEncoder.encode(sel_05, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.d("WebService", e.getMessage());
		}

		Log.d("WebService", "GET_KEY_RESULT : " + urlString.toString());

		return urlString.toString();
	}
}
