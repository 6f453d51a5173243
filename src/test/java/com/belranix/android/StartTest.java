/*
 * Checks what MyActivity asks for at start and how settings and account config are loaded and
 * overridden. The tests read the app's static state (Env, Interface, Config and MainFragment's
 * static WebView) through shadows and plain fields. Answers from the site on port 8090 come in
 * later on the main looper, so these tests use TestMainApplication.waitFor to run the looper until
 * a condition holds.
 */
package com.belranix.android;

import static com.belranix.android.TestMainApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belranix.android.common.account.AccountBean;
import com.belranix.android.common.account.AccountConfig;
import com.belranix.android.common.config.Config;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.common.config.UpdateConfig;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.fragment.MainFragment;
import com.belranix.android.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The start, and the settings and account config it loads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * This field is read when the test object is built, which happens after Robolectric has set up
     * the application for this test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startOpensTheMapTabAndAsksForTheMainPage() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Tab index 2 is the map tab, so the frame holding the red-bag map must be visible rather
        // than the web page.
        assertEquals(2, activity.mBottomBarLayout.getCurrentItem());
        assertEquals(View.VISIBLE, activity.bottomBarFrameContent.getVisibility());
        ShadowWebView web = shadowOf(MainFragment.mWebView);
        assertEquals("http://localhost:8090/index.html", web.getLastLoadedUrl());
        assertEquals("TeamRun_Android", web.getLastAdditionalHttpHeaders().get("PhoneType"));
        // 在线更新配置与支付参数都来自主站
        waitFor(() -> Env.IS_ONLINE_UPDATE_CONFIG_FILE && Env.IS_DOWNLOAD_PAY_PARAMETER);
    }

    @Test
    public void targetUrlExtraIsLoadedInstead() {
        Intent intent = new Intent(app, MyActivity.class).putExtra(MyActivity.TARGET_URL_KEY, "http://localhost:8090/cart.html");
        Robolectric.buildActivity(MyActivity.class, intent).setup();
        assertEquals("http://localhost:8090/cart.html", shadowOf(MainFragment.mWebView).getLastLoadedUrl());
        // 空白的目标地址打开主页
        Robolectric.buildActivity(MyActivity.class, intent.putExtra(MyActivity.TARGET_URL_KEY, " ")).setup();
        assertEquals("http://localhost:8090/index.html", shadowOf(MainFragment.mWebView).getLastLoadedUrl());
    }

    @Test
    public void okHttpKeepsEveryCookieOfAHostAndReplacesOnlyTheSameName() {
        CookieJar jar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        HttpUrl url = HttpUrl.parse("http://localhost:8090/api/token");
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "ASP.NET_SessionId=abc"), Cookie.parse(url, "a=1")));
        // The second save holds only a=2, so the jar must replace a by name yet keep
        // ASP.NET_SessionId from the first save.
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "a=2")));
        // A TreeSet sorts the name=value strings, so the expected text doesn't depend on the order
        // the jar returns cookies.
        TreeSet<String> sent = new TreeSet<>();
        for (Cookie cookie : jar.loadForRequest(url)) sent.add(cookie.name() + "=" + cookie.value());
        assertEquals("[ASP.NET_SessionId=abc, a=2]", sent.toString());
    }

    @Test
    public void filesDirSettingsWinOverTheRawResource() throws Exception {
        // With no app_config.config in the files dir yet, MAIN_URL comes from the raw resource.
        new UpdateConfig().updateAppCfg(app);
        assertEquals("http://localhost:8090", Interface.MAIN_URL);
        // Only two keys are written, which shows the files-dir file overrides key by key rather
        // than as a whole.
        FileUtils.writeTextFile(new File(app.getFilesDir(), "app_config.config"), "{\"MAIN_URL\":\"http://127.0.0.1:9\",\"LOGIN_URL\":\"/in.html\"}");
        new UpdateConfig().updateAppCfg(app);
        assertEquals("http://127.0.0.1:9", Interface.MAIN_URL);
        assertEquals("/in.html", Interface.LOGIN_URL);
        // 其余的键保持raw资源中的值
        assertEquals("/index.html", Interface.INDEX_URL);
    }

    @Test
    public void accountConfigFallsBackToRawAndKeepsTheUpdatedAccount() {
        // With no app_account.config yet, the account name comes from the raw resource, here
        // guest.
        new AccountConfig().initAccountConfig(app);
        assertEquals("guest", Config.accountConfigMap.get(AccountConfig.ACCOUNT_NAME_JSON_KEY));
        AccountBean account = new AccountBean();
        account.accountName = "zhangsan";
        // This writes the account to app_account.config under the files dir, and the next init
        // reads that file in place of the raw default.
        new AccountConfig().updateAppInnerFile(account);
        new AccountConfig().initAccountConfig(app);
        assertEquals("zhangsan", Config.accountConfigMap.get(AccountConfig.ACCOUNT_NAME_JSON_KEY));
        assertTrue(new File(app.getFilesDir(), "app_account.config").length() > 0);
    }
}
