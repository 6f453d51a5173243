/*
 * Robolectric tests of the methods the page calls on MyActivity's jsInvoke bridge, and of the
 * helpers beneath them: uploads, image downloads, location, sharing, WeChat pay, XML, package
 * checks and JPEG compression. Each test gets a fresh activity. It reads what the page was told by
 * running main-looper tasks one at a time in pageCalls and collecting the javascript: URLs loaded
 * into the WebView. Static send records and answer codes on the sharing and pay SDK classes, the
 * upload selections and the site's paying switch are cleared before and after every test. A second
 * local HttpServer, started on demand, supplies chunked, failing, stalled and cut-off answers.
 */
package com.belranix.android;

import static com.belranix.android.TestMainApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.belranix.android.common.config.Env;
import com.belranix.android.main.activity.BaiduMapSearchLocationActivity;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.bean.KeyValueMap;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.business.personinfo.UpLoadingDialog;
import com.belranix.android.main.fragment.MainFragment;
import com.belranix.android.main.jsinvoke.MyActivityJsInvoke;
import com.belranix.android.share.ShareUtils;
import com.belranix.android.share.sinaweibo.WBShareActivity;
import com.belranix.android.utils.BitmapUtils;
import com.belranix.android.utils.PackageUtil;
import com.belranix.android.utils.XmlUtils;
import com.belranix.android.weixin.MD5Util;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorResult;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import site.MainSite;

/** What the page starts through jsInvoke, and the rules beneath them. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    /**
     * Main site base URL; PAGE is the URL shared in every share test.
     */
    private static final String SITE = "http://localhost:8090";
    private static final String PAGE = SITE + "/index.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private MyActivity activity;
    private MyActivityJsInvoke page;
    /** 主站以外的一台服务器: 分块应答、出错、不应答、下载中途断开 */
    private HttpServer other;
    /**
     * Counted down in stopOtherServer, so a /stall handler parked for up to 30 s returns when the
     * test ends.
     */
    private final CountDownLatch released = new CountDownLatch(1);
    /**
     * Written on a server thread and read by waitFor on the test thread, hence volatile; it turns
     * true once the first /cut.png answer has been broken off.
     */
    private volatile boolean cutOff = false;

    @Before
    public void start() {
        // Also runs before each test, so even the first test starts from empty records.
        resetStatics();
        // Set before the activity is built, so any storage check made during setup already sees
        // mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The bridge object the activity registered under the name jsInvoke; tests call its
        // methods just as page script would.
        page = (MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke");
    }

    @After
    public void resetStatics() {
        // These send lists and answer codes are statics, so without clearing, sends from one test
        // would count in the next.
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        Tencent.answerCode = 0;
        WeiboShareSDK.SENT.clear();
        WeiboShareSDK.answerCode = 0;
        MultiImageSelectorResult.getMultiSelectImagePathList().clear();
        UpgradeClipConfig.clipImagePath = null;
        // Dropping the held dialog lets each upload test read the dialog that its own call
        // created.
        UpLoadingDialog.getInstance().loadingDialog = null;
        // wxPaySendsAPayReqOnlyWhenTheSiteBills relies on this starting false.
        MainSite.paying = false;
    }

    @After
    public void stopOtherServer() {
        // Releases any stalled handler before stopping; stop(0) closes at once without waiting for
        // open exchanges.
        released.countDown();
        if (other != null) other.stop(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsTheClippedImageAndHandsTheSiteAnswerToThePage() throws Exception {
        // With these arguments, the call uploads the single clipped image and not the multi-select
        // list.
        UpgradeClipConfig.clipImagePath = imageFile("clip.png", 60, 40);
        page.uploadImage(SITE + "/api/upload/image", "1", "cb7", "zhangsan", "1", "0", "avatar");
        Dialog dialog = UpLoadingDialog.getInstance().loadingDialog;
        assertTrue(dialog.isShowing());
        // Runs the main looper until the page callback arrives; the dialog is checked as showing
        // before it and closed after it.
        String call = pageCalls("javascript:UploadAvatorCallSuccess(", 1).get(0);
        assertTrue(call, call.matches("javascript:UploadAvatorCallSuccess\\('cb7','\\{\"ResultCode\":1,\"ResultValue\":\""
                + SITE + "/upload/\\d+-clip\\.png\"\\}'\\)"));
        assertFalse(dialog.isShowing());
        // 主站存下的就是这张图
        Bitmap stored = BitmapFactory.decodeStream(new URL(call.split("\"")[5]).openStream());
        assertEquals(60, stored.getWidth());
        assertEquals(40, stored.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsSeveralImagesWithACallbackForEach() throws Exception {
        // With the multi-select arguments, both listed files are uploaded and each success reaches
        // the page as its own callback.
        MultiImageSelectorResult.getMultiSelectImagePathList().addAll(Arrays.asList(imageFile("a.jpg", 30, 30), imageFile("b.jpg", 20, 20)));
        page.uploadImage(SITE + "/api/upload/image", "0", "cb8", "zhangsan", "2", "1", "photo");
        Dialog dialog = UpLoadingDialog.getInstance().loadingDialog;
        assertTrue(dialog.isShowing());
        String prefix = "javascript:UploadAvatorCallSuccess('cb8','{\"ResultCode\":1,";
        String first = pageCalls(prefix, 1).get(0);
        // 最后一张完成前对话框不关
        assertTrue(dialog.isShowing());
        // The callbacks come in no fixed order, so both are joined and checked for each file name.
        String both = first + pageCalls(prefix, 1).get(0);
        assertTrue(both, both.contains("-a.jpg") && both.contains("-b.jpg"));
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChunkedAnswerReachesThePageAndAFailedOrStalledUploadClosesTheDialog() throws Exception {
        String server = otherServer();
        UpgradeClipConfig.clipImagePath = imageFile("clip.png", 60, 40);
        // The chunked answer arrives in two chunks, and the page must get them joined as one JSON
        // string.
        page.uploadImage(server + "/chunked", "1", "cb9", "zhangsan", "1", "0", "avatar");
        assertEquals("javascript:UploadAvatorCallSuccess('cb9','{\"ResultCode\":1,\"ResultValue\":\"ok\"}')",
                pageCalls("javascript:UploadAvatorCallSuccess(", 1).get(0));
        MultiImageSelectorResult.getMultiSelectImagePathList().addAll(Arrays.asList(imageFile("a.jpg", 30, 30), imageFile("b.jpg", 20, 20)));
        // Both uploads to /fail get a 500; the dialog closes and the failure toast shows instead
        // of a callback.
        page.uploadImage(server + "/fail", "0", "cb10", "zhangsan", "2", "1", "photo");
        Dialog failing = UpLoadingDialog.getInstance().loadingDialog;
        waitFor(() -> !failing.isShowing());
        assertEquals(app.getString(R.string.upload_fail), ShadowToast.getTextOfLatestToast());
        // 服务器不应答: 读超时后失败
        page.uploadImage(server + "/stall", "1", "cb11", "zhangsan", "1", "0", "avatar");
        Dialog stalled = UpLoadingDialog.getInstance().loadingDialog;
        // The wait allows up to 15 s, so the upload's read timeout must end the request within
        // that time.
        waitFor(() -> !stalled.isShowing(), 15000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadsAnImageToTheGallery() throws Exception {
        // Deleted first so that the size check below reads a file written by this download.
        File saved = new File(Env.DOWNLOAD_IMAGE_DIR, "1001.png");
        saved.delete();
        page.downloadImage(SITE + "/avatar/1001.png");
        waitFor(() -> app.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(96, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // 中途断开的下载不留下半截的文件, 再下载时重新取
        File cut = new File(Env.DOWNLOAD_IMAGE_DIR, "cut.png");
        cut.delete();
        // On this server, the first answer breaks off halfway and the second is the whole image.
        String url = otherServer() + "/cut.png";
        page.downloadImage(url);
        // cutOff alone is not enough: the test also waits for the app to remove the partial file
        // it had begun writing.
        waitFor(() -> cutOff && !cut.exists());
        page.downloadImage(url);
        waitFor(() -> app.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(96, BitmapFactory.decodeFile(cut.getPath()).getWidth());
    }

    @Test
    public void locatesAndTellsThePage() throws Exception {
        // The callback carries the id loc1 back along with the coordinates that location reports
        // in this runtime.
        page.location("loc1");
        // MyActivity先传经度再传纬度
        assertEquals("javascript:locationCallback('loc1',121.4737,31.2304)", pageCalls("javascript:locationCallback(", 1).get(0));
        assertEquals(app.getString(R.string.baidu_location_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosesAPlaceOnTheMap() throws Exception {
        page.chooseLocation("pick1");
        // The test builds the activity that chooseLocation started from its intent, so it can play
        // the user's part.
        Activity screen = Robolectric.buildActivity(BaiduMapSearchLocationActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View map = screen.findViewById(R.id.location_map);
        // 点在地图中心的东北方
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f + 60, map.getHeight() / 2f - 30, 0));
        map.performClick();
        ((EditText) screen.findViewById(R.id.location_place)).setText("人民广场");
        ((EditText) screen.findViewById(R.id.location_number)).setText("3号楼");
        // Confirm finishes the picker and stores the chosen point in a static, which MyActivity
        // then sends to the page with the place and number.
        screen.findViewById(R.id.location_confirm).performClick();
        assertTrue(screen.isFinishing());
        LatLng p = BaiduMapSearchLocationActivity.userChooseLatLng;
        // This check only bounds the point; the exact values come from the map and are read back
        // from the static.
        assertTrue(p.latitude > 0 && p.longitude > p.latitude);
        // MyActivity先传经度再传纬度
        assertEquals("javascript:userChooseLocationCallback('pick1','人民广场'," + p.longitude + "," + p.latitude + ",'3号楼')",
                pageCalls("javascript:userChooseLocationCallback(", 1).get(0));
    }

    @Test
    public void sharesToWeChatOnlyWhenItIsInstalled() {
        // Before WeChat is installed, the share is refused with a toast and nothing is sent.
        page.share("wechat_session", "红包", "抢红包", PAGE, "");
        assertTrue(WXAPIFactory.SENT.isEmpty());
        assertEquals(app.getString(R.string.wechat_pay_no_install_wechat), ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        page.share("wechat_session", "红包", "抢红包", PAGE, "");
        page.share("wechat_timeline", "红包", "抢红包", PAGE, "");
        assertEquals(2, WXAPIFactory.SENT.size());
        // Send order fixes the scene: the session share is scene 0 and the timeline share is scene
        // 1, and each carries a thumbnail.
        for (int scene = 0; scene < 2; scene++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(scene);
            assertEquals(scene, req.scene);
            assertEquals("红包", req.message.title);
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    @Test
    public void sharesToQQAndQZoneAndShowsTheOutcome() {
        install("com.tencent.mobileqq");
        // Tencent.answerCode picks the outcome: 0 for the QQ share gives the success toast, and 1
        // for the QZone share gives the cancel toast.
        page.share("qq", "红包", "抢红包", PAGE, "");
        waitFor(() -> app.getString(R.string.qq_share_success).equals(ShadowToast.getTextOfLatestToast()));
        Tencent.answerCode = 1;
        page.share("qzone", "红包", "抢红包", PAGE, "");
        waitFor(() -> app.getString(R.string.qq_share_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Tencent.SHARED.size());
        assertEquals(PAGE, Tencent.SHARED.get(0).getString("targetUrl"));
        // Only the QZone share sets cflag to 1; the QQ share carries none.
        assertFalse(Tencent.SHARED.get(0).containsKey("cflag"));
        assertEquals("抢红包", Tencent.SHARED.get(1).getString("summary"));
        assertEquals(1, Tencent.SHARED.get(1).getInt("cflag"));
    }

    @Test
    public void sharesToWeiboAndHearsTheCancel() {
        install("com.sina.weibo");
        // Answer code 1 makes the Weibo answer a cancel.
        WeiboShareSDK.answerCode = 1;
        page.share("weibo", "红包", "抢红包", PAGE, "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), intent.getComponent().getClassName());
        // WBShareActivity sends on setup and then starts an activity whose intent holds the
        // answer.
        ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class, intent).setup();
        assertEquals("抢红包", ((SendMultiMessageToWeiboRequest) WeiboShareSDK.SENT.get(0)).multiMessage.textObject.text);
        Intent answer = shadowOf(weibo.get()).getNextStartedActivity();
        // 重建(如旋转)时不再分享一次
        weibo.recreate();
        assertEquals(1, WeiboShareSDK.SENT.size());
        // 微博回到应用时带回的结果
        weibo.newIntent(answer);
        assertEquals(app.getString(R.string.weibosdk_demo_toast_share_canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void wxPaySendsAPayReqOnlyWhenTheSiteBills() {
        // Pay needs the downloaded parameters.
        waitFor(() -> Env.IS_DOWNLOAD_PAY_PARAMETER);
        install("com.tencent.mm");
        pay("T1001");
        // With paying false, no PayReq is sent, though pay() still waits for the dialog to close.
        assertTrue(WXAPIFactory.SENT.isEmpty());
        MainSite.paying = true;
        pay("T1002");
        PayReq req = (PayReq) WXAPIFactory.SENT.get(0);
        assertTrue(req.prepayId, req.prepayId.matches("wx[0-9a-f]{28}"));
        assertEquals("wx_app_id_local", req.appId);
        // The sign is rebuilt here: the six fields in alphabetical key order joined as key=value
        // with &, the partner key appended, MD5 in UTF-8, then uppercased.
        String signed = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=wx_partner_key_local";
        assertEquals(MD5Util.MD5Encode(signed, "UTF-8").toUpperCase(), req.sign);
        // 支付参数没有统一下单地址时用设置里的
        PayBean.weixinPayParameterBean.setUnifiedorder(null);
        pay("T1003");
        assertEquals(2, WXAPIFactory.SENT.size());
        // 编码名不对时不把原文当作摘要
        assertNull(MD5Util.MD5Encode(signed, "no-such-charset"));
    }

    @Test
    public void xmlRoundTripKeepsMarkupAndChinese() {
        // Values holding <, >, & and Chinese text must come back exactly after encoding to XML and
        // parsing again.
        Map<String, String> back = XmlUtils.decodeXml(XmlUtils.toXml(Arrays.asList(
                new KeyValueMap("body", "红包 <大> & 小"), new KeyValueMap("attach", "a>b&c<d"))));
        assertEquals("红包 <大> & 小", back.get("body"));
        assertEquals("a>b&c<d", back.get("attach"));
    }

    @Test
    public void hdPackagesCountAsWeiboAndQQ() {
        // HD package names are enough to mark Weibo and QQ as installed, while WeChat stays false.
        install("com.sina.weibohd", "com.tencent.mobileqqhd");
        ShareUtils.checkInstallSocialShareApp(app);
        assertTrue(Env.IS_INSTALL_SINA_WEIBO);
        assertTrue(Env.IS_INSTALL_QQ);
        assertFalse(Env.IS_INSTALL_WECHAT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressKeepsABigImageWithinTheBound() {
        Bitmap noisy = noise(800, 800);
        // Noise compresses poorly: at quality 90 it exceeds 250 KiB, so the compression must step
        // the quality down.
        assertTrue(jpegSize(noisy, 90) / 1024 > 250);
        int size = BitmapUtils.compressBitmapImage(noisy, 90, 250).size();
        // Integer division rounds down, so any size below 251 × 1024 bytes passes; for example,
        // 257,000 bytes gives 250.
        assertTrue(size / 1024 <= 250);
        // 没有压到质量下限就停了
        assertTrue(size > jpegSize(noisy, 10));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressStopsAtTheQualityFloor() {
        Bitmap noisy = noise(800, 800);
        // A 1 KiB bound cannot be met, so compression ends at its floor, whose output equals a
        // plain quality-10 JPEG.
        assertEquals(jpegSize(noisy, 10), BitmapUtils.compressBitmapImage(noisy, 90, 1).size());
    }

    /** 网页依次收到的以prefix开头的调用: 主线程的消息一个一个地跑, 逐个记下 */
    private static List<String> pageCalls(String prefix, int count) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String last = shadowOf(MainFragment.mWebView).getLastLoadedUrl();
        // The eight-second deadline is checked only while the looper is idle, so a busy looper
        // keeps running tasks past it.
        for (long end = System.currentTimeMillis() + 8000; calls.size() < count; ) {
            if (main.isIdle()) {
                assertTrue("page calls " + calls, System.currentTimeMillis() < end);
                Thread.sleep(20);
                continue;
            }
            // One task at a time, so each loadUrl is seen before a later one replaces it.
            main.runOneTask();
            String url = shadowOf(MainFragment.mWebView).getLastLoadedUrl();
            // 每次loadUrl都是新的字符串, 按引用区分
            if (url != last && url.startsWith(prefix)) calls.add(url);
            last = url;
        }
        return calls;
    }

    private String otherServer() throws IOException {
        // Port 0 takes a free port; the real port is read back for the returned URL.
        other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool keeps a stalled handler from blocking other requests.
        other.setExecutor(Executors.newCachedThreadPool());
        other.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Reads the whole request body before answering so the upload can finish sending.
            ex.getRequestBody().readAllBytes();
            OutputStream out = ex.getResponseBody();
            try {
                if (path.equals("/chunked")) {
                    // Length 0 makes HttpServer use chunked encoding; the flush ends the first
                    // chunk, so the JSON arrives in two parts.
                    ex.sendResponseHeaders(200, 0);
                    out.write("{\"ResultCode\":1,".getBytes());
                    out.flush();
                    out.write("\"ResultValue\":\"ok\"}".getBytes());
                } else if (path.equals("/stall")) {
                    // Sends nothing until released, so the client can end only by timing out.
                    released.await(30, TimeUnit.SECONDS);
                } else if (path.equals("/cut.png")) {
                    // The image comes from the main site, so both answers carry the same bytes as
                    // the first download test.
                    byte[] png = new URL(SITE + "/avatar/1001.png").openStream().readAllBytes();
                    ex.sendResponseHeaders(200, 0);
                    if (cutOff) {
                        out.write(png);
                    } else {
                        out.write(png, 0, png.length / 2);
                        out.flush();
                        File part = new File(Env.DOWNLOAD_IMAGE_DIR, "cut.png");
                        // Waits up to 250 × 20 ms = 5 s for the app to begin writing the file, so
                        // the cut falls mid-download.
                        for (int i = 0; i < 250 && part.length() == 0; i++) Thread.sleep(20);
                        // 不发结束块就断开连接
                        cutOff = true;
                        // Throwing skips ex.close(), so the terminating chunk is never sent.
                        throw new IOException("cut off");
                    }
                } else {
                    // Any other path gets a 500 with -1, meaning no body.
                    ex.sendResponseHeaders(500, -1);
                }
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
            ex.close();
        });
        other.start();
        return "http://localhost:" + other.getAddress().getPort();
    }

    private void pay(String tradeNo) {
        // wxPay shows a dialog while it works; the helper waits for it to close whether or not a
        // PayReq was sent.
        page.wxPay(tradeNo, "1", "红包充值");
        Dialog paying = ShadowDialog.getLatestDialog();
        assertTrue(paying.isShowing());
        waitFor(() -> !paying.isShowing());
    }

    private void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Has PackageUtil read the installed packages again after the shadow gains the new ones.
        PackageUtil.initInstalledPackages(app);
    }

    private String imageFile(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG for .png names and JPEG at quality 90 otherwise; the noise gives the file real
            // content.
            noise(width, height).compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static int jpegSize(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.size();
    }

    private static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        // Fixed seed 7 gives the same pixels on every run, so the compression sizes compared in
        // two tests are repeatable; alpha is forced opaque.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
