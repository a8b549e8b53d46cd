/*
 * Builds rows of the validation list from ValidateMessage objects. Each row shows the linked
 * user's name, avatar and relative time. Type 1 messages add an action button whose look depends
 * on status, and type 2 messages show a result line. Views are cached in a ValidateViewHolder
 * stored in the row's tag.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.chat.model.ValidateMessage;

import java.util.ArrayList;

public final class ValidateListAdapter extends BaseAdapter {
    Context context;
    private ArrayList messages;
    /**
     * Default colors of the status text, captured from an inflated row so that every bind can undo
     * the fixed color set for type 2, status 2 rows.
     */
    private ColorStateList statusTextColors;

    public ValidateListAdapter(Context context1, ArrayList arraylist) {
        super();
        context = context1;
        messages = arraylist;
    }

    public final int getCount() {
        return messages.size();
    }

    public final Object getItem(int i) {
        return messages.get(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ValidateViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, 0x7f03006d, null);
            viewHolder = new ValidateViewHolder(this);
            viewHolder.title = (TextView) view.findViewById(R.id.validate_item_title);
            viewHolder.time = (TextView) view.findViewById(R.id.textview_item_time);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.validate_item_avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.validate_item_name);
            viewHolder.statusText = (TextView) view.findViewById(R.id.validate_item_status);
            // Captured on each inflation; every row inflates the same layout, so any row's colors
            // serve.
            statusTextColors = viewHolder.statusText.getTextColors();
            viewHolder.messageText = (TextView) view.findViewById(R.id.validate_item_message);
            viewHolder.actionButton = (TextView) view.findViewById(R.id.validate_item_action);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ValidateViewHolder) view.getTag();
        }
        ValidateMessage message = (ValidateMessage) getItem(i);
        // Reset first because views are recycled; a row last used for a type 2, status 2 message
        // would otherwise keep that color.
        viewHolder.statusText.setTextColor(statusTextColors);
        // Types other than 1 and 2 leave the title, button and status text untouched.
        if (message.getType().intValue() == 1) {
            viewHolder.title.setText("\u597D\u53CB\u7533\u8BF7");
            // Invisible keeps the button's space in the layout.
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            // Status 0 gets the agree background, the message text and a live accept listener.
            // Other statuses drop the listener, so a recycled button cannot trigger accept.
            if (message.getStatus().intValue() == 0) {
                viewHolder.actionButton.setBackgroundResource(R.drawable.btn_contact_agree);
                viewHolder.messageText.setText(message.getContent());
                viewHolder.actionButton.setOnClickListener(new ValidateAcceptClickListener(this, message));
            } else {
                viewHolder.actionButton.setOnClickListener(null);
                // Status 1 shows the agreed background; any other status hides the button.
                if (message.getStatus().intValue() == 1) {
                    viewHolder.actionButton.setBackgroundResource(R.drawable.btn_contact_agreed);
                } else {
                    viewHolder.actionButton.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.statusText.setText("\u8BF7\u6C42\u6DFB\u52A0\u6211\u4E3A\u597D\u53CB");
        } else if (message.getType().intValue() == 2) {
            // Type 2 rows never show the button. For status 1 or 2, the content is shown, or a
            // fixed text when the content is empty; other statuses leave statusText untouched.
            viewHolder.title.setText("\u9A8C\u8BC1\u901A\u77E5");
            viewHolder.actionButton.setVisibility(View.INVISIBLE);
            if (message.getStatus().intValue() == 1) {
                if (StringTools.isEmpty(message.getContent())) {
                    viewHolder.statusText.setText("\u540C\u610F\u4E86\u6211\u7684\u597D\u53CB\u7533\u8BF7");
                } else {
                    viewHolder.statusText.setText(message.getContent());
                }
            } else {
            	if (message.getStatus().intValue() == 2) {
            		if (StringTools.isEmpty(message.getContent())) {
            			viewHolder.statusText.setText("\u62D2\u7EDD\u4E86\u6211\u7684\u597D\u53CB\u7533\u8BF7");
            		} else {
            			viewHolder.statusText.setText(message.getContent());
            		}
            		// Only status 2 overrides the reset colors, using a fixed color value.
            		viewHolder.statusText.setTextColor(0xff440000);
            	}
            }
        }
        viewHolder.name.setText(message.getLinkUserName());
        // The avatar URL is Constants.HTTP_BASE joined with the user's logo path.
        ImageLoadUtil.loadImage(viewHolder.avatar, com.seldevex.care.core.Constants.HTTP_BASE + message.getLinkUserLogo(), ImageStyle.USER_MEMBER);
        viewHolder.time.setText(TimeUtil.fromNow(message.getTime()));
        return view;
    }
}
