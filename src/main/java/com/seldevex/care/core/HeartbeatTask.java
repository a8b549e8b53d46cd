/*
 * Heartbeat that the send thread's handler runs every 30 seconds while the service is connected
 * and logged in. Each run counts one more missed ping and sends a signal packet. At five misses it
 * closes the socket instead, so the receive loop's read fails and it reconnects.
 */
package com.seldevex.care.core;

import android.os.Handler;
import android.util.Log;

import com.seldevex.care.protocol.SignalReq;

import java.io.IOException;

// ////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// 心跳任务
//
// ////////////////////////////////////////////////////////////////////////////////////////////////////////
final class HeartbeatTask implements Runnable
{
	private Handler handler;
	final MessageService service;
	
	HeartbeatTask(final MessageService _service, final Handler _handler)
	{
		service = _service;
		handler = _handler;
	}
	
	@Override
	public final void run()
	{
		if ((service.connectState == ConnectState.CONNECT_OK) && service.loggedIn)
		{
			// Reaching 5 takes five sends, about 2.5 minutes at the 30-second period; the counter
			// is not reset here.
			if (service.pingMissCount >= 5)
			{
				Log.d(MessageService.logTag, "---HEART BEAT LOST!!!---");
				// 直接关闭Socket， 触发网络重新连接
				try
				{
					service.socket.close();
				}
				catch (IOException e){
				}
			}
			else
			{
				service.pingMissCount ++;
				
				// 心跳
				SignalReq sig = new SignalReq();
				PacketWriter w = new PacketWriter(new byte[32]);
				sig.write(w);
				service.sendBytes(w.getBytes(), w.getLength());
				
				Log.d(MessageService.logTag, "---PING---");
			}
		}

		// 30秒，心跳发送一次
		handler.postDelayed(this, 30 * 1000);
	}
}
