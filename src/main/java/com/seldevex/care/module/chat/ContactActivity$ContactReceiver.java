/*
 * Broadcast receiver that makes its ContactActivity ask the server for the contact list again each
 * time it fires.
 */
package com.seldevex.care.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldevex.care.common.utils.Log;

public class ContactActivity$ContactReceiver extends BroadcastReceiver {

    final ContactActivity contactActivity;

    public ContactActivity$ContactReceiver(ContactActivity contactActivity) {
        this.contactActivity = contactActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(">>>有新消息ContactReceiver");
        // This only sends a new request. The groups are rebuilt later, when the reply reaches
        // onReceiveMessage.
        contactActivity.requestContactList();
    }
}
