/*
 * Shows one homework entry in detail and manages its comments. onCreate requests the entry for
 * contentItem.contentId. onReceiveMessage passes the response to fillHomework, which copies it
 * into homework and stores the entry and its replies locally, and showDetail then draws it. Adding
 * a comment (text, or a voice file uploaded first and then posted by onVoiceUploaded) and deleting
 * one both wait for the server response before changing homework and redrawing the comment list;
 * pendingComment and commentIdToDelete carry the value across that wait. The entry itself can be
 * deleted only when hasDeleteAuth allows it, and a successful delete notifies the list screens and
 * closes the page.
 */
package com.seldevex.care.module.homework;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.protocol.AddHomeworkReplyReq;
import com.seldevex.care.protocol.AddHomeworkReplyRes;
import com.seldevex.care.protocol.DeleteHomeworkReq;
import com.seldevex.care.protocol.DeleteHomeworkRes;
import com.seldevex.care.protocol.DeleteHwkReplyReq;
import com.seldevex.care.protocol.DeleteHwkReplyRes;
import com.seldevex.care.protocol.GetHomeworkDetailReq;
import com.seldevex.care.protocol.GetHomeworkDetailRes;
import com.seldevex.care.protocol.HomeworkRecordDetail;
import com.seldevex.care.protocol.HomeworkReply;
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
import com.seldevex.care.core.Constants;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.homework.db.HomeworkDao;
import com.seldevex.care.module.homework.model.HomeworkItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkDetailActivity extends BaseActivity {
	/**
	 * Decided once in onCreate. It controls both the header's delete button and whether each text
	 * comment view is built with deletion enabled.
	 */
	private boolean canDelete;
	/**
	 * Starts empty and is filled only by fillHomework. showDetail and the comment handlers read
	 * it, so they depend on a detail response having arrived.
	 */
	HomeworkItem homework;
	private HomeworkDao homeworkDao;
	private GroupCommentDao commentDao;
	private String pendingComment;
	private MySendLayoutSimple sendLayout;
	/**
	 * The item from the "item" extra. Its contentId identifies the entry for loading, deleting and
	 * voice comments, and its authorId decides which list screens are notified after a delete.
	 */
	ContentItemExt contentItem;
	/**
	 * Set by deleteComment and matched when the reply-deletion response arrives.
	 */
	private int commentIdToDelete;
	Handler handler = new HomeworkDetailHandler(this);
	UploadManager uploader = new UploadManager(handler);

	private void showDetail() {

		((TextView) findViewById(R.id.name)).setText(homework.getName());
		
		((TextView) findViewById(R.id.timestamp)).setText(TimeUtil.fromNow(homework.getTime()));
		
		((TextView) findViewById(R.id.title)).setText(homework.getTitle());
		
		// The content view is shown only for non-empty text. The text is then reparsed from HTML
		// to plain text and rendered with expression images.
		TextView textView = (TextView) findViewById(R.id.content);
		// 内容
		String message = homework.getContent();
		textView.setText(message);
		if (message.length() > 0) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		if(!StringTools.isEmpty(message)) {
			message = Html.fromHtml(message).toString();
			textView.setText(ExpressionUtil.getExpressionString4TrendsComment(this, message));
		}
		
		textView.setOnLongClickListener(new CopyTextAdapter(this));

		GridView gridView = (GridView) this.findViewById(R.id.gridView);
		ImageView singlePic = (ImageView) findViewById(R.id.singlePic);

		// Splitting "" gives one empty element, so an entry with no pictures hides both views. One
		// non-empty path uses the single image view, and two or more, such as "a.jpg,b.jpg", use
		// the grid.
		String[] thumbnails = homework.getPics().split(",");
		if (thumbnails.length == 1 && !"".endsWith(thumbnails[0])) {
			gridView.setVisibility(View.GONE);
			gridView.setAdapter(null);
			singlePic.setVisibility(View.VISIBLE);
			singlePic.setOnClickListener(new DetailImageClickListener(this, thumbnails));

			String url = thumbnails[0];
			// The path is first decoded as a local file at up to 250 by 250; if that yields
			// nothing, the image is loaded from Constants.HTTP_BASE plus the path.
			Bitmap bmp = PhotoUtil.decodeFile(this, url, 250, 250);
			if (bmp != null) {
				singlePic.setImageBitmap(bmp);
			} else {
				ImageLoadUtil.loadImage(singlePic, Constants.HTTP_BASE
						+ url, ImageLoadUtil.ImageStyle.PHOTO);
			}
		} else if (thumbnails.length >= 2) {
			singlePic.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			DetailThumbnailAdapter gridAdapter = new DetailThumbnailAdapter(this, this, thumbnails);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new DetailImageItemClickListener(this, thumbnails));
		} else {
			gridView.setAdapter(null);
			gridView.setVisibility(View.GONE);
			singlePic.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.targetName)).setText(homework.getReader());
		
		LinearLayout commentContainer = (LinearLayout) findViewById(R.id.commentContainer);
		TextView commentNum = ((TextView) findViewById(R.id.commentsNum));
		// A count of zero hides both the comment list and the count label.
		if (homework.getCommentCount() == 0) {
			commentContainer.setVisibility(View.GONE);
			commentNum.setVisibility(View.GONE);
		} else {
			commentContainer.setVisibility(View.VISIBLE);
			commentNum.setVisibility(View.VISIBLE);
			commentNum.setText(new StringBuilder(String.valueOf(homework.getCommentCount())).toString());
		}
		// Views are rebuilt from homework.getComments(). Content type 2 becomes a voice view with
		// the full URL, and anything else becomes a text view that allows deletion when canDelete
		// is set.
		commentContainer.removeAllViews();
		int i = 0;
		
		for (int size = homework.getComments().size(); i < size; ++i) {
			GroupComment comment = (GroupComment) homework.getComments().get(i);
			if (comment.getContentType() == 2) {
				commentContainer.addView(new MyTrendVoiceComment(this, comment.getCreateUserName(), Constants.HTTP_BASE
						+ comment.getContent(), comment.getCreateUserId()));
			} else {
				commentContainer.addView(new MyTrendTextComment(this, comment.getId(), comment.getCreateUserLogo(), comment.getCreateUserName(), 
						comment.getCreateTime(), comment.getContent(), canDelete, 2));
			}
		}
		
		((ImageView) this.findViewById(R.id.commentBtn)).setOnClickListener(new DetailRefreshClickListener(this));
	}
	
	/**
	 * kid_id is sent as 0. pendingComment keeps only the latest content, which is read back when
	 * the reply response arrives.
	 */
	final void sendComment(int logId, String content) {
		AddHomeworkReplyReq req = new AddHomeworkReplyReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.kid_id = 0;
		req.homework_id = logId;
		req.content = content;
		app.sendMessage(req, 9988);
		pendingComment = content;
	}

	// Asks the server to delete this homework
	void deleteHomework() {
		// Uses contentItem.contentId rather than homework.getId(), so it does not depend on the
		// details having loaded.
		DeleteHomeworkReq req = new DeleteHomeworkReq();
		req.homeworkId = contentItem.contentId;
		req.uid = UserManager.getUserInfo().getUid();
		app.sendMessage(req, 5383);
	}

	// Posts the URL of an uploaded voice file as a comment
	void onVoiceUploaded(String response) {
		// Requires status 0 and a non-empty urls array; the first url becomes a comment on
		// contentItem.contentId. A non-zero status shows a toast, and malformed JSON is only
		// logged.
		try {
			JSONObject object = new JSONObject(response);
			if (object.optInt("status") == 0) {
				JSONArray urls = object.optJSONArray("urls");
				if (urls.length() > 0) {
					JSONObject first = urls.optJSONObject(0);
					sendComment(contentItem.contentId, first.optString("url"));
				}
			} else {
				showToast("语音上传失败");
			}
		} catch (JSONException e) {
			Log.e(e);
		}
	}

	// Uploads a recorded voice file
	void uploadVoice(String path) {
		// Uploaded as file type 0 with request code 2; the result reaches handler.
		FilePost post = new FilePost();
		post.setFile(new File(path));
		post.setFileType(0);
		uploader.upload(post, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_detail_activity);

		setHeadView(1, "", "详情", 0, "");
		homeworkDao = new HomeworkDao(app);
		commentDao = new GroupCommentDao(app);
		homework = new HomeworkItem();
		Intent intent = getIntent();
		contentItem = (ContentItemExt) intent.getSerializableExtra("item");
		// When deletion is allowed, the header gets a delete button wired to a confirmation
		// listener; otherwise its right-hand text is empty.
		canDelete = hasDeleteAuth(contentItem);
		if (canDelete) {
			setHeadView(1, "", "详情", 1,
					"删除", new FinishClickListener(this), new DeleteConfirmListener(this));
		} else {
			setHeadView(1, "", "详情", 1,
					"");
		}
		sendLayout = (MySendLayoutSimple) findViewById(R.id.botoom_layout_other);
		ImageView imageView = (ImageView) sendLayout
				.findViewById(R.id.mCustomSendImg);
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		sendLayout.setOnSendListener(new DetailSendListener(this));
		// Expression support is initialised here, before showDetail can render content that uses
		// it.
		ExpressionUtil.FaceInit(this);
		// Without network, only a toast is shown and no request is sent, so the page stays empty
		// and homework stays blank.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
		} else {
			GetHomeworkDetailReq req = new GetHomeworkDetailReq();
			req.uid = UserManager.getUserInfo().getUid();
			req.homeworkId = contentItem.contentId;
			app.sendMessage(req, 5127);
			UIHelp.showLoading(this, "正在请求数据,请稍后...");
		}
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		// The loading dialog opened in onCreate closes on this response whatever its status. Only
		// the first record is used, and an empty list leaves the page unchanged.
		if (uri == 30721) {
			UIHelp.closeLoading();
			GetHomeworkDetailRes res = (GetHomeworkDetailRes) intent.getSerializableExtra(String.valueOf(uri));
			if (res.statusCode == 0) {
				if (res.uinfos.size() > 0) {
					this.fillHomework((HomeworkRecordDetail) res.uinfos.get(0));
					showDetail();
				}
			} else {
				showToast("获取详情失败,请重试!");
			}
		} else if (uri == 30977) {
			DeleteHomeworkRes res = (DeleteHomeworkRes) intent.getSerializableExtra(String.valueOf(uri));
			// On success, message 90 goes to CommonAllListActivity.handler, and also to
			// CommonMyListActivity.handler if the current user wrote the entry, before the page
			// closes.
			if (res.statusCode == 0) {
				showToast("删除成功!");
				Handler handler = CommonAllListActivity.handler;
				handler.sendMessageDelayed(handler.obtainMessage(90), 0L);
				if (contentItem.authorId == UserManager.getUserInfo().getUid()) {
					CommonMyListActivity.handler.sendMessageDelayed(handler.obtainMessage(90), 0L);
				}
				finish();
			} else {
				showToast("删除失败,请重试!");
			}
		} else if (uri == 20225) {
			AddHomeworkReplyRes res = (AddHomeworkReplyRes) intent.getSerializableExtra(String.valueOf(uri));
			// The new comment is built locally from pendingComment and the returned reply id, and
			// the count rises by one (three comments become four). The whole list is then redrawn
			// as in showDetail before the input closes.
			if (res.statusCode == 0) {
				GroupComment temp = new GroupComment();
				temp.setCommentType(4);
				temp.setId(res.replyId);
				temp.setForeignId(homework.getId());
				temp.setContent(pendingComment);
				temp.setContentType(pendingComment.endsWith(".amr") ? 2 : 0);
				temp.setCreateTime(System.currentTimeMillis() / 1000L);
				temp.setCreateUserId(UserManager.getUserInfo().getUid());
				temp.setCreateUserLogo(UserManager.getUserInfo().getLogo());
				temp.setCreateUserName(UserManager.getUserInfo().getUname());
				homework.getComments().add(temp);
				homework.setCommentCount(homework.getCommentCount() + 1);
				LinearLayout commentContainer = (LinearLayout) findViewById(R.id.commentContainer);

				commentContainer.setVisibility(View.VISIBLE);
				TextView commentNum = ((TextView) findViewById(R.id.commentsNum));
				commentNum.setVisibility(View.VISIBLE);
				commentNum.setText(new StringBuilder(String.valueOf(homework.getCommentCount())).toString());

				commentContainer.removeAllViews();
				for (int i = 0; i < homework.getComments().size(); ++i) {
					GroupComment comment = (GroupComment) homework.getComments().get(i);
					if (comment.getContentType() == 2) {
						commentContainer.addView(new MyTrendVoiceComment(this, comment.getCreateUserName(), Constants.HTTP_BASE
								+ comment.getContent(), comment.getCreateUserId()));
					} else {
						commentContainer.addView(new MyTrendTextComment(this, comment.getId(), comment.getCreateUserLogo(), comment.getCreateUserName(),
								comment.getCreateTime(), comment.getContent(), canDelete, 2));
					}
				}

				showCommentInput(false);
				showToast("发送评论成功");
			} else {
				showToast("发送评论失败，请稍后重试");
			}
		} else if (uri == 45313) {
			DeleteHwkReplyRes res = (DeleteHwkReplyRes) intent.getSerializableExtra(String.valueOf(uri));
			// Removes only the first comment whose id matches commentIdToDelete and lowers the
			// count by one. If none matches, the count is unchanged but the list is still redrawn.
			// At zero or below, the list and label are hidden.
			if (res.statusCode == 0) {

				for (int i = 0; i < homework.getComments().size(); ++i) {
					GroupComment comment = (GroupComment) homework.getComments().get(i);
					if (comment.getId() == commentIdToDelete) {
						homework.getComments().remove(comment);
						homework.setCommentCount(homework.getCommentCount() - 1);
						break;
					}
				}

				LinearLayout commentContainer = (LinearLayout) findViewById(R.id.commentContainer);
				TextView commentNum = ((TextView) findViewById(R.id.commentsNum));
				if (homework.getCommentCount() <= 0) {
					commentContainer.setVisibility(View.GONE);
					commentNum.setVisibility(View.GONE);
				} else {
					commentContainer.setVisibility(View.VISIBLE);
					commentNum.setVisibility(View.VISIBLE);
					commentNum.setText(new StringBuilder(String.valueOf(homework.getCommentCount())).toString());
				}
				commentContainer.removeAllViews();
				for (int i = 0; i < homework.getComments().size(); ++i) {
					GroupComment comment = (GroupComment) homework.getComments().get(i);
					if (comment.getContentType() == 2) {
						commentContainer.addView(new MyTrendVoiceComment(this, comment.getCreateUserName(),
								Constants.HTTP_BASE + comment.getContent(),
								comment.getCreateUserId()));
					} else {
						commentContainer.addView(new MyTrendTextComment(this, comment.getId(),
								comment.getCreateUserLogo(), comment.getCreateUserName(), comment.getCreateTime(),
								comment.getContent(), canDelete, 2));
					}
				}

				showToast("删除成功!");
			} else {
				showToast("删除失败,请重试!");
			}
		}
	}

	private void fillHomework(HomeworkRecordDetail info) {
		// userId is set to the signed-in user and uid to the author. published is 0 and filePaths
		// is empty, so this entry has nothing to upload. The comment count is the number of
		// replies.
		homework.setId(info.recordId);
		homework.setUserId(UserManager.getUserInfo().getUid());
		homework.setUid(info.authorId);
		homework.setName(info.studentName);
		homework.setAvatar(info.avatar);
		homework.setTime(info.timestamp);
		homework.setCommentCount(info.replies.size());
		homework.setTitle(info.title);
		homework.setContent(info.content);
		homework.setPublished(0);
		homework.setFilePaths("");
		homework.setPics(info.thumbnails);
		homework.setReader(info.targetName);

		ArrayList comments = new ArrayList();
		// Each reply becomes a type-4 comment on this entry, with content type 2 when its content
		// ends in ".amr", and is saved to the comment table as it is built.
		for (int i = 0; i < info.replies.size(); ++i) {
			HomeworkReply record = (HomeworkReply) info.replies.get(i);

			GroupComment temp = new GroupComment();
			temp.setId(record.reply_id);
			temp.setCommentType(4);
			temp.setForeignId(homework.getId());
			temp.setCreateUserId(record.author_id);
			temp.setCreateUserName(record.studentName);
			temp.setCreateUserLogo(record.avatar);
			temp.setCreateTime(record.timestamp);
			temp.setContent(record.content);
			temp.setContentType(record.content.endsWith(".amr") ? 2 : 0);
			comments.add(temp);

			commentDao.addOrUpdate(temp);
		}

		homework.setComments(comments);
		// Stored only after the comment list has been attached.
		homeworkDao.replace(homework);
	}

	public final void deleteComment(int id) {
		// commentIdToDelete is set only when the network is available and only after the request
		// is sent; the reply-deletion response handler relies on it.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
		} else {
			DeleteHwkReplyReq req = new DeleteHwkReplyReq();
			req.uid = UserManager.getUserInfo().getUid();
			req.homeworkId = homework.getId();
			req.replyId = id;
			app.sendMessage(req, 19719);
			commentIdToDelete = id;
		}
	}

	public final void showCommentInput(boolean show) {
		// Showing makes the layout visible, focuses the text field and toggles the soft keyboard.
		// Hiding makes the layout GONE and closes the keyboard for that field.
		if (show) {
			sendLayout.setVisibility(View.VISIBLE);
			sendLayout.getmTextEdit().requestFocus();
			manager.toggleSoftInput(0, 2);
		} else {
			sendLayout.setVisibility(View.GONE);
			UIHelp.hideSoftInputFromWindow(sendLayout.getmTextEdit());
		}
	}
}
