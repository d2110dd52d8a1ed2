/*
 * Sends a GET request under a progress dialog and reports an integer "success" plus an optional
 * integer "value" to a SimpleRequestIntTaskCallback. The callback comes from the Context, an
 * explicit argument, or a Fragment cast to the interface. Every reply, bad reply or network
 * failure closes the dialog and, when a callback is set, calls one of the two callback methods
 * once.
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
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequestIntTask {

    private static final String TAG = "SimpleRequestIntTask";

    private Context mContext;
    private SimpleRequestIntTaskCallback mCallback;
    private JSONParser parser;

    /**
     * Holds the dialog of the latest makeRequest call; the listeners dismiss whatever this field
     * holds when they run.
     */
    private WindmillProgressDialog dialog;

    public interface SimpleRequestIntTaskCallback {
        void onSimpleRequestIntTaskCallback(int success, int value);
        void onSimpleRequestIntTaskCallbackError(boolean isError);
    }

    public SimpleRequestIntTask(Context c) {
        this.mContext = c;
        this.mCallback = (SimpleRequestIntTaskCallback)c;
    }

    public SimpleRequestIntTask(Context c, SimpleRequestIntTaskCallback callback) {
        this.mContext = c;
        this.mCallback = callback;
    }

    public SimpleRequestIntTask(Context c, Fragment f) {
        this.mContext = c;
        this.mCallback = (SimpleRequestIntTaskCallback) f;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "SimpleRequestIntTask";

        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        // Created before queueing because the response listener uses it to read "value".
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing or non-integer "success" throws and goes to the error callback
                    // instead.
                    int success = jsonObject.getInt("success");
                    // Stays 0 when the key is absent; when present it is read as a string and
                    // converted by the parser, so {"success":1} reports (1, 0).
                    int value = 0;
                    if (jsonObject.has("value")) {
                        value = parser.getInt(jsonObject.getString("value"));
                    }
                    // The callback runs before the dialog is dismissed, so the dialog is still on
                    // screen while the caller handles the result.
                    if (mCallback != null) {
                        mCallback.onSimpleRequestIntTaskCallback(success, value);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSimpleRequestIntTaskCallbackError(true);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            // The dialog is closed and the callback told on every failure.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Here dismissal comes first, so the dialog is gone before the caller sees the
                // error.
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (volleyError instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onSimpleRequestIntTaskCallbackError(true);
                    }
                }

                // Every other error type, TimeoutError included, reports once too.
                if(!(volleyError instanceof NoConnectionError)){
                    if (mCallback != null) {
                        mCallback.onSimpleRequestIntTaskCallbackError(true);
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
