/*
 * Reacts to connectivity broadcasts by starting the fetch of all payment settings through the
 * PayOperation singleton, once the network is available and Env.IS_DOWNLOAD_PAY_PARAMETER is still
 * false. While the app is flagged as not running, each broadcast is aborted with no work done.
 */
package com.belranix.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.belranix.android.common.config.Env;
import com.belranix.android.main.business.pay.PayOperation;
import com.belranix.android.utils.NetworkUtils;

/**
 * @功能说明: 网络连接状态改变时广播接受该动作, 用于初始化App所必要的参数, 如:支付宝与微信的支付参数
 */
public class AppParameterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if(!Env.IS_APP_RUNNING) {
            abortBroadcast();
            return;
        }

        // Only CONNECTIVITY_ACTION with a usable network goes on; a disconnect broadcast is
        // ignored.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && NetworkUtils.isNetworkAvailable(ctx)) {// 当网络连接状态变化
            if (Env.IS_DOWNLOAD_PAY_PARAMETER) {
                abortBroadcast();
            } else {
                Log.d("张三:", "进入了com.xiaoyaoren.android.main.broadcastReceiver.AppParameterReceiver");
                PayOperation.getSingleton().initAllPayParameter();
            }
        }
    }
}
