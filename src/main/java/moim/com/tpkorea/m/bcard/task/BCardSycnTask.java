/*
 * Sends a GET request and passes the integer success field of the JSON reply straight to
 * BCardSycnTaskCallback, leaving its meaning to the caller. A missing or non-numeric success
 * field, or any network or HTTP failure, goes to the error method instead. One of three
 * constructors supplies the callback, and with a null callback, results are dropped.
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

public class BCardSycnTask {

    private Context mContext;
    private BCardSycnTaskCallback mCallback;
    private static final String TAG = BCardSycnTask.class.getSimpleName();

    /**
     * Throws ClassCastException if the context does not implement BCardSycnTaskCallback.
     */
    public BCardSycnTask(Context context) {
        mContext = context;
        mCallback = (BCardSycnTaskCallback)context;
    }

    public BCardSycnTask(Context context, BCardSycnTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardSycnTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardSycnTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        // Uses the same queue tag string as BCardUpdateTask, not this class's TAG.
        String tag_json_obj = "BCardUpdateTask";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Any integer is forwarded, including zero or negative values; only a JSON
                    // error counts as a failure here.
                    int success = jsonObject.getInt("success");
                    if (mCallback != null) {
                        mCallback.onBCardSycnTaskCallback(success);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardSycnTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure, whatever its type, calls back with an error exactly once.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardSycnTaskCallbackError(true);
                    }
                }

                // The else-if excludes NoConnectionError so the first block's error is not sent
                // twice, and a TimeoutError subclass falls through to it as well.
                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardSycnTaskCallbackError(true);
                    }
                } else if (!(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onBCardSycnTaskCallbackError(true);
                    }
                }
            }
        });
        // One retry after a 15000 ms timeout; with multiplier 1 the retry waits 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1);

// Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

    public interface BCardSycnTaskCallback {
        public void onBCardSycnTaskCallback(int success);
        public void onBCardSycnTaskCallbackError(boolean isError);
    }


}
