/*
 * Selects the last row of the activity's list view when run, which brings that row into view.
 */
package com.seldevex.care.module.chat;

final class ScrollToBottomRunnable implements Runnable {
    final ChatBaseActivity activity;

    ScrollToBottomRunnable(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    public final void run() {
        activity.listView.setSelection(activity.listView.getAdapter().getCount() - 1);
    }
}
