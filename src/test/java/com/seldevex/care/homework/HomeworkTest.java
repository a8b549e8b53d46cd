/*
 * Drives the homework screens through the UI as different signed-in accounts and checks each step
 * against the content records held by `server`. publish and reply add a homework and its replies
 * to ContentHandlers while holding the server lock, so the records exist before any screen loads.
 * openDetail and openFeed then sign in and walk from the main screen to the detail screen or the
 * feed. Assertions read both the views and the same Item objects, whose replies lists the server
 * changes when the app sends or deletes.
 */
package com.seldevex.care.homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.CommonTabListActivity;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.homework.HomeworkActivity;
import com.seldevex.care.module.homework.HomeworkDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ContentHandlers;
import stubs.server.ContentHandlers.Comment;
import stubs.server.ContentHandlers.Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends AppTestBase {

    /** Homework of 李静 (1002) to her class 小一班 (101), as she would publish it. */
    private Item publish(String title) {
        synchronized (server) {
            // Adds a HOMEWORK item by author 1002 for class id 101. openDetail later waits for the
            // title given here, and parentRepliesToAHomeworkByTextAndByVoice asserts the body
            // text.
            return ContentHandlers.of(server).add(ContentHandlers.HOMEWORK, 1002, title, "和爸爸妈妈一起画", "", "", 2,
                    new int[0], new long[] {101});
        }
    }

    private void reply(Item homework, int author, String text) {
        synchronized (server) {
            Comment c = new Comment();
            // The id comes from the store so that the app can address this reply, for example when
            // the author deletes it in authorDeletesAReply.
            c.id = ContentHandlers.of(server).nextId();
            c.itemId = homework.id;
            c.authorId = author;
            c.content = text;
            homework.replies.add(c);
        }
    }

    /** Signs in, opens the homework section from the main screen and taps the homework in its list. */
    private HomeworkDetailActivity openDetail(String account, final String title) {
        click(signIn(account, "123456"), R.id.entry_homework);
        // The homework entry opens a tabbed list screen, and the list is read from whichever tab
        // is current.
        Activity all = ((CommonTabListActivity) waitFor(CommonTabListActivity.class)).getCurrentActivity();
        final ListView list = ((PullToRefreshListView) all.findViewById(R.id.common_common_listview)).getRefreshableView();
        // The adapter must hold more than one entry, because the item click below uses position 1.
        host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, WAIT);
        list.performItemClick(null, 1, 0);
        final HomeworkDetailActivity detail = (HomeworkDetailActivity) waitFor(HomeworkDetailActivity.class);
        // The detail screen starts before its data arrives, so this waits for the expected title
        // before handing the screen back.
        host.waitFor(() -> title.equals(text(detail, R.id.title)), WAIT);
        return detail;
    }

    private void send(Activity screen, String text) {
        type(screen, R.id.et_text_simple, text);
        click(screen, R.id.bt_send_simple);
    }

    @Test
    public void parentRepliesToAHomeworkByTextAndByVoice() throws Exception {
        Item homework = publish("画一幅画");
        final HomeworkDetailActivity detail = openDetail("chenming", "画一幅画");
        assertEquals("和爸爸妈妈一起画", text(detail, R.id.content));
        assertEquals("小一班", text(detail, R.id.targetName));
        assertEquals("", text(detail, R.id.iv_right)); // a parent may not delete it

        click(detail, R.id.commentBtn);
        // Builds 501 NUL characters and replaces each with one character, which is one over the
        // 500 limit. The app refuses this with a dialog, and only the valid reply below is stored
        // (replies.size() is 1).
        send(detail, new String(new char[501]).replace('\0', '好'));
        assertEquals("评论字数不能超过500字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        send(detail, "我们画了一只小猫");
        host.waitFor(() -> "发送评论成功".equals(toast()), WAIT);
        assertEquals("1", text(detail, R.id.commentsNum));
        assertEquals(1, homework.replies.size());
        assertEquals("我们画了一只小猫", homework.replies.get(0).content);
        // The server attributes the reply to 2001, the account signed in above.
        assertEquals(2001, homework.replies.get(0).authorId);

        click(detail, R.id.bt_voice_simple);
        // talk holds the voice button for 1200 ms to record a reply, which becomes the second
        // child of the comment container.
        talk(detail.findViewById(R.id.bt_voiceSend_simple), 1200);
        final LinearLayout comments = (LinearLayout) detail.findViewById(R.id.commentContainer);
        host.waitFor(() -> comments.getChildCount() == 2, WAIT);
        assertTrue(comments.getChildAt(1) instanceof MyTrendVoiceComment);
        // Voice content is an uploaded .amr path with a number assigned on upload, so it is
        // matched by pattern and printed on failure.
        assertTrue(homework.replies.get(1).content, homework.replies.get(1).content.matches("/uploads/\\d+\\.amr"));
        assertEquals("2", text(detail, R.id.commentsNum));
    }

    @Test
    public void authorDeletesAReply() {
        Item homework = publish("画一幅画");
        // The reply is seeded before the author opens the detail screen, so it is part of the
        // first load.
        reply(homework, 2001, "我们画了一只小猫");
        final HomeworkDetailActivity detail = openDetail("lijing", "画一幅画");
        final LinearLayout comments = (LinearLayout) detail.findViewById(R.id.commentContainer);
        assertTrue(shows(detail, "我们画了一只小猫"));

        // Long-pressing a reply opens a list dialog, and its first item deletes the reply.
        comments.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.waitFor(() -> "删除成功!".equals(toast()), WAIT);
        // Once the only reply is gone, the whole container is hidden rather than left empty.
        assertEquals(View.GONE, comments.getVisibility());
        assertTrue(homework.replies.isEmpty());
    }

    @Test
    public void headTeacherDeletesATeachersHomework() {
        Item homework = publish("画一幅画");
        final HomeworkDetailActivity detail = openDetail("yuanzhang", "画一幅画");
        assertEquals("删除", text(detail, R.id.iv_right));

        click(detail, R.id.iv_right);
        // Deleting closes the detail screen, so the test waits for it to be destroyed before
        // reading the toast.
        confirm();
        host.waitFor(() -> detail.isDestroyed(), WAIT);
        assertEquals("删除成功!", toast());
        assertFalse(ContentHandlers.of(server).items.contains(homework));
    }

    private HomeworkActivity openFeed(String account) {
        // Unlike openDetail, this uses entry_homework_main, which leads straight to
        // HomeworkActivity.
        click(signIn(account, "123456"), R.id.entry_homework_main);
        return (HomeworkActivity) waitFor(HomeworkActivity.class);
    }

    private ListView rows(Activity feed) {
        return ((PullToRefreshListView) feed.findViewById(R.id.pulllist)).getRefreshableView();
    }

    @Test
    public void parentSeesTheClassHomeworkInTheFeedAndRepliesThere() {
        Item homework = publish("画一幅画");
        final HomeworkActivity feed = openFeed("chenming");
        waitForText(feed, "画一幅画");
        assertTrue(shows(feed, "李静"));

        // Child view 1 is the homework's row. Its comment button opens the same text input that
        // send fills in.
        rows(feed).getChildAt(1).findViewById(R.id.comment_event_btn).performClick();
        send(feed, "我们画了一只小猫");
        host.waitFor(() -> "发送评论成功".equals(toast()), WAIT);
        assertEquals("我们画了一只小猫", homework.replies.get(0).content);
        // The new reply shows up in the feed without the feed being reopened.
        waitForText(feed, "我们画了一只小猫");
    }

    @Test
    public void anOpenedHomeworkStaysInItsAuthorsFeedWithItsReplies() {
        Item homework = publish("画一幅画");
        reply(homework, 2002, "小宇画了太阳");
        // The detail screen is opened and closed before the feed is started from a bare intent, so
        // the feed is checked after the homework has been viewed.
        openDetail("chenming", "画一幅画").finish();
        final Activity feed = host.start(new Intent(app, HomeworkActivity.class));
        waitForText(feed, "画一幅画");

        rows(feed).getChildAt(1).findViewById(R.id.avatar_img).performClick();
        // Polls until an activity other than the feed is on top, which the tap on the author's
        // avatar starts, and returns that activity.
        final Activity authors = host.waitFor(() -> host.top() != feed ? host.top() : null, WAIT);
        assertTrue(authors instanceof HomeworkActivity);
        waitForText(authors, "和爸爸妈妈一起画");
        assertTrue(shows(authors, "小宇画了太阳"));
    }
}
