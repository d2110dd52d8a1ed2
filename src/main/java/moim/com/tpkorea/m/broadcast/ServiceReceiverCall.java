/*
 * Tracks phone call state from system broadcasts and acts on each change. Ringing starts an
 * incoming-call service, and going off-hook on a dialed call starts an outgoing-call service. A
 * return to idle either starts a missed-call service or, after a dialed call, checks the call log
 * and asks a web service for call points. The previous state is kept in the static lastState and
 * also saved through SharedData, so a repeated state is ignored. onReceive turns the intent into a
 * state for onCallStateChanged; the dialed-call idle path schedules checkPoint, whose reply
 * reaches callback, which may fetch a popup image and show it through ImageTaskcallback.
 */
package moim.com.tpkorea.m.broadcast;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.List;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ai.service.AICallSetBackGroundService;
import moim.com.tpkorea.m.ai.service.AIInCallService;
import moim.com.tpkorea.m.ai.service.AIOutCallService;
import moim.com.tpkorea.m.ai.service.AISmsService;
import moim.com.tpkorea.m.ai.service.AIUnAnswerCallService;
import moim.com.tpkorea.m.ai.service.CallPointJobService;
import moim.com.tpkorea.m.ai.service.CallPointPopupDialogService;
import moim.com.tpkorea.m.etc.model.PopupImageArray;
import moim.com.tpkorea.m.point.task.CallPopupImageTask;
import moim.com.tpkorea.m.point.task.SendCallPointTask;

/**
 * Static fields keep their values across onReceive calls for the life of the process, while
 * mContext and the popup fields belong to one receiver object, so the delayed checkPoint and its
 * callbacks use the instance that scheduled them.
 */
public class ServiceReceiverCall extends BroadcastReceiver {

    private String TAG = ServiceReceiverCall.class.getSimpleName();

    /**
     * Starts at IDLE and is replaced by the value saved in SharedData whenever that value is -1 or
     * above, so the saved value wins over this in-memory one.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set on ringing and cleared when a dialed call goes off-hook; at idle it tells an ended
     * answered incoming call apart from an ended outgoing call.
     */
    private static boolean isIncoming;
    /**
     * Holds the dialed number from the outgoing-call broadcast and is passed to every later state
     * change until another outgoing call replaces it.
     */
    private static String savedNumber;
    /**
     * Set from the first context this instance receives and used by all later steps, including the
     * delayed runnables.
     */
    private Context mContext;

    private static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private static final String MMS_DATA_TYPE = "application/vnd.wap.mms-message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent aborts the broadcast and nothing else runs.
        if (intent == null)
            abortBroadcast();
        else {
            if (mContext == null)
                mContext = context;

            try {
                // Each broadcast opens the writable database and runs the table-creation calls
                // before any call state is read; an exception here skips state handling for this
                // broadcast.
                DatabaseHelper helper = new DatabaseHelper(context);
                helper = helper.getHelper();
                SQLiteDatabase db = helper.getWritableDatabase();
                helper.CreateSafeDeny(db);
                helper.CreatePhoneSafeSpamLog(db);
                helper.CreateStoreTBL(db);
                helper.CreateShareTBL(db);


                // The outgoing-call broadcast carries the dialed number, which is kept in the
                // static savedNumber for the off-hook and idle steps that follow.
                if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
                    savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

                Log.d(TAG, "receive call state");
                Log.d(TAG, "save number ::::: " + savedNumber);
                String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                Log.d(TAG, "call state ::::: " + stateStr);
                // Starts at 0, the value of CALL_STATE_IDLE, so a non-empty state string that
                // matches none of the three constants is handled as idle.
                int state = 0;
                // An intent with no state string stops here, though it may already have updated
                // savedNumber above.
                if (!TextUtils.isEmpty(stateStr)) {
                    if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE))
                        state = TelephonyManager.CALL_STATE_IDLE;
                    else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                        state = TelephonyManager.CALL_STATE_OFFHOOK;
                    else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING))
                        state = TelephonyManager.CALL_STATE_RINGING;

                    onCallStateChanged(state, savedNumber, intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean moimcallpopup;
    private boolean callpopup;


    /**
     * Dispatches on the new state against the previous one: ringing, off-hook after ringing
     * (answered), off-hook otherwise (dialed), and idle after ringing (missed), after an answered
     * call or after a dialed call. Apart from the duplicate-state return at the top and one return
     * in the dialed-call idle path, it ends by saving the state in lastState and SharedData.
     */
    public void onCallStateChanged(int state, String number, Intent data) {

        // A saved value overrides the static one, so a new process still sees the last state, for
        // example OFFHOOK saved before idle arrives.
        if (new SharedData(mContext).getPhoneState() > -1)
            lastState = new SharedData(mContext).getPhoneState();

        // A repeated broadcast of the same state returns here and leaves the saved state
        // unchanged.
        if (lastState == state)
            return;


        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                try {
                    // Earlier call and message services are stopped before the incoming-call
                    // service starts.
                    allStopService();
                    isIncoming = true;
                    // Cleared at ringing and set back to true when the call goes idle; an outgoing
                    // call dialed while it is false skips the screen tracker at off-hook.
                    new SharedData(mContext).setMOIMCALLPOPUP(false);
                    String incomingNum = data.getStringExtra("incoming_number");
                    Log.d(TAG, "incall number " + incomingNum);
                    // A missing number is stored as an empty string rather than null.
                    if (TextUtils.isEmpty(incomingNum))
                        incomingNum = "";
                    new SharedData(mContext).setIncomingCall(incomingNum);
                    Intent intent = new Intent(mContext, AIInCallService.class);
                    intent.putExtra("call_number", incomingNum);
                    intent.putExtra("state", state);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent for this
                    // service and replaces its extras with the current number and state.
                    PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
                } catch (Exception e) {
                    e.printStackTrace();
                    abortBroadcast();
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // OFFHOOK right after RINGING means the incoming call was answered: services are
                // stopped and no outgoing-call work is done, but the break still leads to saving
                // OFFHOOK as the new state.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    allStopService();
                    abortBroadcast();
                    break;
                }

                try {
                    isIncoming = false;
                    allStopService();

                    // The dialed number is saved in SharedData so the idle step can still find it
                    // if number is empty by then.
                    if (!TextUtils.isEmpty(number)) {
                        Log.d(TAG, "number :::: " + number);
                        new SharedData(mContext).setOutCallNumber(number);
                        Intent intent = new Intent(mContext, AIOutCallService.class);
                        intent.putExtra("call_number", number);
                        intent.putExtra("state", state);
                        PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
                    }

                    Log.d(TAG, "1");

                    // CallInApp is reset to false only when the call-popup option and
                    // MOIMCALLPOPUP are both on; the point callback checks CallInApp before
                    // requesting the popup image.
                    if (new SharedData(mContext).getCallPOPOption() && new SharedData(mContext).getMOIMCALLPOPUP()) {
                        new SharedData(mContext).setCallInApp(false);

                        Application application = (Application) mContext.getApplicationContext();
                        application.sendScreenTracker(TAG);
                        Log.d(TAG, "3");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    allStopService();
                    abortBroadcast();
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Sent on every idle transition so listeners reload the call log; the dialed-call
                // path sends it again after a delay.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("new_call_log"));
                Log.d(TAG, "last sate :::: " + lastState);
                // Idle straight after ringing means the call was never answered.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        Log.d(TAG, "unanswer call");
                        allStopService();
                        Intent intent = new Intent(mContext, AIUnAnswerCallService.class);
                        intent.putExtra("state", state);
                        PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();

                        new SharedData(mContext).setMOIMCALLPOPUP(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        abortBroadcast();
                    }
                } else if (isIncoming) {
                    allStopService();
                    new SharedData(mContext).setMOIMCALLPOPUP(true);
                } else {
                    try {
                        allStopService();

                        new SharedData(mContext).setDialTextClear(true);
                        // fall back to the number saved when the outgoing call went off-hook
                        if (TextUtils.isEmpty(number)) {
                            // With no number in either place the method returns before the state
                            // save at the end, so lastState and the stored phone state keep their
                            // previous value.
                            if (!TextUtils.isEmpty(new SharedData(mContext).getOutCallNumber())) {
                                number = new SharedData(mContext).getOutCallNumber();
                                // Clearing it means the saved number serves a single idle step.
                                new SharedData(mContext).setOutCallNumber("");
                            } else
                                return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Copied into a final local so the delayed runnables can capture it.
                    final String outcall_number = number;
                    try {
                        Log.d(TAG, "outcall number :::: " + outcall_number);

                        if (!TextUtils.isEmpty(outcall_number)) {
                            callpopup = new SharedData(mContext).getCallPOPOption();
                            // Read before MOIMCALLPOPUP is set to true below. The point callback,
                            // which runs later, decides on the popup from these values as they
                            // were at call end. A call that the app placed (PhoneCall) leaves the
                            // popup to the app's main screen.
                            moimcallpopup = new SharedData(mContext).getMOIMCALLPOPUP();
                            if (new SharedData(mContext).getFROMMOIMCALL()) {
                                moimcallpopup = false;
                            }


                            // new Handler() binds to the looper of the thread running onReceive;
                            // after one second listeners are told again to reload the call log.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent call_intent = new Intent("new_call_log");
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(call_intent);
                                }
                            }, 1000);

                            // give the call log time to record the finished call
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkPoint(mContext, outcall_number);
                                }
                            }, 1500);

                            new SharedData(mContext).setMOIMCALLPOPUP(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Recorded both in the static field and in SharedData, which the next call reads first.
        lastState = state;
        new SharedData(mContext).setPhoneState(lastState);
    }

    /**
     * A fixed job ID, so scheduling a new popup job replaces one still pending under the same ID.
     */
    private final int JOB_ID = 12340981;
    /**
     * Point amount from the latest successful point request; it is set in callback before the
     * image request starts and is then copied into the popup model.
     */
    private int point;
    /**
     * Receives the popup image model; a null model shows nothing. On Android N and above the popup
     * goes through JobScheduler, whose PersistableBundle holds only simple values, so point, link
     * URL, image URL and click are copied out one by one; older versions start
     * CallPointPopupDialogService with the whole model as an extra.
     */
    private CallPopupImageTask.CallPopupImageTaskCallBack ImageTaskcallback = new CallPopupImageTask.CallPopupImageTaskCallBack() {
        @Override
        public void CallPopupImageTaskCallBack(PopupImageArray model) {
            if (model != null) {
                try {
                    model.setPoint(point);
                    Intent popupIntent = new Intent(mContext, CallPointPopupDialogService.class);
                    popupIntent.putExtra("popup_model", model);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        PersistableBundle bundle = new PersistableBundle();
                        bundle.putInt("point", model.getPoint());
                        bundle.putString("url", model.getLinkURL());
                        bundle.putString("image", model.getImgURL());
                        bundle.putInt("click", model.getClick());
                        startPopupServiceO(bundle);
                    } else
                        PendingIntent.getService(mContext, 0, popupIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCallPopupImageTaskCallBackError(boolean b) {

        }
    };

    /**
     * result > 0 means the request succeeded. The UI refreshes only for p > 0. The popup also
     * needs the call-popup option on. The overlay popup needs MOIMCALLPOPUP true at call end, a
     * call not placed by the app, and CallInApp false; a call the app placed goes to the main
     * screen by "call_popup". If result <= 0 or an exception occurs, a toast is shown.
     */
    private SendCallPointTask.SendCallPointTaskCallBack callback = new SendCallPointTask.SendCallPointTaskCallBack() {
        @Override
        public void SendCallPointTaskCallBack(int result, int p) {
            try {
                if (result > 0) {
                    point = p;
                    // A successful request with p equal to 0 changes nothing and shows no toast.
                    if (point > 0) {
                        new SharedData(mContext).setPointDialView(true);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("coin_refresh"));
                        // Any popup service still showing from an earlier call is stopped before a
                        // new popup is considered.
                        new Functions(mContext).stopAICallService(CallPointPopupDialogService.class);
                        if (!callpopup)
                            return;

                        if (moimcallpopup) {
                            if (!new SharedData(mContext).getCallInApp())
                                new CallPopupImageTask(mContext, ImageTaskcallback)
                                        .makeRequest(new WebService().CALL_POPUP_IMAGE(new SharedData(mContext).getSpecID()));
                            Log.d(TAG, "app destroyed or background");
                        } else {
                            Log.d(TAG, "app is running");
                            // The point amount travels as an extra on the call_popup broadcast for
                            // the running app to show.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("call_popup").putExtra("point", point));
                        }
                    }
                } else
                    Toast.makeText(mContext, "포인트 적립에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "포인트 적립에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSendCallPointTaskCallBackError(boolean b) {

        }
    };

    /**
     * Looks up the newest outgoing call-log entry for the number and, when that call lasted at
     * least ten seconds, requests call points for it, with the reply going to callback. A
     * non-empty number also removes calling_number and sends from_friend_call, and FROMMOIMCALL is
     * cleared at the end unless an exception occurs first.
     */
    private void checkPoint(Context c, String calledNumber) throws SecurityException {
        try {
            SharedPreferences sharedPreferences = new SharedData(mContext).getShared();


            if (!TextUtils.isEmpty(calledNumber)) {
                // Hyphens are removed before the query, so 12-34-56 becomes 123456, and the
                // call-log entry must be stored in that exact form to match.
                calledNumber = calledNumber.replace("-", "");

                String phone = "";
                // Selects outgoing entries for this number, newest first; only the first row is
                // read.
                Cursor callLogCursor = c.getContentResolver()
                        .query(CallLog.Calls.CONTENT_URI, null, "number=? and type=?", new String[]{calledNumber, String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, "date DESC");

                // Stays 0 when no row matches, which fails the duration test below.
                int duration = 0;
                try {
                    if (callLogCursor != null
                            && callLogCursor.getCount() > 0) {
                        callLogCursor.moveToFirst();
                        phone = callLogCursor.getString(callLogCursor.getColumnIndex("number"));
                        duration = callLogCursor.getInt(callLogCursor.getColumnIndex("duration"));
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a column throws.
                    if (callLogCursor != null)
                        callLogCursor.close();
                }

                Log.d(TAG, "phone ::::::: " + phone);
                Log.d(TAG, "duration :::::: " + duration);

                // Duration is in seconds: 9 earns nothing and 10 sends the request. phone stays
                // empty when no row was found, so the comparison also fails then.
                if (duration > 9 && phone.equalsIgnoreCase(calledNumber)) {
                    new SharedData(mContext).setGotoPointList(true);
                    new SendCallPointTask(callback).makeRequest(new WebService().SET_CALL_POINT(new SharedData(c).getSpecID(), String.valueOf(duration), calledNumber, "0"));
                    new SharedData(mContext).setTSavePointNewIcon(true);
                    Intent new_point = new Intent("knt_point");
                    LocalBroadcastManager.getInstance(c).sendBroadcast(new_point);
                    new SharedData(mContext).setTNKDialog(true);
                } else
                    new SharedData(mContext).setGotoPointList(false);

                sharedPreferences.edit().remove("calling_number").apply();
                Intent call_intent = new Intent("from_friend_call");
                LocalBroadcastManager.getInstance(c).sendBroadcast(call_intent);
            }

            // Runs for empty numbers too, so the FROMMOIMCALL mark covers a single ended call.
            new SharedData(mContext).setFROMMOIMCALL(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package; an empty task list counts as running.
     */
    private boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the first address row of the MMS with the given id from the mms addr provider, returns
     * null when there is none, and closes the cursor on both paths.
     */
    private String parseNumber(String id) {
        String lookUpContent = MessageFormat.format("content://mms/{0}/addr", id);
        String[] projection = {"address"};
        // type 137 is the sender ("from") address of the message
        String selection = "msg_id = ? and type = 137";
        String[] selectionArgs = {id};
        String number = null;
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(lookUpContent), projection, selection, selectionArgs, "_id asc limit 1");
        if (cursor.getCount() == 0)
            cursor.close();
        else {
            cursor.moveToFirst();
            number = cursor.getString(cursor.getColumnIndex("address"));
            cursor.close();
        }
        return number;
    }

    /**
     * Stops the five AI popup services through Functions; each call path runs it before starting a
     * new service.
     */
    private void allStopService() {
        Functions functions = new Functions(mContext);
        functions.stopAICallService(AISmsService.class);
        functions.stopAICallService(AIInCallService.class);
        functions.stopAICallService(AIOutCallService.class);
        functions.stopAICallService(AIUnAnswerCallService.class);
        functions.stopAICallService(AICallSetBackGroundService.class);

    }

    /**
     * Schedules CallPointJobService with the bundle as extras and any network required; a failure
     * to schedule is only logged.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void startPopupServiceO(PersistableBundle bundle) {
        try {
            JobScheduler jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(mContext, CallPointJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(bundle)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
