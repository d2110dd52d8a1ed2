/*
 * Sends a Volley GET request and reports only the integer "success" field of the JSON reply to a
 * callback, without a progress dialog. The constructor takes the callback from the Context or from
 * the given Fragment. makeRequest queues the request on the app-wide queue, and one of the two
 * callback methods fires when Volley answers.
 */
package moim.com.tpkorea.m.ai.task;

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

public class GetSpamTask {

    private static final String TAG = GetSpamTask.class.getSimpleName();
    private Context mContext;
    private GetSpamTaskCallback mCallback;

    /**
     * onGetSpamTaskCallback receives the raw success value, which may be zero or negative; the
     * error method always receives true.
     */
    public interface GetSpamTaskCallback {
        void onGetSpamTaskCallback(int cnt);
        void onGetSpamTaskCallbackError(boolean value);
    }
        /*
         * 생성자
         */
    public GetSpamTask(Context context) {
        mContext = context;
        // The context must implement GetSpamTaskCallback, or this cast throws ClassCastException.
        this.mCallback = (GetSpamTaskCallback) context;
    }

    public GetSpamTask(Context context, Fragment fragment) {
        mContext = context;
        // Here the fragment must implement the callback instead of the context.
        this.mCallback = (GetSpamTaskCallback) fragment;
    }

    private JSONParser parser;
    public void makeRequest(String url) {
        String tag_json_obj = TAG;
        parser = new JSONParser(mContext);
        String queryUrl = url;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, queryUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException if "success" is absent or not an integer, and
                            // the error callback fires instead.
                            final int success = response.getInt("success");
                            if (mCallback != null) mCallback.onGetSpamTaskCallback(success);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mCallback != null) mCallback.onGetSpamTaskCallbackError(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The three checks are separate ifs, but the last one excludes the first two, so
                // exactly one error callback fires per failure: a NoConnectionError, an exact
                // TimeoutError, or anything else.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) mCallback.onGetSpamTaskCallbackError(true);
                }
                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) mCallback.onGetSpamTaskCallbackError(true);
                }
                if (!(error instanceof NoConnectionError) && !error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) mCallback.onGetSpamTaskCallbackError(true);
                }
            }
        });
        // Volley's default retry count and backoff multiplier apply on top of this 15000 ms
        // timeout.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
