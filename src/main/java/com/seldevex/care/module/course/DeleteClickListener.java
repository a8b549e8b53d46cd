package com.seldevex.care.module.course;

import android.view.View;

import com.seldevex.care.common.activity.ApiRequest;
import com.seldevex.care.common.utils.UIHelp;

/**
 * Right header button, used only when the item may be deleted. It shows a loading message and
 * sends the delete; the reply closes it.
 */
final class DeleteClickListener implements View.OnClickListener {
	final CourseDetailActivity activity;

	DeleteClickListener(CourseDetailActivity paramCourseDetailActivity) {
		this.activity = paramCourseDetailActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		UIHelp.showLoading(this.activity, "正在删除, 请稍后......");
		new ApiRequest(this.activity.app, 4).delete(this.activity.item.contentId);
	}
}
