/*
 * Drives YoukoTipDetailActivity under Robolectric through the player SDK. It checks which player
 * callbacks arrive, and in what order, for plain playback, pause/start/stop, seeking, an unknown
 * id, a passworded video, offline playback of a downloaded file and refused downloads. It also
 * checks where the back button leads. Each test opens the screen through start(), which attaches a
 * Heard listener between create() and the rest of the lifecycle. Time moves only when the tests
 * idle the main looper: in 250 ms steps inside Wait.until loops, or in fixed steps through advance
 * and holdsStill.
 */
package moim.com.tpkorea.m.tip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.cloud.download.DownLoadManager;
import com.youku.cloud.module.VideoInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.utils.AppContext;
import com.youku.download.DownLoaderListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Wait;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tip: YoukoTipDetailActivity started as MainNewsFragment starts it, playing through the
 * player SDK against the video server stand-in, on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class YoukoTipDetailActivityTest {

    /** What a PlayerListener added to the screen's player hears, in order (positions apart). */
    static class Heard extends PlayerListener {
        /**
         * Callback names in arrival order; position ticks go to positions instead, so tests can
         * compare whole event lists without depending on how many ticks came.
         */
        final List<String> events = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        /**
         * Stays null when the player reports an error or a password request before any video info.
         */
        VideoInfo info;
        /**
         * Stays 0 until onError runs; tests compare it to the server codes -6001 and -2003.
         */
        int errorCode;
        /**
         * The numeric vid from onVideoNeedPassword, 0 until that callback runs.
         */
        int needsPasswordFor;

        @Override
        public void onVideoInfoGot(VideoInfo videoInfo) {
            info = videoInfo;
            events.add("info");
        }

        @Override
        public void onPlayerStart() {
            events.add("start");
        }

        @Override
        public void onRealVideoStart() {
            events.add("real start");
        }

        @Override
        public void onCurrentPositionChanged(int currentPosition) {
            // Ticks are never added to events, so they never disturb the event-list assertions.
            positions.add(currentPosition);
        }

        @Override
        public void onPlayerPause() {
            events.add("pause");
        }

        @Override
        public void onSeekComplete() {
            events.add("seek");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
            events.add("error");
        }

        @Override
        public void onAdVideoStart() {
            events.add("ad");
        }

        @Override
        public void onVideoQualityChanged() {
            events.add("quality");
        }

        @Override
        public void onScreenModeChanged(boolean isFullScreen) {
            // The boolean becomes one of two distinct event names, so a test can tell which way
            // the screen changed.
            events.add(isFullScreen ? "full screen" : "small screen");
        }

        @Override
        public void onBackButtonPressed() {
            events.add("back");
        }

        @Override
        public void onVideoNeedPassword(int vid) {
            needsPasswordFor = vid;
            events.add("password");
        }

        /**
         * Gives 0 before the first tick, so holdsStill treats a player that never ticked as
         * standing still.
         */
        int lastPosition() {
            return positions.isEmpty() ? 0 : positions.get(positions.size() - 1);
        }
    }

    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty Heard;
     * until(String, String) and holdsStill both read this one.
     */
    private final Heard heard = new Heard();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // Connectivity is set last in setUp, after the server calls, so the screen each test opens
        // afterwards finds Wi-Fi connected.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void knownVideoPlaysToItsEnd() throws Exception {
        YoukoTipDetailActivity screen = open("XODAwMDAwMDAx", "", false, heard);
        until("the real video start", "real start");
        assertTrue(shows(screen.getWindow().getDecorView(), "Seoul night walk"));
        until("the completion", "complete");
        // The exact list means no pause, seek, error, ad or quality event may occur in an
        // uninterrupted run.
        assertEquals(Arrays.asList("info", "start", "real start", "complete"), heard.events);
        assertEquals("Seoul night walk", heard.info.title);
        assertEquals(12000, heard.info.duration);
        // Each tick must be strictly larger than the one before it, so a repeated position fails
        // the test.
        for (int i = 1; i < heard.positions.size(); i++) {
            assertTrue(heard.positions.get(i) > heard.positions.get(i - 1));
        }
        // The final tick must equal the 12000 ms duration reported in the video info.
        assertEquals(12000, heard.lastPosition());
    }

    @Test
    public void pauseStartAndStopReachTheRendererAndTheListener() throws Exception {
        YoukoTipDetailActivity screen = open("XODAwMDAwMDAx", "", false, heard);
        // Waiting for a tick above 3000 ms makes the pause land in the middle of the video, not
        // before playback has begun.
        playPast(heard, 3000);
        screen.player.pause();
        holdsStill();
        assertEquals("pause", last(heard.events));
        // Read after holdsStill, so this is the position where playback actually stopped, not a
        // tick that was still in flight.
        int paused = heard.lastPosition();

        screen.player.start();
        // A tick above the paused position shows playback went on from there; the next assertion
        // then requires that nothing followed the start event.
        playPast(heard, paused);
        assertEquals("start", last(heard.events));

        // After stop, the position must stand below 12000 and completion must never be reported.
        screen.player.stop();
        holdsStill();
        assertFalse(heard.events.contains("complete"));
    }

    /**
     * Lets the clock run until the position stands for two seconds; the renderer's control calls
     * come through the media player's own thread, so a tick may still be on its way.
     */
    private void holdsStill() throws Exception {
        // Each check idles 2000 ms and holds only if no new tick arrived in that span; otherwise
        // Wait.until checks again.
        Wait.until("the position to stand", new Wait.Condition() {
            public boolean holds() {
                int before = heard.lastPosition();
                advance(2000);
                return heard.lastPosition() == before;
            }
        });
        // A position that stands at 12000 would mean the video ran to its end instead of being
        // halted by the call.
        assertTrue(heard.lastPosition() < 12000);
    }

    @Test
    public void seekMovesThePlaybackOn() throws Exception {
        YoukoTipDetailActivity screen = open("XODAwMDAwMDAx", "", false, heard);
        playPast(heard, 1000);
        // Jumps from just past 1000 ms to 9000 ms without playing the part in between.
        screen.player.seekTo(9000);
        playPast(heard, 9000);
        assertEquals("seek", last(heard.events));
        // playPast stops at the first tick above 9000, and the test expects that tick to be
        // exactly 10000; seek must also be the last event, with no start after it.
        assertEquals(10000, heard.lastPosition());
    }

    @Test
    public void unknownIdEndsInTheServersError() throws Exception {
        // An id the server does not know must produce only the error callback, with no info or
        // start before it.
        open("XNOSUCHVIDEO", "", false, heard);
        until("the error", "error");
        assertEquals(-6001, heard.errorCode);
        assertEquals(Arrays.asList("error"), heard.events);
    }

    @Test
    public void passwordVideoAsksForItAndPlaysWithIt() throws Exception {
        // With an empty password, the listener must hear only the password request, carrying the
        // numeric vid 800000003 rather than the string id from the intent.
        open("XODAwMDAwMDAz", "", false, heard);
        until("the password request", "password");
        assertEquals(800000003, heard.needsPasswordFor);
        assertEquals(Arrays.asList("password"), heard.events);

        // A second listener for the second screen keeps its events apart from the first screen's,
        // so the wait below reacts to this screen alone.
        Heard withPassword = new Heard();
        open("XODAwMDAwMDAz", "moim2024", false, withPassword);
        until(withPassword, "the real video start", "real start");
        assertEquals("Members' evening", withPassword.info.title);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A wrong password gives error -2003 instead of a password request.
        open("XODAwMDAwMDAz", "guess", false, heard);
        until("the error", "error");
        assertEquals(-2003, heard.errorCode);
    }

    @Test
    public void downloadedVideoPlaysFromTheStoredFileOffline() throws Exception {
        // The download runs while Wi-Fi is still on; "prepared 8" records totalSec, matching the
        // 8000 ms final position checked later.
        Downloads downloads = download("XODAwMDAwMDAy", "");
        assertEquals(Arrays.asList("prepared 8", "start", "finished"), downloads.events);
        DownLoadManager manager = DownLoadManager.getInstance();
        // The manager's record for the vid must point at an m3u8 file that exists on disk.
        assertTrue(new File(manager.getDownInfoByVid("XODAwMDAwMDAy").getM3u8Path()).isFile());

        // With -1 there is no active network, so the screen opened next can only play from the
        // stored file.
        setNetwork(-1);
        YoukoTipDetailActivity screen = open("XODAwMDAwMDAy", "", true, heard);
        until("the real video start", "real start");
        assertTrue(shows(screen.getWindow().getDecorView(), "Making kimchi at home"));
        until("the completion", "complete");
        // Playback from the file produces no info or start event, only the real start and the
        // completion.
        assertEquals(Arrays.asList("real start", "complete"), heard.events);
        assertEquals(8000, heard.lastPosition());
    }

    @Test
    public void downloadsNeedTheServersConsent() throws Exception {
        Downloads unknown = download("XNOSUCHVIDEO", "");
        // Each refusal reaches onError with code -100 and the server's reason as the exception
        // message.
        assertEquals(Arrays.asList("error -100 video not found"), unknown.events);
        Downloads locked = download("XODAwMDAwMDAz", "");
        assertEquals(Arrays.asList("error -100 this video needs its password"), locked.events);
        DownLoadManager.getInstance().deleteDownLoad("XODAwMDAwMDAz");
        Downloads unlocked = download("XODAwMDAwMDAz", "moim2024");
        // Only the final event is checked here, not the whole list.
        assertEquals("finished", last(unlocked.events));
    }

    @Test
    public void backClosesTheScreenAndOpensMainWhenItWasTheLast() throws Exception {
        Activity screen = open("XODAwMDAwMDAx", "", false, heard);
        // Here YoukoTipDetailActivity is the only activity, so back both finishes it and starts
        // MainActivity.
        screen.findViewById(R.id.button_back_linear).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOverAnotherScreenOnlyCloses() throws Exception {
        // A TipDetailActivity created first is the only difference from the previous test; after
        // back, nothing new is started.
        Robolectric.buildActivity(TipDetailActivity.class).create();
        Activity screen = open("XODAwMDAwMDAx", "", false, heard);
        screen.findViewById(R.id.button_back_linear).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- the host's part ----

    private YoukoTipDetailActivity open(String vid, String password, boolean downloaded, Heard listener) {
        // Returns the activity after it has gone through create, start, postCreate, resume and
        // visible.
        return start(vid, password, downloaded, listener).get();
    }

    /** Starts the screen as MainNewsFragment does; the listener joins before any answer arrives. */
    static ActivityController<YoukoTipDetailActivity> start(String vid, String password, boolean downloaded, Heard listener) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoukoTipDetailActivity.class);
        intent.putExtra("vId", vid);
        intent.putExtra("vPassword", password);
        // The downloadFile extra is added only when true, so online tests carry no such key at
        // all.
        if (downloaded) {
            intent.putExtra("downloadFile", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityController<YoukoTipDetailActivity> controller = Robolectric.buildActivity(YoukoTipDetailActivity.class, intent).create();
        // The player exists once create() has run; the listener joins before start, resume and
        // visible, so no callback fired during those steps is missed.
        controller.get().player.addPlayerListener(listener);
        return controller.start().postCreate(null).resume().visible();
    }

    /** What a host app hears from the download manager about one video. */
    static class Downloads implements DownLoaderListener {
        final List<String> events = new ArrayList<>();
        /**
         * Set only by a finish or an error, the two outcomes download() waits for; a cancel or
         * timeout would not end that wait.
         */
        boolean ended;

        public void onPrepared(String vid, long totalByte, int totalSec, int videoQuality) {
            // Only the length in seconds is recorded; the byte count and quality are dropped.
            events.add("prepared " + totalSec);
        }

        public void onStart(String vid) {
            events.add("start");
        }

        /**
         * Progress callbacks are ignored, so the event lists stay the same however many progress
         * callbacks arrive.
         */
        public void onProgress(String vid, double progress, double speed) {
        }

        public void onFinshed(String vid) {
            events.add("finished");
            ended = true;
        }

        public void onCancelled(String vid) {
        }

        public void onTimeout(String vid) {
        }

        public void onError(String vid, int errorCode, Exception e) {
            events.add("error " + errorCode + " " + e.getMessage());
            ended = true;
        }

        public void onDelete(String vid) {
        }
    }

    private Downloads download(String vid, String password) throws Exception {
        // The SDK context is set before DownLoadManager.getInstance is called.
        AppContext.setContext(RuntimeEnvironment.getApplication());
        final Downloads downloads = new Downloads();
        DownLoadManager manager = DownLoadManager.getInstance();
        // Each call installs a fresh Downloads as the manager's listener, so earlier downloads'
        // listeners get no more events.
        manager.setDownLoaderListener(downloads);
        manager.addNewTask(vid, password, null, VideoQuality.VIDEO_HD.toInt());
        // This wait does not idle the main looper, unlike play; it only waits for ended to become
        // true.
        Wait.until("the download's end", new Wait.Condition() {
            public boolean holds() {
                return downloads.ended;
            }
        });
        return downloads;
    }

    /** Wi-Fi, or no network for -1. */
    static void setNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network to null; any other type gives a connected,
        // available NetworkInfo of that type.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // As the phone does, the change is a sticky broadcast: a receiver registered later gets it too.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets the player's clock run until the condition holds. */
    static void play(String what, final Wait.Condition condition) throws Exception {
        Wait.until(what, new Wait.Condition() {
            public boolean holds() throws Exception {
                // Each check first idles 250 ms; for example, an event that arrives after 1 s of
                // clock time is seen on the fourth check.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return condition.holds();
            }
        });
    }

    static void playPast(final Heard heard, final int position) throws Exception {
        play("a position past " + position, new Wait.Condition() {
            public boolean holds() {
                // Strictly greater, so a position that stands exactly at the target keeps the wait
                // going.
                return heard.lastPosition() > position;
            }
        });
    }

    private void until(String what, String event) throws Exception {
        // Uses the test's own listener; static callers pass a different listener to the overload
        // below.
        until(heard, what, event);
    }

    /** Lets the player's clock run until the listener has heard the event. */
    static void until(final Heard heard, String what, final String event) throws Exception {
        play(what, new Wait.Condition() {
            public boolean holds() {
                return heard.events.contains(event);
            }
        });
    }

    static void advance(int ms) {
        // Idles the whole span in one step without checking anything along the way, unlike play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String last(List<String> list) {
        // An empty list throws IndexOutOfBoundsException instead of returning null.
        return list.get(list.size() - 1);
    }

    /** Whether a shown TextView in the view tree reads the text. */
    static boolean shows(View view, String text) {
        // A view that is not visible hides its whole subtree, so text under a GONE or INVISIBLE
        // parent does not count.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly; a view whose text only contains the words does not
        // count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
