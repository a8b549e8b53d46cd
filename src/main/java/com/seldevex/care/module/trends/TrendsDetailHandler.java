package com.seldevex.care.module.trends;

import android.os.Handler;
import android.os.Message;

final class TrendsDetailHandler extends Handler {
    final TrendsDetailActivity activity;

    TrendsDetailHandler(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what 2 is handled. Its obj is turned into a string for onVoiceUploaded, so it must not
        // be null.
        switch (message.what) {
            default:
                break;
            case 2:
                activity.onVoiceUploaded(message.obj.toString());
                break;
        }
    }
}
