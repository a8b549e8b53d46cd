/*
 * Brings back the grouped contact list when the search box is cleared, hiding the search result
 * label and the result list. The two "before" and "after" callbacks do nothing.
 */
package com.seldevex.care.module.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.seldevex.care.common.utils.StringTools;

final class SearchTextWatcher implements TextWatcher {
    final ContactActivity activity;

    SearchTextWatcher(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every text change, but only an empty value triggers the reset. Typing new
        // text therefore leaves the old results showing.
        if (StringTools.isEmpty(String.valueOf(s))) {
            activity.searchResultText.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.GONE);
            activity.groupListView.setVisibility(View.VISIBLE);
        }
    }
}
