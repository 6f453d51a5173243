/*
 * Activity that, when created, builds a WeiXinApplication holding the configured app ID and
 * registers it through WeiXinRegister, keeping the resulting IWXAPI in api. ShowAuthInfo shows the
 * token and state in a long toast. The request and response callbacks are empty, and a new intent
 * is passed only to the superclass.
 */
package com.belranix.android.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belranix.android.common.config.Env;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements WeiXinAuthInterface,IWXAPIEventHandler{
	
	public WeiXinApplication wxa;
	public IWXAPI api;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		RegisterApp();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void ShowAuthInfo(String token, String state) {
		Toast.makeText(this, "Token:" + token + "\nState:" + state, Toast.LENGTH_LONG).show();
	}

	@Override
	public void RegisterApp() {
		wxa = new WeiXinApplication();
		wxa.setAppID(Env.WECHAT_APP_ID);
		// Uses the overload that registers without signature checking.
		api = WeiXinRegister.RegisterApp(this, wxa);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
	}

}
