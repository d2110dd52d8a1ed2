/*
 * Fetches a user's home-page profile as JSON with a GET request on the app-wide Volley queue and
 * passes eight string values to a callback. The callback is the fragment or the context, cast to
 * UserHomeInfoTaskCallback in the constructor. On a response, each value is read into an instance
 * field in a fixed order and the success callback fires only when all eight reads succeed. Parse
 * failures report false, while no-connection and exact TimeoutError failures report true.
 */
package moim.com.tpkorea.m.mypage.task;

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

import moim.com.tpkorea.m.UIApplication.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeInfoTask {
    private Context mContext;
    private UserHomeInfoTaskCallback mCallback;
    /**
     * These fields keep the values of the last response on this instance; a parse that fails
     * partway leaves some overwritten and some old, but nothing is delivered in that case.
     */
    private String      following;
    private String      follower;
    private String      assessment;
    private String      tip;
    private String      isFollow;
    private String      contents;
    private String      name;
    private String      special;

    private static final String TAG = UserHomeInfoTask.class.getSimpleName();

    public UserHomeInfoTask(Context pContext, Fragment pFragment){
        mContext = pContext;
        // A fragment that does not implement the callback makes this cast throw ClassCastException
        // at construction.
        mCallback = (UserHomeInfoTaskCallback)pFragment;
    }

    public UserHomeInfoTask(Context pContext){
        mContext = pContext;
        // Same rule as above, applied to the context.
        mCallback = (UserHomeInfoTaskCallback)mContext;
    }

    public void makeRequest(String pUrl){
        String  tag_json_obj = TAG;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, pUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject pJSONObject) {
                        // A missing key stops parsing there and the error callback fires instead.
                        try {
                            following = pJSONObject.getString("following");
                            follower = pJSONObject.getString("follower");
                            // JSON keys differ from field names here and below: "assess" fills
                            // assessment, "memname" fills name, and "special_list" fills special.
                            assessment = pJSONObject.getString("assess");
                            tip = pJSONObject.getString("tip");
                            isFollow = pJSONObject.getString("isFollow");
                            contents = pJSONObject.getString("contents");
                            name = pJSONObject.getString("memname");
                            special = pJSONObject.getString("special_list");
                        } catch (JSONException pE) {
                            pE.printStackTrace();
                            if(mCallback != null){
                                mCallback.onUserHomeInfoTaskError(false);
                            }
                            // The early return keeps the success callback from firing with partly
                            // filled fields after the error has been reported.
                            return;
                        }
                        if(mCallback != null){
                            mCallback.onUserHomeInfoTaskCallback(following, follower, assessment, tip, isFollow, contents, name, special);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pVolleyError) {
                // No-connection and timeout errors are reported as timeouts. Other VolleyErrors are
                // reported as non-timeout errors.
                if (pVolleyError instanceof NoConnectionError) {
                    if(mCallback != null){
                        mCallback.onUserHomeInfoTaskError(true);
                    }
                }

                // Only the exact TimeoutError class counts as a timeout; a subclass fails this
                // test and is reported with false by the last block.
                if(pVolleyError.getClass().equals(TimeoutError.class)){
                    if(mCallback != null){
                        mCallback.onUserHomeInfoTaskError(true);
                    }
                }

                // This condition is the negation of the two checks above, so each error triggers
                // exactly one callback.
                if (!(pVolleyError instanceof NoConnectionError) && !pVolleyError.getClass().equals(TimeoutError.class)) {
                    if(mCallback != null){
                        mCallback.onUserHomeInfoTaskError(false);
                    }
                }
            }
        });

        // The same 15000 ms initial timeout and default retry settings as the other request tasks.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        Application.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    public interface UserHomeInfoTaskCallback{
        void onUserHomeInfoTaskCallback(String pFollowing, String pFollower, String pAssessment, String pTip, String pIsFollow, String pContents, String pName, String mSpecial);
        /**
         * true means no connection or an exact TimeoutError; false covers JSON failures and every
         * other VolleyError.
         */
        void onUserHomeInfoTaskError(boolean pIsTimeOut);
    }
}
