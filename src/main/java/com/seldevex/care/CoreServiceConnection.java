/*
 * Keeps the application's messageService field in step with the bound core service. On connection
 * the binder is cast to ServiceBinder and its service is stored; on disconnection the field is
 * reset to null.
 */
package com.seldevex.care;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.seldevex.care.core.ServiceBinder;

final class CoreServiceConnection implements ServiceConnection {
	final MyApplication application;
	
	CoreServiceConnection(MyApplication application){
		this.application = application;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// A binder of any other type makes this cast throw ClassCastException.
		application.messageService = ((ServiceBinder) service).getService();
	}
	@Override
	public final void onServiceDisconnected(ComponentName className) {
		application.messageService = null;
	}
}
