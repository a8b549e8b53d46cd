/*
 * Reads message-alert switches from a private preferences file and exposes reads only. A default
 * applies whenever a key was never stored: notice, shake and music default to on, and
 * notice_with_content defaults to off.
 */
package com.seldevex.care.common.cbo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * kc_usersetting_t.xml 存储消息提醒设置
 */
public class UserSetting {

	public static final String SHAREDPREFERENCES_KC_USERSETTING = "kc_usersetting_t";

	private SharedPreferences sharedPreferences;

	public UserSetting(Context context) {
		sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KC_USERSETTING, Context.MODE_PRIVATE);
	}

	/* 新消息通知 */
	public boolean isNotice() {
		return sharedPreferences.getBoolean("notice", true);
	}

	/* 振动 */
	public boolean isShake() {
		return sharedPreferences.getBoolean("shake", true);
	}

	/* 声音 */
	public boolean isMusic() {
		return sharedPreferences.getBoolean("music", true);
	}

	/* 通知栏不显示消息内容 */
	public boolean isNoticeWithContent() {
		return sharedPreferences.getBoolean("notice_with_content", false);
	}
}
