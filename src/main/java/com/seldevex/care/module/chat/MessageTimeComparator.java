/*
 * Orders validation messages newest first by their time.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.module.chat.model.ValidateMessage;

import java.util.Comparator;

final class MessageTimeComparator implements Comparator {
    final ValidateListActivity activity;

    MessageTimeComparator(ValidateListActivity validatelistactivity) {
        activity = validatelistactivity;
    }

    public final int compare(Object obj, Object obj1) {
        ValidateMessage rceChatMessage = (ValidateMessage) obj;
        ValidateMessage rceChatMessage1 = (ValidateMessage) obj1;
        // Returns -1 when the first time is later, 1 when it is earlier and 0 when they are equal.
        // For example, times 200 and 100 give -1, so 200 sorts ahead.
        return rceChatMessage.getTime() <= rceChatMessage1.getTime() ? rceChatMessage.getTime() < rceChatMessage1.getTime() ? 1 : 0 : -1;
    }
}
