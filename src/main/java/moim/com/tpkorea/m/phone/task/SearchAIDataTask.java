/*
 * Fetches a JSON list from a given URL with Volley, turns each entry into a PhoneCallList, writes
 * its name and counts into the local database, and hands the list plus a parallel list of server
 * indexes to a callback. The callback is the Context or Fragment passed to the constructor. Each
 * makeRequest call rebuilds the parser, result lists and database helper, so an earlier call's
 * results are not merged into a later one. JSON and network errors end in
 * onSearchAIDataTaskCallbackError(true).
 */
package moim.com.tpkorea.m.phone.task;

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

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.phone.model.PhoneCallList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAIDataTask {
    private static final String TAG = SearchAIDataTask.class.getSimpleName();
    private SearchAIDataTaskCallback mCallback;
    private Context mContext;

    private ArrayList<PhoneCallList> mList;
    private ArrayList<Integer> index;

    private JSONParser parser;

    private DatabaseHelper db;

    public interface SearchAIDataTaskCallback {
        void onSearchAIDataTaskCallback(ArrayList<PhoneCallList> phoneCallLists, ArrayList<Integer> index, int refresh);

        void onSearchAIDataTaskCallbackError(boolean isError);
    }

    public SearchAIDataTask(Context context) {
        mContext = context;
        // The context must implement SearchAIDataTaskCallback or this cast throws
        // ClassCastException; a null context leaves mCallback null and every callback is skipped.
        mCallback = (SearchAIDataTaskCallback) context;
    }

    public SearchAIDataTask(Context context, Fragment f) {
        mContext = context;
        // Same contract as above, but the fragment receives the results.
        mCallback = (SearchAIDataTaskCallback) f;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        parser = new JSONParser(mContext);

        // Fresh lists per call; the callback receives these objects, so a later request does not
        // alter lists already handed over.
        mList = new ArrayList<>();
        index = new ArrayList<>();

        db = new DatabaseHelper(mContext).getHelper();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or null "list" key ends the response with neither callback
                            // called.
                            if (!response.isNull("list")) {
                                JSONArray list = response.getJSONArray("list");

                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject d1 = list.getJSONObject(i);
                                    PhoneCallList phoneCallList = new PhoneCallList();

                                    String name = d1.has("name") ? parser.getString(d1.getString("name")) : "";
                                    phoneCallList.setName(name);
                                    // A missing title_type defaults to "0", which falls to the
                                    // last branch below.
                                    String title_type = d1.has("title_type") ? parser.getString(d1.getString("title_type")) : "0";
                                    phoneCallList.setTitleType(title_type);
                                    String pn_txt = d1.has("pn_txt") ? parser.getString(d1.getString("pn_txt")) : "";
                                    phoneCallList.setNumber(pn_txt);

                                    // A missing index becomes 0; mList and index grow together, so
                                    // index.get(i) belongs to mList.get(i).
                                    int idx = Integer.valueOf(d1.has("index") ? parser.getInt(d1.getString("index")) : 0);

                                    String cnt1 = "0";
                                    cnt1 = d1.has("cnt1") ? parser.getString(d1.getString("cnt1")) : "0";

                                    String cnt2 = "0";
                                    cnt2 = d1.has("cnt2") ? parser.getString(d1.getString("cnt2")) : "0";

                                    // Title type "3" stores only number and name; "1" passes the
                                    // name as the fifth argument of updateShareData, any other
                                    // type as the sixth, with the other slot empty. For example
                                    // type "2" with name A gives updateShareData(number, cnt1,
                                    // cnt2, "2", "", A).
                                    if (phoneCallList.getTitleType().equalsIgnoreCase("3")) {
                                        db.updateStoreData(phoneCallList.getNumber(), phoneCallList.getName());
                                    } else if (phoneCallList.getTitleType().equalsIgnoreCase("1")) {
                                        db.updateShareData(phoneCallList.getNumber(), cnt1, cnt2, phoneCallList.getTitleType(), phoneCallList.getName(), "");
                                    } else {
                                        db.updateShareData(phoneCallList.getNumber(), cnt1, cnt2, phoneCallList.getTitleType(), "", phoneCallList.getName());
                                    }

                                    mList.add(phoneCallList);
                                    index.add(idx);
                                }

                                // Called once after the whole array has been stored, with refresh
                                // set to 1.
                                if (mCallback != null)
                                    mCallback.onSearchAIDataTaskCallback(mList, index, 1);
                            }
                        } catch (JSONException e) {
                            // Database writes made for earlier entries remain, but the partly
                            // built list is not delivered; only the error callback runs.
                            e.printStackTrace();
                            if (mCallback != null)
                                mCallback.onSearchAIDataTaskCallbackError(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError, an error whose class is exactly TimeoutError, and all other
                // Volley errors report back through the error callback.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null)
                        mCallback.onSearchAIDataTaskCallbackError(true);
                } else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null)
                        mCallback.onSearchAIDataTaskCallbackError(true);
                } else {
                    if (mCallback != null)
                        mCallback.onSearchAIDataTaskCallbackError(true);
                }
            }
        });

        // With Volley's default retry count and backoff multiplier, the first attempt waits 15 s
        // and the single retry waits 30 s before a timeout reaches the error listener.
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);

        // Queued under the class-name tag; Volley delivers both listeners on the main thread, so
        // the database updates above run there.
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
