/*
 * Grants page requests for camera, microphone and other resources only when the requesting origin
 * has the app URL's scheme and host, compared case-insensitively, and the same port; all others
 * are denied.
 */
package vn.talvomex.zoom;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public class Chrome extends WebChromeClient {
    @Override public void onPermissionRequest(PermissionRequest r) {
        if (isAppOrigin(r.getOrigin())) r.grant(r.getResources()); else r.deny();
    }

    private static boolean isAppOrigin(Uri o) {
        Uri app = Uri.parse(MainActivity.APP_URL);
        return o != null && app.getScheme() != null && app.getScheme().equalsIgnoreCase(o.getScheme())
                && app.getHost() != null && app.getHost().equalsIgnoreCase(o.getHost())
                && app.getPort() == o.getPort();
    }
}
