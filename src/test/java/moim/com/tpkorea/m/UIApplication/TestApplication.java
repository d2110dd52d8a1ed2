package moim.com.tpkorea.m.UIApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The host's part between tests (robolectric.properties names it): the app as it is, and when a
 * test ends its network requests still on their way are dropped, as a phone drops them when the
 * app's process ends, so that no answer reaches the next test's screens.
 */
public class TestApplication extends Application implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        RequestQueue queue = getRequestQueue();
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }
}
