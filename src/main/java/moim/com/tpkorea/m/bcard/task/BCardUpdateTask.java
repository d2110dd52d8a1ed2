/*
 * Sends a GET request while a WindmillProgressDialog is on screen, then forwards the integer
 * success field of the JSON reply to BCardUpdateTaskCallback. makeRequest shows the dialog before
 * queuing the request. Each outcome dismisses it: a reply, a JSON error or a network error, so the
 * dialog lasts as long as the request. One of three constructors supplies the callback, which may
 * be null.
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

public class BCardUpdateTask {

    private Context mContext;
    private BCardUpdateTaskCallback mCallback;
    private static final String TAG = BCardUpdateTask.class.getSimpleName();
    /**
     * Holds the dialog of the latest makeRequest so the listeners, which run later, can dismiss
     * it.
     */
    private WindmillProgressDialog dialog;

    /**
     * Throws ClassCastException if the context does not implement BCardUpdateTaskCallback.
     */
    public BCardUpdateTask(Context context) {
        mContext = context;
        mCallback = (BCardUpdateTaskCallback)context;
    }

    public BCardUpdateTask(Context context, BCardUpdateTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardUpdateTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardUpdateTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = "BCardUpdateTask";

        // Shown before the request is queued, so it covers the whole round trip, including the
        // retry.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int success = jsonObject.getInt("success");
                    if (mCallback != null) {
                        // The callback runs before the dismiss, so the dialog is still showing
                        // while the caller handles the status.
                        mCallback.onBCardUpdateTaskCallback(success);
                    }
                    if (dialog != null) dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardUpdateTaskCallbackError(true);
                    }
                    // Dismissed here too, since a reply without a numeric success skips the
                    // dismiss in the try block.
                    if (dialog != null) dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the type checks, so every error closes the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardUpdateTaskCallbackError(true);
                    }
                }

                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardUpdateTaskCallbackError(true);
                    }
                }

                // Catches everything the two checks above miss, so each error reaches the callback
                // once: a NoConnectionError subclass only through the first check, and a
                // TimeoutError subclass only here.
                if (!(error instanceof NoConnectionError) && !error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardUpdateTaskCallbackError(true);
                    }
                }
            }
        });
        // One retry after a 15000 ms timeout; with multiplier 1 the retry waits 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1);

// Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

    public interface BCardUpdateTaskCallback {
        public void onBCardUpdateTaskCallback(int status);
        public void onBCardUpdateTaskCallbackError(boolean isError);
    }


}
