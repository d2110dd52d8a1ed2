/*
 * Fetches a user's refund history from a URL with one Volley GET and passes the parsed rows to a
 * callback. The constructor fixes who receives the result: either the Context itself or a
 * Fragment. makeRequest builds and queues the request. Its listener turns each entry of the
 * "refund" array into a RefundStateArray, and its error listener reports failure. Results arrive
 * after makeRequest has returned, through the mList field that the listener fills.
 */
package moim.com.tpkorea.m.point.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.point.model.RefundStateArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRefundStateTask {

    private static final String TAG = "UserRefundStateTask";
    private WindmillProgressDialog progressDialog;
    private JSONParser parser;
    /**
     * Starts null and is only replaced when a response has success > 0, so a callback can receive
     * null, or the list from an earlier response on the same instance.
     */
    private ArrayList<RefundStateArray> mList = null;

    private int success;


    private Context mContext;
    private UserRefundStateTaskCallback mCallback;

    /**
     * The list method is called after every response the listener handles; the error method is
     * called with true after every Volley error.
     */
    public interface UserRefundStateTaskCallback {
        void onUserRefundStateTaskCallback(ArrayList<RefundStateArray> refundList);

        void onUserRefundStateTaskCallbackError(boolean isError);
    }

    /**
     * The context must implement UserRefundStateTaskCallback, or the cast throws
     * ClassCastException at construction.
     */
    public UserRefundStateTask(Context context) {
        mContext = context;
        mCallback = (UserRefundStateTaskCallback) mContext;
    }

    /**
     * The fragment must implement the callback or the cast fails; the context is kept only to
     * build the JSON parser.
     */
    public UserRefundStateTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (UserRefundStateTaskCallback) fragment;
    }

    public void makeRequest(String url) {

        // Tag used to cancel the request
        final String tag_json_obj = "UserRefundStateTask";

        // A new parser is made for each request, and the listener passes every string field
        // through parser.getString before storing it.
        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        JSONObject jsonObj;

                        try {
                            // getInt throws JSONException when "success" is missing, which skips
                            // parsing but still reaches the callback below with whatever mList
                            // holds.
                            success = jsonObject.getInt("success");

                            if (success > 0) {

                                // A missing "refund" array throws here, before mList is
                                // reassigned, so the old value is delivered.
                                JSONArray jsonArray = jsonObject.getJSONArray("refund");
                                mList = new ArrayList<>();

                                // Every field is optional and a missing key becomes an empty
                                // string; e.g. an entry {"status":"1"} sets status to "1" and
                                // gives the other eleven setters "".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObj = jsonArray.getJSONObject(i);
                                    RefundStateArray data = new RefundStateArray();
                                    data.setTableKey(jsonObj.has("table_key") ? parser.getString(jsonObj.getString("table_key")) : "");
                                    data.setSpecId(jsonObj.has("spec_id") ? parser.getString(jsonObj.getString("spec_id")) : "");
                                    data.setSpecAdmin(jsonObj.has("spec_admin") ? parser.getString(jsonObj.getString("spec_admin")) : "");
                                    data.setLevelCode(jsonObj.has("level_code") ? parser.getString(jsonObj.getString("level_code")) : "");
                                    data.setStatus(jsonObj.has("status") ? parser.getString(jsonObj.getString("status")) : "");
                                    data.setUsedPoint(jsonObj.has("used_point") ? parser.getString(jsonObj.getString("used_point")) : "");
                                    data.setUsedType(jsonObj.has("used_type") ? parser.getString(jsonObj.getString("used_type")) : "");
                                    data.setResultStatus(jsonObj.has("result_status") ? parser.getString(jsonObj.getString("result_status")) : "");
                                    data.setResultDate(jsonObj.has("result_date") ? parser.getString(jsonObj.getString("result_date")) : "");
                                    data.setDetailInfo(jsonObj.has("detail_info") ? parser.getString(jsonObj.getString("detail_info")) : "");
                                    data.setRegDate(jsonObj.has("reg_date") ? parser.getString(jsonObj.getString("reg_date")) : "");
                                    data.setOrderCode(jsonObj.has("order_code") ? parser.getString(jsonObj.getString("order_code")) : "");
                                    mList.add(data);
                                }

                            }

                        } catch (JSONException e) {
                            // A parse error partway through the array leaves the rows built so far
                            // in mList, and those are still delivered.
                            e.printStackTrace();
                        }

                        // This sits outside the try, so the callback fires whether parsing
                        // succeeded, failed, or was skipped because success was 0 or less.
                        if (mCallback != null) {
                            mCallback.onUserRefundStateTaskCallback(mList);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //NoConnectionError
                if (error instanceof NoConnectionError) {
                    // A missing network and every other failure end in the same call with true, so
                    // the receiver cannot tell them apart.
                    if (mCallback != null) {
                        mCallback.onUserRefundStateTaskCallbackError(true);
                    }
                }

                // Every other error type, TimeoutError included, reports once too.
                if (!(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onUserRefundStateTaskCallbackError(true);
                    }
                }
            }
        });

        // The first attempt times out after 15000 ms and one retry is allowed; with multiplier 1.0
        // Volley adds the current timeout to itself, so the retry waits 30000 ms.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        // The policy is attached before the request is queued, because the queue may start the
        // request as soon as it is added.
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
