/*
 * Sends one GET request for a deletion through the application's shared Volley queue and reports
 * the server's "success" value to a callback. A progress dialog is shown while the request runs.
 * The callback is the Context or Fragment handed to a constructor and cast to
 * DeleteMainReviewTaskCallback, so that object must implement the interface or construction throws
 * ClassCastException. makeRequest creates the dialog and enqueues the request, and the listeners
 * later close the dialog. A network error only logs and closes the dialog; it never calls the
 * callback.
 */
package moim.com.tpkorea.m.tip.task;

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
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMainReviewTask {

    private static final String TAG = "DeleteMainReviewTask";

    private Context mContext;
    private WindmillProgressDialog dialog;
    /**
     * Holds the last "success" string read and is kept across calls, so a response without that
     * key reports the previous value, or null on a fresh instance.
     */
    private String isSuccess;

    private DeleteMainReviewTaskCallback mCallback;
    public interface DeleteMainReviewTaskCallback{
        public void onDeleteMainReviewTaskCallback(String isSuccess);
    }



    public DeleteMainReviewTask(Context mContext){
        this.mCallback = (DeleteMainReviewTaskCallback) mContext;
        this.mContext = mContext;
    }

    public DeleteMainReviewTask(Context mContext, Fragment frag){
        this.mCallback = (DeleteMainReviewTaskCallback) frag;
        this.mContext = mContext;
    }

    public void makeRequest(String url){

        String tag_json_obj = "DeleteMainReviewTask";
        // A new dialog replaces the field on every call, so the listeners dismiss the one from the
        // latest request.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d(TAG, " DELETE RESPONSE ::::: " + response);
                            // Android's getString coerces a number, so {"success":1} reaches the
                            // callback as "1". A missing key throws and jumps to the catch.
                            String success = response.getString("success");
                            isSuccess = success;
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if(dialog != null){
                                dialog.dismiss();
                            }
                        }

                        // This runs after the catch too, so a parse failure still calls back with
                        // whatever isSuccess holds.
                        if(mCallback != null){
                            mCallback.onDeleteMainReviewTaskCallback(isSuccess);
                        }
                        else{
                            Log.d(TAG, "call back null!!");
                        }

                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(dialog != null){
                    dialog.dismiss();
                }
                Log.d(TAG, "DeleteMainReviewTask error!!!");
            }
        });

        int socketTimeout = 15000; //유저에게 보여지는 타임아웃 시간
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }


}
