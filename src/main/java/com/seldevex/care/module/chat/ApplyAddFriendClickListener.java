/*
 * Builds and sends an add-friend request from the owning ApplyAddFriendActivity. It runs when that
 * activity's send button is tapped, and it takes the target id and the trimmed message text from
 * the activity.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.AddFriendRequest;

final class ApplyAddFriendClickListener implements View.OnClickListener {
    final ApplyAddFriendActivity activity;

    ApplyAddFriendClickListener(ApplyAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This blocks repeat taps while the request is pending. This listener never makes the
        // button clickable again.
        activity.sendButton.setClickable(false);
        UIHelp.showLoading(activity, "正在请求,请稍后...");
        AddFriendRequest addFriendReq = new AddFriendRequest();
        addFriendReq.uid = UserManager.getUserInfo().getUid();
        addFriendReq.toUid = activity.friendId;
        addFriendReq.attachMessage = activity.messageInput.getText().toString().trim();
        activity.app.sendRequest(addFriendReq, 773);
    }
}
