/*
 * Routes the detail screen's send bar input: text goes out as a comment on the displayed content,
 * and voice recordings are passed by file path to uploadVoice.
 */
package com.seldevex.care.module.homework;

import com.seldevex.care.common.views.MySendLayoutSimple.OnSendListener;

final class DetailSendListener implements OnSendListener{
	
	final HomeworkDetailActivity activity;
	
	DetailSendListener(HomeworkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void sendText(String text) {
		// The limit is inclusive: text of 500 characters is sent, while 501 characters only shows
		// the warning dialog.
		if (text.length() > 500) {
			activity.showDialog("评论字数不能超过500字");
		} else {
			activity.sendComment(activity.contentItem.contentId, text);
		} 		
	}

	@Override
	public final void sendVoice(String filePath) {
		activity.uploadVoice(filePath);
	}

}
