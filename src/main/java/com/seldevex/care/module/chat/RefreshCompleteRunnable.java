/*
 * Tells the history activity's pull-to-refresh list that refreshing is complete when run.
 */
package com.seldevex.care.module.chat;

final class RefreshCompleteRunnable implements Runnable {
    final ChatHistoryListActivity activity;

    RefreshCompleteRunnable(ChatHistoryListActivity chathistorylistactivity) {
        activity = chathistorylistactivity;
    }

    public final void run() {
        activity.refreshListView.onRefreshComplete();
    }
}
