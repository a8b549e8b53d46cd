/*
 * Routes main-thread messages to the chat activity: codes 1 and 2 report an upload result, and any
 * other code refreshes the list adapter.
 */
package com.seldevex.care.module.chat;

import android.os.Handler;
import android.os.Message;

final class ChatBaseHandler extends Handler {
    final ChatBaseActivity activity;

    ChatBaseHandler(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
        case 2:
            // message.obj must be non-null here, because toString is called on it.
            ChatBaseActivity.onUploadResult(activity, message.obj.toString());
            break;
        default:
            activity.refreshAdapter();
            break;
        }
    }
}
