/*
 * Exercises the one-to-one chat screen under Robolectric, with the app signed in as uid 2001 and,
 * where the other side is needed, a Peer signed in as 2002 on the same local server. Messages from
 * the app are checked twice: at the Peer, by polling its queue for the pushed packet, and in the
 * chat list, by rendering rows through the list's wrapped adapter. Messages to the app go through
 * say, which waits for the server's reply so that each one is stored before the next step. Packets
 * arrive on socket threads while the UI runs on the main looper, so most checks wait with
 * host.waitFor.
 */
package com.seldevex.care.chat;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.activity.PhotoPreActivity;
import com.seldevex.care.common.activity.ViewPersonInfoActivity;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.chat.ChatHistoryListActivity;
import com.seldevex.care.module.chat.ChatMainActivity;
import com.seldevex.care.module.chat.ChatSingleActivity;
import com.seldevex.care.protocol.PushChatMsg;
import com.seldevex.care.protocol.SendMsgReq;
import com.seldevex.care.protocol.SendMsgRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubs.device.Camera;
import stubs.host.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation between chenming (2001, the app) and liufang (2002, her phone played by a Peer). */
public class ConversationTest extends ChatTestBase {

    /**
     * Each test gets a fresh folder for the JPEG the camera hands back; JUnit deletes the folder
     * afterwards.
     */
    @Rule
    public final TemporaryFolder files = new TemporaryFolder();

    /** Opens the chat with 刘芳 from the address book, as the user does. */
    private ChatSingleActivity chatWithLiu(ChatMainActivity main) throws Exception {
        // Child 0 of group 1 is the 2002 row, as in the address-book tests. The opened chat is
        // then read from the top of the host's activity stack.
        tapContact(contacts(main), 1, 0);
        ChatSingleActivity chat = (ChatSingleActivity) host.top();
        host.waitFor(() -> messages(chat), WAIT); // the stored messages have loaded
        return chat;
    }

    /** She sends a message from her phone; the server has it once it answers her. */
    private void say(Peer peer, int to, int type, String content) throws Exception {
        // Peer.send wraps the request in a routed packet with ruri 2053. receive then waits for a
        // uri 16897 reply, and poll consumes that reply so a later say cannot mistake it for its
        // own.
        SendMsgReq message = new SendMsgReq();
        message.fromUid = peer.uid;
        message.toUid = to;
        message.contentType = type;
        message.strContent = content;
        peer.send(message, 2053);
        receive(() -> peer.poll(16897, new SendMsgRes()));
    }

    /**
     * Returns null while the list has no adapter. Otherwise it unwraps the HeaderViewListAdapter,
     * so counts and positions leave out the header and footer views.
     */
    private static ListAdapter messages(ChatSingleActivity chat) {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView();
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row of the n-th newest message (0 = newest), as the chat list draws it. */
    private static View row(ChatSingleActivity chat, int n) {
        // The newest message is last in the adapter, so n counts back from the end: with 20
        // messages, n 19 is position 0, the oldest loaded. Each call inflates a fresh view, so it
        // reflects the current message state rather than a recycled row.
        ListAdapter messages = messages(chat);
        return messages.getView(messages.getCount() - 1 - n, null, chat.findViewById(R.id.listview));
    }

    /**
     * A row counts as sent once neither the progress spinner nor the failure status icon is
     * visible.
     */
    private static boolean sent(View row) {
        return row.findViewById(R.id.imageview_item_progress).getVisibility() != View.VISIBLE
                && row.findViewById(R.id.imageview_item_status).getVisibility() != View.VISIBLE;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Holds the voice button down for the given milliseconds through the base class's talk.
     */
    private void talk(ChatSingleActivity chat, long millis) throws Exception {
        talk(chat.findViewById(R.id.bt_voiceSend), millis);
    }

    @Test
    public void sendingATextShowsItSentAndThePeerGetsIt() throws Exception {
        // An empty send is refused with a toast and adds no row. The typed text must then reach
        // the peer as content type 0 from 2001, finish sending, and show in the recent chats.
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            assertTrue(shows(chat, "刘芳"));
            click(chat, R.id.bt_send);
            assertEquals("不能发送空消息", toast());
            assertEquals(0, messages(chat).getCount());

            type(chat, R.id.et_text, "你好");
            click(chat, R.id.bt_send);
            PushChatMsg got = receive(() -> liu.poll(17153, new PushChatMsg()));
            assertEquals(2001, got.fromUid);
            assertEquals(0, got.contentType);
            assertEquals("你好", got.content);
            host.waitFor(() -> sent(row(chat, 0)), WAIT);
            assertEquals("你好", text(row(chat, 0), R.id.textview_item_text));
            assertTrue(shows(history(main), "你好"));
        }
    }

    @Test
    public void aPeersMessageOfContentType3ShowsAsText() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            // Content type 3 from the peer is drawn in the same text field as type 0.
            say(liu, 2001, 3, "我在开会");
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
            assertEquals("我在开会", text(row(chat, 0), R.id.textview_item_text));
        }
    }

    @Test
    public void aLongTextGoesOutInPiecesOf5000Characters() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            // 5001 characters go out as two messages: first 5000, then the single leftover
            // character. poll takes the earliest matching packet, so the two receives check them
            // in that order.
            char[] text = new char[5001];
            Arrays.fill(text, '好');
            type(chat, R.id.et_text, new String(text));
            click(chat, R.id.bt_send);
            assertEquals(5000, receive(() -> liu.poll(17153, new PushChatMsg())).content.length());
            assertEquals("好", receive(() -> liu.poll(17153, new PushChatMsg())).content);
        }
    }

    @Test
    public void aRecordedVoiceIsUploadedAndSent() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            talk(chat, 0); // a tap: under a second however slow the machine
            assertEquals("录音时间太短", toast());
            assertEquals(0, messages(chat).getCount());
            // 1500 ms passes the minimum. The peer receives content type 2 with an uploads path,
            // and the row shows the duration as 1s.
            talk(chat, 1500);
            PushChatMsg got = receive(() -> liu.poll(17153, new PushChatMsg()));
            assertEquals(2, got.contentType);
            assertTrue(got.content.startsWith("/uploads/"));
            host.waitFor(() -> sent(row(chat, 0)), WAIT);
            assertEquals("1s", text(row(chat, 0), R.id.textview_item_voice_duration));
            assertTrue(shows(history(main), "[语音信息]"));
        }
    }

    @Test
    public void aPhotoFromTheCameraIsPreviewedUploadedAndSent() throws Exception {
        File picture = files.newFile("photo.jpg");
        // A 320 by 240 JPEG is written so the preview and the upload have a real image file to
        // work on.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            click(chat, R.id.ig_take_camera);
            assertEquals(1, new Camera(picture).answer(chat));
            click(waitFor(PhotoPreActivity.class), R.id.bt_send);
            PushChatMsg got = receive(() -> liu.poll(17153, new PushChatMsg()));
            assertEquals(1, got.contentType);
            // Photo content is content type 1: two upload paths joined by '#'.
            assertTrue(got.content.matches("/uploads/.+#/uploads/.+"));
            host.waitFor(() -> sent(row(chat, 0)), WAIT);
            // the sent photo opens in the viewer from the phone's own copy
            row(chat, 0).findViewById(R.id.item_body_content).performClick();
            String shown = waitFor(CommonViewPagerActivity.class).getIntent().getStringArrayListExtra("netImageUrls").get(0);
            // The viewer's first URL is a local file path with data, not a server URL.
            assertTrue(new File(shown).length() > 0);
        }
    }

    @Test
    public void aMessageArrivesInTheOpenChatOrAsANotificationWithTheUnreadCount() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        ChatHistoryListActivity history = history(main);
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            say(liu, 2001, 0, "在的");
            // While the chat is open, the message lands in its list and no notification is posted.
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
            assertEquals("在的", text(row(chat, 0), R.id.textview_item_text));
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(notifications).size());

            chat.finish();
            host.settle();
            say(liu, 2001, 0, "明天见");
            say(liu, 2001, 0, "记得带伞");
            // After the chat closes, the two messages raise the unread count to 2 in the recent
            // chats and leave a notification with the latest text.
            host.waitFor(() -> shows(history, "记得带伞") && shows(history, "2"), WAIT);
            Notification note = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("记得带伞", shadowOf(note).getContentText());
            // Sending the notification's PendingIntent stands in for the user's tap; it must open
            // the 2002 chat and clear the unread count.
            note.contentIntent.send();
            ChatSingleActivity opened = (ChatSingleActivity) waitFor(ChatSingleActivity.class);
            assertEquals(2002, opened.getPeerId());
            host.waitFor(() -> !shows(history, "2"), WAIT);
        }
    }

    @Test
    public void voiceMessagesPlay() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            talk(chat, 1500);
            PushChatMsg voice = receive(() -> liu.poll(17153, new PushChatMsg()));
            host.waitFor(() -> sent(row(chat, 0)), WAIT);
            View mine = row(chat, 0);
            // Tapping the app's own voice row starts playback, and its playing indicator is
            // visible after 100 ms of idle time.
            mine.findViewById(R.id.item_body_content).performClick();
            host.idle(100);
            assertEquals(View.VISIBLE, mine.findViewById(R.id.imageview_item_voice_playing).getVisibility());

            // she sends the recording back: it is played from the server
            say(liu, 2001, 2, voice.content);
            host.waitFor(() -> messages(chat).getCount() == 2, WAIT);
            View hers = row(chat, 0);
            // The received row first shows a download icon. Once tapped it shows pause, and after
            // 2000 ms of idle time it is back to play, longer than the one-second clip.
            assertEquals(View.VISIBLE, hers.findViewById(R.id.downloadVoice).getVisibility());
            hers.findViewById(R.id.item_body_content).performClick();
            host.waitFor(() -> hers.findViewById(R.id.pauseVoice).getVisibility() == View.VISIBLE, WAIT);
            assertEquals("1s", text(hers, R.id.voiceDuration));
            host.idle(2000);
            assertEquals(View.VISIBLE, hers.findViewById(R.id.playVoice).getVisibility());
        }
    }

    @Test
    public void aReceivedImageOpensInTheViewer() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            ChatSingleActivity chat = chatWithLiu(main);
            // Image content holds two paths split by '#'. The viewer opens with one URL, the
            // second path prefixed by Constants.HTTP_BASE.
            say(liu, 2001, 1, "/files/avatar_parent.png#/files/avatar_head.png");
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
            row(chat, 0).findViewById(R.id.item_body_content).performClick();
            CommonViewPagerActivity viewer = (CommonViewPagerActivity) waitFor(CommonViewPagerActivity.class);
            assertEquals(Arrays.asList(Constants.HTTP_BASE + "/files/avatar_head.png"),
                    viewer.getIntent().getStringArrayListExtra("netImageUrls"));
        }
    }

    @Test
    public void theMessageMenuCopiesResendsAndDeletes() throws Exception {
        // No Peer is signed in for the first send, yet the row still reaches the sent state.
        ChatMainActivity main = chatTab("chenming");
        ChatSingleActivity chat = chatWithLiu(main);
        type(chat, R.id.et_text, "你好");
        click(chat, R.id.bt_send);
        host.waitFor(() -> sent(row(chat, 0)), WAIT);
        row(chat, 0).findViewById(R.id.item_body_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择操作", shadowOf(menu).getTitle());
        // A sent message's menu has copy and delete, and item 0 puts the text on the clipboard.
        assertEquals(Arrays.asList("复制", "删除"), Arrays.asList(shadowOf(menu).getItems()));
        shadowOf(menu).clickOnItem(0);
        assertEquals("你好", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // the network is gone: the message fails, and is sent again once the app has signed in again
        String session = UserManager.getUserInfo().getKey();
        // The session key was saved above, so the wait after the restart can tell a new sign-in by
        // the key changing.
        server.stop();
        host.idle(500);
        type(chat, R.id.et_text, "在吗");
        click(chat, R.id.bt_send);
        // The failed send shows as the status icon becoming visible on the newest row.
        host.waitFor(() -> row(chat, 0).findViewById(R.id.imageview_item_status).getVisibility() == View.VISIBLE, WAIT);
        // The field is replaced so that the Peer below connects to the restarted server's port.
        server = LocalServer.restart();
        host.waitFor(() -> !session.equals(UserManager.getUserInfo().getKey()), WAIT);
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            row(chat, 0).findViewById(R.id.item_body_content).performLongClick();
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            // A failed message's menu gains resend at index 1, moving delete to index 2. Resending
            // must deliver the text to the peer that is now signed in.
            assertEquals(Arrays.asList("复制", "重发", "删除"), Arrays.asList(shadowOf(failed).getItems()));
            shadowOf(failed).clickOnItem(1);
            PushChatMsg got = receive(() -> liu.poll(17153, new PushChatMsg()));
            assertEquals("在吗", got.content);
            host.waitFor(() -> sent(row(chat, 0)), WAIT);

            // With the two-item menu, index 1 is delete again. This removes the older sent text,
            // and then the peer's reply is deleted the same way.
            row(chat, 1).findViewById(R.id.item_body_content).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
            say(liu, 2001, 0, "收到");
            host.waitFor(() -> messages(chat).getCount() == 2, WAIT);
            row(chat, 0).findViewById(R.id.item_body_content).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
        }
        // what is left is what the phone keeps: only 在吗
        chat.finish();
        // Reopening the chat loads from the phone's storage, so a single remaining row shows that
        // both deletions were stored.
        ChatSingleActivity again = chatWithLiu(main);
        host.waitFor(() -> messages(again).getCount() == 1, WAIT);
        assertEquals("在吗", text(row(again, 0), R.id.textview_item_text));
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        ChatHistoryListActivity history = history(main);
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            // Twenty-two messages are stored before the chat is opened. It opens with the newest
            // 20, so n 19 is message 3; two pulls load the other 2, after which n 21 is message 1.
            for (int i = 1; i <= 22; i++) {
                say(liu, 2001, 0, "消息" + i);
            }
            host.waitFor(() -> shows(history, "消息22"), WAIT);
        }
        tapRow(history, R.id.history_list_view, 0);
        ChatSingleActivity chat = (ChatSingleActivity) waitFor(ChatSingleActivity.class);
        host.waitFor(() -> messages(chat).getCount() == 20, WAIT);
        assertEquals("消息3", text(row(chat, 19), R.id.textview_item_text));
        PullToRefreshListView list = chat.findViewById(R.id.listview);
        // the first pull brings the list to its very top, the second one loads
        for (int pull = 0; pull < 2; pull++) {
            // Each gesture is a down at y 10, moves at y 60, 230 and 400, and an up at y 400.
            // Event times advance with y, so the list sees a steady downward drag.
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 60; y <= 400; y += 170) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        }
        host.waitFor(() -> "加载了2条历史消息".equals(toast()), WAIT);
        assertEquals(22, messages(chat).getCount());
        assertEquals("消息1", text(row(chat, 21), R.id.textview_item_text));
    }

    @Test
    public void anAvatarOpensTheProfileAndItsChat() throws Exception {
        ChatMainActivity main = chatTab("chenming");
        ChatSingleActivity chat;
        // The peer hangs up before the avatar is tapped, and 2002's profile still loads with
        // class, gender and phone. Its send button opens a chat with 2002.
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            chat = chatWithLiu(main);
            say(liu, 2001, 0, "在的");
            host.waitFor(() -> messages(chat).getCount() == 1, WAIT);
        }
        row(chat, 0).findViewById(R.id.imageview_item_avatar).performClick();
        ViewPersonInfoActivity person = (ViewPersonInfoActivity) waitFor(ViewPersonInfoActivity.class);
        host.waitFor(() -> shows(person, "小一班 刘小宇"), WAIT);
        assertTrue(shows(person, "女"));
        assertTrue(shows(person, "13900000002"));
        click(person, R.id.btn_send_message);
        assertEquals(2002, ((ChatSingleActivity) waitFor(ChatSingleActivity.class)).getPeerId());
    }

    @Test
    public void messagesSentWhileSignedOutWaitAsUnreadInTheRecentChats() throws Exception {
        // Messages sent while the app is signed out reach it at sign-in. The recent chats show the
        // latest one with an unread count of 2, and opening then closing the chat clears the
        // count.
        try (Peer liu = new Peer(server.tcpPort(), "liufang", 2002)) {
            say(liu, 2001, 0, "明天开家长会");
            say(liu, 2001, 0, "别忘了");
        }
        ChatMainActivity main = chatTab("chenming");
        assertTrue(shows(main, "沟通"));
        ChatHistoryListActivity history = history(main);
        host.waitFor(() -> shows(history, "别忘了") && shows(history, "2"), WAIT);
        // The stored messages load before the unread reply arrives, as over a real network: with
        // the local server the reply could beat the load, which then replaces what it added.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // From here each AsyncTask runs at once on the calling thread, so the stored messages load
        // within the tap itself.
        tapRow(history, R.id.history_list_view, 0);
        ChatSingleActivity chat = (ChatSingleActivity) waitFor(ChatSingleActivity.class);
        host.waitFor(() -> messages(chat).getCount() == 2, WAIT);
        assertEquals("明天开家长会", text(row(chat, 1), R.id.textview_item_text));
        chat.finish();
        host.waitFor(() -> !shows(history, "2"), WAIT);
    }

    @Test
    public void unknownSendersOfUnreadChatsGetTheirNamesEvenWhenTheirInfoComesAtOnce() throws Exception {
        // Three senders leave a message while the app is signed out. The app must ask for each
        // unknown sender's info, and after a reload it must show every name with its message.
        String[][] senders = { { "liufang", "2002", "刘芳" }, { "zhaoqiang", "2003", "赵强" }, { "sunli", "2004", "孙丽" } };
        for (String[] sender : senders) {
            try (Peer peer = new Peer(server.tcpPort(), sender[0], Integer.parseInt(sender[1]))) {
                say(peer, 2001, 0, "我是" + sender[2]);
            }
        }
        // Each answer to the app's ask for a sender's info (4868 -> 17921) is handled on the socket
        // thread before the main thread goes on from the ask, as when the network is fast.
        AtomicInteger asked = new AtomicInteger(), answered = new AtomicInteger();
        PrintStream log = ShadowLog.stream;
        // The replacement stream watches the app's packet log lines. Each incoming 17921 raises
        // answered. Each outgoing 4868 raises asked and then blocks the logging thread until that
        // many answers have been counted.
        ShadowLog.stream = new PrintStream(System.out) {
            @Override
            public void println(String line) {
                if (line.contains("<<<<<< uri:17921;")) {
                    answered.incrementAndGet();
                } else if (line.contains(">>>>>> uri:4868;")) {
                    int ask = asked.incrementAndGet();
                    // The 10 s bound keeps a missing answer from hanging the test; the loop just
                    // ends and the later assertions decide.
                    for (long end = System.currentTimeMillis() + 10000; answered.get() < ask && System.currentTimeMillis() < end; ) {
                        SystemClock.sleep(5);
                    }
                }
            }
        };
        try {
            ChatHistoryListActivity history = history(chatTab("chenming"));
            // Every sender must have been asked for at least once, and every ask answered, before
            // the reload.
            host.waitFor(() -> asked.get() >= senders.length && answered.get() >= asked.get(), WAIT);
            history.reloadList(true); // pulling down
            // waitForText returns the history's texts once the third sender's message appears, and
            // each sender's name and message must both be among them.
            List<String> rows = waitForText(history, "我是孙丽");
            for (String[] sender : senders) {
                assertTrue(sender[2], rows.contains(sender[2]) && rows.contains("我是" + sender[2]));
            }
        } finally {
            // The original stream is restored in finally, so a failed assertion cannot leave later
            // tests blocking on their log lines.
            ShadowLog.stream = log;
        }
    }
}
