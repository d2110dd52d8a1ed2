package moim.com.tpkorea.m.Util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds request URL strings for the shop service and logs each one at debug level. No method here
 * opens a connection. Values are pasted into the query as given unless a line passes them through
 * URLEncoder. A value holding '&', '=', '#', spaces or non-ASCII text must already be encoded by
 * the caller, or it will split or cut the query. A null String argument is appended as the text
 * "null"; it is not left out.
 */
public class WebService {

    /*
     *********************************
     *************** 스토어
     ********************************
     */

    public String MOTION(String categoryl_code, String spec_company_code, String categoryM_code) {
        // Arguments arrive as (L code, spec_company_code, M code), but the query is built in L, M,
        // company order. Callers must pass the company code second.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Motion_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&spec_company_code=" + spec_company_code);

        Log.d("WebService", "MOTION : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************** 스토어 가격표
     */
    public String STORE_PRICE(String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Prices_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "STORE_PRICE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * lat and lon are appended raw, exactly as the caller formatted them. from is an int, so it
     * appears in decimal, e.g. 20 gives "&from=20".
     */
    public String STORE_COUPON(String categoryL, String categoryM, String lat, String lon, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/store_coupon_list_v1.0.php?");
        urlString.append("categoryL=" + categoryL);
        urlString.append("&categoryM=" + categoryM);
        urlString.append("&lat=" + lat);
        urlString.append("&lon=" + lon);
        urlString.append("&from=" + from);

        Log.d("WebService", "STORE_COUPON : " + urlString.toString());
        return urlString.toString();
    }


    /**
     * locationL comes first in the signature but is the last pair in the query. The other three
     * arguments map in order to categoryL_code, categoryM_code and categoryS_code.
     */
    public String SEARCHING_LOCATION_TYPE(String locationL, String categoryL, String categoryM, String categoryS) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/lifestyle/l_AreaInfo_v1.0.php?");
            urlString.append("categoryL_code=" + categoryL);
            urlString.append("&categoryM_code=" + categoryM);
            urlString.append("&categoryS_code=" + categoryS);
            urlString.append("&locationL=" + locationL);

        } catch (Exception e) {
            Log.d("WebService", e.getMessage());
        }

        Log.d("WebService", " SEARCHING_LOCATION_TYPE : " + urlString);
        return urlString.toString();
    }

    /**
     * locationMCode is sent under the key locationMcode, with a lower-case c. Query keys are
     * case-sensitive text, so keep every key exactly as written.
     */
    public String STORE_MAP_SETTING(String categoryL, String categoryM, String catecode, String locationMCode) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/store_shop_map_mcode_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL);
        urlString.append("&categoryM_code=" + categoryM);
        urlString.append("&catecode=" + catecode);
        urlString.append("&locationMcode=" + locationMCode);
        Log.d("WebService", "STORE_MAP_SETTING : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * The first argument is the S code, unlike most methods here, which take the L code first.
     */
    public String SPECIAL_FRAN(String categorys_code, String categoryL_code, String categoryM_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Specials_v1.0.php?");
        urlString.append("categoryS_code=" + categorys_code);
        urlString.append("&categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        Log.d("WebService", "SPECIAL_FRAN : " + urlString.toString());
        return urlString.toString();
    }

    public String LIFESTYLE_FRANCHISE(int categoryL_code, int categoryM_code, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/lifestyle/l_Franchise_v1.0.php?");
        urlString.append("categoryL_code=" + categoryL_code);
        urlString.append("&categoryM_code=" + categoryM_code);
        urlString.append("&from=" + from);
        Log.d("WebService", "LIFESTYLE_FRANCHISE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Only the three names and the search text go through URLEncoder; every other string is
     * appended raw. UTF-8 is a charset every Java platform must support, so the
     * UnsupportedEncodingException branch is not expected to run. A null name or search text makes
     * URLEncoder.encode throw NullPointerException. This catch does not cover that exception, so
     * it reaches the caller.
     */
    public String PREMIUM_LIFESTYLE(int categoryl_code, int categorym_code, int cateogrys_code, String si_name, String dong_name, String do_name, String lat,
                                    String lon, String distance, String view_opt, int from, String search, String L_code) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleP_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            // When both the L and M codes are 117, the M code is sent as 0. Example: (117, 117)
            // gives "&categoryM_code=0", (117, 5) gives "&categoryM_code=5", and (5, 117) gives
            // "&categoryM_code=117".
            if (categoryl_code == 117 && categorym_code == 117) {
                urlString.append("&categoryM_code=" + 0);
            } else {
                urlString.append("&categoryM_code=" + categorym_code);
            }
            urlString.append("&categoryS_code=" + cateogrys_code);
            // Parameter names and query keys do not line up by name: si_name goes out as
            // categoryM_name, dong_name as categoryS_name and do_name as categoryL_name.
            // URLEncoder writes a space as '+' and other non-safe bytes as %XX, so "a b" becomes
            // "a+b".
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            urlString.append("&from=" + from);
            // An empty search string still adds the key, giving "&txtSearch=" with no value.
            urlString.append("&txtSearch=" + URLEncoder.encode(search, "utf-8"));
            urlString.append("&l_code=" + L_code);
        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Uses the same name-to-key mapping as PREMIUM_LIFESTYLE. This catch takes any Exception, so a
     * null name stops the build at that point. The method then logs and returns the URL as far as
     * it got, without the lat, lon and later pairs.
     */
    public String PREMIUM_LIFESTYLE_SUB_THEME(int categoryl_code, int categorym_code, int categorys_code, int categoryss_code, String si_name, String dong_name, String do_name, String lat,
                                              String lon, String distance, String view_opt, boolean isOption, int from) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleTheme_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            urlString.append("&categoryM_code=" + categorym_code);
            urlString.append("&categoryS_code=" + categorys_code);
            urlString.append("&categorySS_code=" + categoryss_code);
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            // A boolean is appended as the text "true" or "false".
            urlString.append("&isOption=" + isOption);
            urlString.append("&from=" + from);
        } catch (Exception e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE_SUB_THEME : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Same layout as PREMIUM_LIFESTYLE_SUB_THEME, except it ends with l_code instead of isOption.
     * A failure inside the try likewise returns the partial URL.
     */
    public String PREMIUM_LIFESTYLE_SUB(int categoryl_code, int categorym_code, int categorys_code, int categoryss_code, String si_name, String dong_name, String do_name, String lat,
                                        String lon, String distance, String view_opt, int from, String l_code) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/lifestyle/l_LifestyleSubP_v1.0.php?");
            urlString.append("categoryL_code=" + categoryl_code);
            urlString.append("&categoryM_code=" + categorym_code);
            urlString.append("&categoryS_code=" + categorys_code);
            urlString.append("&categorySS_code=" + categoryss_code);
            urlString.append("&categoryM_name=" + java.net.URLEncoder.encode(si_name, "utf-8"));
            urlString.append("&categoryS_name=" + java.net.URLEncoder.encode(dong_name, "utf-8"));
            urlString.append("&categoryL_name=" + java.net.URLEncoder.encode(do_name, "utf-8"));
            urlString.append("&lat=" + lat);
            urlString.append("&lon=" + lon);
            urlString.append("&distance=" + distance);
            urlString.append("&view_opt=" + view_opt);
            urlString.append("&from=" + from);
            urlString.append("&l_code=" + l_code);
        } catch (Exception e) {
            Log.e("WebService", e.getMessage());
        }
        Log.d("WebService", "PREMIUM_LIFESTYLE_SUB : " + urlString.toString());
        return urlString.toString();
    }


    /*
     *********************************
     *************** 웨딩
     ********************************
     */

    public String DEALER_PRODUCT_INFORMATION(String spec_company_code, String option) {
        // The log label here is "DealerInfo", not the method name, which matters when searching
        // logs.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/DealerInfo_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);
        urlString.append("&option=" + option);

        Log.d("WebService", "DealerInfo : " + urlString.toString());
        return urlString.toString();
    }

    public String WEDDING_DETAILS(String p_code, String jik_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/l_WeddingDetails_v1.0.php?");
        urlString.append("p_code=" + p_code);
        urlString.append("&jik_code=" + jik_code);
        Log.d("WebService", "l_WeddingDetails : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************* 결혼 준비 (웨딩) option 나눠서 보내기
     */
    public String WEDDING_ETC_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String etcCode, int from) {
        // locationType is sent as type, and etcCode as optionCode. Here lon comes before lat in
        // both the signature and the query.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingEtcSearch_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&optionCode=" + etcCode);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_ETC_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************** 신혼여행 (웨딩) search
     */
    public String WEDDING_HONEY_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String honeyCode, int from) {
        // Same layout as WEDDING_ETC_SEARCH, with honeyCode in place of optionCode.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingHoneySearch_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&honeyCode=" + honeyCode);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_HONEY_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ************************* 웨딩홀 (웨딩) search
     */
    public String WEDDING_HALL_SEARCH(String categoryM_code, String locationCode, String locationType, String lon, String lat, String hallType, String usingMoney, String ensureNumber, String foodprice, String foodMenu, int from) {
        // hallType through foodMenu are appended raw. A value with spaces or '&' breaks the query
        // unless the caller has already encoded it.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/WeddingSearchHall_v1.0.php?");
        urlString.append("categoryM_code=" + categoryM_code);
        urlString.append("&location_code=" + locationCode);
        urlString.append("&type=" + locationType);
        urlString.append("&lon=" + lon);
        urlString.append("&lat=" + lat);
        urlString.append("&hallType=" + hallType);
        urlString.append("&usingMoney=" + usingMoney);
        urlString.append("&ensureNumber=" + ensureNumber);
        urlString.append("&foodprice=" + foodprice);
        urlString.append("&foodMenu=" + foodMenu);
        urlString.append("&from=" + from);
        Log.d("WebService", "WEDDING_HALL_SEARCH : " + urlString.toString());
        return urlString.toString();
    }

    public String SCHOOL_INFO(String code){
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/schoolList_v1.0.php?");
        urlString.append("code=" + code);
        Log.d("WebService", "SCHOOL_INFO : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * ***************************** 자동차 딜러
     */
    public String CAR_DEALER(String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/l_CarDealer_v1.0.php?");
        urlString.append("spec_company_code=" + spec_company_code);

        Log.d("WebService", "CAR_DEALER : " + urlString.toString());
        return urlString.toString();
    }

    public String WEDDING_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/l_WeddingImages_v1.0.php?");
        urlString.append("p_code=" + p_code);

        Log.d("WebService", "WEDDING_IMAGES : " + urlString.toString());
        return urlString.toString();
    }

    public String PREMIUM_LIFESTYLE_WEDDING(String categoryl_code, String categorym_code, String lat, String lon, String distance, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/wedding/l_Wedding_v1.0.php?");
        urlString.append("&categoryL_code=" + categoryl_code);
        urlString.append("&categoryM_code=" + categorym_code);
        urlString.append("&lat=" + lat);
        urlString.append("&lon=" + lon);
        urlString.append("&distance=" + distance);
        urlString.append("&from=" + from);

        Log.d("WebService", "PREMIUM_LIFESTYLE_WEDDING : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * The two arguments cross over: LocationCode is sent as categoryL_code, and LCode as cate_L.
     */
    public String SEARCHING_LOCATION(String LCode, String LocationCode) {
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/wedding/l_AreaInfo_v1.0.php?");
            urlString.append("categoryL_code=" + LocationCode);
            urlString.append("&cate_L=" + LCode);

        } catch (Exception e) {
            Log.d("WebService", e.getMessage());
        }

        Log.d("WebService", " SEARCHING_LOCATION : " + urlString);
        return urlString.toString();
    }



    /*
     *********************************
     *************** 자동차
     ********************************
     */

    public String CAR_TYPE(String b_name, String c_name, String c_code) {
        // B_name and C_name are encoded, while C_code is appended raw. As in PREMIUM_LIFESTYLE, a
        // null name throws NullPointerException to the caller, because only
        // UnsupportedEncodingException is caught.
        StringBuilder urlString = new StringBuilder();
        try {
            urlString.append("https://shop.service.example/car/l_CarType_v1.0.php?");
            urlString.append("B_name=" + URLEncoder.encode(b_name, "utf-8"));
            urlString.append("&C_name=" +URLEncoder.encode(c_name, "utf-8"));
            urlString.append("&C_code=" + c_code);

        } catch (UnsupportedEncodingException e) {
            Log.e("WebService", e.getMessage());
        }


        Log.d("WebService", "CAR_TYPE : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * option is appended raw after code; both keys are lower case.
     */
    public String LOCATION_M_S(String code, String option) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/locationMS_v1.0.php?");
        urlString.append("code=" + code);
        urlString.append("&option=" + option);
        Log.d("WebService", "LOCATION_M_S : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 단지 처리
     */

    public String DANGI(String addr_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_DangiFix_v1.0.php?");
        urlString.append("addr_code=" + addr_code);
        Log.d("WebService", "DANGI : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Every string filter is appended raw, so empty filters still send their key with no value,
     * e.g. "&price=".
     */
    public String CAR_FILTER(String cate1, String cate2, String cate3, String cate4, String price, String p_old_date, String p_km, String danji_code, String p_oli, String opt, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_LifestyleCarsFilter_v1.0.php?");
        urlString.append("cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        urlString.append("&cate3=" + cate3);
        urlString.append("&cate4=" + cate4);
        urlString.append("&price=" + price);
        urlString.append("&p_old_date=" + p_old_date);
        urlString.append("&p_km=" + p_km);
        urlString.append("&danji_code=" + danji_code);
        urlString.append("&p_oli=" + p_oli);
        urlString.append("&opt=" + opt);
        urlString.append("&from=" + from);

        Log.d("WebService", "CAR_FILTER : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_CarImages_v1.0.php?");
        urlString.append("p_code=" + p_code);
        Log.d("WebService", "CAR_DETAILS : " + urlString.toString());
        return urlString.toString();
    }

    public String CAR_OPTION(String categoryl_code, String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_CarOptions_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "CAR_OPTION : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * l_code is sent as categoryL_code, and pCode as pcode in lower case.
     */
    public String CAR_DETAILS(String l_code, String cate1, String cate2, String cate3, String pCode) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_CarDetails_v1.0.php?");
        urlString.append("categoryL_code=" + l_code);
        urlString.append("&cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        urlString.append("&cate3=" + cate3);
        urlString.append("&pcode=" + pCode);
        Log.d("WebService", "CAR_DETAILS : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * Both codes are ints, so they are always plain decimal with no encoding needed.
     */
    public String PREMIUM_LIFESTYLE_CAR(int cate1, int cate2) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_LifestyleCars_v1.0.php?");
        urlString.append("cate1=" + cate1);
        urlString.append("&cate2=" + cate2);
        Log.d("WebService", "PREMIUM_LIFESTYLE_CAR : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * The key here is L_code with a capital L, while other endpoints use l_code or categoryL_code.
     */
    public String CAR_MCODE(String l_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/car/l_CarsM_android_v1.0.php?");
        urlString.append("L_code=" + l_code);

        Log.d("WebService", "CAR_MCODE : " + urlString.toString());
        return urlString.toString();
    }

    /*
     *********************************
     *************** 부동산
     ********************************
     */
    public String ESTATE_SEARCH(String location_code, int type, String lon, String lat, String order_cate, String room_qty,
                                String home_chk, String home_parking_chk, String price_minimum_1, String price_maximum_1, String price_minimum_2, String price_maxmum_2, int from){
        // Keys go out exactly as written, including price_maxmum_2 for the second maximum.
        // Renaming a key changes what the server receives. type is an int and appears in decimal.
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/estateSearch_v1.0.php?");
        urlString.append("location_code="+location_code);
        urlString.append("&type="+type);
        urlString.append("&lon="+lon);
        urlString.append("&lat="+lat);
        urlString.append("&order_cate="+order_cate);
        urlString.append("&room_qty="+room_qty);
        urlString.append("&home_chk="+home_chk);
        urlString.append("&home_parking_chk="+home_parking_chk);
        urlString.append("&price_minimum_1="+price_minimum_1);
        urlString.append("&price_maximum_1="+price_maximum_1);
        urlString.append("&price_minimum_2="+price_minimum_2);
        urlString.append("&price_maxmum_2="+price_maxmum_2);
        urlString.append("&from="+from);
        Log.d("WebService", "ESTATE_SEARCH : " + urlString.toString());
        return urlString.toString();
    }
    /**
     * The two ESTATE_DEALER overloads call different endpoints. This (String, String) version asks
     * l_RealEstateDealer by category and company code. Java picks the overload by argument count
     * and types, so adding or dropping the int switches the endpoint.
     */
    public String ESTATE_DEALER(String categoryl_code, String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/l_RealEstateDealer_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "ESTATE_DEALER : " + urlString.toString());
        return urlString.toString();
    }

    /**
     * This overload asks EstateDealer by position and from; lon comes before lat in the query.
     */
    public String ESTATE_DEALER(String lon, String lat, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/EstateDealer_v1.0.php?");
        urlString.append("lon="+lon);
        urlString.append("&lat="+lat);
        urlString.append("&from="+from);
        Log.d("WebService", "ESTATE_DEALER : " +urlString.toString());
        return urlString.toString();
    }

    public String ESTATE_IMAGES(String p_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/l_RealEstateImages_v1.0.php?");
        urlString.append("p_code="+p_code);
        Log.d("WebService", "ESTATE_IMAGES : " +urlString.toString());
        return urlString.toString();
    }

    public String ESTATE_OPTION(String categoryl_code, String spec_company_code) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://shop.service.example/realestate/l_RealEstateOptions_v1.0.php?");
        urlString.append("categoryL_code=" + categoryl_code);
        urlString.append("&spec_company_code=" + spec_company_code);
        Log.d("WebService", "ESTATE_OPTION : " + urlString.toString());
        return urlString.toString();
    }
}
