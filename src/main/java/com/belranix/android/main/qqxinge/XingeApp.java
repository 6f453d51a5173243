/*
 * Push registration entry points; every method returns at once without using its arguments.
 */
package com.belranix.android.main.qqxinge;

import android.content.Context;

public class XingeApp {
	public static void registerPush(Context context) {

		return;

	}
	
	public static void registerPush(Context context ,String userName) {
		
		return;
	}
	
	public static void unregisterPush(Context context) {
		
		return;
	}
}
