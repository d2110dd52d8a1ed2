package moim.com.tpkorea.m;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.Providers;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The phone around the app: a signed-in member with every permission, and Android's part in starting services. */
final class Device {
    /** Service starts the app asked for and no test has run yet. */
    private static final List<Intent> started = new ArrayList<>();

    private Device() {
    }

    /** A signed-in member (S100001, 010-1234-5678) on a phone with empty providers. */
    static void signIn() {
        grantPermissions();
        StubServer.start();
        StubServer.reset();
        Providers.register();
        started.clear();
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        data.setShowPermission(true);
        UserInfo user = new UserInfo();
        user.setSpecId("S100001");
        user.setAllPhone("01012345678");
        data.setUserData(user);
    }

    /** Every permission the app asks for, granted as the user grants them in the guide. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS);
    }

    /** Runs the service the app asked to start, as Android would; fails when it did not ask. */
    static <T extends Service> T run(Class<T> cls) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                started.remove(intent);
                return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            }
        }
        fail(cls.getSimpleName() + " was not started");
        return null;
    }

    /** The app's own fragment of this class in the activity, nested ones included. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) return cls.cast(all.get(i));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        fail("no " + cls.getSimpleName());
        return null;
    }

    /** The first list under a view. */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog on top. */
    static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees under a view, once the next frame is drawn. */
    static List<String> texts(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
