/*
 * String helpers: emptiness tests, a lowercase hex md5 used for passwords, app version lookup,
 * reading a stream into UTF-8 text, and mapping thumbnail URLs to full-size ones.
 */
package com.seldevex.care.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 字符串工具
 */
public final class StringTools {

	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as non-empty; LoginActivity trims the account before
		// testing it.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 32位小写md5, 密码发送前做两次: md5(md5(明文))
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : bytes) {
				// OR-ing with 0x100 forces three hex digits, so substring(1) keeps two digits with
				// a leading zero. For example, byte 0x0a gives "10a" and then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires MD5 and UTF-8 to be available, so these checked exceptions are
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(e);
			// Returns an empty string when the package lookup fails.
			return "";
		}
	}

	/**
	 * 读完整个流, 按UTF-8转成字符串
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// The stream is read to the end but not closed; the caller still owns it.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toString("UTF-8");
	}

	/**
	 * 缩略图地址换成大图地址: 去掉"_th", 服务器相对路径前加服务器地址, 本地文件和完整地址保持不变
	 */
	public static ArrayList<String> urlReplaceThumb(String[] urls) {
		ArrayList<String> list = new ArrayList<String>();
		for (String url : urls) {
			// Every "_th" is removed, not just a trailing one. For example, "a/b_th.jpg" becomes
			// "a/b.jpg".
			String bigUrl = url.replace("_th", "");
			// Anything that neither starts with http nor names an existing local file is treated
			// as relative and prefixed with Constants.HTTP_BASE.
			if (!bigUrl.startsWith("http") && !new File(bigUrl).exists()) {
				bigUrl = com.seldevex.care.core.Constants.HTTP_BASE + bigUrl;
			}
			list.add(bigUrl);
		}
		return list;
	}
}
