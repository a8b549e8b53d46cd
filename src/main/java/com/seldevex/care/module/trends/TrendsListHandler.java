package com.seldevex.care.module.trends;

import android.os.Handler;
import android.os.Message;

final class TrendsListHandler extends Handler {

	final TrendsListActivity activity;

	TrendsListHandler(TrendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only message code 2 is handled. Its obj must be non-null, since toString is called on
		// it.
		switch (msg.what) {
		case 2:
			TrendsListActivity.access$1500(activity, msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
