/*
 * Downloads a list of push entries with a Volley GET request and delivers them as PushData objects
 * through a callback passed to the constructor. makeRequest creates a JSONParser and queues the
 * request on the application's shared queue with a 15-second retry policy, and no progress dialog
 * is shown. The response listener maps each element of the pushMyinfo array to a PushData, then
 * calls the list overload of the callback. Volley errors call the boolean overload with true.
 */
package moim.com.tpkorea.m.Push.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDataTask {
	private static final String TAG = "PushDataTask";
	
	private Context mContext;
	private List<PushData> data = null;
	private JSONParser parser;
	private PushDataTaskCallback mCallback;
	
	/**
	 * The callback is taken as given. A null callback leaves every result and error unreported.
	 */
	public PushDataTask(Context c, PushDataTaskCallback pCallback) {
		this.mContext = c;
		mCallback = pCallback;
	}
	
	/**
	 * The two overloads differ only by parameter type: a list for results and a boolean for
	 * request errors.
	 */
	public interface PushDataTaskCallback {
		void onPushDataTaskCallback(List<PushData> data);
		void onPushDataTaskCallback(boolean error);
	}
	
	/**
	 * Each call creates a new parser and request, and responses from overlapping calls all write
	 * the same data field.
	 */
	public void makeRequest(String REQUEST_TAG_URL) {
		String tag_json_obj = "PushDataTask";
        parser = new JSONParser(this.mContext);
        
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                REQUEST_TAG_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    	
                    	try {
                    		// A missing success key throws into the catch. A value of 0 or less
                    		// gives an empty list.
                    		int success = jsonObject.getInt("success");
                    		if(success <= 0) {
                    			// A fresh empty list each time, so when the server reports no
                    			// entries the callback gets an empty list rather than an earlier
                    			// one.
                    			data = new ArrayList<PushData>();
                    		} else {
                    			JSONArray jsonArray = jsonObject.getJSONArray("pushMyinfo");
                    			
                    			// Assigned before the loop, so if element 2 of 3 is not an object
                    			// the callback gets a one-item list. Only a failure before this
                    			// line, such as a missing pushMyinfo key, leaves the previous list
                    			// in place.
                    			data = new ArrayList<PushData>();
                    			
                    			for (int i = 0; i < jsonArray.length(); i++) {
                    				JSONObject c = jsonArray.getJSONObject(i);
                    				PushData list = new PushData();
                    				// Each field defaults to an empty string when its key is
                    				// absent. The auth code is not read here and stays null.
                    				list.setTSpecID(c.has("t_spec_id") ? parser.getString(c.getString("t_spec_id")) : "");
                    				list.setPushTitle(c.has("push_title") ? parser.getString(c.getString("push_title")) : "");
                    				list.setPushMessage(c.has("push_message") ? parser.getString(c.getString("push_message")) : "");
                    				list.setPushGubun(c.has("push_gubun") ? parser.getString(c.getString("push_gubun")) : "");
                    				list.setTShopCode(c.has("t_shop_code") ? parser.getString(c.getString("t_shop_code")) : "");
                    				list.setFSpecID(c.has("f_spec_id") ? parser.getString(c.getString("f_spec_id")) : "");
                    				list.setFMemName(c.has("f_memname") ? parser.getString(c.getString("f_memname")) : "");
                    				list.setContentCode(c.has("contentcode") ? parser.getString(c.getString("contentcode")) : "");
                    				list.setPushCategory(c.has("push_category") ? parser.getString(c.getString("push_category")) : "");
                    				list.setSyncTime(c.has("synctime") ? parser.getString(c.getString("synctime")) : "");
                    				// Three keys differ from the setter names: push_date feeds
                    				// pushDate, s_image feeds profile and newpush_yn feeds
                    				// newIcon.
                    				list.setPushDate(c.has("push_date") ? parser.getString(c.getString("push_date")) : "");
                    				list.setProfile(c.has("s_image") ? parser.getString(c.getString("s_image")) : "");
                    				list.setNewIcon(c.has("newpush_yn") ? parser.getString(c.getString("newpush_yn")) : "");
                    				data.add(list);
                    			}
                    		}
                    	}catch(JSONException e) {
                    		e.printStackTrace();
                    	}
                    	
                    	// Called for every response, even after a failure. data is null until one
                    	// response is read, and later parse failures pass the previous list
                    	// again.
                    	if(mCallback != null) {
                    		mCallback.onPushDataTaskCallback(data);
                    	}
                        
                    }
                }, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// NoConnectionError and every other error type call the error
						// overload once.
						if (error instanceof NoConnectionError) {
							if(mCallback != null) {
								mCallback.onPushDataTaskCallback(true);
							}
						}
						if (!(error instanceof NoConnectionError)) {
							if(mCallback != null) {
								mCallback.onPushDataTaskCallback(true);
							}
						}
					}
                });
        
        // Initial socket timeout in milliseconds, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 15000; // 15 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
		DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonObjReq.setRetryPolicy(policy);
        
        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

	}
}
