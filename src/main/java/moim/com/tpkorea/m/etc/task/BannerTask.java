/*
 * Fetches banners with a GET request and writes each one into the local database, with no callback
 * to the caller. makeRequest creates the parser, builds the request and queues it; the response
 * listener later reads "success" and, only when it is above zero, walks the "banner" array.
 */
package moim.com.tpkorea.m.etc.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.etc.model.Banner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerTask {

    private static final String TAG = "BannerTask";

    private Context mContext;

    private JSONParser parser;

    public BannerTask(Context c) {
        this.mContext = c;
    }

    public void makeRequest(String url) {

        String tag_json_obj = "BannerTask";

        // Created before queueing because the response listener reads this field when the reply
        // arrives.
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int success = jsonObject.getInt("success");
                    // A "success" of 0 or below stores nothing; a missing key throws and lands in
                    // the catch.
                    if (success > 0) {
                        DatabaseHelper db = new DatabaseHelper(mContext);
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Banner banner = new Banner();
                            // An absent key becomes an empty string rather than null.
                            banner.setCategory(c.has("category") ? parser.getString(c.getString("category")) : "");
                            banner.setBannerFile(c.has("imgURL") ? parser.getString(c.getString("imgURL")) : "");
                            banner.setClickLinkUrl(c.has("linkURL") ? parser.getString(c.getString("linkURL")) : "");
                            banner.setMoveInsideApp(c.has("click") ? parser.getString(c.getString("click")) : "");
                            // Rows are added one by one, so if a later element throws, the banners
                            // already added stay stored.
                            db.addBanner(banner);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // On a network error nothing is stored and nothing is reported.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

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
