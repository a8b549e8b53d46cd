/*
 * Acts on the entry picked in a message's long-press menu. Copy puts the captured text on the
 * clipboard. Delete and resend both send the same in-app broadcast carrying the chosen label and
 * the message, and leave the work itself to the receiver.
 */
package com.seldevex.care.module.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

final class MessageMenuClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener owner;
    private final CharSequence[] items;
    private final String text;

    MessageMenuClickListener(MessageLongClickListener owner, CharSequence[] items, String text) {
        this.owner = owner;
        this.items = items;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog was built from this same array, so which maps straight back to the label that
        // was shown.
        CharSequence item = items[which];
        if (MessageLongClickListener.copyLabel.equals(item)) {
            owner.clipboard.setText(text);
        } else if (MessageLongClickListener.deleteLabel.equals(item)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(owner.context);
            // LocalBroadcastManager delivers only inside this app. Delete and resend send
            // identical action, message and sender extras, so the receiver can tell them apart
            // only by the "item" label.
            Intent intent = new Intent("com.seldevex.care.messageservice");
            intent.putExtra("item", item);

            Bundle bundle = new Bundle();
            // putSerializable requires Message2 to be Serializable.
            bundle.putSerializable("msg", owner.message);
            intent.putExtras(bundle);
            // Names this class as the sender of the request.
            intent.putExtra("action", MessageLongClickListener.class.getName());
            localBroadcastManager.sendBroadcast(intent);
        } else if (MessageLongClickListener.resendLabel.equals(item)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(owner.context);
            Intent intent = new Intent("com.seldevex.care.messageservice");
            intent.putExtra("item", item);

            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", owner.message);
            intent.putExtras(bundle);
            intent.putExtra("action", MessageLongClickListener.class.getName());
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
