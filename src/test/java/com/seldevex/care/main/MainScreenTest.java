/*
 * Checks the main screen hosted by BossActivity. The tests cover footer tab switching, that every
 * home entry can be scrolled fully into view and opens its screen, the chat badge driven by server
 * pushes, the chat notification, and starting without a network. Pushes are injected with
 * server.push while holding the server lock. The badge is then polled with host.waitFor because
 * the app receives pushes after the call returns.
 */
package com.seldevex.care.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.CommonTabListActivity;
import com.seldevex.care.common.activity.NoNetworkActivity;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.module.article.ArticleMainActivity;
import com.seldevex.care.module.bodytemp.BodyTempMainActivity;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.module.ferry.FerryMainNewActivity;
import com.seldevex.care.module.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.server.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private static TextView chatBadge(Activity boss) {
        // The badge is the second child of the chat footer layout, and the tests read its text and
        // visibility.
        return (TextView) ((FrameLayout) boss.findViewById(R.id.main_footer_chat_layout)).getChildAt(1);
    }

    private void pushChat(int msgSeq) {
        synchronized (server) {
            // Pushes a packet with code 17153 to user 1002. Its fields are written in order by i,
            // b and s, and msgSeq is the only part that varies between calls.
            server.push(1002, new Reply(17153).i(2001).i(1002).i(msgSeq).i(1700000000).b(0).s("老师好"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFooterSwitchesTabsAndEachEntryCanBeScrolledToAndOpensItsScreen() {
        BossActivity boss = signIn("lijing", "123456");
        click(boss, R.id.main_footer_chat);
        TabHost tabs = boss.getTabHost();
        assertEquals("chat", tabs.getCurrentTabTag());
        assertTrue(boss.findViewById(R.id.main_footer_chat).isSelected());
        assertTrue(!boss.findViewById(R.id.main_footer_home).isSelected());
        click(boss, R.id.main_footer_home);
        // entries and screens are parallel arrays: entry i must open screens[i].
        int[] entries = { R.id.entry_news, R.id.entry_notice, R.id.entry_cookbook, R.id.entry_course, R.id.entry_homework,
                R.id.entry_parenting, R.id.entry_article, R.id.entry_ferry, R.id.entry_bodytemp, R.id.entry_setting };
        Class<?>[] screens = { CommonTabListActivity.class, CommonTabListActivity.class, CommonTabListActivity.class,
                CommonTabListActivity.class, CommonTabListActivity.class, CommonTabListActivity.class, ArticleMainActivity.class,
                FerryMainNewActivity.class, BodyTempMainActivity.class, SettingActivity.class };
        for (int i = 0; i < entries.length; i++) {
            View entry = boss.findViewById(entries[i]);
            // Asks the scrolling parent to bring the whole entry into view. The next assertion
            // requires a visible rectangle of full height, so an entry that is only partly shown
            // fails.
            entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true); // scrolled to
            Rect shown = new Rect();
            assertTrue(entry.getHeight() > 0 && entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight());
            click(boss, entries[i]);
            Activity screen = waitFor(screens[i].asSubclass(Activity.class));
            // The first six entries all open CommonTabListActivity and differ only in the type
            // extra, which runs from 1 to 6 in order. For example, entry_homework at index 4 must
            // carry "5".
            if (i < 6) {
                assertEquals(String.valueOf(i + 1), screen.getIntent().getStringExtra("type"));
            }
            // Finishing the screen and waiting for BossActivity brings the main screen back before
            // the next entry is looked up.
            screen.finish();
            waitFor(BossActivity.class);
        }
    }

    @Test
    public void theChatTabShowsUnreadChatsAndFriendRequests() {
        BossActivity boss = signIn("lijing", "123456");
        assertEquals(View.GONE, chatBadge(boss).getVisibility());
        pushChat(1);
        synchronized (server) {
            // A second push with another code adds to the same badge, so one chat plus one request
            // must read 2.
            server.push(1002, new Reply(18177).i(9).i(2002).i(1002).i(1700000000).s("我是小宇妈妈"));
        }
        host.waitFor(() -> "2".equals(chatBadge(boss).getText().toString()), WAIT);
        assertEquals(View.VISIBLE, chatBadge(boss).getVisibility());
    }

    @Test
    public void theChatNotificationOpensThatChatAndReadingItClearsTheBadge() {
        BossActivity boss = signIn("lijing", "123456");
        pushChat(1);
        host.waitFor(() -> "1".equals(chatBadge(boss).getText().toString()), WAIT);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the content intent of the notification posted under id 342576 and starts its saved
        // intent, as tapping the notification would.
        PendingIntent open = shadowOf(notifications).getNotification(342576).contentIntent;
        host.start(shadowOf(open).getSavedIntent());
        ChatSingleActivity chat = (ChatSingleActivity) waitFor(ChatSingleActivity.class);
        assertEquals(2001, chat.getPeerId());
        chat.finish();
        BossActivity shown = (BossActivity) waitFor(BossActivity.class);
        // Reading the chat clears its unread count, so the badge hides once the main screen is
        // back.
        host.waitFor(() -> chatBadge(shown).getVisibility() == View.GONE, WAIT);
    }

    @Test
    public void startingWithoutNetworkShowsTheNoNetworkScreen() {
        signIn("lijing", "123456");
        // All activities are finished so that launch starts the app afresh, with no active network
        // and setFristUse(false).
        host.finishAll();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SharedPreferenceConstants.setFristUse(false);
        host.launch();
        assertTrue(host.idle(3500) instanceof NoNetworkActivity);
    }
}
