/*
 * Fetches the WeChat and Alipay payment parameters from the main site and publishes them through
 * static fields of PayBean and the Env.IS_DOWNLOAD_PAY_PARAMETER flag. One eager instance is
 * shared through getSingleton. initAllPayParameter only starts an asynchronous GET. The parsing
 * runs later in the callback, so the beans are not yet set when the call returns.
 */
package com.belranix.android.main.business.pay;

import com.google.gson.Gson;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.StringCallback;
import com.belranix.android.main.bean.AliPayParameterBean;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.bean.WeixinPayParameterBean;
import com.belranix.android.utils.JsonUtils;

import okhttp3.Call;

/**
 * 支付参数的获取(单例)
 */
public class PayOperation {

    /**
     * Created when the class loads and shared by every caller of getSingleton.
     */
    private static final PayOperation PAY_OPERATION = new PayOperation();

    private PayOperation() {
    }

    public static PayOperation getSingleton() {
        return PAY_OPERATION;
    }

    /**
     * 从主站获取微信与支付宝的支付参数, 成功后标记Env.IS_DOWNLOAD_PAY_PARAMETER
     */
    public void initAllPayParameter() {
        OkHttpUtils
                .get()
                .url(Interface.MAIN_URL + Interface.GET_PAY_PARAMETER_URL)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so the beans and the flag keep whatever values
                    // they had before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is expected as an object holding ResultValue, which in turn
                        // holds weixin and alipay. getValueFromJson returns null for a missing key
                        // or bad text and passes a null input through, so a break anywhere in this
                        // chain ends at the check below.
                        String json = JsonUtils.getValueFromJson(response, "ResultValue");
                        String weixin = JsonUtils.getValueFromJson(json, "weixin");
                        String alipay = JsonUtils.getValueFromJson(json, "alipay");
                        // If either section is missing, nothing is stored at all.
                        if (weixin == null || alipay == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        PayBean.weixinPayParameterBean = gson.fromJson(weixin, WeixinPayParameterBean.class);
                        PayBean.aliPayParameterBean = gson.fromJson(alipay, AliPayParameterBean.class);
                        PayBean.addPayParameterBean(PayBean.weixinPayParameterBean);
                        PayBean.addPayParameterBean(PayBean.aliPayParameterBean);
                        // Set last, after both beans have been parsed and added.
                        Env.IS_DOWNLOAD_PAY_PARAMETER = true;
                    }
                });
    }
}
