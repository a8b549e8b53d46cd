/*
 * Runs messages on the homework list activity. For what 2, obj's string form goes to
 * onVoiceUploaded; other codes are dropped.
 */
package com.seldevex.care.module.homework;

import android.os.Handler;
import android.os.Message;

final class HomeworkHandler extends Handler {
	
	final HomeworkActivity activity;
	
	HomeworkHandler(HomeworkActivity activity) {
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
