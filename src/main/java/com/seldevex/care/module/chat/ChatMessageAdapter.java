/*
 * Renders chat messages as list rows, choosing a layout by message kind and by whether the current
 * user sent the message. getItemViewType turns each message's extra state and sender into a type.
 * getView inflates the matching layout once, creates a ChatItemBase holder that finds its views
 * and is stored in the row's tag, and binds the message on every call.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.chat.model.Message2;

import java.util.ArrayList;

public final class ChatMessageAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	ArrayList messages;
	Context context;
	private int uid = 0;
	
	/**
	 * Captures the current user's id once, so getItemViewType compares senders against the user
	 * logged in when the adapter was made. Also initializes expression data for the context.
	 */
	private ChatMessageAdapter(Context context, ArrayList messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.uid = UserManager.getUserInfo().getUid();
		ExpressionUtil.FaceInit(context);
	}

	/**
	 * Public entry point; the byte argument is ignored and only selects this overload.
	 */
	public ChatMessageAdapter(Context context, ArrayList messages, byte overload) {
		this(context, messages);
	}
	
	public final int getCount() {
		return this.messages.size();
	}
	
	public final Object getItem(int position) {
		return this.messages.get(position);
	}
	
	public final long getItemId(int position) {
		return position;
	}
	
	// Messages sent by the current user map to types 4-7, others' messages to 0-3
	public final int getItemViewType(int position) {
		Message2 message = (Message2) this.messages.get(position);
		int i;
		switch (message.getExtraState()) {
		case 0:
			// For example, extra state 1 from another user gives type 2 and an image-from layout,
			// while from the current user it gives 5 and an image-to layout. An unknown state
			// gives 0, drawn as incoming text.
			i = this.uid != message.getUserId().intValue() ? 0 : 7;
			break;
		case 1:
			i = this.uid != message.getUserId().intValue() ? 2 : 5;
			break;
		case 2:
			i = this.uid != message.getUserId().intValue() ? 3 : 6;
			break;
		case 3:
			i = this.uid != message.getUserId().intValue() ? 1 : 4;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}
	
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ChatItemBase holder = null;
		Message2 chatMessage = (Message2) this.messages.get(position);
		int i = getItemViewType(position);
		if (convertView == null) {
			switch (i) {
			case 0:
			case 1:
				convertView = this.inflater.inflate(R.layout.chat_item_from_text, null);
				holder = new TextMessageHolder(context, convertView);
				holder.findViews();
				break;
			case 2:
				convertView = this.inflater.inflate(R.layout.chat_item_from_image, null);
				holder = new ImageMessageHolder(context, convertView);
				holder.findViews();
				break;
			case 3:
				convertView = this.inflater.inflate(R.layout.chat_item_from_voice, null);
				holder = new VoiceMessageViewHolder(context, convertView);
				holder.findViews();
				break;
			case 5:
				convertView = this.inflater.inflate(R.layout.chat_item_to_image, null);
				holder = new ImageChatItem(context, convertView);
				holder.findViews();
				break;
			case 6:
				convertView = this.inflater.inflate(R.layout.chat_item_to_voice, null);
				holder = new VoiceChatItem(context, convertView);
				holder.findViews();
				break;
			case 4:
			case 7:
				convertView = this.inflater.inflate(R.layout.chat_item_to_text, null);
				holder = new TextChatItem(context, convertView);
				holder.findViews();
				break;
			case 8:
				convertView = this.inflater.inflate(R.layout.chat_item_from_system, null);
				break;
			default:
				break;
			}
			// The holder is kept in the tag so a recycled row skips inflation and view lookup.
			// Recycling by type means the tag's holder class matches the layout.
			convertView.setTag(holder);
		} else {
			holder = (ChatItemBase) convertView.getTag();
		}
		// Type 8 rows fill their time and notice text directly instead of through a holder.
		if (i == 8) {
			TextView textView = (TextView) convertView
					.findViewById(R.id.textview_item_time);
			textView.setText(TimeUtil.fromNow(chatMessage.getCreateTime()));
			
			TextView infoView = (TextView) convertView
					.findViewById(R.id.textview_item_notice);
			infoView.setText(chatMessage.getContent());
		} else {
			holder.bind(chatMessage);
		}

		return convertView;

	}

	/**
	 * Must exceed the largest type returned, since the list recycles views per type index.
	 */
	@Override
	public int getViewTypeCount() {
		return 9;
	}
}
