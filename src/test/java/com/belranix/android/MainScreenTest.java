/*
 * Robolectric tests that build MyActivity through its full lifecycle before each test and then
 * drive the main screen as both the user and the page would. They feed WebViewClient callbacks,
 * clicks, key events, activity results and broadcasts. They then read the shadowed WebView's last
 * loaded URL, view visibilities, toasts and dialogs. State passes between steps through the static
 * MainFragment.mWebView, the Env and Interface statics and the shared CookieManager, so a test
 * that depends on such a static sets it first. Asynchronous work is awaited with waitFor or by
 * idling the main looper, because many clicks post their view changes instead of applying them at
 * once.
 */
package com.belranix.android;

import static com.belranix.android.TestMainApplication.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customwidget.webview.WebViewCookie;
import com.belranix.android.customwidget.webview.WebViewEx;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.broadcast.NetWorkStateChangeReceiver;
import com.belranix.android.main.fragment.MainFragment;
import com.belranix.android.utils.MapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The main screen (toolbar, back, tabs, red-bag map, reconnect, file download, scan result, permissions) against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base of every URL the assertions expect; loaded pages are compared against it as whole
     * strings.
     */
    private static final String SITE = "http://localhost:8090";
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MyActivity> controller;
    private MyActivity a;
    private ShadowWebView web;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the permission request made on resume has
        // already happened when each test begins.
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        a = controller.get();
        // The WebView is a static field on MainFragment, so it is looked up only after setup; its
        // shadow records loadUrl, reload and goBack calls and holds the clients the app installed.
        web = shadowOf(MainFragment.mWebView);
    }

    /**
     * Plays a full load of url through the app's own WebViewClient, start then finish, because the
     * shadow WebView never runs these callbacks itself; toolbar and back handling key off the URL
     * passed here.
     */
    private void page(String url) {
        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(MainFragment.mWebView, url, null);
        client.onPageFinished(MainFragment.mWebView, url);
    }

    private void login() {
        // Sets the remember cookie that WebViewCookie accepts as a login; cookieAndMapRules shows
        // that another key, another prefix or a blank name is not accepted.
        CookieManager.getInstance().setCookie(SITE + "/usercenter.html", "dt_cookie_user_name_remember=TianRun=%E5%BC%A0%E4%B8%89");
    }

    private MapView map() {
        // Waits until the map fragment has a view and its MapView holds four children; callers
        // then click those children by index.
        waitFor(() -> a.redbagMapFragment.getView() != null
                && ((MapView) a.redbagMapFragment.getView().findViewById(R.id.bmapView)).getChildCount() == 4);
        return a.redbagMapFragment.getView().findViewById(R.id.bmapView);
    }

    private void idle(int seconds) {
        // Advances the main looper clock by the given seconds and runs everything that falls due;
        // idle(0) runs only the tasks already posted, which is enough for clicks that post their
        // view changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void toolbarFollowsThePageByFirstMatch() {
        // The web frame must be showing, since the toolbar layout depends on which frame is
        // visible, as the map-title check at the end shows.
        a.showWebviewFrameAndHideRedbagFrame();
        WebViewClient client = web.getWebViewClient();
        // Only the start callback runs here: while loading, the title shows the loading text, and
        // the comment-get page raises the comment title bar with the get tab underlined and the
        // send tab's underline transparent.
        client.onPageStarted(MainFragment.mWebView, SITE + "/redbag/comment_get.html", null);
        assertEquals(a.getString(R.string.loading_web), a.toolbarTextView.getText().toString());
        assertEquals(View.VISIBLE, a.toolBarRedbagOrderCommentTitleLayout.getVisibility());
        assertEquals(Interface.TOOL_BAR_BTN_BORDER_BOTTOM_COLOR, a.toolBarRedbagOrderCommentGetTitle.toolbarBtnBorderBottomColor);
        assertEquals("#00000000", a.toolBarRedbagOrderCommentSendTitle.toolbarBtnBorderBottomColor);
        // 同时含有分销员推广码与主页地址时, 先匹配的分销员推广码生效
        page(SITE + "/distributor/poster.html?from=" + SITE + "/index.html");
        assertEquals(View.VISIBLE, a.toolbarRedbagRuleView.getVisibility());
        assertEquals(View.VISIBLE, a.toolbarBackView.getVisibility());
        // Order pages swap the title text for the detail/list switcher, so the text view is
        // hidden.
        page(SITE + "/redbag/order_list.html");
        assertEquals(View.VISIBLE, a.toolBarRedbagOrderDetailAndListLayout.getVisibility());
        assertEquals(View.GONE, a.toolbarTextView.getVisibility());
        // The home page counts as a root page, so the back arrow is hidden.
        page(SITE + "/index.html");
        assertEquals(View.GONE, a.toolbarBackView.getVisibility());
        // With the map frame showing, changeToolbarLayout ignores the last page and shows the map
        // title and the send-comment button.
        a.hideWebviewFrameAndShowRedbagFrame();
        a.changeToolbarLayout();
        assertEquals(a.getString(R.string.redbag_map_title), a.toolbarTextView.getText().toString());
        assertEquals(View.VISIBLE, a.toolbarRedbagOrderCommentSendView.getVisibility());
    }

    @Test
    public void toolbarButtonsLoadTheirPages() {
        // The rule URL is filled in some time after setup, so the rule button is clicked only once
        // it is known.
        waitFor(() -> !a.getRedbagRuleUrl.isEmpty());
        a.toolbarRedbagRuleView.performClick();
        assertEquals(SITE + "/redbag/rule.html", web.getLastLoadedUrl());
        a.toolbarRedbagOrderCommentSendView.performClick();
        // The send-comment button shows the web frame through a posted task; idling runs that task
        // before the frame is checked.
        idle(0);
        assertEquals(SITE + "/redbag/comment_send.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.contentFrameContent.getVisibility());
        a.toolBarRedbagOrderCommentGetTitle.performClick();
        assertEquals(SITE + "/redbag/comment_get.html", web.getLastLoadedUrl());
        a.toolBarRedbagOrderDetailTitle.performClick();
        assertEquals(SITE + "/redbag/order_detail.html", web.getLastLoadedUrl());
        a.toolBarRedbagOrderListTitle.performClick();
        assertEquals(SITE + "/redbag/order_list.html", web.getLastLoadedUrl());
        // The list tab in the title switcher and the toolbar list button both load the same order
        // list page.
        a.toolbarRedbagOrderListView.performClick();
        assertEquals(SITE + "/redbag/order_list.html", web.getLastLoadedUrl());
    }

    @Test
    public void backKeyRoutes() {
        a.showWebviewFrameAndHideRedbagFrame();
        // From the cart page, back returns to the bottom bar frame with tab 2 selected, the tab
        // that bottomBarTabsLoadTheirUrlsAndTheMapTab shows as the map frame.
        page(SITE + "/cart.html");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertEquals(View.VISIBLE, a.bottomBarFrameContent.getVisibility());
        assertEquals(2, a.mBottomBarLayout.getCurrentItem());

        a.showWebviewFrameAndHideRedbagFrame();
        page(SITE + "/redbag/comment_send.html");
        // On a comment page, appBack hides the comment title bar and brings back the bottom bar
        // frame.
        a.appBack();
        idle(0);
        assertEquals(View.GONE, a.toolBarRedbagOrderCommentTitleLayout.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBarFrameContent.getVisibility());

        a.showWebviewFrameAndHideRedbagFrame();
        page(SITE + "/some/article.html");
        // On an ordinary page with history, back navigates the WebView instead of leaving it; the
        // shadow counts the goBack calls.
        web.setCanGoBack(true);
        a.appBack();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void backAppMovesToBackOrExitsOnTheSecondPressWithinTwoSeconds() {
        // With IS_REAL_EXIT false, back only moves the task to the background.
        Env.IS_REAL_EXIT = false;
        a.appBack();
        assertTrue(shadowOf(a).isTaskMovedToBack());

        Env.IS_REAL_EXIT = true;
        // The first press with IS_REAL_EXIT true shows the exit toast and keeps the activity open;
        // the next press follows at once, inside the two-second window.
        a.appBack();
        assertEquals(a.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // This manager turns System.exit into an exception so the test JVM keeps running;
        // checkPermission is left empty so every other check passes, including restoring the
        // previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            a.appBack();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(a.isFinishing());
        assertFalse(Env.IS_APP_RUNNING);
    }

    @Test
    public void bottomBarTabsLoadTheirUrlsAndTheMapTab() {
        // The five tab URLs are filled in after setup; a tab clicked before that would have
        // nothing to load.
        waitFor(() -> Env.BOTTOM_BAR_URL_LIST != null && Env.BOTTOM_BAR_URL_LIST.size() == 5);
        // Tab 4 loads the member page into the web frame, while tab 2 brings back the bottom bar
        // frame that holds the map.
        a.mBottomBarLayout.getChildAt(4).performClick();
        idle(0);
        assertEquals(SITE + "/member.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.contentFrameContent.getVisibility());
        a.mBottomBarLayout.getChildAt(2).performClick();
        idle(0);
        assertEquals(View.VISIBLE, a.bottomBarFrameContent.getVisibility());
    }

    @Test
    public void aFixShowsTheNearbyRedBagsAndTheScopeMarker() {
        MapView map = map();
        // 三个500米内的红包加上范围标注, 远处的红包不显示
        assertEquals(4, map.getChildCount());
        // The fourth child is the scope marker; clicking it opens the distributor poster page in
        // the web frame.
        map.getChildAt(3).performClick();
        idle(0);
        assertEquals(SITE + "/distributor/poster.html", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.contentFrameContent.getVisibility());
    }

    @Test
    public void openingARedBagShowsItsPageWithTheCountdownToolbar() {
        // Opening a red bag needs the login cookie.
        login();
        map().getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.openRedbagView.getVisibility());
        TextView title = a.findViewById(R.id.redbag_title);
        assertEquals("北门红包", title.getText().toString());
        // The avatar is fetched after the dialog shows, so the test waits for its drawable.
        waitFor(() -> ((ImageView) a.findViewById(R.id.redbag_user_avatar)).getDrawable() != null);

        // Opening loads the red bag's show page, hides the dialog and the main toolbar, and shows
        // a seconds counter in their place.
        a.redbagOpenBtn.performClick();
        idle(0);
        assertEquals(View.GONE, a.openRedbagView.getVisibility());
        assertEquals(SITE + "/redbag/show.html?id=1001", web.getLastLoadedUrl());
        View seconds = a.findViewById(R.id.redbag_tool_bar_seconds);
        assertEquals(View.VISIBLE, seconds.getVisibility());
        assertEquals(View.GONE, a.toolbar.getVisibility());
        // 倒计时中返回键与底部Tab都不起作用
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The tab click leaves the show page loaded, as the URL check after it proves.
        a.mBottomBarLayout.getChildAt(0).performClick();
        idle(0);
        assertEquals(View.VISIBLE, a.contentFrameContent.getVisibility());
        assertEquals(SITE + "/redbag/show.html?id=1001", web.getLastLoadedUrl());

        // Seven seconds of looper time run the countdown out; the counter hides and a back button
        // appears, which restores the toolbar and the bottom bar frame.
        idle(7);
        assertEquals(View.GONE, seconds.getVisibility());
        View back = a.findViewById(R.id.redbag_tool_bar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        idle(0);
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBarFrameContent.getVisibility());

        // A click on another marker reopens the dialog, and the close button dismisses it without
        // opening the red bag.
        map().getChildAt(1).performClick();
        a.redbagClose.performClick();
        assertEquals(View.GONE, a.openRedbagView.getVisibility());
    }

    @Test
    public void mapButtonsAskForLoginWithoutTheUserCookie() {
        // Without the login cookie, the send button loads the login page instead of its own page.
        View view = a.redbagMapFragment.getView();
        view.findViewById(R.id.send_person_redbag).performClick();
        assertEquals(SITE + "/login.html", web.getLastLoadedUrl());
        login();
        view.findViewById(R.id.send_person_redbag).performClick();
        assertEquals(SITE + "/redbag/user_add.html", web.getLastLoadedUrl());
        view.findViewById(R.id.send_business_redbag).performClick();
        assertEquals(SITE + "/redbag/seller_add.html", web.getLastLoadedUrl());
        view.findViewById(R.id.my_redbag).performClick();
        assertEquals(SITE + "/redbag/order_detail.html", web.getLastLoadedUrl());
        // The web frame is shown through a posted task, so idling runs it before the check.
        idle(0);
        assertEquals(View.VISIBLE, a.contentFrameContent.getVisibility());
    }

    @Test
    public void refreshFetchesTheRedBagsAgainOnTheNextFix() {
        map();
        login();
        // After refresh, the markers are removed by hand, so the second map() can pass only once
        // the red bags are fetched and drawn again.
        a.redbagMapFragment.getView().findViewById(R.id.redbag_reflesh).performClick();
        MapView map = a.redbagMapFragment.getView().findViewById(R.id.bmapView);
        map.removeAllViews();
        // One second of looper time lets the next location fix arrive.
        idle(1);
        map();
    }

    @Test
    public void aLoadFailureShowsTheExceptionViewAndReconnectReloads() {
        // A wrong login URL is planted so the test can see that the reconnect re-reads the config
        // and sets it back to /login.html.
        Interface.LOGIN_URL = "/stale.html";
        WebViewClient client = web.getWebViewClient();
        client.onReceivedError(MainFragment.mWebView, -2, "offline", SITE + "/index.html");
        // WebView在出错后也报告页面结束
        client.onPageFinished(MainFragment.mWebView, SITE + "/index.html");
        View exceptionView = a.findViewById(R.id.exceptionView);
        // After the failure, the exception view shows and the network receiver is registered to
        // wait for connectivity.
        assertEquals(View.VISIBLE, exceptionView.getVisibility());
        assertTrue(NetWorkStateChangeReceiver.hasRegisterNetWorkStateChangeReceiver);

        // Cleared first so that the wait below sees the update started by this broadcast and not
        // an earlier one.
        Env.IS_ONLINE_UPDATE_CONFIG_FILE = false;
        NetWorkStateChangeReceiver.netWorkStateChangeReceiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> Env.IS_ONLINE_UPDATE_CONFIG_FILE);
        assertEquals("/login.html", Interface.LOGIN_URL);
        assertEquals(1, web.getReloadInvocations());
        // A page that finishes without an error unregisters the receiver again.
        page(SITE + "/index.html");
        assertFalse(NetWorkStateChangeReceiver.hasRegisterNetWorkStateChangeReceiver);
    }

    @Test
    public void appParameterReceiverFetchesPayParametersUntilTheyAreIn() {
        waitFor(() -> Env.IS_DOWNLOAD_PAY_PARAMETER);
        // The first download starts with the activity; the flag and bean are cleared so only a new
        // download can set them again.
        Env.IS_DOWNLOAD_PAY_PARAMETER = false;
        PayBean.weixinPayParameterBean = null;
        // A connectivity broadcast sent through the application fetches the parameters again,
        // since the flag says they are missing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> Env.IS_DOWNLOAD_PAY_PARAMETER);
        assertEquals("wx_app_id_local", PayBean.weixinPayParameterBean.getApp_id());
    }

    @Test
    public void aFileThePageOffersGoesToTheDownloadManager() {
        // The listener hands the offered file to the system DownloadManager, whose shadow counts
        // the enqueued requests.
        web.getDownloadListener().onDownloadStart(SITE + "/files/list.pdf", "ua", null, "application/pdf", 10);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void scanResultsOpenOnlyMainSitePagesAndTheFileChooserGetsItsResult() {
        // Request code 1 carries a scan result: a URL off the main site falls back to the home
        // page, while a main-site URL is loaded as it is.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "http://other.example/cart.html"));
        assertEquals(SITE + "/index.html", web.getLastLoadedUrl());
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", SITE + "/cart.html"));
        assertEquals(SITE + "/cart.html", web.getLastLoadedUrl());

        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        // 取消选择也要答复网页, 不然网页再也打不开选择框
        chosen[0] = new Uri[0];
        // chosen starts as an empty array, so the null after the cancel proves the callback was
        // called with null and not skipped.
        web.getWebChromeClient().onShowFileChooser(MainFragment.mWebView, callback, null);
        shadowOf(a).callOnActivityResult(WebViewEx.REQUEST_CODE_FILE_PICKER, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
        web.getWebChromeClient().onShowFileChooser(MainFragment.mWebView, callback, null);
        // The second chooser starts the picker under REQUEST_CODE_FILE_PICKER; the picked content
        // URI comes back to the page as a one-element array.
        assertEquals(WebViewEx.REQUEST_CODE_FILE_PICKER, shadowOf(a).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/1");
        shadowOf(a).callOnActivityResult(WebViewEx.REQUEST_CODE_FILE_PICKER, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void permissionsAreRequestedOnResumeAndADenialShowsTheHelpDialog() {
        // setup already resumed the activity, which asked for these four permissions in this
        // order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Denying the second entry, write storage, is enough to show the help dialog.
        a.onRequestPermissionsResult(0, new String[4], new int[]{granted, denied, granted, granted});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // 系统的申请框关闭后回到界面时不再申请, 从设置页回来时再查
        controller.pause().resume();
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        controller.pause().resume();
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        // Once all four are granted, the activity stops checking on resume.
        a.onRequestPermissionsResult(0, new String[4], new int[]{granted, granted, granted, granted});
        assertFalse(Env.IS_REQUIRE_CHECK);
    }

    @Test
    public void cookieAndMapRules() {
        // WebViewCookie reads the shared CookieManager at call time, so the same instance sees
        // each cookie set below.
        WebViewCookie cookie = new WebViewCookie();
        assertFalse(cookie.hasUserLogin());
        assertNull(cookie.getCookieUserName());
        CookieManager.getInstance().setCookie(SITE + "/usercenter.html", "ASP.NET_SessionId=abc");
        assertFalse(cookie.hasUserLogin());
        CookieManager.getInstance().setCookie(SITE + "/usercenter.html", "dt_cookie_user_name_remember=Other=abc");
        assertFalse(cookie.hasUserLogin());
        assertNull(cookie.getCookieUserName());
        // A name that is only a space after percent-decoding does not count as a login.
        CookieManager.getInstance().setCookie(SITE + "/usercenter.html", "dt_cookie_user_name_remember=TianRun=%20");
        assertFalse(cookie.hasUserLogin());
        login();
        assertTrue(cookie.hasUserLogin());
        assertEquals("张三", cookie.getCookieUserName());

        // Bearing 180 moves due south: 600 m divided by 111194.93 m per degree is about 0.005396°,
        // so latitude goes from 31.2304 to about 31.225004 while longitude stays put.
        MapUtils.LongitudeAndLatitudeResult south = MapUtils.computerLonLat(121.4737, 31.2304, 180, 600);
        assertEquals(31.2304 - 600 / 111194.93, south.getLatitude(), 1e-6);
        assertEquals(121.4737, south.getLongitude(), 1e-9);
        // Bearing 90 moves due east, where a degree of longitude shrinks by the cosine of the
        // latitude: cos 31.2304° is about 0.855, so 1000 m is about 0.0105° and longitude becomes
        // about 121.4842.
        MapUtils.LongitudeAndLatitudeResult east = MapUtils.computerLonLat(121.4737, 31.2304, 90, 1000);
        assertEquals(121.4737 + 1000 / (111194.93 * Math.cos(Math.toRadians(31.2304))), east.getLongitude(), 1e-5);
    }
}
