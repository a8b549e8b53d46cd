/*
 * Handles the logout confirm dialog. Cancel does nothing. OK clears the stored password, sends a
 * PingReq with the user's uid under code 4610, and broadcasts the quit-current-account action from
 * the settings activity.
 */
package com.seldevex.care.module.setting;

import android.content.Intent;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.UIHelp.OnConfirmDialogClickListener;
import com.seldevex.care.protocol.PingReq;

final class LogoutConfirmListener implements OnConfirmDialogClickListener {
	final SettingActivity activity;

	LogoutConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelClick() {
	}

	@Override
	public void onOkClick() {
		UserManager.getUserInfo().setPassword("");
		PingReq pingReq = new PingReq();
		pingReq.uid = UserManager.getUserInfo().getUid();
		activity.app.sendRequest(pingReq, 4610);
		Intent intent = new Intent("android.intent.action.t.QUITCURRENTACCOUNT");// 向activity发送退出广播
		activity.sendBroadcast(intent);
	}
}
