/*
 * Fetches the message list off the UI thread and then hands it to the chat activity.
 * doInBackground stores the list and the refresh flag in fields, and onPostExecute passes them to
 * activity.loadMessages on the UI thread.
 */
package com.seldevex.care.module.chat;

import android.os.AsyncTask;

import java.util.List;

final class LoadMessagesTask extends AsyncTask {
    final ChatBaseActivity activity;
    List items;
    boolean isRefresh;

    private LoadMessagesTask(ChatBaseActivity chatbaseactivity) {
        activity = chatbaseactivity;
    }

    LoadMessagesTask(ChatBaseActivity chatbaseactivity, byte byte0) {
        this(chatbaseactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        Boolean aboolean[] = (Boolean[])aobj;
        items = activity.getMessageList();
        // The first parameter must be a non-null Boolean; calling execute with no arguments would
        // fail here.
        isRefresh = aboolean[0].booleanValue();
        return Integer.valueOf(items.size());
    }

    protected final void onPostExecute(Object obj) {
        activity.loadMessages(items, isRefresh);
    }
}
