/*
 * Performs a GET request for a JSON object via the application's shared Volley queue and always
 * shows a progress dialog while waiting. The "success" field goes to the callback as a string, and
 * the callback is passed in or cast from a Context or Fragment. On success the callback runs
 * before the dialog is dismissed. Any JSON or network error closes the dialog and calls the error
 * callback with true.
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

public class SimpleRequsetOneStringTask {
    private static final String TAG = SimpleRequsetOneStringTask.class.getSimpleName();

    /**
     * Every call on this field is null-guarded, so a null callback still lets the request and the
     * dialog run.
     */
    private SimpleRequsetOneStringTaskCallback mCallback;
    private Context mContext;
    private WindmillProgressDialog dialog;

    public interface SimpleRequsetOneStringTaskCallback {
        void onSimpleRequsetOneStringTaskCallback(String success);
        void onSimpleRequsetOneStringTaskCallbackError(boolean isError);
    }

    public SimpleRequsetOneStringTask(Context context, SimpleRequsetOneStringTaskCallback callback){
        mContext = context;
        mCallback = callback;
    }
    public SimpleRequsetOneStringTask(Context context) {
        mContext = context;
        // Throws ClassCastException when the Context does not implement
        // SimpleRequsetOneStringTaskCallback; the Fragment constructor applies the same rule to
        // its Fragment.
        mCallback = (SimpleRequsetOneStringTaskCallback) context;
    }

    public SimpleRequsetOneStringTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (SimpleRequsetOneStringTaskCallback) fragment;
    }

    public void makeRequest(String url){
        String tag_json_obj = TAG;
        // Unlike the other two tasks, no flag controls the dialog: it is created and shown on
        // every call.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try
                        {
                            // getString converts a non-string value to text, so {"success":1}
                            // delivers "1". A missing key throws JSONException, and the catch
                            // block sends the error callback instead.
                            String success = jsonObject.getString("success");
                            if( mCallback!=null )
                                mCallback.onSimpleRequsetOneStringTaskCallback(success);

                            if( dialog!=null ) {
                                dialog.dismiss();
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            if(mCallback!=null)
                            {
                                mCallback.onSimpleRequsetOneStringTaskCallbackError(true);
                            }
                            if( dialog!=null ) {
                                dialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if( dialog!=null ) {
                            dialog.dismiss();
                        }

                        // Every failure notifies the callback once, after the dialog is dismissed.
                        // An exact TimeoutError is reported by the check below.
                        if ( !error.getClass().equals(TimeoutError.class) && mCallback!=null) {
                            mCallback.onSimpleRequsetOneStringTaskCallbackError(true);
                        }
                        if(error.getClass().equals(TimeoutError.class) && mCallback!=null)
                        {
                            mCallback.onSimpleRequsetOneStringTaskCallbackError(true);
                        }
                    }
                });
        {
            // Policy 설정
            RetryPolicy policy = new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            // 위에서 설정한 Policy로 Policy를 설정한다.
            jsonObjReq.setRetryPolicy(policy);

            // A 15000 ms timeout with Volley's default single retry, whose timeout becomes 30000
            // ms under multiplier 1. Requests are queued under the class's simple name as tag.
            Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        }
    }


}
