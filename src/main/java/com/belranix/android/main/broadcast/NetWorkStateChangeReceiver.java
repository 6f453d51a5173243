/*
 * On regained connectivity, refreshes the app configuration unless it was already updated online,
 * then reloads the main URL through the LoadWeb singleton. Registration goes through static
 * helpers that share one receiver instance and a flag that blocks a second unregister. While
 * Env.IS_APP_RUNNING is false, each broadcast is aborted.
 */
package com.belranix.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.UpdateConfig;
import com.belranix.android.main.business.web.LoadWeb;
import com.belranix.android.utils.NetworkUtils;

/**
 * @功能说明: 网络连接状态改变时广播接受该动作, 更新配置文件并重新加载主页面
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {

	public static boolean hasRegisterNetWorkStateChangeReceiver = false;
	public static BroadcastReceiver netWorkStateChangeReceiver = null;

	public static void registerNetWorkStateChangeReceiver(Context ctx) {
		// Created on first register and kept, so later calls re-register the same object.
		if(netWorkStateChangeReceiver == null) netWorkStateChangeReceiver = new NetWorkStateChangeReceiver();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);// 注册网络 变化的广播 
		ctx.registerReceiver(netWorkStateChangeReceiver, intentFilter);
		hasRegisterNetWorkStateChangeReceiver = true;
	}

	public static void unregisterNetWorkStateChangeReceiver(Context ctx) {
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
			
			// Passes the global Env.context, not the receiver's ctx; the update runs only while
			// IS_ONLINE_UPDATE_CONFIG_FILE is false.
			if(!Env.IS_ONLINE_UPDATE_CONFIG_FILE) new UpdateConfig().updateAppCfg(Env.context);
			Log.d("张三:", "进入了com.xiaoyaoren.android.main.broadcastReceiver.NetWorkStateChangeReceiver");
			// Reloads on every available-network broadcast, whether or not the config step ran.
			LoadWeb.getSingleton().loadData(LoadWeb.getSingleton().getMainUrl());
		}
	}
}
