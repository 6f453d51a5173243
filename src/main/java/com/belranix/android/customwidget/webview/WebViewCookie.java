/*
 * Reads WebView cookies for the main site's user-center URL to check login and fetch the
 * remembered user name. Both checks follow the same path: fetch the cookie string, parse it into a
 * map, read the user-name cookie, take its "TianRun" sub-value, and URL-decode it as UTF-8. Each
 * call overwrites the static USER_COOKIE, so that field always holds the cookie string from the
 * most recent check.
 */
package com.belranix.android.customwidget.webview;

import android.webkit.CookieManager;

import com.belranix.android.common.config.Interface;
import com.belranix.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Webview的cookie管理类
 */
public class WebViewCookie {
    public static final String COOKIE_USER_NAME_KEY = "dt_cookie_user_name_remember";
    public static final String SESSIONID_KEY = "ASP.NET_SessionId";
    public static final String COOKIE_USER_PWD_KEY = "dt_cookie_user_pwd_remember";

    /**
     * Shared static state, overwritten by hasUserLogin and getCookieUserName.
     */
    public static String USER_COOKIE = "";// 保存用户cookie
    public static String SESSION_ID = "";

    /**
     * 获取指定url的cookie
     */
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        return cookieStr;
    }

    /**
     * 转换cookie字符串为cookie的key、value集合
     */
    public HashMap<String, String> cookieStringToMap(String cookieStr) {
        if (cookieStr == null) {
            return null;
        }
        // A whitespace-only string such as "  " also returns null here.
        if (cookieStr.isEmpty() || "".equals(cookieStr.trim())) {
            return null;
        }
        // Parsing is delegated to StringUtils with ";" and "=" as the separators.
        HashMap<String, String> cookieMap = StringUtils.transStringToMap(cookieStr,
                ";", "=");
        if (cookieMap == null) {
            return null;
        }
        // An empty map is reported as null, so callers only need to handle null for absent or
        // empty cookies.
        if (cookieMap.size() > 0) {
            return cookieMap;
        }
        return null;
    }

    /**
     * 判断用户是否登录
     */
    public boolean hasUserLogin() {
        // The URL is the main URL joined with the user-center path, and the result is stored in
        // the shared static field.
        USER_COOKIE = this.getCookie(Interface.MAIN_URL
                + Interface.USERCENTER_URL);
        if (USER_COOKIE == null) {
            return false;
        }
        if (USER_COOKIE.isEmpty() || "".equals(USER_COOKIE.trim())) {
            return false;
        }
        HashMap<String, String> cookieMap = cookieStringToMap(USER_COOKIE);
        if (cookieMap == null) {
            return false;
        }
        String cookieUserName = null;
        String val = cookieMap.get(COOKIE_USER_NAME_KEY);
        // The user-name cookie value holds its own key=value content, so it is parsed a second
        // time.
        HashMap<String, String> cookieUserNameMap = StringUtils.transStringToSingleMap(
                val, "=");
        if (cookieUserNameMap == null) {
            return false;
        }
        // The actual name sits under the "TianRun" key inside the user-name cookie.
        cookieUserName = cookieUserNameMap.get("TianRun");
        // 名字cookie里没有TianRun时未登录
        if (cookieUserName == null) {
            return false;
        }
        try {
            // Undoes percent-encoding; for example, "a%20b" becomes "a b".
            cookieUserName = URLDecoder.decode(cookieUserName, "utf-8");
            if (cookieUserName == null) {
                return false;
            }
            if (cookieUserName.trim().equals("")
                    || cookieUserName.isEmpty()) {
                return false;
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when decoding throws, and it still reports the user as logged in.
        return true;
    }

    /**
     * 获取cookie用户名
     */
    public String getCookieUserName() {
        // Follows the same steps as hasUserLogin but returns the decoded name instead of a flag.
        USER_COOKIE = this.getCookie(Interface.MAIN_URL
                + Interface.USERCENTER_URL);
        if (USER_COOKIE == null) {
            return null;
        }
        if (USER_COOKIE.isEmpty() || "".equals(USER_COOKIE.trim())) {
            return null;
        }
        HashMap<String, String> cookieMap = cookieStringToMap(USER_COOKIE);
        if (cookieMap == null) {
            return null;
        }
        String cookieUserName = null;
        String val = cookieMap.get(COOKIE_USER_NAME_KEY);
        HashMap<String, String> cookieUserNameMap = StringUtils.transStringToSingleMap(
                val, "=");
        if (cookieUserNameMap == null) {
            return null;
        }
        cookieUserName = cookieUserNameMap.get("TianRun");
        if (cookieUserName == null) {
            return null;
        }
        try {
            cookieUserName = URLDecoder.decode(cookieUserName, "utf-8");
            if (cookieUserName == null) {
                return null;
            }
            if (cookieUserName.trim().equals("")
                    || cookieUserName.isEmpty()) {
                return null;
            }
            return cookieUserName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when decoding throws, so the name is returned still encoded.
        return cookieUserName;
    }
}
