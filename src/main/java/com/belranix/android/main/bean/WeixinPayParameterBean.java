/*
 * Holds WeChat Pay settings: app id, API key, merchant id, notify URL and the unified-order value,
 * each null until its setter runs.
 */
package com.belranix.android.main.bean;

/**
 * @功能说明: 微信支付的支付参数存储的JavaBean
 */
public class WeixinPayParameterBean {

    /**
     * Accessor names mirror these field names, e.g. App_id gives getApp_id and setApp_id, so
     * renaming a field means renaming its pair.
     */
    private String App_id = null;// AppId
    private String Partner_key = null;// API秘钥
    private String Partner_id = null;// 商户号
    private String Notify_url = null;// 异步回调
    private String Unifiedorder = null;// 统一下单

    public String getApp_id() {
        return App_id;
    }

    public void setApp_id(String app_id) {
        App_id = app_id;
    }

    public String getPartner_key() {
        return Partner_key;
    }

    public void setPartner_key(String partner_key) {
        Partner_key = partner_key;
    }

    public String getPartner_id() {
        return Partner_id;
    }

    public void setPartner_id(String partner_id) {
        Partner_id = partner_id;
    }

    public String getNotify_url() {
        return Notify_url;
    }

    public void setNotify_url(String notify_url) {
        Notify_url = notify_url;
    }

    public String getUnifiedorder() {
        return Unifiedorder;
    }

    public void setUnifiedorder(String unifiedorder) {
        Unifiedorder = unifiedorder;
    }
}
