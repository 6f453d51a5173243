/*
 * Fetches an access token and stores it in the shared Env.token. getToken stamps the current time
 * into timestamp and signs it. It then posts the Gson-serialized body as a string to tokenUrl, and
 * GetTokenCallback reads "accesstoken" from the reply. tokenTask runs getToken off the main thread
 * through SimpleTask. tokenUrl has to be assigned by the caller before a fetch.
 */
package com.belranix.android.main.business.token;

import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.android.async.SimpleTask;
import com.belranix.android.common.config.Env;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.utils.DateTimeUtils;
import com.belranix.android.utils.JsonUtils;
import com.belranix.android.utils.StringEncode;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * token
 */

public class Token {

    //请求地址
    public String tokenUrl = "";
    public long timestamp = -1;
    /**
     * onPostExecute does nothing, so the result is visible only through Env.token once the HTTP
     * reply arrives.
     */
    public SimpleTask<?> tokenTask = new SimpleTask<Void>() {

        protected Void doInBackground() {
            getToken();
            return null;
        }

        protected void onPostExecute(Void result) {
        }
    };

    //获取token的方式
    public void getToken() {
        RequestTokenBean bean = new RequestTokenBean();
        // The field must be set before generateSign runs, because the sign is built from this
        // field; the body and the sign then carry the same value.
        timestamp = DateTimeUtils.now().getTimeInMillis();
        bean.timestamp = timestamp;
        bean.sign = generateSign();
        Gson gson = new Gson();
        String params = gson.toJson(bean);
        OkHttpUtils
                .postString()
                .url(tokenUrl)
                .content(params)
                .build()
                .execute(new GetTokenCallback());
    }

    public String generateSign() {
        // Pairs are joined by "&" with the timestamp last, e.g. ending "&timestamp=123". The
        // string is then hashed with SHA-512.
        String str = "appid=" + "" + "&" + "appkey=" + "" + "&" + "COMPANY_ID=" + 1 + "&" + "timestamp=" + timestamp;
        // Stays null if SHA-512 is unavailable, and Gson's default settings then leave sign out of
        // the JSON body.
        String sign = null;
        try {
            sign = StringEncode.digestString(str, "SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Gson uses the field names as keys, so the body has appid, appkey, companyId, timestamp and
     * sign, while the signed string spells the company key COMPANY_ID.
     */
    class RequestTokenBean {
        String appid = "";
        String appkey = "";
        int companyId = 1;
        long timestamp = -1;
        String sign = null;
    }

    public class GetTokenCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        public void onBefore(Request request) {
        }

        @Override
        public void onResponse(String response, int id) {
            // Env.token takes whatever getValueFromJson returns, including null, and the log line
            // runs either way.
            Env.token = JsonUtils.getValueFromJson(response, "accesstoken");
            Log.d("获取token", "已获取token");
        }

        public void onAfter() {
        }

        public void onResponse(String response) {
        }

        public void inProgress(float progress) {
        }

        public void onError(Request request, Exception e) {
        }
    }


}
