package com.seldevex.care.module.notice;

import android.view.View;

import com.seldevex.care.common.activity.ApiRequest;
import com.seldevex.care.common.utils.UIHelp;

/**
 * Shows the deleting progress indicator and sends the delete when the header delete button is
 * tapped; the reply closes it.
 */
final class DeleteClickListener implements View.OnClickListener {
	final NoticeDetailActivity activity;

	DeleteClickListener(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UIHelp.showLoading(activity, "正在删除, 请稍后......");
		new ApiRequest(activity.app, 2).delete(activity.contentItem.contentId);
	}
}
