/*
 * Passes the send layout's scroll-to-bottom action straight to the owning ChatBaseActivity, which
 * does the scrolling itself.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.common.views.MySendLayout.OnActionListener;

final class ChatActionListener implements OnActionListener {
    final ChatBaseActivity activity;

    ChatActionListener(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void scrollToBottom() {
        activity.scrollToBottom();
    }
}
