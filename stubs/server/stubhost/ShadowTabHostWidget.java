/*
 * Host-side stand-in (Robolectric): its own TabHost shadow looks the tab widget up in the Activity,
 * where a tab host inside a fragment's view is not attached yet, and hands back null. These two
 * shadows let the real TabHost and TabSpec run instead, so getTabWidget() hands back the host's own
 * widget, which holds the tab indicators, and a tap on a tab switches it. Registered for the tests
 * and AppStart in src/test/resources/robolectric.properties.
 */
package stubhost;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHostWidget extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
