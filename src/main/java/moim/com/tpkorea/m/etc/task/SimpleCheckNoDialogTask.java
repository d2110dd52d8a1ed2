/*
 * Sends a GET check request with no progress dialog and passes the raw "success" string to a
 * SimpleCheckNoDialogTaskCallback taken from the Context or Fragment given to the constructor.
 * Network errors are ignored, so the callback fires only when a JSON reply arrives.
 */
package moim.com.tpkorea.m.etc.task;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCheckNoDialogTask {

    private static final String TAG = "SimpleCheckNoDialogTask";

    private Context mContext;
    private SimpleCheckNoDialogTaskCallback mCallback;

    /**
     * Kept across calls: if a reply lacks "success", the callback gets the previous value, or null
     * if none was read yet.
     */
    private String isSuccess;

    public interface SimpleCheckNoDialogTaskCallback {
        void onSimpleCheckNoDialogTaskCallback(String isSuccess);
    }

    public SimpleCheckNoDialogTask(Context context) {
        this.mCallback = (SimpleCheckNoDialogTaskCallback) context;
        this.mContext = context;
    }

    public SimpleCheckNoDialogTask(Context c, Fragment f) {
        this.mCallback = (SimpleCheckNoDialogTaskCallback) f;
        this.mContext = c;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "SimpleCheckNoDialogTask";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Log.d(TAG, " response :::: " + jsonObject);
                    isSuccess = jsonObject.getString("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSONException, with whatever isSuccess holds.
                if (mCallback != null) {
                    mCallback.onSimpleCheckNoDialogTaskCallback(isSuccess);
                }
            }
        }, new Response.ErrorListener() {

            // A network failure produces no callback at all.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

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
