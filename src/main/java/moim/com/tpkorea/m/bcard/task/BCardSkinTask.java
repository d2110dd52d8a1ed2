/*
 * Fetches a business-card skin catalogue with a GET request and turns the JSON reply into one
 * BCardSkin that holds an image list and a title list. makeRequest creates a JSONParser and queues
 * a Volley JsonObjectRequest on the Application's shared queue. The listener then reports through
 * BCardSkinTaskCallback: the filled skin with status 1, null with status 0 when the reply lacks
 * titles or a positive success flag, and the error method for JSON or network failures. One of
 * three constructors picks the callback, and when it is null, results are dropped.
 */
package moim.com.tpkorea.m.bcard.task;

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
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.bcard.model.BCardSkin;
import moim.com.tpkorea.m.bcard.model.BCardSkinImages;
import moim.com.tpkorea.m.bcard.model.BCardSkinTitles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCardSkinTask {

    private Context mContext;
    private BCardSkinTaskCallback mCallback;
    private static final String TAG = BCardSkinTask.class.getSimpleName();
    /**
     * Created again on each makeRequest from mContext. The response listener reads it to pass
     * every string field through getString.
     */
    private JSONParser parser;

    /**
     * Casts the context to the callback, so a context that does not implement
     * BCardSkinTaskCallback throws ClassCastException here.
     */
    public BCardSkinTask(Context context) {
        mContext = context;
        mCallback = (BCardSkinTaskCallback)context;
    }

    public BCardSkinTask(Context context, BCardSkinTaskCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * The callback is the fragment, and the context is kept only to build the parser.
     */
    public BCardSkinTask(Context context, Fragment fragment) {
        mContext = context;
        mCallback = (BCardSkinTaskCallback)fragment;
    }

    /**
     * Queues one GET request and returns at once; results arrive later through mCallback, on the
     * main thread as Volley delivers them.
     */
    public void makeRequest(String url) {
        String tag_json_obj = TAG;
        parser = new JSONParser(mContext);

        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getInt throws JSONException when success is missing or not numeric, which
                    // lands in the catch and reports an error rather than status 0.
                    int success = jsonObject.getInt("success");
                    if (success > 0) {
                        // A reply without skin_title, or with it set to JSON null, counts as empty
                        // even if skin images are present, and the callback gets null with status
                        // 0.
                        if (!jsonObject.isNull("skin_title")) {
                            BCardSkin skin = new BCardSkin();
                            // The skin array is optional; without it the result carries titles
                            // only.
                            if (!jsonObject.isNull("skin")) {
                                JSONArray skinArray = jsonObject.getJSONArray("skin");
                                for (int i = 0; i < skinArray.length(); i ++) {
                                    JSONObject imageObject = skinArray.getJSONObject(i);
                                    BCardSkinImages images = new BCardSkinImages();
                                    // Each image field falls back to an empty string when its key
                                    // is absent, except TEXT_COLOR, which defaults to #222222.
                                    images.setSkinType(imageObject.has("SKIN_TYPE") ? parser.getString(imageObject.getString("SKIN_TYPE")) : "");
                                    images.setBCode(imageObject.has("BCARD_CODE") ? parser.getString(imageObject.getString("BCARD_CODE")) : "");
                                    images.setSpecId(imageObject.has("spec_id") ? parser.getString(imageObject.getString("spec_id")) : "");
                                    images.setImageType(imageObject.has("IMAGE_TYPE") ? parser.getString(imageObject.getString("IMAGE_TYPE")) : "");
                                    images.setSkinImage(imageObject.has("B_SKIN") ? parser.getString(imageObject.getString("B_SKIN")) : "");
                                    images.setNewCheck(imageObject.has("NEW_CK") ? parser.getString(imageObject.getString("NEW_CK")) : "");
                                    images.setUserCheck(imageObject.has("USER_CK") ? parser.getString(imageObject.getString("USER_CK")) : "");
                                    images.setSkinCode(imageObject.has("SKIN_CODE") ? parser.getString(imageObject.getString("SKIN_CODE")) : "");
                                    images.setTextColor(imageObject.has("TEXT_COLOR") ? parser.getString(imageObject.getString("TEXT_COLOR")) : "#222222");
                                    skin.addImagesList(images);
                                }
                            }
                            // skin_title must be an array here. Any other non-null type throws
                            // JSONException, and the whole result, including images already
                            // parsed, is dropped in favour of the error callback.
                            JSONArray array = jsonObject.getJSONArray("skin_title");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                BCardSkinTitles skinTitles = new BCardSkinTitles();
                                skinTitles.setName(object.has("name") ? parser.getString(object.getString("name")) : "");
                                skinTitles.setType(object.has("type") ? parser.getString(object.getString("type")) : "");
                                // Counts stay strings; a missing cnt or newcnt becomes "0" rather
                                // than an empty string.
                                skinTitles.setCount(object.has("cnt") ? parser.getString(object.getString("cnt")) : "0");
                                skinTitles.setNewCount(object.has("newcnt") ? parser.getString(object.getString("newcnt")) : "0");
                                skinTitles.setIconOn(object.has("icon_on") ? parser.getString(object.getString("icon_on")) : "");
                                skinTitles.setIconOff(object.has("icon_off") ? parser.getString(object.getString("icon_off")) : "");
                                skin.addTitleLIst(skinTitles);
                            }
                            if (mCallback != null) {
                                // Status 1 marks a populated skin, while both status 0 paths below
                                // always pass null.
                                mCallback.onBCardSkinTaskCallback(skin, 1);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onBCardSkinTaskCallback(null, 0);
                            }
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onBCardSkinTaskCallback(null, 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onBCardSkinTaskCallbackError(true);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError and its subclasses report an error, while getClass().equals
                // below matches only TimeoutError itself. Any other VolleyError also reports an
                // error.
                if (error instanceof NoConnectionError) {
                    if (mCallback != null) {
                        mCallback.onBCardSkinTaskCallbackError(true);
                    }
                } else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null) {
                        mCallback.onBCardSkinTaskCallbackError(true);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onBCardSkinTaskCallbackError(true);
                    }
                }
            }
        });
        // 15000 ms timeout, one retry, backoff multiplier 1. Volley adds timeout times multiplier
        // on retry, so the second attempt waits 30000 ms before the error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1);

// Adding request to request queue
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }

    /**
     * Implemented by the caller. In this class the error method is only ever called with true.
     */
    public interface BCardSkinTaskCallback {
        public void onBCardSkinTaskCallback(BCardSkin skin, int status);
        public void onBCardSkinTaskCallbackError(boolean isError);
    }

}
