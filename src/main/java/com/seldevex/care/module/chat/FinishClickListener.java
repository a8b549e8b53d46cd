/*
 * Closes the friend-application screen by finishing the activity passed in when the bound view is
 * tapped.
 */
package com.seldevex.care.module.chat;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ApplyAddFriendActivity activity;

    FinishClickListener(ApplyAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
