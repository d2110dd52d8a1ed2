/*
 * Loads the notice list with a Volley GET request and returns it as Notification objects to a
 * Fragment that implements NoticeTaskCallback, showing a progress dialog in the meantime.
 * makeRequest creates the dialog and parser, then queues the request on the application's shared
 * queue with a 15-second retry policy. The response listener builds the list only when success is
 * positive, then calls onNoticeTaskCallback whether or not parsing succeeded. The error listener
 * calls onNoticeTaskConnectionError. Both paths dismiss the dialog after the callback.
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

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.etc.model.Notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTask {
	/**
	 * Also used as the request's queue tag.
	 */
	private static String TAG="NoticeTask";
	private Context mContext;
	private WindmillProgressDialog progressDialog;
	private JSONParser parser;
	private NoticeTaskCallback callback;
	/**
	 * Kept across responses and replaced only when success is positive. The callback may therefore
	 * receive null on a first response with success of 0 or less, or the previous response's list
	 * on later ones.
	 */
	private List<Notification> mNotification;
	
	/**
	 * Only the Fragment is cast to the callback. A Fragment that does not implement
	 * NoticeTaskCallback throws ClassCastException, and a null one leaves every result unreported.
	 */
	public NoticeTask(Context context, Fragment fragment) {
		this.mContext = context;
		this.callback = (NoticeTaskCallback) fragment;
	}
	
	public interface NoticeTaskCallback {
		public void onNoticeTaskCallback(List<Notification> data);
		public void onNoticeTaskConnectionError(boolean isError);
	}
	
	public void makeRequest(String REQUEST_TAG_URL) {
		
		this.progressDialog = new WindmillProgressDialog(this.mContext);
		this.progressDialog.show();
		this.parser = new JSONParser(this.mContext);
		
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                REQUEST_TAG_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    	try {
                    		int success = jsonObject.getInt("success");
                    		if (success > 0) {
                    			
                    			// Replaced before the array is read. If the notice key is missing,
                    			// the callback gets an empty list; if element 2 of 3 is not an
                    			// object, it gets a one-item list.
                    			mNotification = new ArrayList<Notification>();
                    			JSONArray cateM = jsonObject.getJSONArray("notice");
                    			for (int i = 0; i < cateM.length(); i++) {
                    				JSONObject c = cateM.getJSONObject(i);
                    				
                    				Notification notification = new Notification();
                    				notification.setTitle(c.has("title") ? parser.getString(c.getString("title")) : "");
                    				notification.setRegDate(c.has("regdate") ? parser.getString(c.getString("regdate")) : "");
                    				notification.setWriter(c.has("writer") ? parser.getString(c.getString("writer")) : "");
                    				notification.setContents(c.has("contents") ? parser.getString(c.getString("contents")) : "");
                    				notification.setSelFlag(c.has("selflag") ? parser.getString(c.getString("selflag")) : "");
                    				// A missing newicon_yn defaults to "0" rather than the empty
                    				// string used for the other fields.
                    				notification.setIsNew(c.has("newicon_yn") ? parser.getString(c.getString("newicon_yn")) : "0");
                    				
                    				mNotification.add(notification);
                    			}
                    		}
                    	} catch (JSONException e) {
							// Parse errors are only printed, and the success callback below still
							// runs with whatever list the field holds.
							e.printStackTrace();
						}
                    	
                    	if (callback != null) {
                    		callback.onNoticeTaskCallback(mNotification);
                    	}
                    	
                    	if(progressDialog != null) {
                    		progressDialog.dismiss();
                    	}
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// Every error type notifies the callback once. The dialog below is
                    	// dismissed for every error type.
                    	if (error instanceof NoConnectionError) {
                            if (callback != null) {
                                callback.onNoticeTaskConnectionError(true);
                            }
                        }

                        if (!(error instanceof NoConnectionError)) {
                            if (callback != null) {
                                callback.onNoticeTaskConnectionError(true);
                            }
                        }
                        
                        if(progressDialog != null) {
                    		progressDialog.dismiss();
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
        Application.getInstance().addToRequestQueue(jsonObjReq, TAG);
	}
}
