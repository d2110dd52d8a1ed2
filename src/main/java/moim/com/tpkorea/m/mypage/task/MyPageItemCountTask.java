/*
 * Fetches a JSON object with a GET request on the app-wide Volley queue and hands the caller a
 * success code plus four count strings. The callback is the one passed in, or else the context or
 * fragment cast to MyPageItemCountTaskCallback. On a response, "success" is required, while point,
 * heart_cnt, dia_cnt and coupon_cnt each fall back to "0" when absent, and every present one goes
 * through JSONParser.getString. A JSON failure and each network error invoke the error callback
 * exactly once, always with true.
 */
package moim.com.tpkorea.m.mypage.task;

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

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageItemCountTask {
    private Context mContext;
    private MyPageItemCountTaskCallback mCallback;
    private JSONParser parser;
    static private final String TAG = MyPageItemCountTask.class.getSimpleName();

    public MyPageItemCountTask(Context pContext, MyPageItemCountTaskCallback pCallback){
        mContext = pContext;
        mCallback = pCallback;
    }

    public MyPageItemCountTask(Context pContext){
        mContext = pContext;
        // The cast runs at construction, so a context that does not implement the callback throws
        // ClassCastException here rather than when the response arrives.
        mCallback = (MyPageItemCountTaskCallback)pContext;
    }

    public MyPageItemCountTask(Context pContext, Fragment pFragment){
        mContext = pContext;
        // Same rule as above, applied to the fragment instead of the context.
        mCallback = (MyPageItemCountTaskCallback)pFragment;
    }

    public void makeRequest(String pUrl){
        String  tag_json_obj = TAG;
        // The parser is recreated on each makeRequest call, and the response listener below uses
        // it.
        parser = new JSONParser(mContext);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, pUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject pJSONObject) {
                        String point;
                        try {
                            // Only this key is mandatory: if it is missing or not an int, the
                            // JSONException skips the success callback and the error callback
                            // fires instead.
                            int success = pJSONObject.getInt("success");

                            if(pJSONObject.has("point")){
                                point = parser.getString(pJSONObject.getString("point"));
                            } else {
                                point = "0";
                            }

                            String heart_cnt;
                            if(pJSONObject.has("heart_cnt")){
                                heart_cnt = parser.getString(pJSONObject.getString("heart_cnt"));
                            } else {
                                heart_cnt = "0";
                            }

                            String dia_cnt;
                            if(pJSONObject.has("dia_cnt")){
                                dia_cnt = parser.getString(pJSONObject.getString("dia_cnt"));
                            } else {
                                dia_cnt = "0";
                            }

                            String coupon_cnt;
                            if(pJSONObject.has("coupon_cnt")){
                                coupon_cnt = parser.getString(pJSONObject.getString("coupon_cnt"));
                            } else {
                                coupon_cnt = "0";
                            }
                            // A null callback makes the result silently dropped; the request still
                            // runs.
                            if(mCallback != null){
                                mCallback.onMyPageItemCountTaskCallback(success, point, heart_cnt, dia_cnt, coupon_cnt);
                            }
                        } catch (JSONException pE) {
                            pE.printStackTrace();
                            if(mCallback != null){
                                mCallback.onMyPageItemCountTaskCallbackError(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pVolleyError) {
                // Every VolleyError reaches the error callback.
                if (pVolleyError instanceof NoConnectionError) {
                    if(mCallback != null){
                        mCallback.onMyPageItemCountTaskCallbackError(true);
                    }
                }

                if(pVolleyError.getClass().equals(TimeoutError.class)){
                    if(mCallback != null){
                        mCallback.onMyPageItemCountTaskCallbackError(true);
                    }
                } else if (!(pVolleyError instanceof NoConnectionError)) {
                    if(mCallback != null){
                        mCallback.onMyPageItemCountTaskCallbackError(true);
                    }
                }
            }
        });

        // The first attempt waits 15000 ms; retries and backoff use the library's default retry
        // count and multiplier.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Every request from this class is queued under the same tag, the class's simple name.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public interface MyPageItemCountTaskCallback{
        void onMyPageItemCountTaskCallback(int pSuccess, String pPoint, String pHeartCount, String pDiaCount, String pCouponCount);
        /**
         * This class passes true on every error path, including JSON parse failures.
         */
        void onMyPageItemCountTaskCallbackError(boolean pIsTimeOut);
    }
}
