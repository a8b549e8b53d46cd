/*
 * Makes the owning ChatHistoryListActivity rebuild its conversation list from storage each time
 * the broadcast it is registered for arrives.
 */
package com.seldevex.care.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldevex.care.common.utils.Log;

public class ChatHistoryListActivity$HistoryChatReceiver extends BroadcastReceiver
{
	final ChatHistoryListActivity owner;

	public ChatHistoryListActivity$HistoryChatReceiver(final ChatHistoryListActivity chatHistoryList)
	{
		super();
		owner = chatHistoryList;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		Log.v(">>>有新消息HistoryChatReceiver");
		owner.reloadList(true);
	}
}
