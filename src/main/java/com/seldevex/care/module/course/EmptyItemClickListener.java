/*
 * Opens CourseDetailActivity for the tapped course. It passes a ContentItemExt holding only the
 * course's id and author uid as the "item" extra.
 */
package com.seldevex.care.module.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.module.course.entity.CourseEntity;

/**
 * Row tap handler: opens the course detail.
 */
final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	EmptyItemClickListener(CourseMainActivity activity) {
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// 打开课程详情
		CourseEntity course = (CourseEntity) arg0.getItemAtPosition(arg2);
		ContentItemExt item = new ContentItemExt();
		item.setContentId(course.getId());
		item.setAuthorId(course.getUid());
		// The adapter view's own context starts the activity, so the listener keeps no reference
		// to CourseMainActivity.
		arg0.getContext().startActivity(new Intent(arg0.getContext(), CourseDetailActivity.class).putExtra("item", item));
	}
}
