/*
 * Sends a GET request with a progress dialog on screen and returns the success flag, together with
 * a skin code from the JSON reply, to BCardUploadSkinTaskCallback. makeRequest shows the dialog
 * before the request is queued. It is dismissed on the reply, on a JSON error and on any network
 * error. Errors of every kind go to the error method with true, and a null callback drops results
 * while the dialog still closes.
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
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class BCardUploadSkinTask {

    private Context mContext;
    private BCardUploadSkinTaskCallback mCallback;
    private static final String TAG = BCardUploadSkinTask.class.getSimpleName();
    /**
     * Holds the dialog of the latest makeRequest so the listeners, which run later, can dismiss
     * it.
     */
    private WindmillProgressDialog dialog;

    /**
     * Throws ClassCastException if the context does not implement BCardUploadSkinTaskCallback.
     */
    public BCardUploadSkinTask(Context context) {
        mContext = context;
        mCallback = (BCardUploadSkinTaskCallback)context;
    }

    public BCardUploadSkinTask(Context context, BCardUploadSkinTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardUploadSkinTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardUploadSkinTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = "BCardUploadSkinTask";

        dialog = new WindmillProgressDialog(mContext);
        // Shown before queuing so it stays up until a listener below runs.
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing or non-numeric success throws before the callback, so the caller
                    // gets the error method, never a status with an empty code.
                    int success = jsonObject.getInt("success");
                    // The code stays empty when skin_code is absent or JSON null, so the callback
                    // never receives null for it.
                    String s = "";
                    if (!jsonObject.isNull("skin_code")) {
                        s = jsonObject.getString("skin_code");
                    }
                    if (mCallback != null) {
                        // success is passed as the status whatever its value; a positive status
                        // may still arrive with an empty code.
                        mCallback.onBCardUploadSkinTaskCallback(success, s);
                    }
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardUploadSkinTaskCallbackError(true);
                    }
                    // Needed because a JSON error skips the dismiss in the try block.
                    if (dialog != null) dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Closed for every error type.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardUploadSkinTaskCallbackError(true);
                    }
                }

                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardUploadSkinTaskCallbackError(true);
                    }
                }

                // Catches what the two checks above miss, so each error calls back once; a
                // TimeoutError subclass is reported only here.
                if (!(error instanceof NoConnectionError) && !error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardUploadSkinTaskCallbackError(true);
                    }
                }
            }
        });
        // One retry after a 15000 ms timeout; with multiplier 1 the retry waits 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1);

        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

    public interface BCardUploadSkinTaskCallback {
        public void onBCardUploadSkinTaskCallback(int status, String skinCode);
        public void onBCardUploadSkinTaskCallbackError(boolean isError);
    }


}
