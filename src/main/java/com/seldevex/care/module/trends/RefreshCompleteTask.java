/*
 * A Runnable that, when run, tells the activity's pull-to-refresh list view that its refresh has
 * finished.
 */
package com.seldevex.care.module.trends;

final class RefreshCompleteTask implements Runnable{

	final TrendsListActivity activity;

	RefreshCompleteTask(TrendsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshListView.onRefreshComplete();
	}
};
