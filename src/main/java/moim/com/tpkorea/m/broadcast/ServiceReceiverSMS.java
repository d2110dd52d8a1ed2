/*
 * Receives incoming SMS and MMS WAP push broadcasts and starts AISmsService with the sender and
 * time, after stopping the other AI call and message services. For SMS it joins the bodies of all
 * parts and takes the timestamp and sender from the first part. For MMS it parses the push PDU and
 * acts on notification indications that name a sender. Every broadcast first runs the same
 * database table setup as ServiceReceiverCall and stops if that fails; listeners then learn of new
 * messages through the local broadcasts new_call_log and mms_log.
 */
package moim.com.tpkorea.m.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.mms.GenericPdu;
import moim.com.tpkorea.m.Util.mms.NotificationInd;
import moim.com.tpkorea.m.Util.mms.PduParser;
import moim.com.tpkorea.m.ai.service.AICallSetBackGroundService;
import moim.com.tpkorea.m.ai.service.AIInCallService;
import moim.com.tpkorea.m.ai.service.AIOutCallService;
import moim.com.tpkorea.m.ai.service.AISmsService;
import moim.com.tpkorea.m.ai.service.AIUnAnswerCallService;

public class ServiceReceiverSMS extends BroadcastReceiver {
    private final String TAG = ServiceReceiverSMS.class.getSimpleName();

    private Context mContext;

    private static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private static final String MMS_DATA_TYPE = "application/vnd.wap.mms-message";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The screen tracker is sent on every broadcast, before the null check.
        Application application = (Application) context.getApplicationContext();
        application.sendScreenTracker(TAG);

        if (intent == null)
            abortBroadcast();
        else {
            if (mContext == null)
                mContext = context;
            try {
                DatabaseHelper helper = new DatabaseHelper(context);
                helper = helper.getHelper();
                SQLiteDatabase db = helper.getWritableDatabase();
                helper.CreateSafeDeny(db);
                helper.CreatePhoneSafeSpamLog(db);
                helper.CreateStoreTBL(db);
                helper.CreateShareTBL(db);
            } catch (Exception e) {
                e.printStackTrace();
                // A database failure ends handling, so no service starts for this message.
                return;
            }

            if ((intent.getAction().equals(ACTION_SMS_RECEIVED))) {
                try {
                    StringBuilder sms = new StringBuilder();
                    Bundle bundle = intent.getExtras();
                    SmsMessage[] messages = null;
                    if (bundle != null) {
                        // Each element is one raw PDU; a long message arrives as several, and
                        // their bodies are appended in order.
                        Object[] pdusObj = (Object[]) bundle.get("pdus");
                        if (pdusObj != null) {
                            messages = new SmsMessage[pdusObj.length];
                            for (int i = 0; i < pdusObj.length; i++) {
                                messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                            }
                            for (SmsMessage message : messages) {
                                sms.append(message.getMessageBody());
                            }

                            // Timestamp and sender come from the first part only; "a hh:mm" gives
                            // the AM/PM marker and 12-hour time, so 14:05 formats as PM 02:05 in
                            // an English locale.
                            Date curDate = new Date(messages[0].getTimestampMillis());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
                            String date = dateFormat.format(curDate);
                            String origNumber = messages[0].getOriginatingAddress();
                            final String smsBody = sms.toString();
                            allStopService();

                            Intent intent1 = new Intent(mContext, AISmsService.class);
                            intent1.putExtra("date", date);
                            intent1.putExtra("origNum", origNumber);
                            intent1.putExtra("sms_body", smsBody);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent
                            // for AISmsService, so a newer message's extras replace older ones.
                            PendingIntent.getService(mContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT).send();
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("new_call_log"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((intent.getAction().equals(ACTION_MMS_RECEIVED))) {
                String type = intent.getType();
                // Only pushes whose MIME type is the MMS type, compared without regard to case,
                // are parsed.
                if (type.equalsIgnoreCase(MMS_DATA_TYPE)) {
                    GenericPdu pdu = null;
                    final byte[] pushData = intent.getByteArrayExtra("data");
                    PduParser parser = new PduParser(pushData);

                    try {
                        // A malformed push throws RuntimeException from the parser, which is
                        // logged and leaves pdu null.
                        pdu = parser.parse();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Invalid MMS WAP push", e);
                    }

                    // A parse failure returns before mms_log is sent.
                    if (pdu == null) {
                        Log.e(TAG, "Invalid WAP push data");
                        return;
                    }

                    switch (pdu.getMessageType()) {
                        // notification indication
                        case NotificationInd.MESSAGE_TYPE:
                            try {
                                NotificationInd nInd = (NotificationInd) pdu;
                                String location = new String(nInd.getContentLocation());
                                Log.v(TAG, "Received MMS notification: " + location);
                                // A notification with no sender is dropped without starting the
                                // service or sending mms_log.
                                if (nInd.getFrom() == null)
                                    return;

                                String number = nInd.getFrom().getString();
                                Log.d(TAG, "number :::: " + number);

                                // The current device time is used as the message time.
                                Date curDate = new Date();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
                                String date = dateFormat.format(curDate);

                                allStopService();

                                Intent smsIntent = new Intent(mContext, AISmsService.class);
                                smsIntent.putExtra("date", date);
                                smsIntent.putExtra("origNum", number);
                                // The "mms" type extra marks the request as a multimedia message;
                                // no body is sent.
                                smsIntent.putExtra("type", "mms");
                                PendingIntent.getService(mContext, 0, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT).send();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // delivery indication
                        case 134:
                            Log.v(TAG, "Received delivery report");
                            return;
                        // read-originator indication
                        case 136:
                            return;
                        default:
                            break;

                    }
                    // Reached after a notification indication, even one whose handling threw, and
                    // after any type not listed; the two report types return above.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("mms_log"));
                }
            }
        }
    }


    /**
     * Stops the same five services as ServiceReceiverCall, before each new AISmsService start.
     */
    private void allStopService() {
        Functions functions = new Functions(mContext);
        functions.stopAICallService(AISmsService.class);
        functions.stopAICallService(AIInCallService.class);
        functions.stopAICallService(AIOutCallService.class);
        functions.stopAICallService(AIUnAnswerCallService.class);
        functions.stopAICallService(AICallSetBackGroundService.class);
    }
}
