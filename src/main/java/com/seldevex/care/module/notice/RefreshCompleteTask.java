/*
 * Runnable posted by NoticeMainActivity.stopRefreshing; when it runs after the delay it ends the
 * pull-to-refresh animation.
 */
package com.seldevex.care.module.notice;

final class RefreshCompleteTask implements Runnable {
	final NoticeMainActivity activity;

	RefreshCompleteTask(NoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.refreshListView.onRefreshComplete();
	}
}
