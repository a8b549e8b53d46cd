/*
 * Accepts the friend request shown on the add-friend screen: disables the accept button, shows a
 * loading dialog, sends result 1, then marks the request accepted.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.UIHelp;

final class ValidateSendClickListener implements View.OnClickListener {
    final ValidateAddFriendActivity activity;

    ValidateSendClickListener(ValidateAddFriendActivity validateaddfriendactivity) {
        activity = validateaddfriendactivity;
    }

    public final void onClick(View view) {
        // Disabling the button first stops further taps from sending the result again.
        activity.acceptButton.setClickable(false);
        UIHelp.showLoading(activity, "\u6B63\u5728\u8BF7\u6C42,\u8BF7\u7A0D\u540E...");
        activity.sendValidateResult(1);
        activity.markAccepted();
    }
}
