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

/**
 * Adapter for a chat thread. Each row's layout depends on the message's extra state and on whether
 * the current user sent it.
 */
public final class ChatMessageAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	ArrayList messages;
	Context context;
	private int uid = 0;
	
	/**
	 * The user id is read once here. If the logged-in user changes later, view types still compare
	 * against this value.
	 */
	private ChatMessageAdapter(Context paramContext, ArrayList paramArrayList) {
		this.context = paramContext;
		this.messages = paramArrayList;
		this.inflater = LayoutInflater.from(paramContext);
		this.uid = UserManager.getUserInfo().getUid();
		ExpressionUtil.FaceInit(paramContext);
	}

	/**
	 * The byte argument is ignored and only selects this overload.
	 */
	public ChatMessageAdapter(Context paramContext, ArrayList paramArrayList, byte paramByte) {
		this(paramContext, paramArrayList);
	}
	
	public final int getCount() {
		return this.messages.size();
	}
	
	public final Object getItem(int paramInt) {
		return this.messages.get(paramInt);
	}
	
	/**
	 * The id is the row position, so ids shift when messages are inserted above.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}
	
	// Messages sent by the current user map to types 4-7, others' messages to 0-3
	public final int getItemViewType(int paramInt) {
		// getUserId is unboxed with intValue, so it must not be null. States 1 and 2 pair types
		// 2/5 and 3/6. Any unknown state becomes type 0, whoever sent it.
		Message2 localChatMessage = (Message2) this.messages.get(paramInt);
		int i;
		switch (localChatMessage.getExtraState()) {
		case 0:
			i = this.uid != localChatMessage.getUserId().intValue() ? 0 : 7;
			break;
		case 1:
			i = this.uid != localChatMessage.getUserId().intValue() ? 2 : 5;
			break;
		case 2:
			i = this.uid != localChatMessage.getUserId().intValue() ? 3 : 6;
			break;
		case 3:
			i = this.uid != localChatMessage.getUserId().intValue() ? 1 : 4;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}
	
	/**
	 * A recycled view always comes back with the same view type, so the holder in its tag matches
	 * the layout needed here.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ChatItemBase localObject = null;
		Message2 chatMessage = (Message2) this.messages.get(paramInt);
		int i = getItemViewType(paramInt);
		if (paramView == null) {
			switch (i) {
			case 0:
			case 1:
				paramView = this.inflater.inflate(R.layout.chat_item_from_text, null);
				localObject = new TextMessageHolder(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 2:
				paramView = this.inflater.inflate(R.layout.chat_item_from_image, null);
				localObject = new ImageMessageHolder(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 3:
				paramView = this.inflater.inflate(R.layout.chat_item_from_voice, null);
				localObject = new VoiceMessageViewHolder(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 5:
				paramView = this.inflater.inflate(R.layout.chat_item_to_image, null);
				localObject = new ImageChatItem(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 6:
				paramView = this.inflater.inflate(R.layout.chat_item_to_voice, null);
				localObject = new VoiceChatItem(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 4:
			case 7:
				paramView = this.inflater.inflate(R.layout.chat_item_to_text, null);
				localObject = new TextChatItem(context, paramView);
				((ChatItemBase) localObject).findViews();
				break;
			case 8:
				paramView = this.inflater.inflate(R.layout.chat_item_from_system, null);
				break;
			default:
				break;
			}
			// The holder goes in the tag so recycled rows skip findViews. A type 8 row stores null
			// because it has no holder.
			paramView.setTag(localObject);
		} else {
			localObject = (ChatItemBase) paramView.getTag();
		}
		// Type 8 rows have no holder, so they are filled directly from the message's time and
		// content.
		if (i == 8) {
			TextView textView = (TextView) paramView
					.findViewById(R.id.textview_item_time);
			textView.setText(TimeUtil.fromNow(chatMessage.getCreateTime()));
			
			TextView infoView = (TextView) paramView
					.findViewById(R.id.textview_item_notice);
			infoView.setText(chatMessage.getContent());
		} else {
			((ChatItemBase) localObject).bind(chatMessage);
		}

		return paramView;

	}

	/**
	 * This must be greater than every value getItemViewType returns. Nine covers types 0 to 8.
	 */
	@Override
	public int getViewTypeCount() {
		return 9;
	}
}
