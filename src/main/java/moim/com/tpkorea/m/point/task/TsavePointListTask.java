/*
 * Fetches a list of point entries by GET and turns each element of `list` into a TSavePoint. It
 * hands the list, three counts and a status flag to a TsavePointListTaskCallback. makeRequest
 * creates the JSONParser, and the response listener uses it for every count and field it reads.
 * Status 1 means a list was built. Status 0 comes with a null list and zero counts when `success`
 * is not positive or `list` is absent or null. JSON errors and Volley failures go to the error
 * callback instead.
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
import moim.com.tpkorea.m.ad.model.TSavePoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TsavePointListTask {
		
	private static final String TAG = TsavePointListTask.class.getSimpleName();
	private TsavePointListTaskCallback mCallback;
	private Context mContext;

	private JSONParser parser;

	public TsavePointListTask(Context c) {
		mContext = c;
		this.mCallback = (TsavePointListTaskCallback)c;
	}
			
	public TsavePointListTask(Context c, Fragment f) {
		mContext = c;
		this.mCallback = (TsavePointListTaskCallback)f;
	}

	public interface TsavePointListTaskCallback{
		/**
		 * _exticnt receives the `extinct` count, and _status is 1 or 0 as set in the listener.
		 */
		public void onTsavePointListTaskCallback(ArrayList<TSavePoint> _mList, int _cnt, int _newcnt, int _exticnt, int _status);
		public void onTsavePointListTaskCallbackError(boolean _isError);
    }
    
    public void makeRequest(final String URI){
    	// tag used to cancel the request
    	String tag_json_obj = "TsavePointListTask";
     	    	
    	parser = new JSONParser(mContext);

    	
    	JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
    			URI, null, new Response.Listener<JSONObject>() {

    				@Override
    				public void onResponse(JSONObject response) {

    					int cnt = 0;
    					int newcnt = 0;
    					// Defaults kept when a key is absent; they are dropped unless the list
    					// path is taken.
    					int extinct = 0;
    					
    					int success = 0;
    					try {
    						success = response.getInt("success");
    					
    						// Counts and list are read only for a positive success.
    						if(success > 0) {
    						 	if(response.has("cnt"))
        							cnt = parser.getInt(response.getString("cnt"));
        						
        						if(response.has("new_cnt"))
        							newcnt = parser.getInt(response.getString("new_cnt"));

    							if(response.has("extinct"))
    								extinct = parser.getInt(response.getString("extinct"));
    							
    							// A fresh list for each response; an empty `list` array still
    							// gives status 1 with zero entries.
    							ArrayList<TSavePoint>  mList = new ArrayList<TSavePoint>();
        							
    	  		            	if(!response.isNull("list")) {
    		    					JSONArray array = response.getJSONArray("list");		    					
    		    							    					
    		    					// A non-object element makes getJSONObject throw, which
    		    					// abandons the whole list in favour of the error callback.
    		    					for(int i=0;i < array.length(); i++){
    		    						JSONObject object = array.getJSONObject(i);
    		    						
    		    						TSavePoint mK = new TSavePoint();
     	
    		    						// Each string field falls back to "" when absent, except
    		    						// enable and extinct, which fall back to "0".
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
    		    						boolean mVideo = false;
										if(object.has("show_video"))
											mVideo = (parser.getInt(object.getString("show_video")) > 0) ? true:false;
    		    						mK.setShowvideo(mVideo);

    		    						mList.add(mK);
    		    						
    		    					}
    		    					
    		                		if (mCallback != null) 
    		                			mCallback.onTsavePointListTaskCallback(mList, cnt, newcnt, extinct, 1);
    	
    	  		            	} else {
    	  		            		// Counts already read are dropped here:
    	  		            		// {"success":1,"cnt":"3"} with no list still reports (null, 0,
    	  		            		// 0, 0, 0).
    	  		            		if (mCallback != null) 
    	  		            			mCallback.onTsavePointListTaskCallback(null, 0, 0, 0, 0);
    	  		            	}
    					
    						} else {
    							if (mCallback != null) 
	            					mCallback.onTsavePointListTaskCallback(null, 0, 0, 0, 0);
    							
    						}
		
	                    } catch (JSONException e) {
	                        // Nothing partial is delivered, because the success callback never
	                        // runs once an exception is thrown.
	                        e.printStackTrace();
	                        
	                        if (mCallback != null) 
	            					mCallback.onTsavePointListTaskCallbackError(true);
	                    }
    					
		                }
    			}, new Response.ErrorListener() {

    				@Override
    				public void onErrorResponse(VolleyError error) {

    					// Every VolleyError reaches the error callback once.
    					if(error instanceof NoConnectionError){
    						if (mCallback != null) 
    							mCallback.onTsavePointListTaskCallbackError(true);
    					} 

    					if(!(error instanceof NoConnectionError)) {
        					if (mCallback != null) 
            					mCallback.onTsavePointListTaskCallbackError(true);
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
