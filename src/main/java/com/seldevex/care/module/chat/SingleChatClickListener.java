/*
 * Click listener tied to a ChatSingleActivity; its onClick does nothing with the click.
 */
package com.seldevex.care.module.chat;

import android.view.View;

final class SingleChatClickListener implements View.OnClickListener {
    final ChatSingleActivity activity;

    SingleChatClickListener(ChatSingleActivity chatsingleactivity) {
        activity = chatsingleactivity;
    }

    public final void onClick(View view) {
    }
}
