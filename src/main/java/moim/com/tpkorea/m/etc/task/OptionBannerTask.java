/*
 * Fetches banners with a GET request and hands them to a fragment as a list of OptionEventBanner
 * objects instead of storing them. The fragment given to the constructor is cast to
 * BannerCallback, so it must implement that interface. After makeRequest queues the request, each
 * reply or network error leads to one call: onBannerCallback with the list, or onError(true).
 */
package moim.com.tpkorea.m.etc.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.etc.model.OptionEventBanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionBannerTask {

    private static final String TAG = "OptionBannerTask";

    private Context mContext;
    private BannerCallback callback;
    /**
     * Replaced by a new list on every response, so a list handed to an earlier callback is not
     * changed by a later reply.
     */
    private List<OptionEventBanner> mBanner;

    private JSONParser parser;

    public OptionBannerTask(Context c, Fragment f) {
        this.mContext = c;
        this.callback = (BannerCallback) f;
    }

    public interface BannerCallback {
        void onBannerCallback(List<OptionEventBanner> banner);
        void onError(boolean isError);
    }

    public void makeRequest(String url) {

        String tag_json_obj = "OptionBannerTask";

        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int success = jsonObject.getInt("success");
                    // Reset before the success check, so a failed reply leaves an empty list here
                    // rather than the previous batch.
                    mBanner = new ArrayList<>();
                    // A "success" of 0 or below counts as an error; success 1 with an empty
                    // "banner" array still delivers an empty list.
                    if (success > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            OptionEventBanner banner = new OptionEventBanner();
                            // Each absent key becomes an empty string.
                            banner.setImagePath(c.has("imgURL") ? parser.getString(c.getString("imgURL")) : "");
                            banner.setUrl(c.has("linkURL") ? parser.getString(c.getString("linkURL")) : "");
                            banner.setType(c.has("click") ? parser.getString(c.getString("click")) : "");
                            mBanner.add(banner);
                        }
                        callback.onBannerCallback(mBanner);
                    } else {
                        callback.onError(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(true);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network failure, timeout included, is reported the same way as a bad reply.
                callback.onError(true);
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
