package moim.com.tpkorea.m.point.task;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONObject;

/**
 * Tells the server that a point entry's "new" mark was seen. The answer is not used.
 */
public class setPointNewIconTask {

    private static final String TAG = "setPointNewIconTask";

    public setPointNewIconTask() {
    }

    public void makeRequest(String url) {

        String tag_json_obj = "setPointNewIconTask";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG, "response : " + jsonObject);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "error : " + volleyError);
            }
        });

        // 15000 ms for the first try and one retry at 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000,
                1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
