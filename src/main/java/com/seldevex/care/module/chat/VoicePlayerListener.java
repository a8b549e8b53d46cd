/*
 * Playback callbacks for one voice message row, created on each tap by VoicePlayClickListener and
 * handed to MediaPlayerSingleton. onPrepared saves the measured duration to the message and the
 * database and displays it. onStart, onStop and showLoading switch the row between the pause icon,
 * the play icon and the spinner. redownloadFile fetches the audio again on a new thread. All view
 * access goes through clickListener.holder, and the icon and progress views are null-checked
 * before use.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.MediaPlayerSingleton.OnMediaPlayerListener;
import com.seldevex.care.module.chat.dao.SingleMessageDao;
import com.seldevex.care.module.chat.model.Message2;

final class VoicePlayerListener implements MediaPlayerSingleton.OnMediaPlayerListener {
    final VoicePlayClickListener clickListener;
    private final Message2 message;
    private final String url;

    VoicePlayerListener(VoicePlayClickListener clickListener, Message2 message, String url) {
        this.clickListener = clickListener;
        this.message = message;
        this.url = url;
    }

    @Override
    public final void onPrepared(MediaPlayerSingleton mediaPlayer) {
        // 取得媒体文件的时间长度（秒）
        int playSeconds = mediaPlayer.getDurationSec();
        // A reported duration of 0 is stored as 1. A very short clip then shows "1s", and later
        // binds of this message show a duration instead of the download icon.
        playSeconds = playSeconds == 0 ? 1 : playSeconds;
        message.setDuration(playSeconds);
        // 存入数据库
        SingleMessageDao.getInstance().updateDuration(message.getId(), message.getDuration());
        // 显示媒体文件的时间长度（秒）
        clickListener.holder.durationText.setText(message.getDuration() + "s");
    }

    @Override
    public final void onStart() {
        // Playing state: spinner and play icon hidden, pause icon shown.
        if (clickListener.holder.progressBar != null) {
            clickListener.holder.progressBar.setVisibility(View.INVISIBLE);
        }
        if (clickListener.holder.playIcon != null) {
            clickListener.holder.playIcon.setVisibility(View.INVISIBLE);
        }
        if (clickListener.holder.pauseIcon != null) {
            clickListener.holder.pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        // Idle state: play icon shown, spinner and pause icon hidden.
        if (clickListener.holder.progressBar != null) {
            clickListener.holder.progressBar.setVisibility(View.INVISIBLE);
        }
        if (clickListener.holder.playIcon != null) {
            clickListener.holder.playIcon.setVisibility(View.VISIBLE);
        }
        if (clickListener.holder.pauseIcon != null) {
            clickListener.holder.pauseIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The new download runs on its own thread and only updates the stored path. It does not
     * restart playback.
     */
    @Override
    public final void redownloadFile() {
        (new Thread(new VoiceRedownloadRunnable(this, url, message))).start();
    }

    @Override
    public final void showLoading() {
        // Loading state: only the spinner is visible.
        if (clickListener.holder.progressBar != null) {
            clickListener.holder.progressBar.setVisibility(View.VISIBLE);
        }
        if (clickListener.holder.playIcon != null) {
            clickListener.holder.playIcon.setVisibility(View.INVISIBLE);
        }
        if (clickListener.holder.pauseIcon != null) {
            clickListener.holder.pauseIcon.setVisibility(View.INVISIBLE);
        }
    }
}
