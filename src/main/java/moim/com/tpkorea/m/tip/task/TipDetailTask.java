/*
 * Loads one tip's details with a GET request on the application's Volley queue and copies the
 * response's top-level keys into a single TipDetailInfo. The result goes to the Context that
 * created the task, which the constructor casts to TipDetailTaskCallback, so it must implement
 * that interface. makeRequest shows a progress dialog, builds a fresh JSONParser and enqueues the
 * request. The listener then reads an int "success" and parses the other fields only when it is
 * above zero. Every path dismisses the dialog.
 */
package moim.com.tpkorea.m.tip.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.tip.model.TipDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TipDetailTask {

    private static final String TAG = "TipDetailTask";

    private Context mContext;
    private WindmillProgressDialog dialog;
    private JSONParser parser;
    /**
     * One instance is filled for every response, so the callback receives the same object each
     * time makeRequest runs on this task.
     */
    private TipDetailInfo infoData = new TipDetailInfo();
    /**
     * The last "success" code read; it decides whether the fields are parsed.
     */
    private int result;

    public TipDetailTask(Context mContext){
        // Throws ClassCastException when the Context does not implement the callback interface.
        this.mCallback = (TipDetailTaskCallback)mContext;
        this.mContext = mContext;
    }

    /**
     * Set once by the constructor. A null Context leaves it null, and every callback call below is
     * then skipped.
     */
    private TipDetailTaskCallback mCallback;
    /**
     * On a normal response, onTipDetailTaskCallback is followed by onError(false). Network and
     * parse failures deliver only onError(true).
     */
    public interface TipDetailTaskCallback{
        public void onTipDetailTaskCallback(TipDetailInfo infoData);
        public void onError(boolean isError);
    }

    public void makeRequest(String url){

        final String tag_json_obj = "TipDetailTask";
        // Built once per task and reused, so a second makeRequest call shows the same dialog.
        if(dialog == null){
            dialog = new WindmillProgressDialog(mContext);
        }
        dialog.show();

        parser = new JSONParser(mContext);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // getInt throws JSONException when "success" is missing or cannot be
                            // read as an int. That sends the response to the catch below, where
                            // only onError(true) is reported.
                            result = response.getInt("success");

                            if(result > 0) {
                                // Every field below follows one pattern: an absent key becomes an
                                // empty string. After a successful parse each setter has therefore
                                // been called, and no value from an earlier response on this task
                                // survives.
                                String trSeq = response.has("tr_seq") ? parser.getString(response.getString("tr_seq")) : "";
                                infoData.setTrSeq(trSeq);

                                String tableKey = response.has("table_key") ? parser.getString(response.getString("table_key")) : "";
                                infoData.setTableKey(tableKey);

                                String specID = response.has("spec_id") ? parser.getString(response.getString("spec_id")) : "";
                                infoData.setSpecID(specID);

                                String userName = response.has("user_name") ? parser.getString(response.getString("user_name")) : "";
                                infoData.setUserName(userName);

                                String userImg = response.has("user_image") ? parser.getString(response.getString("user_image")) : "";
                                infoData.setUserImage(userImg);

                                String title = response.has("title") ? parser.getString(response.getString("title")) : "";
                                infoData.setTitle(title);

                                String contents = response.has("contents") ? parser.getString(response.getString("contents")) : "";
                                infoData.setContents(contents);

                                String imgPath = response.has("img_path") ? parser.getString(response.getString("img_path")) : "";
                                infoData.setImgPath(imgPath);

                                String imgSum = response.has("img_sum") ? parser.getString(response.getString("img_sum")) : "";
                                infoData.setImgSum(imgSum);

                                // The six image slots are read independently. A response carrying
                                // only image1 and image2 leaves image3 through image6 as empty
                                // strings.
                                String image1 = response.has("image1") ? parser.getString(response.getString("image1")) : "";
                                infoData.setImage1(image1);

                                String image2 = response.has("image2") ? parser.getString(response.getString("image2")) : "";
                                infoData.setImage2(image2);

                                String image3 = response.has("image3") ? parser.getString(response.getString("image3")) : "";
                                infoData.setImage3(image3);

                                String image4 = response.has("image4") ? parser.getString(response.getString("image4")) : "";
                                infoData.setImage4(image4);

                                String image5 = response.has("image5") ? parser.getString(response.getString("image5")) : "";
                                infoData.setImage5(image5);

                                String image6 = response.has("image6") ? parser.getString(response.getString("image6")) : "";
                                infoData.setImage6(image6);

                                // The img_contents keys are numbered 1 to 6 in the same way as the
                                // image keys and default to empty strings the same way.
                                String imgcontents1 = response.has("img_contents1") ? parser.getString(response.getString("img_contents1")) : "";
                                infoData.setImgContents1(imgcontents1);

                                String imgcontents2 = response.has("img_contents2") ? parser.getString(response.getString("img_contents2")) : "";
                                infoData.setImgContents2(imgcontents2);

                                String imgcontents3 = response.has("img_contents3") ? parser.getString(response.getString("img_contents3")) : "";
                                infoData.setImgContents3(imgcontents3);

                                String imgcontents4 = response.has("img_contents4") ? parser.getString(response.getString("img_contents4")) : "";
                                infoData.setImgContents4(imgcontents4);

                                String imgcontents5 = response.has("img_contents5") ? parser.getString(response.getString("img_contents5")) : "";
                                infoData.setImgContents5(imgcontents5);

                                String imgcontents6 = response.has("img_contents6") ? parser.getString(response.getString("img_contents6")) : "";
                                infoData.setImgContents6(imgcontents6);

                                String videoLink = response.has("video_link") ? parser.getString(response.getString("video_link")) : "";
                                infoData.setVideoLink(videoLink);

                                // Three site titles and three site links are read as separate
                                // keys, so a missing site_link2 does not affect site_title2.
                                String siteTitle1 = response.has("site_title1") ? parser.getString(response.getString("site_title1")) : "";
                                infoData.setSiteTitle1(siteTitle1);

                                String siteTitle2 = response.has("site_title2") ? parser.getString(response.getString("site_title2")) : "";
                                infoData.setSiteTitle2(siteTitle2);

                                String siteTitle3 = response.has("site_title3") ? parser.getString(response.getString("site_title3")) : "";
                                infoData.setSiteTitle3(siteTitle3);

                                String siteLink1 = response.has("site_link1") ? parser.getString(response.getString("site_link1")) : "";
                                infoData.setSiteLink1(siteLink1);

                                String siteLink2 = response.has("site_link2") ? parser.getString(response.getString("site_link2")) : "";
                                infoData.setSiteLink2(siteLink2);

                                String siteLink3 = response.has("site_link3") ? parser.getString(response.getString("site_link3")) : "";
                                infoData.setSiteLink3(siteLink3);

                                String hasImage = response.has("has_image") ? parser.getString(response.getString("has_image")) : "";
                                infoData.setHasImage(hasImage);

                                String contentsTYpe = response.has("contents_type") ? parser.getString(response.getString("contents_type")) : "";
                                infoData.setContentsType(contentsTYpe);

                                // The four counts are the only fields that default to "0" instead
                                // of an empty string, and they are stored as strings. For example,
                                // a response without "rp_count" yields "0".
                                String emtCount = response.has("emt_count") ? parser.getString(response.getString("emt_count")) : "0";
                                infoData.setEmtCount(emtCount);

                                String rpCount = response.has("rp_count") ? parser.getString(response.getString("rp_count")) : "0";
                                infoData.setRpCount(rpCount);

                                String upCount = response.has("up_count") ? parser.getString(response.getString("up_count")) : "0";
                                infoData.setUpCount(upCount);

                                String downCount = response.has("down_count") ? parser.getString(response.getString("down_count")) : "0";
                                infoData.setDownCount(downCount);

                                String specCompanyCode = response.has("spec_company_code") ? parser.getString(response.getString("spec_company_code")) : "";
                                infoData.setSpecCompanyCode(specCompanyCode);

                                // The category keys are matched case-sensitively, so the capital
                                // L, M, S and SS in these key names must match the response
                                // exactly or the field stays empty.
                                String categoryLCode = response.has("categoryL_code") ? parser.getString(response.getString("categoryL_code")) : "";
                                infoData.setCategoryLCode(categoryLCode);

                                String categoryMCode = response.has("categoryM_code") ? parser.getString(response.getString("categoryM_code")) : "";
                                infoData.setCategoryMCode(categoryMCode);

                                String categorySCode = response.has("categoryS_code") ? parser.getString(response.getString("categoryS_code")) : "";
                                infoData.setCategorySCode(categorySCode);

                                String categorySSCode = response.has("categorySS_code") ? parser.getString(response.getString("categorySS_code")) : "";
                                infoData.setCategorySSCode(categorySSCode);

                                String cate = response.has("cate_1") ? parser.getString(response.getString("cate_1")) : "";
                                infoData.setCate(cate);

                                String clickView = response.has("click_view") ? parser.getString(response.getString("click_view")) : "";
                                infoData.setClickView(clickView);

                                String storeName = response.has("store_name") ? parser.getString(response.getString("store_name")) : "";
                                infoData.setStoreName(storeName);

                                String storeImg = response.has("store_image") ? parser.getString(response.getString("store_image")) : "";
                                infoData.setStoreImage(storeImg);

                                String hashTag = response.has("hash_tag") ? parser.getString(response.getString("hash_tag")) : "";
                                infoData.setHashTag(hashTag);

                                // The response key is "regdate", with no underscore, unlike most
                                // keys here.
                                String regDate = response.has("regdate") ? parser.getString(response.getString("regdate")) : "";
                                infoData.setRegdate(regDate);

                            }
                            else{
                                // The dialog is closed here, yet control still falls through to
                                // the callbacks below. A code of 0 or less therefore still calls
                                // onTipDetailTaskCallback with infoData unchanged: empty on a
                                // fresh task, or the previous tip's values on a reused one.
                                if(dialog != null){
                                    dialog.dismiss();
                                }
                            }

                        } catch (JSONException e) {
                            // Fields set before the exception stay in infoData, but the object is
                            // not delivered on this path.
                            e.printStackTrace();

                            if(dialog != null){
                                dialog.dismiss();
                            }

                            if(mCallback != null){
                                mCallback.onError(true);
                            }
                            // Without this return, the code below would also deliver the partly
                            // filled infoData and a false error flag.
                            return;

                        }

                        // Reached both when success is above zero and when it is zero or less.
                        if(mCallback != null){
                            mCallback.onTipDetailTaskCallback(infoData);
                        }

                        // On the success path the dialog is closed after the data callback and
                        // before onError(false).
                        if(dialog != null){
                            dialog.dismiss();
                        }

                        if(mCallback != null){
                            mCallback.onError(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors, timeouts included, report only onError(true), and the dialog is
                // dismissed after that call.
                if(mCallback != null){
                    mCallback.onError(true);
                }

                if(dialog != null){
                    dialog.dismiss();
                }

            }
        });


        // With Volley's defaults of one retry and a backoff multiplier of 1, a timed-out first try
        // of 15000 ms is retried once with 30000 ms. The error listener can therefore fire about
        // 45 seconds after the request starts.
        int socketTimeout = 15000; //유저에게 보여지는 타임아웃 시간
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // The tag is passed with the request to the application's queue. The request runs
        // asynchronously, and makeRequest returns at once.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }


}
