/*
 * On pull-down, stamps the refresh header with the current time and starts a LoadMessagesTask in
 * refresh mode; pull-up is ignored.
 */
package com.seldevex.care.module.chat;

import android.text.format.DateUtils;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

final class ChatRefreshListener implements OnRefreshListener2 {
    final ChatBaseActivity activity;

    ChatRefreshListener(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        // The flag value passed to formatDateTime picks which date and time fields appear in the
        // label.
        String s = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), 0x80011);
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        (new LoadMessagesTask(activity, (byte)0)).execute(new Boolean[] {
            Boolean.valueOf(true)
        });
    }

    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
    }
}
