/*
 * Opens the add-friend screen when a pending friend request in the validation list is tapped.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.module.chat.model.ValidateMessage;

final class ValidateItemClickListener implements AdapterView.OnItemClickListener {
    final ValidateListActivity activity;

    ValidateItemClickListener(ValidateListActivity validatelistactivity) {
        activity = validatelistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // selectedMessage is stored on every tap, even when no screen opens. Only type 1 with
        // status 0 starts ValidateAddFriendActivity, passing the message under the validateMessage
        // extra.
        activity.selectedMessage = (ValidateMessage) activity.validateMessages.get(i);
        if (activity.selectedMessage.getType().intValue() == 1) {
            if (activity.selectedMessage.getStatus().intValue() == 0) {
                Intent intent = new Intent(activity, ValidateAddFriendActivity.class);
                intent.putExtra("validateMessage", activity.selectedMessage);
                activity.startActivity(intent);
            }
        }
    }
}
