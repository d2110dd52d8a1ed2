/*
 * Sends one GET request to a URI and reports the server's success value and the awarded point to a
 * SendCallPointTaskCallBack. makeRequest builds a Volley JsonObjectRequest and queues it on the
 * application's shared queue. The response listener reads `success` and `point`, and the error
 * listener reports failure. Both listeners read the callback that a constructor set.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCallPointTask {
		
	private static final String TAG = SendCallPointTask.class.getSimpleName();
	/**
	 * Null when the no-argument constructor is used; every callback call below is guarded, so such
	 * a task sends its request but reports nothing.
	 */
	private SendCallPointTaskCallBack callback;
	private Context mContext;

	public SendCallPointTask() {
	}

	public SendCallPointTask(Context c) {
		// The Context must implement SendCallPointTaskCallBack, otherwise this cast throws
		// ClassCastException at construction.
		callback = (SendCallPointTaskCallBack)c;
	}
	
	public SendCallPointTask(SendCallPointTaskCallBack s) {
		callback = s;
	}

	public interface SendCallPointTaskCallBack{
		public void SendCallPointTaskCallBack(int _success, int _point);
		public void onSendCallPointTaskCallBackError(boolean _isError);
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "SendCallPointTask";
     	    	
    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					int success = 0;
    					try {
    						// getInt throws JSONException when `success` is missing or not
    						// numeric, which moves control to the catch block.
    						success = response.getInt("success");
    						
    						if(success > 0) {
    							int point = 0;
    							// isNull is true for an absent key and for JSON null, so
    							// {"success":1} yields callback(1, 0).
    							if(!response.isNull("point"))
    								point = response.getInt("point");

    							Log.d(TAG, "point stack ok");	
    							
		    					if (callback != null) 
		    						callback.SendCallPointTaskCallBack(success, point);
    							
    						} else {
    							// Any point in the response is ignored here:
    							// {"success":0,"point":50} reports (0, 0).
    							if (callback != null) 
    								callback.SendCallPointTaskCallBack(success, 0);
    							
    						}
	                    } catch (JSONException e) {
	                        // On a parse failure the error callback runs.
	                        e.printStackTrace();
	                        if (callback != null)
	                        	callback.onSendCallPointTaskCallBackError(true);
	                        
	                    }
    					
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {

    					// Every VolleyError reaches the error callback once.
    					if(error instanceof NoConnectionError){
    						if (callback != null)
    							callback.onSendCallPointTaskCallBackError(true);    	    					
    					} 

    					if(!(error instanceof NoConnectionError)) {
    						if (callback != null)
    							callback.onSendCallPointTaskCallBackError(true);
    					}

    				}
    			});
    	
    	int socketTimeout = 15000;
    	// Volley's DefaultRetryPolicy with one retry and backoff 1.0: the first try waits 15000 ms
    	// and the retry 15000 + 15000*1.0 = 30000 ms before the error listener runs.
    	RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
    	jsonObjReq.setRetryPolicy(policy);
    	
    	// Adding request to request queue
    	Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    	    	    	   	
    }	
}
