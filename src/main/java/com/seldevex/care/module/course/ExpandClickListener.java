/*
 * Toggles a course row between its full content and its first 100 characters, using the more
 * link's label as the state.
 */
package com.seldevex.care.module.course;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	private final String content;
	private final ViewHolder holder;
	
	ExpandClickListener(CourseAdapter paramCourseAdapter, ViewHolder paramViewHolder, String paramString) {
		this.holder = paramViewHolder;
		this.content = paramString;
	}
	
	@Override
	public final void onClick(final View v) {
		String text = "显示更多";

		// The label "显示更多" means collapsed, so a click expands; any other label collapses.
		// Collapsing calls substring(0, 100), which relies on the link being visible only for
		// content of 100 or more characters.
		if (text.equals(this.holder.moreView.getText().toString())) {
			this.holder.contentView.setText(this.content);
			this.holder.moreView.setText("收起");
		} else {
			this.holder.contentView.setText(this.content.substring(0, 100) + "...");
			this.holder.moreView.setText("显示更多");
		}
	}
}
