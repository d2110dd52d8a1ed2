/*
 * Robolectric tests for the overlay the app shows when an SMS or an MMS arrives. setUp signs in
 * through Phone, turns the SMS popup setting on and adds one contact. Each test sends a message or
 * a raw push through Phone, waits with Phone.wait(600), and then checks the overlay's texts or
 * taps its views. The checks cover: the sender's name, a verification code shown by itself, the
 * title from the number lookup, the reply, call and block buttons, a carrier number that gets no
 * popup, the MMS layout, and pushes that must show nothing.
 */
package moim.com.tpkorea.m;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popup for an incoming SMS or MMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsPopupTest {

    @Before
    public void setUp() {
        SharedData data = Phone.signIn();
        // The popup setting is on before any message arrives; the tests rely on it.
        data.setSMSPopup(true);
        // Stored with dashes, while the messages come from the digits-only number, so showing the
        // name means the popup matches the two forms.
        Providers.addContact("Lee Jiwon", "010-5555-0001", false);
    }

    /**
     * Reads the application's queue, since the popup starts its screens from the application
     * rather than from an activity.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void smsShowsTheSenderAndRepliesCallsAndBlocks() throws Exception {
        Phone.sms("01055550001", "내일 3시에 만나요");
        Phone.wait(600);
        List<String> texts = Phone.texts();
        assertTrue(texts.toString(), texts.contains("Lee Jiwon") && texts.contains("내일 3시에 만나요"));
        // close1 takes the overlay away, and no overlay is left.
        Phone.tap(R.id.close1);
        assertEquals(0, Phone.overlays().size());

        // a verification code shows alone, all six digits
        Phone.sms("01055550001", "[모임] 인증번호 [482913]를 입력해 주세요");
        Phone.wait(600);
        assertTrue(Phone.texts().toString(), Phone.texts().contains("인증번호 : 482913"));
        Phone.tap(R.id.close1);

        Phone.sms("07045671234", "대출 한도를 조회해 보세요");
        Phone.wait(600);
        // The title comes from IncomingCallTest.titleAfterLookUp, which reads what the popup shows
        // after looking this number up.
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
        assertTrue(Phone.texts().contains("대출 한도를 조회해 보세요"));
        // layout_sd is tapped before each of btn_sms, btn_call and btn_deny.
        Phone.tap(R.id.layout_sd);
        Phone.tap(R.id.btn_sms);
        // The reply button starts a screen whose data is "sms:" followed by the sender's number.
        assertEquals("sms:07045671234", started().getDataString());

        Phone.sms("01077776666", "택배가 도착했습니다");
        Phone.wait(600);
        Phone.tap(R.id.layout_sd);
        Phone.tap(R.id.btn_call);
        assertEquals("tel:01077776666", started().getDataString());

        Phone.sms("01088889999", "광고 문자");
        Phone.wait(600);
        Phone.tap(R.id.layout_sd);
        Phone.tap(R.id.btn_deny);
        // The block path is btn_deny, then deny; the number is then stored in the database with
        // status "차단", and confirm closes the dialog.
        Phone.tap(R.id.deny);
        assertEquals("차단", new DatabaseHelper(RuntimeEnvironment.getApplication()).getHelper().searchSafeDeny("01088889999").getStatus());
        Phone.tap(R.id.confirm);

        // the carrier's own number is left alone
        Phone.sms("15990000", "요금 안내");
        Phone.wait(600);
        // No overlay is shown for this sender.
        assertEquals(0, Phone.overlays().size());
    }

    @Test
    public void mmsNotificationShowsAsMms() throws Exception {
        // The receiver is registered before the message is sent, so a log the popup sends is
        // counted.
        List<String> logged = mmsLogs();
        Phone.mms("01055550001");
        Phone.wait(600);
        // For an MMS, layout_mms is shown and layout_sms is gone.
        assertEquals(View.VISIBLE, Phone.overlay().findViewById(R.id.layout_mms).getVisibility());
        assertEquals(View.GONE, Phone.overlay().findViewById(R.id.layout_sms).getVisibility());
        assertTrue(Phone.texts().contains("Lee Jiwon"));
        // Exactly one "mms_log" broadcast for one MMS.
        assertEquals(1, logged.size());
    }

    @Test
    public void pushesThatAreNoMmsNotificationShowNothing() throws Exception {
        // Registered before either push, so a log from either one would show up in the count.
        List<String> logged = mmsLogs();
        // a delivery report, then a notification cut short inside its headers
        Phone.push(new byte[]{(byte) 0x8C, (byte) 0x86, (byte) 0x98, 'T', '1', 0});
        Phone.push(new byte[]{(byte) 0x8C, (byte) 0x82, (byte) 0x98, 'T', '1'});
        // After both pushes: no overlay and no log.
        Phone.wait(600);
        assertEquals(0, Phone.overlays().size());
        assertEquals(0, logged.size());
    }

    /** The "mms_log" broadcasts the app sends from now on. */
    private static List<String> mmsLogs() {
        // With only "mms_log" in the filter, each entry is that action, so the list's size is the
        // number of broadcasts.
        final List<String> logged = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logged.add(intent.getAction());
            }
        }, new IntentFilter("mms_log"));
        return logged;
    }
}
