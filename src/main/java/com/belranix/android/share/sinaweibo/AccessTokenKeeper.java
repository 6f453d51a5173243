/*
 * Saves and loads the Weibo OAuth token and its expiry time in a private SharedPreferences file,
 * so they persist across app restarts. Only the token string and the expiry are written. Any other
 * fields of Oauth2AccessToken are not stored.
 */
package com.belranix.android.share.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博授权的token保存在SharedPreferences中
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token is ignored silently, and any previously saved values stay.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 没有保存过时返回token为空串的对象
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        // Created first so that every path returns a non-null object, even when the context is
        // null.
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (context == null) {
            return token;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        // The expiry falls back to 0 when nothing was saved.
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }
}
