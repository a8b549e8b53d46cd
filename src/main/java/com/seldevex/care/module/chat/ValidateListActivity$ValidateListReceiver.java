/*
 * Broadcast receiver that forwards a message seq and its new status from a refresh broadcast to
 * ValidateListActivity.updateStatus.
 */
package com.seldevex.care.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldevex.care.common.utils.Log;

public class ValidateListActivity$ValidateListReceiver extends BroadcastReceiver {

    final ValidateListActivity validateActivity;

    public ValidateListActivity$ValidateListReceiver(ValidateListActivity validateActivity) {
        this.validateActivity = validateActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(">>>有新消息ValidateListReceiver");
        // Absent extras read as 0. A bare broadcast therefore calls updateStatus with seq 0 and
        // status 0, which still redraws the list.
        int currentSeq = intent.getIntExtra("validate_current_seq", 0);
        int currentStatus = intent.getIntExtra("validate_current_status", 0);
        validateActivity.updateStatus(currentSeq, currentStatus);
    }
}
