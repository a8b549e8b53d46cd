/*
 * Listens for connectivity changes on behalf of MessageService: it passes status 4 to
 * broadcastConnectionStatus when a network is available and status 3 otherwise.
 */
package com.seldevex.care.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageService$ConnectionChangeReceiver extends BroadcastReceiver {
	
	public MessageService$ConnectionChangeReceiver(MessageService service) {
		super();
		this.service = service;
	}

	final MessageService service;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(MessageService.logTag,"---网络状态改变---");
		if(NetworkUtil.isNetworkAvailable(context)) {
		    service.broadcastConnectionStatus(4);
		    // When the network is back and no connection is running, the connection is restarted.
		    // The restart is forced only if auto-reconnect, a session resume or a held login
		    // request is pending.
		    if (!service.initialized)
		        service.startConnection(service.autoReconnect, service.reconnecting, service.autoReconnect || service.reconnecting || service.pendingLoginReq != null);
		}
		else
		{
		    service.broadcastConnectionStatus(3);
		}
	}
}
