/*
 * Fetches a news list for the main screen and turns it into NewsData items plus one AdArrow
 * banner, then delivers them to a callback. When "success" is positive and "tip" is present, each
 * entry in "tip" is handled by position: the fifth entry fills the banner. Every other entry
 * becomes a news item, with a field mapping chosen by whether the stored country passes
 * Functions.isChina. Non-positive success or a missing "tip" yields nulls with status 0. A JSON
 * parse error or any Volley error goes to the error method instead.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;
import android.text.TextUtils;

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
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.ad.model.AdArrow;
import moim.com.tpkorea.m.ad.model.NewsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainNewsTask {

	private static final String TAG = MainNewsTask.class.getSimpleName();

	private MainNewsTaskCallback mCallback;
	/**
	 * This list is rebuilt on every successful response, so each callback receives a newly created
	 * list object.
	 */
	private ArrayList<NewsData> arrLists;

	private Context mContext;
	private JSONParser parser;

	/**
	 * The callback is passed in explicitly and may be null, because every notification below
	 * checks it first.
	 */
	public MainNewsTask(Context context, MainNewsTaskCallback pCallBack){
		this.mContext = context;
		mCallback = pCallBack;
	}

	public void makeRequest(String url){

		String tag_json_obj = TAG;

		parser = new JSONParser(mContext);

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					    public void onResponse(JSONObject response) {
						try{
							// If "success" is missing, JSONException is thrown and the error
							// callback fires instead of a status-0 result.
							int success = response.getInt("success");

							if(success > 0){
								// isNull is true both for an absent key and for a JSON null, and
								// both fall to the status-0 branch below.
								if(!response.isNull("tip")){
									JSONArray tip = response.getJSONArray("tip");

									// The banner model is created before the loop. When "tip" has
									// fewer than five entries, the callback therefore receives it
									// exactly as constructed, with none of the fields below set.
									AdArrow imgModel = new AdArrow();

									arrLists = new ArrayList<NewsData>();

									// For seven entries, indices 0–3 and 5–6 are news candidates
									// and index 4 is the banner, so at most six NewsData items
									// result.
									for(int i =0; i<tip.length(); i++){
										JSONObject data = tip.getJSONObject(i);

										// the fifth entry carries the image banner instead of a news item
										if (i == 4) {
											imgModel.setAd(false);
											imgModel.setImagUrl(data.has("image") != false ? parser.getString(data.getString("image")) : "");
											imgModel.setImageOffUrl(data.has("image_off") != false ? parser.getString(data.getString("image_off")) : "");
											imgModel.setIconUrl(data.has("icon") != false ? parser.getString(data.getString("icon")) : "");
											// Unlike the other banner fields, a missing "pangpang"
											// defaults to "0" rather than to an empty string.
											imgModel.setIsPang(data.has("pangpang") != false ? parser.getString(data.getString("pangpang")) : "0");
											imgModel.setContentsUrl(data.has("contents") != false ? parser.getString(data.getString("contents")) : "");
											imgModel.setTitle(data.has("title") != false ? parser.getString(data.getString("title")) : "");
										} else {

											// The country check is made separately for each entry
											// from the stored country value. In this branch every
											// entry is added, even when all its fields are absent.
											if(Functions.isChina(new SharedData(mContext).getCountryGlnm())){

												NewsData data2 = new NewsData();
												// The section is fixed to "tip_ch" whatever the
												// response says.
												data2.setSection("tip_ch");
												data2.setSeq(data.has("seq") != false ? parser.getString(data.getString("seq")) : "");
												// In this mapping spec_id fills the media type and
												// user_name fills the channel, which differs from
												// the other branch.
												data2.setMediatype(data.has("spec_id") != false ? parser.getString(data.getString("spec_id")) : "");
												data2.setMediachannel(data.has("user_name") != false ? parser.getString(data.getString("user_name")) : "");
												data2.setSectionnm(data.has("media_section_nm") != false ? parser.getString(data.getString("media_section_nm")) : "");
												data2.setImage(data.has("thumb_img") != false ? parser.getString(data.getString("thumb_img")) : "");
												data2.setTitle(data.has("contents_title") != false ? parser.getString(data.getString("contents_title")) : "");
												data2.setContents(data.has("contents_text") != false ? parser.getString(data.getString("contents_text")) : "");
												data2.setLink(data.has("link_URL") != false ? parser.getString(data.getString("link_URL")) : "");
												String pubDate = data.has("regdate") != false ? parser.getString(data.getString("regdate")) : "";
												// The thumbnail reuses the same thumb_img value as
												// the image.
												data2.setThumbnail(data.has("thumb_img") != false ? parser.getString(data.getString("thumb_img")) : "");

												// A date containing a space keeps only the text
												// before the first space, and one without a space is
												// kept whole. An empty date leaves the media date
												// unset.
												if(!TextUtils.isEmpty(pubDate)){
													if(pubDate.contains(" ")){
														data2.setMediadate(pubDate.split(" ")[0]);
													} else {
														data2.setMediadate(pubDate);
													}
												}

												arrLists.add(data2);

											}else{

												// An absent media_section becomes an empty string,
												// and the entry is then skipped entirely by the
												// check below.
												String section = data.has("media_section") ? parser.getString(data.getString("media_section")) : "";
                                                if(!TextUtils.isEmpty(section)) {
                                                    NewsData data2 = new NewsData();
                                                    data2.setSeq(data.has("seq") != false ? parser.getString(data.getString("seq")) : "");
                                                    data2.setMediatype(data.has("media_type") != false ? parser.getString(data.getString("media_type")) : "");
                                                    data2.setMediachannel(data.has("media_ch_nm") != false ? parser.getString(data.getString("media_ch_nm")) : "");
                                                    data2.setSection(section);
                                                    data2.setSectionnm(data.has("media_section_nm") != false ? parser.getString(data.getString("media_section_nm")) : "");
                                                    data2.setImage(data.has("media_img") != false ? parser.getString(data.getString("media_img")) : "");
                                                    data2.setTitle(data.has("media_title") != false ? parser.getString(data.getString("media_title")) : "");
                                                    data2.setContents(data.has("media_contents") != false ? parser.getString(data.getString("media_contents")) : "");
                                                    data2.setLink(data.has("media_link") != false ? parser.getString(data.getString("media_link")) : "");
                                                    // The thumbnail path treats media_link as a YouTube
                                                    // video id; an empty link produces a path with an
                                                    // empty id.
                                                    data2.setThumbnail("https://img.youtube.com/vi/" + data2.getLink() + "/0.jpg");

                                                    String pubDate = data.has("media_pubdate") != false ? parser.getString(data.getString("media_pubdate")) : "";
                                                    if (!TextUtils.isEmpty(pubDate)) {
                                                        if(pubDate.contains(" ")){
                                                            data2.setMediadate(pubDate.split(" ")[0]);
                                                        } else {
                                                            data2.setMediadate(pubDate);
                                                        }
                                                    }

                                                    arrLists.add(data2);
                                                }


											}
										}
									}

									// Status 1 is sent even when no news item was added. An empty
									// "tip" array, for example, gives an empty list and an
									// unfilled banner.
									if(mCallback!=null){
										mCallback.onMainNewsTaskCallback(arrLists, imgModel, 1);
									}
								}else{
									if(mCallback!=null){
										// A null or absent "tip" is reported with the same nulls
										// and status 0 as a failed request.
										mCallback.onMainNewsTaskCallback(null, null, 0);
									}
								}
							}else{
								if(mCallback!=null){
									mCallback.onMainNewsTaskCallback(null, null, 0);
								}
							}

						}catch(JSONException e){
							e.printStackTrace();
							if(mCallback!=null){
								// Items collected before the exception are discarded, and only the
								// error is reported.
								mCallback.onMainNewsTaskCallbackError(true);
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
						// Every Volley error reaches the callback once.
						if(error instanceof NoConnectionError){
							if(mCallback!=null){
								mCallback.onMainNewsTaskCallbackError(true);
							}
						}else{
							if(mCallback!=null){
								mCallback.onMainNewsTaskCallbackError(true);
							}
						}
					}
				});

		// Setting timeout
		RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
		// The first attempt times out after 15 s and the single retry after 30 s, because the
		// multiplier of 1 doubles the timeout.
		jsonObjReq.setRetryPolicy(policy);
	
		Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
	}

	/**
	 * The status is 1 when "tip" was read and 0 when there was no data; parse and network failures
	 * use the error method.
	 */
	public interface MainNewsTaskCallback {
		public void onMainNewsTaskCallback(ArrayList<NewsData> arrList, AdArrow imgModel, int status);
		public void onMainNewsTaskCallbackError(boolean isError);
	}
}
