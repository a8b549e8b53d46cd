/*
 * Chat row for a text message. After the shared binding it shows the send state with a status icon
 * or a progress bar, and renders the content through ExpressionUtil's spannable conversion.
 * findViews must run before bind so the text, status and progress fields are set.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.module.chat.model.Message2;

public final class TextChatItem extends ChatItemBase {
    private TextView textView;
	private ImageView statusIcon;
	private ProgressBar progressBar;

    public TextChatItem(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        textView = (TextView) itemView.findViewById(R.id.textview_item_text);
        statusIcon = (ImageView) itemView.findViewById(R.id.imageview_item_status);
        progressBar = (ProgressBar) itemView.findViewById(R.id.imageview_item_progress);
    }

    @Override
    public final void bind(Message2 message) {
        // The base bind runs first to fill the header. It also tags the content layout with the
        // raw text, so a long-press copy takes the unconverted content. A send state other than 0,
        // 1 or 2 leaves both indicators unchanged.
        super.bind(message);

        // send state: 2 = failed, 0 = sent, 1 = sending
        if (message.getSendState() == 2) {
            statusIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 0) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 1) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Only the displayed text is converted; the message content itself is not changed.
        SpannableString spannableString = ExpressionUtil.getExpressionString(context, message.getContent());
        textView.setText(spannableString);
    }
}
