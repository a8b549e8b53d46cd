/*
 * Prepares a comment on one row, then opens the comment input.
 */
package com.seldevex.care.module.homework;

import android.view.View;

import com.seldevex.care.module.homework.model.HomeworkItem;

final class ReplyClickListener implements View.OnClickListener {
	
	final HomeworkAdapter adapter;
	
	private final HomeworkItem homework;
	private final int position;
	
	ReplyClickListener(HomeworkAdapter adapter, HomeworkItem homework, int position) {
		this.adapter = adapter;
		this.homework = homework;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// activity.position receives the homework's id, not a list index. SendListener later reads
		// it as the comment target, so this click must come before sending. The row's list
		// position goes to selectedIndex instead.
		adapter.activity.position = homework.getId();
		adapter.activity.selectedIndex = position;
		adapter.activity.showCommentInput(true);
	}

}
