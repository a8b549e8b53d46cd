/*
 * Accept-button handler for one validation row, bound to the message it was created for.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.module.chat.model.ValidateMessage;

final class ValidateAcceptClickListener implements View.OnClickListener {
    final ValidateListAdapter adapter;
    private final ValidateMessage item;

    ValidateAcceptClickListener(ValidateListAdapter validatelistadapter, ValidateMessage rceChatMessage) {
        adapter = validatelistadapter;
        item = rceChatMessage;
    }

    public final void onClick(View view) {
        // Only pending messages, with status 0, are processed. The static waitingResponse flag is
        // set before processValidate, and adapter.context must be a ValidateListActivity for the
        // cast to succeed.
        if (item.getStatus().intValue() == 0) {
            ValidateListActivity.waitingResponse = true;
            ((ValidateListActivity)adapter.context).processValidate(item);
        }
    }
}
