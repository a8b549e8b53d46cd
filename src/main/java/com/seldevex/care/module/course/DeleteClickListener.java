package com.seldevex.care.module.course;

import android.view.View;

import com.seldevex.care.common.utils.UIHelp;

/**
 * Right header button, used only when the item may be deleted. It shows a loading message.
 */
final class DeleteClickListener implements View.OnClickListener {
	final CourseDetailActivity activity;

	DeleteClickListener(CourseDetailActivity paramCourseDetailActivity) {
		this.activity = paramCourseDetailActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		UIHelp.showLoading(this.activity, "正在删除, 请稍后......");
	}
}
