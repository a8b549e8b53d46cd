/*
 * Keeps the two main tabs in step with the pager. Page 0 selects the history tab and broadcasts a
 * history refresh, and page 1 selects the contacts tab.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;

import com.seldevex.care.common.views.LimitViewPager.OnPageChangeListener;

final class MainPageChangeListener implements OnPageChangeListener {
    final ChatMainActivity activity;

    MainPageChangeListener(ChatMainActivity chatmainactivity) {
        activity = chatmainactivity;
    }

    public final void onPageScrolled(int i, float f, int j) {
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPageSelected(int i) {
        switch (i) {
        case 0:
            Intent intent = new Intent("com.seldevex.care.action.refreshHistoryChatList");
            activity.sendBroadcast(intent);
            activity.historyTab.setSelected(true);
            activity.contactsTab.setSelected(false);
            break;
        case 1:
            activity.historyTab.setSelected(false);
            activity.contactsTab.setSelected(true);
            break;
        default:
            break;
        }
        // currentPage is updated for every index, including ones outside 0 and 1 that change no
        // tab.
        activity.currentPage = i;
    }
}
