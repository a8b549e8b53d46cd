/*
 * Handles a tap on a voice message row. When no local file path is recorded, it starts a
 * background download. It then installs a new VoicePlayerListener on the holder and asks
 * MediaPlayerSingleton to play or stop, using the local path when one is recorded and the remote
 * URL otherwise.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.module.chat.model.Message2;

final class VoicePlayClickListener implements View.OnClickListener {
    final VoiceMessageViewHolder holder;
    private final Message2 message;
    private final String url;

    VoicePlayClickListener(VoiceMessageViewHolder holder, Message2 message, String url) {
        this.holder = holder;
        this.message = message;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The download runs on its own thread and writes the path to the database. This tap plays
        // from the URL if the message had no path when it was read below.
        if (StringTools.isEmpty(message.getFilePath())) {
            (new Thread(new VoiceDownloadRunnable(this, url, message))).start();
        }

        holder.playerListener = new VoicePlayerListener(this, message, url);

        // 开始播放
        String urlToPlay = url;
        if (StringTools.isNotEmpty(message.getFilePath()))
            urlToPlay = message.getFilePath();
        // Each tap passes the new listener and the message id. playOrStop decides whether this tap
        // starts or stops playback.
        MediaPlayerSingleton mediaPlayer = MediaPlayerSingleton.newInstance(holder.playerListener, message.getId());
        mediaPlayer.playOrStop(urlToPlay);
        // Every tap switches the row from the download icon to the duration text.
        holder.showDuration(true);
    }
}
