/*
 * Receives broadcasts for one activity and posts each intent to that activity's UI thread as an
 * IntentDispatchTask, so the activity's message and error callbacks run there.
 */
package com.seldevex.care;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UiBroadcastReceiver extends BroadcastReceiver {
	private UiBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
    }

	// Package-visible counterpart of the private constructor; the byte argument is ignored.
	UiBroadcastReceiver(BaseActivity activity, byte marker) {
		this(activity);
	}
	
    final BaseActivity activity;
	
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		activity.runOnUiThread(new IntentDispatchTask(this, intent));
	}

}
