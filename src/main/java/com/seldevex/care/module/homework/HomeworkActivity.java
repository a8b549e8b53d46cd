/*
 * Shows a pull-to-refresh list of homework entries and lets the user reply with text or voice. The
 * list is either the signed-in user's feed (currentUid 0) or one user's entries. onCreate fills
 * the list from HomeworkDao, then requestComments asks the server for fresh rows, and
 * onReceiveMessage merges them through refreshAdapter. Entries created locally and waiting to
 * publish live in cachedList and stay pinned above the server rows. Voice replies go through
 * uploader, whose results reach handler and then onVoiceUploaded and sendComment; the reply
 * response attaches the comment to the entry at selectedIndex using pendingComment.
 */
package com.seldevex.care.module.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.protocol.AddHomeworkReplyReq;
import com.seldevex.care.protocol.AddHomeworkReplyRes;
import com.seldevex.care.protocol.GetHomeworkReq;
import com.seldevex.care.protocol.GetHomeworkRes;
import com.seldevex.care.protocol.NewsListItem;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.cbo.GroupComment;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.views.MySendLayoutSimple;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.Constants;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.homework.db.HomeworkDao;
import com.seldevex.care.module.homework.model.HomeworkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkActivity extends BaseActivity {
	/**
	 * Zero means the signed-in user's feed. Any other value, read from the "currentUId" extra,
	 * shows only that user's entries, and requestComments then sends no server request.
	 */
	int currentUid = 0;
	/**
	 * Set to 1 for a pull-down refresh and 0 for a pull-up page. requestComments maps it to
	 * query_type (0 becomes 1, anything else 0), and onReceiveMessage uses it to choose between
	 * replacing and appending rows.
	 */
	int type = 1;
	int pageSize = 10;
	int offset = 0;
	/**
	 * The adapter is built once over this list on the first refreshAdapter call, so later updates
	 * change the list in place.
	 */
	ArrayList homeworks = new ArrayList();
	ArrayList pendingList = new ArrayList();
	private ListView listView;
	PullToRefreshListView refreshListView;
	private ImageView avatarView;
	private TextView nameView;
	HomeworkDao homeworkDao;
	private GroupCommentDao commentDao;
	public int position;
	private HomeworkAdapter adapter;
	/**
	 * Holds entries from homeworkDao.queryUnsent and new ones returned by the editor; in the feed
	 * view refreshAdapter re-inserts them at the top of homeworks.
	 */
	ArrayList cachedList = new ArrayList();
	private String pendingComment;
	public int selectedIndex;
	public MySendLayoutSimple sendLayout;
	/**
	 * uploader reports upload results through this handler.
	 */
	Handler handler = new HomeworkHandler(this);
	UploadManager uploader = new UploadManager(handler);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	/**
	 * Removing the cachedList entries before re-adding them at index 0 keeps them on top without
	 * duplicates, even after a pull-down clears and reloads homeworks; the removal relies on the
	 * items' equals. The adapter is created on the first call and only notified afterwards, and
	 * the refresh indicator is stopped either way.
	 */
	final void refreshAdapter() {
		if (currentUid == 0) {
			homeworks.removeAll(cachedList);
			homeworks.addAll(0, cachedList);
		}
		if (adapter == null) {
			adapter = new HomeworkAdapter(this, homeworks, currentUid);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		hideRefreshing();
	}

	/**
	 * Only the feed (uid 0) is fetched from the server. For another user, and when there is no
	 * network, it just stops the refresh indicator, so a pull never stays spinning. startSeq and
	 * total become start_seq and limit; onCreate passes 0 and pageSize (10).
	 */
	final void requestComments(int uid, int startSeq, int total) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			hideRefreshing();
			return;
		}
		if (uid == 0) {
			GetHomeworkReq req = new GetHomeworkReq();
			req.start_seq = startSeq;
			req.limit = total;
			req.uid = UserManager.getUserInfo().getUid();
			req.query_type = type == 0 ? 1 : 0;
			app.sendMessage(req, 4871);
		} else {
			hideRefreshing();
		}
	}

	/**
	 * pendingComment keeps only the latest content, and the reply response reads it back to build
	 * the local comment; a second send before the first response replaces it.
	 */
	final void sendComment(int logId, String content) {
		AddHomeworkReplyReq req = new AddHomeworkReplyReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.homework_id = logId;
		req.content = content;
		app.sendMessage(req, 9988);
		pendingComment = content;
	}

	// Posts the URL of an uploaded voice file as a comment
	void onVoiceUploaded(String response) {
		// Requires status 0 and a non-empty urls array; the first url becomes the comment body on
		// the entry whose id is held in position. A non-zero status shows a toast, and malformed
		// JSON is only logged.
		try {
			JSONObject object = new JSONObject(response);
			if (object.optInt("status") == 0) {
				JSONArray urls = object.optJSONArray("urls");
				if (urls.length() > 0) {
					JSONObject first = urls.optJSONObject(0);
					sendComment(position, first.optString("url"));
				}
			} else {
				showToast("语音上传失败");
			}
		} catch (JSONException e) {
			Log.e(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_main_activity);

		setHeadView(1, "", "亲子功课", 0, "");
		setHeadView(UserManager.getUserInfo().getLogo(), true);
		homeworkDao = new HomeworkDao(app);
		commentDao = new GroupCommentDao(app);

		Intent intent = getIntent();
		currentUid = intent.getIntExtra("currentUId", 0);

		sendLayout = (MySendLayoutSimple) findViewById(R.id.botoom_layout_other);
		avatarView = (ImageView) findViewById(R.id.avatarView);
		nameView = (TextView) findViewById(R.id.nameView);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulllist);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = (ListView) refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new HomeworkItemClickListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		refreshListView.setOnScrollListener(new ScrollListener(this));

		ImageView imageView = (ImageView) this.sendLayout
				.findViewById(R.id.mCustomSendImg);
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		sendLayout.setOnSendListener(new SendListener(this));

		// In the feed view, the first page of sent entries and all unsent entries are read from
		// the database before the network request, so cached data shows at once.
		if (currentUid == 0) {
			homeworks = (ArrayList) homeworkDao.querySent(0, pageSize);
			if (currentUid == 0) {
				cachedList = homeworkDao.queryUnsent();
				refreshAdapter();
			}
			refreshAdapter();
		} else {
			// The avatar and name appear only when the user is known locally. The title becomes
			// the own-feed text when the id matches the signed-in user, and otherwise the user's
			// name with a suffix.
			BaseUserInfo info = new BaseUserInfoDao(app).query(currentUid);
			if (info != null) {
				ImageLoadUtil.loadCircleImage(this.avatarView, Constants.HTTP_BASE
						+ info.getLogo(),
						getResources().getColor(R.color.white));
				nameView.setText(info.getName());
				((TextView) this.findViewById(R.id.titleTxt))
						.setText(info.getUserId() == UserManager.getUserInfo()
								.getUid() ? "我的动态" : (info.getName() + "的动态"));
			} else {
				int userId = currentUid;
			}
			homeworks = (ArrayList) homeworkDao.queryByUid(currentUid, pageSize);
			refreshAdapter();
		}
		// Forcing type to 1 makes the first server reply replace the locally loaded rows instead
		// of appending to them.
		type = 1;
		requestComments(currentUid, 0, pageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK (-1) and a data intent is handled. The new entry
		// takes its time cast to int as its id and gets published state 2. It is stored and pinned
		// at the top of cachedList before its files upload.
		if (requestCode == 1 && resultCode == -1 && data != null) {
			HomeworkItem newTrends = (HomeworkItem) data
					.getSerializableExtra("newTrends");
			newTrends.setId((int) newTrends.getTime());
			newTrends.setPublished(2);
			homeworkDao.replace(newTrends);
			cachedList.add(0, newTrends);
			refreshAdapter();
			if (!StringTools.isEmpty(newTrends.getFilePaths())) {
				uploadVoiceFiles(newTrends);
			}
		} 
	}

	/**
	 * Builds one FilePost per comma-separated path and hands them to the uploader. Callers check
	 * that the paths are non-empty first.
	 */
	private void uploadVoiceFiles(HomeworkItem item) {
		// Each path becomes a FilePost with file type 1 and thumbnail 2, and the batch is uploaded
		// with request code 1; for example, "a.amr,b.jpg" yields two posts.
		FilePost file = null;
		String paths[] = item.getFilePaths().split(",");

		ArrayList posts = new ArrayList();
		String pathArray[] = paths;
		int count = pathArray.length;
		for (int index = 0; index < count; index++) {
			String path = pathArray[index];
			file = new FilePost();
			file.setFile(new File(path));
			file.setThumbnail(2);
			file.setFileType(1);
			posts.add(file);
		}
		uploader.uploadFiles(posts, 1);
	}

	private void hideRefreshing() {
		// Does nothing unless the list is refreshing; otherwise RefreshCompleteTask is posted to
		// run 300 ms later.
		if (refreshListView == null || !refreshListView.isRefreshing()) {
			return;
		} else {
			(new Handler()).postDelayed(new RefreshCompleteTask(this), 300L);
			return;
		}
	}

	// Uploads a recorded voice file
	void uploadVoice(String path) {
		// Uploaded as file type 0 with request code 2, which keeps it apart from the entry file
		// batches sent with code 1.
		FilePost post = new FilePost();
		post.setFile(new File(path));
		post.setFileType(0);
		uploader.upload(post, 2);
	}

	// Smallest id among the loaded homework items
	int getMinHomeworkId() {
		// Returns 0 for an empty list. For ids 12, 7 and 9, minId starts at 12 and drops to 7.
		int minId = 0;
		for (int index = 0; index < homeworks.size(); index++) {
			if (index == 0) {
				minId = ((HomeworkItem) homeworks.get(0)).getId();
			}
			if (minId > ((HomeworkItem) homeworks.get(index)).getId()) {
				minId = ((HomeworkItem) homeworks.get(index)).getId();
			}
		}
		return minId;
	}

	public final void markPublished(int requestCode) {
		// Updates only the first cached entry whose id equals requestCode. Its published state
		// goes to 2 in memory and in the database, the list is redrawn, and its files are uploaded
		// if it has any.
		for (Iterator iterator = cachedList.iterator(); iterator.hasNext();) {
			HomeworkItem item = (HomeworkItem) iterator.next();
			if (requestCode != item.getId()) {
				continue;
			}
			item.setPublished(2);
			homeworkDao.updatePublished(item);
			refreshAdapter();
			if (!StringTools.isEmpty(item.getFilePaths())) {
				uploadVoiceFiles(item);
			}
			break;
		}

	}

	public final void showCommentInput(boolean show) {
		// Showing scrolls to selectedIndex + 1, the same offset scrollToItem uses, then focuses
		// the text field and toggles the soft keyboard. Hiding closes the keyboard for that field.
		if (show) {
			sendLayout.setVisibility(View.VISIBLE);
			listView.setSelection(selectedIndex + 1);
			sendLayout.getmTextEdit().requestFocus();
			manager.toggleSoftInput(0, 2);
		} else {
			sendLayout.setVisibility(View.GONE);
			UIHelp.hideSoftInputFromWindow(sendLayout.getmTextEdit());
		}
	}

	public final void scrollToItem(int index) {
		listView.setSelection(index + 1);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		// Server list results apply only in the feed view. refreshAdapter runs even on failure, so
		// the refresh indicator still stops.
		if (uri == 30465 && currentUid == 0) {
			GetHomeworkRes res = (GetHomeworkRes) intent.getSerializableExtra(String.valueOf(uri));
			if (res.status_code != 0) {
				showToast("刷新失败");
			} else {
				// A pull-down (type 1) replaces the rows, a pull-up (type 0) appends the older page.
				if (type == 1) {
					homeworks.clear();
				} else if (res.uinfos.size() == 0) {
					showToast("没有更多亲子功课哦");
				}
				// Each NewsListItem is converted by HomeworkItem.of and appended after any rows
				// already present.
				for (int i = 0; i < res.uinfos.size(); i++) {
					homeworks.add(HomeworkItem.of((NewsListItem) res.uinfos.get(i)));
				}
			}
			refreshAdapter();
		} else if (uri == 20225) {
			// A successful reply attaches to the entry at selectedIndex, so selectedIndex must
			// still point at the entry the reply was sent for. Content ending in ".amr" is stored
			// as content type 2 and anything else as 0, and the time is in seconds.
			AddHomeworkReplyRes res = (AddHomeworkReplyRes) intent
					.getSerializableExtra(String.valueOf(uri));
			if (res.statusCode != 0) {
				showToast("发送评论失败，请稍后重试");
			} else {
				GroupComment comment = new GroupComment();
				comment.setCommentType(4);
				comment.setId(res.replyId);
				comment.setForeignId(((HomeworkItem) homeworks.get(selectedIndex))
						.getId());
				comment.setContent(pendingComment);
				comment.setContentType(pendingComment.endsWith(".amr") ? 2 : 0);
				comment.setCreateTime(System.currentTimeMillis() / 1000L);
				comment.setCreateUserId(UserManager.getUserInfo().getUid());
				comment.setCreateUserLogo(UserManager.getUserInfo().getLogo());
				comment.setCreateUserName(UserManager.getUserInfo().getUname());
				((HomeworkItem) homeworks.get(selectedIndex)).getComments()
						.add(comment);
				commentDao.addOrUpdate(comment);
				showCommentInput(false);
				refreshAdapter();
				showToast("发送评论成功");
			}
		} else {
			return;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Lets the shared media player react to the activity stopping.
		MediaPlayerSingleton.onActivityStop();
	}
}
