/*
 * Downloads one card's full record with a GET request on the shared Volley queue and turns the
 * reply's info object into a BCardDetail that holds media entries, career entries and scalar
 * profile fields. Every string read from the reply goes through a JSONParser created for the
 * current request before it is stored. The callback receives the filled detail with status 1, or
 * null with status 0 when success is not positive or info is absent or JSON null. A JSON structure
 * error at any point drops the partly built detail and goes to the error method instead.
 */
package moim.com.tpkorea.m.bcard.task;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.bcard.model.BCardCareer;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardMedia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCardDetailTask {

    private static final String TAG = "BCardDetailTask";

    private Context mContext;
    private BCardDetailTaskCallback mCallback;

    /**
     * Replaced on every makeRequest call and read by the response listener, so it has to be set
     * before the request is queued, as makeRequest does.
     */
    private JSONParser parser;

    public interface BCardDetailTaskCallback {
        public void onBCardDetailTaskCallback(BCardDetail detail, int success);
        public void onBCardDetailTaskCallbackError(boolean isError);
    }

    public BCardDetailTask(Context context) {
        mContext = context;
        mCallback = (BCardDetailTaskCallback)context;
    }

    public BCardDetailTask(Context context, BCardDetailTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardDetailTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardDetailTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int success;

                try {
                    success = response.getInt("success");
                    // Any positive success value leads to status 1 in the callback; for example
                    // success 3 with an info object still reports 1, while zero or a negative
                    // value yields null and 0.
                    if (success > 0) {
                        if (!response.isNull("info")) {
                            JSONObject infoObject = response.getJSONObject("info");
                            // A new detail is built for each response; its media and career lists
                            // grow only through the add calls below.
                            BCardDetail detail = new BCardDetail();

                            // media and career are optional: when absent or JSON null the lists
                            // are left untouched, while a value that is not an array throws and
                            // lands in the error callback.
                            if (!infoObject.isNull("media")) {
                                JSONArray jsonArray = infoObject.getJSONArray("media");
                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject mediaObject = jsonArray.getJSONObject(i);
                                    BCardMedia bCardMedia = new BCardMedia();

                                    // has() is true even when the key holds JSON null, unlike the
                                    // isNull checks above, so only a missing key falls back to the
                                    // empty string.
                                    bCardMedia.setSeq(mediaObject.has("tr_seq") ? parser.getString(mediaObject.getString("tr_seq")) : "");
                                    bCardMedia.setMediaType(mediaObject.has("MEDIA_TYPE") ? parser.getString(mediaObject.getString("MEDIA_TYPE")) : "");
                                    bCardMedia.setMediaTitle(mediaObject.has("MEDIA_TITLE") ? parser.getString(mediaObject.getString("MEDIA_TITLE")) : "");
                                    bCardMedia.setMediaAccount(mediaObject.has("MEDIA_ACCOUNT") ? parser.getString(mediaObject.getString("MEDIA_ACCOUNT")) : "");
                                    bCardMedia.setMediaUrl(mediaObject.has("MEDIA_URL") ? parser.getString(mediaObject.getString("MEDIA_URL")) : "");
                                    // Each media entry read from the reply is marked with check
                                    // value 1 and appended in array order.
                                    bCardMedia.setMediaCheck(1);

                                    detail.addBCardMediaList(bCardMedia);
                                }
                            }

                            if (!infoObject.isNull("career")) {
                                JSONArray jsonArray = infoObject.getJSONArray("career");
                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject careerObject = jsonArray.getJSONObject(i);
                                    BCardCareer bCardCareer = new BCardCareer();

                                    // Position is the entry's index in the career array, so the
                                    // first entry gets 0 and the second gets 1.
                                    bCardCareer.setPosition(i);
                                    bCardCareer.setSeq(careerObject.has("tr_seq") ? parser.getString(careerObject.getString("tr_seq")) : "");

                                    String join_date = careerObject.has("JOIN_DATE") ? parser.getString(careerObject.getString("JOIN_DATE")) : "";
                                    // Only the text before the first space is kept, so "X Y" is
                                    // stored as "X"; a non-empty value with no space, or one that
                                    // starts with a space, is stored as an empty string.
                                    if (!TextUtils.isEmpty(join_date) && join_date.contains(" ")) {
                                        String[] date = join_date.split(" ");
                                        bCardCareer.setJoinDate(date[0]);
                                    }
                                    else {
                                        bCardCareer.setJoinDate("");
                                    }

                                    // Same rule as the join date: the first space-separated token,
                                    // or empty when there is no space.
                                    String resign_date = careerObject.has("RESIGN_DATE") ? parser.getString(careerObject.getString("RESIGN_DATE")) : "";
                                    if (!TextUtils.isEmpty(resign_date) && resign_date.contains(" ")) {
                                        String[] date = resign_date.split(" ");
                                        bCardCareer.setResignDate(date[0]);
                                    }
                                    else {
                                        bCardCareer.setResignDate("");
                                    }

                                    bCardCareer.setCareerSubject(careerObject.has("CAREER_SUBJECT") ? parser.getString(careerObject.getString("CAREER_SUBJECT")) : "");
                                    bCardCareer.setWorkState(careerObject.has("WORK_STATE") ? parser.getString(careerObject.getString("WORK_STATE")) : "");
                                    // Each career entry is marked with check value 1, like the
                                    // media entries.
                                    bCardCareer.setCheck(1);

                                    detail.addBCardCareerList(bCardCareer);
                                }
                            }

                            detail.setBcardCode(infoObject.has("B_CODE") ? parser.getString(infoObject.getString("B_CODE")) : "");
                            // B_TYPE is the only field trimmed before it reaches the parser.
                            detail.setBType(infoObject.has("B_TYPE") ? parser.getString(infoObject.getString("B_TYPE").trim()) : "");
                            detail.setBName(infoObject.has("B_NM") ? parser.getString(infoObject.getString("B_NM")) : "");
                            detail.setSPN01(infoObject.has("S_PN01") ? parser.getString(infoObject.getString("S_PN01")) : "");
                            detail.setBPN01(infoObject.has("B_PN01") ? parser.getString(infoObject.getString("B_PN01")) : "");
                            detail.setBPN02(infoObject.has("B_PN02") ? parser.getString(infoObject.getString("B_PN02")) : "");
                            detail.setBPN03(infoObject.has("B_PN03") ? parser.getString(infoObject.getString("B_PN03")) : "");
                            detail.setBPN04(infoObject.has("B_PN04") ? parser.getString(infoObject.getString("B_PN04")) : "");

                            String titles = infoObject.has("B_TITLES") ? parser.getString(infoObject.getString("B_TITLES")) : "";
                            // String.split drops trailing empty pieces, so "a,b," becomes {"a",
                            // "b"} while ",a" becomes {"", "a"}; an empty value leaves the titles
                            // unset, keeping whatever BCardDetail starts with.
                            if (!TextUtils.isEmpty(titles)) {
                                if (titles.contains(",")) {
                                    detail.setBTitles(titles.split(","));
                                }
                                else {
                                    detail.setBTitles(new String[] {titles});
                                }
                            }

                            detail.setSpecId(infoObject.has("spec_id") ? parser.getString(infoObject.getString("spec_id")) : "");
                            detail.setBSeq(infoObject.has("B_SEQ") ? parser.getString(infoObject.getString("B_SEQ")) : "");
                            detail.setBEmail(infoObject.has("B_EMAIL") ? parser.getString(infoObject.getString("B_EMAIL")) : "");
                            detail.setBCompany(infoObject.has("B_COMPANY") ? parser.getString(infoObject.getString("B_COMPANY")) : "");
                            detail.setBPart(infoObject.has("B_PART") ? parser.getString(infoObject.getString("B_PART")) : "");
                            detail.setBPosition(infoObject.has("B_POSITION") ? parser.getString(infoObject.getString("B_POSITION")) : "");
                            detail.setBAddr(infoObject.has("B_ADDR") ? parser.getString(infoObject.getString("B_ADDR")) : "");
                            detail.setBAddrN(infoObject.has("B_ADDR_N") ? parser.getString(infoObject.getString("B_ADDR_N")) : "");
                            detail.setBAddrDetail(infoObject.has("B_ADDR_DETAIL") ? parser.getString(infoObject.getString("B_ADDR_DETAIL")) : "");
                            detail.setBHomepage(infoObject.has("B_HOMEPAGE") ? parser.getString(infoObject.getString("B_HOMEPAGE")) : "");
                            detail.setBIntro(infoObject.has("B_INTRO") ? parser.getString(infoObject.getString("B_INTRO")) : "");
                            detail.setBSkin(infoObject.has("B_SKIN") ? parser.getString(infoObject.getString("B_SKIN")) : "");
                            // Absent keys fall back to "0" here and for live and share count, and
                            // to "#222222" for the text colour, rather than to the empty string
                            // used elsewhere.
                            detail.setBSkinCode(infoObject.has("B_SKIN_CODE") ? parser.getString(infoObject.getString("B_SKIN_CODE")) : "0");
                            detail.setBTextColor(infoObject.has("B_SKIN_TCOLOR") ? parser.getString(infoObject.getString("B_SKIN_TCOLOR")) : "#222222");
                            detail.setBImage(infoObject.has("B_IMG") ? parser.getString(infoObject.getString("B_IMG")) : "");
                            detail.setBFrontImage(infoObject.has("B_CARD_FRONT") ? parser.getString(infoObject.getString("B_CARD_FRONT")) : "");
                            detail.setBBackImage(infoObject.has("B_CARD_BACK") ? parser.getString(infoObject.getString("B_CARD_BACK")) : "");
                            detail.setBAddTxt(infoObject.has("B_ADD_TXT") ? parser.getString(infoObject.getString("B_ADD_TXT")) : "");
                            detail.setBXcode(infoObject.has("B_XCODE") ? parser.getString(infoObject.getString("B_XCODE")) : "");
                            detail.setBYcode(infoObject.has("B_YCODE") ? parser.getString(infoObject.getString("B_YCODE")) : "");
                            detail.setBLive(infoObject.has("B_LIVE") ? parser.getString(infoObject.getString("B_LIVE")) : "0");
                            detail.setBShareCnt(infoObject.has("B_SHARE_CNT") ? parser.getString(infoObject.getString("B_SHARE_CNT")) : "0");

                            // Runs only after every field is set, so the callback never receives a
                            // partly filled detail.
                            if (mCallback != null) {
                                mCallback.onBCardDetailTaskCallback(detail, 1);
                            }
                        }
                        else {
                            // A positive success without a usable info object is reported the same
                            // way as a failure, as null and 0.
                            if (mCallback != null) {
                                mCallback.onBCardDetailTaskCallback(null, 0);
                            }
                        }

                    }
                    else if (success <= 0) {
                        // Reached for every success value of zero or below, since positive values
                        // are handled above.
                        if (mCallback != null) {
                            mCallback.onBCardDetailTaskCallback(null, 0);
                        }
                    }
                }catch (JSONException e) {
                    // Reached, for example, when success is missing, info is not an object, or an
                    // array element is not an object; no detail is delivered.
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onBCardDetailTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override // 에러 발생시 네트워크 상태를 알려줌
            public void onErrorResponse(VolleyError error) {
                // Every error reaches the callback once; no-connection and timeout errors are
                // tested first, and the timeout test matches the exact class.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardDetailTaskCallbackError(true);
                    }
                }
                else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardDetailTaskCallbackError(true);
                    }
                }
                else {
                    if (mCallback != null) {
                        mCallback.onBCardDetailTaskCallbackError(true);
                    }
                }
            }
        });

        // A 15 s first attempt and one retry of 30 s under the default multiplier of 1.
        RetryPolicy policy = new DefaultRetryPolicy(
                15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // Tagged with TAG, so all requests from this task share one queue tag.
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }
}
