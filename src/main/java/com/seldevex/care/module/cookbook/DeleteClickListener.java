package com.seldevex.care.module.cookbook;

import android.view.View;

import com.seldevex.care.common.activity.ApiRequest;
import com.seldevex.care.common.utils.UIHelp;

/**
 * Header delete button, attached only when hasDeleteAuth allows. A click shows a loading dialog
 * and sends the delete; the reply closes it.
 */
final class DeleteClickListener implements View.OnClickListener {
	final CookbookDetailActivity activity;

	DeleteClickListener(CookbookDetailActivity cookbookDetailActivity) {
		activity = cookbookDetailActivity;
	}

	public final void onClick(View arg0) {
		UIHelp.showLoading(activity, "正在删除, 请稍后......");
		new ApiRequest(activity.app, 3).delete(activity.contentItem.contentId);
	}
}
