/*
 * Fetches the user's own safe and blocked numbers and passes them to a callback as MySafeSpam
 * items, each with its server flag turned into a display label by getAIFlag. makeRequest queues a
 * Volley GET; the listener builds the list and reports it, and every parse or network failure ends
 * in onGetMySafeSpamTaskCallbackError(true). Nothing is written to the local database here.
 */
package moim.com.tpkorea.m.ai.task;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.ai.model.MySafeSpam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMySafeSpamTask {

    private static final String TAG = GetMySafeSpamTask.class.getSimpleName();

    private Context mContext;

    /**
     * Kept between calls: a new list replaces it only on a positive status with a list, and the
     * non-positive status path passes on whatever it holds, null before the first such reply.
     */
    private ArrayList<MySafeSpam> mList;

    private GetMySafeSpamTaskCallback mCallback;

    private JSONParser parser;

    /**
     * The context must implement GetMySafeSpamTaskCallback, or this cast throws
     * ClassCastException.
     */
    public GetMySafeSpamTask(Context context) {
        mContext = context;
        mCallback = (GetMySafeSpamTaskCallback) context;
    }

    /**
     * Lets any object receive the results, not only the context.
     */
    public GetMySafeSpamTask(Context context, GetMySafeSpamTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public interface GetMySafeSpamTaskCallback {
        void onGetMySafeSpamTaskCallback(ArrayList<MySafeSpam> list, int status);
        void onGetMySafeSpamTaskCallbackError(boolean isError);
    }

    public void makeRequest(String url) {

        // Requests from this task are tagged with this class's own name.
        String tag_json_obj = TAG;

        parser = new JSONParser(mContext);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            int status = response.getInt("success");

                            if (status > 0) {

                                // A positive status with a null or absent list reports a null list
                                // and status 0 instead of the server's status.
                                if (!response.isNull("list")) {

                                    JSONArray array = response.getJSONArray("list");

                                    JSONObject item;

                                    mList = new ArrayList<>();

                                    for (int i = 0; i < array.length(); i++) {
                                        item = array.getJSONObject(i);
                                        MySafeSpam list = new MySafeSpam();
                                        // A missing flag counts as "0", which getAIFlag maps to an
                                        // empty label.
                                        String flag = "0";
                                        if (item.has("flag")) {
                                            flag = parser.getString(item.getString("flag"));
                                        }
                                        list.setFlag(getAIFlag(flag));
                                        list.setNumber(item.has("number") ? parser.getString(item.getString("number")) : "");
                                        mList.add(list);
                                    }

                                    if (mCallback != null)
                                        mCallback.onGetMySafeSpamTaskCallback(mList, status);

                                } else {
                                    if (mCallback != null)
                                        mCallback.onGetMySafeSpamTaskCallback(null, 0);
                                }

                            } else {

                                // This passes the field, not a fresh list: e.g. if an earlier call
                                // on this instance succeeded and this reply has status 0, the
                                // earlier list is handed back.
                                if (mCallback != null)
                                    mCallback.onGetMySafeSpamTaskCallback(mList, status);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (mCallback != null)
                                mCallback.onGetMySafeSpamTaskCallbackError(true);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // All three branches report the same error, so the caller cannot tell a connection
                // failure from a timeout.
                if (error instanceof com.android.volley.NoConnectionError) {
                    if (mCallback != null)
                        mCallback.onGetMySafeSpamTaskCallbackError(true);
                }
                else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null)
                        mCallback.onGetMySafeSpamTaskCallbackError(true);
                } else {
                    if (mCallback != null)
                        mCallback.onGetMySafeSpamTaskCallbackError(true);
                }
            }
        });

        // Timeout 15000 ms with one retry, whose timeout Volley raises to 30000 ms because the
        // multiplier is 1.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

    /**
     * Maps "1" and "2" to their fixed labels and "0" or any other value to an empty string; since
     * this is a switch on a String, a null flag would throw NullPointerException.
     */
    private String getAIFlag(String flag) {
        String result;
        switch (flag) {
            case "0":
                result = "";
                break;
            case "1":
                result = "안심";
                break;
            case "2":
                result = "차단";
                break;
            default:
                result = "";
        }
        return result;
    }
}
