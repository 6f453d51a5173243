/*
 * Plain holder for an app ID, secret and callback URL behind the SSOApplication interface. Each
 * getter returns the value last set, or null until then, with no validation.
 */
package com.belranix.android.weixin;

public class WeiXinApplication implements SSOApplication {
	//应用Id
	private String appID;
	//应用的秘钥
	private String appSecret;
	//回调路径
	private String callbackURL;

	
	@Override
	public String getAppID() {
		return appID;
	}

	@Override
	public String getAppSecret() {
		return appSecret;
	}

	@Override
	public String getCallbackURL() {
		return callbackURL;
	}

	@Override
	public void setAppID(String appID) {
		this.appID = appID;
	}

	@Override
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	@Override
	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
}
