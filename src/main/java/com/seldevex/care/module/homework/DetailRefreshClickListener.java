/*
 * Click handler bound to a view of the homework detail screen; its only effect goes through the
 * activity given at construction.
 */
package com.seldevex.care.module.homework;

import android.view.View;

final class DetailRefreshClickListener implements View.OnClickListener{
	
	final HomeworkDetailActivity activity;
	
	DetailRefreshClickListener(HomeworkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// A tap opens the comment input.
		activity.showCommentInput(true);
	}

}
