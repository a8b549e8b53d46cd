/*
 * Drives the class feed and its compose screen end to end: each test seeds posts into the server's
 * content store, signs in, switches to the feed tab, then reads rows through the list adapter,
 * touches views and waits on the host looper until the feed or the store reaches the expected
 * state. Helpers shift adapter positions by one past the pull header, so test code counts rows
 * from zero. Posting goes through compose then send, with the Camera stub answering the picture
 * requests. Direct edits of server state are made under the server's lock.
 */
package com.seldevex.care.trends;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.activity.BossActivity;
import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.Constants;
import com.seldevex.care.module.chat.dao.UnreadCountDao;
import com.seldevex.care.module.trends.AddTrendsActivity;
import com.seldevex.care.module.trends.TrendsListActivity;
import com.seldevex.care.module.trends.model.Trends;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import stubs.device.Camera;
import stubs.server.ContentHandlers;
import stubs.server.ContentHandlers.Item;
import stubs.server.Reply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trends feed (TrendsListActivity) and its compose screen, against the stand-in server. */
public class TrendsTest extends AppTestBase {

    private ContentHandlers store() {
        return ContentHandlers.of(server);
    }

    /** A post another user made, published to the given class. */
    private Item post(int author, String content, String thumbnails, long classId) {
        synchronized (server) {
            // Big images are the thumbnail paths with "_th" dropped, so
            // "/uploads/7_th.jpg,/uploads/8_th.jpg" becomes "/uploads/7.jpg,/uploads/8.jpg"; the
            // viewer test relies on this.
            return store().add(ContentHandlers.NEWS, author, server.state().users.get(author).name, content, thumbnails,
                    thumbnails.replace("_th", ""), 2, new int[0], new long[] {classId});
        }
    }

    /** Signs in and opens the feed: the trends tab of the main screen. */
    private TrendsListActivity openFeed(String account) {
        BossActivity boss = signIn(account, "123456");
        // Settling after the footer click runs the looper so the tab's activity exists before
        // getCurrentActivity is read; the cast expects the trends tab to host TrendsListActivity.
        click(boss, R.id.main_footer_trends);
        host.settle();
        return (TrendsListActivity) boss.getCurrentActivity();
    }

    private static ListView list(TrendsListActivity feed) {
        return ((PullToRefreshListView) feed.findViewById(R.id.newslistview)).getRefreshableView();
    }

    /** The feed's rows (the list's first row is the pull header's). */
    private static int rows(TrendsListActivity feed) {
        // A null adapter means the list has not been filled yet; otherwise ten posts give an
        // adapter count of 11 and 10 here.
        return list(feed).getAdapter() == null ? 0 : list(feed).getAdapter().getCount() - 1;
    }

    private static Trends row(TrendsListActivity feed, int i) {
        // Row 0 is adapter position 1, just past the header.
        return (Trends) list(feed).getAdapter().getItem(i + 1);
    }

    /** Row i as the feed draws it now. */
    private static View rowView(TrendsListActivity feed, int i) {
        // With a null convertView a new row view is built from the current data on each call, so
        // checks after a click call this again instead of keeping the earlier view.
        return list(feed).getAdapter().getView(i + 1, null, list(feed));
    }

    private TrendsListActivity feedWith(String account, String content, String thumbnails) {
        // One post by author 1002 to class 101, seeded before the feed opens; the wait below
        // confirms it is the only row.
        post(1002, content, thumbnails, 101);
        final TrendsListActivity feed = openFeed(account);
        host.waitFor(() -> rows(feed) == 1, WAIT);
        return feed;
    }

    /** Drags the feed down from its top (refresh) or up from its bottom (more), as a finger does. */
    private void pull(TrendsListActivity feed, boolean down) {
        PullToRefreshListView view = (PullToRefreshListView) feed.findViewById(R.id.newslistview);
        // Pulling up only loads more when the list sits at its bottom, so it first scrolls to the
        // last row.
        if (!down) {
            list(feed).setSelection(rows(feed));
        }
        // Lets the scroll and layout finish before the touches arrive.
        host.idle(500);
        long t = SystemClock.uptimeMillis();
        // All events share one time stamp; down drags 600 px downward from near the top, up drags
        // 600 px upward from near the bottom, with a small first move before the long one.
        float[] ys = down ? new float[] {100, 150, 700} : new float[] {700, 650, 100};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, ys[2], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[2], 0));
    }

    private static String lastDialogMessage() {
        // Reads whichever dialog was shown last by any activity, not just the feed's.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theFeedShowsTheClassPostsNewestFirstPagedAndRefreshed() {
        // Eleven class-101 posts plus one for class 102: the first page holds 10, newest first, so
        // row 0 is the eleventh; a refresh after a twelfth post keeps 10 rows with it on top;
        // pulling up then gives all 12 class-101 posts, oldest at row 11, and the class-102 post
        // never appears.
        for (int i = 1; i <= 11; i++) {
            post(1002, "手工课" + i, "", 101);
        }
        post(1003, "中一班的事", "", 102);
        final TrendsListActivity feed = openFeed("chenming");
        host.waitFor(() -> rows(feed) == 10, WAIT);
        assertEquals("手工课11", row(feed, 0).getContent());
        assertEquals("李静", row(feed, 0).getName());

        post(1002, "新的一天", "", 101);
        pull(feed, true);
        host.waitFor(() -> rows(feed) == 10 && "新的一天".equals(row(feed, 0).getContent()), WAIT);

        pull(feed, false);
        host.waitFor(() -> rows(feed) == 12, WAIT);
        assertEquals("手工课1", row(feed, 11).getContent());
    }

    @Test
    public void offlineThePullUpAppendsTheNextStoredPosts() {
        // Twelve posts are loaded online in two pages so the app has them all stored before the
        // screen is torn down.
        for (int i = 1; i <= 12; i++) {
            post(1002, "手工课" + i, "", 101);
        }
        final TrendsListActivity feed = openFeed("chenming");
        host.waitFor(() -> rows(feed) == 10, WAIT);
        pull(feed, false);
        host.waitFor(() -> rows(feed) == 12, WAIT);
        host.finishAll();

        // A null active network makes the new feed start offline; its 10 rows are checked at once,
        // with no wait, and pulling up appends the remaining two from storage.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final TrendsListActivity offline = (TrendsListActivity) host.start(new Intent(app, TrendsListActivity.class));
        assertEquals(10, rows(offline));
        pull(offline, false);
        host.waitFor(() -> rows(offline) == 12, WAIT);
        assertEquals("手工课1", row(offline, 11).getContent());
    }

    @Test
    public void anAvatarOpensThatUsersPosts() {
        // Row 0 is the newer post, by author 1002, so its avatar opens a second feed holding only
        // that author's one post.
        post(2002, "小宇的画", "", 101);
        post(1002, "今天的手工课", "", 101);
        final TrendsListActivity feed = openFeed("chenming");
        host.waitFor(() -> rows(feed) == 2, WAIT);
        rowView(feed, 0).findViewById(R.id.avatarView).performClick();
        TrendsListActivity theirs = (TrendsListActivity) waitFor(TrendsListActivity.class);
        assertTrue(theirs != feed);
        assertEquals(1, rows(theirs));
        assertEquals("今天的手工课", row(theirs, 0).getContent());
    }

    @Test
    public void aParentLikesAPostOnce() {
        final Item item = post(1002, "今天的手工课", "", 101);
        // A like by user 2002 is seeded into the store before the feed opens, so the row's like
        // line is visible from the start.
        ContentHandlers.Comment like = new ContentHandlers.Comment();
        like.authorId = 2002;
        synchronized (server) {
            item.praises.add(like);
        }
        final TrendsListActivity feed = openFeed("chenming");
        host.waitFor(() -> rows(feed) == 1, WAIT);
        TextView likes = (TextView) rowView(feed, 0).findViewById(R.id.tv_item_trend_like);
        assertEquals(View.VISIBLE, likes.getVisibility());
        assertEquals("刘芳", likes.getText().toString());

        rowView(feed, 0).findViewById(R.id.likeButton).performClick();
        // The new like lands at index 0 of the store's list, and the row then lists both likers.
        host.waitFor(() -> item.praises.size() == 2, WAIT);
        assertEquals(2001, item.praises.get(0).authorId);
        assertEquals("陈明,刘芳", ((TextView) rowView(feed, 0).findViewById(R.id.tv_item_trend_like)).getText().toString());

        // A second press is refused with a toast and the store keeps two likes.
        rowView(feed, 0).findViewById(R.id.likeButton).performClick();
        host.idle(500);
        assertEquals("您已经赞过哦", toast());
        assertEquals(2, item.praises.size());
    }

    @Test
    public void aParentCommentsOnAPostAndAnOverlongCommentIsRefused() {
        final TrendsListActivity feed = feedWith("chenming", "今天的手工课", "");
        final Item item = store().items.get(0);
        rowView(feed, 0).findViewById(R.id.commentButton).performClick();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.newslist_replaybtn).getVisibility());

        // 501 characters is one over the limit; the dialog refuses it before anything is sent.
        char[] longText = new char[501];
        Arrays.fill(longText, '好');
        type(feed, R.id.et_text_simple, new String(longText));
        click(feed, R.id.bt_send_simple);
        assertEquals("评论字数不能超过500字", lastDialogMessage());

        type(feed, R.id.et_text_simple, "做得真好");
        click(feed, R.id.bt_send_simple);
        host.waitFor(() -> "发送评论成功".equals(toast()), WAIT);
        // After success the row's comment count is 1, its comment carries the id the server gave
        // the reply, and the reply bar hides again.
        assertEquals("做得真好", item.replies.get(0).content);
        assertEquals(1, row(feed, 0).getCommentCount());
        assertEquals(item.replies.get(0).id, row(feed, 0).getComments().get(0).getId().intValue());
        assertEquals(View.GONE, feed.findViewById(R.id.newslist_replaybtn).getVisibility());
    }

    @Test
    public void aParentCommentsOnAPostByVoice() throws Exception {
        final TrendsListActivity feed = feedWith("chenming", "今天的手工课", "");
        final Item item = store().items.get(0);
        rowView(feed, 0).findViewById(R.id.commentButton).performClick();
        // Switches the input to voice, then holds the send button for 1200 ms; the Microphone stub
        // fills the recording with silent frames for that time.
        click(feed, R.id.bt_voice_simple);
        talk(feed.findViewById(R.id.bt_voiceSend_simple), 1200);

        host.waitFor(() -> "发送评论成功".equals(toast()), WAIT);
        assertEquals(2, item.replies.get(0).contentType);
        // The server stores the voice reply as an upload path ending in .amr, and the row's voice
        // view plays it from HTTP_BASE plus that path.
        assertTrue(item.replies.get(0).content, item.replies.get(0).content.matches("/uploads/\\d+\\.amr"));
        LinearLayout voices = (LinearLayout) rowView(feed, 0).findViewById(R.id.comments_layout);
        assertEquals(1, voices.getChildCount());
        assertEquals(Constants.HTTP_BASE + item.replies.get(0).content, ((MyTrendVoiceComment) voices.getChildAt(0)).getFilePath());
    }

    /** Composes a post with the given text, a photo from the camera and one from the album; returns the album's. */
    private File compose(TrendsListActivity feed, String text) throws Exception {
        click(feed, R.id.iv_right);
        AddTrendsActivity add = (AddTrendsActivity) waitFor(AddTrendsActivity.class);
        type(add, R.id.et_content, text);
        // A temp copy of a sample picture, so tests can delete and rewrite it without touching the
        // sample.
        File album = File.createTempFile("album", ".png");
        Files.copy(new File("stubs/data/files/gate_pickup.png").toPath(), album.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Each pass opens the picture-source dialog and picks item i, first then second;
        // Camera.answer supplies the same album file either way, copied to the request's output
        // file or returned as its uri.
        for (int i = 0; i < 2; i++) {
            click(add, R.id.img_addpic);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            new Camera(album).answer(add);
        }
        return album;
    }

    /** Presses "发布" on the compose screen and goes back to the feed. */
    private void send() {
        // The compose screen uses the same iv_right id for publishing; waiting for BossActivity
        // confirms the app went back to the feed.
        click(host.top(), R.id.iv_right);
        waitFor(BossActivity.class);
    }

    @Test
    public void aTeacherPublishesAPostWithTwoPhotosToHerClass() throws Exception {
        final TrendsListActivity feed = openFeed("lijing");
        File album = compose(feed, "秋游照片");
        send();
        // Row 0 shows the new post right after send, before the server has it.
        assertEquals("秋游照片", row(feed, 0).getContent());
        assertEquals(2, ((GridView) rowView(feed, 0).findViewById(R.id.imageGrid)).getAdapter().getCount());

        final Item item = host.waitFor(() -> store().items.isEmpty() ? null : store().items.get(0), WAIT);
        assertEquals("秋游照片", item.content);
        // Two thumbnails, the first saved as .jpg and the second keeping the album's .png.
        assertTrue(item.thumbnails, item.thumbnails.matches("/uploads/\\d+_th\\.jpg,/uploads/\\d+_th\\.png"));
        assertEquals(item.thumbnails.replace("_th", ""), item.bigIcons);
        for (String url : item.bigIcons.split(","))
            assertArrayEquals(url, Files.readAllBytes(album.toPath()), new URL(Constants.HTTP_BASE + url).openStream().readAllBytes());
        assertArrayEquals(new long[] {101}, item.classes);
        // The local row takes the server's id once the upload completes; published 0 goes with the
        // retry view hidden and 1 with it shown, as the next test checks.
        host.waitFor(() -> row(feed, 0).getId() == item.id && row(feed, 0).getPublished() == 0, WAIT);
        assertEquals(item.thumbnails, row(feed, 0).getPics());
    }

    @Test
    public void aFailedUploadIsSentAgainFromItsRow() throws Exception {
        final TrendsListActivity feed = openFeed("lijing");
        File album = compose(feed, "秋游照片");
        byte[] picture = Files.readAllBytes(album.toPath());
        // With the album file gone, publishing fails and nothing reaches the store.
        assertTrue(album.delete());
        send();
        host.waitFor(() -> row(feed, 0).getPublished() == 1, WAIT);
        View retry = rowView(feed, 0).findViewById(R.id.likeCountView);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(store().items.isEmpty());

        // Restoring the same bytes lets the retry upload both photos.
        Files.write(album.toPath(), picture);
        retry.performClick();
        host.waitFor(() -> row(feed, 0).getPublished() == 0, WAIT);
        assertEquals(2, store().items.get(0).thumbnails.split(",").length);
        assertEquals(View.GONE, rowView(feed, 0).findViewById(R.id.likeCountView).getVisibility());
    }

    @Test
    public void aPhotoOfAPostOpensFullScreen() {
        TrendsListActivity feed = feedWith("chenming", "今天的手工课", "/uploads/7_th.jpg,/uploads/8_th.jpg");
        GridView grid = (GridView) rowView(feed, 0).findViewById(R.id.imageGrid);
        // Clicking grid position 1 opens the viewer on the second image, with every big-image url
        // built from HTTP_BASE and the thumbnail path minus "_th".
        grid.performItemClick(null, 1, 1);
        CommonViewPagerActivity viewer = (CommonViewPagerActivity) waitFor(CommonViewPagerActivity.class);
        assertEquals(Arrays.asList(Constants.HTTP_BASE + "/uploads/7.jpg", Constants.HTTP_BASE + "/uploads/8.jpg"),
                viewer.getIntent().getStringArrayListExtra("netImageUrls"));
        assertEquals(1, viewer.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void aSystemNoticeShowsAnAlert() {
        final TrendsListActivity feed = openFeed("chenming");
        synchronized (server) {
            // The pushed reply carries a JSON msg field and a time in seconds; the app shows the
            // message in an alert and raises the unread count stored for the pair 2001, 10001 to
            // one.
            server.push(2001, new Reply(17153).i(10001).i(2001).i(1).i((int) (System.currentTimeMillis() / 1000)).b(0)
                    .s("{\"msg\":\"明天停水\"}"));
        }
        host.waitFor(() -> "明天停水".equals(lastDialogMessage()), WAIT);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        host.waitFor(() -> UnreadCountDao.getInstance().getUnreadCount(2001, 10001) == 1, WAIT);
    }
}
