package moim.com.tpkorea.m.point.task;

import android.content.Context;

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
import moim.com.tpkorea.m.etc.model.PopupImageArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one popup image and passes it to the callback. A JSON parse error is printed and
 * reported through the error callback.
 */
public class CallPopupImageTask {

	private static final String TAG = CallPopupImageTask.class.getSimpleName();

	private CallPopupImageTaskCallBack callback;

	private Context mContext;
	private JSONParser parser;

	/**
	 * The context itself must implement CallPopupImageTaskCallBack, or this cast throws
	 * ClassCastException.
	 */
	public CallPopupImageTask(Context context){
		this.mContext = context;
		this.callback = (CallPopupImageTaskCallBack)context;
	}

	public CallPopupImageTask(Context context, CallPopupImageTaskCallBack callback){
		this.mContext = context;
		this.callback = callback;
	}

	public void makeRequest(String url){

		String tag_json_obj = TAG;

		parser = new JSONParser(mContext);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					    public void onResponse(JSONObject response) {
						try{
							int success = response.getInt("success");

							if(success > 0){ //성공

								// Only the first entry of "ad" is used. An empty or missing array
								// throws JSONException, which is reported through the error callback.
								JSONObject data = response.getJSONArray("ad").getJSONObject(0);

                                PopupImageArray model = new PopupImageArray();

                                model.setImgURL(data.has("imgURL")!=false ? parser.getString(data.getString("imgURL")) : "");
                                model.setLinkURL(data.has("linkURL") != false ? parser.getString(data.getString("linkURL")) : "");
                                // A missing "click" key falls back to 0. Missing URL keys fall
                                // back to an empty string.
                                model.setClick(data.has("click") != false ? parser.getInt(data.getString("click")) : 0);

								if(callback!=null){
									callback.CallPopupImageTaskCallBack(model);
								}
							}else{
								// A success value of zero or less is reported as an error rather
								// than passed through.
								if(callback!=null){
									callback.onCallPopupImageTaskCallBackError(true);
								}
							}

						}catch(JSONException e){
							e.printStackTrace();
							if(callback!=null){
								callback.onCallPopupImageTaskCallBackError(true);
							}
						}
					}
				},
				new Response.ErrorListener() {
					/**
					 * Callback method that an error has been occurred with the
					 * provided error code and optional user-readable message.
					 *
					 * @param error
					 */
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every Volley error notifies the callback once.
						if(error instanceof NoConnectionError){
							if(callback!=null){
								callback.onCallPopupImageTaskCallBackError(true);
							}
						}else{
							if(callback!=null){
								callback.onCallPopupImageTaskCallBackError(true);
							}
						}
					}
				});

		// Setting timeout
		RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
		// The first attempt waits 15000 ms. The one retry waits 15000 + 15000 × 1 = 30000 ms, so
		// the caller may wait about 45 s in total.
		jsonObjReq.setRetryPolicy(policy);

		Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}

	public interface CallPopupImageTaskCallBack {
		public void CallPopupImageTaskCallBack(PopupImageArray image);
		public void onCallPopupImageTaskCallBackError(boolean isError);
	}
}
