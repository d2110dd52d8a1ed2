/*
 * Asks the server for version data with a GET request and passes version, update and recently to a
 * callback. The parsed values are kept in instance fields, so the latest response overwrites the
 * one before. The callback is the Context, cast in the constructor. Parse failures and network
 * errors both end without a callback.
 */
package moim.com.tpkorea.m.certify.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

// 버전 받기
public class VersionTask {
    private static final String TAG = VersionTask.class.getSimpleName();

    private Context mContext;
    private versionCheckCallback mCallback;

    private String version;
    private String recently;
    /**
     * Holds 0 when the response has no "update" key or its value is JSON null. A reused instance
     * carries the previous values until the next response replaces them.
     */
    private int update = 0;


    public VersionTask(Context c) {
        this.mContext = c;
        // Throws ClassCastException at construction if the Context does not implement
        // versionCheckCallback.
        mCallback = (versionCheckCallback) mContext;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws if "version" or "recently" is missing, and the
                            // callback is then skipped.
                            version = response.getString("version");
                            recently = response.getString("recently");
                            // isNull is true both for a missing key and for an explicit null.
                            // Either case resets update to 0 rather than keeping the last value.
                            if (!response.isNull("update")) {
                                update = response.getInt("update");
                            } else {
                                update = 0;
                            }

                        } catch (JSONException e) {
                            // The callback below is skipped after a parse failure, as on a
                            // network error.
                            e.printStackTrace();
                            return;
                        }

                        if (mCallback != null) {
                            mCallback.onVersionCheckCallback(version, update, recently);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        int socketTimeout = 15000;// 15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);

        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }


    public interface versionCheckCallback {
        void onVersionCheckCallback(String newVersion, int update, String recently);
    }
}
