/*
 * Routes the list screen's send bar input. Text of up to 500 characters becomes a comment on the
 * id that ReplyClickListener stored in activity.position, and longer text shows a dialog. Voice
 * files go to uploadVoice.
 */
package com.seldevex.care.module.homework;

import com.seldevex.care.common.views.MySendLayoutSimple.OnSendListener;

final class SendListener implements OnSendListener {
	
	final HomeworkActivity activity;
	
	SendListener(HomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void sendText(String text) {
		if (text.length() > 500) {
			activity.showDialog("评论字数不能超过500字");
		} else {
			activity.sendComment(activity.position, text);
		}
	}

	@Override
	public final void sendVoice(String filePath) {
		activity.uploadVoice(filePath);
	}

}
