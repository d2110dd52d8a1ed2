/*
 * Fetches a country list with a GET request and turns it into Country objects. Each object in the
 * "list" array becomes one Country, read key by key through the shared JSONParser. The result goes
 * to a callback, which the constructors take by casting either the Context or the Fragment.
 * makeRequest builds the listeners, sets the retry policy and queues the request on the
 * Application singleton. The constructors must supply an object that implements
 * CountryTaskTaskCallback before any response arrives.
 */
package moim.com.tpkorea.m.certify.task;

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

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.certify.model.Country;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 국가 목록 받기
public class CountryTask {
    private static final String TAG = CountryTask.class.getSimpleName();

    /**
     * Used only to build the JSONParser for each request. The callback comes from the
     * constructor's cast, not from this field.
     */
    private Context mContext;
    private CountryTaskTaskCallback mCallback;

    private JSONParser parser;

    public CountryTask(Context c) {
        this.mContext = c;
        // The cast fails with ClassCastException if the Context does not implement the callback.
        // mCallback ends up null only when null is passed in.
        mCallback = (CountryTaskTaskCallback) c;
    }

    public CountryTask(Context c, Fragment fragment) {
        this.mContext = c;
        // In this form the Fragment receives the results, and the Context serves only the parser.
        mCallback = (CountryTaskTaskCallback) fragment;
    }

    /**
     * Result codes: 1 with the parsed list, which is empty for an empty array. 0 with null when
     * success is 0 or below, or when "list" is absent or JSON null. An error callback (true) is
     * sent on a parse failure or any request error.
     */
    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        // A new parser is created on each call and shared by every field read in the response
        // listener.
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {

                            // getInt throws if "success" is missing or not numeric, and control
                            // then goes to the catch block below.
                            int success = jsonObject.getInt("success");

                            if (success > 0) {

                                ArrayList<Country> mList = null;

                                if (!jsonObject.isNull("list")) {
                                    mList = new ArrayList<>();

                                    // Throws if "list" is present but not an array, for example a
                                    // string. The catch block then turns this into an error
                                    // callback instead of a result.
                                    JSONArray array = jsonObject.getJSONArray("list");

                                    for (int i = 0; i < array.length(); i++) {
                                        // An element that is not an object throws here. The list
                                        // built so far is dropped, and no partial result is
                                        // delivered.
                                        JSONObject object = array.getJSONObject(i);
                                        Country item = new Country();
                                        // Each field follows the same rule: an absent key gives
                                        // "", and a present key goes through parser.getString.
                                        item.setSeq(object.has("tr_seq") ? parser.getString(object.getString("tr_seq")) : "");
                                        item.setGlpn(object.has("GLPN") ? parser.getString(object.getString("GLPN")) : "");
                                        item.setName(object.has("NM") ? parser.getString(object.getString("NM")) : "");
                                        item.setGlnm(object.has("GLNM") ? parser.getString(object.getString("GLNM")) : "");
                                        item.setLanguage(object.has("LANG") ? parser.getString(object.getString("LANG")) : "");
                                        item.setOrders(object.has("ORDERS") ? parser.getString(object.getString("ORDERS")) : "");
                                        item.setPtype(object.has("PTYPE") ? parser.getString(object.getString("PTYPE")) : "");
                                        mList.add(item);
                                    }

                                    if (mCallback != null)
                                        mCallback.onCountryTaskTaskCallback(mList, 1);
                                } else {
                                    if (mCallback != null) {
                                        mCallback.onCountryTaskTaskCallback(null, 0);
                                    }
                                }
                            } else {
                                if (mCallback != null) {
                                    mCallback.onCountryTaskTaskCallback(null, 0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mCallback != null) {
                                mCallback.onCountryTaskTaskCallbackError(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every VolleyError reaches the error callback (true), as a parse failure does.
                if (volleyError instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onCountryTaskTaskCallbackError(true);
                    }
                }
                else if (volleyError.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onCountryTaskTaskCallbackError(true);
                    }
                } else if (mCallback != null) {
                    mCallback.onCountryTaskTaskCallbackError(true);
                }
            }
        });

        int socketTimeout = 15000;// 15 seconds
        // Volley uses a 15000 ms timeout, allows one retry and applies a backoff multiplier of 1.
        // The retry's timeout becomes 15000 + 15000 × 1 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);

        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }


    public interface CountryTaskTaskCallback {
        void onCountryTaskTaskCallback(ArrayList<Country> list, int result);

        /**
         * In this class every call passes true, including calls caused by JSON parse failures.
         */
        void onCountryTaskTaskCallbackError(boolean isNetworkError);
    }
}
