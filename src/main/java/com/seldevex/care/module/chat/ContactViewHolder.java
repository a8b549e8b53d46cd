/*
 * Caches the views of one contact cell so ContactListAdapter looks them up only once. The click
 * listeners read the id, type and count text from it at tap time.
 */
package com.seldevex.care.module.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {
    final ContactListAdapter adapter;
    TextView nameView;
    TextView idView;
    TextView typeView;
    TextView logoView;
    TextView friendFlagView;
    ImageView avatar;
    ImageView deleteButton;
    LinearLayout applyLayout;

    ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
