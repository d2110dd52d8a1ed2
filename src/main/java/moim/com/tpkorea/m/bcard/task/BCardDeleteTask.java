/*
 * Issues one GET request through the shared Volley queue with a progress dialog on screen for the
 * request's lifetime, then reports the reply's success integer to a callback. The callback is the
 * Context, an explicit callback object or a Fragment, depending on the constructor used. A reply
 * whose success field cannot be read, and any Volley error, reach the error method with true
 * instead.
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

public class BCardDeleteTask {

    private static final String TAG = "BCardDeleteTask";

    private Context mContext;
    private BCardDeleteTaskCallback mCallback;

    /**
     * Holds the dialog from the latest makeRequest call; both listeners dismiss whatever this
     * field refers to when they run.
     */
    private WindmillProgressDialog dialog;

    public interface BCardDeleteTaskCallback {
        public void onBCardDeleteTaskCallback(int success);
        public void onBCardDeleteTaskCallbackError(boolean isError);
    }

    public BCardDeleteTask(Context context) {
        mContext = context;
        mCallback = (BCardDeleteTaskCallback)context;
    }

    public BCardDeleteTask(Context context, BCardDeleteTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public BCardDeleteTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardDeleteTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        // Shown before the request is queued and dismissed on every response and error path.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int success;

                try {
                    success = response.getInt("success");

                    // On success the callback runs before the dialog is dismissed, the opposite
                    // order to the error listener, so any UI the callback opens appears while the
                    // dialog is still up.
                    if (mCallback != null) {
                        mCallback.onBCardDeleteTaskCallback(success);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }catch (JSONException e) {
                    // When getInt fails the success branch is never reached, so the dialog must be
                    // dismissed here as well.
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onBCardDeleteTaskCallbackError(true);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override // 에러 발생시 네트워크 상태를 알려줌
            public void onErrorResponse(VolleyError error) {
                // Dismissed ahead of the type checks so the dialog is down before the caller is
                // notified of the error.
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (error instanceof NoConnectionError || !(error instanceof TimeoutError)) {
                    if (mCallback != null) {
                        mCallback.onBCardDeleteTaskCallbackError(true);
                    }
                }
                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardDeleteTaskCallbackError(true);
                    }
                }
            }
        });

        // A 15 s first attempt plus one 30 s retry under the default multiplier of 1, so the
        // dialog can stay up through about 45 s of waiting before the error path dismisses it.
        RetryPolicy policy = new DefaultRetryPolicy(
                15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }
}
