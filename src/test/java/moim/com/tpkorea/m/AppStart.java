/*
 * A Robolectric test that walks the app from its launcher start through each activity it opens by
 * itself. It starts the StubServer, registers the providers and launches MainActivity with a
 * launcher intent. Then, for up to ten screens, it lets the main looper run, prints the visible
 * texts, saves a PNG of the window and follows the next started activity, looking first at the
 * activity and then at the application. The walk ends when no next intent is found or the intent
 * names no component.
 */
package moim.com.tpkorea.m;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Providers;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part. It starts the server stand-in, registers the OS stand-ins
 * (contacts, call log, SMS, MMS), launches MainActivity as the launcher would, follows each
 * activity the app starts by itself, prints each screen's visible texts and writes a PNG of it to
 * target/screens/. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Providers.register();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // At most ten screens are visited, so an app that keeps opening activities cannot loop
        // forever; screen 1 of MainActivity is saved as 1-MainActivity.png.
        for (int screen = 1; screen <= 10 && activity != null; screen++) {
            settle(2000);
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component has no class to build, so the walk stops there.
            if (next == null || next.getComponent() == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The started intent is passed on, so the new activity sees the extras its caller set.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    /** Lets the main looper run while replies arrive from the network threads. */
    private static void settle(long ms) throws InterruptedException {
        // Idles the looper about every 50 ms until ms have passed, so 2000 ms gives roughly 40
        // passes in which posted replies can be handled.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String t : texts) System.out.println("   " + t);
        // A decor view that was never laid out has zero size and no bitmap can be made for it, so
        // only its texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped with its whole subtree, so hidden children are
        // never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
