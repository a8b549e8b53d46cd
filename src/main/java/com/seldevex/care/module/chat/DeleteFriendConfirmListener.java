/*
 * Carries out a confirmed friend removal by asking the owning ContactActivity to delete the row's
 * user, passing its uid, rowType and userType. Cancelling does nothing.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.common.utils.UIHelp;

final class DeleteFriendConfirmListener implements UIHelp.OnConfirmDialogClickListener {
    final DeleteFriendClickListener owner;
    private final ContactItem item;

    DeleteFriendConfirmListener(DeleteFriendClickListener owner, ContactItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onOkClick() {
        ((ContactActivity) owner.adapter.context).requestDeleteFriend(item.friend.uid, item.rowType, item.userType);
    }

    @Override
    public final void onCancelClick() {
    }
}
