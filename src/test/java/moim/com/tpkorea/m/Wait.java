package moim.com.tpkorea.m;

import android.os.Looper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the paused main looper until a condition holds: network replies arrive on other threads. */
public final class Wait {
    public interface Condition {
        boolean holds() throws Exception;
    }

    private Wait() {
    }

    public static void until(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
