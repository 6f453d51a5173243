/*
 * Converts an Android Bitmap into PNG-encoded bytes in memory, optionally recycling the bitmap
 * afterwards.
 */
package com.belranix.android.weixin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Util {

	public static String TAG = "Util";
	
	/**
	 * bmp转字节数组
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 is ignored.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress has already written the pixels, and the caller must not
		// use bmp afterwards when needRecycle is true.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
