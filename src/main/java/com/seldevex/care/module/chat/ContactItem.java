/*
 * Data for one contact or search row. The adapter shows groupType and count as text and chooses
 * the row's buttons by rowType.
 */
package com.seldevex.care.module.chat;

import com.seldevex.care.protocol.UserBaseInfo;

public final class ContactItem {
    public int groupType;
    public int rowType;
    public int userType;
    public UserBaseInfo friend;
    public int count;

    final ContactActivity activity;

    public ContactItem(ContactActivity activity) {
        this.activity = activity;
    }
}
