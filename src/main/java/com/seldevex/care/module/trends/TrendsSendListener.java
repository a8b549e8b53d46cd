/*
 * Relays the comment input to the activity. Text goes to sendTextComment for the selected trend,
 * and a voice recording's local path goes to uploadVoice.
 */
package com.seldevex.care.module.trends;

import com.seldevex.care.common.views.MySendLayoutSimple.OnSendListener;

final class TrendsSendListener implements OnSendListener{
	final TrendsListActivity activity;

	TrendsSendListener(TrendsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void sendText(String str) {
		// Exactly 500 characters is still sent, while 501 shows the dialog and sends nothing.
		if(str.length()>500){
			activity.showDialog("评论字数不能超过500字");
			return;
		}
		TrendsListActivity.sendTextComment(activity, activity.selectedTrendsId, str);
	}

	@Override
	public void sendVoice(String localPath) {
		TrendsListActivity.uploadVoice(activity, localPath);
	}

}
