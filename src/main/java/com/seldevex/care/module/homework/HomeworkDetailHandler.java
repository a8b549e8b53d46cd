/*
 * Runs messages on the detail activity. A message with what 2 passes its obj, as a string, to
 * onVoiceUploaded; every other code is ignored.
 */
package com.seldevex.care.module.homework;

import android.os.Handler;
import android.os.Message;

final class HomeworkDetailHandler extends Handler {
	
	final HomeworkDetailActivity activity;
	
	HomeworkDetailHandler(HomeworkDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {

            switch (msg.what) {

            case 2:
                    activity.onVoiceUploaded(msg.obj.toString());
                    break;
            }
    }
}
