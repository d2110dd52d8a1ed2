/*
 * Downloads the store list for the stored spec ID and inserts each store as a row of the local
 * store_list_book table, telling listeners through local "store_data_from_service" broadcasts. The
 * HTTP call is synchronous, so its callbacks and the inserts run on the IntentService worker
 * thread, while outcomes reach the main thread as messages to handler. The sync extra, read when
 * the service is started, only decides whether a completion toast appears. A "0" success flag and
 * HTTP failures also end in a refresh broadcast.
 */
package moim.com.tpkorea.m.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class StoreNetworkService extends IntentService {
    private String TAG = "StoreNetworkService";
    /**
     * Written in onStartCommand on the main thread and read by handler there; each start
     * overwrites it, so the most recent start decides the toast.
     */
    private boolean sync;
    private static final int HANDLER_DATA_OK = 0;
    private static final int HANDLER_NO_STORE = 1;
    private static final int HANDLER_ERROR = 2;
    private DatabaseHelper db;

    /**
     * Created along with the service on the main thread, so messages sent from the worker are
     * handled there, where a Toast can be shown; DATA_OK only toasts because setStoreDB has
     * already broadcast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            Intent StoreIntent;
            switch (message.what) {
                case HANDLER_DATA_OK:
                    if (sync) Toast.makeText(getApplicationContext(), "STORE 동기화가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
                    break;
                case HANDLER_NO_STORE:
                    StoreIntent = new Intent("store_data_from_service");
                    StoreIntent.putExtra("refresh", true);
                    LocalBroadcastManager.getInstance(StoreNetworkService.this).sendBroadcast(StoreIntent);
                    break;
                case HANDLER_ERROR:
                    StoreIntent = new Intent("store_data_from_service");
                    StoreIntent.putExtra("refresh", true);
                    LocalBroadcastManager.getInstance(StoreNetworkService.this).sendBroadcast(StoreIntent);
                    break;
            }
        }
    };

    public StoreNetworkService() {
        super("StoreNetworkService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the value left by the previous start.
        if(intent != null)
            sync = intent.getBooleanExtra("sync", false);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedData sharedData = new SharedData(this);
        RequestParams params = new RequestParams();
        params.put("spec_id", sharedData.getSpecID());
        // SyncHttpClient blocks until the response is handled, so onHandleIntent does not return,
        // and the service does not stop, before the callbacks below have run on this thread.
        final SyncHttpClient syncHttpClient = new SyncHttpClient();
        syncHttpClient.get(new WebService().GET_STORE_DIALOG(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Any success value other than "0", compared case-insensitively, means stores
                    // are present; a missing success key throws into the catch below, and then no
                    // message or broadcast is sent.
                    if(!response.getString("success").equalsIgnoreCase("0"))
                        StoreNetworkService.this.setStoreDB(response);
                    else
                        handler.sendEmptyMessage(HANDLER_NO_STORE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    handler.sendEmptyMessage(HANDLER_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(HANDLER_ERROR);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                handler.sendEmptyMessage(HANDLER_ERROR);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                handler.sendEmptyMessage(HANDLER_ERROR);
            }
        });
    }

    /**
     * Inserts each entry of the "store" array in turn, without a transaction, so rows inserted
     * before an exception stay in the table.
     */
    private void setStoreDB(JSONObject response) {
        try {
            JSONParser parser = new JSONParser(this);
            JSONArray jsonArray = response.getJSONArray("store");
            Intent StoreIntent;
            // Opened once and kept in the field, so later intents handled by the same instance
            // reuse it.
            if (db == null)
                db = new DatabaseHelper(this).getHelper();
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                // each store is a row of store_list_book, its keys naming the columns
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, parser.getString(object.getString(key)));
                }
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // a rejected row is skipped and the loop continues.
                db.getWritableDatabase().insert("store_list_book", null, values);
                // notify listeners every 50 entries
                if (i % 50 == 0 && i != 0) {
                    // For 120 stores this fires at i = 50 and i = 100; the final broadcast after
                    // the loop makes three in all.
                    StoreIntent = new Intent("store_data_from_service");
                    StoreIntent.putExtra("refresh", true);
                    LocalBroadcastManager.getInstance(StoreNetworkService.this).sendBroadcast(StoreIntent);
                }
            }
            // Sent even for an empty array, so listeners refresh once however many rows arrived.
            StoreIntent = new Intent("store_data_from_service");
            StoreIntent.putExtra("refresh", true);
            LocalBroadcastManager.getInstance(StoreNetworkService.this).sendBroadcast(StoreIntent);
            // The toast, when sync is set, comes after the final broadcast.
            handler.sendEmptyMessage(HANDLER_DATA_OK);
        } catch (Exception e) {
            // On a parse error the error broadcast is sent and no toast is shown.
            e.printStackTrace();
            handler.sendEmptyMessage(HANDLER_ERROR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
