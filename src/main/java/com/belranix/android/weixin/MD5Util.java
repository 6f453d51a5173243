/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal, two characters per
 * byte. MD5Encode turns the text into bytes and digests them, byteArrayToHexString walks the
 * digest, and byteToHexString formats each byte through the hexDigits table. Any exception yields
 * null rather than a partial result.
 */
package com.belranix.android.weixin;

import java.security.MessageDigest;

public class MD5Util {

	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 转换字节数组为16进制字串
	 * @param b 字节数组
	 * @return 16进制字串
	 */
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * 转换byte到16进制
	 * @param b 要转换的byte
	 * @return 16进制格式
	 */
	private static String byteToHexString(byte b) {
		// Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example, byte -1
		// becomes 255.
		int n = b;
		if (n < 0) {
			n = 256 + n;
		}
		// Splits 0..255 into high and low nibbles: 255 gives 15 and 15, so "ff"; 10 gives 0 and
		// 10, so "0a", which keeps every byte two characters wide.
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}


	/**
	 * MD5编码
	 * @param origin 原始字符串
	 * @return 经过MD5加密之后的结果
	 */
	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset name falls back to the platform default encoding.
			if (charsetname == null || "".equals(charsetname)) {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			}else {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
			}
		} catch (Exception exception) {
			// 失败时返回null, 不把原文当作摘要
			resultString = null;
		}
		return resultString;
	}
}
