/*
 * Handles taps in the grouped contact list. It picks the tapped person from one of three lists on
 * the activity by group position, stores that person as the activity's current contact, and opens
 * a one-to-one chat when allowed. Group 0 reads friendList, group 1 friendInfoList and group 2
 * classmateList.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.protocol.BasicUserInfoWithClass;
import com.seldevex.care.protocol.UserBaseInfo;

final class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final ContactActivity activity;

    ContactChildClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        Log.v(">>>Chat groupPosition:" + groupPosition + "  childPosition:" + childPosition);
        boolean openChat = true;
        // Each branch checks that its list exists and that the index is below its size before
        // reading. A missing list, an out-of-range index or any other group falls to the final
        // else, which opens nothing.
        if (groupPosition == 0 && activity.friendList != null &&
                childPosition < activity.friendList.size()) {

            activity.currentContact = activity.friendList.get(childPosition);
        } else if (groupPosition == 1 &&
                activity.friendInfoList != null &&
                childPosition < activity.friendInfoList.size()) {

            BasicUserInfoWithClass info = activity.friendInfoList.get(childPosition);
            // Group 1 holds a different type, so a new UserBaseInfo is built by copying uid, name
            // and avatar.
            activity.currentContact = new UserBaseInfo();
            activity.currentContact.uid = info.uid;
            activity.currentContact.uname = info.uname;
            activity.currentContact.avatar = info.avatar;
            // An entry whose classId the activity does not treat as a default friend still becomes
            // the current contact, but no chat opens.
            if (!activity.isDefaultFriend(info.classId)) {
                openChat = false;
            }

        } else if (groupPosition == 2 &&
                activity.classmateList != null && childPosition < activity.classmateList.size()) {

            activity.currentContact = activity.classmateList.get(childPosition);
        } else {
            openChat = false;
        }

        // In the else case currentContact still holds the previous tap's contact. Setting openChat
        // to false is what keeps that stale contact from being opened.
        if (activity.currentContact != null && openChat) {
            Intent intent = new Intent();
            intent.setClass(activity, ChatSingleActivity.class);
            intent.putExtra("to_user_id", activity.currentContact.uid);
            intent.putExtra("title", activity.currentContact.uname);
            intent.putExtra("icon", activity.currentContact.avatar);
            activity.startActivity(intent);
        }

        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
    }
}
