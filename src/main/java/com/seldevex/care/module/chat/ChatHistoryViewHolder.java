/*
 * Holds the date, badge, avatar, subtitle and title views of one chat history row, plus a
 * reference to a ChatHistoryAdapter.
 */
package com.seldevex.care.module.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.common.views.BadgeView;

final class ChatHistoryViewHolder {
    TextView date;
    BadgeView badge;
    ImageView avatar;
    TextView subtitle;
    TextView title;
    final ChatHistoryAdapter adapter;

    ChatHistoryViewHolder(ChatHistoryAdapter chathistoryadapter) {
        adapter = chathistoryadapter;
    }
}
