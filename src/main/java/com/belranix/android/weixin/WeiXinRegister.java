package com.belranix.android.weixin;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeiXinRegister {

	/**
	 * Register APP without check signature.
	 * 
	 * @param context
	 * @param application
	 * @return
	 */
	public static IWXAPI RegisterApp(Context context, WeiXinApplication application) {
		return RegisterApp(context, application, false);
	}

	/**
	 * Register APP with check signature or not by "checkSignature".
	 * 
	 * @param context
	 * @param application
	 * @param checkSignature
	 * @return
	 */
	public static IWXAPI RegisterApp(Context context, WeiXinApplication application, boolean checkSignature) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, application.getAppID(), checkSignature);
		api.registerApp(application.getAppID());
		return api;
	}
}
