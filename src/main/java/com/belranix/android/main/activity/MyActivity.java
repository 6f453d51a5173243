/*
 * Runs the home screen, which stacks two content frames: content_frame, holding MainFragment and
 * its static web view, and bottom_bar_frame_content, holding the red packet map fragment. Each of
 * the two show/hide helpers makes one frame visible and the other invisible. Bottom tab selection,
 * toolbar buttons, the open red packet overlay and the back key switch between these frames and
 * load pages through MainFragment.mWebView or the LoadWeb singleton. changeToolbarLayout and
 * appBack both decide what to do from the visible frame and currentPageUrl, and a separate red
 * packet toolbar with a countdown replaces the main toolbar after a red packet is opened. Upload
 * and location results arrive through the MyHandler singleton in handleMessage and are passed to
 * the page as LoadWeb callbacks.
 */
package com.belranix.android.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belranix.android.R;
import com.belranix.android.common.CommonString;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customwidget.BorderTextView;
import com.belranix.android.customwidget.countdownbutton.CountDownButton;
import com.belranix.android.customwidget.countdownbutton.CountDownButtonOnFinishInterface;
import com.belranix.android.customwidget.textview.EllipsizeText;
import com.belranix.android.customwidget.webview.WebViewEx;
import com.belranix.android.customwidget.zxingpcgroup.QRUtils;
import com.belranix.android.main.base.BaseWebActivity;
import com.belranix.android.main.business.location.BaiduLocation;
import com.belranix.android.main.business.personinfo.UpLoadingDialog;
import com.belranix.android.main.business.personinfo.UploadImage;
import com.belranix.android.main.business.personinfo.UploadImageInfo;
import com.belranix.android.main.business.redbag.RedbagRuleArticleAction;
import com.belranix.android.main.business.redbag.RedbagRuleArticleActionInterface;
import com.belranix.android.main.business.web.LoadWeb;
import com.belranix.android.main.fragment.FragmentUtils;
import com.belranix.android.main.fragment.MainFragment;
import com.belranix.android.main.fragment.RedbagMapFragment;
import com.belranix.android.share.ShareMessage;
import com.belranix.android.utils.BitmapUtils;
import com.belranix.android.utils.IntentUtils;
import com.belranix.android.utils.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主页类
 */
public class MyActivity extends BaseWebActivity implements IWXAPIEventHandler, MyHandler.HandleMessageInterface {

    /**
     * Intent extra key read in onCreate; its value is stored in targetUrl, a field inherited from
     * the base class.
     */
    public static String TARGET_URL_KEY = "TARGET_URL_KEY"; // 进入主界面之后载入的目的Url值

    /**
     * Static, so one value is shared by every instance; loadUrl sets it from the boolean that
     * LoadWeb.loadData returns.
     */
    public static boolean isHasLoadIndexUrl = false; // 主页是否已载入

    /**
     * 通过LoadWeb载入主页
     */
    public static void loadUrl() {
        // Whatever loadData reports for the main URL is kept in isHasLoadIndexUrl until the next
        // call.
        isHasLoadIndexUrl = LoadWeb.getSingleton().loadData(LoadWeb.getSingleton().getMainUrl());
    }

    public BottomBarLayout mBottomBarLayout;
    public RotateAnimation mRotateAnimation;

    /**
     * Each URL below is MAIN_URL plus a path. changeToolbarLayout and appBack test currentPageUrl
     * against them with contains, so any page whose URL includes one of them as a substring counts
     * as a match.
     */
    public  String mainUrl = Interface.MAIN_URL + Interface.INDEX_URL;  //获取本页面的url
    public  String distributorposterUrl = Interface.MAIN_URL + Interface.DISTRIBUTORPOSTER_URL;  //检测之前是否在分销员推广码页面
    /**
     * Empty until redbagRuleArticleActionInterface receives a non-blank URL; until then the rule
     * button loads an empty string.
     */
    public  String getRedbagRuleUrl = "";
    public  String redbagOrderCommentSendUrl = Interface.MAIN_URL + Interface.REDBAG_ORDER_COMMENT_SEND_URL;    //检测是否是订单评价页面
    public  String redbagOrderCommentGetUrl = Interface.MAIN_URL + Interface.REDBAG_ORDER_COMMENT_GET_URL;    //检测是否是所获红包订单页面
    public  String redbagOrderDetailUrl = Interface.MAIN_URL + Interface.REDBAG_ORDER_DETAIL_URL;    //检测是否是订单详情页面
    public  String redbagOrderListUrl = Interface.MAIN_URL + Interface.REDBAG_ORDER_LIST_URL;    //检测是否是订单列表页面
    public  String redbagShowUrl = Interface.MAIN_URL + Interface.REDBAG_SHOW_URL;
    public  String bottomTabUrl_1 = Interface.MAIN_URL + Interface.BOTTOM_TAB_1_URL;
    public  String bottomTabUrl_2 = Interface.MAIN_URL + Interface.BOTTOM_TAB_2_URL;
    public  String bottomTabUrl_3 = Interface.MAIN_URL + Interface.BOTTOM_TAB_3_URL;
    public  String bottomTabUrl_4 = Interface.MAIN_URL + Interface.BOTTOM_TAB_4_URL;
    public  String bottomTabUrl_5 = Interface.MAIN_URL + Interface.BOTTOM_TAB_5_URL;
    public  String paySuccessCallBackUrl = Interface.MAIN_URL + Interface.PAY_SUCCESS_CALL_BACK_URL;    //支付成功url

    /**
     * Shared instance: showUpLoadDialog opens it, and handleMessage hides it when an upload
     * finishes.
     */
    public UpLoadingDialog upLoadingDialog = UpLoadingDialog.getInstance();

    public ConstraintLayout toolbar = null;
    public ImageView toolbarBackView = null;
    public TextView toolbarRedbagRuleView = null;
    public ImageView toolbarRedbagOrderCommentSendView = null;
    public TextView toolbarRedbagOrderListView = null;
    public ConstraintLayout toolBarRedbagOrderCommentTitleLayout = null;
    public BorderTextView toolBarRedbagOrderCommentSendTitle = null;
    public BorderTextView toolBarRedbagOrderCommentGetTitle = null;
    public ConstraintLayout toolBarRedbagOrderDetailAndListLayout = null;
    public BorderTextView toolBarRedbagOrderDetailTitle = null;
    public BorderTextView toolBarRedbagOrderListTitle = null;
    public EllipsizeText toolbarTextView = null;
    /**
     * Receives QQ share outcomes, which onActivityResult forwards through
     * Tencent.onActivityResultData.
     */
    public QQShareListener qqShareListener = null;
    public FrameLayout contentFrameContent = null;
    /**
     * Fragments for bottom_bar_frame_content; changeFragment(2) always takes index 0, the map
     * fragment added in initBottomBarLayoutData.
     */
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();
    public FrameLayout bottomBarFrameContent = null;

    private ShareMessage shareMessage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化接口
        MyHandler.getSingleton().setHandleMessageInterface(this);
        // 获取即将要载入的Url值
        Bundle extras = this.getIntent().getExtras();
        // When the intent carries no extras, targetUrl is left unchanged.
        if (extras != null) {
            targetUrl = extras.getString(TARGET_URL_KEY);
        }
        //初始化toolbar
        initToolbar();
        // initToolbar has to run first because it binds every toolbar view that these initializers
        // attach listeners to; otherwise they would dereference null fields.
        initToolbarBackBtn();
        initToolbarRedbagRuleBtn();
        initToolbarRedbagOrderCommentBtn();
        initToolbarRedbagOrderDetailAndListBtn();
        initToolbarRedbagOrderListBtn();
        //显示加载进度条
        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        // 55dp is converted to pixels for the current screen and used as the progress bar's top
        // margin.
        int mWebViewInitMargin = ViewUtils.dp2px(this, 55.0F);
        ViewUtils.setMargins(mProgressBar, 0, mWebViewInitMargin, 0, 0);

        // 初始化默认显示的Fragment
        contentFrameContent = findViewById(R.id.content_frame);
        // MainFragment owns the web view that the rest of this class reaches through the static
        // MainFragment.mWebView.
        FragmentUtils.replaceFragment(this, R.id.content_frame, new MainFragment());
        qqShareListener = new QQShareListener();
        // changeToolbarLayout shows this text as the title while isLoadingWebPage is true.
        loadingWebPageStr = getResources().getString(R.string.loading_web);


        // 初始化底部导航按钮
        bottomBarFrameContent = findViewById(R.id.bottom_bar_frame_content);
        // The view must be bound and the fragment list filled before the listener step selects tab
        // 2, because that step reads mFragmentList.get(0).
        initBottomBarLayoutView();
        initBottomBarLayoutData();
        initBottomBarLayoutListener();


        //初始化打开红包界面
        initOpenRedbagView();

        // Runs last. It binds redbagToolBarSeconds, which the tab listener and onKeyDown read,
        // hides the red packet toolbar and prepares its countdown.
        initRedbagToolbar();
    }

    public void showUpLoadDialog(){
        // Shows the shared upload dialog (PROGRESS_DIALOG) with the upload text.
        upLoadingDialog.onCreateDialog(UpLoadingDialog.PROGRESS_DIALOG, this, CommonString.UPLOADTEST);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
        Log.d("明远:", "MyActivity被销毁了");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("明远:", "MyActivity恢复了");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        // 保存前台应用使用
        Env.topActivity = MyActivity.class.getName();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("明远:", "注销广播");

        super.onDestroy();
    }


    /**
     * Routes results by request code. File chooser results go to the web view. Every other code
     * with RESULT_OK is treated as a scan, and its "result" extra is loaded into the page if
     * QRUtils accepts it. Each non-null result is also offered to the QQ share listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no result Intent, only the web file chooser (cancelled) and super are called. That
        // also covers a scan that returned nothing.
        if (null == data) {
            MainFragment.mWebView.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // QQ分享的结果交给qqShareListener
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);

        // 网页文件上传的请求码
        if (WebViewEx.REQUEST_CODE_FILE_PICKER != requestCode) {

            // Apart from the QQ share dispatch above, results with any other code are ignored
            // unless they are RESULT_OK.
            if (resultCode == RESULT_OK) {

                // 获取解析的数据
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");

                // The trim check rejects whitespace-only results: "  " passes isEmpty but is empty
                // after trim.
                if (!TextUtils.isEmpty(scanResult) && !scanResult.trim().isEmpty()) {

                    // 判断是否是有效的扫描数据
                    boolean isValidResult = QRUtils.isValidQrResult(scanResult);

                    if (isValidResult) {
                        // 数据有效，更新WebView值
                        LoadWeb.getSingleton().loadData(bundle.getString("result"));
                    }
                }
            }
        } else {
            // File chooser results go only to the web view and never reach the scan path.
            MainFragment.mWebView.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Binds every toolbar view and limits the title to one line ending in an ellipsis. It then
     * hides every optional part and requests the rule article URL, whose result comes back through
     * redbagRuleArticleActionInterface.
     */
    public  void initToolbar() {
        Log.d("明远:", "进入initToolbar");
        toolbar = findViewById(R.id.toolbar);
        toolbarBackView = findViewById(R.id.toolbar_back);
        toolbarRedbagRuleView = findViewById(R.id.toolbar_redbag_rule);
        toolbarRedbagOrderCommentSendView = findViewById(R.id.toolbar_redbag_order_comment_send);
        toolbarRedbagOrderListView = findViewById(R.id.toolbar_redbag_order_list);
        toolBarRedbagOrderCommentTitleLayout = findViewById(R.id.tool_bar_redbag_order_comment_title);
        toolBarRedbagOrderCommentSendTitle = findViewById(R.id.tool_bar_redbag_order_comment_send_title);
        toolBarRedbagOrderCommentGetTitle = findViewById(R.id.tool_bar_redbag_order_comment_get_title);
        toolBarRedbagOrderDetailAndListLayout = findViewById(R.id.tool_bar_redbag_order_detail_and_list_title);
        toolBarRedbagOrderDetailTitle = findViewById(R.id.tool_bar_redbag_order_detail_title);
        toolBarRedbagOrderListTitle = findViewById(R.id.tool_bar_redbag_order_list_title);
        toolbarTextView = findViewById(R.id.toolbar_title);
        toolbarTextView.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTextView.setMaxLines(1);
        initToolbarHideSubView();


        //获取红包规则文章的地址
        new RedbagRuleArticleAction().getRedbagRuleArticleUrl(redbagRuleArticleActionInterface);
    }

    /**
     * Resets the toolbar to its bare state, with every optional view gone and every tab border
     * cleared. Callers such as changeToolbarLayout then turn on only what the current page needs.
     */
    public  void initToolbarHideSubView() {
        toolbarBackView.setVisibility(View.GONE);
        toolbarRedbagRuleView.setVisibility(View.GONE);
        toolbarRedbagOrderCommentSendView.setVisibility(View.GONE);
        toolbarRedbagOrderListView.setVisibility(View.GONE);
        toolBarRedbagOrderCommentTitleLayout.setVisibility(View.GONE);
        toolBarRedbagOrderCommentSendTitle.clearBorder();
        toolBarRedbagOrderCommentGetTitle.clearBorder();
        toolBarRedbagOrderDetailAndListLayout.setVisibility(View.GONE);
        toolBarRedbagOrderDetailTitle.clearBorder();
        toolBarRedbagOrderListTitle.clearBorder();
        toolbarTextView.setVisibility(View.GONE);
    }

    public  void initToolbarBackBtn() {
        toolbarBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appBack();
            }
        });
    }

    public  void initToolbarRedbagRuleBtn() {
        toolbarRedbagRuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads getRedbagRuleUrl at click time, so a rule URL that arrives after setup is
                // still used.
                MainFragment.mWebView.loadUrl(getRedbagRuleUrl);
            }
        });
    }

    /**
     * Each listener loads its page and then switches to the web frame, so the page appears even
     * when the map frame was showing.
     */
    public  void initToolbarRedbagOrderCommentBtn() {
        toolbarRedbagOrderCommentSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.mWebView.loadUrl(redbagOrderCommentSendUrl);
                showWebviewFrameAndHideRedbagFrame();
            }
        });
        toolBarRedbagOrderCommentSendTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.mWebView.loadUrl(redbagOrderCommentSendUrl);
                showWebviewFrameAndHideRedbagFrame();
            }
        });
        toolBarRedbagOrderCommentGetTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.mWebView.loadUrl(redbagOrderCommentGetUrl);
                showWebviewFrameAndHideRedbagFrame();
            }
        });
    }

    public  void initToolbarRedbagOrderDetailAndListBtn() {
        toolBarRedbagOrderDetailTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.mWebView.loadUrl(redbagOrderDetailUrl);
                showWebviewFrameAndHideRedbagFrame();
            }
        });
        toolBarRedbagOrderListTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.mWebView.loadUrl(redbagOrderListUrl);
                showWebviewFrameAndHideRedbagFrame();
            }
        });
    }

    public  void initToolbarRedbagOrderListBtn() {
        toolbarRedbagOrderListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does not switch frames. Only changeToolbarLayout makes it visible,
                // and only while the web frame is already showing.
                MainFragment.mWebView.loadUrl(redbagOrderListUrl);
            }
        });
    }

    /**
     * Rebuilds the toolbar from three things: which frame is visible, isLoadingWebPage, and
     * currentPageUrl. It starts from initToolbarHideSubView and turns on only what the matching
     * case needs. If both frames are visible, or neither, only the plain title view comes back,
     * and it keeps its previous text.
     */
    public  void changeToolbarLayout() {

        webTitle = MainFragment.mWebView.getTitle();

        initToolbarHideSubView();
        toolbarTextView.setVisibility(View.VISIBLE);


        // Web frame showing and map frame not: the toolbar shows the title and back button, plus
        // extra controls chosen by the first URL test that matches.
        if (!(bottomBarFrameContent.getVisibility() == View.VISIBLE) && contentFrameContent.getVisibility() == View.VISIBLE) {

            if (isLoadingWebPage) {
                toolbarTextView.setText(loadingWebPageStr);
            } else {
                toolbarTextView.setText(webTitle);
            }

            toolbarBackView.setVisibility(View.VISIBLE);


            // The tests run in order, so a URL matching two patterns gets only the first branch.
            // For example, a comment page whose URL also contains mainUrl still shows the comment
            // tabs and keeps the back button.
            if (currentPageUrl.contains(distributorposterUrl)) {
                toolbarRedbagRuleView.setVisibility(View.VISIBLE);
            } else if (currentPageUrl.contains(Interface.MAIN_URL + Interface.REDBAG_USER_ADD_URL)) {
                toolbarRedbagOrderListView.setVisibility(View.VISIBLE);
            } else if (currentPageUrl.contains(redbagOrderCommentSendUrl) || currentPageUrl.contains(redbagOrderCommentGetUrl)) {
                // The two-tab title layout replaces the plain title, and the border marks the tab
                // that matches the current page.
                toolBarRedbagOrderCommentTitleLayout.setVisibility(View.VISIBLE);
                toolbarTextView.setVisibility(View.GONE);
                if (currentPageUrl.contains(redbagOrderCommentSendUrl)) {
                    toolBarRedbagOrderCommentSendTitle.setBorder();
                } else if (currentPageUrl.contains(redbagOrderCommentGetUrl)) {
                    toolBarRedbagOrderCommentGetTitle.setBorder();
                }
            } else if (currentPageUrl.contains(redbagOrderDetailUrl) || currentPageUrl.contains(redbagOrderListUrl)) {
                toolBarRedbagOrderDetailAndListLayout.setVisibility(View.VISIBLE);
                toolbarTextView.setVisibility(View.GONE);
                if (currentPageUrl.contains(redbagOrderDetailUrl)) {
                    toolBarRedbagOrderDetailTitle.setBorder();
                } else if (currentPageUrl.contains(redbagOrderListUrl)) {
                    toolBarRedbagOrderListTitle.setBorder();
                }
            } else if (currentPageUrl.contains(mainUrl)) {
                // On the main page the back button is hidden again; other URLs that match nothing
                // keep it.
                toolbarBackView.setVisibility(View.GONE);
            }
        } else if (bottomBarFrameContent.getVisibility() == View.VISIBLE && !(contentFrameContent.getVisibility() == View.VISIBLE)) {
            toolbarRedbagOrderCommentSendView.setVisibility(View.VISIBLE);
            toolbarTextView.setText(R.string.redbag_map_title);
        }

    }

    /**
     * Called through MyHandler. Each what value is tested in its own if, and each result is passed
     * to the page through a LoadWeb callback.
     */
    @Override
    public void handleMessage(Message msg) {

        // 单张头像上传完成
        if (msg.what == MyHandler.SUCCESS_UPLOAD_ONE_IMAGE) {
            Bundle bundle = msg.getData();
            String responseMessage = bundle.getString(UploadImage.RESPONSE_MESSAGE_BUNDLE, "");

            // An empty response (a failed upload) skips the page callback and says so; the dialog
            // is still hidden.
            if (!TextUtils.isEmpty(responseMessage)) {
                LoadWeb.getSingleton().handleUploadAvatarSuccessJS(UploadImageInfo.CALLBACK_ID, responseMessage);
            } else {
                Toast.makeText(Env.context, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            }

            upLoadingDialog.hideDialog();
        }

        // 多张图片上传中的一张完成
        if (msg.what == MyHandler.SUCCESS_UPLOAD_MULTI_IMAGE) {
            Bundle bundle = msg.getData();
            String responseMessage = bundle.getString(UploadImage.RESPONSE_MESSAGE_BUNDLE, "");
            // Position of the finished image within the batch; it is 0 when the bundle lacks it.
            int currentPostion = bundle.getInt(UploadImage.UPLOAD_MULTI_IMAGE_CURRENT_COUNT_BUNDLE, 0);

            if (!TextUtils.isEmpty(responseMessage)) {
                LoadWeb.getSingleton().handleUploadAvatarSuccessJS(UploadImageInfo.CALLBACK_ID, responseMessage);
            } else {
                Toast.makeText(Env.context, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            }

            // The dialog stays up until the message whose position equals UPLOAD_MULTI_IMAGE_SUM.
            // With a sum of 3, only the third message hides it. A failed upload still counts
            // toward this, since the check ignores the response.
            if (UploadImage.UPLOAD_MULTI_IMAGE_SUM == currentPostion) {
                upLoadingDialog.hideDialog();
            }

        }

        // 百度定位成功
        if (msg.what == MyHandler.SUCCESS_LOCATION) {
            Toast.makeText(Env.context, R.string.baidu_location_success, Toast.LENGTH_SHORT).show();
            LoadWeb.getSingleton().handleBaiduLocationSuccessJS(BaiduLocation.callbackId, BaiduLocation.longitude_result, BaiduLocation.latitude_result);
            // The coordinates are reset to -1.0 after being sent. A later SUCCESS_LOCATION with no new
            // fix therefore sends -1.0 rather than the previous position.
            BaiduLocation.longitude_result = -1.0;
            BaiduLocation.latitude_result = -1.0;
        }
        // 用户在百度地图上选择位置成功
        if (msg.what == MyHandler.SUCCESS_LOCATION_USER_CHOOSE) {
            // Reads the user's choice from static fields of BaiduMapSearchLocationActivity. These
            // must be filled before this message arrives, and userChooseLatLng must be non-null
            // because it is dereferenced here.
            LoadWeb.getSingleton().handleBaiduLocationUserChooseSuccessJS(BaiduMapSearchLocationActivity.callbackId, BaiduMapSearchLocationActivity.userChooseScope, BaiduMapSearchLocationActivity.userChooseLatLng.longitude, BaiduMapSearchLocationActivity.userChooseLatLng.latitude, BaiduMapSearchLocationActivity.mLocationValue);
        }

    }

    /**
     * Required by IWXAPIEventHandler; requests and responses are ignored here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Turns each QQ share outcome (success, error or cancel) into a long toast.
     */
    private class QQShareListener implements  IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(MyActivity.this, R.string.qq_share_success, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(MyActivity.this, R.string.qq_share_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MyActivity.this, R.string.qq_share_cancel, Toast.LENGTH_LONG).show();
        }
    }


    private void initBottomBarLayoutView() {
        mBottomBarLayout = findViewById(R.id.bottom_bar_layout);
    }

    /**
     * Created once in initBottomBarLayoutData; changeFragment(2) reattaches this same instance
     * each time, and the open button asks it to reload red packets.
     */
    public RedbagMapFragment redbagMapFragment = null;

    private void initBottomBarLayoutData() {

        redbagMapFragment = new RedbagMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("", "抢红包");
        redbagMapFragment.setArguments(bundle);

        // 初始化底部导航菜单Fragment
        mFragmentList.add(redbagMapFragment);
    }

    /**
     * The listener is attached only after setCurrentItem(2), so that call cannot reach it, and
     * changeFragment(2) is called directly to show the map.
     */
    private void initBottomBarLayoutListener() {
        // 默认选中第三个Tab（红包地图）
        mBottomBarLayout.setCurrentItem(2);
        changeFragment(2);

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                // While the countdown is visible after opening a red packet, tab selections do
                // nothing.
                if (redbagToolBarSeconds.getVisibility() == View.VISIBLE) {
                    return;
                }
                resetRedbagToolbar();
                showToolbarHideRedbagToolBar();
                changeFragment(currentPosition);
            }
        });
    }

    /**
     * Cancels any animation running on the item's icon; an icon with no animation is left alone.
     */
    private void cancelBottomTabLoading(BottomBarItem bottomBarItem) {
        // 停止之前Tab的加载状态
        Animation animation = bottomBarItem.getImageView().getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Position 2 puts the map fragment in the bottom frame and sets up the map toolbar. Any other
     * position loads MAIN_URL plus the matching entry of Env.BOTTOM_BAR_URL_LIST into the web
     * view. If that list is null or empty, other positions do nothing.
     */
    private void changeFragment(int position) {


        if (2 == position) {
            FragmentManager fragmentmanager = getSupportFragmentManager();
            FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
            fragmenttransaction.replace(R.id.bottom_bar_frame_content, mFragmentList.get(0));
            fragmenttransaction.commit();


            hideWebviewFrameAndShowRedbagFrame();
            toolbarRedbagOrderCommentSendView.setVisibility(View.VISIBLE);
            toolbarTextView.setText(R.string.redbag_map_title);
            toolbarTextView.setVisibility(View.VISIBLE);
            toolbarBackView.setVisibility(View.GONE);
            toolBarRedbagOrderCommentTitleLayout.setVisibility(View.GONE);
            toolBarRedbagOrderDetailAndListLayout.setVisibility(View.GONE);
        } else {
            // Only emptiness is checked, and position indexes the list directly, so tab 4 needs at
            // least five entries.
            if (Env.BOTTOM_BAR_URL_LIST != null && Env.BOTTOM_BAR_URL_LIST.size() > 0) {
                MainFragment.mWebView.loadUrl(Interface.MAIN_URL + Env.BOTTOM_BAR_URL_LIST.get(position));

                showWebviewFrameAndHideRedbagFrame();
            }
        }
    }


    public ConstraintLayout openRedbagView = null;
    public TextView redbagOpenBtn = null;
    public TextView redbagClose = null;

    private void initOpenRedbagView() {
        openRedbagView = findViewById(R.id.open_redbag);
        // Consuming every touch keeps taps from reaching the views under the overlay while it is
        // shown.
        openRedbagView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;    //消费掉所有触摸事件
            }
        });

        redbagOpenBtn = findViewById(R.id.redbag_open_btn);
        // Hides the overlay and shows the red packet page for redbagOrderId in the web frame. It
        // then swaps to the red packet toolbar, starts its countdown, clears the overlay's title
        // and avatar for the next use, and reloads the map's red packets.
        redbagOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedbagView.setVisibility(View.GONE);
                showWebviewFrameAndHideRedbagFrame();
                LoadWeb.getSingleton().loadData(Interface.MAIN_URL + Interface.REDBAG_SHOW_URL + redbagOrderId);

                showRedbagToolBarHideToolBar();
                redbagToolBarSeconds.setVisibility(View.VISIBLE);
                redbagToolBarSeconds.startCount();
                redbagTitleView.setText("");
                redbagUserAvatarView.setImageBitmap(null);


                //刷新用户红包
                redbagMapFragment.reloadUserRedbag();
            }
        });

        redbagClose = findViewById(R.id.redbag_close);
        // Closing only hides and clears the overlay; no page loads and the map list is not
        // reloaded.
        redbagClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRedbagView.setVisibility(View.GONE);
                redbagTitleView.setText("");
                redbagUserAvatarView.setImageBitmap(null);
            }
        });
    }

    private String redbagOrderId = null;
    private TextView redbagTitleView = null;
    private ImageView redbagUserAvatarView = null;


    //初始化红包规则文章的地址接口
    public RedbagRuleArticleActionInterface redbagRuleArticleActionInterface = new RedbagRuleArticleActionInterface() {
        @Override
        public void doFinishLoad(String url) {
            // Keeps the URL only when it is non-null and not blank, writing it to both
            // Interface.REDBAG_RULE_URL and the field the rule button reads; otherwise the earlier
            // values stay.
            if (url == null) {
                return;
            }
            if (url.isEmpty() || url.trim().equals("")) {
                return;
            }
            Interface.REDBAG_RULE_URL = url;
            getRedbagRuleUrl = url;
        }
    };

    /**
     * Shows the overlay for one order and fills in its title and avatar. The avatar is fetched on
     * a new single-thread executor so the network call runs off the UI thread, and the bitmap is
     * posted back with runOnUiThread. shutdown lets that one task finish before the thread ends.
     * With a null or blank avatar URL, the image view keeps whatever it already holds.
     */
    public void showOpenRedbagView(final String orderId, final String title, final String userAvatarUrl) {

        redbagOrderId = orderId;
        openRedbagView.setVisibility(View.VISIBLE);
        // The title and avatar views are looked up here rather than in initOpenRedbagView, so the
        // open and close handlers use the views bound by the latest call.
        redbagTitleView = findViewById(R.id.redbag_title);
        redbagUserAvatarView = findViewById(R.id.redbag_user_avatar);

        redbagTitleView.setText(title);
        if (userAvatarUrl != null && !userAvatarUrl.isEmpty() && !userAvatarUrl.trim().equals("")) {
            Runnable networkTask = new Runnable() {

                @Override
                public void run() {
                    try {
                        // 在子线程中从网络获取头像
                        final Bitmap bitmap = BitmapUtils.getBitmapFromURL(Interface.MAIN_URL + userAvatarUrl);
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rounded with a corner radius of 100. A fetch that returns
                                    // null shows nothing, and exceptions are only printed.
                                    redbagUserAvatarView.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(bitmap, 100.0f));  //头像圆角显示
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(networkTask);
            executor.shutdown();
        }
    }

    ConstraintLayout redbagToolBar = null;
    ImageView redbagToolBarBack = null;
    CountDownButton redbagToolBarSeconds = null;
    TextView redbagToolBarTitle = null;

    /**
     * Applies colors from Interface only when they are non-null, sets up the back button, then
     * hides the toolbar and prepares the countdown.
     */
    public void initRedbagToolbar() {
        redbagToolBar = findViewById(R.id.redbag_tool_bar);
        redbagToolBarBack = findViewById(R.id.redbag_tool_bar_back);
        redbagToolBarSeconds = findViewById(R.id.redbag_tool_bar_seconds);
        redbagToolBarTitle = findViewById(R.id.redbag_tool_bar_title);

        String bgColor = Interface.REDBAG_TOOL_BAR_BG_COLOR;
        String textColor = Interface.REDBAG_TOOL_BAR_TITLE_COLOR;

        if (bgColor != null) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for text it cannot parse.
            redbagToolBar.setBackgroundColor(Color.parseColor(bgColor));
        }
        if (textColor != null) {
            redbagToolBarTitle.setTextColor(Color.parseColor(textColor));
            redbagToolBarSeconds.setTextColor(Color.parseColor(textColor));
        }

        redbagToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the red packet page to the map: hides the red packet toolbar,
                // restores the main toolbar and shows the map frame.
                resetRedbagToolbar();
                showToolbarHideRedbagToolBar();
                hideWebviewFrameAndShowRedbagFrame();
            }
        });
        resetRedbagToolbar();
        initCountDownButton();
    }

    /**
     * Hides the red packet toolbar and both of its controls; callers then choose which toolbar to
     * show.
     */
    public void resetRedbagToolbar() {
        redbagToolBarSeconds.setVisibility(View.GONE);
        redbagToolBarBack.setVisibility(View.GONE);
        redbagToolBar.setVisibility(View.GONE);
    }

    /**
     * Defaults to 5 seconds. A non-blank CLOSE_REDBAG_SHOW_SECONDS replaces it, and
     * Integer.parseInt throws NumberFormatException for non-numeric text.
     */
    private void initCountDownButton() {
        int countDownValue = 5;
        if (Interface.CLOSE_REDBAG_SHOW_SECONDS != null && !"".equals(Interface.CLOSE_REDBAG_SHOW_SECONDS.trim()) && Interface.CLOSE_REDBAG_SHOW_SECONDS.trim().length() > 0) {
            countDownValue = Integer.parseInt(Interface.CLOSE_REDBAG_SHOW_SECONDS.trim());
        }

        redbagToolBarSeconds.setEnabled(true);
        // The count is the seconds times 1000 plus 1000, so the default of 5 gives 6000.
        redbagToolBarSeconds.setCount(countDownValue * 1000 + 1000);

        redbagToolBarSeconds.initCountDownTimer();
        redbagToolBarSeconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 倒计时按钮的点击不做处理
            }
        });
        redbagToolBarSeconds.setCountDownButtonOnFinishInterface(countDownButtonOnFinishInterface);
    }

    public CountDownButtonOnFinishInterface countDownButtonOnFinishInterface = new CountDownButtonOnFinishInterface() {
        @Override
        public void timeFinish() {
            //倒计时结束后隐藏秒数，显示返回按钮
            redbagToolBarSeconds.setVisibility(View.GONE);
            redbagToolBarBack.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Posted with runOnUiThread, so it can be called from any thread. INVISIBLE hides a frame but
     * keeps it in the layout, and changeToolbarLayout and appBack read these visibilities.
     */
    public void hideWebviewFrameAndShowRedbagFrame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentFrameContent.setVisibility(View.INVISIBLE);
                bottomBarFrameContent.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showWebviewFrameAndHideRedbagFrame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentFrameContent.setVisibility(View.VISIBLE);
                bottomBarFrameContent.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * After either of these two methods, exactly one of the two toolbars is visible.
     */
    public void showToolbarHideRedbagToolBar() {
        toolbar.setVisibility(View.VISIBLE);
        redbagToolBar.setVisibility(View.GONE);
    }

    public void showRedbagToolBarHideToolBar() {
        toolbar.setVisibility(View.GONE);
        redbagToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the map frame, then has redbagMapFragment reload the user's red packets, as the open
     * button does.
     */
    public void hideWebviewFrameAndShowRedbagFrameAndRefreshRedbagList() {
        hideWebviewFrameAndShowRedbagFrame();
        redbagMapFragment.reloadUserRedbag();
    }

    /**
     * Starts MyActivity (the home screen) when the URL contains the main page address and returns true. Otherwise
     * it returns false and does nothing. url must be non-null.
     */
    public boolean jumpToHomeActivity(String url) {
        if (url.contains(mainUrl)) {
            IntentUtils.startActivity(this, MyActivity.class, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Layout inflated for this screen, returned to BaseWebActivity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * On back key down, returns false while the countdown is visible. Otherwise it closes the red
     * packet toolbar, lets appBack decide what back means and returns true. Other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (redbagToolBarSeconds.getVisibility() == View.VISIBLE) {
                return false;
            }
            resetRedbagToolbar();
            showToolbarHideRedbagToolBar();
            appBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides what back does, checking in order: the map frame is showing, the URL is unknown, a
     * bottom tab page, the red packet page, comment pages, order pages, the main page, then web
     * history. The base class's backApp handles leaving. When the web view is null, nothing
     * happens.
     */
    public void appBack() {
        if (!(MainFragment.mWebView == null)) {

            if (bottomBarFrameContent.getVisibility() == View.VISIBLE) {
                super.backApp();
                return;
            }

            if (currentPageUrl == null) {
                super.backApp();
                return;
            }

            // A bottom tab page returns to the map tab rather than stepping back through web
            // history.
            if (currentPageUrl.contains(bottomTabUrl_1) || currentPageUrl.contains(bottomTabUrl_2) || currentPageUrl.contains(bottomTabUrl_3) || currentPageUrl.contains(bottomTabUrl_4) || currentPageUrl.contains(bottomTabUrl_5)) {
                mBottomBarLayout.setCurrentItem(2);
                changeFragment(2);
            } else if (currentPageUrl.contains(redbagShowUrl)) {
                // Leaving the red packet page also restores the main toolbar, because opening that
                // page replaced it with the red packet toolbar.
                resetRedbagToolbar();
                showToolbarHideRedbagToolBar();
                hideWebviewFrameAndShowRedbagFrame();

                toolbarBackView.setVisibility(View.GONE);
                toolbarRedbagOrderCommentSendView.setVisibility(View.VISIBLE);
                toolbarTextView.setText(R.string.redbag_map_title);
                toolbarTextView.setVisibility(View.VISIBLE);
            } else if (currentPageUrl.contains(redbagOrderCommentSendUrl) || currentPageUrl.contains(redbagOrderCommentGetUrl)) {
                toolBarRedbagOrderCommentTitleLayout.setVisibility(View.GONE);
                hideWebviewFrameAndShowRedbagFrame();

                toolbarBackView.setVisibility(View.GONE);
                toolbarRedbagOrderCommentSendView.setVisibility(View.VISIBLE);
                toolbarTextView.setText(R.string.redbag_map_title);
                toolbarTextView.setVisibility(View.VISIBLE);
            } else if (currentPageUrl.contains(redbagOrderDetailUrl) || currentPageUrl.contains(redbagOrderListUrl)) {
                toolBarRedbagOrderDetailAndListLayout.setVisibility(View.GONE);
                hideWebviewFrameAndShowRedbagFrame();

                toolbarBackView.setVisibility(View.GONE);
                toolbarRedbagOrderCommentSendView.setVisibility(View.VISIBLE);
                toolbarTextView.setText(R.string.redbag_map_title);
                toolbarTextView.setVisibility(View.VISIBLE);
            } else if (currentPageUrl.contains(mainUrl)) {
                // 在主页点击返回，交给backApp处理
                super.backApp();
                return;
            } else if (!MainFragment.mWebView.canGoBack()) {
                super.backApp();
                return;
            } else {
                // canGoBack is already known to be true here; the step back is delegated to the
                // web view's onBackPressed.
                if (MainFragment.mWebView.canGoBack()) {
                    MainFragment.mWebView.onBackPressed();
                }
            }
        }
    }

}
