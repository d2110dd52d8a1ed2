/*
 * Fetches a code string with one GET request on the shared Volley queue and reports the reply's
 * success integer and its bcard_code value to a callback. The callback is the Context, an explicit
 * callback object or a Fragment, depending on the constructor used. The casting constructors throw
 * ClassCastException when the object lacks the interface. A reply without a readable success
 * field, and any Volley error, reach the error method with true.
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

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class BCardCodeTask {

    private static final String TAG = "BCardCodeTask";

    private Context mContext;
    private BCardCodeTaskCallback mCallback;

    public interface BCardCodeTaskCallback {
        public void onBCardCodeTaskCallback(int success, String code);
        public void onBCardCodeTaskCallbackError(boolean isError);
    }

    public BCardCodeTask(Context context) {
        mContext = context;
        mCallback = (BCardCodeTaskCallback)context;
    }

    /**
     * Lets an object other than the context or fragment receive results; a null callback is
     * accepted, and then the request is still sent but every result is dropped.
     */
    public BCardCodeTask(Context context, BCardCodeTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardCodeTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardCodeTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int success;
                String code = "";

                try {
                    // success is passed on unchanged, so the caller decides what counts as
                    // success; the code stays empty when bcard_code is absent or JSON null.
                    success = response.getInt("success");

                    if (!response.isNull("bcard_code")) {
                        code = response.getString("bcard_code");
                    }
                    if (mCallback != null) {
                        mCallback.onBCardCodeTaskCallback(success, code);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onBCardCodeTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override // 에러 발생시 네트워크 상태를 알려줌
            public void onErrorResponse(VolleyError error) {
                // Connection loss, timeouts and all other VolleyErrors are reported through the
                // error callback.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardCodeTaskCallbackError(true);
                    }
                } else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardCodeTaskCallbackError(true);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onBCardCodeTaskCallbackError(true);
                    }
                }
            }
        });

        // A 15 s first attempt and one retry, which waits 30 s under the default backoff
        // multiplier of 1.
        RetryPolicy policy = new DefaultRetryPolicy(
                15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // Tagged with the class TAG constant, so all requests from this task share one queue tag.
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }
}
