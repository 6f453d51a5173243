package com.belranix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.fragment.MainFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("URL=" + shadowOf(MainFragment.mWebView).getLastLoadedUrl());
        System.out.println("headers=" + shadowOf(MainFragment.mWebView).getLastAdditionalHttpHeaders());
    }
}
