/*
 * Fetches a notice title and contents with a Volley GET request, shows a progress dialog until a
 * response or error arrives, and passes the two strings to the Context, which must implement
 * NoticeInfoTaskCallback. Unlike the other notice tasks, both keys are required and the callback
 * has no error method. A missing key or a network error therefore only closes the dialog.
 */
package moim.com.tpkorea.m.Push.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeInfoTask {
	private static final String TAG = "NoticeInfoTask";
	
	private Context mContext;
	private NoticeInfoTaskCallback mCallback;
	private JSONParser parser;
	private WindmillProgressDialog dialog;
	/**
	 * These hold the values from the latest response. If title is read but contents throws, title
	 * holds the new value and contents keeps the previous one.
	 */
	private String title;
	private String contents;
	
	/**
	 * Casts the Context to the callback, throwing ClassCastException when it does not implement
	 * the interface.
	 */
	public NoticeInfoTask(Context c) {
		this.mContext = c;
		mCallback = (NoticeInfoTaskCallback) c;
	}
	
	public interface NoticeInfoTaskCallback {
		void onNoticeInfoTaskCallback(String title, String contents);
	}
	
	public void makeRequest(String REQUEST_TAG_URL) {
		String tag_json_obj = "NoticeInfoTask";
        parser = new JSONParser(this.mContext);
        
        dialog = new WindmillProgressDialog(this.mContext);
        dialog.show();
        
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
                REQUEST_TAG_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                    	
                    	try {

                    		// getString throws when a key is absent, so a response without title
                    		// skips both contents and the callback.
                    		title = jsonObject.getString("title");
                    		contents = jsonObject.getString("contents");
                    		
                    	} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure is handled like an error: close the dialog without the callback.
							if(dialog != null) {
								dialog.dismiss();
							}
							return;
						}
                    	
                    	// Runs only after a successful parse, passing the title and contents just read.
                    	if(mCallback != null) {
                    		mCallback.onNoticeInfoTaskCallback(title, contents);
                    	}
                        
                    	if(dialog != null) {
                    		dialog.dismiss();
                    	}
                    }
                }, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// The dialog closes, but the caller receives no callback for a failed
						// request.
						if(dialog != null) {
                    		dialog.dismiss();
                    	}
					}
                });
        
        int socketTimeout = 15000; // 15 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
		DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
		DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsonObjReq.setRetryPolicy(policy);
        
        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}
}
