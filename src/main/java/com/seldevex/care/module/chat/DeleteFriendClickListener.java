/*
 * Asks for confirmation before removing a friend, naming the row's contact in the prompt. It
 * passes the row's item on to the confirm listener.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.UIHelp;

final class DeleteFriendClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final ContactViewHolder holder;
    private final ContactItem item;

    DeleteFriendClickListener(ContactListAdapter adapter, ContactViewHolder holder, ContactItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the adapter's context to be a ContactActivity, and the dialog is shown
        // on that activity's parent.
        UIHelp.showConfirmDialog(((ContactActivity) adapter.context).getParent(), "是否删除好友"
                + holder.nameView.getText() + "?",
                new DeleteFriendConfirmListener(this, item));
    }
}
