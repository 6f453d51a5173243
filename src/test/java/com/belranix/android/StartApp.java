/*
 * Runs the app's whole start once against the local main site and reports what it shows, asserting
 * nothing. It sets a location fix, builds MyActivity through its lifecycle, then runs the main
 * looper for about three seconds so the site's answers can arrive. Finally it prints the screen
 * state and the URL the WebView loaded, and writes a PNG of the window.
 */
package com.belranix.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.application.MainApplication;
import com.belranix.android.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a launcher does (the application from the manifest, then MyActivity) against the
 * site stand-in, which must be running: see README. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BDLocation here = new BDLocation();
        // The lat and lng system properties override the fix; the defaults are the same point
        // TestMainApplication uses.
        here.setLatitude(Double.parseDouble(System.getProperty("lat", "31.2304")));
        here.setLongitude(Double.parseDouble(System.getProperty("lng", "121.4737")));
        // Location fixes delivered during the start carry this point; with no position set, the
        // location client delivers none.
        LocationClient.setPosition(here);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // 等待主站的应答(红包规则、附近的红包)
        for (int i = 0; i < 30; i++) {
            // Both steps are needed: the real sleep gives work off the main thread time to finish,
            // and idleFor then runs what was posted to the main looper and moves its clock on; 30
            // rounds of 100 ms make about three seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The tab index and which content area is visible tell which screen the start ended on.
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + ", tab " + activity.mBottomBarLayout.getCurrentItem()
                + (activity.bottomBarFrameContent.getVisibility() == View.VISIBLE ? " (red-bag map)" : " (web page)")
                + ", title \"" + activity.toolbarTextView.getText() + "\"");
        // mWebView is a static field, so this reads the WebView of the MainFragment created last.
        System.out.println("WebView asked for: " + shadowOf(MainFragment.mWebView).getLastLoadedUrl());
        View decor = activity.getWindow().getDecorView();
        // The window is laid out at the 360x640 dp size from the qualifiers, and NATIVE graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
