/*
 * Finishes the given CourseDetailActivity when clicked. The detail screen passes it to setHeadView
 * together with the delete handler.
 */
package com.seldevex.care.module.course;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final CourseDetailActivity activity;

	BackClickListener(CourseDetailActivity paramCourseDetailActivity) {
		this.activity = paramCourseDetailActivity;
	}
	
	@Override
	public final void onClick(final View v) {

		this.activity.finish();
	}
}
