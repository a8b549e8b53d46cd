/*
 * Opens the friend-application screen when a contact row's apply area is tapped. It rebuilds the
 * friend's id and name from the text that ContactListAdapter wrote into the row's view holder.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;

final class ApplyFriendClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final ContactViewHolder holder;

    ApplyFriendClickListener(ContactListAdapter adapter, ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The id view holds the friend's uid as text, so parsing it gives back that integer. Text
        // that is not an integer throws NumberFormatException.
        intent.putExtra("friendId", Integer.parseInt((String) holder.idView.getText()));
        intent.putExtra("friendName", holder.nameView.getText());
        intent.setClass(adapter.context, ApplyAddFriendActivity.class);
        adapter.context.startActivity(intent);
    }
}
