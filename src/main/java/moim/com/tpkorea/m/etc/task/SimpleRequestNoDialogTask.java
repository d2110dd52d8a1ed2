/*
 * Sends a GET request with no dialog and passes the integer "success" field to a
 * SimpleRequestTaskCallback, or reports an error. The callback comes from the Context, an explicit
 * argument, or a Fragment cast to the interface. Every path checks it for null first, so with a
 * null callback the request still runs but nobody hears of it.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequestNoDialogTask {

    private static final String TAG = "SimpleRequestNoDialogTask";

    private Context mContext;
    /**
     * May be null when the explicit-callback constructor receives null; each use is guarded.
     */
    private SimpleRequestTaskCallback mCallback;

    public interface SimpleRequestTaskCallback {
        void onSimpleRequestTaskCallback(int success);
        void onSimpleRequestTaskCallbackError(boolean isError);
    }

    public SimpleRequestNoDialogTask(Context c) {
        this.mContext = c;
        this.mCallback = (SimpleRequestTaskCallback)c;
    }

    public SimpleRequestNoDialogTask(Context context, SimpleRequestTaskCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public SimpleRequestNoDialogTask(Context c, Fragment f) {
        this.mContext = c;
        this.mCallback = (SimpleRequestTaskCallback) f;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "SimpleRequestNoDialogTask";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing key or a value that is not an integer throws, so it goes to the
                    // error callback rather than reporting success.
                    int success = jsonObject.getInt("success");
                    if (mCallback != null) {
                        // The raw value is passed on unchanged; the caller decides what 0, 1 or
                        // other numbers mean.
                        mCallback.onSimpleRequestTaskCallback(success);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSimpleRequestTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Every Volley error reaches the error callback once.
                if (volleyError instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onSimpleRequestTaskCallbackError(true);
                    }
                }

                // This negated test mirrors the one above, so exactly one of the two branches runs
                // for any error type.
                if(!(volleyError instanceof NoConnectionError)){
                    if (mCallback != null) {
                        mCallback.onSimpleRequestTaskCallbackError(true);
                    }
                }
            }
        });

        // 15000 ms first timeout and one retry; with backoff 1.0 Volley doubles the timeout, so
        // the retry gets 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000,
                1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);


    }


}
