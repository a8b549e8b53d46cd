package com.seldevex.care.module.chat;

import android.view.View;

final class ValidateRejectClickListener implements View.OnClickListener {
    final ValidateAddFriendActivity activity;

    ValidateRejectClickListener(ValidateAddFriendActivity validateaddfriendactivity) {
        activity = validateaddfriendactivity;
    }

    /**
     * Sends result 2 (reject). Unlike accept, it shows no loading and leaves acceptedFlag false.
     */
    public final void onClick(View view) {
        activity.sendValidateResult(2);
    }
}
