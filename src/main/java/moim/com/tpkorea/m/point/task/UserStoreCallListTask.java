/*
 * Loads a user's store call log and current valid point balance from a URL with one Volley GET,
 * and returns both to a Fragment callback. The constructor fixes the receiver and whether a
 * progress dialog is shown. makeRequest shows the dialog if asked, builds the request and queues
 * it. The response listener maps each "rserves_call_log" entry to a StoreCallLogList, calls back
 * with the list and valid_point, then closes the dialog; the error listener closes the dialog
 * first and then reports failure.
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
import moim.com.tpkorea.m.point.model.StoreCallLogList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStoreCallListTask {

    private static final String TAG = "UserStoreCallListTask";
    private WindmillProgressDialog progressDialog;
    private JSONParser parser;
    /**
     * Null until a response with success > 0 builds it; later responses on the same instance
     * replace it only under that condition.
     */
    private ArrayList<StoreCallLogList> store = null;

    /**
     * When true, makeRequest shows a blocking progress dialog for this request; when false, the
     * request runs with no dialog.
     */
    private boolean isInit;

    /**
     * Read from every parsed response before success is checked, so it is passed back even when no
     * list is built.
     */
    private String validPoint;
    private String expirePoint;


    private Context mContext;
    private UserStoreCallListTasKCallback mCallback;

    /**
     * The list method follows every parsed response; the error method gets true for every Volley
     * error.
     */
    public interface UserStoreCallListTasKCallback {
        void onUserStoreCallListTasKCallback(ArrayList<StoreCallLogList> list , String validPoint);

        void onUserStoreCallListTasKConnectionError(boolean isError);
    }

    /**
     * The fragment must implement UserStoreCallListTasKCallback or the cast throws
     * ClassCastException; the context serves the dialog and the parser.
     */
    public UserStoreCallListTask(Context context , Fragment fragment , boolean isInit) {
        mContext = context;
        mCallback = (UserStoreCallListTasKCallback) fragment;
        this.isInit = isInit;
    }


    public void makeRequest(String url) {

        // Tag used to cancel the request
        final String tag_json_obj = "UserStoreCallListTask";

        // Both listeners dismiss this dialog, so it closes on success and on failure alike.
        if (isInit) {
            progressDialog = new WindmillProgressDialog(mContext);
            progressDialog.show();
        }

        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        JSONObject jsonObj;

                        try {
                            int success = jsonObject.getInt("success");
                            // getString throws if "valid_point" is absent, which skips the list
                            // and sends back the previous validPoint and store values.
                            validPoint = jsonObject.getString("valid_point");

                            if (success > 0) {

                                JSONArray jsonArray = jsonObject.getJSONArray("rserves_call_log");
                                store = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObj = jsonArray.getJSONObject(i);
                                    StoreCallLogList data = new StoreCallLogList();
                                    data.setStoreName(jsonObj.has("store_name") ? parser.getString(jsonObj.getString("store_name")) : "");
                                    // Missing keys default to "0" for point_type, new_chk,
                                    // table_key, table_name and store_type, and to "" for
                                    // store_name, date and point; e.g. an entry with only
                                    // store_name gives type "0" and point "".
                                    data.setType(jsonObj.has("point_type") ? parser.getString(jsonObj.getString("point_type")) : "0");
                                    data.setDate(jsonObj.has("date") ? parser.getString(jsonObj.getString("date")) : "");
                                    data.setPoint(jsonObj.has("point") ? parser.getString(jsonObj.getString("point")) : "");
                                    data.setIsNew(jsonObj.has("new_chk") ? parser.getString(jsonObj.getString("new_chk")) : "0");
                                    data.setTableKey(jsonObj.has("table_key") ? parser.getString(jsonObj.getString("table_key")) : "0");
                                    data.setTableName(jsonObj.has("table_name") ? parser.getString(jsonObj.getString("table_name")) : "0");
                                    data.setStoreType(jsonObj.has("store_type") ? parser.getString(jsonObj.getString("store_type")) : "0");
                                    store.add(data);
                                }
                            }

                        } catch (JSONException e) {
                            // A parse error inside the loop keeps the rows added so far, and the
                            // callback below still receives them.
                            e.printStackTrace();
                        }

                        // The callback runs before the dialog is dismissed, so the receiver acts
                        // while the dialog is still showing.
                        if (mCallback != null) {
                            mCallback.onUserStoreCallListTasKCallback(store , validPoint);
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is dismissed before the error callback, the reverse of the
                // order on success.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                //NoConnectionError
                if (error instanceof NoConnectionError) {
                    // Connection loss and every other error type report the same true flag.
                    if (mCallback != null) {
                        mCallback.onUserStoreCallListTasKConnectionError(true);
                    }
                }

                if (!(error instanceof NoConnectionError)) {
                    if (mCallback != null) {
                        mCallback.onUserStoreCallListTasKConnectionError(true);
                    }
                }
            }
        });

        // The first attempt times out after 15000 ms with one retry; Volley's 1.0 multiplier
        // doubles the retry's timeout to 30000 ms.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

}
