/*
 * Static wrapper over a private preferences file for flags not tied to login.
 * buildSharedPreferenceConstants must run before any other method, or the static field is null.
 * Per-user keys get the uid appended, for example "regist_code_42" for uid 42. Each setter writes
 * synchronously with commit.
 */
package com.seldevex.care.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * kc_constants_t.xml 保存与登录信息无关的标志(退出登录时不清除)
 */
public final class SharedPreferenceConstants {

	public static final String SHAREDPREFERENCES_KC_CONSTANTS = "kc_constants_t";

	private static SharedPreferences sharedPreferences;

	/**
	 * 应用启动时调用一次
	 */
	public static void buildSharedPreferenceConstants(Context context) {
		sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KC_CONSTANTS, Context.MODE_PRIVATE);
	}

	/**
	 * 是否第一次使用(显示引导页)
	 */
	public static boolean getFristUse() {
		// Returns true until false is stored through setFristUse, so a fresh install shows the
		// guide.
		return sharedPreferences.getBoolean("frist_use", true);
	}

	public static void setFristUse(boolean fristUse) {
		sharedPreferences.edit().putBoolean("frist_use", fristUse).commit();
	}

	public static void setUserAvatarExist(int uid, boolean exist) {
		sharedPreferences.edit().putBoolean("user_avatar_exist_" + uid, exist).commit();
	}

	/**
	 * 注册码(密码码自动登录标示)
	 */
	public static void setRegistCode(int uid, String registCode) {
		sharedPreferences.edit().putString("regist_code_" + uid, registCode).commit();
	}

	/**
	 * 会话列表是否显示系统消息
	 */
	public static void setIsShowSystemMsg4List(int uid, boolean show) {
		sharedPreferences.edit().putBoolean("is_show_system_msg_" + uid, show).commit();
	}
}
