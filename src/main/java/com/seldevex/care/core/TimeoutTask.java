/*
 * Every two seconds, asks the service for the requests that have timed out and passes one intent
 * per request to dispatchIntent. Each intent carries the request's uri, its sequence as NET_OP_ID
 * and -2 as NET_OP_RESULT. The task then reposts itself on the same handler, so it keeps running
 * as long as that looper does.
 */
package com.seldevex.care.core;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.seldevex.care.common.cbo.DelayEntity;

import java.util.ArrayList;
import java.util.ListIterator;

// ////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// 检查请求超时的任务
//
// ////////////////////////////////////////////////////////////////////////////////////////////////////////

final class TimeoutTask implements Runnable
{
	private Handler handler;
	final MessageService service;
	
	TimeoutTask(final MessageService _service, final Handler _handler)
	{
		service = _service;
		handler = _handler;
	}
	
	@Override
	public final void run()
	{
		Log.d(MessageService.logTag, "---Check timeout request ---");
		final ArrayList<DelayEntity> list = service.getTimedOutRequests();
		// An empty list sends nothing, but the task still reschedules.
		if (list.size() > 0)
		{
			ListIterator<DelayEntity> itr = list.listIterator();
			while (itr.hasNext())
			{
				final DelayEntity dt = itr.next();
				Intent sentIntent = new Intent("com.seldevex.care.messageservice");
				sentIntent.putExtra("uri", dt.uri);
				sentIntent.putExtra("NET_OP_ID", dt.sequence);
				sentIntent.putExtra("NET_OP_RESULT", -2);
				service.dispatchIntent(sentIntent);
			}
		}
		
		handler.postDelayed(this, 2000);
	}
}
