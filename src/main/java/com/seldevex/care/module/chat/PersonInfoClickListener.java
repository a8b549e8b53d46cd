/*
 * Opens the person-info screen from a contact cell's avatar. It rebuilds the user id, type and
 * friend flag by parsing the texts the adapter wrote into the holder's views.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.view.View;

import com.seldevex.care.common.activity.ViewPersonInfoActivity;

final class PersonInfoClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    private final ContactViewHolder holder;

    PersonInfoClickListener(ContactListAdapter adapter, ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // Each value comes from integer text, for example "12" becomes 12. Text that is not an
        // integer throws NumberFormatException.
        intent.putExtra("user_id", Integer.parseInt((String) holder.idView.getText()));
        intent.putExtra("user_type", Integer.valueOf((String) holder.typeView.getText()).intValue());
        intent.putExtra("isFriend", Integer.valueOf((String) holder.friendFlagView.getText()).intValue());
        intent.setClass(adapter.context, ViewPersonInfoActivity.class);
        adapter.context.startActivity(intent);
    }
}
