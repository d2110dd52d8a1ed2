/*
 * Fetches point entries by GET and reports only the first element of `list`, as a TSavePoint with
 * status 1, to a TsavePointRecentlyTaskCallback. A non-positive success, or an absent, null or
 * empty list, reports null with 0. makeRequest creates the JSONParser that the response listener
 * uses for every field, then queues one request on the application's shared queue. JSON errors and
 * any Volley failure go to the error callback.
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
import moim.com.tpkorea.m.ad.model.TSavePoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TsavePointRecentlyTask {
		
	private static final String TAG = TsavePointRecentlyTask.class.getSimpleName();
	private TsavePointRecentlyTaskCallback mCallback;
	private Context mContext;

	/**
	 * Reassigned on every makeRequest; the listener uses the instance created last.
	 */
	private JSONParser parser;

	public TsavePointRecentlyTask(Context c) {
		mContext = c;
		this.mCallback = (TsavePointRecentlyTaskCallback)c;
	}
			
	/**
	 * The Fragment must implement the callback interface, or this cast throws ClassCastException.
	 */
	public TsavePointRecentlyTask(Context c, Fragment f) {
		mContext = c;
		this.mCallback = (TsavePointRecentlyTaskCallback)f;
	}

	public interface TsavePointRecentlyTaskCallback{
		/**
		 * mKey is null exactly when _success is 0.
		 */
		public void onTsavePointRecentlyTaskCallback(TSavePoint mKey, int _success);
		public void onTsavePointRecentlyTaskCallbackError(boolean _isError);
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "TsavePointRecentlyTask";
     	    	
    	parser = new JSONParser(mContext);

    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					int success = 0;
    					
    					try {
    						success = response.getInt("success");
    						
    						if(success > 0) {
		    					
    							// Built up front but handed to the callback only when `list` is
    							// present and not empty.
    							TSavePoint mK = new TSavePoint();
    							
		    					// isNull is checked first so that getJSONArray runs only on a
		    					// present, non-null value; the array is then fetched a second time
		    					// below.
		    					if(!response.isNull("list") && response.getJSONArray("list").length() > 0) {
		    						
			    					// An empty array takes the null/0 result below.
			    					JSONArray array = response.getJSONArray("list");
				
	    					        // only the first (most recent) entry is used
		    						JSONObject object = array.getJSONObject(0);
				
		    						// Absent keys become "", except enable and extinct, which
		    						// become "0".
		    						mK.setKey(object.has("p_key")?parser.getString(object.getString("p_key")):"");
		    						mK.setPointtype(object.has("point_type")?parser.getString(object.getString("point_type")):"");
		    						mK.setPointtext(object.has("point_text")?parser.getString(object.getString("point_text")):"");
		    						mK.setPoint(object.has("point")?parser.getString(object.getString("point")):"");
		    						mK.setState(object.has("state")?parser.getString(object.getString("state")):"");
		    						mK.setNewchk(object.has("new_chk")?parser.getString(object.getString("new_chk")):"");
		    						mK.setDate(object.has("date")?parser.getString(object.getString("date")):"");
		    						mK.setTbdate(object.has("tb_date")?parser.getString(object.getString("tb_date")):"");
		    						mK.setEnable(object.has("enable")?parser.getString(object.getString("enable")):"0");
		    						mK.setExtinct(object.has("extinct")?parser.getString(object.getString("extinct")):"0");
		    						mK.setIcon(object.has("icon")?parser.getString(object.getString("icon")):"");
		    						// An absent show_video counts as 0 and gives false; a value
		    						// the parser reads as 2 gives true.
		    						boolean mVideo = ((object.has("show_video")?parser.getInt(object.getString("show_video")):0) > 0) ? true:false;
		    						mK.setShowvideo(mVideo);

		    						if(mCallback != null) {
		    	                		// Status 1 always comes with a filled entry; elements
		    	                		// after index 0 are never read.
		    	                		mCallback.onTsavePointRecentlyTaskCallback(mK, 1);
		    						}
		    					} else {
		  		            		if (mCallback != null) 
		                				mCallback.onTsavePointRecentlyTaskCallback(null, 0);
		  		            	}

    					} else {
    						if (mCallback != null) 
                				mCallback.onTsavePointRecentlyTaskCallback(null, 0);
    						
    					}

		
	                    } catch (JSONException e) {
	                        // Reached on a missing `success` or a non-array `list`.
	                        e.printStackTrace();
	                        
	                        // No entry is delivered on failure, even when the first element was
	                        // partly copied into mK.
	                        if (mCallback != null) 
	                        	mCallback.onTsavePointRecentlyTaskCallbackError(true);
	                    }
    					
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {

    					// Every VolleyError is reported once.
    					if(error instanceof NoConnectionError){
    						if (mCallback != null) 
    							mCallback.onTsavePointRecentlyTaskCallbackError(true);
    					} 

    					if(!(error instanceof NoConnectionError)) {
        					if (mCallback != null) 
        						mCallback.onTsavePointRecentlyTaskCallbackError(true);
    					}
    					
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
