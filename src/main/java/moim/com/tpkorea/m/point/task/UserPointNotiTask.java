/*
 * Fetches a user's point figures by GET and hands four of the response's values, as strings, to a
 * UserPointNotiTaskCallback. The response listener stores every value in instance fields and then
 * reports them, turning absent or null keys into "0". A JSON error still reports four "0" strings
 * through the normal callback. A Volley failure calls the error callback.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPointNotiTask {
		
	private static final String TAG = UserPointNotiTask.class.getSimpleName();
	private UserPointNotiTaskCallback mCallback;
	private Context mContext;

	/**
	 * Response values live on the instance, so a later makeRequest on the same task overwrites
	 * them.
	 */
	private String isSuccess;
	private String point;
	private String joinCount;
	private String all_count;
	private String remain_count;

	public UserPointNotiTask(Context c) {
		mCallback = (UserPointNotiTaskCallback) c;
		mContext = c;
	}

	/**
	 * Lets a caller other than the Context, such as a fragment or a separate listener object,
	 * receive the results.
	 */
	public UserPointNotiTask(Context c, UserPointNotiTaskCallback callback) {
		mCallback = callback;
		mContext = c;
	}

	public interface UserPointNotiTaskCallback{
		public void onUserPointNotiTaskCallback(String _point, String _joincount, String _all_count, String _remain_count);
		public void onUserPointNotiTaskCallbackError();
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "UserPointNotiTask";
     	    	
    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					try {
    						// A missing `success` throws here, so the catch path reports zeros
    						// even when the other keys are present.
    						isSuccess = response.getString("success");
    						point = response.isNull("point")?"0":response.getString("point");
    						
    						joinCount = response.isNull("join_count")?"0":response.getString("join_count");
    						all_count = response.isNull("all_count")?"0":response.getString("all_count");
    						remain_count = response.isNull("remain_count")?"0":response.getString("remain_count");

	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                        if (mCallback != null) 
	                        	mCallback.onUserPointNotiTaskCallback("0", "0", "0", "0");
	                        // Returning keeps the possibly half-updated fields from being reported
	                        // after the zeros.
	                        return;
	                    }
    					
    					if (mCallback != null) 
                        	mCallback.onUserPointNotiTaskCallback(point, joinCount, all_count, remain_count);
						
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {
    					if (mCallback != null) 
                			mCallback.onUserPointNotiTaskCallbackError();
    					
    				}
    			});
    	
    	int socketTimeout = 15000;
    	RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
    	// One retry, with a 15000 ms first timeout and a 30000 ms second one.
    	jsonObjReq.setRetryPolicy(policy);
    	
    	// Adding request to request queue
    	Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    	    	    	   	
    }	
}
