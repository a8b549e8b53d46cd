/*
 * Plays or stops one voice message on tap. It gives the shared player the item's listener and the
 * message id, then the file path.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.module.chat.model.Message2;

final class VoiceClickListener implements View.OnClickListener {
    final VoiceChatItem owner;
    private final Message2 message;

    VoiceClickListener(VoiceChatItem owner, Message2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // One player listener is created per item on the first tap and reused afterwards.
        if (owner.playerListener == null) {
            owner.playerListener = new VoicePlayerListener2(this);
        }
        MediaPlayerSingleton mediaPlayer = MediaPlayerSingleton.newInstance(owner.playerListener, message.getId());
        mediaPlayer.playOrStop(message.getFilePath());
    }
}
