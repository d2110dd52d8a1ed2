/*
 * Fetches a list of card records with a Volley GET, writes each parsed card to the local database,
 * and hands the database's list back through BCardListSetDBTaskCallback. makeRequest only builds
 * and queues the request. The response listener runs later and does the work: it stores the sample
 * flag in SharedData, maps each JSON object into a BCardDetail, and updates the saved live flag
 * for the card whose code matches the saved one. It saves each card as it goes. The caller sees
 * results only through the callback: type 1 with a list, type 0 with null, or the error method for
 * JSON and network failures.
 */
package moim.com.tpkorea.m.bcard.task;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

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

public class BCardListSetDBTask {
    private static final String TAG = "BCardListSetDBTask";

    /**
     * There are two normal outcomes: a list with type 1, or null with type 0 when the server
     * reports no success or sends no list. This class always passes true to the error method.
     */
    public interface BCardListSetDBTaskCallback {
        void onBCardListSetDBTaskCallback(ArrayList<BCardDetail> result, int type);

        void onBCardListSetDBTaskCallbackError(boolean callbackError);
    }

    private Context mContext;
    private BCardListSetDBTaskCallback mCallback;
    /**
     * Created on each makeRequest call, before the request is queued, so the response listener can
     * rely on it being set.
     */
    private JSONParser parser;
    /**
     * Obtained once per task. Each parsed card is written through it, and the list sent to the
     * caller is read back from it.
     */
    private DatabaseHelper db;


    /**
     * The context itself must implement the callback interface, or the cast throws
     * ClassCastException at construction.
     */
    public BCardListSetDBTask(Context context) {
        mContext = context;
        mCallback = (BCardListSetDBTaskCallback) context;
        db = new DatabaseHelper(context).getHelper();
    }

    /**
     * For a fragment host, the fragment must implement the callback. The context is still used for
     * the database, the parser and SharedData.
     */
    public BCardListSetDBTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardListSetDBTaskCallback) fragment;
        db = new DatabaseHelper(context).getHelper();
    }

    public void makeRequest(String url) {
        // This is the same queue tag string that BCardListTask uses.
        String tag_json_obj = "BCardListTask";

        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt throws JSONException when success is absent or not a number, which
                    // sends control to the error callback in the catch below.
                    int success = response.getInt("success");
                    if (success > 0) {
                        // Without an isSample key the stored sample flag becomes 1.
                        String isSample = "1";
                        if (response.has("isSample")) {
                            isSample = parser.getString(response.getString("isSample"));
                        }
                        new SharedData(mContext).setBcardSample(Integer.parseInt(isSample));
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case gives the type-0 callback.
                        if (!response.isNull("list")) {
                            JSONArray mJsonArray = response.getJSONArray("list");
                            Log.d(TAG, "json list size :::::: " + mJsonArray.length()+"");
                            // An empty array skips the loop, but the database is still read and
                            // the callback still gets type 1.
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject obj = mJsonArray.getJSONObject(i);

                                BCardDetail mBCardDetail = new BCardDetail();
                                // An absent key becomes an empty string, except B_LIVE and
                                // new_chk, which default to "0". Present values pass through
                                // parser.getString first.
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
                                // Only the card whose trimmed code matches the saved code,
                                // ignoring case, changes the saved live flag. For example, a saved
                                // "ab12 " matches "AB12"; B_LIVE "1" then stores true, and any
                                // other value stores false.
                                if ((mBCardDetail.getBcardCode().trim()).equalsIgnoreCase((new SharedData(mContext)).getBcardCode().trim())) {
                                    boolean blive = mBCardDetail.getBLive().equalsIgnoreCase("1") ? true : false;
                                    (new SharedData(mContext)).setBcardLive(blive);
                                }
                                mBCardDetail.setBTextColor(obj.has("B_SKIN_TCOLOR")?parser.getString(obj.getString("B_SKIN_TCOLOR")):"");
                                mBCardDetail.setBNew(obj.has("new_chk")?parser.getString(obj.getString("new_chk")):"0");

                                // Each card is stored as soon as it is parsed. A JSONException on
                                // a later element therefore leaves the earlier cards written
                                // before the error callback fires.
                                db.setBCardData(mBCardDetail);
                            }
                            // The list handed on comes from the database, not from the parsed
                            // array, so it holds whatever getBCardList returns. The two logged
                            // sizes let the array count and the stored count be compared.
                            ArrayList<BCardDetail> mList = db.getBCardList();
                            Log.d(TAG, "bcard list size :::: " + mList.size()+"");

                            if (mCallback != null) {
                                // Type 1 signals that a list follows. It is sent even when the
                                // JSON list was empty.
                                mCallback.onBCardListSetDBTaskCallback(mList, 1);
                            }

                        } else {
                            if (mCallback != null) {
                                mCallback.onBCardListSetDBTaskCallback(null, 0);
                            }
                        }


                    } else {
                        if (mCallback != null) {
                            mCallback.onBCardListSetDBTaskCallback(null, 0);
                        }
                    }

                } catch (JSONException e) {
                    // Reached for malformed or missing fields anywhere in the response, including
                    // partway through the loop.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardListSetDBTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including server and parse errors, reaches the error callback
                // exactly once.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardListSetDBTaskCallbackError(true);
                    }
                }
                Class errorClass = error.getClass();
                if (errorClass.equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardListSetDBTaskCallbackError(true);
                    }
                }
                // Besides errors of other classes, this also catches a subclass of TimeoutError,
                // because the check above compares exact classes.
                if (!(error instanceof NoConnectionError) && !errorClass.equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardListSetDBTaskCallbackError(true);
                    }
                }
            }
        });
        // The first attempt gets 15 seconds. DefaultRetryPolicy allows one retry, and a multiplier
        // of 1.0 doubles the timeout, so the retry waits 30 seconds. An unresponsive server
        // therefore costs about 45 seconds before the error listener runs.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // The request goes on the application-wide queue. makeRequest returns at once, and every
        // result arrives later through the listeners above.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
