package com.belranix.android.weixin;

public interface SSOApplication {

	/**
	 * Get App ID.
	 * 
	 * @return
	 */
	public String getAppID();

	/**
	 * Get App Secret.
	 * 
	 * @return
	 */
	public String getAppSecret();

	/**
	 * Get callback URL.
	 * 
	 * @return
	 */
	public String getCallbackURL();

	/**
	 * Set App ID.
	 * 
	 * @param appID
	 */
	public void setAppID(String appID);

	/**
	 * Set App Secret.
	 * 
	 * @param appSecret
	 */
	public void setAppSecret(String appSecret);

	/**
	 * Set Callback URL.
	 * 
	 * @param callbackURL
	 */
	public void setCallbackURL(String callbackURL);
}
