/*
 * Retries loading the home index page when the network returns. Static helpers register one shared
 * receiver for connectivity broadcasts, and onReceive calls MyActivity.loadUrl while
 * MyActivity.isHasLoadIndexUrl is false. A static flag tracks registration so unregister is
 * skipped when nothing is registered.
 */
package com.belranix.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.belranix.android.common.config.Env;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.utils.NetworkUtils;

/**
 * @功能说明: 网络连接状态改变时广播接受该动作, 重新加载index.html页面
 */
public class HomeActivityNetWorkStateChangeReceiver extends BroadcastReceiver {

	public static boolean hasRegisterNetWorkStateChangeReceiver = false;
	public static BroadcastReceiver netWorkStateChangeReceiver = null;

	public static void registerNetWorkStateChangeReceiver(Context ctx) {
		// Reuses one instance, so repeated register and unregister calls act on the same receiver.
		if(netWorkStateChangeReceiver == null) netWorkStateChangeReceiver = new HomeActivityNetWorkStateChangeReceiver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);// 注册网络 变化的广播 
		ctx.registerReceiver(netWorkStateChangeReceiver, intentFilter);
		hasRegisterNetWorkStateChangeReceiver = true;
	}

	public static void unregisterNetWorkStateChangeReceiver(Context ctx) {
		// The guard keeps a second unregister, or one before any register, from reaching
		// unregisterReceiver.
		if(netWorkStateChangeReceiver != null && hasRegisterNetWorkStateChangeReceiver) {
			ctx.unregisterReceiver(netWorkStateChangeReceiver);
			hasRegisterNetWorkStateChangeReceiver = false;
		}
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if(!Env.IS_APP_RUNNING) {
			abortBroadcast();
			return;
		}

		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && NetworkUtils.isNetworkAvailable(ctx)) {// 当网络连接状态变化
			// index.html页面尚未加载时重新加载
			if(!MyActivity.isHasLoadIndexUrl) MyActivity.loadUrl();
			Log.d("张三:", "进入了com.xiaoyaoren.android.main.broadcastReceiver.HomeActivityNetWorkStateChangeReceiver");
		}
	}
}
