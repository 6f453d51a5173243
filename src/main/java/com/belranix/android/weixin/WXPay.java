/*
 * Runs an app payment. wxPayNow builds a signed unified-order XML request from name/value pairs,
 * GetPrepayIdTask posts it off the main thread and parses the XML reply, and sendPayReq signs a
 * second parameter set and sends a PayReq through Env.IWXAPI if both reply codes are SUCCESS.
 * Merchant settings come from PayBean.weixinPayParameterBean, which must be filled before paying.
 * initIWXAPI must run first, because the task's progress dialog needs activity.
 */
package com.belranix.android.weixin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.main.bean.KeyValueMap;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.business.pay.RequestUrl;
import com.belranix.android.utils.NetworkUtils;
import com.belranix.android.utils.XmlUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WXPay {
    /**
     * Keys read from the parsed reply and the value both must hold before the payment request is
     * sent.
     */
    public static final String RETURN_CODE = "return_code";
    public static final String RESULT_CODE = "result_code";
    public static final String CODE_SUCCESS = "SUCCESS";
    public Activity activity = null;
    public PayReq req = null;
    public Map<String, String> resultUnifiedOrder = null;
    public GetPrepayIdTask task = null;
    public String unifiedOrderResult = null;

    public void initIWXAPI(Activity entryActivity) {
        activity = entryActivity;
        Env.IWXAPI.registerApp(Env.WECHAT_APP_ID);
    }

    /**
     * Each argument is a {name, value} pair named tradeno, fee or body. The order XML is built in
     * the task constructor on the calling thread, and each call creates a new task because an
     * AsyncTask executes only once.
     */
    public void wxPayNow(String[]... args) {
        task = new GetPrepayIdTask(args);
        task.execute(new String[][]{});
    }

    /**
     * 签名
     *
     * @param paramsList
     * @return
     */
    private String createSign(List<KeyValueMap> paramsList) {
        // Joins key=value& in list order, appends key= plus the partner key, then upper-cases the
        // UTF-8 MD5. For example, "appid=A&body=B&key=K" is hashed, so callers must add keys in
        // ascending order, and empty values are still included.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            sb.append(paramsList.get(i).getKey());
            sb.append('=');
            sb.append(paramsList.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(PayBean.weixinPayParameterBean.getPartner_key());
        String appSign = MD5Util.MD5Encode(sb.toString(), "UTF-8");
        appSign = appSign.toUpperCase();
        Log.e("wechat_sign", appSign);
        return appSign;
    }

    /**
     * 生成随机字符串
     *
     * @return
     */
    private String genNonceStr() {
        // Hashes a random integer from 0 to 9999, giving a 32-character hex nonce.
        return MD5Util.MD5Encode(String.valueOf(new Random().nextInt(10000)), "UTF-8");
    }

    /**
     * 生成时间戳
     *
     * @return
     */
    private long genTimeStamp() {
        // Converts milliseconds to whole seconds; for example, 5,500 ms becomes 5.
        return System.currentTimeMillis() / 1000;
    }

    private String genProductArgs(String[]... args) {
        String bodyValue = "";
        String feeValue = "";
        String tradeNoValue = "";
        /**
         * 从交易流水号开始判断
         *
         */
        for (String[] temp : args) {
            // Names match case-insensitively, unknown names are ignored, a later duplicate
            // overwrites an earlier one, and a missing name leaves an empty value. Each pair needs
            // a non-null name and at least two elements.
            if ("tradeno".equals(temp[0].toLowerCase())) {
                tradeNoValue = temp[1];
            } else if ("fee".equals(temp[0].toLowerCase())) {
                feeValue = temp[1];
            } else if ("body".equals(temp[0].toLowerCase())) {
                bodyValue = temp[1];
            }
        }
        // Keys are added in ascending order to match the signing rule. The sign is appended only
        // after createSign, so it is not part of its own input.
        List<KeyValueMap> params = new LinkedList<KeyValueMap>();
        params.add(new KeyValueMap("appid", PayBean.weixinPayParameterBean.getApp_id()));
        params.add(new KeyValueMap("body", bodyValue));
        params.add(new KeyValueMap("mch_id", PayBean.weixinPayParameterBean.getPartner_id()));
        params.add(new KeyValueMap("nonce_str", genNonceStr()));
        params.add(new KeyValueMap("notify_url", PayBean.weixinPayParameterBean.getNotify_url()));
        params.add(new KeyValueMap("out_trade_no", tradeNoValue));
        params.add(new KeyValueMap("spbill_create_ip", NetworkUtils.getPhoneIp()));
        params.add(new KeyValueMap("total_fee", feeValue));
        params.add(new KeyValueMap("trade_type", "APP"));
        String checkSign = createSign(params);
        params.add(new KeyValueMap("sign", checkSign));

        String xmlData = XmlUtils.toXml(params);
        return xmlData;
    }

    private class GetPrepayIdTask extends AsyncTask<String[], Void, Map<String, String>> {
        private ProgressDialog dialog;
        String xmlEntity = "";

        /**
         * If building fails, xmlEntity stays empty and doInBackground skips the request.
         */
        private GetPrepayIdTask(String[]... args) {
            try {
                xmlEntity = genProductArgs(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread and needs activity from initIWXAPI.
            dialog = ProgressDialog.show(activity, "支付中", "支付中");
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            // A null result still reaches sendPayReq, which returns early without telling the
            // user.
            if (dialog != null) {
                dialog.dismiss();
            }
            resultUnifiedOrder = result;
            sendPayReq();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(String[]... params) {
            //从服务器获得统一下单结果
            if (TextUtils.isEmpty(xmlEntity)) {
                // 订单参数没有生成, 不发空的订单
                return null;
            }

            String url = PayBean.weixinPayParameterBean.getUnifiedorder();
            // The configured URL wins, with the interface constant as fallback. If both are empty,
            // the empty or null value is still passed on.
            if (TextUtils.isEmpty(url) || url == null) {
                if (!TextUtils.isEmpty(Interface.WECHAT_PAY_UNIFIEDORDER_URL) && Interface.WECHAT_PAY_UNIFIEDORDER_URL != null) {
                    url = Interface.WECHAT_PAY_UNIFIEDORDER_URL;
                }
            }

            Log.e("xmlEntity", xmlEntity);
            // The raw reply is kept in the shared field unifiedOrderResult.
            unifiedOrderResult = RequestUrl.requestWeChatPayUnifiedorder(url, xmlEntity);
            if (!TextUtils.isEmpty(unifiedOrderResult) && unifiedOrderResult != null) {
                Log.e("微信支付统一订单结果", unifiedOrderResult);
                return XmlUtils.decodeXml(unifiedOrderResult);
            }
            return null;
        }

    }

    /**
     * 生成订单后，将必需参数传给调起支付
     */

    private void sendPayReq() {
        if (resultUnifiedOrder == null) {
            return;
        }
        // Both the transport code and the business code must be SUCCESS; otherwise nothing is
        // sent.
        if (!CODE_SUCCESS.equals(resultUnifiedOrder.get(RETURN_CODE)) || !CODE_SUCCESS.equals(resultUnifiedOrder.get(RESULT_CODE))) {
            return;
        }
        req = new PayReq();
        req.appId = PayBean.weixinPayParameterBean.getApp_id();
        req.partnerId = PayBean.weixinPayParameterBean.getPartner_id();
        req.prepayId = resultUnifiedOrder.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        // The nonce and timestamp are new, separate from those in the order request.
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // This second signature uses the lowercase, underscore-free key names in ascending order,
        // not the PayReq field names, with the same partner key.
        List<KeyValueMap> signParams = new LinkedList<KeyValueMap>();
        signParams.add(new KeyValueMap("appid", req.appId));
        signParams.add(new KeyValueMap("noncestr", req.nonceStr));
        signParams.add(new KeyValueMap("package", req.packageValue));
        signParams.add(new KeyValueMap("partnerid", req.partnerId));
        signParams.add(new KeyValueMap("prepayid", req.prepayId));
        signParams.add(new KeyValueMap("timestamp", req.timeStamp));
        req.sign = createSign(signParams);
        Log.e("wxPay最终支付参数的签名", signParams.toString());
        // Sends through the shared Env.IWXAPI that was registered in initIWXAPI.
        Env.IWXAPI.sendReq(req);
    }

}
