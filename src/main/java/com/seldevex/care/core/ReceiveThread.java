package com.seldevex.care.core;

import android.util.Log;

import java.io.IOException;

// ////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// 接收线程
//
// ////////////////////////////////////////////////////////////////////////////////////////////////////////

final class ReceiveThread extends Thread
{
	private volatile boolean stopped;
	final MessageService service;
	
	ReceiveThread(final MessageService _service)
	{
		super();
		stopped = false;
		service = _service;
	}
	
	/**
	 * Sets the flag before closing the socket, so a read blocked in run() fails and the loop exits
	 * instead of reconnecting. It then waits for the thread to end, so it must not be called from
	 * this thread. The wait is bounded: the caller (closeConnection) holds the service's lock, which
	 * the thread may be waiting for while it handles a packet (sendMessage), and then it ends later.
	 */
	public final void shutdown()
	{
		stopped = true;
		
		try
		{
			if (service.socket != null)
				service.socket.close();
		}
		catch (IOException e)
		{
		}
		
		try
		{
			join(1000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void run()
	{
		Log.d(MessageService.logTag, "---SOCKET receive thread start ...");
		service.connect();

		while (!stopped)
		{
			boolean reconnect = false;
			
			try
			{				
				if (service.connectState == ConnectState.CONNECT_OK)
				{
					int len = service.socket.getInputStream().read(service.readBuffer);
					// A result of -1 means the stream ended, and any result of 0 or less is
					// treated as a lost connection.
					if (len > 0)
					{						
						service.packetReader.append(service.readBuffer, len);						
						
						// 忽略len
						service.handleReceivedData();

						service.broadcastConnectionStatus(2);
					}
					else
					{
						Log.d(MessageService.logTag, "---socket read return: " + len + ", reconnect ...");
						reconnect = true;
					}
				}
				else
				{
					Log.d(MessageService.logTag, "---detect not connect to server [" 
							+ service.serverHost + "], reconnect after 3s ...");
					
					try
					{
						// Waits 3 seconds before each retry while not connected, so repeated
						// failures do not spin the loop.
						Thread.sleep(3000);
					}
					catch (InterruptedException e)
					{
					}
					service.broadcastConnectionStatus(0);
					reconnect = true;
				}
			}
			catch (IOException e)
			{
				Log.d(MessageService.logTag, "---NETWORK EXCEPTION: IOException: " + e.getMessage() + ", reconnect ...");
				reconnect = true;
			}
			
			if (reconnect)
			{
				// No reconnect once shutdown has set the flag.
				if (!stopped)
				{
					// 发起重连
					service.connect();
				}
			}
		}
		
		Log.d(MessageService.logTag, "---SOCKET receive thread exit ...");

		service.broadcastConnectionStatus(1);
	}
}
