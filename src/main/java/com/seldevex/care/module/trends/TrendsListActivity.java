/*
 * Shows the shared trends feed, or one user's posts when a currentUId extra is given, first from
 * the local TrendsDao and then, for the feed only, from the server. A feed list reply triggers one
 * detail request per item, and each detail reply is placed in trendsList by descending id. A post
 * from AddTrendsActivity is saved locally under a temporary id and pinned in topTrendsList. Its
 * images are uploaded, then the publish request is sent, and its reply gives the post its server
 * id. Likes and comments act on the row that the row listeners stored in selectedPosition and
 * selectedTrendsId.
 */
package com.seldevex.care.module.trends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.core.FilePost;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.protocol.AddPraiseReq;
import com.seldevex.care.protocol.AddPraiseRes;
import com.seldevex.care.protocol.GetNewsDetailReq;
import com.seldevex.care.protocol.GetNewsDetailRes;
import com.seldevex.care.protocol.GetNewsListReq;
import com.seldevex.care.protocol.GetNewsListRes;
import com.seldevex.care.protocol.NewsListItem;
import com.seldevex.care.protocol.NewsRecordDetail;
import com.seldevex.care.protocol.PublishNewsRes;
import com.seldevex.care.protocol.PublishNewsWithVideoReq;
import com.seldevex.care.protocol.PushChatMsg;
import com.seldevex.care.common.cbo.BaseUserInfo;
import com.seldevex.care.common.cbo.GroupComment;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.dao.GroupCommentDao;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.MediaPlayerSingleton;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.common.utils.Utils;
import com.seldevex.care.common.views.MySendLayoutSimple;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.module.trends.model.Trends;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsListActivity extends BaseActivity {
	/**
	 * 0 means the shared feed; any other value is the user whose posts are shown.
	 */
	int targetUserId = 0;
	/**
	 * Set to 1 before the first request. A value of 0 sends dir 1 in the list request, and a reply
	 * while it is 1 clears the rows first.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	int loadType = 0;
	/**
	 * Rows shown by the adapter. The adapter is built on this very list, so changes after that are
	 * made in place and followed by updateAdapter.
	 */
	ArrayList trendsList = new ArrayList();
	ArrayList pendingList = new ArrayList();

	/**
	 * Local posts not yet confirmed by the server. updateAdapter always moves them to the top of
	 * trendsList.
	 */
	ArrayList topTrendsList = new ArrayList();
	/** seqId of the last feed request sent from here; other screens' feed replies are not for this list. */
	private int listSeq;
	/** Trends waiting for their publish reply, by the request's seqId. */
	private HashMap publishingTrends = new HashMap();
	/**
	 * Given to the UploadManager, so upload results come back on this activity's thread.
	 */
	Handler handler = new TrendsListHandler(TrendsListActivity.this);
	UploadManager uploader = new UploadManager(handler);

	private ListView listView;
	PullToRefreshListView refreshListView;
	private TrendsListAdapter adapter;

	// 评论相关
	public MySendLayoutSimple sendLayout;
	/**
	 * Written by the row click listeners before likeTrends, showCommentBox or a voice upload.
	 * These read them back to find the row.
	 */
	public int selectedTrendsId;
	public int selectedPosition;
	/**
	 * Non-null only while a comment reply is awaited. The reply branch in onReceiveMessage runs
	 * only then, and clears it.
	 */
	private String pendingComment;

	private TextView userNameView;
	private ImageView userLogoView;

	// dao
	com.seldevex.care.module.trends.dao.TrendsDao trendsDao;
	private GroupCommentDao commentDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		setHeadView(R.drawable.head_trends);
		// The header's right button opens AddTrendsActivity; see onClick.
		setHeadView(0, "", "", 1, "发布");

		trendsDao = new com.seldevex.care.module.trends.dao.TrendsDao(app);
		commentDao = new GroupCommentDao(app);

		targetUserId = getIntent().getIntExtra("currentUId", 0);

		sendLayout = (MySendLayoutSimple) findViewById(R.id.newslist_replaybtn);
		refreshListView = (PullToRefreshListView) findViewById(R.id.newslistview);
		// Lets the list be pulled from either end.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);

		listView.setOnItemClickListener(new TrendsListItemClickListener(TrendsListActivity.this));
		refreshListView.setOnRefreshListener(new TrendsRefreshListener(TrendsListActivity.this));
		refreshListView.setOnScrollListener(new TrendsScrollListener(TrendsListActivity.this));

		// 发送评论
		ImageView emotionBtn = (ImageView) sendLayout.findViewById(R.id.send_face_button);
		// The emotion button may be absent from the layout, hence the null check.
		if (emotionBtn != null) {
			emotionBtn.setVisibility(View.GONE);
		}
		sendLayout.setOnSendListener(new TrendsSendListener(TrendsListActivity.this));

		// Feed: sent posts from the DAO, with unsent ones pinned on top.
		if (targetUserId == 0) {
			trendsList = (ArrayList) trendsDao.querySent(0, pageSize);
			// 从数据库中读取动态列表
			if (targetUserId == 0) {
				topTrendsList = trendsDao.queryUnsent();
				updateAdapter();
			}
			updateAdapter();
		}
		// 用户个人动态
		else {
		// A user page shows the user's avatar and name. The title differs for the signed-in user's
		// own page.
		BaseUserInfoDao userDao = new BaseUserInfoDao(app);
		BaseUserInfo userInfo = userDao.query(targetUserId);
		if (userInfo == null) {
		}

		if (userInfo != null) {
		userLogoView = (ImageView) findViewById(R.id.user_logo);
		userNameView = (TextView) findViewById(R.id.user_name);
		ImageLoadUtil.loadCircleImage(userLogoView, com.seldevex.care.core.Constants.HTTP_BASE + userInfo.getLogo(), getResources().getColor(R.color.gray_light));
		userNameView.setText(userInfo.getName());
		
		String title = "";
		if (userInfo.getUserId() == UserManager.getUserInfo().getUid()) {
		title = "我的动态";
		} else {
		title = userInfo.getName() + "的动态";
		}
		
		TextView titleView = (TextView) findViewById(R.id.head_title);
		titleView.setText(title);
		}
		
		// A user page uses only local rows: sendTrendsListRequest sends nothing for a non-zero
		// uid.
		trendsList = (ArrayList) trendsDao.queryByUser(targetUserId, pageSize);
		updateAdapter();
		}
		
		// 从服务器获取
		pageIndex = 1;
		// Asks for the newest page: start 0, pageSize rows.
		sendTrendsListRequest(targetUserId, 0, pageSize);
	}
	
	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		// Feed replies count only on the shared feed.
		if (uri == 0x6601 && targetUserId == 0) {
			// 获取动态列表
			GetNewsListRes res = (GetNewsListRes) intent.getSerializableExtra(uri + "");
			ArrayList uinfos = res.uinfos;
			// Drops list replies to requests other than the last one sent here.
			if (res.seqId != listSeq) {
				return;
			}
			if (res.statusCode == 0) {
				// The "no more" toast only shows when the page is empty and pageIndex is 0.
				if (uinfos.size() <= 0 && pageIndex == 0) {
					showToast("没有更多动态哦");
				}
				// The list carries only ids and titles: each post comes in full with its detail
				// (26369). A refresh from the top starts the rows over.
				if (pageIndex == 1) {
					trendsList.clear();
					updateAdapter();
				}
				for (int i = 0; i < uinfos.size(); i++) {
					GetNewsDetailReq detail = new GetNewsDetailReq();
					detail.uid = UserManager.getUserInfo().getUid();
					detail.newsId = ((NewsListItem) uinfos.get(i)).contentId;
					// Rows are not built from the list. They arrive one by one in the detail
					// branch below.
					app.sendRequest(detail, 0x0307);
				}
			} else {
				showToast("刷新失败");
			}
			stopRefreshing();
		} else if (uri == 0x6701 && targetUserId == 0) {
			// 动态详情: the row is put in id order (newest first), replacing the same post
			GetNewsDetailRes res = (GetNewsDetailRes) intent.getSerializableExtra(uri + "");
			// Insertion by descending id. For example, with ids [30,20,10], a detail with id 20
			// stops at index 1, removes the old 20 and inserts the new one there. A detail with id
			// 25 also stops at index 1 and gives [30,25,20,10].
			if (res.statusCode == 0 && res.uinfos.size() > 0) {
				Trends trends = TrendsDetailActivity.bindDetail(new Trends(), (NewsRecordDetail) res.uinfos.get(0), trendsDao, commentDao);
				int i = 0;
				while (i < trendsList.size() && ((Trends) trendsList.get(i)).getId() > trends.getId()) {
					i++;
				}
				if (i < trendsList.size() && ((Trends) trendsList.get(i)).getId() == trends.getId()) {
					trendsList.remove(i);
				}
				trendsList.add(i, trends);
				updateAdapter();
			}
		} else if (uri == 0x6B01) {
			// 发布动态: the local post takes the server's id and is no longer pinned
			PublishNewsRes res = (PublishNewsRes) intent.getSerializableExtra(uri + "");
			// Replies to publishes not started here find no entry and are ignored.
			Trends trends = (Trends) publishingTrends.remove(res.seqId);
			if (trends != null) {
				// On success the post is stored again under the server's id, no longer pinned,
				// with published 0 and no local file paths. On failure published becomes 1 and the
				// row stays pinned, so it can be sent again.
				if (res.statusCode == 0) {
					topTrendsList.remove(trends);
					trendsDao.delete(trends.getId());
					trends.setId(res.newsId);
					trends.setPublished(0);
					trends.setFilePaths("");
					trendsDao.save(trends);
				} else {
					trends.setPublished(1);
					trendsDao.updatePublished(trends);
				}
				updateAdapter();
			}
		} else if (uri == 0x3A01) {
			AddPraiseRes res = (AddPraiseRes) intent.getSerializableExtra(uri + "");
			// Only a toast: the count and name already added by likeTrends stay as they are.
			if (res.statusCode != 0) {
				showToast("赞失败，请稍后重试");
			}
		} else if (uri == 0x3B01 && pendingComment != null) {
			// 添加动态评论回复
			com.seldevex.care.protocol.AddNewsReplyRes res = (com.seldevex.care.protocol.AddNewsReplyRes) intent.getSerializableExtra(uri + "");
			// The new comment goes to the row at selectedPosition, which must still be the
			// commented row. A content ending in ".amr" is stored as content type 2, any other as
			// 0. Its time is in seconds.
			if (res.statusCode == 0) {
				GroupComment comment = new GroupComment();
				comment.setCommentType(2);
				comment.setId(res.replyId);
				comment.setForeignId(((Trends) trendsList.get(selectedPosition)).getId());
				comment.setContent(pendingComment);
				comment.setContentType(pendingComment.endsWith(".amr") ? 2 : 0);
				comment.setCreateTime(System.currentTimeMillis() / 1000);
				comment.setCreateUserId(UserManager.getUserInfo().getUid());
				comment.setCreateUserLogo(UserManager.getUserInfo().getLogo());
				comment.setCreateUserName(UserManager.getUserInfo().getUname());

				// 更新评论列表
				((Trends) trendsList.get(selectedPosition)).getComments().add(comment);
				((Trends) trendsList.get(selectedPosition)).setCommentCount(((Trends) trendsList.get(selectedPosition)).getCommentCount() + 1);
				commentDao.addOrUpdate(comment);
				showCommentBox(false);
				updateAdapter();
				showToast("发送评论成功");
			} else {
				showToast("发送评论失败，请稍后重试");
			}
			// Cleared on success and on failure alike, so later replies are ignored until the next
			// send.
			pendingComment = null;
		} 
		else if (uri == 0x4301) {
			// 收到推送信息
			PushChatMsg msg = (PushChatMsg) intent.getSerializableExtra(uri + "");
			// Pushes from this sender carry JSON whose msg is shown in an alert. Malformed content
			// is only logged.
			if (msg.fromUid == 10001) {
				try {
					JSONObject obj = new JSONObject(msg.content);
					UIHelp.showAlertDialog(this, obj.getString("msg"));
				} catch (JSONException e) {
					Log.e(e);
				}
			}
		}
	}

	// 更新Adapter
	final void updateAdapter() {
		// Drops the pinned posts wherever they are, then adds them at the front, so none shows
		// twice. For example, [A,B,P] with pinned [P] becomes [P,A,B].
		if (targetUserId == 0) {
			trendsList.removeAll(topTrendsList);
			trendsList.addAll(0, topTrendsList);
		}

		
		// The adapter is built on the first call and only notified after that.
		if (adapter == null) {
			adapter = new TrendsListAdapter(this, trendsList, targetUserId);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		stopRefreshing();
	}

	/**
	 * 发送获取动态列表协议，仅在uid为0时发送
	 * 
	 * @param uid
	 *            动态所属用户ID
	 * @param startSeq
	 *            起始记录编号
	 * @param limit
	 *            记录数
	 */
	private void sendTrendsListRequest(int uid, int startSeq, int limit) {
		// Without a network nothing is sent, and any refresh spinner is stopped.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("无网络，请稍后重试");
			stopRefreshing();
		} else if (uid == 0) {
			GetNewsListReq get = new GetNewsListReq();
			get.startSeq = startSeq;
			get.limit = limit;
			get.uid = UserManager.getUserInfo().getUid();
			// dir is 1 when pageIndex is 0, else 0.
			get.dir = pageIndex == 0 ? 1 : 0;
			app.sendRequest(get, 0x0207);
			// Read after the send; feed replies whose seqId differs are dropped.
			listSeq = get.seqId;
		} else {
			stopRefreshing();
		}
	}

	private void sendCommentRequest(int contentId, int type, String content) {
		com.seldevex.care.protocol.AddNewsReplyReq comment = new com.seldevex.care.protocol.AddNewsReplyReq();
		comment.uid = UserManager.getUserInfo().getUid();
		comment.kidId = 0;
		comment.newsId = contentId;
		comment.contentType = type;
		comment.content = content;
		app.sendRequest(comment, 0x1C04);
		// Stored after the send; the reply branch uses it for the local comment and clears it.
		pendingComment = content;
	}

	/**
	 * Static entry to the private list request for the other classes in this package.
	 */
	static void requestTrendsList(TrendsListActivity activity, int uid, int startSeq, int limit) {
		activity.sendTrendsListRequest(uid, startSeq, limit);
	}

	// 发送文字评论
	static void sendTextComment(TrendsListActivity activity, int contentId, String content) {
		activity.sendCommentRequest(contentId, 0, content);
	}

	// 语音上传完成后发送语音评论
	static void onVoiceUploaded(TrendsListActivity activity, String result) {
		// Expects {"status":0,"urls":[{"url":...}]}. Only the first url is sent, as a voice
		// comment (type 2) on selectedTrendsId. An empty or missing array sends nothing, and
		// malformed JSON is logged and shown.
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("status") == 0) {
				JSONArray urls = json.optJSONArray("urls");
				if (urls != null && urls.length() > 0) {
					JSONObject first = urls.optJSONObject(0);
					activity.sendCommentRequest(activity.selectedTrendsId, 2, first.optString("url"));
				}
			} else {
				activity.showToast("语音上传失败");
			}
		} catch (JSONException e) {
			Log.e(e);
			activity.showToast("语音上传失败");
		}
	}

	// 上传动态图片
	private void uploadTrendsImages(Trends trends) {
		// 上传图片
		String[] paths = trends.getFilePaths().split(",");
		ArrayList list = new ArrayList();
		for (String path : paths) {
			FilePost image = new FilePost();
			image.setFile(new File(path));
			image.setThumbnail(2);
			image.setFileType(1);
			list.add(image);
		}
		// The post goes with the files, and onTrendsUploaded later matches the result to it by id
		// through req_seq.
		uploader.uploadTrendFiles(list, trends);
	}

	// 上传语音文件
	static void uploadVoice(TrendsListActivity activity, String path) {
		FilePost voice = new FilePost();
		voice.setFile(new File(path));
		voice.setFileType(0);
		// Voice files use fileType 0, with no thumbnail set, unlike images.
		activity.uploader.upload(voice, 2);
	}

	// 图片上传完成后发布动态，失败则可重发
	final void onTrendsUploaded(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Only pinned posts are matched. A result whose req_seq matches none of them changes
			// nothing.
			for (Trends trends : (ArrayList<Trends>) topTrendsList) {
				if (trends.getId() == json.optInt("req_seq")) {
					if (json.optInt("status") == 0) {
						JSONArray urls = json.optJSONArray("urls");
						ArrayList thumbnails = new ArrayList();
						ArrayList bigIcons = new ArrayList();
						// Each urls entry gives a thumbnail and a full url. For example, two
						// entries give pics "t1,t2", and the full urls go only in the publish
						// request.
						for (int i = 0; i < urls.length(); i++) {
							thumbnails.add(urls.optJSONObject(i).optString("thumbnail_url"));
							bigIcons.add(urls.optJSONObject(i).optString("url"));
						}
						trends.setPics(Utils.listToString(thumbnails, ","));
						trendsDao.updateMedia(trends);
						sendPublishRequest(trends, Utils.listToString(bigIcons, ","));
					} else {
						// A failed upload marks the post 1, so it can be sent again through
						// finishTrendsById.
						trends.setPublished(1);
						trendsDao.updatePublished(trends);
					}
					updateAdapter();
					break;
				}
			}
		} catch (JSONException e) {
			Log.e(e);
		}
	}

	// 发布动态到自己的班级
	private void sendPublishRequest(Trends trends, String bigIcons) {
		PublishNewsWithVideoReq publish = new PublishNewsWithVideoReq();
		publish.uid = UserManager.getUserInfo().getUid();
		publish.title = trends.getTitle();
		publish.content = trends.getContent();
		publish.thumbnails = trends.getPics();
		publish.bigIcons = bigIcons;
		publish.video = "";
		// Goes to the user's classes: scope 2, no grades, classes from the user info, and no
		// video.
		publish.scope = 2;
		publish.grades = new int[0];
		publish.classes = UserManager.getUserInfo().getClassIds();
		app.sendRequest(publish, 0x0707);
		// Keyed by seqId, read after the send. The publish reply takes the post back out by that
		// key.
		publishingTrends.put(publish.seqId, trends);
	}

	private void stopRefreshing() {
		if (refreshListView != null) {
			// Only an active refresh is ended, and only after 300 ms, through a Handler on this
			// thread.
			if (refreshListView.isRefreshing()) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new RefreshCompleteTask(this), 300);
			}
		}
	}

	// 列表中最小的动态ID，列表为空时为0
	static int getMinTrendsId(TrendsListActivity activity) {
		// Returns 0 for an empty list. For example, ids [30,12,20] give 12.
		int minId = 0;
		for (int i = 0; i < activity.trendsList.size(); i++) {
			if (i == 0) {
				minId = ((Trends) activity.trendsList.get(0)).getId();
			}
			if (minId > ((Trends) activity.trendsList.get(i)).getId()) {
				minId = ((Trends) activity.trendsList.get(i)).getId();
			}
		}
		return minId;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_right:
			// Request code 1 matches the check in onActivityResult.
			startActivityForResult(new Intent(this, AddTrendsActivity.class), 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 完成一条动态
	 * 
	 * @param trendsId
	 *            动态ID
	 */
	public final void finishTrendsById(int trendsId) {
		// Only pinned posts are searched. The post is marked 2 again, then images are uploaded if
		// any, or it is published at once.
		for (Trends trends : (ArrayList<Trends>) topTrendsList) {
			// 重新上传
			if (trendsId == trends.getId()) {
				trends.setPublished(2);
				trendsDao.updatePublished(trends);
				updateAdapter();
				if (!StringTools.isEmpty(trends.getFilePaths())) {
					uploadTrendsImages(trends);
				} else {
					sendPublishRequest(trends, "");
				}
				break;
			}
		}
	}

	/**
	 * 点赞
	 * 
	 * @param trendsId
	 *            动态ID
	 * @param isLiked 是否已赞
	 */
	public final void likeTrends(int trendsId, boolean isLiked) {
		// An already liked post only gets a toast and no request.
		if (isLiked) {
			showToast("您已经赞过哦");
		} else {
			AddPraiseReq praise = new AddPraiseReq();
			praise.uid = UserManager.getUserInfo().getUid();
			praise.newsId = trendsId;
			app.sendRequest(praise, 0x1B04);
			// The request is sent before the row changes, and the row is marked liked right away.
			// A failed reply does not undo it.
			Trends trends = (Trends) trendsList.get(selectedPosition);
			trends.setPraised(1);
			String praises = trends.getPraises();
			// The user's name goes in front. For example, with count 0 praises becomes just the
			// name; with "A,B" and count 2 it becomes name + ",A,B", and the count becomes 3.
			if (trends.getPraiseCount() == 0) {
				praises = UserManager.getUserInfo().getUname();
			} else {
				praises = UserManager.getUserInfo().getUname() + "," + praises;
			}
			trends.setPraiseCount(trends.getPraiseCount() + 1);
			((Trends) trendsList.get(selectedPosition)).setPraises(praises);
			updateAdapter();
		}
	}

	/**
	 * 显示评论输入框
	 * 
	 * @param show
	 *            是否显示输入框
	 */
	public final void showCommentBox(boolean show) {
		if (show) {
			sendLayout.setVisibility(View.VISIBLE);
			// Selects one past selectedPosition, as scrollToPosition does, then focuses the input
			// and toggles the soft keyboard.
			listView.setSelection(selectedPosition + 1);
			sendLayout.getmTextEdit().requestFocus();
			manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			sendLayout.setVisibility(View.GONE);
			UIHelp.hideSoftInputFromWindow(sendLayout.getmTextEdit());
		}
	}

	/**
	 * 滚动到指定位置
	 * 
	 * @param selectedPosition
	 *            列表中的位置
	 */
	public final void scrollToPosition(int selectedPosition) {
		listView.setSelection(selectedPosition + 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Trends trend = (Trends) data.getSerializableExtra("newTrends");
			// The temporary id is the post's time cast to int. Pinned posts are found by this id
			// later, and by req_seq in upload results.
			trend.setId((int) trend.getTime());
			// 2 marks a post as being sent; the publish and upload results turn it into 0 or 1.
			trend.setPublished(2);
			trendsDao.save(trend);

			topTrendsList.add(0, trend);
			updateAdapter();

			// 上传
			if (!StringTools.isEmpty(trend.getFilePaths())) {
				uploadTrendsImages(trend);
			} else {
				sendPublishRequest(trend, "");
			}
		}
	}

	@Override
	protected void onStop() {
		// Stops all playback when the screen goes to the background.
		super.onStop();
		// 退到后台全部停止播放
		MediaPlayerSingleton.onActivityStop();
	}
}
