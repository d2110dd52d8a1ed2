/*
 * Tests outgoing calls on the simulated phone that Phone drives with broadcasts, overlay windows
 * and the job scheduler, with points read from the stub server. setUp signs in, turns the
 * outgoing-call popup on and saves one contact. hangUpAfter writes the call into the call log
 * before the line goes idle, checks that every overlay is gone and lets time pass. pointPopup
 * waits for the scheduled popup job, runs it and waits for the popup image. The main test shows
 * that calls of 15 and 10 seconds each add 10 points and a popup, while a 9-second call adds
 * neither.
 */
package moim.com.tpkorea.m;

import android.content.Intent;
import android.os.Process;
import android.provider.CallLog;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.PointArea;
import stubserver.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outgoing calls: the overlay while the call lasts, then call points and the point popup. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {
    /**
     * Settings object from sign-in; tests change it before dialing to steer what the app does.
     */
    private SharedData data;

    @Before
    public void setUp() {
        data = Phone.signIn();
        data.setOutCallPopup(true);
        // With this contact saved, the overlay for that number shows the name, which the main test
        // asserts.
        Providers.addContact("Park Minho", "010-5555-0002", false);
    }

    /** The call ends after this long; the dialer has put it in the call log. */
    private void hangUpAfter(String number, int seconds) {
        // The number is stored without dashes and the call entry ends now with the given length in
        // seconds; it goes in before the idle broadcast so the app finds it when the call ends.
        Providers.addCall(number.replace("-", ""), CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis(), seconds);
        Phone.hangUp();
        assertEquals(0, Phone.overlays().size());
        // Phone.wait advances in 100 ms steps, so 1600 ms is 16 looper steps, each followed by
        // settling service starts and stops.
        Phone.wait(1600);
    }

    private void waitForPoints(final int points) throws Exception {
        Wait.until(points + " points", new Wait.Condition() {
            public boolean holds() {
                // The condition holds only at exactly this total, so the test waits for one
                // accrual of the expected size.
                return PointArea.validPoints(Signed.MEMBER) == points;
            }
        });
    }

    /** Runs the point popup job once the server's popup arrived, and waits for its image. */
    private ImageView pointPopup() throws Exception {
        Wait.until("the point popup", new Wait.Condition() {
            public boolean holds() {
                // The job appears only after the server's popup has arrived; runJob then requires
                // exactly one pending job.
                return Phone.jobScheduled();
            }
        });
        Phone.runJob();
        // Phone.texts requires exactly one overlay on screen, so this also checks that the popup
        // is the only one.
        assertTrue(Phone.texts().contains("10 포인트."));
        final ImageView image = (ImageView) Phone.overlay().findViewById(R.id.image);
        Wait.until("the popup image", new Wait.Condition() {
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
        return image;
    }

    @Test
    public void callsOfTenSecondsEarnPointsAndShowThePointPopup() throws Exception {
        // The starting total comes from the stub server, so the test checks increases of 10 per
        // qualifying call rather than absolute totals.
        int points = PointArea.validPoints(Signed.MEMBER);
        Phone.dial("010-5555-0002");
        assertTrue(Phone.texts().contains("Park Minho"));
        hangUpAfter("010-5555-0002", 15);
        waitForPoints(points + 10);
        pointPopup().performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://company.example/event/call_point", link.getDataString());
        assertEquals(0, Phone.overlays().size());

        Phone.dial("070-4567-1234");
        // The dialed number gets the same looked-up title as in the incoming-call tests.
        assertEquals("대출 광고", IncomingCallTest.titleAfterLookUp());
        hangUpAfter("070-4567-1234", 10);
        waitForPoints(points + 20);
        // the server's next popup has no link: a tap leaves it open
        pointPopup().performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The popup stays after the tap and is gone once 8000 ms, 80 steps, have passed.
        assertEquals(1, Phone.overlays().size());
        Phone.wait(8000);
        assertEquals(0, Phone.overlays().size());

        Phone.dial("02-1588-1234");
        // Nine seconds is below the threshold: no popup job is scheduled and the total stays at
        // points + 20, against 10 and 15 seconds earlier, which each earned 10.
        hangUpAfter("02-1588-1234", 9);
        assertFalse(Phone.jobScheduled());
        assertEquals(points + 20, PointArea.validPoints(Signed.MEMBER));
    }

    @Test
    public void withThePopupOffACallShowsNothingAndLeavesTheAppRunning() {
        data.setOutCallPopup(false);
        Phone.dial("010-5555-0002");
        assertEquals(0, Phone.overlays().size());
        hangUpAfter("010-5555-0002", 5);
        // ShadowProcess records killProcess calls, so this fails if the app killed its own process
        // once the call ended.
        assertFalse("app process killed", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pointsTheServerRefusesAreReported() throws Exception {
        // Replacing the stored user with a spec id the stub server does not know makes it refuse
        // the accrual, so the app shows the failure toast and schedules no popup job.
        UserInfo stranger = new UserInfo();
        stranger.setSpecId("S999999");
        data.setUserData(stranger);
        Phone.dial("010-5555-0002");
        hangUpAfter("010-5555-0002", 30);
        Wait.until("the failure toast", new Wait.Condition() {
            public boolean holds() {
                return "포인트 적립에 실패하였습니다.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(Phone.jobScheduled());
    }
}
