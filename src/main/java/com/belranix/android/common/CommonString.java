/*
 * Holds shared string constants: a custom request-header name and value identifying the Android
 * client, an upload-in-progress message, and the package names of sharing and map apps.
 */
package com.belranix.android.common;

public class CommonString {

	public static String USERAGENT_PHONE_TYPE="PhoneType";//header中自定义标识
	
	/**
	 * Value sent under the USERAGENT_PHONE_TYPE header name.
	 */
	public static String USERAGENT_PHONE_TYPE_NAME="TeamRun_Android";

	public static String UPLOADTEST="正在上传,请稍后...";


	/**
	 * 分享至微信
	 */
	public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
	/**
	 * 分享至qq
	 */
	public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

	public static final String QQHD_PACKAGE_NAME = "com.tencent.mobileqqhd";
	/**
	 * 分享至新浪微博
	 */
	public static final String SINA_WEIBO_PACKAGE_NAME = "com.sina.weibo";

	public static final String SINA_WEIBOHD_PACKAGE_NAME = "com.sina.weibohd";
	/**
	 * 地图百度
	 */
	public static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";

	public static final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";
	
}
