/*
 * Downloads a voice message's audio again on a background thread when VoicePlayerListener asks for
 * it. It saves into the external cache directory and records the new path under the message id.
 */
package com.seldevex.care.module.chat;

import android.content.Context;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.model.Message2;

final class VoiceRedownloadRunnable implements Runnable {
    final VoicePlayerListener listener;
    private final String url;
    private final Message2 message;

    VoiceRedownloadRunnable(VoicePlayerListener voicePlayerListener, String url, Message2 message) {
        listener = voicePlayerListener;
        this.url = url;
        this.message = message;
    }

    @Override
    public final void run() {
        Log.d(">>> #redownloadFile");
        // The context is reached through the listener, its click listener and the view holder, in
        // turn.
        Context context = listener.clickListener.holder.getContext();
        // This call blocks the background thread. Its result replaces any path previously stored
        // for the message.
        String filePath = UploadManager.downloadFile(url, context.getExternalCacheDir().getAbsolutePath());
        SingleMessageDao.getInstance().updateFilePath(message.getId(), filePath);
    }
}
