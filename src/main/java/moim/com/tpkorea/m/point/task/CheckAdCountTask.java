/*
 * Asks a server for an ad-count status and hands the integer "success" value to a callback,
 * showing a progress dialog while the request is in flight. The callback is fixed at construction
 * from either the activity or the fragment. makeRequest builds the dialog and the request, and
 * queues the request on the application-wide Volley queue. The response and error listeners then
 * dismiss that same dialog field and report either the status or a connection error.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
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

public class CheckAdCountTask {
    private static final String TAG = CheckAdCountTask.class.getSimpleName();

    private CheckAdCountTaskCallback mCallback;
    private WindmillProgressDialog progressDialog;

    private Context mContext;
    private JSONParser parser;

    /**
     * The context itself must implement CheckAdCountTaskCallback, or the cast throws
     * ClassCastException here, before any request is made.
     */
    public CheckAdCountTask(Context context){
        this.mContext = context;
        this.mCallback = (CheckAdCountTaskCallback)context;
    }

    /**
     * The fragment supplies the callback, while the context is still used for the dialog and the
     * parser.
     */
    public CheckAdCountTask(Context context, Fragment f){
        this.mContext = context;
        this.mCallback = (CheckAdCountTaskCallback)f;
    }

    public void makeRequest(String url){

        String tag_json_obj = TAG;

        // The dialog is shown before the request is queued. It must therefore be dismissed on
        // every path below, including the error paths.
        progressDialog = new WindmillProgressDialog(mContext);
        progressDialog.show();
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // A missing or non-integer "success" throws JSONException, which takes
                            // the catch path below.
                            int success = response.getInt("success");

                            // Any value of "success" is forwarded unchanged, including zero or
                            // negative values, so the callback alone decides what counts as
                            // success.
                            if(mCallback!=null){
                                mCallback.CheckAdCountTaskCallback(success);
                            }

                            // The dialog is closed only after the callback has returned.
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                        }catch(JSONException e){
                            // On a JSON parse error the dialog is closed and the callback is
                            // told through the error method.
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            if(mCallback!=null){
                                mCallback.CheckAdCountTaskConnectionError(true);
                            }
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    /**
                     * Callback method that an error has been occurred with the
                     * provided error code and optional user-readable message.
                     *
                     * @param error
                     */
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed and the callback notified for every Volley
                        // error.
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        if(error instanceof NoConnectionError){
                            if(mCallback!=null){
                                mCallback.CheckAdCountTaskConnectionError(true);
                            }
                        }else{
                            if(mCallback!=null){
                                mCallback.CheckAdCountTaskConnectionError(true);
                            }
                        }
                    }
                });

        // Setting timeout
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
        // With a 15000 ms timeout, one retry and a multiplier of 1, Volley waits 15 s on the first
        // try and 15000 + 15000 × 1 = 30000 ms on the retry.
        jsonObjReq.setRetryPolicy(policy);

        // The request is tagged with the class's simple name, so all requests from this class
        // share one tag.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public interface CheckAdCountTaskCallback {
        public void CheckAdCountTaskCallback(int status);
        public void CheckAdCountTaskConnectionError(boolean isError);
    }
}
