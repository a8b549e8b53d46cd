/*
 * Defers a call to MessageService.closeConnection with the two flags fixed at construction,
 * passing firstRun first and sendMessage second, so it can be handed to a thread or handler and
 * run later.
 */
package com.seldevex.care.core;

final class MessageServiceRunnable implements Runnable {
	final MessageService owner;
    private final boolean hasSendMessage;
    private final boolean initialLogin;

    MessageServiceRunnable(MessageService messageservice, boolean firstRun, boolean sendMessage) {
        super();
        owner = messageservice;
        initialLogin = firstRun;
        hasSendMessage = sendMessage;
    }

    @Override
    public final void run() {
        owner.closeConnection(initialLogin, hasSendMessage);
    }
}
