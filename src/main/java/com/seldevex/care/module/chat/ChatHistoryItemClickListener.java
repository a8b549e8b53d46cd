/*
 * Opens either the validation list or a chat screen when a row of the chat history list is tapped,
 * choosing by the contact's type.
 */
package com.seldevex.care.module.chat;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.module.chat.model.RecentContact;

import java.util.HashMap;

final class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ChatHistoryListActivity activity;

    ChatHistoryItemClickListener(ChatHistoryListActivity chathistorylistactivity) {
        activity = chathistorylistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	// 点击以后处理逻辑
    	if(((RecentContact) activity.historyList.get(i-1)).getType() == 1) {
    		HashMap map = new HashMap();
    		activity.startActivity(ValidateListActivity.class,map);
    		
    	} else {
    		RecentContact contact = (RecentContact) activity.historyList.get(i-1);
    		activity.openChatScreen(contact);
    	}
    	
    }
}
