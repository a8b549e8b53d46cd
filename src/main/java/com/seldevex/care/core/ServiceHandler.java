/*
 * Handler on the constructing thread's looper; it keeps a service reference but defers every
 * message to Handler's default handling.
 */
package com.seldevex.care.core;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler
{
	final MessageService service;
	
	ServiceHandler(final MessageService _service)
	{
		super();
		service = _service;
	}

	@Override    
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
