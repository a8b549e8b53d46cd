/*
 * Binder that hands its holder the MessageService it was built with.
 */
package com.seldevex.care.core;

import android.os.Binder;

public final class ServiceBinder extends Binder
{
	final MessageService service;

	public ServiceBinder(final MessageService _service)
	{
		service = _service;
	}
    
    public final MessageService getService()
    {
        return service;
    }    
}
