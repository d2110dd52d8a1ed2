/*
 * Requests a list of point banners and passes their strings to a callback, with the callback taken
 * at construction from the activity or the fragment. makeRequest queues a GET on the
 * application-wide Volley queue. On a positive "success" with a present "list", each entry's
 * "banner" is collected in order and the list is delivered with the success value. Other responses
 * deliver the success value with a null list, while parse and network failures go to the error
 * method.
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

import java.util.ArrayList;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointBannerListTask {

    private static final String TAG = PointBannerListTask.class.getSimpleName();

    private PointBannerListTaskCallback mCallback;

    private Context mContext;
    private JSONParser parser;

    /**
     * The context must implement PointBannerListTaskCallback, or this cast throws
     * ClassCastException.
     */
    public PointBannerListTask(Context context){
        this.mContext = context;
        this.mCallback = (PointBannerListTaskCallback)context;
    }

    /**
     * The fragment is cast to the callback type, and the context is kept only for building the
     * parser.
     */
    public PointBannerListTask(Context context, Fragment f){
        this.mContext = context;
        this.mCallback = (PointBannerListTaskCallback)f;
    }

    public void makeRequest(String url){

        String tag_json_obj = TAG;

        // A new parser is built on every call to makeRequest, before the request is queued.
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // A missing "success" throws JSONException, which leads to the error
                            // callback, not to a status result.
                            int success = response.getInt("success");

                            if(success > 0){ //성공.

                                // Both an absent key and a JSON null for "list" take the branch
                                // that delivers a null list.
                                if(!response.isNull("list")){

                                    ArrayList<String> mList = new ArrayList<String>();

                                    JSONArray array = response.getJSONArray("list");
                                    // For entries [{banner:a}, {}, {banner:b}] the result has
                                    // three items, with "" in the middle, so positions match the
                                    // response.
                                    for(int i =0; i<array.length(); i++){

                                        JSONObject data = array.getJSONObject(i);

                                        mList.add(data.has("banner") != false ? parser.getString(data.getString("banner")) : "");

                                    }
                                    if(mCallback!=null){
                                        // The raw success value is passed on, not normalised, so a
                                        // response with success 3 reports status 3.
                                        mCallback.onPointBannerListTaskCallback(success, mList);
                                    }
                                }else{
                                    if(mCallback!=null){
                                        // The status is positive here, so callers have to test the
                                        // list for null rather than rely on the status alone.
                                        mCallback.onPointBannerListTaskCallback(success, null);
                                    }
                                }
                            }else{
                                if(mCallback!=null){
                                    // A zero or negative success value reaches the callback
                                    // unchanged, with no list.
                                    mCallback.onPointBannerListTaskCallback(success, null);
                                }
                            }


                        }catch(JSONException e){
                            e.printStackTrace();
                            if(mCallback!=null){
                                // A parse failure part-way through the loop discards the banners
                                // already collected.
                                mCallback.onPointBannerListTaskCallbackError(true);
                            }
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
                        // Every Volley error is reported once.
                        if(error instanceof NoConnectionError){
                            if(mCallback!=null){
                                mCallback.onPointBannerListTaskCallbackError(true);
                            }
                        }else{
                            if(mCallback!=null){
                                mCallback.onPointBannerListTaskCallbackError(true);
                            }
                        }
                    }
                });

        // Setting timeout
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
        // The 15000 ms timeout is doubled by the multiplier of 1 for the single retry, so that
        // attempt waits 30000 ms.
        jsonObjReq.setRetryPolicy(policy);

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * bannerList is non-null only when success was positive and "list" was present.
     */
    public interface PointBannerListTaskCallback {
        public void onPointBannerListTaskCallback(int status, ArrayList<String> bannerList);
        public void onPointBannerListTaskCallbackError(boolean isError);
    }
}
