/*
 * Robolectric tests that run the version, country and banner request tasks the way screens do,
 * then check what reaches their callbacks or the local database. Screen is a ContextWrapper around
 * the application that also implements the task callbacks, so a task given it as its context can
 * deliver results to it. Its fields start at null, -1 or false, so each wait can tell when a
 * callback has arrived. Failures without a callback are detected through a listener on the
 * application's request queue that counts finished requests.
 */
package moim.com.tpkorea.m;

import android.content.ContextWrapper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.certify.task.CountryTask;
import moim.com.tpkorea.m.certify.task.VersionTask;
import moim.com.tpkorea.m.etc.model.Banner;
import moim.com.tpkorea.m.etc.task.BannerTask;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base layer's tasks, run as the app runs them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseTasksTest {

    /** The callbacks the app's screens implement, as a context the tasks can cast. */
    static class Screen extends ContextWrapper implements VersionTask.versionCheckCallback, CountryTask.CountryTaskTaskCallback {
        String version, recently;
        /**
         * -1 and null mean no callback yet; the waits watch for these values to change.
         */
        int update = -1;
        ArrayList<Country> countries;
        int countryResult = -1;
        boolean countryError;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onVersionCheckCallback(String newVersion, int update, String recently) {
            this.version = newVersion;
            this.update = update;
            this.recently = recently;
        }

        @Override
        public void onCountryTaskTaskCallback(ArrayList<Country> list, int result) {
            countries = list;
            countryResult = result;
        }

        @Override
        public void onCountryTaskTaskCallbackError(boolean isNetworkError) {
            countryError = isNetworkError;
        }
    }

    /**
     * Counts every request the queue reports as finished, whether it succeeded or failed; the
     * banner test waits on it because BannerTask gets only the application context, with no
     * callback to observe.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Application.getInstance().getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.incrementAndGet();
            }
        });
    }

    @Test
    public void versionTaskReportsTheServersVersion() throws Exception {
        // The three values arrive as newVersion, recently and update, as the asserts below check.
        StubServer.setVersion("1.10.30", "1.10.25", 1);
        final Screen screen = new Screen();
        new VersionTask(screen).makeRequest(new WebService().VERSION_CHECK());
        Wait.until("version", new Wait.Condition() {
            public boolean holds() {
                return screen.version != null;
            }
        });
        assertEquals("1.10.30", screen.version);
        assertEquals("1.10.25", screen.recently);
        assertEquals(1, screen.update);
    }

    @Test
    public void bannerTaskLeavesTheTableWhenTheServerIsUnreachable() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Banner kept = new Banner();
        kept.setCategory("1");
        kept.setBannerFile("https://static.example/banner/kept.png");
        db.addBanner(kept);
        // Names under .invalid never resolve, so the request fails without reaching any server.
        new BannerTask(RuntimeEnvironment.getApplication()).makeRequest("https://unreachable.invalid/version/moim_banner_v1.0.php");
        Wait.until("the request to fail", new Wait.Condition() {
            public boolean holds() {
                return finished.get() > 0;
            }
        });
        // The failed request leaves the single banner stored beforehand for category 1 unchanged.
        assertEquals(1, db.getBanner("1").size());
        assertEquals("https://static.example/banner/kept.png", db.getBanner("1").get(0).getBannerFile());
    }

    @Test
    public void countryTaskHandsOverTheServersList() throws Exception {
        final Screen screen = new Screen();
        new CountryTask(screen).makeRequest(new WebService().GET_COUNTRY());
        Wait.until("countries", new Wait.Condition() {
            public boolean holds() {
                // countryResult starts at -1, so any delivered result, even 0, ends the wait.
                return screen.countryResult >= 0;
            }
        });
        // A result of 1 and four countries, with Korea first and country code 82, is what the task
        // hands over from the StubServer's list.
        assertEquals(1, screen.countryResult);
        assertEquals(4, screen.countries.size());
        Country korea = screen.countries.get(0);
        assertEquals("82", korea.getGlpn());
        assertEquals("대한민국", korea.getName());
        assertEquals("ko", korea.getLanguage());
    }

    @Test
    public void countryTaskReportsANetworkErrorWhenOffline() throws Exception {
        final Screen screen = new Screen();
        new CountryTask(screen).makeRequest("https://unreachable.invalid/sms/get_country.php");
        Wait.until("the error", new Wait.Condition() {
            public boolean holds() {
                return screen.countryError;
            }
        });
        // On failure only the error callback runs, so the list stays null and the flag is true.
        assertNull(screen.countries);
        assertTrue(screen.countryError);
    }
}
