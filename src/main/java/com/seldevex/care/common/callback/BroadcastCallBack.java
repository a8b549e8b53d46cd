/*
 * Callback for a received Intent, or for an error status paired with a message id.
 */
package com.seldevex.care.common.callback;

import android.content.Intent;

/**
 * 接收广播的回调接口
 * 
 */
public interface BroadcastCallBack {
	public void onReceiveMessage(Intent intent);
	public void onErroMessage(int status, long messageId);
}
