/*
 * Opens a news post's detail screen from an intent and checks its likes and comments, liking,
 * commenting by text and by voice, and which account may delete a comment or the post.
 * postWithLikeAndComments seeds one post by 1002 with a like and two replies by 2002, and keeps
 * the post in item. open must run after it, because it copies item's id, author and title into the
 * ContentItemExt the screen starts with. Assertions read the views and the same Item lists that
 * the server updates.
 */
package com.seldevex.care.trends;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.seldevex.care.AppTestBase;
import com.seldevex.care.R;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.views.MyTrendTextComment;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.module.trends.TrendsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubs.host.Host;
import stubs.server.ContentHandlers;
import stubs.server.ContentHandlers.Comment;
import stubs.server.ContentHandlers.Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail (TrendsDetailActivity, opened from the news list), against the stand-in server. */
public class TrendsDetailTest extends AppTestBase {

    /**
     * Assigned in postWithLikeAndComments. comment reads item.id, so item has to be set before
     * comment is called.
     */
    private Item item;

    /** 李静's post to 小一班, liked by 刘芳 and answered by 刘芳 in text and by voice. */
    private void postWithLikeAndComments() {
        synchronized (server) {
            ContentHandlers store = ContentHandlers.of(server);
            item = store.add(ContentHandlers.NEWS, 1002, "秋游", "去了植物园", "/uploads/1_th.jpg", "/uploads/1.jpg", 2,
                    new int[0], new long[] {101});
            item.praises.add(comment(store, 2002, 0, ""));
            item.replies.add(comment(store, 2002, 0, "真好看"));
            // contentType 0 is the text reply and 2 the voice reply with an .amr path. They show
            // as MyTrendTextComment and MyTrendVoiceComment, in that order.
            item.replies.add(comment(store, 2002, 2, "/uploads/9.amr"));
        }
    }

    private Comment comment(ContentHandlers store, int author, int type, String content) {
        Comment c = new Comment();
        c.id = store.nextId();
        c.itemId = item.id;
        c.authorId = author;
        c.contentType = type;
        c.content = content;
        return c;
    }

    /** Signs in and opens the post as a row of the news list does (ApiRequest.goDetail, page type 1). */
    private TrendsDetailActivity open(String account) {
        signIn(account, "123456");
        ContentItemExt row = new ContentItemExt();
        row.setContentId(item.id);
        row.setAuthorId(item.authorId);
        row.setTitle(item.title);
        // The screen loads the post after it starts, so the test waits until the body text is
        // non-empty.
        final TrendsDetailActivity detail = (TrendsDetailActivity) host.start(
                new Intent(app, TrendsDetailActivity.class).putExtra("item", row).putExtra("pageType", 1));
        host.waitFor(() -> text(detail, R.id.tv_detail).length() > 0, WAIT);
        return detail;
    }

    private static LinearLayout comments(TrendsDetailActivity detail) {
        return (LinearLayout) detail.findViewById(R.id.ll_comment_cnt);
    }

    @Test
    public void thePostShowsWithItsLikesAndComments() {
        postWithLikeAndComments();
        TrendsDetailActivity detail = open("chenming");
        List<String> texts = Host.texts(detail);
        // Passing the whole list as the message shows on failure what was actually displayed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("秋游", "李静", "去了植物园", "小一班", "刘芳 觉得很赞!")));
        assertEquals("1", text(detail, R.id.tv_like_cnt));
        assertEquals("2", text(detail, R.id.tv_comment_cnt));
        assertTrue(comments(detail).getChildAt(0) instanceof MyTrendTextComment);
        assertTrue(comments(detail).getChildAt(1) instanceof MyTrendVoiceComment);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_pic).getVisibility());
    }

    @Test
    public void aParentLikesThePost() {
        postWithLikeAndComments();
        final TrendsDetailActivity detail = open("chenming");
        click(detail, R.id.img_like);
        host.waitFor(() -> "2".equals(text(detail, R.id.tv_like_cnt)), WAIT);
        // The new like goes before the existing one, both in the shown names and at index 0 of
        // item.praises.
        assertEquals("陈明,刘芳 觉得很赞!", text(detail, R.id.tv_like));
        assertEquals(2001, item.praises.get(0).authorId);
    }

    @Test
    public void aParentCommentsOnThePostByTextAndByVoice() throws Exception {
        postWithLikeAndComments();
        final TrendsDetailActivity detail = open("chenming");
        // img_like_cnt opens the comment input, which is hidden again once the comment is sent.
        click(detail, R.id.img_like_cnt);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.myLayout).getVisibility());
        type(detail, R.id.et_text_simple, "我们也去");
        click(detail, R.id.bt_send_simple);
        host.waitFor(() -> "3".equals(text(detail, R.id.tv_comment_cnt)), WAIT);
        assertEquals("发送评论成功", toast());
        assertEquals("我们也去", item.replies.get(2).content);
        assertEquals(3, comments(detail).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.myLayout).getVisibility());

        click(detail, R.id.img_like_cnt);
        click(detail, R.id.bt_voice_simple);
        talk(detail.findViewById(R.id.bt_voiceSend_simple), 1200);
        host.waitFor(() -> "4".equals(text(detail, R.id.tv_comment_cnt)), WAIT);
        // A recorded voice reply is stored with contentType 2, like the seeded one.
        assertEquals(2, item.replies.get(3).contentType);
        assertTrue(comments(detail).getChildAt(3) instanceof MyTrendVoiceComment);
        assertTrue(item.replies.get(3).content, item.replies.get(3).content.matches("/uploads/\\d+\\.amr"));
    }

    @Test
    public void theAuthorDeletesACommentButAParentCannot() {
        postWithLikeAndComments();
        TrendsDetailActivity asParent = open("chenming");
        // Remembering the latest dialog lets an unchanged value prove that the parent's long press
        // opened none.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        comments(asParent).getChildAt(0).performLongClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        host.finishAll();

        final TrendsDetailActivity detail = open("lijing");
        comments(detail).getChildAt(0).performLongClick();
        // For the author, the first dialog item deletes the text reply at index 0 and leaves only
        // the voice reply.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.waitFor(() -> "1".equals(text(detail, R.id.tv_comment_cnt)), WAIT);
        assertEquals(1, item.replies.size());
        assertEquals(2, item.replies.get(0).contentType);
        assertEquals(1, comments(detail).getChildCount());
    }

    @Test
    public void theAuthorDeletesThePostButAParentCannot() {
        postWithLikeAndComments();
        TrendsDetailActivity asParent = open("chenming");
        // An empty right-hand action means the parent is offered no delete.
        assertEquals("", text(asParent, R.id.iv_right));
        host.finishAll();

        final TrendsDetailActivity detail = open("lijing");
        assertEquals("删除", text(detail, R.id.iv_right));
        click(detail, R.id.iv_right);
        confirm();
        // Deleting closes the screen, and the store is then empty because the seeded post was its
        // only item.
        host.waitFor(() -> detail.isDestroyed(), WAIT);
        assertEquals("删除成功!", toast());
        assertTrue(ContentHandlers.of(server).items.isEmpty());
    }
}
