/*
 * Long-click handler that offers a one-item dialog to copy text to the clipboard. onLongClick
 * picks the text from the view's tag or from the view itself and passes it to showCopyTextDialog.
 * That dialog writes the text to the clipboard service fetched in the constructor and shows a
 * toast.
 */
package com.seldevex.care.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @desc: 长按复制文本适配类
 */
public class CopyTextAdapter implements OnLongClickListener {
    Context context;
    ClipboardManager clip;
    
    public CopyTextAdapter(Context context) {
        this.context = context;
        // Uses the older android.text.ClipboardManager, whose setText takes plain text.
        clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
    
    private void showCopyTextDialog(final String text) {
        AlertDialog.Builder  builder = new AlertDialog.Builder(context);
        final CharSequence[] items = {"复制消息"};
        builder.setTitle("选择操作");
        
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // The chosen item is matched by its label, so the label here must stay identical
                // to the one in items.
                if (items[position].equals("复制消息")) {
                    clip.setText(text);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Text is looked up in this order: a TextView stored as the tag, then a String tag, then
        // the view itself. The last case casts, so a non-TextView view without such a tag throws
        // ClassCastException.
        if (v.getTag() instanceof TextView) {
            String text = ((TextView)v.getTag()).getText().toString();
            showCopyTextDialog(text);
        } else if (v.getTag() instanceof String) {
            String text = (String)v.getTag();
            showCopyTextDialog(text);
        } else {
            String text = ((TextView)v).getText().toString();
            showCopyTextDialog(text);
        }
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
    
}
