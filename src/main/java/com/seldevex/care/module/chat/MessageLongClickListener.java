/*
 * Long-press menu for one chat message. It builds a list of copy, resend and delete according to
 * the message's state, shows it in a dialog, and hands the chosen label to
 * MessageMenuClickListener together with the text read from the pressed view's tag. The labels are
 * shared constants so that the menu listener can match the choice by equality.
 */
package com.seldevex.care.module.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.module.chat.model.Message2;

import java.util.ArrayList;
import java.util.List;

public class MessageLongClickListener implements View.OnLongClickListener {
    /**
     * MessageMenuClickListener compares against these same objects, so a changed label still
     * matches on both sides.
     */
    public static final CharSequence copyLabel = "复制";
    public static final CharSequence deleteLabel = "删除";
    public static final CharSequence resendLabel = "重发";

    Context context;
    ClipboardManager clipboard;
    Message2 message;

    public MessageLongClickListener(Context context, Message2 message) {
        this.context = context;
        this.message = message;
        // The clipboard is the one from the older android.text package, which only sets plain
        // text.
        this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private CharSequence[] buildMenuItems() {
        List<CharSequence> list = new ArrayList<>();

        // Copy is offered only when the extra state is 0.
        if (message.getExtraState() == 0) {
            list.add(copyLabel);
        }

        // resend is offered only for failed messages
        if (message.getSendState() == 2) {
            list.add(resendLabel);
        }

        // Delete is always added, so the menu is never empty. For example, a failed message with
        // extra state 0 gives copy, resend, delete.
        list.add(deleteLabel);

        CharSequence[] items = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i);
        }
        return items;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        String text;

        // ChatItemBase sets a String tag, and a TextView tag is read through its text. Any other
        // tag is logged and returns false, so the press is not consumed.
        if (tag instanceof TextView) {
            text = ((TextView) tag).getText().toString();
        } else if (tag instanceof String) {
            text = (String) tag;
        } else {
            Log.e("未知tag");
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择操作");
        final CharSequence[] items = buildMenuItems();
        // buildMenuItems always returns an array, so the dialog is always shown here.
        if (items != null) {
            builder.setItems(items, new MessageMenuClickListener(this, items, text));
            builder.show();
        }

        // True consumes the long click.
        return true;
    }
}
