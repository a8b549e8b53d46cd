/*
 * Runs a Looper thread whose MessageHandler queues outgoing messages and also drives the
 * heartbeat, cookie-refresh and timeout tasks. run() prepares the looper, creates the handler,
 * counts down handlerReady and schedules the three tasks. It then loops until shutdown() quits the
 * looper, after which it notifies the service. Callers should wait on handlerReady, since send()
 * returns false while the handler is still null.
 */
package com.seldevex.care.core;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

// ////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// 发送线程
//
// ////////////////////////////////////////////////////////////////////////////////////////////////////////

final class SendThread extends Thread
{
	private Looper looper;
	private MessageHandler handler;
	/** Counted down once run() has created the handler. */
	final CountDownLatch handlerReady = new CountDownLatch(1);
	final MessageService service;
	
	SendThread(final MessageService _service)
	{
		super();
		service = _service;
	}
	
	public final void shutdown()
	{
		if (looper != null)
			looper.quit();
		looper = null;

		try
		{
			// This join has no timeout, so shutdown blocks until run() returns, including
			// onSendThreadExit.
			join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	public final boolean send(final Object body, final int seq)
	{
		boolean result = false;
		
		if (handler != null)
		{
			result = true;
			handler.enqueue(body, seq);
		}
		
		return result;
	}
	
	@Override
	public final void run()
	{
		Log.d(MessageService.logTag, "---SOCKET send thread start ...");
		Looper.prepare();
		
		looper = Looper.myLooper();
		handler = new MessageHandler(service, (byte) 0);
		handlerReady.countDown();
		handler.postDelayed(new HeartbeatTask(service, handler), 30 * 1000);
		handler.postDelayed(new CookieRefreshTask(service, handler), 20 * 60 * 1000);
		handler.postDelayed(new TimeoutTask(service, handler), 2000);
		
		Looper.loop();
		
		service.onSendThreadExit();
		Log.d(MessageService.logTag, "---SOCKET send thread exit ...");
	}
}
