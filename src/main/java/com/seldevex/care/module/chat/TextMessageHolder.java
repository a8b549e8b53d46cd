package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.module.chat.model.Message2;

/**
 * Received text message row; a received message has no send state, so only the text is shown.
 */
public final class TextMessageHolder extends ChatItemBase {
    private TextView textView;

    public TextMessageHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        textView = (TextView) itemView.findViewById(R.id.textview_item_text);
    }

    @Override
    public final void bind(Message2 message) {
        super.bind(message);
        textView.setText(ExpressionUtil.getExpressionString(context, message.getContent()));
    }
}
