/*
 * Sends one GET request through the application's shared Volley queue and passes the JSON reply's
 * success integer and its x_code and y_code strings to a callback. The callback is the Context or
 * the Fragment given to the constructor, so that object must implement the nested interface. Both
 * a reply whose fields cannot be read and any Volley error end in the error method with true. Each
 * callback call is skipped when the callback is null.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AddressToCoordinateTask {

    private static final String TAG = "AddressToCoordinateTask";

    private Context mContext;
    private AddressToCoordinateTaskCallback mCallback;

    /**
     * For each completed request one of these runs: the first after the reply parses, the second
     * otherwise.
     */
    public interface AddressToCoordinateTaskCallback {
        public void onAddressToCoordinateTaskCallback(int success, String x_code, String y_code);
        public void onAddressToCoordinateTaskCallbackError(boolean isError);
    }

    public AddressToCoordinateTask(Context context) {
        mContext = context;
        // A context that does not implement the callback interface fails here with
        // ClassCastException, before any request is made.
        mCallback = (AddressToCoordinateTaskCallback)context;
    }

    public AddressToCoordinateTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (AddressToCoordinateTaskCallback)fragment;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int success;
                String x_code = "";
                String y_code = "";

                try {
                    // A missing or non-numeric success field throws here, before x_code and y_code
                    // are read, and the catch reports it as an error.
                    success = response.getInt("success");

                    // isNull is also true for an absent key, so a missing or JSON-null value is
                    // passed on as an empty string.
                    if (!response.isNull("x_code")) {
                        x_code = response.getString("x_code");
                    }
                    if (!response.isNull("y_code")) {
                        y_code = response.getString("y_code");
                    }
                    if (mCallback != null) {
                        mCallback.onAddressToCoordinateTaskCallback(success, x_code, y_code);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();

                    if (mCallback != null) {
                        mCallback.onAddressToCoordinateTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override // 에러 발생시 네트워크 상태를 알려줌
            public void onErrorResponse(VolleyError error) {
                // Every VolleyError reaches the error callback exactly once. The timeout check
                // matches the exact class, not subclasses.
                if (error instanceof NoConnectionError || !error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onAddressToCoordinateTaskCallbackError(true);
                    }
                }
                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onAddressToCoordinateTaskCallbackError(true);
                    }
                }
            }
        });

        // The first attempt waits 15000 ms and one retry is allowed; with Volley's default backoff
        // multiplier of 1 the retry waits 15000 + 15000 × 1 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(
                15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }
}
