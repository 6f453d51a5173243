/*
 * Fetches the address of the red-packet rules article with a GET request. getRedbagRuleArticleUrl
 * stores the listener and starts the request. The two-argument onResponse takes the "ResultValue"
 * part of the reply, and Gson reads it into the private ResultBean. Its url is copied into the
 * shared Interface.REDBAG_RULE_URL and then given to the listener.
 */
package com.belranix.android.main.business.redbag;

import com.google.gson.Gson;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.utils.JsonUtils;

import okhttp3.Call;
import okhttp3.Request;

public class RedbagRuleArticleAction {

    //请求地址
    private final String url = Interface.MAIN_URL + Interface.GET_REDBAG_RULE_URL;

    //结果：红包规则文档链接
    public RedbagRuleArticleActionInterface redbagRuleArticleActionInterface = null;

    /**
     * 获取红包规则地址
     *
     * @param redbagRuleArticleActionInterface 结果回调
     */
    public void getRedbagRuleArticleUrl(RedbagRuleArticleActionInterface redbagRuleArticleActionInterface) {
        // Held in a field for the later callback; a new call before the reply replaces the earlier
        // listener.
        this.redbagRuleArticleActionInterface = redbagRuleArticleActionInterface;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new redbagRuleArticleUrlCallback());
    }

    /**
     * 回调接口
     */
    private class redbagRuleArticleUrlCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            parseInfoFromJson(response, "ResultValue");
        }

        public void onBefore(Request request) {

        }

        public void onAfter() {
        }

        public void onResponse(String response) {

        }

        public void inProgress(float progress) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        public void onError(Request request, Exception e) {

        }
    }

    /**
     * Static, so all instances share this last extracted string.
     */
    private static String json = null;

    /**
     * 解析Json
     *
     * @param result
     * @param key
     */
    private void parseInfoFromJson(String result, String key) {
        json = JsonUtils.getValueFromJson(result, key);
        setParameterBeanFromJson(json);
    }

    /**
     * 把json转化为javabean对象
     *
     * @param result
     */
    private void setParameterBeanFromJson(String result) {
        // A null extract stops here, and the listener is not called.
        if (result == null)
            return;
        Gson gson = new Gson();
        try {
            ResultBean resultBean = gson.fromJson(result, ResultBean.class);
            if (redbagRuleArticleActionInterface != null) {
                if (resultBean != null) {
                    // The shared Interface.REDBAG_RULE_URL changes only when a listener is
                    // registered and the bean parsed; otherwise it keeps its old value.
                    Interface.REDBAG_RULE_URL = resultBean.getUrl();
                    redbagRuleArticleActionInterface.doFinishLoad(resultBean.getUrl());
                }
            }
        } catch (Exception e) {
        }
    }

    //结果类
    private class ResultBean {
        /**
         * Gson fills this from the url member of the ResultValue object.
         */
        String url = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
