/*
 * Shows one post in detail and lets the user like it, comment on it, delete comments and delete
 * the post. onCreate sends a detail request; each server answer comes back through
 * onReceiveMessage, keyed by the "uri" extra. The detail answer is copied into trendModel by
 * bindDetail, saved locally, and drawn by renderViews. Like, comment and delete requests keep a
 * little state until their answers arrive: pendingComment and pendingType for a new comment,
 * selectedCommentId for a deleted one, and a disabled like button for a like. A voice comment is
 * uploaded first through uploader; onVoiceUploaded then sends the returned URL as the comment.
 */
package com.seldevex.care.module.trends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.activity.CommonAllListActivity;
import com.seldevex.care.common.activity.CommonMyListActivity;
import com.seldevex.care.common.cbo.GroupComment;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.common.entity.ContentItemExt;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.MySendLayoutSimple;
import com.seldevex.care.common.views.MyTrendTextComment;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.trends.dao.TrendsDao;
import com.seldevex.care.module.trends.model.Trends;
import com.seldevex.care.protocol.AddNewsReplyReq;
import com.seldevex.care.protocol.AddNewsReplyRes;
import com.seldevex.care.protocol.AddPraiseReq;
import com.seldevex.care.protocol.AddPraiseRes;
import com.seldevex.care.protocol.DeleteNewsReplyReq;
import com.seldevex.care.protocol.DeleteNewsReplyRes;
import com.seldevex.care.protocol.DeleteNewsReq;
import com.seldevex.care.protocol.DeleteNewsRes;
import com.seldevex.care.protocol.GetNewsDetailReq;
import com.seldevex.care.protocol.GetNewsDetailRes;
import com.seldevex.care.protocol.NewsPraise;
import com.seldevex.care.protocol.NewsRecordDetail;
import com.seldevex.care.protocol.NewsReply;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsDetailActivity extends BaseActivity {
    /**
     * Starts empty in onCreate and is only filled once the detail answer arrives, so the like and
     * comment handlers work on whatever it holds at that moment.
     */
    Trends trendModel;
    /**
     * Read from the "item" intent extra; its contentId names the post in every request, and its
     * authorId decides whether the "my list" screen is also told about a deletion.
     */
    ContentItemExt contentItem;

    /**
     * Passed to the UploadManager below, so upload results arrive on this handler.
     */
    Handler handler = new TrendsDetailHandler(this);

    private TrendsDao commentPresenter;
    private GroupCommentDao commentDao;
    MySendLayoutSimple sendLayout;
    UploadManager uploader = new UploadManager(handler);
    /**
     * Set once in onCreate from hasDeleteAuth; it adds the header delete button and is passed to
     * every text comment view as its delete flag.
     */
    private boolean canDelete;
    /**
     * Remembers which reply deleteComment asked to remove, so the 26881 answer can drop the same
     * reply from trendModel.
     */
    private int selectedCommentId;
    private String pendingComment;
    private int pendingType;

    /**
     * col is the content type: 0 for text from sendTextComment, 2 for a voice URL from
     * onVoiceUploaded. Voice comments are drawn with HTTP_BASE put in front of the content.
     */
    final void sendComment(int postId, int col, String comment) {
        AddNewsReplyReq newsReplyReq = new AddNewsReplyReq();
        newsReplyReq.uid = UserManager.getUserInfo().getUid();
        newsReplyReq.kidId = 0;
        newsReplyReq.newsId = postId;
        newsReplyReq.contentType = col;
        newsReplyReq.content = comment;
        app.sendRequest(newsReplyReq, 7172);

        // Only the reply id comes back in the response, so the text and its type are kept here to
        // build the local comment. A second send before the first answer overwrites it.
        pendingComment = comment;
        pendingType = col;
    }

    /**
     * Copies the server record into trendModel and stores it and each reply locally. Replies are
     * saved with comment type 2 and the post id as foreign id. The feed fills its rows the same way.
     */
    static Trends bindDetail(Trends trendModel, NewsRecordDetail news, TrendsDao commentPresenter, GroupCommentDao commentDao) {
        trendModel.setId(news.recordId);
        // userId is the viewing user, while uid is the post's author.
        trendModel.setUserId(UserManager.getUserInfo().getUid());
        trendModel.setUid(news.authorId);
        trendModel.setName(news.name);
        trendModel.setAvatar(news.avatar);
        trendModel.setTime(news.timestamp);
        trendModel.setCommentCount(news.replies.size());
        trendModel.setPraiseCount(news.praises.size());
        trendModel.setPraised(news.isPraised);
        trendModel.setTitle(news.title);
        trendModel.setContent(news.content);
        StringBuffer sb = new StringBuffer();
        // Joins the praising users' names with commas and no trailing comma: names A, B and C give
        // "A,B,C", and no praises give "".
        for (int i = 0; i < news.praises.size(); i++) {
            sb.append(i == news.praises.size() - 1 ? ((NewsPraise) news.praises.get(i)).name : ((NewsPraise) news.praises.get(i)).name + ",");
        }
        trendModel.setPraises(sb.toString());
        trendModel.setPublished(0);
        trendModel.setFilePaths("");

        // thumbnails is kept as one string; renderViews splits it on commas to choose between one
        // picture and a grid.
        trendModel.setPics(news.thumbnails);
        trendModel.setReader(news.target);

        ArrayList<GroupComment> comments = new ArrayList<GroupComment>();
        for (int i = 0; i < news.replies.size(); i++) {
            NewsReply newsReply = (NewsReply) news.replies.get(i);
            GroupComment groupComment = new GroupComment();
            groupComment.setId(newsReply.replyId);
            groupComment.setCommentType(2);
            groupComment.setForeignId(trendModel.getId());
            groupComment.setCreateUserId(newsReply.authorId);
            groupComment.setCreateUserName(newsReply.name);
            groupComment.setCreateUserLogo(newsReply.avatar);
            groupComment.setCreateTime(newsReply.timestamp);
            groupComment.setContentType(newsReply.contentType);
            groupComment.setContent(newsReply.content);
            comments.add(groupComment);
            // Each reply is written at once, so the local store has it even if saving the post
            // below fails.
            commentDao.addOrUpdate(groupComment);
        }
        trendModel.setComments(comments);
        commentPresenter.save(trendModel);
        return trendModel;
    }

    void deleteNews() {
        DeleteNewsReq deleteNewsReq = new DeleteNewsReq();
        deleteNewsReq.newsId = contentItem.contentId;
        deleteNewsReq.uid = UserManager.getUserInfo().getUid();
        // The answer returns as uri 26625; on success the local copy is removed and the list
        // screens are told.
        app.sendRequest(deleteNewsReq, 1031);
    }

    void sendTextComment(int postId, String comment) {
        sendComment(postId, 0, comment);
    }

    // 解析语音上传结果，成功后以语音评论发送
    void onVoiceUploaded(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Expects {"status":0,"urls":[{"url":...}]}. Only the first URL is sent, as content
            // type 2, which renderViews draws as a voice comment. Parse errors are logged and shown.
            if (json.optInt("status") == 0) {
                JSONArray urls = json.optJSONArray("urls");
                // A status of 0 with an empty or missing "urls" array sends nothing and shows no
                // message.
                if (urls != null && urls.length() > 0) {
                    JSONObject first = urls.optJSONObject(0);
                    sendComment(contentItem.contentId, 2, first.optString("url"));
                }
            } else {
                showToast("语音上传失败");
            }
        } catch (JSONException e) {
            Log.e(e);
            showToast("语音上传失败");
        }
    }


    /**
     * Draws the whole post from trendModel: text, pictures, reader, praise line and comment list.
     * It is called once the detail answer is bound; the later answers patch only the parts they
     * change.
     */
    private void renderViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(trendModel.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(TimeUtil.fromNow(trendModel.getTime()));
        ((TextView) findViewById(R.id.tv_user)).setText(trendModel.getName());
        TextView detail = (TextView) findViewById(R.id.tv_detail);
        String content = trendModel.getContent();
        detail.setText(content);
        // Non-empty text is reparsed as HTML, and the plain result goes through the emoticon
        // converter, so markup tags are not shown as text.
        if (content.length() > 0) {
            detail.setVisibility(View.VISIBLE);
            if (!StringTools.isEmpty(content)) {
                String contentText = Html.fromHtml(content).toString();
                detail.setText(ExpressionUtil.getExpressionString4TrendsComment(TrendsDetailActivity.this, contentText));
            }
        } else {
            detail.setVisibility(View.GONE);
        }
        detail.setOnLongClickListener(new CopyTextAdapter(TrendsDetailActivity.this));
        GridView pics = (GridView) findViewById(R.id.gd_pics);
        ImageView picImg = (ImageView) findViewById(R.id.img_pic);
        // A single name with no comma gives one element, and an empty string gives one empty
        // element. So "a.jpg" shows one large picture, "a.jpg,b.jpg" shows the grid, and "" hides
        // both.
        String[] pic = trendModel.getPics().split(",");

        // "".endsWith(x) holds only when x is empty, so this branch needs exactly one non-empty
        // picture name.
        if (pic.length == 1 && !"".endsWith(pic[0])) {
            pics.setVisibility(View.GONE);
            pics.setAdapter(null);
            picImg.setVisibility(View.VISIBLE);
            picImg.setOnClickListener(new TrendsDetailImageClickListener(this, pic));


            String url = pic[0];

            // A picture found locally at up to 250x250 is used as is; otherwise the name is
            // treated as a server path and loaded from HTTP_BASE plus that path.
            Bitmap b = PhotoUtil.decodeFile(TrendsDetailActivity.this, url, 250, 250);
            if (b != null) { // 如果本地缓存有此图片
                picImg.setImageBitmap(b);
            } else { // 没有,只能从网络上下载
                ImageLoadUtil.loadImage(picImg, com.seldevex.care.core.Constants.HTTP_BASE + url,
                        ImageLoadUtil.ImageStyle.PHOTO);
            }
        } else {
            if (pic.length >= 2) {
                picImg.setVisibility(View.GONE);
                pics.setVisibility(View.VISIBLE);
                pics.setAdapter(new DetailImageAdapter(this, TrendsDetailActivity.this, pic));
                pics.setOnItemClickListener(new TrendsDetailImageItemClickListener(this, pic));
            } else {
                pics.setAdapter(null);
                pics.setVisibility(View.GONE);
                picImg.setVisibility(View.GONE);
            }
        }
        TextView reader = (TextView) findViewById(R.id.tv_reader);
        reader.setText(trendModel.getReader());
        LinearLayout praiseContainer = (LinearLayout) findViewById(R.id.ll_praise_cnt);
        TextView praises = (TextView) findViewById(R.id.tv_like);
        TextView praiseCnt = (TextView) findViewById(R.id.tv_like_cnt);

        // With no praises the praise row and its count are hidden; otherwise the joined names are
        // shown followed by " 觉得很赞!".
        if (trendModel.getPraiseCount() == 0) {
            praiseContainer.setVisibility(View.GONE);
            praiseCnt.setVisibility(View.GONE);
        } else {
            praiseContainer.setVisibility(View.VISIBLE);
            praises.setText(trendModel.getPraises() + " 觉得很赞!");
            praiseCnt.setVisibility(View.VISIBLE);
            praiseCnt.setText(trendModel.getPraiseCount() + "");
        }

        LinearLayout commentContainer = (LinearLayout) findViewById(R.id.ll_comment_cnt);
        TextView commentCnt = (TextView) findViewById(R.id.tv_comment_cnt);

        if (trendModel.getCommentCount() == 0) {
            commentContainer.setVisibility(View.GONE);
            commentCnt.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            commentCnt.setVisibility(View.VISIBLE);
            commentCnt.setText(trendModel.getCommentCount() + "");
        }

        // The list is rebuilt from scratch so it matches trendModel's comments exactly. Type 2
        // becomes a voice view fed HTTP_BASE plus the stored path; every other type becomes a text
        // view that carries canDelete.
        commentContainer.removeAllViews();
        for (int i = 0; i < trendModel.getComments().size(); i++) {
            GroupComment comment = trendModel.getComments().get(i);
            if (comment.getContentType() == 2) {
                commentContainer.addView(new MyTrendVoiceComment(TrendsDetailActivity.this, comment.getCreateUserName(),
                        com.seldevex.care.core.Constants.HTTP_BASE + comment.getContent(), comment.getCreateUserId()));
            } else {
                commentContainer.addView(new MyTrendTextComment(TrendsDetailActivity.this, comment.getId(), comment
                        .getCreateUserLogo(), comment.getCreateUserName(), comment.getCreateTime(),
                        comment.getContent(), canDelete, 1));
            }

        }
        (findViewById(R.id.img_like_cnt)).setOnClickListener(new TrendsDetailCommentToggleListener(this));
        (findViewById(R.id.img_like)).setOnClickListener(new TrendsDetailActionClickListener(this));
    }

    /**
     * Uploads the recorded file with file type 0 and code 2; the result comes back through handler
     * rather than from this call.
     */
    void uploadVoice(String path) {
        FilePost filePost = new FilePost();
        filePost.setFile(new File(path));
        filePost.setFileType(0);
        uploader.upload(filePost, 2);
    }


    public final void likeContent() {
        // Praised is 1 once the user has liked, from the server or from a successful like answer;
        // a second like is refused locally.
        if (trendModel.getPraised() == 1) {
            showToast("您已经赞过哦");
        } else {
            AddPraiseReq addPraiseReq = new AddPraiseReq();
            addPraiseReq.uid = UserManager.getUserInfo().getUid();
            addPraiseReq.newsId = trendModel.getId();
            // The like button stays disabled until the 14849 answer arrives, which enables it
            // again on success or failure, so only one like request can be outstanding.
            app.sendRequest(addPraiseReq, 6916);
            ((ImageView) findViewById(R.id.img_like)).setEnabled(false);
        }
    }

    public final void deleteComment(int id) {
        // Without a network nothing is sent, and selectedCommentId keeps its earlier value.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络，请稍后重试");
        } else {
            DeleteNewsReplyReq deleteNewsReplyReq = new DeleteNewsReplyReq();
            deleteNewsReplyReq.uid = UserManager.getUserInfo().getUid();
            deleteNewsReplyReq.newsId = trendModel.getId();
            deleteNewsReplyReq.replyId = id;
            app.sendRequest(deleteNewsReplyReq, 1287);
            // A second delete before the first answer overwrites this id, so the first answer
            // would remove the second comment.
            selectedCommentId = id;
        }
    }


    /**
     * Showing the input focuses its text field and toggles the soft keyboard; hiding it also hides
     * the keyboard.
     */
    public final void setInputVisible(boolean visible) {
        if (visible) {
            sendLayout.setVisibility(View.VISIBLE);
            sendLayout.getmTextEdit().requestFocus();
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            sendLayout.setVisibility(View.GONE);
            UIHelp.hideSoftInputFromWindow(sendLayout.getmTextEdit());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes an open comment input and is consumed; only when the input is
            // hidden does Back reach the normal handling and leave the screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && sendLayout.getVisibility() == View.VISIBLE) {
                setInputVisible(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendsdetail);
        // Draws a plain header first; it is redrawn below once canDelete is known.
        setHeadView(1, "", "详情", 0, "");
        commentPresenter = new TrendsDao(this.app);
        commentDao = new GroupCommentDao(this.app);
        trendModel = new Trends();
        Intent intent = getIntent();
        contentItem = (ContentItemExt) intent.getSerializableExtra("item");
        canDelete = hasDeleteAuth(contentItem);
        if (canDelete) {
            setHeadView(1, "", "详情", 1, "删除",
                    new TrendsDetailBackClickListener(this), new TrendsDetailDeleteClickListener(this));
        } else {
            setHeadView(1, "", "详情", 1, "");
        }
        sendLayout = (MySendLayoutSimple) this.findViewById(R.id.myLayout);
        // The voice button inside the send layout is hidden, so comments typed here go out as
        // text.
        ImageView view = (ImageView) sendLayout.findViewById(R.id.bt_voice_simple);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        sendLayout.setOnSendListener(new TrendsDetailSendListener(this));

        // Without a network no detail request is sent, so trendModel stays empty and renderViews
        // is never called.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络，请稍后重试");
        } else {
            GetNewsDetailReq newsDetailReq = new GetNewsDetailReq();
            newsDetailReq.uid = UserManager.getUserInfo().getUid();
            newsDetailReq.newsId = contentItem.contentId;
            app.sendRequest(newsDetailReq, 775);
            // The loading dialog is closed by the 26369 branch of onReceiveMessage.
            UIHelp.showLoading(TrendsDetailActivity.this, "正在请求数据,请稍后...");
        }
        // Emoticon data is set up here, before renderViews runs on the detail answer and converts
        // the post text.
        ExpressionUtil.FaceInit(TrendsDetailActivity.this);

    }

    @Override
    public void onReceiveMessage(Intent intent) {
        super.onReceiveMessage(intent);
        // Each answer is read from an extra whose key is the uri written as a decimal string, e.g.
        // "26369".
        int uri = intent.getIntExtra("uri", 0);
        if (uri == 26369) {
            UIHelp.closeLoading();
            GetNewsDetailRes getNewsDetailRes = (GetNewsDetailRes) intent.getSerializableExtra(uri + "");
            if (getNewsDetailRes.statusCode == 0) {
                // Only the first record is used; an empty list leaves the screen blank and shows
                // no message.
                if (getNewsDetailRes.uinfos.size() > 0) {
                    NewsRecordDetail newRecord = (NewsRecordDetail) getNewsDetailRes.uinfos.get(0);
                    bindDetail(trendModel, newRecord, commentPresenter, commentDao);
                    renderViews();
                }
            } else {
                showToast("获取详情失败,请重试!");
            }
        } else if (uri == 26625) {
            DeleteNewsRes deleteNewsRes = (DeleteNewsRes) intent.getSerializableExtra(uri + "");
            if (deleteNewsRes.statusCode == 0) {
                showToast("删除成功!");
                commentPresenter.delete(contentItem.contentId);

                // Message 90 goes at once to the all-posts list, and to the user's own list only
                // when the viewer wrote the post; the activity then closes.
                Handler h = CommonAllListActivity.handler;
                h.sendMessageDelayed(h.obtainMessage(90), 0);
                if (contentItem.authorId == UserManager.getUserInfo().getUid()) {
                    Handler hd = CommonMyListActivity.handler;
                    hd.sendMessageDelayed(hd.obtainMessage(90), 0);
                }
                finish();
            } else {
                showToast("删除失败,请重试!");
            }
        } else if (uri == 14849) {
            AddPraiseRes addPraiseRes = (AddPraiseRes) intent.getSerializableExtra(uri + "");
            if (addPraiseRes.statusCode == 0) {
                trendModel.setPraised(1);
                ((LinearLayout) findViewById(R.id.ll_praise_cnt)).setVisibility(View.VISIBLE);
                TextView praises = (TextView) findViewById(R.id.tv_like);
                praises.setVisibility(View.VISIBLE);

                // The viewer's name is put first: with praises "A,B" and count 2 the line becomes
                // "Me,A,B" and the count 3; with count 0 it is just "Me".
                String sb = trendModel.getPraises();
                if (trendModel.getPraiseCount() == 0) {
                    sb = UserManager.getUserInfo().getUname();
                } else {
                    sb = UserManager.getUserInfo().getUname() + "," + sb;
                }
                trendModel.setPraises(sb);
                praises.setText(sb + " 觉得很赞!");
                TextView praiseCnt = (TextView) findViewById(R.id.tv_like_cnt);
                praiseCnt.setVisibility(View.VISIBLE);
                trendModel.setPraiseCount(trendModel.getPraiseCount() + 1);
                praiseCnt.setText(trendModel.getPraiseCount() + "");
            } else {
                showToast("赞失败，请稍后重试");
            }
            ((ImageView) findViewById(R.id.img_like)).setEnabled(true);
        } else if (uri == 15105) {
            AddNewsReplyRes addNewsReplyRes = (AddNewsReplyRes) intent.getSerializableExtra(uri + "");
            if (addNewsReplyRes.statusCode == 0) {
                // The answer carries only the new reply id; the text and type come from the last
                // sendComment call, and the time and author are set to now and the current user.
                GroupComment groupComment = new GroupComment();
                groupComment.setCommentType(2);
                groupComment.setId(addNewsReplyRes.replyId);
                groupComment.setForeignId(trendModel.getId());
                groupComment.setContent(pendingComment);
                groupComment.setContentType(pendingType);
                groupComment.setCreateTime(System.currentTimeMillis() / 1000);
                groupComment.setCreateUserId(UserManager.getUserInfo().getUid());
                groupComment.setCreateUserLogo(UserManager.getUserInfo().getLogo());
                groupComment.setCreateUserName(UserManager.getUserInfo().getUname());
                trendModel.getComments().add(groupComment);
                trendModel.setCommentCount(trendModel.getCommentCount() + 1);

                LinearLayout commentContainer = (LinearLayout) findViewById(R.id.ll_comment_cnt);
                commentContainer.setVisibility(View.VISIBLE);
                TextView commentCnt = (TextView) findViewById(R.id.tv_comment_cnt);
                commentCnt.setVisibility(View.VISIBLE);
                commentCnt.setText(trendModel.getCommentCount() + "");
                // Rebuilds the list the same way renderViews does, then closes the input once the
                // comment is shown.
                commentContainer.removeAllViews();
                for (int i = 0; i < trendModel.getComments().size(); i++) {
                    GroupComment comment = trendModel.getComments().get(i);
                    if (comment.getContentType() == 2) {
                        commentContainer.addView(new MyTrendVoiceComment(TrendsDetailActivity.this, comment
                                .getCreateUserName(), com.seldevex.care.core.Constants.HTTP_BASE + comment.getContent(), comment
                                .getCreateUserId()));
                    } else {
                        commentContainer.addView(new MyTrendTextComment(TrendsDetailActivity.this, comment.getId(),
                                comment.getCreateUserLogo(), comment.getCreateUserName(), comment.getCreateTime(),
                                comment.getContent(), canDelete, 1));
                    }

                }
                setInputVisible(false);
                showToast("发送评论成功");
            } else {
                showToast("发送评论失败，请稍后重试");
            }
        } else if (uri == 26881) {
            DeleteNewsReplyRes deleteNewsReplyRes = (DeleteNewsReplyRes) intent.getSerializableExtra(uri + "");
            if (deleteNewsReplyRes.statusCode == 0) {
                // Only the first reply whose id matches selectedCommentId is removed, and the
                // count drops only when one is found; a count of zero or less hides the comment
                // block.
                for (int i = 0; i < trendModel.getComments().size(); i++) {
                    GroupComment comment = trendModel.getComments().get(i);
                    if (comment.getId() == selectedCommentId) {
                        trendModel.getComments().remove(comment);
                        trendModel.setCommentCount(trendModel.getCommentCount() - 1);
                        break;
                    }
                }
                LinearLayout commentContainer = (LinearLayout) findViewById(R.id.ll_comment_cnt);
                TextView commentCnt = (TextView) findViewById(R.id.tv_comment_cnt);
                if (trendModel.getCommentCount() <= 0) {
                    commentContainer.setVisibility(View.GONE);
                    commentCnt.setVisibility(View.GONE);
                } else {

                    commentContainer.setVisibility(View.VISIBLE);
                    commentCnt.setVisibility(View.VISIBLE);
                    commentCnt.setText(trendModel.getCommentCount() + "");
                }
                commentContainer.removeAllViews();
                for (int i = 0; i < trendModel.getComments().size(); i++) {
                    GroupComment comment = trendModel.getComments().get(i);
                    if (comment.getContentType() == 2) {
                        commentContainer.addView(new MyTrendVoiceComment(TrendsDetailActivity.this, comment
                                .getCreateUserName(), com.seldevex.care.core.Constants.HTTP_BASE + comment.getContent(), comment
                                .getCreateUserId()));
                    } else {
                        commentContainer.addView(new MyTrendTextComment(TrendsDetailActivity.this, comment.getId(),
                                comment.getCreateUserLogo(), comment.getCreateUserName(), comment.getCreateTime(),
                                comment.getContent(), canDelete, 1));
                    }

                }
                showToast("删除成功!");
            } else {
                showToast("删除失败,请重试!");
            }
        }

    }
}
