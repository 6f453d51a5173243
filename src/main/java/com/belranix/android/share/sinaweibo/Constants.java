package com.belranix.android.share.sinaweibo;

/**
 * 常量类。
 * 
 *
 */
public interface Constants {
    /** 微博应用的 APP_KEY */
    public static final String  APP_KEY      = "YOUR_WEIBO_APP_KEY";

    /** 
     * 授权回调页。
     */
    public static final String  REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /** 
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。
     */
	 public static final String  SCOPE        = "follow_app_official_microblog";

}
