package com.belranix.android.weixin;

public final class WeiXinScene {

	/**
	 * Share to Session.
	 */
	public static int Session;
	/**
	 * Share to Timeline.
	 */
	public static int Timeline = 1;
	
	/**
	 * Share to Favorite.
	 */
	public static int Favorite = 2;
}
