/*
 * Periodic runnable that, while the service is connected and logged in, sends a refresh-cookie
 * request for the current user id. It then reposts itself on the same handler every twenty
 * minutes.
 */
package com.seldevex.care.core;

import android.os.Handler;
import android.util.Log;

import com.seldevex.care.protocol.RefreshCookieReq;

final class CookieRefreshTask implements Runnable
{
	private Handler handler;
	final MessageService service;
	
	CookieRefreshTask(final MessageService _service, final Handler _handler)
	{
		service = _service;
		handler = _handler;
	}
	
	@Override
	public final void run()
	{
		Log.d(MessageService.logTag, "---Refresh Cookie---" + service.cookie);
		
		// When disconnected or logged out, the request is skipped, but the task still reschedules
		// itself.
		if ((service.connectState == ConnectState.CONNECT_OK) && service.loggedIn)
		{
			RefreshCookieReq req = new RefreshCookieReq();
			req.uid = service.userId;
			req.seqId = 0;
			PacketWriter w = new PacketWriter(new byte[32]);
			req.write(w);
			service.sendBytes(w.getBytes(), w.getLength());		
			
			Log.d(MessageService.logTag, "---Refresh Cookie---  ****** " + service.cookie);			
		}
			
		// 20分钟, 刷新一次
		handler.postDelayed(this, 20 * 60 * 1000);
	}
}
