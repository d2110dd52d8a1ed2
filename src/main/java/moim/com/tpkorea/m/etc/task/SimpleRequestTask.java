/*
 * Issues a GET request for a JSON object through the application's shared Volley queue. Only the
 * integer "success" field goes to a callback that is passed in or cast from a Context or Fragment.
 * A progress dialog appears only when a constructor sets the show flag. Setup exceptions,
 * malformed responses and network errors all end in the error callback with true. Each request
 * uses a 15 second timeout with Volley's default retry settings.
 */
package moim.com.tpkorea.m.etc.task;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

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

public class SimpleRequestTask {
    private static final String TAG = SimpleRequestTask.class.getSimpleName();

    private SimpleRequestTaskCallback mCallback;
    private Context mContext;
    private WindmillProgressDialog dialog;

    /**
     * Defaults to false; only the two constructors that take a boolean change it, so the others
     * never show a dialog.
     */
    private boolean show = false;

    public interface SimpleRequestTaskCallback {
        void onSimpleRequestTaskCallback(int success);
        void onSimpleRequestTaskCallbackError(boolean isError);
    }

    public SimpleRequestTask(Context context, SimpleRequestTaskCallback callback){
        mContext = context;
        mCallback = callback;
    }
    public SimpleRequestTask(Context context) {
        mContext = context;
        // The cast throws ClassCastException when the Context does not implement
        // SimpleRequestTaskCallback; the other casting constructors follow the same rule for their
        // argument.
        mCallback = (SimpleRequestTaskCallback) context;
    }
    public SimpleRequestTask(Context context, boolean show) {
        mContext = context;
        mCallback = (SimpleRequestTaskCallback) context;
        this.show = show;
    }
    public SimpleRequestTask(Context context, SimpleRequestTaskCallback callback, boolean show) {
        mContext = context;
        mCallback = callback;
        this.show = show;
    }

    public SimpleRequestTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (SimpleRequestTaskCallback) fragment;
    }

    public void makeRequest(String url){
        // The outer try covers dialog creation, request construction and queueing. An exception
        // there reaches the error callback instead of the caller. Response handling runs later in
        // the listeners and is not covered by this block.
        try {
            String tag_json_obj = TAG;
            if( show ) {
                dialog = new WindmillProgressDialog(mContext);
                dialog.show();
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Logs the whole response body at debug level before any field is
                                // read.
                                Log.d(TAG, jsonObject.toString());
                                // A missing or non-integer "success" throws JSONException, so the
                                // success callback is skipped and the catch block reports an error
                                // instead.
                                int success = jsonObject.getInt("success");
                                // Unlike SimpleRequestStringTask, the callback runs before the
                                // dialog is dismissed, so the dialog is still showing while the
                                // callback executes.
                                if( mCallback!=null )
                                    mCallback.onSimpleRequestTaskCallback(success);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mCallback != null) {
                                    mCallback.onSimpleRequestTaskCallbackError(true);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // Every VolleyError closes the dialog and reaches the callback once.
                    if ((error instanceof NoConnectionError) && mCallback != null) {
                        mCallback.onSimpleRequestTaskCallbackError(true);
                    }
                    if (!(error instanceof NoConnectionError) && mCallback != null) {
                        mCallback.onSimpleRequestTaskCallbackError(true);
                    }
                }
            });
            {
                // Policy 설정
                RetryPolicy policy = new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                // 위에서 설정한 Policy로 Policy를 설정한다.
                jsonObjReq.setRetryPolicy(policy);

                // Same policy as the other tasks: a 15000 ms timeout and one default retry, whose
                // timeout grows to 30000 ms under multiplier 1. Requests are tagged
                // "SimpleRequestTask", the class's simple name.
                Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
            }
        }catch (Exception e ){
            // Reporting through the error callback here keeps the caller informed even when the
            // request never reached the queue.
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onSimpleRequestTaskCallbackError(true);
            }
        }
    }


}
