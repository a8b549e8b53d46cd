/*
 * Caches the current user's info and settings as static objects built on first request from the
 * application instance. It can also drop the cached info together with its stored preferences.
 */
package com.seldevex.care;

import android.content.Context;

import com.seldevex.care.common.cbo.UserInfo;
import com.seldevex.care.common.cbo.UserSetting;
import com.seldevex.care.common.utils.Log;

/**
 * 用户管理
 */
public final class UserManager {
	private static UserInfo userInfo;
	private static UserSetting userSetting;

	/**
	 * 获取用户设置信息
	 */
	public static UserSetting getUserSetting() {
		// Built once and shared afterwards; the check is not synchronized.
		if (userSetting == null) {
			userSetting = new UserSetting(MyApplication.getInstance());
		}
		return userSetting;
	}

	/**
	 * 获取用户信息
	 */
	public static UserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = new UserInfo(MyApplication.getInstance());
		}
		return userInfo;
	}

	/**
	 * 清除用户登录信息
	 */
	public static void clearUserInfo() {
		if (userInfo != null) {
			userInfo = null;
		}
		// commit() writes the cleared preference file synchronously before the log line below.
		MyApplication.getInstance()
				.getSharedPreferences("kc_userinfo_t", Context.MODE_PRIVATE).edit().clear().commit();
		Log.i("UserInfo set null, and SharedPreferences of kc_userinfo is clear");
	}
}
