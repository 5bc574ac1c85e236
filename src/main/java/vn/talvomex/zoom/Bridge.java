/*
 * Gives page JavaScript two calls: one stores the host flag and applies the matching orientation,
 * the other opens http or https links in another app.
 */
package vn.talvomex.zoom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class Bridge implements Runnable {
    private Activity act;
    private boolean host;
    public Bridge(Activity a) { act = a; }

    @JavascriptInterface
    public void setHost(boolean h) { host = h; act.runOnUiThread(this); }

    @JavascriptInterface
    public void open(String u) {
        // Any other scheme, such as intent: or file:, is ignored; the check is case-insensitive.
        if (!u.matches("(?i)https?:.*")) return;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(i);
    }

    // Hosts may rotate freely; everyone else is kept in landscape.
    @Override
    public void run() {
        act.setRequestedOrientation(host ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                                         : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
