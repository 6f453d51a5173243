/*
 * Holds the Alipay settings that the pay code fills: notify URL, partner id, refund account and
 * signing key, each null until its setter runs.
 */
package com.belranix.android.main.bean;

/**
 * @功能说明: 支付宝支付的支付参数存储的JavaBean
 */
public class AliPayParameterBean {

    private String Notify_url = null;// 异步回调
    private String Partner = null;// 管理后台的合作身份者Id
    private String Partner_email = null;// 接收退款款项的账号
    /**
     * The signing key stays in memory as a String for as long as this bean is referenced.
     */
    private String Private_key = null;// 签名加密密钥

    public String getNotify_url() {
        return Notify_url;
    }

    public void setNotify_url(String notify_url) {
        Notify_url = notify_url;
    }

    public String getPartner() {
        return Partner;
    }

    public void setPartner(String partner) {
        Partner = partner;
    }

    public String getPartner_email() {
        return Partner_email;
    }

    public void setPartner_email(String partner_email) {
        Partner_email = partner_email;
    }

    public String getPrivate_key() {
        return Private_key;
    }

    public void setPrivate_key(String private_key) {
        Private_key = private_key;
    }
}
