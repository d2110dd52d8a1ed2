/*
 * Requests point counts by GET and passes the success value, with the `cnt` and `new_cnt` values,
 * to a TsavePointCountTaskCallback. makeRequest creates a JSONParser from the stored Context, and
 * the response listener uses it to convert both counts. The error listener reports any Volley
 * failure through the error callback. Each call replaces the parser field and queues one request
 * on the application's shared queue.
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

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class TsavePointCountTask {
		
	private static final String TAG = TsavePointCountTask.class.getSimpleName();
	private TsavePointCountTaskCallback mCallback;
	private Context mContext;

	/**
	 * Set in makeRequest rather than in the constructors, so it exists only once a request has
	 * been made; the listener reads it when the response arrives.
	 */
	private JSONParser parser;

	public TsavePointCountTask(Context c) {
		mContext = c;
		this.mCallback = (TsavePointCountTaskCallback)c;
	}
			
	/**
	 * The Fragment, not the Context, must implement the callback interface; c only supplies the
	 * Context for the parser.
	 */
	public TsavePointCountTask(Context c, Fragment f) {
		mContext = c;
		this.mCallback = (TsavePointCountTaskCallback)f;
	}

	public interface TsavePointCountTaskCallback{
		public void onTsavePointCountTaskCallback(int _success, int _cnt, int _newcnt);
		public void onTsavePointCountTaskCallbackError(boolean _isError);
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "TsavePointCountTask";
     	    	
    	parser = new JSONParser(mContext);

    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					int success = 0;
    					try {
    						// success is never tested, so the counts are reported for any numeric
    						// value, including 0 or a negative one.
    						success = response.getInt("success");
    						int cnt = 0;
    						int newcnt = 0;
    						// has() alone guards each count, so a missing key leaves 0:
    						// {"success":1} reports (1, 0, 0).
    						if(response.has("cnt"))
    							cnt = parser.getInt(response.getString("cnt"));
    						
    						if(response.has("new_cnt"))
    							newcnt = parser.getInt(response.getString("new_cnt"));

		                	if (mCallback != null)
		                		mCallback.onTsavePointCountTaskCallback(success, cnt, newcnt);
		                	
	                    } catch (JSONException e) {
	                        // A missing `success`, or a count that getString can't read, lands
	                        // here, and only the error callback fires.
	                        e.printStackTrace();
	                        if (mCallback != null) 
	                        	mCallback.onTsavePointCountTaskCallbackError(true);
	                    }
    					
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {

    					// Every VolleyError is reported once.
    					if(error instanceof NoConnectionError){
    						if (mCallback != null) 
    							mCallback.onTsavePointCountTaskCallbackError(true);
    					} 

    					if(!(error instanceof NoConnectionError)) {
        					if (mCallback != null) 
            					mCallback.onTsavePointCountTaskCallbackError(true);
    					}
    					
    				}
    			});
    	
    	int socketTimeout = 15000;
    	// One retry: 15000 ms for the first try, then 30000 ms, since backoff 1.0 adds the current
    	// timeout once.
    	RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
    	jsonObjReq.setRetryPolicy(policy);
    	
    	// Adding request to request queue
    	Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    	    	    	   	
    }	
}
