/*
 * Fetches a list of reviews with a GET request on the application's Volley queue and hands them to
 * the Context that created the task. That Context must implement GetTipReviewTaskCallback because
 * the constructors cast it. makeRequest optionally shows a progress dialog. The response listener
 * then reads an int "success" and, when it is above zero, turns each element of the "reviews"
 * array into a TipReviewArray appended to mList. The same list object and the success code go to
 * onGetTipReviewTaskCallback, while any Volley error goes to onGetTipReviewTaskCallbackError(true)
 * instead.
 */
package moim.com.tpkorea.m.tip.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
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
import moim.com.tpkorea.m.tip.model.TipReviewArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTipReviewTask {

    private static final String TAG = "GetTipReviewTask";

    private Context mContext;
    private WindmillProgressDialog dialog;
    /**
     * Stays 0 until a response is parsed. A response whose "success" cannot be read as an int
     * leaves the earlier value in place.
     */
    private int success = 0;
    /**
     * Created once per task and never cleared, so calling makeRequest twice on one instance
     * appends the second response's reviews after the first's.
     */
    private List<TipReviewArray> mList = new ArrayList<>();
    private JSONParser parser;
    /**
     * When false, no dialog is ever created, so every dismiss check below sees null and does
     * nothing.
     */
    private boolean show = false;

    private GetTipReviewTaskCallback mCallback;
    public interface GetTipReviewTaskCallback{
        public void onGetTipReviewTaskCallback(List<TipReviewArray> mList, int success);
        public void onGetTipReviewTaskCallbackError(boolean isError);
    }

    public GetTipReviewTask(Context mContext){
        this.mContext = mContext;
        this.mCallback = (GetTipReviewTaskCallback) mContext;
    }

    public GetTipReviewTask(Context mContext, boolean show){
        this.mContext = mContext;
        this.mCallback = (GetTipReviewTaskCallback) mContext;
        this.show = show;
    }

    public void makeRequest(String url){

        String tag_json_obj = "GetTipReviewTask";
        parser = new JSONParser(mContext);
        if(show) {
            // The dialog is built once and reused, so repeated calls with show set display the
            // same dialog again.
            if (dialog == null) {
                dialog = new WindmillProgressDialog(mContext);
            }
            dialog.show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            success = response.getInt("success");

                            // A success of 0 or below skips the array entirely, so on a fresh task
                            // the callback gets an empty list together with that code.
                            if (success > 0) {
                                JSONArray arr = response.getJSONArray("reviews");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject jObj = arr.getJSONObject(i);
                                    TipReviewArray list = new TipReviewArray();

                                    // Each missing key becomes an empty string rather than being
                                    // skipped, so every review has all eight fields set. For
                                    // example, an element without "user_image" gets "" as its
                                    // image.
                                    String trSeq = jObj.has("tr_seq") ? parser.getString(jObj.getString("tr_seq")) : "";
                                    list.setSeq(trSeq);

                                    String tableKey = jObj.has("table_key") ? parser.getString(jObj.getString("table_key")) : "";
                                    list.setTableKey(tableKey);

                                    String contentsKey = jObj.has("contents_key") ? parser.getString(jObj.getString("contents_key")) : "";
                                    list.setContentsKey(contentsKey);

                                    String specID = jObj.has("spec_id") ? parser.getString(jObj.getString("spec_id")) : "";
                                    list.setSpecID(specID);

                                    String userName = jObj.has("user_name") ? parser.getString(jObj.getString("user_name")) : "";
                                    list.setUserName(userName);

                                    String userImg = jObj.has("user_image") ? parser.getString(jObj.getString("user_image")) : "";
                                    list.setUserImage(userImg);

                                    String contents = jObj.has("contents") ? parser.getString(jObj.getString("contents")) : "";
                                    list.setContents(contents);

                                    String regDate = jObj.has("regdate") ? parser.getString(jObj.getString("regdate")) : "";
                                    list.setRegDate(regDate);

                                    mList.add(list);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure midway keeps the reviews already added, and the
                            // callback below still runs with them and the last success value.
                            e.printStackTrace();

                            if(dialog != null){
                                dialog.dismiss();
                            }

                        }

                        if(mCallback != null) {
                            mCallback.onGetTipReviewTaskCallback(mList, success);
                        }

                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure reaches onGetTipReviewTaskCallbackError once and closes the
                // dialog.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onGetTipReviewTaskCallbackError(true);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                // This test is the negation of the one above, so exactly one of the two branches
                // runs for any error.
                if (!(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onGetTipReviewTaskCallbackError(true);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });

        // Volley's default retry count and backoff multiplier apply on top of this per-attempt
        // timeout.
        int socketTimeout = 15000; //유저에게 보여지는 타임아웃 시간
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }


}
