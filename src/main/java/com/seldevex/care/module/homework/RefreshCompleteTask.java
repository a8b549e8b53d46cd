/*
 * When run, tells the list activity's pull-to-refresh view that refreshing is complete.
 */
package com.seldevex.care.module.homework;

final class RefreshCompleteTask implements Runnable {

	final HomeworkActivity activity;
	
	RefreshCompleteTask(HomeworkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshListView.onRefreshComplete();
	}

}
