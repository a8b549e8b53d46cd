/*
 * Holds the views of one validation row, so a recycled row can be filled without calling
 * findViewById again.
 */
package com.seldevex.care.module.chat;

import android.widget.ImageView;
import android.widget.TextView;

final class ValidateViewHolder {
    TextView actionButton;
    ImageView avatar;
    TextView messageText;
    TextView name;
    TextView statusText;
    TextView time;
    TextView title;
    final ValidateListAdapter adapter;

    ValidateViewHolder(ValidateListAdapter validatelistadapter) {
        adapter = validatelistadapter;
    }
}
