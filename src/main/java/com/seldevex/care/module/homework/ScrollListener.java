/*
 * Hides the comment input on every scroll-state change of the homework list; per-frame onScroll
 * calls are ignored.
 */
package com.seldevex.care.module.homework;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener{
	
	final HomeworkActivity activity;
	
	ScrollListener(HomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView arg0, int arg1) {
		activity.showCommentInput(false);	
	}

}
