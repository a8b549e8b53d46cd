/*
 * Delayed callback posted by CookbookMainActivity.stopRefreshing that ends the pull-to-refresh
 * animation on the list.
 */
package com.seldevex.care.module.cookbook;

final class RefreshCompleteTask implements Runnable {
	final CookbookMainActivity activity;

	RefreshCompleteTask(CookbookMainActivity paramCookbookMainActivity) {
		activity = paramCookbookMainActivity;
	}

	public final void run() {
		activity.refreshList.onRefreshComplete();
	}
}
