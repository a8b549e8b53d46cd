package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.views.BadgeView;
import com.seldevex.care.module.chat.model.RecentContact;

import java.util.List;

public final class ChatHistoryAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public ChatHistoryAdapter(Context context1, List list) {
        super();
        context = context1;
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return items.get(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        ChatHistoryViewHolder chathistoryviewholder;
        if (view == null) {
            view = View.inflate(context, 0x7f030012, null);
            chathistoryviewholder = new ChatHistoryViewHolder(this);
            
            FrameLayout badgeParent = (FrameLayout) view.findViewById(R.id.history_item_badge_frame);
            // The badge is created once per inflated row and attached to that row's frame.
            chathistoryviewholder.badge = new BadgeView(context, badgeParent);
            
            chathistoryviewholder.avatar = (ImageView) view.findViewById(R.id.history_item_avatar);
            chathistoryviewholder.title = (TextView) view.findViewById(R.id.history_item_name);
            chathistoryviewholder.subtitle = (TextView) view.findViewById(R.id.history_item_content);
            chathistoryviewholder.date = (TextView) view.findViewById(R.id.history_item_date);
            view.setTag(chathistoryviewholder);
        } else {
            chathistoryviewholder = (ChatHistoryViewHolder) view.getTag();
        }
        
        RecentContact contact = (RecentContact) getItem(i);
        // Type 1 rows use a fixed drawable instead of loading a logo.
        if(contact.getType() == 1) {
        	// 系统通知
        	chathistoryviewholder.avatar.setBackgroundResource(R.drawable.icon_system_message);
        } else {
        	ImageLoadUtil.loadImage(chathistoryviewholder.avatar, com.seldevex.care.core.Constants.HTTP_BASE + contact.getLogo(), ImageStyle.USER_MEMBER);
        }
        
        // The badge is hidden explicitly, so a recycled row does not keep the last count.
        if(contact.getUnread() > 0) {
        	// The count is concatenated into a string, because setText(int) would treat the number
        	// as a resource id.
        	chathistoryviewholder.badge.setText(contact.getUnread() + "");
        	chathistoryviewholder.badge.show();
        } else {
        	chathistoryviewholder.badge.hide();
        }

        chathistoryviewholder.title.setText(contact.getName());
        chathistoryviewholder.subtitle.setText(contact.getContent());
        // Shows only the day, not a time relative to now.
        chathistoryviewholder.date.setText(TimeUtil.formateDate(contact.getCreateTime(), "yyyy-MM-dd"));
        return view;
    }
}
