/*
 * Starts MessageService on every broadcast this receiver gets, whatever the intent's action,
 * logging each wake-up at error level.
 */
package com.seldevex.care.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 开机广播接收器
 * 用于手机重启后，能够重新启动服务
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("MessageService", "唤醒应用");
		// 启动服务
		Intent i = new Intent(context, MessageService.class);
		context.startService(i);
	}
}
