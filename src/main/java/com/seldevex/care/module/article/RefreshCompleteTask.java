/*
 * Runnable that finishRefreshDelayed posts to end the activity's pull-to-refresh once the delay
 * passes.
 */
package com.seldevex.care.module.article;

/**
 * 刷新完成任务
 */
final class RefreshCompleteTask implements Runnable {
	final ArticleMainActivity activity;

	RefreshCompleteTask(ArticleMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.refreshListView.onRefreshComplete();
	}
}
