/*
 * Opens a one-to-one chat for a tapped search result, taking the row at the tapped position in the
 * activity's searchResults.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentContact = activity.searchResults.get(position).friend;
        // Despite the local name, this value is the row's count field.
        int userType = activity.searchResults.get(position).count;

        // Only a row whose count is 1 opens the chat. Any other row still replaces the activity's
        // current contact, and a null friend opens nothing.
        if (activity.currentContact != null && userType == 1) {
            // 跳转到单聊画面
            Intent intent = new Intent();
            intent.setClass(activity, ChatSingleActivity.class);
            intent.putExtra("to_user_id", activity.currentContact.uid);
            intent.putExtra("title", activity.currentContact.uname);
            intent.putExtra("icon", activity.currentContact.avatar);
            activity.startActivity(intent);
        }
    }
}
