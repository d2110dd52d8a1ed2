/*
 * Fetches a tip's emotion entries with a Volley GET request and hands them to the host through
 * TipEmtEntryTaskCallback. The constructor casts the given Context to that callback, so the
 * Context must implement it or construction throws ClassCastException. makeRequest puts the
 * request on the application's shared queue. On a response it reads the "myTip" flag, turns each
 * "tip_emt" element into a ReplyEmotionArray appended to the task's list, and passes the list and
 * flag to onTipEmtEntryTaskCallback. Network failures and JSON errors both end in
 * onEmtError(true).
 */
package moim.com.tpkorea.m.tip.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.tip.model.ReplyEmotionArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipEmtEntryTask {
    private static final String TAG = "TipEmtEntryTask";
    private JSONParser parser;
    private TipEmtEntryTaskCallback mCallback;
    private Context mContext;
    /**
     * Created once per task and appended to on every response, so entries from earlier makeRequest
     * calls on the same instance stay in it.
     */
    private List<ReplyEmotionArray> data = new ArrayList<ReplyEmotionArray>();
    /**
     * Starts false and is only rewritten when the server reports success, so a response with
     * success of zero or below reports the value left by an earlier call.
     */
    boolean myTip;


    public TipEmtEntryTask(Context c){
        mCallback = (TipEmtEntryTaskCallback)c;
        mContext = c;
        myTip = false;
    }
    public interface TipEmtEntryTaskCallback{
        public void onTipEmtEntryTaskCallback(List<ReplyEmotionArray> mData, boolean myTip);
        public void onEmtError(boolean status);
    }

    public void makeRequest(String url){
        String tag_json_obj = "TipEmtEntryTask";
         parser = new JSONParser(mContext);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url, (JSONObject)null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        JSONObject object;
                        JSONArray jsonArray;
                        try {
                            // A missing "success" key throws JSONException and ends in onEmtError.
                            // A value of zero or below skips parsing but still reaches the success
                            // callback below, with the list as it stands.
                            int result = json.getInt("success");
                            String temp ="0";
                            if(result > 0) {
                                if(json.has("myTip")){
                                    // When the key is absent, temp stays "0" and myTip becomes
                                    // false. Any value other than "0" (case ignored), such as "1",
                                    // sets it true.
                                    temp  = parser.getString(json.getString("myTip"));
                                }
                                if(temp.equalsIgnoreCase("0")){
                                    myTip = false;
                                }else{
                                    myTip = true;
                                }
                                // Throws if the array is absent, sending control to onEmtError.
                                // Entries added before a failing element stay in the list.
                                jsonArray = json.getJSONArray("tip_emt");
                                for(int i =0 ; i < jsonArray.length(); i++){
                                    object = jsonArray.getJSONObject(i);
                                    ReplyEmotionArray data1 = new ReplyEmotionArray();
                                    // Each absent key becomes an empty string rather than null, so
                                    // callers can read every field without null checks.
                                    data1.setSeq( (object.has("tr_seq") ? parser.getString(object.getString("tr_seq")) : ""));
                                    data1.setTableKey((object.has("table_key") ? parser.getString(object.getString("table_key")) : ""));
                                    data1.setContentsKey((object.has("contents_key") ? parser.getString(object.getString("contents_key")) : ""));
                                    data1.setSpecID((object.has("spec_id") ? parser.getString(object.getString("spec_id")) : ""));
                                    data1.setUserImage((object.has("user_image") ? parser.getString(object.getString("user_image")) : ""));
                                    data1.setEmt((object.has("emt") ? parser.getString(object.getString("emt")) : ""));
                                    data1.setRegDate((object.has("regdate") ? parser.getString(object.getString("regdate")) : ""));
                                    data.add(data1);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(mCallback !=null){
                                mCallback.onEmtError(true);
                            }
                            // Returning here keeps a failed parse from also firing
                            // onTipEmtEntryTaskCallback.
                            return;
                        }
                        if(mCallback!=null)
                        mCallback.onTipEmtEntryTaskCallback(data, myTip);
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(mCallback !=null){
                    mCallback.onEmtError(true);
                }
            }
        }
        );
        // 15000 ms initial timeout with one retry. With a backoff multiplier of 1.0 the timeout
        // grows by itself, so the retry waits 15000 + 15000 × 1.0 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1.0f);
        // setRetryPolicy returns the request itself, so the configured request is what gets queued
        // under the tag.
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);
    }
}
