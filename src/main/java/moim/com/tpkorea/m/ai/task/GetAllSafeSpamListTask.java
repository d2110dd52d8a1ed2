/*
 * Downloads the full safe/spam list, copies each entry into the local database and passes the list
 * to a callback, showing a progress dialog while the request runs. makeRequest opens the dialog,
 * builds the parser and database helper, then queues a Volley GET. Each path through the response
 * and error listeners ends by notifying the callback and then dismissing the dialog, so every
 * outcome closes it once.
 */
package moim.com.tpkorea.m.ai.task;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.ai.model.ShareSafeDenyList;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllSafeSpamListTask {

    @SuppressWarnings("unused")
    private static final String TAG = GetAllSafeSpamListTask.class.getSimpleName();

    private Context mContext;

    /**
     * Rebuilt on each successful reply and handed to the callback as is.
     */
    private ArrayList<ShareSafeDenyList> mList = null;

    /**
     * Shown by makeRequest and dismissed by whichever listener path finishes the request.
     */
    private WindmillProgressDialog dialog;

    private GetAllSafeSpamListTaskCallback mCallback;

    private JSONParser parser;

    private DatabaseHelper db;

    /**
     * The context must implement GetAllSafeSpamListTaskCallback, or this cast throws
     * ClassCastException.
     */
    public GetAllSafeSpamListTask(Context context) {
        mContext = context;
        mCallback = (GetAllSafeSpamListTaskCallback) context;
    }

    /**
     * The fragment receives the callbacks; the context only builds the dialog, parser and database
     * helper.
     */
    public GetAllSafeSpamListTask(Context context, Fragment f) {
        mContext = context;
        mCallback = (GetAllSafeSpamListTaskCallback) f;
    }

    public interface GetAllSafeSpamListTaskCallback {
        /**
         * total_count is the server's total_cnt as a string, "0" when absent; list and total_count
         * are both null when status is not positive.
         */
        void onGetAllSafeSpamListTaskCallback(ArrayList<ShareSafeDenyList> list, String total_count, int status);
        void onGetAllSafeSpamListTaskCallbackError(boolean isError);
    }

    public void makeRequest(String url) {

        String tag_json_obj = GetAllSafeSpamListTask.class.getSimpleName();

        parser = new JSONParser(mContext);

        // The dialog opens before the request is queued so it covers the whole network wait.
        dialog = new WindmillProgressDialog(mContext);
        dialog.show();

        db = new DatabaseHelper(mContext).getHelper();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Only a positive status counts as success here; 0 and negative values
                            // return a null list and count.
                            int status = response.getInt("success");

                            if (status > 0) {

                                // With a positive status the list key is required: if it is
                                // missing, getJSONArray throws and the error callback runs
                                // instead.
                                JSONArray array = response.getJSONArray("list");

                                JSONObject item;

                                ShareSafeDenyList list;

                                String total_cnt = "0";

                                if (response.has("total_cnt")) {
                                    total_cnt = parser.getString(response.getString("total_cnt"));
                                }

                                mList = new ArrayList<>();

                                for (int i = 0; i < array.length(); i++) {
                                    item = array.getJSONObject(i);
                                    list = new ShareSafeDenyList();
                                    list.setName(item.has("name") ? parser.getString(item.getString("name")) : "");
                                    list.setTitleType(item.has("title_type") ? parser.getInt(item.getString("title_type")) : 0);
                                    list.setPNumber(item.has("p_number") ? parser.getString(item.getString("p_number")) : "");
                                    list.setPFlag(item.has("p_flag") ? parser.getString(item.getString("p_flag")) : "");
                                    list.setPInfo(item.has("p_info") ? parser.getString(item.getString("p_info")) : "");
                                    list.setSpamInfo(item.has("spam_info") ? parser.getString(item.getString("spam_info")) : "");
                                    list.setUserSpecId(item.has("user_spec_id") ? parser.getString(item.getString("user_spec_id")) : "");
                                    list.setUserHp(item.has("memhp") ? parser.getString(item.getString("memhp")) : "");
                                    list.setDate(item.has("date") ? parser.getString(item.getString("date")) : "");
                                    list.setCnt1(item.has("cnt1") ? parser.getString(item.getString("cnt1")) : "0");
                                    list.setCnt2(item.has("cnt2") ? parser.getString(item.getString("cnt2")) : "0");

                                    // Each entry is saved as soon as it is parsed, so if a later
                                    // element throws, earlier ones stay in the database while the
                                    // caller gets only the error callback.
                                    db.setAIData(list);

                                    mList.add(list);
                                }

                                // Callback first, then dismiss; the same order holds on every
                                // path.
                                if (mCallback != null)
                                    mCallback.onGetAllSafeSpamListTaskCallback(mList, total_cnt, status);

                                if (dialog != null)
                                    dialog.dismiss();

                            } else {

                                if (mCallback != null)
                                    mCallback.onGetAllSafeSpamListTaskCallback(null, null, status);

                                if (dialog != null)
                                    dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (mCallback != null)
                                mCallback.onGetAllSafeSpamListTaskCallbackError(true);

                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Each error leads to exactly one callback and one dismiss: a NoConnectionError
                // fires this block and is excluded from both later branches, an exact TimeoutError
                // fires the second, and anything else, TimeoutError subclasses included, fires the
                // third.
                if (error instanceof com.android.volley.NoConnectionError) {
                    if (mCallback != null)
                        mCallback.onGetAllSafeSpamListTaskCallbackError(true);

                    if (dialog != null)
                        dialog.dismiss();
                }
                if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null)
                        mCallback.onGetAllSafeSpamListTaskCallbackError(true);

                    if (dialog != null)
                        dialog.dismiss();
                } else if (!(error instanceof com.android.volley.NoConnectionError)) {
                    if (mCallback != null)
                        mCallback.onGetAllSafeSpamListTaskCallbackError(true);

                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        });

        // Timeout 15000 ms with one retry, whose timeout Volley raises to 30000 ms because the
        // multiplier is 1.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

}
