/*
 * Replaces the app's application in tests. onCreate resets static fields, fixes the location and
 * starts the local site on port 8090, and only then runs the real start. afterTest stops the site
 * so the next test can bind the port again. waitFor lets tests block until answers handled on the
 * main looper have changed some state.
 */
package com.belranix.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belranix.android.common.config.Env;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.application.MainApplication;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.broadcast.NetWorkStateChangeReceiver;
import com.belranix.android.main.business.web.LoadWeb;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import site.MainSite;

/**
 * The app as each test starts it: a fresh process (static state reset), the main site stand-in on the
 * settings' port, and a location fix at the site's red bags.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {
    /**
     * One server per application object: it is started in onCreate and stopped in afterTest.
     */
    private HttpServer site;

    @Override
    public void onCreate() {
        // Robolectric keeps loaded classes between tests, so these static fields would otherwise
        // carry values from the previous test.
        Env.IS_DOWNLOAD_PAY_PARAMETER = false;
        Env.IS_ONLINE_UPDATE_CONFIG_FILE = false;
        Env.IS_REAL_EXIT = true;
        Env.BOTTOM_BAR_URL_LIST = null;
        LoadWeb.isNetworkInterrupt = false;
        NetWorkStateChangeReceiver.hasRegisterNetWorkStateChangeReceiver = false;
        PayBean.weixinPayParameterBean = null;
        MyActivity.isHasLoadIndexUrl = false;
        MainSite.paying = false;
        // This is set before super.onCreate so that fixes delivered during the start carry this
        // point.
        BDLocation here = new BDLocation();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        LocationClient.setPosition(here);
        try {
            // The site must be listening before super.onCreate, because the start asks it for
            // settings; uploads go to a new temp directory.
            site = MainSite.start(8090, Paths.get("stubs/site/site.properties"), Files.createTempDirectory("uploads"));
        } catch (Exception e) {
            // A failed start ends the test here rather than letting it run with no site.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Runs the main looper until the condition holds (answers from the site arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 8000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        // The deadline is checked after the condition, so the condition is tried at least once
        // even when millis is 0 or negative.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idle runs only tasks already due; anything posted from other threads during the 20
            // ms sleep runs in the next round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // A delay of 0 closes the port at once, freeing 8090 for the next test's onCreate.
        site.stop(0);
    }
}
