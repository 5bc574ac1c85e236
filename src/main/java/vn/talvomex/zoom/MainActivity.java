/*
 * Shows the app page in a single WebView, setting up the permission handler and JavaScript bridge
 * before the first load, and keeps the screen on.
 */
package vn.talvomex.zoom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {
    static final String APP_URL = "https://videoclass.example/app/zoom/";
    private WebView web;

    @Override public void onBackPressed() {
        // At the first history entry the task goes to the background instead of finishing, so the
        // page stays loaded.
        if (web.canGoBack()) web.goBack(); else moveTaskToBack(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override protected void onCreate(Bundle s) {
        super.onCreate(s);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The page's own media requests still go through Chrome, which grants them only for the
        // app origin.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
        web = new WebView(this);
        WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setUserAgentString(ws.getUserAgentString() + " EMATHZoomApp/1.2026.001");
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new Chrome());
        web.addJavascriptInterface(new Bridge(this), "EmathApp");
        setContentView(web);
        web.loadUrl(APP_URL);
    }
}
