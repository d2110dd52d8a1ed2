package moim.com.tpkorea.m.Util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import moim.com.tpkorea.m.ai.model.ShareSafeDenyList;
import moim.com.tpkorea.m.bcard.activity.BCardUpdateContactsActivity;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;
import moim.com.tpkorea.m.phone.model.PhoneCallList;

/**
 * Builds request URLs for the game, spam-call and business-card services.
 */
public class WebService {

    public String UPDATE_PUZZLE_PANGPANG(String spec_id, String puzzle_code,
            String puzzle_type, String ad_type, String puzzle_fail) {
        StringBuilder urlString = new StringBuilder();

        // The base path ends in '?', so the first parameter has no leading '&'.
        urlString.append("https://member.service.example/game/update_puzzle_pangpang_v1.0.php?");
        // Parameters are appended as given, without URL encoding, so values must already be
        // URL-safe. A null argument is sent as the text "null".
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        urlString.append("&puzzle_type=" + puzzle_type);
        urlString.append("&ad_type=" + ad_type);
        urlString.append("&puzzle_fail=" + puzzle_fail);
        
        // The full URL, parameters included, is written to the debug log before it is returned.
        Log.d("WebService", "UPDATE_PUZZLE_PANGPANG : " + urlString.toString());

        return urlString.toString();
    }

    public String PLAY_PANGPANG_ON_PUZZLE(String spec_id, String puzzle_code,
            String puzzle_type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example"
                + "/game/play_pangpang_on_puzzle_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        urlString.append("&puzzle_type=" + puzzle_type);
        

        Log.d("WebService", "PLAY_PANGPANG_ON_PUZZLE : " + urlString.toString());
        return urlString.toString();
    }

    public String PLAY_PANGPANG_ON_NEWS(String spec_id) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/play_pangpang_on_news_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        

        Log.d("WebService", "PLAY_PANGPANG_ON_NEWS : " + urlString.toString());

        return urlString.toString();
    }
	 public String OPEN_PANGPANG_PUZZLE() {
	        StringBuilder urlString = new StringBuilder();
	        
	        // This endpoint takes no parameters, so the URL has no '?'.
	        urlString.append("https://member.service.example/game/open_pangpang_puzzle.php");
	        

	        Log.d("WebService", "OPEN_PANGPANG_PUZZLE : " + urlString.toString());

	        return urlString.toString();
	    }
    public String GET_PUZZLE_CONTENTS() {
        StringBuilder urlString = new StringBuilder();

        // No parameters, so no query string is added.
        urlString.append("https://member.service.example/game/get_puzzle_contents_v1.0.php");
        
        Log.d("WebService", "GET_PUZZLE_CONTENTS : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_QUIZ() {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/get_quiz_v1.0.php");
        

        Log.d("WebService", "GET_QUIZ : " + urlString.toString());

        return urlString.toString();
    }

    public String CHECK_PUZZLE_TIME(String spec_id, String puzzle_code) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://member.service.example/game/check_puzzle_time_v1.0.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&puzzle_code=" + puzzle_code);
        

        Log.d("WebService", "CHECK_PUZZLE_TIME : " + urlString.toString());

        return urlString.toString();
    }

    /**
     * Sends one or more numbers plus the owner's number, info and set_type together. Only spec_id
     * comes before the number list.
     */
    public String UPDATE_PERSONAL_ALLOW_OR_SPAM(String[] call_number, String spec_id, String myPhone_number, String info, String type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_myspam_set.php?");
        urlString.append("spec_id=" + spec_id);
        // Each number becomes an indexed pn_txt[i] parameter in array order, e.g. two numbers give
        // pn_txt[0] and pn_txt[1]. An empty array sends no pn_txt at all.
        for (int i = 0; i < call_number.length; i++) {
            urlString.append("&pn_txt[" + i + "]=" + call_number[i]);
        }
        urlString.append("&mypn_txt=" + myPhone_number);
        urlString.append("&p_info=" + info);
        urlString.append("&set_type=" + type);
        Log.d("WebService", "UPDATE_PERSONAL_ALLOW_OR_SPAM : " + urlString.toString());

        return urlString.toString();
    }

    public String UPDATE_SHARE_ALLOW_OR_SPAM(String call_number, String spec_id, String myPhone_number, String info, String spam_info,String type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_allspam_set.php?");
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        urlString.append("&mypn_txt=" + myPhone_number);
        try {
            // p_info and spam_info share one try block, so an exception while encoding info drops
            // both. set_type is appended afterwards either way.
            urlString.append("&p_info=" + URLEncoder.encode(info, "utf-8"));
            urlString.append("&spam_info=" + URLEncoder.encode(spam_info, "utf-8"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        urlString.append("&set_type="+type);

        Log.d("WebService", "UPDATE_SHARE_ALLOW_OR_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_CALL_SAFE_SPAM_LIST(String call_number, String spec_id, int from) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_all_safe_spam_list.php?");
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        // from is appended as a plain decimal integer.
        urlString.append("&from="+from);
        Log.d("WebService", "GET_AI_CALL_SAFE_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_DATA(String call_number, String spec_id, int call_type) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/search/ai_call_search_controllor.php?");
        urlString.append("pn_txt=" + call_number);
        urlString.append("&spec_id=" + spec_id);
        // call_type is appended as a plain decimal integer.
        urlString.append("&call_type=" + call_type);
        Log.d("WebService", "GET_AI_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_MY_SPAM_LIST(String spec_id, String type, int from) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_myspam_list.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&set_type=" + type);
        urlString.append("&from="+from);
        Log.d("WebService", "GET_AI_MY_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_MY_PHONE_LOG_LIST(String spec_id, String type, ArrayList<ShareSafeDenyList> data) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_my_phone_log_list.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&set_type=" + type);

        for (int i=0; i < data.size(); i++) {
            // pn_txt[i] and date[i] share index i, so each number travels with its own date. An
            // empty list sends only spec_id and set_type.
            urlString.append("&pn_txt[" + i + "]=" + data.get(i).getPNumber() );
            urlString.append("&date[" + i + "]=" + data.get(i).getDate() );
        }
        Log.d("WebService", "GET_AI_MY_PHONE_LOG_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_AI_TOP10_SPAM_LIST(String spec_id) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_get_top10_spam.php?");
        urlString.append("spec_id=" + spec_id);
        Log.d("WebService", "GET_AI_TOP10_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_AI_TYPE_SPAM_LIST() {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/aicall_get_type_spam.php");
        Log.d("WebService", "GET_AI_TYPE_SPAM_LIST : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_SPAM_TYPE_TOP10_LIST(String spec_id, String spam_info) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_get_type_top10_spam.php?");
        urlString.append("spec_id=" + spec_id);
        try
        {
            // If encoding throws, the URL is returned with no spam_info parameter at all.
            urlString.append("&spam_info=" + URLEncoder.encode(spam_info, "utf-8"));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Log.d("WebService", "GET_AI_SPAM_TYPE_TOP10_LIST : " + urlString.toString());
        return urlString.toString();
    }


    public String GET_REALTIME_SPAM(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_realtime_spam_proc.php?");
        urlString.append("pn_txt=" + phone_number);
        Log.d("WebService", "GET_REALTIME_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_ALL_SPAM(String phone_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/aicall_allspam_proc.php?");
        urlString.append("pn_txt=" + phone_number);
        Log.d("WebService", "GET_ALL_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String GET_AI_OPEN_DATA() {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/get_aiopentb_proc.php");
        Log.d("WebService", "GET_AI_OPEN_DATA : " + urlString.toString());
        return urlString.toString();
    }

    public String SEARCH_AI_DATA(List<PhoneCallList> data, List<Integer> index, String spec_id) {
        StringBuilder urlString = new StringBuilder();

        urlString.append("https://social.service.example/ai/get_user_phonelog_proc.php?");
        urlString.append("spec_id=" + spec_id);

        // The try wraps the whole loop, so an encoding failure ends the list at the failing pair.
        // "utf-8" is a charset every Java platform is required to support.
        try {
            for (int i=0; i < data.size(); i++) {
                urlString.append("&pn_txt[" + i + "]=" + URLEncoder.encode(data.get(i).getNumber(), "utf-8"));
                // index must hold at least data.size() entries. pn_txt[i] and pn_index[i] are
                // matched by position, so both lists have to be in the same order.
                urlString.append("&pn_index[" + i + "]=" + (String.valueOf(index.get(i))) );
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "SEARCH_AI_DATA : " + urlString.toString());
        return urlString.toString();
    }
    public String GET_MY_SAFE_SPAM(String spec_id, String phone_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://member.service.example/phonebook/individual_user_ai_proc.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&phone=" + phone_number);
        Log.d("WebService", "GET_MY_SAFE_SPAM : " + urlString.toString());
        return urlString.toString();
    }

    public String CHECK_STORE_DATA(String call_number) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/ai/check_storepb_proc.php?");
        urlString.append("pn_txt=" + call_number);
        Log.d("WebService", "CHECK_STORE_DATA: " + urlString.toString());
        return urlString.toString();
    }



    /**
     * 비지카드 상세정보 읽기
     *
     * @param spec_id
     * @param bc_code
     * @return
     */
    public String BCARD_DETAIL(String spec_id, String bc_code, String lang) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/user_bcard_detail_global.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + bc_code);
        // The language parameter name is upper-case LANG, unlike the other parameter names.
        urlString.append("&LANG=" + lang);
        Log.d("WebService", "BCARD_DETAIL: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 자기 소개 업데이트
     *
     * @param bc_code
     * @param intro
     * @return
     */
    public String BCARD_UPDATE_INTRO(String bc_code, String intro) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code);
        // The intro, SNS, VOD, career and homepage updates all go to update_user_profile.php, and
        // u_type selects which section changes.
        urlString.append("&u_type=intro");
        try {
            urlString.append("&txt_intro=" + URLEncoder.encode(intro, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "BCARD_UPDATE_INTRO: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * SNS정보수정
     *
     * @param bc_code
     * @param snsMediaList
     * @return
     */
    public String BCARD_UPDATE_SNS(String bc_code, ArrayList<BCardMedia> snsMediaList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code);
        urlString.append("&u_type=SNS");
        urlString.append("&media_type=SNS");

        // The index i is the position in snsMediaList, not a count of SNS entries, so skipped
        // items leave gaps. For types [SNS, VOD, SNS] the request carries m_title[0] and
        // m_title[2] but no m_title[1].
        for (int i = 0; i < snsMediaList.size(); i++) {
            // trim plus equalsIgnoreCase lets values such as " sns " or "Sns" match.
            if (snsMediaList.get(i).getMediaType().trim().equalsIgnoreCase("SNS")) {
                urlString.append("&m_title[" + i + "]=" + snsMediaList.get(i).getMediaTitle());
                urlString.append("&m_account[" + i + "]=" + snsMediaList.get(i).getMediaAccount());
                try {
                    // Only the URL is percent-encoded here, and m_title and m_account are appended
                    // as given. If encoding throws, m_url is dropped for this item, but its title,
                    // account, check and seq are still sent.
                    urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(snsMediaList.get(i).getMediaUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urlString.append("&m_check[" + i + "]=" + snsMediaList.get(i).getMediaCheck());
                urlString.append("&m_seq[" + i + "]=" + snsMediaList.get(i).getSeq());
            }
        }
        Log.d("WebService", "BCARD_UPDATE_SNS: " + urlString.toString());

        return urlString.toString();
    }

    /**
     * VOD정보수정
     *
     * @param bc_code
     * @param vodMediaList
     * @return
     */
    public String BCARD_UPDATE_VOD(String bc_code, ArrayList<BCardMedia> vodMediaList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        // bc_code is trimmed before it is sent.
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=VOD");
        urlString.append("&media_type=VOD");

        for (int i = 0; i < vodMediaList.size(); i++) {
            // Entries missing a title or a URL (null or "") are skipped, and the type check below
            // skips non-VOD entries. In both cases that index is left unused in the request.
            if (!TextUtils.isEmpty(vodMediaList.get(i).getMediaTitle()) && !TextUtils.isEmpty(vodMediaList.get(i).getMediaUrl())) {
                // An encoding failure drops the rest of the current entry only, and the loop goes
                // on with the next one.
                try {
                    if (vodMediaList.get(i).getMediaType().trim().equalsIgnoreCase("VOD")) {
                        urlString.append("&m_title[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaTitle().trim(), "utf-8"));
                        urlString.append("&m_account[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaAccount().trim(), "utf-8"));
                        urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(vodMediaList.get(i).getMediaUrl().trim(), "utf-8"));
                        urlString.append("&m_check[" + i + "]=" + vodMediaList.get(i).getMediaCheck());
                        urlString.append("&m_seq[" + i + "]=" + vodMediaList.get(i).getSeq());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("WebService", "BCARD_UPDATE_SNS: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 경력수정
     *
     * @param bc_code
     * @param careerList
     * @return
     */
    public String BCARD_UPDATE_CAREER(String bc_code, ArrayList<BCardCareer> careerList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        // bc_code is trimmed before it is sent.
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=career");

        for (int i = 0; i < careerList.size(); i++) {
            // The try is per item. An encoding failure stops only the remaining fields of item i,
            // and later items are still appended.
            try {
                urlString.append("&c_seq[" + i + "]=" + URLEncoder.encode(careerList.get(i).getSeq(), "utf-8"));
                urlString.append("&c_join_date[" + i + "]=" + URLEncoder.encode(careerList.get(i).getJoinDate(), "utf-8"));
                // A null or empty resign date is replaced with the current time in Date.toString()
                // form ("EEE MMM dd HH:mm:ss zzz yyyy" in the device time zone) and then encoded.
                if (!TextUtils.isEmpty(careerList.get(i).getResignDate())) {
                    urlString.append("&c_resign_date[" + i + "]=" + URLEncoder.encode(careerList.get(i).getResignDate(), "utf-8"));
                } else {
                    // The fallback date is generated on every call, so two builds of the same list
                    // can differ in c_resign_date.
                    urlString.append("&c_resign_date[" + i + "]=" + URLEncoder.encode(new Date().toString(), "utf-8"));
                }

                urlString.append("&c_subject[" + i + "]=" + URLEncoder.encode(careerList.get(i).getCareerSubject(), "utf-8"));
                urlString.append("&c_state[" + i + "]=" + URLEncoder.encode(careerList.get(i).getWorkState(), "utf-8"));
                urlString.append("&c_check[" + i + "]=" + careerList.get(i).getCheck());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.d("WebService", "BCARD_UPDATE_CAREER: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 기본정보 수정
     *
     * @param spec_id
     * @return
     */
    public String BCARD_UPDATE_INFO(String spec_id, BCardDetail profile, int isImage, boolean isUpdate) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_bcard_global.php?");
        urlString.append("spec_id=" + spec_id);
        urlString.append("&bc_code=" + profile.getBcardCode());
        urlString.append("&btype=" + profile.getBType().trim());
        try {
            urlString.append("&name=" + URLEncoder.encode(profile.getBName(), "utf-8"));
            urlString.append("&part=" + URLEncoder.encode(profile.getBPart(), "utf-8"));
            urlString.append("&position=" + URLEncoder.encode(profile.getBPosition(), "utf-8"));
            urlString.append("&comp=" + URLEncoder.encode(profile.getBCompany(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // isImage is sent as its raw integer value.
        urlString.append("&imgynchk=" + isImage);

        // The server receives the flag as 1 or 0, not as true/false.
        urlString.append("&isupdate=" + ( isUpdate ? 1 : 0 ));

        Log.d("WebService", "BCARD_UPDATE_INFO: " + urlString.toString());
        return urlString.toString();
    }

    /**
     * 연락처 정보 수정
     *
     * @param spec_id
     * @param profile
     * @param numberSetList
     * @return
     */
    public String BCARD_UPDATE_CONTACTS(String spec_id, BCardDetail profile, ArrayList<BCardUpdateContactsActivity.NumberSet> numberSetList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_contacts.php?");
        // One try covers every field and the number loop, so an encoding failure drops all
        // parameters after the failing one.
        try {
            urlString.append("spec_id=" + spec_id);
            urlString.append("&bc_code=" + profile.getBcardCode());
            urlString.append("&S_PN01=" + profile.getSPN01());
            // Each address and email field is trimmed before it is encoded.
            urlString.append("&email=" + URLEncoder.encode(profile.getBEmail().trim(), "utf-8"));
            urlString.append("&address=" + URLEncoder.encode(profile.getBAddr().trim(), "utf-8"));
            urlString.append("&address_n=" + URLEncoder.encode(profile.getBAddrN().trim(), "utf-8"));
            urlString.append("&address_detail=" + URLEncoder.encode(profile.getBAddrDetail().trim(), "utf-8"));
            urlString.append("&xcode=" + profile.getBXcode().trim());
            urlString.append("&ycode=" + profile.getBYcode().trim());
            urlString.append("&b_type=" + profile.getBType().trim());
            // titles_arr[i] and numbers_arr[i] are paired by position. Titles are encoded, and
            // numbers are only trimmed.
            for (int i = 0; i < numberSetList.size(); i++) {
                urlString.append("&titles_arr[" + i + "]=" + URLEncoder.encode(numberSetList.get(i).getTitle().trim(), "utf-8"));
                // Numbers are trimmed before sending, so surrounding spaces never reach the
                // server.
                urlString.append("&numbers_arr[" + i + "]=" + numberSetList.get(i).getNumber().trim());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("WebService", "BCARD_UPDATE_CONTACTS: " + urlString.toString());

        return urlString.toString();
    }

    /**
     * 홈페이지 업데이트
     *
     * @param bc_code
     * @return
     */
    public String BCARD_UPDATE_HOMEPAGE(String bc_code, ArrayList<BCardMedia> homepageList) {
        StringBuilder urlString = new StringBuilder();
        urlString.append("https://social.service.example/bcard/update_user_profile.php?");
        urlString.append("bc_code=" + bc_code.trim());
        urlString.append("&u_type=homepage");
        urlString.append("&media_type=homepage");

        for (int i = 0; i < homepageList.size(); i++) {
            // Homepage entries need only a non-empty URL to be sent. Title and account are still
            // trimmed and encoded.
            if (!TextUtils.isEmpty(homepageList.get(i).getMediaUrl())) {
                try {
                    if (homepageList.get(i).getMediaType().trim().equalsIgnoreCase("homepage")) {
                        urlString.append("&m_title[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaTitle().trim(), "utf-8"));
                        urlString.append("&m_account[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaAccount().trim(), "utf-8"));
                        urlString.append("&m_url[" + i + "]=" + URLEncoder.encode(homepageList.get(i).getMediaUrl().trim(), "utf-8"));
                        urlString.append("&m_check[" + i + "]=" + homepageList.get(i).getMediaCheck());
                        urlString.append("&m_seq[" + i + "]=" + homepageList.get(i).getSeq());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("WebService", "BCARD_UPDATE_HOMEPAGE: " + urlString.toString());

        return urlString.toString();
    }

}
