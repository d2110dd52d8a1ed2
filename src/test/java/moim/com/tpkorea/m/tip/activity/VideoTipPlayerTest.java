/*
 * Plays a video in the tip detail screen and works the player's plugins as a viewer would, by
 * clicks, synthesized touch events and device rotation. Each test resets the server, sets the
 * network type and opens the screen with a listener; the assertions read the event names and
 * positions that listener records. Helpers imported from the detail screen's test drive the
 * player's clock. The tests cover the bottom controls and seek bar, swipe and tap gestures, the
 * quality list, full screen, the watermark, the mobile data tip, pause without ads, the projection
 * picker and subtitles. open sets the controller and screen fields that every helper reads, so it
 * must run first in each test.
 */
package moim.com.tpkorea.m.tip.activity;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youku.cloud.player.YoukuPlayer;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.Heard;
import stubserver.StubServer;

import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.advance;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.last;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.play;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.playPast;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.setNetwork;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.shows;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.start;
import static moim.com.tpkorea.m.tip.activity.YoukoTipDetailActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's plugins on a video playing in YoukoTipDetailActivity (the 12 s "Seoul night walk",
 * streams mp4hd and flvhd, with subtitles), used as a viewer uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTipPlayerTest {
    private static final String VIDEO = "XODAwMDAwMDAx";

    /**
     * Collects events and positions for one test; JUnit builds a new instance for each test, so
     * nothing carries over.
     */
    private final Heard heard = new Heard();
    /**
     * Kept so rotate can deliver configuration changes to the running screen.
     */
    private ActivityController<YoukoTipDetailActivity> controller;
    private YoukoTipDetailActivity screen;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // Defaults to Wi-Fi so the video plays without the mobile data tip; the mobile tests
        // switch networks before open.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void bottomControlsFollowTheVideoSeekByDragAndHideUntilATap() throws Exception {
        open();
        // The bar is read after the real start, once the duration is known: 12 seconds gives a max
        // of 12 and a total time of 00:12.
        until(heard, "the real video start", "real start");
        SeekBar bar = (SeekBar) view(R.id.sb_player_progress);
        assertTrue(bar.isShown());
        assertEquals("00:12", text(R.id.txt_player_ttime));
        assertEquals(12, bar.getMax());
        // At 3 s the controls still show; the next wait runs the clock until they hide on their
        // own, by which point playback is past 4 s.
        playPast(heard, 3000);
        assertTrue(bar.isShown());
        assertFollows(bar);
        play("the controls to hide", () -> !bar.isShown());
        assertTrue(heard.lastPosition() >= 4000);
        assertFollows(bar);

        // A tap brings the controls back; the 400 ms lets the single-tap delay pass so the tap is
        // not read as half of a double tap.
        tap(player());
        advance(400);
        assertTrue(bar.isShown());
        assertEquals(R.drawable.ycloud_icon_pause, icon(R.id.btn_player_play));
        view(R.id.btn_player_play).performClick();
        untilLast("pause");
        assertEquals(R.drawable.ycloud_icon_play, icon(R.id.btn_player_play));
        view(R.id.btn_player_play).performClick();
        untilLast("start");
        assertEquals(R.drawable.ycloud_icon_pause, icon(R.id.btn_player_play));

        // A drag from 10% to 80% of the width seeks to about 0.8 × 12 s = 9.6 s, so the first
        // position after the seek is at least 9000 ms.
        drag(bar, 0.1f, 0.8f);
        assertTrue(positionAfterSeek() >= 9000);
        assertFollows(bar);
    }

    @Test
    public void gesturesSeekBySwipeToggleTheControlsByTapAndPauseByDoubleTap() throws Exception {
        open();
        playPast(heard, 1000);
        int from = heard.lastPosition();
        View video = player();
        // A horizontal swipe from x 20 to 300 in 20 px steps, 20 ms apart, sharing one down time;
        // it must move the video forward by at least 2 s.
        long down = touch(video, MotionEvent.ACTION_DOWN, 20, 0);
        for (int x = 40; x <= 300; x += 20) {
            advance(20);
            touch(video, MotionEvent.ACTION_MOVE, x, down);
        }
        touch(video, MotionEvent.ACTION_UP, 300, down);
        assertTrue(positionAfterSeek() >= from + 2000);

        View bar = view(R.id.sb_player_progress);
        // After the 400 ms, each single tap toggles the controls: first hidden, then shown again.
        tap(video);
        advance(400);
        assertFalse(bar.isShown());
        tap(video);
        advance(400);
        assertTrue(bar.isShown());

        // Two taps 100 ms apart count as a double tap and pause; a second double tap starts
        // playback again.
        tap(video);
        advance(100);
        tap(video);
        untilLast("pause");
        tap(video);
        advance(100);
        tap(video);
        untilLast("start");
    }

    @Test
    public void qualityListShowsTheServersStreamsAndSwitchesWithATip() throws Exception {
        open();
        playPast(heard, 2000);
        // Opens the quality list, whose two rows are the server's streams in the order shown.
        view(R.id.plugin_quality_btn).performClick();
        advance(100);
        RecyclerView list = (RecyclerView) view(R.id.recyclerview);
        assertTrue(list.isShown());
        assertEquals(Arrays.asList("高清", "标清"), Arrays.asList(rowText(list, 0), rowText(list, 1)));
        // Picking the current quality only closes the list; picking the other one shows the
        // switching tip and fires a quality event.
        list.getChildAt(0).performClick();
        assertFalse(list.isShown());

        view(R.id.plugin_quality_btn).performClick();
        advance(100);
        int before = heard.lastPosition();
        list.getChildAt(1).performClick();
        assertFalse(list.isShown());
        assertTrue(view(R.id.functip_quality_text).isShown());
        assertEquals("正在切换到标清，请稍后...", text(R.id.functip_quality_text));
        until(heard, "the quality change", "quality");
        assertEquals("标清", text(R.id.plugin_quality_btn));
        // Playback returns to at least the position before the switch and the tip is gone 2 s
        // later; real start is heard once, so the video did not restart.
        playPast(heard, before);
        advance(2000);
        assertFalse(view(R.id.functip_quality_text).isShown());
        assertEquals(1, Collections.frequency(heard.events, "real start"));
    }

    @Test
    public void fullScreenOnAndOffByCallButtonAndPinchWithTheButtonsAsTheHostSets() throws Exception {
        open();
        until(heard, "the real video start", "real start");
        // Until the host calls anything, orientation stays unspecified, the full-screen button is
        // invisible and the back button is gone.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        assertEquals(View.INVISIBLE, view(R.id.btn_player_fullscreen).getVisibility());
        assertEquals(View.GONE, view(R.id.back_btn).getVisibility());

        // Full screen asks for sensor landscape; rotate then applies the matching qualifier so the
        // player sees the new configuration.
        screen.player.setFullScreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        rotate("+land");
        assertFullScreen(true);

        // Once the host shows both buttons, back only reports a back event, while the full-screen
        // button asks for portrait and leaves full screen.
        screen.player.setFullScreenButtonVisible(true);
        screen.player.setBackButtonVisible(true);
        assertEquals(View.VISIBLE, view(R.id.btn_player_fullscreen).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.back_btn).getVisibility());
        view(R.id.back_btn).performClick();
        assertEquals("back", last(heard.events));
        view(R.id.btn_player_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        rotate("+port");
        assertFullScreen(false);

        // Two fingers spreading from 40 to 160 px apart enter full screen again; the host call
        // then leaves it.
        pinch(player(), 40, 160);
        rotate("+land");
        assertFullScreen(true);
        screen.player.setFullScreen(false);
        rotate("+port");
        assertFullScreen(false);
        // The events after real start record every switch in order, with the back event between
        // them.
        assertEquals(Arrays.asList("full screen", "back", "small screen", "full screen", "small screen"),
                heard.events.subList(heard.events.indexOf("real start") + 1, heard.events.size()));
    }

    @Test
    public void watermarkShowsOverTheVideoOnceItPlays() throws Exception {
        open();
        until(heard, "the real video start", "real start");
        ImageView mark = (ImageView) view(R.id.water_mark);
        assertTrue(mark.isShown());
        // The watermark's container sits above the bottom layer, and its width is four fifths of
        // the dimension resource, truncated to an int.
        assertTrue(layers().indexOfChild((View) mark.getParent().getParent()) > 0);
        float small = screen.getResources().getDimension(R.dimen.water_mark_width) * 4 / 5;
        assertEquals((int) small, mark.getLayoutParams().width);
    }

    @Test
    public void onMobileDataTheVideoWaitsBehindTheTipUntilTheViewerGoesOn() throws Exception {
        // The network is set to mobile before open, so the video waits behind the data tip.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        open();
        play("the mobile data tip", () -> view(R.id.plugin_3g_tip_watch_layout) != null
                && view(R.id.plugin_3g_tip_watch_layout).isShown());
        assertEquals("1M 流量", text(R.id.plugin_3g_tip_watch_txt));
        // A tap near the right edge and 3 s of clock do not start the video: no start event is
        // heard and no positions are recorded.
        tap(player(), player().getWidth() - 10);
        advance(3000);
        assertFalse(heard.events.contains("start"));
        assertTrue(heard.positions.isEmpty());

        // Clicking the tip starts the video on the second stream and shows the data-use notice,
        // which hides within 3.5 s.
        view(R.id.plugin_3g_tip_watch_layout).performClick();
        until(heard, "the real video start", "real start");
        assertFalse(view(R.id.plugin_3g_tip_watch_layout).isShown());
        assertEquals("标清", text(R.id.plugin_quality_btn));
        assertEquals("正在使用移动流量,当前视频消耗1M", text(R.id.tip_3g_data_text));
        assertTrue(view(R.id.tip_3g_data_text).isShown());
        advance(3500);
        assertFalse(view(R.id.tip_3g_data_text).isShown());
    }

    @Test
    public void wifiWhileTheTipWaitsPlaysAtOnceAtTheChosenQuality() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        open();
        play("the mobile data tip", () -> view(R.id.plugin_3g_tip_watch_layout) != null
                && view(R.id.plugin_3g_tip_watch_layout).isShown());
        // Wi-Fi arriving while the tip waits starts the video without a click, on the first
        // stream.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        until(heard, "the real video start", "real start");
        assertFalse(view(R.id.plugin_3g_tip_watch_layout).isShown());
        assertEquals("高清", text(R.id.plugin_quality_btn));
    }

    @Test
    public void backOnTheMobileDataTipLeavesTheScreen() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        open();
        play("the mobile data tip", () -> view(R.id.simple_3g_tip_back) != null && view(R.id.simple_3g_tip_back).isShown());
        // Back on the tip finishes the screen before playback has started.
        view(R.id.simple_3g_tip_back).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(heard.events.contains("start"));
    }

    @Test
    public void withNoAdsTheVideoStartsAtOnceAndAPauseShowsNoAd() throws Exception {
        open();
        until(heard, "the real video start", "real start");
        // With no ads the listener hears exactly info, start and real start, and a later pause
        // shows no pause ad.
        assertEquals(Arrays.asList("info", "start", "real start"), heard.events);
        assertFalse(view(R.id.plugin_3g_tip_watch_layout).isShown());
        playPast(heard, 1000);
        screen.player.pause();
        untilLast("pause");
        advance(1000);
        assertFalse(view(R.id.ycloud_layout_ad_pause_root).isShown());
        assertFalse(heard.events.contains("ad"));
    }

    @Test
    public void projectionPickerSaysNoTvIsFound() throws Exception {
        open();
        until(heard, "the real video start", "real start");
        // No button of this screen opens the picker: the host posts the SDK's request.
        Field context = YoukuPlayer.class.getDeclaredField("playerContext");
        context.setAccessible(true);
        ((PlayerContext) context.get(screen.player)).getEventBus()
                .post(new Event("kubus://dlna/notification/request_dlna_show_small"));
        // No TV answers in the test environment, so the picker shows a toast; playPast then checks
        // that playback goes on.
        assertEquals("No TV found", ShadowToast.getTextOfLatestToast());
        playPast(heard, 2000);
    }

    @Test
    public void subtitleLineForTheCurrentTimeShowsAndHides() throws Exception {
        open();
        // No line shows at 0.5 s; the first line appears between 2 and 4 s and is gone after 4 s,
        // and the second shows from 6 s.
        playPast(heard, 500);
        View decor = screen.getWindow().getDecorView();
        assertFalse(shows(decor, "The city lights come on"));
        play("the first line", () -> shows(decor, "The city lights come on"));
        assertTrue(heard.lastPosition() >= 2000 && heard.lastPosition() < 4000);
        play("the first line to go", () -> !shows(decor, "The city lights come on"));
        assertTrue(heard.lastPosition() > 4000);
        play("the second line", () -> shows(decor, "Over the river by night"));
        assertTrue(heard.lastPosition() >= 6000);
    }

    // ---- the viewer's and the device's part ----

    private void open() {
        controller = start(VIDEO, "", false, heard);
        screen = controller.get();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tag_txt)).getText().toString();
    }

    /** Lets the player's clock run until the listener's latest event is this one. */
    private void untilLast(String event) throws Exception {
        // Runs the clock until the latest heard event equals this name; an earlier matching event
        // does not count.
        play("the " + event, () -> event.equals(last(heard.events)));
    }

    /** The first position the player reports after the seek it was asked for. */
    private int positionAfterSeek() throws Exception {
        // Waits for the seek event, then for one more position than had been heard at that point;
        // that new entry is the first position after the seek.
        until(heard, "the seek", "seek");
        final int ticks = heard.positions.size();
        play("a position after the seek", () -> heard.positions.size() > ticks);
        return heard.positions.get(ticks);
    }

    /** The bar and the time stand where the video is (the clock moves in whole seconds). */
    private void assertFollows(SeekBar bar) {
        // Truncates to whole seconds, so at 4700 ms the bar reads 4 and the time reads 00:04;
        // two-digit seconds fit this 12 s video.
        int seconds = heard.lastPosition() / 1000;
        assertEquals(seconds, bar.getProgress());
        assertEquals(String.format("00:%02d", seconds), text(R.id.txt_player_ctime));
    }

    /** The view that shows the player: the last in the screen's content. */
    private View player() {
        // The player is the last child of the first child of the content root; a view added after
        // it would break this lookup.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The player's layers, bottom first. */
    private ViewGroup layers() {
        // The first child of the player view holds the layers; index 0 is the bottom, and the last
        // one carries the system UI flags in full screen.
        return (ViewGroup) ((ViewGroup) player()).getChildAt(0);
    }

    private void assertFullScreen(boolean full) {
        assertEquals(full, screen.player.isFullScreen());
        assertEquals(full ? "full screen" : "small screen", last(heard.events));
        // Full screen is checked four ways: the player's state, the last event, the window flag,
        // and the top layer's flags hiding navigation and status bar in sticky immersive mode;
        // small screen expects all of them cleared, with flags 0.
        assertEquals(full, (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup layers = layers();
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(full ? hidden : 0, layers.getChildAt(layers.getChildCount() - 1).getSystemUiVisibility());
    }

    /** The device turns to the orientation the screen asked for. */
    private void rotate(String orientation) {
        // A qualifier such as +land changes the resource configuration; the controller then
        // delivers the change to the screen, and 100 ms lets it settle.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        advance(100);
    }

    private static long touch(View view, int action, float x, long down) {
        // A down event uses now as its down time and returns it; later events pass that value so
        // the whole gesture shares one down time. y is always mid-height.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(action == MotionEvent.ACTION_DOWN ? now : down, now, action, x,
                view.getHeight() / 2f, 0));
        return now;
    }

    private static void tap(View view) {
        tap(view, view.getWidth() / 2f);
    }

    private static void tap(View view, float x) {
        // Down and up at the same point with no clock advance in between, read as a tap.
        long down = touch(view, MotionEvent.ACTION_DOWN, x, 0);
        touch(view, MotionEvent.ACTION_UP, x, down);
    }

    private static void drag(SeekBar bar, float from, float to) {
        long down = SystemClock.uptimeMillis();
        // All four events share one timestamp, so only the x positions matter; y 5 lies inside the
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() * from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, bar.getWidth() * (from + to) / 2, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, bar.getWidth() * to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, bar.getWidth() * to, 5, 0));
    }

    /** Two fingers set down apart by one spacing and lifted apart by another. */
    private static void pinch(View view, float from, float to) {
        // The first finger lands left of centre by half the spacing; the second pointer joins at
        // the mirrored point, moves to the new spacing and lifts before the first.
        long down = touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f - from / 2, 0);
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN, view, from));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, view, to));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP, view, to));
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f - to / 2, down);
    }

    private static MotionEvent twoFingers(long down, int action, View view, float spacing) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -spacing : spacing) / 2;
            coords[i].y = view.getHeight() / 2f;
        }
        // The action carries pointer index 1, so POINTER_DOWN and POINTER_UP refer to the second
        // finger; the event has two pointers with x and y precision 1.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
