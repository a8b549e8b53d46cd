/*
 * Clears the current user's unread count for the open chat's peerId, then broadcasts the
 * refreshHistoryChatList action so listeners can reload.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;

import com.seldevex.care.UserManager;
import com.seldevex.care.module.chat.dao.UnreadCountDao;

final class SingleChatRefreshRunnable implements Runnable {
    final ChatSingleActivity activity;

    SingleChatRefreshRunnable(ChatSingleActivity chatsingleactivity) {
        activity = chatsingleactivity;
    }

    public final void run() {
    	UnreadCountDao.getInstance().deleteUnreadCount(UserManager.getUserInfo().getUid(), activity.peerId);
        Intent intent = new Intent("com.seldevex.care.action.refreshHistoryChatList");
        activity.sendBroadcast(intent);
    }
}
