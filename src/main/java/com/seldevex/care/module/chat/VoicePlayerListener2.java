/*
 * Updates a voice row's icons from player events. Loading shows the progress bar, start shows the
 * playing icon, and stop restores the idle icon; the other callbacks do nothing. It reaches the
 * views through its VoiceClickListener's owning VoiceChatItem.
 */
package com.seldevex.care.module.chat;

import android.view.View;

import com.seldevex.care.common.utils.MediaPlayerSingleton;

final class VoicePlayerListener2 implements MediaPlayerSingleton.OnMediaPlayerListener {
    final VoiceClickListener owner;

    VoicePlayerListener2(VoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void showLoading() {
        // Both icons are hidden so that only the progress bar shows while loading.
        owner.owner.progressBar.setVisibility(View.VISIBLE);
        owner.owner.idleIcon.setVisibility(View.INVISIBLE);
        owner.owner.playingIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void redownloadFile() {
    }

    @Override
    public void onPrepared(MediaPlayerSingleton player) {
    }

    @Override
    public void onStart() {
        // bind also uses this bar to mark a message as sending, so start and stop hide it whatever
        // the message's send state.
        owner.owner.progressBar.setVisibility(View.GONE);
        owner.owner.idleIcon.setVisibility(View.INVISIBLE);
        owner.owner.playingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        owner.owner.progressBar.setVisibility(View.GONE);
        owner.owner.idleIcon.setVisibility(View.VISIBLE);
        owner.owner.playingIcon.setVisibility(View.INVISIBLE);
    }
}
