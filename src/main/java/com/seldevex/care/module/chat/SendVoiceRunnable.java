package com.seldevex.care.module.chat;

import java.io.File;

final class SendVoiceRunnable implements Runnable {
    final ChatSendListener owner;
    private final String path;

    SendVoiceRunnable(ChatSendListener chatsendlistener, String path) {
        owner = chatsendlistener;
        this.path = path;
    }

    public final void run() {
        // The recorded file is sent as a voice message (extra state 2).
        owner.activity.sendFile(new File(path), 2);
    }
}
