/*
 * Supplies an access token, keeping a copy with its save time in the "token_temp" preferences.
 * getToken returns true and sets the static resultToken only when getTokenFromSP yields a
 * non-blank cached token. Otherwise it clears resultToken, starts a background fetch and returns
 * false, so callers must read resultToken later. GetTokenRunnable signs a timestamped body and
 * posts it to tokenUrl. GetTokenCallback stores the returned "accesstoken" in resultToken and
 * caches it through saveTokenToSP. activity gives the preferences context and the UI thread.
 */
package com.belranix.android.main.business.token;

import android.app.Activity;

import com.google.gson.Gson;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.utils.DateTimeUtils;
import com.belranix.android.utils.JsonUtils;
import com.belranix.android.utils.PreferencesUtils;
import com.belranix.android.utils.StringEncode;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;

/**
 * token
 */

public class TokenUtils {

    private static final String TOKEN_TEMP = "token_temp";
    private static final String SETTING_TOKEN_UPDATETIME_KEY = "last_update_time";
    private static final String SETTING_TOKEN_KEY = "token";
    //请求地址
    public String tokenUrl = "";
    /**
     * Static, so it is shared across instances; it is written on the network callback path and
     * read by callers after getToken.
     */
    public static String resultToken = null;
    public Activity activity = null;

    public TokenUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A true result means resultToken is ready now. A false result means it stays null until
     * GetTokenCallback fills it.
     */
    public boolean getToken() {
        String tokenValue = getTokenFromSP();
        if (tokenValue != null) {
            // A whitespace-only cached value such as "  " counts as missing and triggers a fetch.
            if (!"".equals(tokenValue.trim())) {
                resultToken = tokenValue;
                return true;
            } else {
                //先置空结果
                resultToken = null;
                getTokenFromUrl();
                return false;
            }
        } else {
            //先置空结果
            resultToken = null;
            getTokenFromUrl();
            return false;
        }
    }

    public void getTokenFromUrl() {
        // Each call creates a new single-thread executor for one fetch, shut down when it is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new GetTokenRunnable());
        executor.shutdown();
    }


    public long timestamp = -1;
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms, two hours; the int product fits before widening to long.
     */
    long timeInMillis = 1000 * 60 * 60 * 2;

    /**
     * 获取临时保存的token值
     *
     * @return
     */
    public String getTokenFromSP() {
        String token = PreferencesUtils.getPreference(activity, TOKEN_TEMP, SETTING_TOKEN_KEY, null);
        // A token saved without a time, or a time without a token, is treated as missing.
        String lastTokenTime = PreferencesUtils.getPreference(activity, TOKEN_TEMP, SETTING_TOKEN_UPDATETIME_KEY, null);
        //验证是否过期
        if (token != null && lastTokenTime != null) {
            DateTimeUtils lastTokenTimeDate = null;
            try {
                lastTokenTimeDate = DateTimeUtils.parseDateTime(lastTokenTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = lastTokenTimeDate.toCalendar();
            //如果小于现在
            if (2 == DateTimeUtils.timeCompareToNow(calendar)) {
                long diff = DateTimeUtils.getTimeInMillisByCalender(calendar);
                // A diff of 7,200,001 exceeds 7,200,000 and drops the token, while exactly
                // 7,200,000 keeps it.
                if (timeInMillis < diff) {
                    //清空临时文件中token的缓存
                    PreferencesUtils.clearPreference(activity, TOKEN_TEMP);
                    token = null;
                }
            } else {
                //清空临时文件中token的缓存
                PreferencesUtils.clearPreference(activity, TOKEN_TEMP);
                token = null;
            }
        } else
            token = null;
        return token;
    }

    /**
     * 把token保存在临时配置文件中
     *
     * @param value
     */
    public void saveTokenToSP(String value) {
        // The token and its save time are written as a pair, and getTokenFromSP parses this time
        // string back with DateTimeUtils.
        PreferencesUtils.setPreferences(activity, TOKEN_TEMP, SETTING_TOKEN_KEY, value);
        DateTimeUtils now = DateTimeUtils.now();
        String datetime = now.toDateTimeString();
        PreferencesUtils.setPreferences(activity, TOKEN_TEMP, SETTING_TOKEN_UPDATETIME_KEY, datetime);
    }


    /**
     * Runs on the executor thread created by getTokenFromUrl, so the request is started outside
     * the caller's thread.
     */
    public class GetTokenRunnable implements Runnable {
        @Override
        public void run() {
            RequestTokenBean bean = new RequestTokenBean();
            // The timestamp must be set before generateSign reads it. The same value goes into the
            // body; a fetch running at the same time cannot change it in between.
            synchronized (TokenUtils.this) {
                timestamp = DateTimeUtils.now().getTimeInMillis();
                bean.timestamp = timestamp;
                bean.sign = generateSign();
            }
            Gson gson = new Gson();
            String params = gson.toJson(bean);
            OkHttpUtils
                    .postString()
                    .url(tokenUrl)
                    .content(params)
                    .build()
                    .execute(new GetTokenCallback());

        }
    }

    /**
     * Builds the same string as Token.generateSign from this instance's timestamp field, hashes it
     * with SHA-512, and returns null if that algorithm is missing.
     */
    public String generateSign() {
        String str = "appid=" + "" + "&" + "appkey=" + "" + "&" + "COMPANY_ID=" + 1 + "&" + "timestamp=" + timestamp;
        String sign = null;
        try {
            sign = StringEncode.digestString(str, "SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }

    class RequestTokenBean {
        String appid = "";
        String appkey = "";
        int companyId = 1;
        long timestamp = -1;
        String sign = null;
    }

    public class GetTokenCallback extends StringCallback {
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
            // On failure nothing is cached, and resultToken keeps the null that getToken set.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onResponse(String response, int id) {
            //验证数据
            resultToken = JsonUtils.getValueFromJson(response, "accesstoken");
            // Only a non-null token is cached, so the next getToken finds it until the cache is
            // judged stale.
            if (resultToken != null) {
                saveTokenToSP(resultToken);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }


}
