/*
 * Ends CourseMainActivity's pull-to-refresh animation. finishRefresh posts it with a 300 ms delay.
 */
package com.seldevex.care.module.course;

final class CompleteRefreshRunnable implements Runnable {
	final CourseMainActivity activity;

	CompleteRefreshRunnable(CourseMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.refreshListView.onRefreshComplete();
	}
}
