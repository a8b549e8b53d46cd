/*
 * Starts the person-info screen for the user whose avatar was tapped in a chat message row, using
 * the context of the chat item that created this listener.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;

import com.seldevex.care.common.activity.ViewPersonInfoActivity;

final class AvatarClickListener implements View.OnClickListener {
    final ChatItemBase item;
    private final int userId;

    AvatarClickListener(ChatItemBase item, int userId) {
        this.item = item;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(item.context, ViewPersonInfoActivity.class);
        intent.putExtra("user_id", userId);
        // This path always sends 1 here, while the contact list passes each row's own value.
        intent.putExtra("isFriend", 1);
        item.context.startActivity(intent);
    }
}
