/*
 * Looks up AI call data for one phone number over HTTP and reports it to a callback, which is the
 * Activity or Fragment passed in. makeRequest sends a Volley GET and turns the optional store,
 * total, safe/spam and title sections of the JSON reply into one AiCallData. Driven by the title
 * type, it then writes a summary for the number to the local DatabaseHelper before handing the
 * result over. Every failure, whether an unparsable reply or a network error, ends in
 * onGetAIDataTaskCallbackError(true).
 */
package moim.com.tpkorea.m.ai.task;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.ai.model.AiCallData;
import moim.com.tpkorea.m.ai.model.StoreData;
import moim.com.tpkorea.m.ai.model.TotalData;
import moim.com.tpkorea.m.ai.model.TotalList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAIDataTask {

    private static final String TAG = GetAIDataTask.class.getSimpleName();

    private Context mContext;

    /**
     * Receiver of every outcome; set once by a constructor and null-checked before each call.
     */
    private GetAIDataTaskCallback mCallback;

    /**
     * Phone number whose local database rows the title step updates; makeRequest uses its url
     * argument as given and does not add this number to it.
     */
    private String number;

    /**
     * Created afresh by each makeRequest call, and read by the listeners when the reply arrives,
     * so they see the parser and helper of the latest call.
     */
    private JSONParser parser;

    private DatabaseHelper db;

    /**
     * The context itself must implement GetAIDataTaskCallback, otherwise this cast throws
     * ClassCastException.
     */
    public GetAIDataTask(Context context, String number) {
        mContext = context;
        mCallback = (GetAIDataTaskCallback) context;
        this.number = number;
    }

    /**
     * For use from a Fragment: the fragment receives the callbacks, while the context is only used
     * to build the parser and database helper.
     */
    public GetAIDataTask(Context context, Fragment f, String number) {
        mContext = context;
        mCallback = (GetAIDataTaskCallback) f;
        this.number = number;
    }

    /**
     * status carries the server's success value; data is null exactly when that value is negative.
     */
    public interface GetAIDataTaskCallback {
        void onGetAIDataTaskCallback(AiCallData data, int status);
        void onGetAIDataTaskCallbackError(boolean isError);
    }

    /**
     * Queues one GET request and returns at once; the listeners below run later, when Volley
     * delivers the reply or the error.
     */
    public void makeRequest(String url) {

        // The queue tag is taken from GetAllSafeSpamListTask, so requests queued here carry the
        // same tag as that class's requests.
        String tag_json_obj = GetAllSafeSpamListTask.class.getSimpleName();

        parser = new JSONParser(mContext);

        db = new DatabaseHelper(mContext).getHelper();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // A missing or non-integer success key throws JSONException and ends
                            // in the error callback rather than the success one.
                            int status = response.getInt("success");

                            // Only a negative status is a failure here; zero and positive values
                            // both go on to parsing, e.g. success 0 still yields an AiCallData.
                            if (status < 0) {
                                if (mCallback != null)
                                    mCallback.onGetAIDataTaskCallback(null, status);
                            } else {

                                JSONObject storedata;

                                JSONArray array;

                                JSONObject item;

                                // Each section below is optional: isNull is true both for an
                                // absent key and for a JSON null, so a missing section leaves that
                                // part of data unset. Store and total data are filled first
                                // because the title step reads them.
                                AiCallData data = new AiCallData();

                                // Store Data
                                if (!response.isNull("store_data")) {
                                    storedata = response.getJSONObject("store_data");
                                    StoreData s_data = new StoreData();
                                    // Each field falls back to an empty string when its key is
                                    // absent; present values pass through parser.getString.
                                    s_data.setName(storedata.has("S_NM") ? parser.getString(storedata.getString("S_NM")) : "");
                                    s_data.setNumber1(storedata.has("S_PN01") ? parser.getString(storedata.getString("S_PN01")) : "");
                                    s_data.setNumber2(storedata.has("S_PN02") ? parser.getString(storedata.getString("S_PN02")) : "");
                                    s_data.setKNumber1(storedata.has("K_PN01") ? parser.getString(storedata.getString("K_PN01")) : "");
                                    s_data.setKNumber2(storedata.has("K_PN02") ? parser.getString(storedata.getString("K_PN02")) : "");
                                    s_data.setType(storedata.has("S_TYPE") ? parser.getString(storedata.getString("S_TYPE")) : "");
                                    s_data.setLcode(storedata.has("L_CODE") ? parser.getString(storedata.getString("L_CODE")) : "");
                                    s_data.setMcode(storedata.has("M_CODE") ? parser.getString(storedata.getString("M_CODE")) : "");
                                    s_data.setScode(storedata.has("S_CODE") ? parser.getString(storedata.getString("S_CODE")) : "");
                                    s_data.setSScode(storedata.has("SS_CODE") ? parser.getString(storedata.getString("SS_CODE")) : "");
                                    s_data.setBCode(storedata.has("BCODE") ? parser.getString(storedata.getString("BCODE")) : "");
                                    s_data.setSpecCompanyCode(storedata.has("spec_company_code") ? parser.getString(storedata.getString("spec_company_code")) : "");
                                    data.setStoreData(s_data);
                                }

                                // Total Data
                                if (!response.isNull("total_data")) {
                                    TotalList list;
                                    TotalData t_data;
                                    JSONObject totaldata = response.getJSONObject("total_data");
                                    t_data = new TotalData();
                                    // totalcnt is read as a string and converted by the parser; a
                                    // missing key counts as 0.
                                    int count = totaldata.has("totalcnt") ? parser.getInt(totaldata.getString("totalcnt")) : 0;
                                    t_data.setTotal_cnt(count);
                                    // The list and filter are read only for a positive count, e.g.
                                    // totalcnt "0" with a non-empty list leaves t_data with no
                                    // entries and no filter, which later makes title types 1 and 2
                                    // skip their database write.
                                    if (count > 0) {
                                        if (!totaldata.isNull("list")) {
                                            array = totaldata.getJSONArray("list");
                                            // One TotalList per array element, kept in server
                                            // order; element 0 is the entry the title step stores.
                                            for (int i = 0; i < array.length(); i++) {
                                                item = array.getJSONObject(i);
                                                list = new TotalList();
                                                list.setName(item.has("number_name") ? parser.getString(item.getString("number_name")) : "");
                                                list.setCount(item.has("cnt") ? parser.getInt(item.getString("cnt")) : 0);
                                                t_data.addList(list);
                                            }
                                        }
                                        t_data.setFilter(totaldata.has("filter") ? parser.getString(totaldata.getString("filter")) : "");
                                    }
                                    data.setTotalData(t_data);
                                }

                                // Safe & Spam Data
                                if (!response.isNull("safe_spam_data")) {
                                    JSONObject cnt = response.getJSONObject("safe_spam_data");
                                    // Both counts default to 0 when their key is absent.
                                    data.setSafeCount(cnt.has("greencnt") ? parser.getInt(cnt.getString("greencnt")) : 0);
                                    data.setSpamCount(cnt.has("spamcnt") ? parser.getInt(cnt.getString("spamcnt")) : 0);
                                }

                                // Title Data
                                if (!response.isNull("title_data")) {
                                    JSONObject title = response.getJSONObject("title_data");
                                    data.setTitle(title.has("title") ? parser.getString(title.getString("title")) : "");
                                    data.setTitleType(title.has("title_type") ? parser.getString(title.getString("title_type")) : "");

                                    // save the title result to the local database
                                    if (!TextUtils.isEmpty(data.getTitleType())) {
                                        switch (data.getTitleType()) {
                                            case "0":
                                                // Type 0 stores zero safe and spam counts and empty
                                                // names for the number.
                                                db.updateShareData(number, "0", "0", data.getTitleType(), "", "");
                                                break;
                                            case "1":
                                                // Types 1 and 2 need at least one TotalList entry
                                                // and write nothing without one; type 1 passes the
                                                // first entry's name as the fifth argument, type 2
                                                // as the sixth.
                                                if (data.getTotalData() != null && data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {
                                                    TotalList list = data.getTotalData().getList().get(0);
                                                    db.updateShareData(number, String.valueOf(data.getSafeCount()), String.valueOf(data.getSpamCount()), data.getTitleType(), list.getName(), "");
                                                }
                                                break;
                                            case "2":
                                                if (data.getTotalData() != null && data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {
                                                    TotalList list = data.getTotalData().getList().get(0);
                                                    db.updateShareData(number, String.valueOf(data.getSafeCount()), String.valueOf(data.getSpamCount()), data.getTitleType(), "", list.getName());
                                                }
                                                break;
                                            case "3":
                                                // Type 3 records the store name through
                                                // updateStoreData, and only when store_data was
                                                // present.
                                                if (data.getStoreData() != null) {
                                                    db.updateStoreData(number, data.getStoreData().getName());
                                                }
                                                break;
                                            default:

                                                break;
                                        }
                                    }
                                }

                                // The callback runs after the database write, so the local data is
                                // already updated when the caller receives data.
                                if (mCallback != null)
                                    mCallback.onGetAIDataTaskCallback(data, status);
                            }

                        } catch (JSONException e) {
                            // A JSONException in any section drops the whole reply: no partial
                            // data reaches the success callback, and because every JSON read comes
                            // before the database write, nothing is stored either.
                            e.printStackTrace();

                            if (mCallback != null)
                                mCallback.onGetAIDataTaskCallbackError(true);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection failures, timeouts and any other VolleyError, such as an HTTP error
                // status, all reach the error callback. The exact-class check on TimeoutError
                // does not match its subclasses, which fall to the last branch.
                if (error instanceof com.android.volley.NoConnectionError) {
                    if (mCallback != null)
                        mCallback.onGetAIDataTaskCallbackError(true);
                } else if (error.getClass().equals(TimeoutError.class)) {
                    if (mCallback != null)
                        mCallback.onGetAIDataTaskCallbackError(true);
                } else {
                    if (mCallback != null)
                        mCallback.onGetAIDataTaskCallbackError(true);
                }
            }
        });

        // Timeout 15000 ms with one retry; with multiplier 1 Volley raises the retry's timeout to
        // 15000 + 15000 × 1 = 30000 ms, so a request that times out twice fails after about 45
        // seconds.
        RetryPolicy policy = new DefaultRetryPolicy(15000, 1, 1f);
        Application.getInstance().addToRequestQueue(jsonObjReq.setRetryPolicy(policy), tag_json_obj);

    }
}
