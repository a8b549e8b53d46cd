/*
 * Chat row for a voice message. After the shared binding it shows the send state, resets the play
 * icons to idle, shows the duration only for sent messages, and attaches a listener that plays or
 * stops the file. The icons and progress bar are package-visible so VoicePlayerListener2 can
 * switch them during playback.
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

public final class VoiceChatItem extends ChatItemBase {
    ImageView idleIcon;
    ImageView playingIcon;
	private TextView durationView;
	private ImageView statusIcon;
	/**
	 * This bar shows both the sending state from bind and loading during playback.
	 */
	ProgressBar progressBar;
	/**
	 * The click listener creates this on the first tap, and the item keeps it for later taps.
	 */
	MediaPlayerSingleton.OnMediaPlayerListener playerListener;

    public VoiceChatItem(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void findViews() {
        super.findViews();
        idleIcon = (ImageView) itemView.findViewById(R.id.imageview_item_voice_idle);
        playingIcon = (ImageView) itemView.findViewById(R.id.imageview_item_voice_playing);
        durationView = (TextView) itemView.findViewById(R.id.textview_item_voice_duration);
        statusIcon = (ImageView) itemView.findViewById(R.id.imageview_item_status);
        progressBar = (ProgressBar) itemView.findViewById(R.id.imageview_item_progress);
    }

    @Override
    public final void bind(Message2 message) {
        super.bind(message);

        // send state: 2 = failed, 0 = sent, 1 = sending
        if (message.getSendState() == 2) {
            statusIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 0) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (message.getSendState() == 1) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Every bind starts from the idle icon, so a rebound row does not keep a playing icon.
        idleIcon.setVisibility(View.VISIBLE);
        playingIcon.setVisibility(View.INVISIBLE);
        // The duration appears only for a sent message, for example 5 gives "5s". While sending or
        // after a failure it is hidden.
        if (message.getSendState() == 0) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(message.getDuration() + "s");
        } else {
            durationView.setVisibility(View.GONE);
        }

        // A new listener each bind captures the message currently shown.
        contentLayout.setOnClickListener(new VoiceClickListener(this, message));
    }
}
