package com.belranix.android.weixin;

public interface WeiXinAuthInterface {

	/**
	 * Show weixin auth information.
	 * 
	 * @param token
	 * @param state
	 */
	public void ShowAuthInfo(String token, String state);
	
	/**
	 * Register App to WeiXin.
	 */
	public void RegisterApp();
	
}
