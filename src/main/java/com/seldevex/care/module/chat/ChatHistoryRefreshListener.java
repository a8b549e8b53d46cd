/*
 * Maps pull gestures on the history list to the activity. Pulling down reloads the list with a
 * true flag, and pulling up only ends the refresh after a delay.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

final class ChatHistoryRefreshListener implements OnRefreshListener2 {
    final ChatHistoryListActivity activity;

    ChatHistoryRefreshListener(ChatHistoryListActivity chathistorylistactivity) {
        activity = chathistorylistactivity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.reloadList(true);
    }

    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.finishRefreshDelayed();
    }
}
