/*
 * Hashes a string with MD5 after appending the value from EncryptUtil's getString, and returns the
 * digest as 32 lowercase hex characters. One lazily created instance is shared.
 */
package com.quaderex.colorpixel.number.utils;

import com.bralatia.game.pixel.cn.utils.EncryptUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static Md5Util instance;

	public static Md5Util getInstance() {
		if (instance == null) {
			instance = new Md5Util();
		}
		return instance;
	}

	/**
	 * If the MD5 algorithm is unavailable, an empty string is returned instead of a hash.
	 */
	public String md5(String url) {
		String part = url;
		StringBuilder sb = new StringBuilder();
		part = part+ EncryptUtil.getInstance().getString();
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			byte[] digest = messageDigest.digest(part.getBytes());
			for (byte aDigest : digest) {
				// Masking with 0xFF turns a negative byte such as -1 into 255 before the hex
				// conversion, and single digits get a leading zero.
				int i = aDigest & 0xFF;
				String hexString = Integer.toHexString(i);
				if (hexString.length() == 1) {
					// 每个字节不足两位时前面补0
					hexString = '0' + hexString;
				}
				sb.append(hexString);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
