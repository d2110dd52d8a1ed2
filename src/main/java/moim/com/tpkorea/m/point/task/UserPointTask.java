/*
 * Fetches a user's point figures by GET and hands point, join count, all count and remain count,
 * as strings, to a UserPointTaskCallback. The response listener stores each value in instance
 * fields, using "0" for absent or null keys, and then reports them. A JSON error reports four "0"
 * strings. A Volley failure produces no callback, so a caller waiting for a result after a network
 * error gets none.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPointTask {
		
	private static final String TAG = UserPointTask.class.getSimpleName();
	private UserPointTaskCallback mCallback;
	private Context mContext;

	/**
	 * Overwritten by each response and shared between the try block and the final callback call.
	 */
	private String isSuccess;
	private String point;
	private String joinCount;
	private String all_count;
	private String remain_count;

	public UserPointTask(Context c) {
		mCallback = (UserPointTaskCallback) c;
		mContext = c;
	}

	/**
	 * The Fragment receives the results and must implement UserPointTaskCallback; c is kept only
	 * as the Context.
	 */
	public UserPointTask(Context c, Fragment fragment) {
		mCallback = (UserPointTaskCallback) fragment;
		mContext = c;
	}

	public interface UserPointTaskCallback{
		public void onUserPointTaskCallback(String _point, String _joincount, String _all_count, String _remain_count);
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "UserPointTask";
     	    	
    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					try {
    						isSuccess = response.getString("success");
    						// isNull treats absent keys and JSON null alike, so {"success":"1"}
    						// alone yields ("0", "0", "0", "0").
    						point = response.isNull("point")?"0":response.getString("point");
    						
    						joinCount = response.isNull("join_count")?"0":response.getString("join_count");
    						all_count = response.isNull("all_count")?"0":response.getString("all_count");
    						remain_count = response.isNull("remain_count")?"0":response.getString("remain_count");

	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                        if (mCallback != null) 
	                        	mCallback.onUserPointTaskCallback("0", "0", "0", "0");
	                        // Stops the stored fields from being reported a second time after the
	                        // zero result.
	                        return;
	                    }
    					
    					if (mCallback != null) 
                        	mCallback.onUserPointTaskCallback(point, joinCount, all_count, remain_count);
						
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {
    					// request errors are ignored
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
