/*
 * Tracks which social apps are installed and answers checks against that record.
 * checkInstallSocialShareApp queries the package list and stores the results in static Env flags.
 * The three isInstall methods only read those flags and show a short toast when the app is
 * missing, so their answers reflect whatever the last check recorded.
 */
package com.belranix.android.share;

import android.content.Context;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.common.CommonString;
import com.belranix.android.common.config.Env;
import com.belranix.android.utils.PackageUtil;

public class ShareUtils {

	//判断微信是否安装
	public static boolean isInstallWechat(Context context){
		// The toast is a side effect of the query, so any call made only to test shows a message
		// whenever the app is absent.
		if(!Env.IS_INSTALL_WECHAT ){
			Toast.makeText(context,  R.string.wechat_pay_no_install_wechat, Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_WECHAT;
	}
	
	
	//判断QQ是否安装
	public static boolean isInstallQQ(Context context){
		if(!Env.IS_INSTALL_QQ){
			Toast.makeText(context, R.string.qq_share_no_install_qq, Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_QQ;
	}
	
	//判断新浪微博是否安装
	public static boolean isInstallSinaWeibo(Context context){
		if(!Env.IS_INSTALL_SINA_WEIBO){
			Toast.makeText(context, R.string.weibo_share_no_install_weibo, Toast.LENGTH_SHORT).show();
		}
		return Env.IS_INSTALL_SINA_WEIBO;
	}
	
	//检查社会化分享所需的App是否已经安装
	public static void checkInstallSocialShareApp(Context context){
		if(PackageUtil.isInstalled(CommonString.WECHAT_PACKAGE_NAME)){
			Env.IS_INSTALL_WECHAT = true;
		}else{
			Env.IS_INSTALL_WECHAT = false;
		}
		
		// Either the regular or the HD package counts as installed; the same rule holds for QQ
		// below.
		if (PackageUtil.isInstalled(CommonString.SINA_WEIBO_PACKAGE_NAME)||
			PackageUtil.isInstalled(CommonString.SINA_WEIBOHD_PACKAGE_NAME)) {
			Env.IS_INSTALL_SINA_WEIBO = true;
		}else{
			Env.IS_INSTALL_SINA_WEIBO = false;
		}
		
		if (PackageUtil.isInstalled(CommonString.QQ_PACKAGE_NAME)||
			PackageUtil.isInstalled(CommonString.QQHD_PACKAGE_NAME)) {
			Env.IS_INSTALL_QQ = true;
		}else{
			Env.IS_INSTALL_QQ = false;
		}
		
		
	}
	
	
}
