/*
 * Hides the send layout's input and menu whenever the chat list's scroll state changes, for any
 * new state; per-frame scroll events are ignored.
 */
package com.seldevex.care.module.chat;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatBaseActivity activity;

    ChatScrollListener(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.sendLayout.hideInputAndMenu();
    }
}
