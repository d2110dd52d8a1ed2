/*
 * Sends one HTTP GET or POST through Apache HttpClient with form-encoded parameters and returns
 * the response body as text. Timeouts return the literal "timeout", and other I/O failures return
 * null, so callers can tell the two apart. Each successful body is also kept in a static field
 * shared by every instance. The get helpers turn raw strings into typed values, mapping blank or
 * "null" text to a default.
 */
package moim.com.tpkorea.m.Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class JSONParser {
    /**
     * Values for the method argument of makeLocationCall select the request type.
     */
    public static final int POST = 2;
    public static final int GET = 1;
    private Context mContext;
    /**
     * Shared across all instances and overwritten on each successful call only; failed calls leave
     * the previous body.
     */
    static String response = null;

    /**
     * Milliseconds, applied to both connection setup and socket reads.
     */
    private static final int TIMEOUT = 10000;

    public JSONParser(Context mContext) {
        this.mContext = mContext;
    }

    public JSONParser() {

    }

    /**
     * Same request with no parameters.
     */
    public String makeLocationCall(String url, int method) {
        return this.makeLocationCall(url, method, null);
    }

    /**
     * Request Server
     *
     * @param url
     * @param method
     */
    public String makeLocationCall(String url, int method, List<NameValuePair> params) {
        // Declared outside the try so the finally block can shut it down on every exit path.
        DefaultHttpClient httpClient = null;
        String body = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);

            httpClient = new DefaultHttpClient(httpParams);
            HttpResponse httpResponse = null;

            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);

                // POST sends the parameters as a URL-encoded form body.
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }

                httpResponse = httpClient.execute(httpPost);
            } else if (method == GET) {
                // GET appends the parameters as a query string, e.g. [a=1, b=2] gives url?a=1&b=2;
                // the url is assumed to carry no query of its own.
                if (params != null) {
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }

                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);
            }

            body = EntityUtils.toString(httpResponse.getEntity());
            response = body;
        } catch (ConnectTimeoutException e) {
            Log.d("TIME_OUT", "ConnectTimeoutException");
            return "timeout";
        } catch (SocketTimeoutException e) {
            Log.d("TIME_OUT", "SocketTimeoutException");
            return "timeout";
        } catch (UnsupportedEncodingException e) {
            Log.d("REFRESH", "UnsupportedEncodingException");
            e.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            Log.d("REFRESH", "ClientProtocolException");
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.d("REFRESH", "IOException");
            e.printStackTrace();
            return null;
        } finally {
            // A new client is built per call, so its connection manager is shut down here,
            // including when a catch block returns.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return body;
    }

    /**
     * Returns "" for null-text or blank input and otherwise the original string untrimmed; str
     * itself must not be null because trim is called on it.
     */
    public String getString(String str) {
        String result = "";

        if (!TextUtils.isEmpty(str.trim()) && !str.trim().equalsIgnoreCase("null")) {
            result = str;
        }

        return result;
    }

    public int getInt(String str) {
        int result = 0;

        if (!TextUtils.isEmpty(str.trim()) && !str.trim().equalsIgnoreCase("null")) {
            // Parsed as a double and rounded, so "2.5" gives 3 and "-2.5" gives -2; non-numeric
            // text throws NumberFormatException.
            result = (int) Math.round(Double.valueOf(str.trim()));
        }

        return result;
    }

    public Float getFloat(String str) {
        Float result = 0f;

        if (!TextUtils.isEmpty(str.trim()) && !str.trim().equalsIgnoreCase("null")) {
            result = Float.valueOf(str.trim());
        }

        return result;
    }

    public Double getDouble(String str) {
        Double result = 0.0;

        if (!TextUtils.isEmpty(str.trim()) && !str.trim().equalsIgnoreCase("null")) {
            result = Double.valueOf(str.trim());
        }

        return result;
    }

    public Boolean getBoolean(String str) {
        Boolean result = Boolean.valueOf("false");

        if (!TextUtils.isEmpty(str.trim()) && !str.trim().equalsIgnoreCase("null")) {
            // Only "true" in any letter case gives true; any other text gives false.
            result = Boolean.valueOf(str.trim());
        }

        return result;
    }
}
