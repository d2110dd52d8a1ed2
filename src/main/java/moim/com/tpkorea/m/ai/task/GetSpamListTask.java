/*
 * Fetches a list of spam entries with a Volley GET request, shows a progress dialog while waiting,
 * and hands the parsed list to a callback. makeRequest creates the dialog and the parser and
 * queues the request on the app-wide queue. The response listener or the error listener then
 * reports to the callback and dismisses the dialog. The callback comes from the constructor: the
 * Context itself, or the given Fragment, must implement GetSpamListTaskCallback.
 */
package moim.com.tpkorea.m.ai.task;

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
import moim.com.tpkorea.m.ai.model.RealTimeSpamList;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSpamListTask {
    private static final String TAG = GetSpamListTask.class.getSimpleName();
    private Context mContext;
    /**
     * Both listeners use this, and every path checks it for null before calling it.
     */
    private GetSpamListTaskCallback mCallback;
    private WindmillProgressDialog dialog;
    private ArrayList<RealTimeSpamList> mList;

    private JSONParser parser;

    /**
     * Each answer fires one of these: the list method for any reply whose "success" parses, and
     * the error method, always with true, for JSON or network failures.
     */
    public interface GetSpamListTaskCallback {
        void onGetSpamListTaskCallbackCallback(ArrayList<RealTimeSpamList> list, int cnt);

        void onGetSpamListTaskCallbackCallbackError(boolean value);
    }

    /*
     * 생성자
     */
    public GetSpamListTask(Context context) {
        mContext = context;
        // Throws ClassCastException if the context does not implement GetSpamListTaskCallback.
        this.mCallback = (GetSpamListTaskCallback) context;
    }

    public GetSpamListTask(Context context, Fragment fragment) {
        mContext = context;
        // Here the fragment, not the context, must implement the callback; the context is still
        // used for the dialog and the parser.
        this.mCallback = (GetSpamListTaskCallback) fragment;
    }
    public void makeRequest(String url) {
        String tag_json_obj = TAG;
        parser = new JSONParser(mContext);
        dialog = new WindmillProgressDialog(mContext);
        // The dialog is shown before the request is queued, and each listener path below dismisses
        // it after notifying the callback.
        dialog.show();
        String queryUrl = url;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, queryUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when "success" is missing or not
                            // numeric, which sends control to the error callback.
                            final int success = response.getInt("success");
                            if (success > 0) {
                                JSONArray array = response.getJSONArray("list");
                                mList = new ArrayList<>();
                                for (int i=0; i<array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    RealTimeSpamList model = new RealTimeSpamList();
                                    // Missing keys fall back to "" or false, so a partial entry
                                    // still produces a model.
                                    model.setString(object.has("string") ? parser.getString(object.getString("string")) : "");
                                    model.setCnt(object.has("cnt") ? parser.getString(object.getString("cnt")) : "");
                                    model.setDeny(object.has("spam") ? parser.getBoolean(object.getString("spam")) : false);
                                    mList.add(model);
                                }

                                // The count passed is the success value, not the list size: for
                                // {"success":2,"list":[{"string":"a"}]} the callback gets one
                                // model with cnt "" and deny false, and cnt 2.
                                if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallback(mList, success);
                                if (dialog != null) dialog.dismiss();
                            } else {
                                // No list is parsed in this branch, so mList is whatever an
                                // earlier successful response left in it, or null if there was
                                // none.
                                if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallback(mList, success);
                                if (dialog != null) dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            // A missing "list" array after a positive success also lands here,
                            // because getJSONArray throws.
                            e.printStackTrace();
                            if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallbackError(true);
                            if (dialog != null) dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All three branches report the same error and dismiss the dialog; the split only
                // separates the cases by type.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallbackError(true);
                    if (dialog != null) dialog.dismiss();
                }
                // This is an exact class match, so subclasses of TimeoutError are handled by the
                // last branch.
                else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallbackError(true);
                    if (dialog != null) dialog.dismiss();
                } else {
                    if (mCallback != null) mCallback.onGetSpamListTaskCallbackCallbackError(true);
                    if (dialog != null) dialog.dismiss();
                }
            }
        });
        // A 15000 ms initial socket timeout, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Tagged with the class's simple name, so every request from this task shares one tag in
        // the queue.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
