/*
 * Sends a share-and-join GET request while a progress dialog is shown, then reports the server's
 * success number together with three optional text fields. makeRequest shows the dialog before
 * queuing the request, and both the response and the error listener dismiss it. The success value
 * is forwarded unchanged, so its meaning is left to the caller.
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
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BCardShareJoinTask {
    private static final String TAG ="BCardShareJoinTask";

    public interface BCardShareJoinTaskCallback {
        /**
         * result is the raw success number. The three strings are empty when their keys are absent
         * from the response.
         */
        void onBCardShareJoinTaskCallback(int result, String o_spec_id, String other_code, String user_name);
        void onBCardShareJoinTaskbackError(boolean callbackError);
    }

    private Context mContext;
    private BCardShareJoinTaskCallback mCallback;
    private JSONParser parser;
    private WindmillProgressDialog dialog;

    /**
     * The context must implement the callback interface, or the cast throws ClassCastException.
     */
    public BCardShareJoinTask(Context context) {
        mContext = context;
        mCallback = (BCardShareJoinTaskCallback) context;
    }

    /**
     * For a listener that is neither the context nor a fragment.
     */
    public BCardShareJoinTask(Context context, BCardShareJoinTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * The fragment must implement the callback. The context is used for the dialog and the parser.
     */
    public BCardShareJoinTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardShareJoinTaskCallback) fragment;
    }


    public void makeRequest(String url) {
        String tag_json_obj = "BCardShareJoinTask";
        // A new dialog is created and shown on every call, before the request is queued.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String spec_id = "", other_code = "", user_name = "";
                    // A missing or non-numeric success throws JSONException. The caller then gets
                    // the error method, never a partial result.
                    int success = response.getInt("success");
                    if (response.has("o_spec_id")) {
                        spec_id = parser.getString(response.getString("o_spec_id"));
                    }
                    if (response.has("other_code")) {
                        other_code = parser.getString(response.getString("other_code"));
                    }
                    if (response.has("user_name")) {
                        user_name = parser.getString(response.getString("user_name"));
                    }
                    // The callback runs before dismissal, so the dialog is still showing while the
                    // caller handles the result.
                    if (mCallback != null) {
                        mCallback.onBCardShareJoinTaskCallback(success, spec_id, other_code, user_name);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardShareJoinTaskbackError(true);
                    }
                    // Dismissed on the JSON failure path as well, after the error callback.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog closes before any error check.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardShareJoinTaskbackError(true);
                    }
                }
                Class errorClass = error.getClass();
                // A NoConnectionError fails both tests here, so it is reported only once, above. A
                // TimeoutError or any other error is reported by this branch.
                if (errorClass.equals(TimeoutError.class) || !(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onBCardShareJoinTaskbackError(true);
                    }
                }
            }
        });
        // 15 seconds, then one retry with the timeout doubled to 30 seconds by the 1.0 multiplier.
        // The dialog can therefore stay up for about 45 seconds.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
