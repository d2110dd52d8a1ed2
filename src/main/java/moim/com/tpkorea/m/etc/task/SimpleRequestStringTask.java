/*
 * Sends a GET request for a JSON object through the application's shared Volley queue. The result
 * goes to a callback that is either passed in or cast from a Context or Fragment. makeRequest can
 * show a progress dialog, then reads the integer "success" and the optional "point" and "image"
 * strings from the response. It closes the dialog and then calls the callback. Malformed responses
 * and network errors both end in the error callback with true.
 */
package moim.com.tpkorea.m.etc.task;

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
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 공통으로 사용하는 Volley Request 처리
 */
public class SimpleRequestStringTask {

    private static final String TAG = SimpleRequestStringTask.class.getSimpleName();

    /**
     * Set once by a constructor; every call on it is null-checked, so a task built with a null
     * callback still runs the request, just without reporting.
     */
    private SimpleRequestStringTaskCallback mCallback;
    private Context mContext;
    private WindmillProgressDialog dialog;
    /**
     * Only the Context-and-boolean constructor sets this; the other two leave it false, so they
     * never show a dialog.
     */
    private boolean isDialog;   // 다이얼로그 여부.

    public interface SimpleRequestStringTaskCallback {
        /**
         * The second and third arguments receive the response's "point" and "image" values,
         * whatever the parameter names say.
         */
        void onSimpleRequestStringTaskCallback(int success, String orderPostId, String initPath);
        void onSimpleRequestStringTaskCallbackError(boolean isError);
    }

    public SimpleRequestStringTask(Context context, boolean isDialog) {
        mContext = context;
        // The cast throws ClassCastException at construction when the Context does not implement
        // SimpleRequestStringTaskCallback.
        mCallback = (SimpleRequestStringTaskCallback) context;
        this.isDialog = isDialog;
    }
    public SimpleRequestStringTask(Context context, SimpleRequestStringTaskCallback callback){
        mContext = context;
        mCallback = callback;
    }

    public SimpleRequestStringTask(Context context, Fragment fragment) {
        mContext = context;
        // Same cast rule as the Context constructor, applied to the Fragment instead.
        mCallback = (SimpleRequestStringTaskCallback) fragment;
    }

    public void makeRequest(String url){
        String tag_json_obj = TAG;
        if( isDialog ){
            // The dialog is shown before the request is queued so it covers the whole wait, and
            // both the success and error listeners dismiss it.
            dialog = new WindmillProgressDialog(mContext);
            dialog.show();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try
                        {
                            // getInt throws JSONException when "success" is missing or cannot be
                            // converted to an int, which sends control to the catch block instead
                            // of the success callback.
                            int success = jsonObject.getInt("success");
                            String value = "";
                            String image = "";
                            // isNull is true both for an absent key and for a JSON null, so either
                            // case leaves an empty string; for example {"success":1} yields
                            // callback arguments 1, "", "".
                            if (!jsonObject.isNull("point")) {
                                value = jsonObject.getString("point");

                            }
                            if (!jsonObject.isNull("image")) {
                                image = jsonObject.getString("image");
                            }
                            // Here the dialog is closed before the callback runs, so no progress
                            // dialog is on screen while the callback executes.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (mCallback != null) {
                                mCallback.onSimpleRequestStringTaskCallback(success, value, image);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if(mCallback!=null)
                            {
                                mCallback.onSimpleRequestStringTaskCallbackError(true);
                            }
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Every VolleyError, including server errors, reaches the error callback
                        // exactly once.
                        if ( !error.getClass().equals(TimeoutError.class) && mCallback!=null) {
                            mCallback.onSimpleRequestStringTaskCallbackError(true);
                        }
                        if(error.getClass().equals(TimeoutError.class) && mCallback!=null)
                        {
                            mCallback.onSimpleRequestStringTaskCallbackError(true);
                        }
                    }
                });
        {
            // Policy 설정
            RetryPolicy policy = new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            // 위에서 설정한 Policy로 Policy를 설정한다.
            jsonObjReq.setRetryPolicy(policy);

            // The retry policy has to be set before queueing to take effect. With a 15000 ms
            // timeout, Volley's default of one retry and backoff multiplier 1, the retry's timeout
            // becomes 15000 + 15000 × 1 = 30000 ms. Every request from this class shares one tag,
            // the class's simple name.
            Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        }
    }
}
