package moim.com.tpkorea.m;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.broadcast.ServiceReceiverSMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the call popups: it sends the call-state, SMS and MMS broadcasts as the phone
 * does, and does Android's part with the services the app starts and stops (one running instance
 * per class, destroyed on stopService or stopSelf, listed as running services).
 */
final class Phone {
    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();

    private Phone() {
    }

    /** A signed-in member who started the app once and let it draw over other apps. */
    static SharedData signIn() {
        Device.signIn();
        running.clear();
        listRunning();
        shadowOf(app()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        ShadowSettings.setCanDrawOverlays(true);
        SharedData data = new SharedData(app());
        data.setDisplayWidth(480);
        return data;
    }

    static void ring(String number) {
        state(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    static void answer() {
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    static void hangUp() {
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    /** The user dials a number: the outgoing-call broadcast, then the line goes off-hook. */
    static void dial(String number) {
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        answer();
    }

    private static void state(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        send(intent);
    }

    /** An SMS arrives: SMS_RECEIVED with the message as GSM SMS-DELIVER PDUs. */
    static void sms(String from, String body) {
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{deliverPdu(from, body)}).putExtra("format", "3gpp"));
    }

    /** An MMS waits for download: the WAP push of its m-notification-ind. */
    static void mms(String from) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x8C); // X-Mms-Message-Type: m-notification-ind
        pdu.write(0x82);
        pdu.write(0x98); // X-Mms-Transaction-Id
        text(pdu, "T" + from);
        pdu.write(0x8D); // X-Mms-MMS-Version 1.2
        pdu.write(0x92);
        byte[] address = (from + "/TYPE=PLMN").getBytes(StandardCharsets.US_ASCII);
        pdu.write(0x89); // From: address-present token and the address
        pdu.write(address.length + 2);
        pdu.write(0x80);
        text(pdu, from + "/TYPE=PLMN");
        pdu.write(0x8E); // X-Mms-Message-Size
        pdu.write(2);
        pdu.write(0x10);
        pdu.write(0x00);
        pdu.write(0x83); // X-Mms-Content-Location
        text(pdu, "http://mms.carrier.example/m/" + from);
        push(pdu.toByteArray());
    }

    /** A WAP push of MMS data. */
    static void push(byte[] pdu) {
        Intent intent = new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED");
        intent.setType("application/vnd.wap.mms-message");
        // Robolectric keeps a manifest receiver's actions but not the MIME type of its filter, so
        // the push goes to the receiver that the type selects on the phone
        intent.setComponent(new ComponentName(app(), ServiceReceiverSMS.class));
        send(intent.putExtra("data", pdu));
    }

    private static void text(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
        out.write(0);
    }

    /** SMS-DELIVER from a national number, the text in UCS-2, stamped 2024-05-01 14:05 KST. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(from.length());
        pdu.write(0x81); // unknown type, ISDN plan
        for (int i = 0; i < from.length(); i += 2) {
            int low = from.charAt(i) - '0';
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        for (int part : new int[]{24, 5, 1, 14, 5, 0, 36}) { // yy MM dd hh mm ss, zone in quarter hours
            pdu.write(part % 10 << 4 | part / 10);
        }
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    static void send(Intent broadcast) {
        app().sendBroadcast(broadcast);
        settle();
    }

    /** Lets this much time pass on the phone, services started and stopped on the way. */
    static void wait(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Runs the main looper and the service starts and stops it leads to, until nothing is left to do. */
    static void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent stop; (stop = shadowOf(app()).getNextStoppedService()) != null; ) {
                changed |= destroy(stop.getComponent().getClassName());
            }
            for (String name : new ArrayList<>(running.keySet())) {
                if (shadowOf(running.get(name).get()).isStoppedBySelf()) changed |= destroy(name);
            }
            for (Intent start; (start = shadowOf(app()).getNextStartedService()) != null; changed = true) {
                start(start);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = running.get(name);
        try {
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                running.put(name, service);
                listRunning();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        service.withIntent(intent).startCommand(0, running.size());
    }

    private static boolean destroy(String name) {
        ServiceController<? extends Service> service = running.remove(name);
        if (service == null) return false;
        service.destroy();
        listRunning();
        return true;
    }

    private static void listRunning() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), name);
            list.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** Runs the one job the app scheduled, as JobScheduler does once the job's network need is met. */
    static void runJob() {
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals("jobs scheduled", 1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        try {
            JobService service = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        wait(600);
    }

    static boolean jobScheduled() {
        return !((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty();
    }

    /** The views drawn over other apps, oldest first. */
    static List<View> overlays() {
        settle();
        List<View> overlays = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** The one overlay on screen. */
    static View overlay() {
        List<View> overlays = overlays();
        assertEquals("overlays on screen", 1, overlays.size());
        return overlays.get(0);
    }

    /** The texts a user sees on the one overlay. */
    static List<String> texts() {
        return Device.texts(overlay());
    }

    /** Taps a view of the one overlay. */
    static void tap(int id) {
        overlay().findViewById(id).performClick();
        settle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
