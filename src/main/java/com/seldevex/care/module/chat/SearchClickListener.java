/*
 * Starts a contact search from the search box. Input that is empty after trimming is ignored.
 * Otherwise the keyboard is hidden, the grouped list is hidden, and the activity searches with the
 * trimmed text.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;

final class SearchClickListener implements View.OnClickListener {
    final ContactActivity activity;

    SearchClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String input = activity.searchInput.getText().toString().trim();
        if (StringTools.isEmpty(input)) {
            return;
        }
        UIHelp.hideSoftInputFromWindow(activity.searchInput);
        activity.groupListView.setVisibility(View.GONE);
        activity.searchContacts(input);
    }
}
