/*
 * Connects the reason dialog's EditText to LateEarlyLeftClassListActivity's remark submission.
 */
package com.seldevex.care.module.ferry;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialog button handler that passes the typed reason to submitRemark.
 */
final class LateEarlyLeftClassInputListener implements DialogInterface.OnClickListener {
    final LateEarlyLeftClassListActivity activity;
    
    private final EditText inputView;
    
    LateEarlyLeftClassInputListener(LateEarlyLeftClassListActivity activity, EditText inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read when the button is pressed; which is not checked, so every button this
        // listener is set on submits, and an empty field submits an empty string.
        final String reason = inputView.getText().toString();
        activity.submitRemark(reason);
    }
}
