/*
 * Chat row holder for voice messages. findViews looks up the play, pause, download, duration and
 * progress views. bind resets those views for one Message2 and attaches a VoicePlayClickListener
 * to the content area. That listener and the VoicePlayerListener it creates switch these views
 * during download and playback, reaching them through the package-visible fields.
 */
package com.seldevex.care.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.module.chat.model.Message2;

/**
 * 语音消息View
 */
public final class VoiceMessageViewHolder extends ChatItemBase {
    ImageView playIcon;
    ImageView pauseIcon;
    private ImageView downloadIcon;
    TextView durationText;
    ProgressBar progressBar;
    /**
     * Replaced on every tap by VoicePlayClickListener. It holds the callbacks for the latest
     * playback started from this row.
     */
    MediaPlayerSingleton.OnMediaPlayerListener playerListener;

    public VoiceMessageViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public final void findViews() {
        super.findViews();
        playIcon = (ImageView) itemView.findViewById(R.id.playVoice);
        pauseIcon = (ImageView) itemView.findViewById(R.id.pauseVoice);
        downloadIcon = (ImageView) itemView.findViewById(R.id.downloadVoice);
        durationText = (TextView) itemView.findViewById(R.id.voiceDuration);
        progressBar = (ProgressBar) itemView.findViewById(R.id.voiceLoadingProgress);
    }

    @Override
    public final void bind(Message2 message) {
        super.bind(message);
        // Every bind starts from the idle icons, with play shown and pause hidden.
        playIcon.setVisibility(View.VISIBLE);
        pauseIcon.setVisibility(View.INVISIBLE);
        // A duration of 0 makes the row show the download icon instead of a duration. A duration
        // of 7, for example, shows "7s".
        if (message.getDuration() == 0) {
            showDuration(false);
        } else {
            durationText.setText(message.getDuration() + "s");
            showDuration(true);
        }
        // 语音的服务器地址
        String url = com.seldevex.care.core.Constants.HTTP_BASE + message.getContent();
        // Each bind attaches a new listener that captures this message and its URL, which is
        // HTTP_BASE followed by the content path.
        contentLayout.setOnClickListener(new VoicePlayClickListener(this, message, url));
    }

    final void showDuration(boolean showDuration) {
        // The download icon and the duration text are never shown together: true shows the
        // duration, false shows the download icon.
        if (showDuration) {
            downloadIcon.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.INVISIBLE);
        }
    }
}
