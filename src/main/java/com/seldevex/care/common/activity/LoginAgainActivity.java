/*
 * Reuses the login screen for a known user: the saved account is shown read-only and focus goes to
 * the password field. When the screen is started with the "Dialog" extra set, the saved password
 * is cleared and a notice says the account is logged in elsewhere.
 */
package com.seldevex.care.common.activity;

import android.os.Bundle;

import com.seldevex.care.UserManager;

/**
 * 再次登录: 显示保存的账号, 只需输入密码. 从通知栏进入(Dialog)时提示已在别处登录
 */
public class LoginAgainActivity extends LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountInput.setText(UserManager.getUserInfo().getAccout());
		accountInput.setEnabled(false);
		passwordInput.requestFocus();
		if (getIntent().getBooleanExtra("Dialog", false)) {
			// 同注销和改密码: 不再用保存的密码自动登录, 只有输入的密码决定
			UserManager.getUserInfo().setPassword("");
			showDialog("您已在别处登录");
		}
	}
}
