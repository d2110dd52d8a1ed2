/*
 * Sends a GET check request while a progress dialog is shown, then passes the server's "success"
 * and "message" strings to a SimpleCheckNewTaskCallback. Each constructor casts its Dialog,
 * Context or Fragment argument to that interface, so the object must implement it. makeRequest
 * shows the dialog before queueing; a reply runs the callback and then closes it, while a network
 * error only closes it.
 */
package moim.com.tpkorea.m.etc.task;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleCheckNewTask {

    private static final String TAG = "SimpleCheckTask";

    private Context mContext;
    private SimpleCheckNewTaskCallback mCallback;

    private JSONParser parser;

    private WindmillProgressDialog dialog;

    /**
     * Written only by the response listener, they keep the last reply's values between calls.
     */
    private String isSuccess, result;

    public interface SimpleCheckNewTaskCallback {
        void onSimpleCheckTaskNewCallback(String isSuccess, String message);
    }

    public SimpleCheckNewTask(Context c, Dialog d) {
        this.mCallback = (SimpleCheckNewTaskCallback) d;
        this.mContext = c;
    }

    public SimpleCheckNewTask(Context c) {
        this.mCallback = (SimpleCheckNewTaskCallback) c;
        this.mContext = c;
    }

    public SimpleCheckNewTask(Context c, Fragment f) {
        this.mCallback = (SimpleCheckNewTaskCallback) f;
        this.mContext = c;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "SimpleCheckTask";

        parser = new JSONParser(mContext);

        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Android's getString turns a numeric value into text, so a success of 1
                    // arrives as "1".
                    isSuccess = jsonObject.getString("success");
                    result = jsonObject.getString("message");

                    // Example: {"success":"","message":"ok"} reaches the callback as ("0", "ok").
                    if (TextUtils.isEmpty(result)) {
                        result = "";
                    }

                    if (TextUtils.isEmpty(isSuccess)) {
                        isSuccess = "0";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = "";
                    isSuccess = "0";
                }

                // The callback runs while the dialog is still visible; dismissal follows.
                if (mCallback != null) {
                    mCallback.onSimpleCheckTaskNewCallback(isSuccess, result);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            // On a network error only the dialog closes; the callback is not called.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null) {
                    dialog.dismiss();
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
