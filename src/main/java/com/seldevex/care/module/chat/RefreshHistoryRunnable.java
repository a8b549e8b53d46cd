/*
 * Clears the current user's unread count for id 10001, then broadcasts the refreshHistoryChatList
 * action so listeners of that action can reload.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;

import com.seldevex.care.UserManager;
import com.seldevex.care.module.chat.dao.UnreadCountDao;

final class RefreshHistoryRunnable implements Runnable {
    final ValidateListActivity activity;

    RefreshHistoryRunnable(ValidateListActivity validatelistactivity) {
        activity = validatelistactivity;
    }

    public final void run() {
    	UnreadCountDao.getInstance().deleteUnreadCount(UserManager.getUserInfo().getUid(), 10001);
        Intent intent = new Intent("com.seldevex.care.action.refreshHistoryChatList");
        activity.sendBroadcast(intent);
    }
}
