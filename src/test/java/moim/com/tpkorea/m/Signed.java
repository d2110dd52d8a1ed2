package moim.com.tpkorea.m;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.user.model.UserInfo;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** For the point and tip tests: the server stand-in with its seed data and a signed-in member. */
final class Signed {

    static final String MEMBER = "S100001";
    /** A screen tall enough for the placeholder layouts to show their lists whole. */
    static final String TALL = "h2000dp";

    private Signed() {
    }

    static SharedData in(String specId, String country) {
        StubServer.start();
        StubServer.reset();
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setSpecId(specId);
        user.setName("Kim Minsu");
        data.setUserData(user);
        data.setCountryGlnm(country);
        return data;
    }

    /** The main screen, its permissions granted, as the app opens it after the start. */
    static MyFavoriteCallDialogActivity mainScreen() {
        Device.grantPermissions();
        return Robolectric.buildActivity(MyFavoriteCallDialogActivity.class).setup().get();
    }

    /** Wait.until, letting the main looper's clock run a frame each round so views are laid out again. */
    static void until(String what, final Wait.Condition condition) throws Exception {
        Wait.until(what, new Wait.Condition() {
            public boolean holds() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return condition.holds();
            }
        });
    }

    /** The view of the screen's first fragment of this class. */
    static View fragment(FragmentActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views a CustomRecyclerView has laid out. */
    static View row(CustomRecyclerView list, int position) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        return manager.findViewByPosition(position);
    }
}
