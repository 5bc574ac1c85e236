/*
 * Robolectric tests for MainActivity: each test gets its own activity, set up through the field
 * initializers, along with its WebView content view and the object registered as the "EmathApp"
 * JavaScript interface. The tests cover launch setup, back navigation, orientation by role, link
 * opening, origin-based media grants and rotation.
 */
package vn.talvomex.zoom;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so no state carries over between
     * tests.
     */
    MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView web = (WebView) shadowOf(act).getContentView();
    Bridge bridge = (Bridge) shadowOf(web).getJavascriptInterface("EmathApp");
    String[] media = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, got;

    @Test public void start() throws Exception {
        var pm = act.getPackageManager();
        assertEquals(MainActivity.class.getName(), pm.getLaunchIntentForPackage("vn.talvomex.zoom").getComponent().getClassName());
        assertTrue(List.of(pm.getPackageInfo("vn.talvomex.zoom", 4096).requestedPermissions).containsAll(List.of(media)));
        assertArrayEquals(media, shadowOf(act).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(0, act.getWindow().getAttributes().flags & 128); // FLAG_KEEP_SCREEN_ON
        assertEquals(MainActivity.APP_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test public void back() {
        shadowOf(web).pushEntryToHistory("a");
        shadowOf(web).pushEntryToHistory("b");
        act.onBackPressed();
        act.onBackPressed();
        // The first press goes back one page. The second press finds no earlier page, so the task
        // moves to the back instead.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(shadowOf(act).isTaskMovedToBack());
    }

    @Test public void role() {
        bridge.setHost(true);
        assertEquals(SCREEN_ORIENTATION_FULL_SENSOR, act.getRequestedOrientation());
        bridge.setHost(false);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
    }

    @Test public void open() {
        bridge.open("https://x.org/");
        bridge.open("app://x");
        // getNextStartedActivity returns the earliest started intent, which must be the https
        // link.
        assertEquals("https://x.org/#Intent;launchFlags=0x10000000;end", shadowOf(act).getNextStartedActivity().toUri(0));
    }

    @Test public void media() {
        // The grant ignores case in the scheme and host, but a different port, plain http, another
        // host or a null origin are all denied.
        assertTrue(granted("HTTPS://VideoClass.Example/"));
        for (String o : new String[]{"https://videoclass.example:8443/", "http://videoclass.example/", "https://x.org/", null})
            assertFalse(o, granted(o));
    }

    /**
     * Returns true only if grant received the exact requested array object, since the check
     * compares by reference.
     */
    boolean granted(String origin) {
        got = null;
        web.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return origin == null ? null : Uri.parse(origin); }
            public String[] getResources() { return media; }
            public void grant(String[] r) { got = r; }
            public void deny() { }
        });
        return got == media;
    }

    @Test public void turn() {
        var ctl = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+land");
        // The same instance after a landscape change shows the activity handles rotation itself
        // rather than being recreated.
        assertSame(ctl.get(), ctl.configurationChange().get());
    }
}
