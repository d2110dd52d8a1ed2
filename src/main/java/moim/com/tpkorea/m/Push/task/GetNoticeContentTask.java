/*
 * Fetches one notice's title and contents with a Volley GET request and hands them to a callback
 * while a progress dialog is shown. makeRequest creates the dialog and a JSONParser, builds the
 * request with a 15-second retry policy and adds it to the application's shared request queue.
 * Volley then runs either the response listener, which reads the two keys and calls the success
 * method, or the error listener, which calls the error method. Both paths dismiss the dialog after
 * notifying the callback. The Context or Fragment passed to the constructor must implement
 * GetNoticeContentTaskCallBack.
 */
package moim.com.tpkorea.m.Push.task;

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
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeContentTask {
	private static final String TAG = "GetNoticeContentTask";
	private Context mContext;
	private GetNoticeContentTaskCallBack callback;
	private JSONParser parser;
	private WindmillProgressDialog dialog;
	
	/**
	 * The Context itself is cast to the callback, so a Context that does not implement the
	 * interface throws ClassCastException here. A null Context gives a null callback, and results
	 * are then dropped.
	 */
	public GetNoticeContentTask(Context context) {
		this.mContext = context;
		this.callback = (GetNoticeContentTaskCallBack) context;
	}
	
	/**
	 * Uses the Fragment as the callback while the Context still drives the dialog and parser.
	 */
	public GetNoticeContentTask(Context context, Fragment f) {
		this.mContext = context;
		this.callback = (GetNoticeContentTaskCallBack) f;
	}
	
	public interface GetNoticeContentTaskCallBack {
		void GetNoticeContentTaskCallBack(String title, String contents);
		void onGetNoticeContentTaskCallBackError(boolean error);
	}
	
	/**
	 * Each call replaces the dialog field that both listeners read when they run, so running one
	 * request per instance at a time keeps each dialog paired with its response.
	 */
	public void makeRequest(String REQUEST_TAG_URL) {
		String tag_json_obj = "GetNoticeContentTask";
        parser = new JSONParser(this.mContext);
        
        this.dialog = new WindmillProgressDialog(this.mContext);
        dialog.show();
        
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                REQUEST_TAG_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    	
                    	try {
                    		// The defaults stay empty when a key is missing, so a response with
                    		// neither key still reaches the success method with two empty strings.
                    		String title = "";
                    		String contents = "";
                    		
                    		if(jsonObject.has("title")) {
                    			title = parser.getString(jsonObject.getString("title"));
                    		}
                    		
                    		if(jsonObject.has("contents")) {
                    			contents = parser.getString(jsonObject.getString("contents"));
                    		}
                    		
                    		if(callback != null) {
                    			callback.GetNoticeContentTaskCallBack(title, contents);
                    		}
                    		
                    		if(dialog != null) {
                    			dialog.dismiss();
                    		}
                    	} catch (JSONException e) {
							// Any JSONException while reading the keys goes to the error method,
							// and the success method is skipped for that response.
							e.printStackTrace();
							
							if(callback != null) {
								callback.onGetNoticeContentTaskCallBackError(true);
							}
							
							if(dialog != null) {
								dialog.dismiss();
							}
						}
                    }
                }, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// NoConnectionError, an exact TimeoutError and every other VolleyError
						// type reach the callback, each reported once.
						if (error instanceof NoConnectionError) {
                            if(callback != null) {
                            	callback.onGetNoticeContentTaskCallBackError(true);
                            }
                            
                            if(dialog != null) {
                            	dialog.dismiss();
                            }
                        }
                        
                        if (error.getClass().equals(
                                TimeoutError.class)) {
                        	
                        	if(callback != null) {
                            	callback.onGetNoticeContentTaskCallBackError(true);
                            }
                        	
                        	if(dialog != null) {
                            	dialog.dismiss();
                            }
                        } else if (!(error instanceof NoConnectionError)) {
                        	if(callback != null) {
                            	callback.onGetNoticeContentTaskCallBackError(true);
                            }
                        	
                        	if(dialog != null) {
                            	dialog.dismiss();
                            }
                        }
					}
                });
        
        // Initial socket timeout in milliseconds. DefaultRetryPolicy keeps Volley's default retry
        // count and backoff multiplier.
        int socketTimeout = 15000; // 15 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
		DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonObjReq.setRetryPolicy(policy);
        
        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}


}
