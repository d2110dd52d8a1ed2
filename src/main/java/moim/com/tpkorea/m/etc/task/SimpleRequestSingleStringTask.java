/*
 * Sends a GET request, optionally under a progress dialog, and reports an integer "success" plus a
 * string "value" to a SimpleRequestSingleStringTaskCallback. The callback comes from the Context,
 * an explicit argument, or a Fragment cast to the interface, and the constructor's flag alone
 * decides whether a dialog is shown. Each reply, bad reply or network failure closes any dialog
 * and calls one of the two callback methods once when a callback is set.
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

public class SimpleRequestSingleStringTask {
    private static final String TAG = "SimpleRequestSingleStringTask";

    private Context mContext;
    private SimpleRequestSingleStringTaskCallback mCallback;

    /**
     * Set only by the constructors; when false, dialog is never assigned and stays null, so every
     * dismiss call is skipped.
     */
    private boolean isShowDialog;

    private WindmillProgressDialog dialog;

    public interface SimpleRequestSingleStringTaskCallback {
        void onSimpleRequestSingleStringTaskCallback(int success, String value);
        void onSimpleRequestSingleStringTaskCallbackError(boolean isError);
    }

    public SimpleRequestSingleStringTask(Context c, boolean isShowDialog) {
        this.mContext = c;
        this.mCallback = (SimpleRequestSingleStringTaskCallback)c;
        this.isShowDialog = isShowDialog;
    }

    public SimpleRequestSingleStringTask(Context c, SimpleRequestSingleStringTaskCallback callback, boolean isShowDialog) {
        this.mContext = c;
        this.mCallback = callback;
        this.isShowDialog = isShowDialog;
    }

    public SimpleRequestSingleStringTask(Context c, Fragment f, boolean isShowDialog) {
        this.mContext = c;
        this.mCallback = (SimpleRequestSingleStringTaskCallback) f;
        this.isShowDialog = isShowDialog;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "SimpleRequestSingleStringTask";

        // The dialog is shown before the request is queued, so it is already visible when any
        // listener can run.
        if (isShowDialog) {
            dialog = new WindmillProgressDialog(mContext);
            dialog.show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing or non-integer "success" throws and is reported through the error
                    // callback.
                    int success = jsonObject.getInt("success");
                    String value = "";
                    // isNull is true both for an absent key and for an explicit JSON null, so both
                    // yield ""; any other value, such as 42, comes back from getString as "42".
                    if (!jsonObject.isNull("value")) {
                        value = jsonObject.getString("value");
                    }

                    // The callback runs before dismissal on this path, and after it on the error
                    // path below.
                    if (mCallback != null) {
                        mCallback.onSimpleRequestSingleStringTaskCallback(success, value);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSimpleRequestSingleStringTaskCallbackError(true);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog is closed on every failure, and every failure reaches the callback.
                if (dialog != null) {
                    dialog.dismiss();
                }

                // The three tests split errors into NoConnectionError, the exact class
                // TimeoutError, and the rest; because the middle test compares classes exactly, a
                // subclass of TimeoutError falls to the third branch and is still reported once.
                if (volleyError instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onSimpleRequestSingleStringTaskCallbackError(true);
                    }
                }

                if(volleyError.getClass().equals(TimeoutError.class)){
                    if (mCallback != null) {
                        mCallback.onSimpleRequestSingleStringTaskCallbackError(true);
                    }
                }

                // Excludes both earlier cases, so no error type reaches the callback twice.
                if (!(volleyError instanceof NoConnectionError)
                        && !volleyError.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onSimpleRequestSingleStringTaskCallbackError(true);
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
