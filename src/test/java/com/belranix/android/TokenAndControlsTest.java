/*
 * Tests the access-token fetch and its cache, the signed token request, two controls and the date
 * and digest helpers beneath them. The token tests call /api/token on the local site and use
 * waitFor to run the main looper until the answer is stored. The cache is steered by writing
 * last_update_time into the token_temp preferences.
 */
package com.belranix.android;

import static com.belranix.android.TestMainApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belranix.android.common.config.Env;
import com.belranix.android.customwidget.popupwindow.NavigationPopupWindow;
import com.belranix.android.main.business.token.Token;
import com.belranix.android.main.business.token.TokenUtils;
import com.belranix.android.main.fragment.TabFragment;
import com.belranix.android.utils.DateTimeUtils;
import com.belranix.android.utils.PreferencesUtils;
import com.belranix.android.utils.StringEncode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The access token and the controls, with the rules beneath them. */
@RunWith(RobolectricTestRunner.class)
public class TokenAndControlsTest {
    private static final String TOKEN_URL = "http://localhost:8090/api/token";

    /**
     * Gives the time shifted by the given hours in the yyyy-MM-dd HH:mm:ss form used for
     * last_update_time, so -3 gives three hours ago. Locale.US keeps the digits ASCII whatever the
     * default locale.
     */
    private static String hoursFromNow(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    @Test
    public void tokenIsFetchedCachedForTwoHoursAndFetchedAgainAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenUtils tokenUtils = new TokenUtils(activity);
        tokenUtils.tokenUrl = TOKEN_URL;
        // With nothing cached, getToken returns false and starts a fetch; the token arrives later
        // through the main looper, so getTokenFromSP is polled.
        assertFalse(tokenUtils.getToken());
        waitFor(() -> tokenUtils.getTokenFromSP() != null);
        String first = TokenUtils.resultToken;
        // A second call within the cache time returns true and leaves resultToken unchanged, so no
        // new token was fetched.
        assertTrue(tokenUtils.getToken());
        assertEquals(first, TokenUtils.resultToken);

        // Moving the saved time three hours back makes the cache stale, so getToken fetches again
        // and gets a different token.
        PreferencesUtils.setPreferences(activity, "token_temp", "last_update_time", hoursFromNow(-3));
        assertFalse(tokenUtils.getToken());
        waitFor(() -> tokenUtils.getTokenFromSP() != null);
        assertNotEquals(first, TokenUtils.resultToken);

        // 保存时间在将来(时钟被改过)时也不再使用
        PreferencesUtils.setPreferences(activity, "token_temp", "last_update_time", hoursFromNow(1));
        assertNull(tokenUtils.getTokenFromSP());
    }

    @Test
    public void signedTokenRequestSetsEnvToken() {
        // The token is cleared first so the wait can't pass on a token left by an earlier test.
        Env.token = null;
        Token token = new Token();
        token.tokenUrl = TOKEN_URL;
        token.getToken();
        waitFor(() -> Env.token != null);
        assertEquals(64, Env.token.length());
    }

    @Test
    public void navigationPopupTakesSixtyPercentOfTheWidthAndClosesOnATouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationPopupWindow popup = new NavigationPopupWindow(activity, false, 600, 400);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        // The cast truncates, so the assertion repeats the exact expression; a screen width of
        // 1000 gives 600.
        assertEquals((int) (Env.SCREEN_WIDTH * 0.6), popup.getView(R.id.navigation_item).getLayoutParams().width);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) on the content view is enough to dismiss the popup.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void tabFragmentShowsItsContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString(TabFragment.CONTENT, "抢红包");
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The cast shows the fragment's whole view is a TextView, which shows the CONTENT
        // argument.
        assertEquals("抢红包", ((TextView) fragment.getView()).getText().toString());
    }

    @Test
    public void expiryComparisonAndDigestRules() throws Exception {
        // A time three hours ago compares as 2 and one an hour ahead as 1. The 2-second delta
        // covers the milliseconds dropped by the seconds-only format and the time the test takes.
        Calendar past = DateTimeUtils.parseDateTime(hoursFromNow(-3)).toCalendar();
        assertEquals(2, DateTimeUtils.timeCompareToNow(past));
        assertEquals(3 * 3600 * 1000L, DateTimeUtils.getTimeInMillisByCalender(past), 2000);
        assertEquals(1, DateTimeUtils.timeCompareToNow(DateTimeUtils.parseDateTime(hoursFromNow(1)).toCalendar()));

        // digestString gives lowercase hex, so the 64-byte SHA-512 digest becomes 128 characters.
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", StringEncode.digestString("abc", "SHA-512"));
        // digestString passes NoSuchAlgorithmException on to the caller instead of returning a
        // value.
        try {
            StringEncode.digestString("abc", "NO-SUCH");
            throw new AssertionError("unknown algorithm accepted");
        } catch (NoSuchAlgorithmException expected) {
        }
    }
}
