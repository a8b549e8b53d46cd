/*
 * Downloads a voice message's audio on a background thread into the app's external cache
 * directory. It then records the local file path for that message through SingleMessageDao.
 */
package com.seldevex.care.module.chat;

import android.content.Context;

import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.model.Message2;

final class VoiceDownloadRunnable implements Runnable {
    final VoicePlayClickListener clickListener;
    private final String url;
    private final Message2 message;

    VoiceDownloadRunnable(VoicePlayClickListener voicePlayClickListener, String url, Message2 message) {
        clickListener = voicePlayClickListener;
        this.url = url;
        this.message = message;
    }

    @Override
    public final void run() {
        // The context comes from the view holder that owns the click listener.
        Context context = clickListener.holder.getContext();
        String filePath = UploadManager.downloadFile(url, context.getExternalCacheDir().getAbsolutePath());
        // The returned path is stored under the message id as it is.
        SingleMessageDao.getInstance().updateFilePath(message.getId(), filePath);
    }
}
