package moim.com.tpkorea.m.bcard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.user.model.UserInfo;
import stubserver.Providers;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The card tests' start: the server stand-in with its seed, and a member signed in with a card. */
final class SignedIn {
    private SignedIn() {
    }

    /** Signs in Kim Minsu (S100001), who owns card BC100001. */
    static SharedData kimMinsu() {
        StubServer.start();
        StubServer.reset();
        Providers.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        data.setShowPermission(true);
        UserInfo user = new UserInfo();
        user.setSpecId("S100001");
        data.setUserData(user);
        data.setBcardCode("BC100001");
        data.setBcardLive(true);
        return data;
    }

    /** A card as the app holds it after BCARD_DETAIL, for screens started with a "data" extra. */
    static BCardDetail card(String specId, String code) throws Exception {
        final BCardDetail[] card = new BCardDetail[1];
        new moim.com.tpkorea.m.bcard.task.BCardDetailTask(RuntimeEnvironment.getApplication(),
                new moim.com.tpkorea.m.bcard.task.BCardDetailTask.BCardDetailTaskCallback() {
                    public void onBCardDetailTaskCallback(BCardDetail detail, int success) {
                        card[0] = detail;
                    }

                    public void onBCardDetailTaskCallbackError(boolean isError) {
                    }
                }).makeRequest(new moim.com.tpkorea.m.Util.WebService().BCARD_DETAIL(specId, code, "ko"));
        moim.com.tpkorea.m.Wait.until("card " + code, () -> card[0] != null);
        return card[0];
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** The screen this one started last, started as Android would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity finished) {
        org.junit.Assert.assertTrue(finished.isFinishing());
        Intent request = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the pager's page change to its end, as the screen's frames would. */
    static void settle(android.view.View view) {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The body of the server's answer to a GET, as another device would ask. */
    static String get(String url) throws Exception {
        java.io.InputStream in = new java.net.URL(url).openStream();
        try {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** The names a card list screen shows, in its order. */
    static java.util.List<String> names(moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(((moim.com.tpkorea.m.view.recyclerview.CustomRecyclerViewAdapter<moim.com.tpkorea.m.bcard.model.BCardDetail, ?>) list.getAdapter()).getList().get(i).getBName());
        }
        return names;
    }

    /** The message of the latest dialog, or "" when it has none. */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Waits for an alert with this message and presses its OK button. */
    static void ok(String text) throws Exception {
        alert(text).findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for an alert with this message, and returns that dialog. */
    static Dialog alert(final String text) throws Exception {
        moim.com.tpkorea.m.Wait.until("the alert " + text, () -> text.equals(message()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
