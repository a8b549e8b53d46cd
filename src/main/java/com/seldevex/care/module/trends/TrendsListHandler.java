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
		// Message code 1 is the result of a post's picture upload, 2 that of a voice comment. Its
		// obj must be non-null, since toString is called on it.
		switch (msg.what) {
		case 1:
			activity.onTrendsUploaded(msg.obj.toString());
			break;
		case 2:
			TrendsListActivity.onVoiceUploaded(activity, msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
