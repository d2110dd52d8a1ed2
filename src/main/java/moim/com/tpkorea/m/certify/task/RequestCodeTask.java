/*
 * Sends a GET request to ask for a code and reports the server's integer reply to a callback. The
 * callback is taken by casting whichever Context, Dialog or Fragment is passed in. Request errors
 * produce no callback.
 */
package moim.com.tpkorea.m.certify.task;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import moim.com.tpkorea.m.UIApplication.Application;

// 인증번호 받기
public class RequestCodeTask {
    private static final String TAG = RequestCodeTask.class.getSimpleName();

    private RequestCodeTaskCallback mCallback;

    public RequestCodeTask(Context c) {
        // The cast throws ClassCastException if the object does not implement
        // RequestCodeTaskCallback. The same applies to the Dialog and Fragment constructors.
        mCallback = (RequestCodeTaskCallback) c;
    }

    public RequestCodeTask(Dialog d) {
        mCallback = (RequestCodeTaskCallback) d;
    }

    public RequestCodeTask(Fragment f) {
        mCallback = (RequestCodeTaskCallback) f;
    }

    public void makeRequest(String url) {
        String tag_json_obj = TAG;

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mCallback != null) {
                    // The response body must be a plain integer string. Other replies are ignored.
                    int result;
                    try {
                        result = Integer.parseInt(response);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    mCallback.onRequestCodeTaskCallback(result);
                }
            }

        }, new Response.ErrorListener() {
            // The body is empty, so a timeout or connection failure leaves the caller without any
            // callback.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        int socketTimeout = 15000;// 15 seconds
        // The timeout is 15 s, with one retry whose timeout grows to 15000 + 15000 × 1 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);

        // Adding request to request queue
        Application.getInstance().addToRequestQueue(strReq.setRetryPolicy(policy), tag_json_obj);
    }


    public interface RequestCodeTaskCallback {
        void onRequestCodeTaskCallback(int result);
    }
}
