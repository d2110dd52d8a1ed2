/*
 * Fetches a list of card records with a Volley GET and passes the parsed list straight to
 * BCardListTaskCallback, without writing cards to the database. makeRequest only builds and queues
 * the request. The response listener later stores the sample flag in SharedData, maps each JSON
 * object into a BCardDetail, and refreshes the saved live flag for the card whose code matches the
 * saved one. It collects the cards in the server's order. The callback receives that list with
 * type 1, or null with type 0 when there is no success or no list; JSON or network failures go to
 * the error method.
 */
package moim.com.tpkorea.m.bcard.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.model.BCardDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCardListTask {
    private static final String TAG = "BCardListTask";

    /**
     * The list parameter is null whenever type is 0. The error method always receives true from
     * this class.
     */
    public interface BCardListTaskCallback {
        void onBCardListTaskCallback(ArrayList<BCardDetail> mJArray, int type);

        void onBCardListTaskCallbackError(boolean callbackError);
    }

    private Context mContext;
    private BCardListTaskCallback mCallback;
    private JSONParser parser;
    private DatabaseHelper db;

    /**
     * The context must implement BCardListTaskCallback, or the cast throws ClassCastException
     * here.
     */
    public BCardListTask(Context context) {
        mContext = context;
        mCallback = (BCardListTaskCallback) context;
        this.db = new DatabaseHelper(context).getHelper();
    }

    /**
     * Here the fragment, not the context, must implement the callback. The context is still used
     * for the parser and SharedData.
     */
    public BCardListTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardListTaskCallback) fragment;
        this.db = new DatabaseHelper(context).getHelper();
    }

    public void makeRequest(String url) {
        String tag_json_obj = "BCardListTask";

        // Created before queuing so the response listener, which runs later, can use it.
        parser = new JSONParser(mContext);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or non-numeric success throws JSONException and ends in the error
                    // callback.
                    int success = response.getInt("success");
                    if (success > 0) {
                        // If the key is absent, the stored sample flag defaults to 1.
                        String isSample = "1";
                        if (response.has("isSample")) {
                            isSample = parser.getString(response.getString("isSample"));
                        }
                        (new SharedData(mContext)).setBcardSample(Integer.parseInt(isSample));
                        // Both a missing key and an explicit JSON null count as no list and give
                        // the type-0 callback.
                        if (!response.isNull("list")) {
                            // A fresh list is built for each response and filled in array order.
                            // An empty array gives an empty list with type 1, not null.
                            ArrayList<BCardDetail> mList = new ArrayList<BCardDetail>();
                            JSONArray mJsonArray = response.getJSONArray("list");
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject obj = mJsonArray.getJSONObject(i);

                                BCardDetail mBCardDetail = new BCardDetail();
                                // A missing key yields an empty string, while B_LIVE and new_chk
                                // fall back to "0". Every present value goes through
                                // parser.getString.
                                mBCardDetail.setBcardCode(obj.has("BCARD_CODE")?parser.getString(obj.getString("BCARD_CODE")):"");
                                mBCardDetail.setSpecId(obj.has("spec_id")?parser.getString(obj.getString("spec_id")):"");
                                mBCardDetail.setBSeq(obj.has("B_SEQ")?parser.getString(obj.getString("B_SEQ")):"");
                                mBCardDetail.setBType(obj.has("B_TYPE")?parser.getString(obj.getString("B_TYPE")):"");
                                mBCardDetail.setBName(obj.has("B_NM")?parser.getString(obj.getString("B_NM")):"");
                                mBCardDetail.setSPN01(obj.has("S_PN01")?parser.getString(obj.getString("S_PN01")):"");
                                mBCardDetail.setBPN01(obj.has("B_PN01")?parser.getString(obj.getString("B_PN01")):"");
                                mBCardDetail.setBPN02(obj.has("B_PN02")?parser.getString(obj.getString("B_PN02")):"");
                                mBCardDetail.setBPN03(obj.has("B_PN03")?parser.getString(obj.getString("B_PN03")):"");
                                mBCardDetail.setBPN04(obj.has("B_PN04")?parser.getString(obj.getString("B_PN04")):"");
                                mBCardDetail.setB_title(obj.has("B_TITLES")?parser.getString(obj.getString("B_TITLES")):"");
                                mBCardDetail.setBEmail(obj.has("B_EMAIL")?parser.getString(obj.getString("B_EMAIL")):"");
                                mBCardDetail.setBCompany(obj.has("B_COMPANY")?parser.getString(obj.getString("B_COMPANY")):"");
                                mBCardDetail.setBPart(obj.has("B_PART")?parser.getString(obj.getString("B_PART")):"");
                                mBCardDetail.setBPosition(obj.has("B_POSITION")?parser.getString(obj.getString("B_POSITION")):"");
                                mBCardDetail.setBAddr(obj.has("B_ADDR")?parser.getString(obj.getString("B_ADDR")):"");
                                mBCardDetail.setBAddrN(obj.has("B_ADDR_N")?parser.getString(obj.getString("B_ADDR_N")):"");
                                mBCardDetail.setBAddrDetail(obj.has("B_ADDR_DETAIL")?parser.getString(obj.getString("B_ADDR_DETAIL")):"");
                                mBCardDetail.setBSkin(obj.has("B_SKIN")?parser.getString(obj.getString("B_SKIN")):"");
                                mBCardDetail.setBSkinCode(obj.has("B_SKIN_CODE")?parser.getString(obj.getString("B_SKIN_CODE")):"");
                                mBCardDetail.setBTextColor(obj.has("B_SKIN_TCOLOR")?parser.getString(obj.getString("B_SKIN_TCOLOR")):"");
                                mBCardDetail.setBImage(obj.has("B_IMG")?parser.getString(obj.getString("B_IMG")):"");
                                mBCardDetail.setBFrontImage(obj.has("B_CARD_FRONT")?parser.getString(obj.getString("B_CARD_FRONT")):"");
                                mBCardDetail.setBBackImage(obj.has("B_CARD_BACK")?parser.getString(obj.getString("B_CARD_BACK")):"");
                                mBCardDetail.setBAddTxt(obj.has("B_ADD_TXT")?parser.getString(obj.getString("B_ADD_TXT")):"");
                                mBCardDetail.setBXcode(obj.has("B_XCODE")?parser.getString(obj.getString("B_XCODE")):"");
                                mBCardDetail.setBYcode(obj.has("B_YCODE")?parser.getString(obj.getString("B_YCODE")):"");
                                mBCardDetail.setBLive(obj.has("B_LIVE")?parser.getString(obj.getString("B_LIVE")):"0");
                                // The saved live flag changes only for the card whose code equals
                                // the saved code after trimming both and ignoring case. For
                                // example, saved "ab12 " and server "AB12" match; B_LIVE "1"
                                // stores true, and anything else stores false.
                                if ((mBCardDetail.getBcardCode().trim()).equalsIgnoreCase((new SharedData(mContext)).getBcardCode().trim())) {
                                    boolean blive = mBCardDetail.getBLive().equalsIgnoreCase("1") ? true : false;
                                    (new SharedData(mContext)).setBcardLive(blive);
                                }
                                mBCardDetail.setBTextColor(obj.has("B_SKIN_TCOLOR")?parser.getString(obj.getString("B_SKIN_TCOLOR")):"");
                                mBCardDetail.setBNew(obj.has("new_chk")?parser.getString(obj.getString("new_chk")):"0");
                                // A card is added only after all its fields are set. If a
                                // JSONException hits a later element, the list is never sent and
                                // the error method fires instead.
                                mList.add(mBCardDetail);
                            }

                            if (mCallback != null) {
                                // Type 1 tells the caller a list follows, possibly empty.
                                mCallback.onBCardListTaskCallback(mList, 1);
                            }

                        } else {
                            if (mCallback != null) {
                                mCallback.onBCardListTaskCallback(null, 0);
                            }
                        }


                    } else {
                        if (mCallback != null) {
                            mCallback.onBCardListTaskCallback(null, 0);
                        }
                    }

                } catch (JSONException e) {
                    // Covers a malformed response anywhere, including inside the card loop.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardListTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error notifies the callback exactly once.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardListTaskCallbackError(true);
                    }
                }
                Class errorClass = error.getClass();
                // Exact class comparison, so a TimeoutError subclass falls to the last branch.
                if (errorClass.equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardListTaskCallbackError(true);
                    }
                } else if (!(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onBCardListTaskCallbackError(true);
                    }
                }
            }
        });
        // The first attempt waits 15 seconds. DefaultRetryPolicy gives one retry, and the 1.0
        // multiplier doubles its timeout to 30 seconds, so failure is reported after about 45
        // seconds at most.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // Queued on the shared application queue. makeRequest returns immediately, and the outcome
        // arrives only through the listeners.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
