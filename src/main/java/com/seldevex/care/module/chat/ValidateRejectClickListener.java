package com.seldevex.care.module.chat;

import android.view.View;

final class ValidateRejectClickListener implements View.OnClickListener {
    final ValidateAddFriendActivity activity;

    ValidateRejectClickListener(ValidateAddFriendActivity validateaddfriendactivity) {
        activity = validateaddfriendactivity;
    }

    /**
     * Only records status 2. Unlike accept, it shows no loading and submits nothing.
     */
    public final void onClick(View view) {
        ValidateAddFriendActivity.updateValidateStatus(activity, 2);
    }
}
