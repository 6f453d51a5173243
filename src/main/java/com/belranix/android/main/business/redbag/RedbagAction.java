/*
 * Requests the red packets near a latitude and longitude and delivers them as a UserRedbagBean.
 * getMapRedbagList reads the user name from the WebView cookie store, posts it with the
 * coordinates, and hands the reply to GetMapRedbagCallback. On success the "ResultValue" part is
 * read by Gson into resultUserRedbagBean and passed to the stored listener's doFinishLoad. Error
 * and progress hooks have empty bodies, so a failed request reaches no listener.
 */
package com.belranix.android.main.business.redbag;

import com.google.gson.Gson;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.customwidget.webview.WebViewCookie;
import com.belranix.android.main.bean.UserRedbagBean;
import com.belranix.android.utils.JsonUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 用户红包 的请求
 */
public class RedbagAction {

    public HashMap<String, String> cookieMap = null;
    //用户名
    public String userName = "";
    //密码
    public String password = "";
    //---获取当前位置的红包列表----------------------
    //结果：红包列表
    public UserRedbagBean resultUserRedbagBean = null;
    public RedbagActionInterface redbagActionInterface = null;

    public void getMapRedbagList(RedbagActionInterface redbagActionInterface, Double latitude, Double longitude) {
        // Kept in a field because the reply arrives later. A second call before the first reply
        // replaces it, so both results go to the newest listener.
        this.redbagActionInterface = redbagActionInterface;
        String getCookieUserName = "";
        WebViewCookie webViewCookie = new WebViewCookie();
        getCookieUserName = webViewCookie.getCookieUserName();
        if (getCookieUserName == null)
            getCookieUserName = "";
        String currentUserName = "";

        // A null, empty or whitespace-only cookie name such as "  " is sent as an empty user_name.
        if (getCookieUserName.isEmpty() || getCookieUserName.trim().equals("")) {
            currentUserName = "";
        } else {
            currentUserName = getCookieUserName;
        }
        password = "";
        OkHttpUtils
                .post()
                .url(Interface.MAIN_URL + Interface.GET_USER_REDBAG_LIST_URL)
                .addParams("user_name", currentUserName)
                .addParams("password", password)
                .addParams("latitude", latitude.toString())
                .addParams("longitude", longitude.toString())
                .build()
                .execute(new GetMapRedbagCallback());
    }

    private class GetMapRedbagCallback extends StringCallback {
        public void onBefore(Request request) {

        }

        public void onAfter() {
        }

        public void onError(Request request, Exception e) {

        }

        public void onResponse(String response) {

        }

        public void inProgress(float progress) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            parseInfoFromJson(response, "ResultValue");
        }
    }

    /**
     * Static, so every RedbagAction instance shares it; it holds only the last extracted string.
     */
    private static String json = null;

    private void parseInfoFromJson(String result, String key) {
        json = JsonUtils.getValueFromJson(result, key);
        setParameterBeanFromJson(json);
    }

    private void setParameterBeanFromJson(String result) {
        // A null from getValueFromJson ends processing, and the listener is not called.
        if (result == null)
            return;
        Gson gson = new Gson();
        try {
            // Stored even when no listener is set. If fromJson throws, the catch swallows it and
            // the field keeps its earlier bean.
            resultUserRedbagBean = gson.fromJson(result, UserRedbagBean.class);
            if (redbagActionInterface != null) {
                if (resultUserRedbagBean != null) {
                    redbagActionInterface.doFinishLoad(resultUserRedbagBean);
                }
            }
        } catch (Exception e) {
        }
    }
}
