/*
 * Routes one broadcast intent to the owning activity on the UI thread, choosing the callback by
 * its NET_OP_RESULT extra.
 */
package com.seldevex.care;

import android.content.Intent;

final class IntentDispatchTask implements Runnable {

    final UiBroadcastReceiver receiver;
    private final Intent intent;
	
	IntentDispatchTask(UiBroadcastReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
	}
	
	@Override
	public final void run() {
		int error = intent.getIntExtra("NET_OP_RESULT", 0);
		
		// 0, also the default when the extra is missing, means success. -1 and -2 report the uri
		// and NET_OP_ID extras as an error. Any other value is dropped.
		if(error==0){
			receiver.activity.onReceiveMessage(intent);
		}else if(error==-2||error==-1){
			int serverErrorno = intent.getIntExtra("NET_OP_ID", 0);
			int clientErrorno = intent.getIntExtra("uri", 0);
			receiver.activity.onErroMessage(clientErrorno, serverErrorno);
		}
	}
	
}
