/*
 * Base for chat screens. onCreate builds the views, attaches listeners and starts a background
 * LoadMessagesTask, whose results go through loadMessages into the shared messages list that a
 * lazily created ChatMessageAdapter displays. File uploads wait in pendingUploads until
 * onUploadResult matches a server result to them by sequence number and reports the outcome
 * through updateMessageState. Long-press delete and resend actions arrive as intents in
 * onReceiveMessage. Subclasses supply storage and sending through the abstract methods.
 */
package com.seldevex.care.module.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.MyApplication;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.dao.BaseUserInfoDao;
import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.views.MySendLayout;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.Mode;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.UploadManager;
import com.seldevex.care.module.chat.dao.RecentContactDao;
import com.seldevex.care.module.chat.model.Message2;
import com.seldevex.care.module.chat.model.MessageComparator;
import com.seldevex.care.protocol.UserBaseInfoReq;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChatBaseActivity extends BaseActivity
{
	protected int pageSize = 300;

	protected MySendLayout sendLayout;

	protected RecentContactDao chatCache;
	protected BaseUserInfoDao userInfoDao;
	protected File photoFile;
	protected ChatMessageAdapter messageAdapter;

	protected boolean hasMore = false;

	protected boolean isRefreshing = false;

	protected PullToRefreshListView refreshList;

	protected ListView listView;

	/**
	 * This is the backing list handed to ChatMessageAdapter on the first refreshAdapter call, so
	 * it must be changed in place and never reassigned; 80 is only the initial capacity.
	 */
	protected ArrayList messages = new ArrayList(80);

	protected Comparator messageComparator = new MessageComparator();

	/**
	 * Declared before protocolHelper because field initializers run in order; below it,
	 * UploadManager would receive null.
	 */
	Handler handler = new ChatBaseHandler(this);

	protected UploadManager protocolHelper = new UploadManager(handler);

	/**
	 * Id of the last element of the most recently loaded batch, taken before that batch is sorted.
	 */
	protected int lastMsgId = 0;

	/**
	 * Messages awaiting an upload result, matched by comparing their flags with the result's
	 * req_seq.
	 */
	Vector pendingUploads = new Vector();
	private MediaPlayer mediaPlayer;

	/**
	 * 处理上传结果，更新对应的待上传消息
	 */
	static void onUploadResult(ChatBaseActivity activity, String result) {
		// On status 0 each entry of "urls" settles one pending message whose flags equal req_seq.
		// For example, {"status":0,"req_seq":"7","urls":[{"thumbnail_url":"a","url":"b"}]} with a
		// pending image message (extra state 1, flags 7) gets content "a#b" and is reported as
		// sent. Any other status marks one matching message with send state 2, reports failure and
		// posts a handler message with arg1 2.
		try {
			JSONObject json = new JSONObject(result);
			int status = json.optInt("status");
			int reqSeq = Integer.parseInt(json.optString("req_seq"));
			int size = activity.pendingUploads.size();
			if (status == 0) {
				if (size > 0) {
					JSONArray urls = json.optJSONArray("urls");
					for (int u = 0; u < urls.length(); u++) {
						JSONObject urlInfo = urls.optJSONObject(u);
						// Scans from the end and stops at the first match, so removing inside the
						// loop cannot skip entries, and each url entry settles at most one
						// message.
						for (int k = activity.pendingUploads.size() - 1; k >= 0; k--) {
							Message2 msg = (Message2) activity.pendingUploads.get(k);
							if (msg.flags == reqSeq) {
								activity.pendingUploads.remove(k);
								// 图片消息保存缩略图和原图地址
								msg.setContent(msg.getExtraState() == 1
										? urlInfo.optString("thumbnail_url") + "#" + urlInfo.optString("url")
										: urlInfo.optString("url"));
								activity.updateMessageState(msg, true);
								break;
							}
						}
					}
					return;
				}
			} else {
				if (size > 0) {
					for (int k = size - 1; k >= 0; k--) {
						Message2 msg = (Message2) activity.pendingUploads.get(k);
						if (msg.flags == reqSeq) {
							activity.pendingUploads.remove(k);
							msg.setSendState(Integer.valueOf(2));
							activity.updateMessageState(msg, false);
							Message message = new Message();
							message.arg1 = 2;
							activity.handler.sendMessage(message);
							break;
						}
					}
				}
				json.optInt("error_code");
			}
		} catch (JSONException e) {
			Log.e(e);
		}
	}

	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		// Read-only mounts and every other storage state report false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// 存在并可以使用
			return true;
		} else {
			return false;
		}
	}

	final void loadMessages(List messageList, boolean insert) {
		// With insert set, older history is prepended and the pull-to-refresh spinner is always
		// stopped, even when nothing loaded. Otherwise the list is replaced wholesale and scrolled
		// to the bottom.
		if (insert) {
			int loadCount = messageList.size();
			if (loadCount == 0) {
				showToast("无更多消息记录", 0);
			} else {
				showToast("加载了" + loadCount + "条历史消息", 0);
				lastMsgId = ((Message2) messageList.get(messageList.size() - 1)).getId();
				Collections.sort(messageList, messageComparator);
				messages.addAll(0, messageList);
				// Selecting index loadCount keeps the message that was on top before the prepend
				// in view; after loading 20 older messages it sits at index 20.
				int position = loadCount;
				messageAdapter.notifyDataSetChanged();
				listView.setSelection(position);
			}
			// 刷新完成
			refreshList.onRefreshComplete();
		} else {
			messages.clear();
			if (messageList.size() > 0) {
				lastMsgId = ((Message2) messageList.get(messageList.size() - 1)).getId();
				Collections.sort(messageList, messageComparator);
				messages.addAll(messageList);
			}
			refreshAdapter();
			scrollToBottom();
		}
	}

	/**
	 * 请求缺少的用户的logo
	 */
	protected final void requestLogos(long[] uids) {
		// Only uids whose logo is not cached are requested; for {5, 9, 12} with 9 cached, the
		// request carries {5, 12}, and if every logo is cached nothing is sent.
		List list = new ArrayList();
		int k;
		int length = uids.length; // 剔除掉已缓存的头像
		for (k = 0; k < length; k++) { // traverse
			long uid = uids[k];
			if (!userInfoDao.checkLogoIsExist(uid)) {
				list.add(uid);
			}
		}
		// 全部logo缓存完毕，无需联网下载
		if (list.size() == 0)
			return;
		uids = new long[list.size()];
		int i = 0;
		for (Iterator localIterator = list.iterator(); localIterator.hasNext();) {
			uids[i] = (Long) localIterator.next();
			i++;
		}
		UserBaseInfoReq req = new UserBaseInfoReq();
		req.uid = UserManager.getUserInfo().getUid();
		req.uids = uids;
		app.sendMessage(req, 4868);
	}

	protected abstract String getTitleText();

	protected void initViews() {
		setHeadView(1, "", getTitleText(), 0, "");

		findViewById(R.id.header).setVisibility(
				getIntent().getBooleanExtra("hideHeadView", false) ? View.GONE : View.VISIBLE);

		sendLayout = (MySendLayout) findViewById(R.id.sendLayout);
		refreshList = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pulling down from the top of the list triggers a refresh.
		refreshList.setMode(Mode.PULL_FROM_START);
		listView = refreshList.getRefreshableView();
		registerForContextMenu(listView);

		mediaPlayer = new MediaPlayer();
		// The received-message sound is prepared once here; if preparation fails, the error is
		// logged and the screen still opens.
		try {
			mediaPlayer.setDataSource(ChatBaseActivity.this, Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.chat_received));
			mediaPlayer.prepare();
		} catch (Exception e) {
			Log.e(e);
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released and cleared before super so no native player outlives the
		// activity.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	protected abstract void removeMessage(Message2 msg);

	protected void initListeners() {
		sendLayout.setOnSendListener(new ChatSendListener(this));
		sendLayout.setOnActionListener(new ChatActionListener(this));

		listView.setOnScrollListener(new ChatScrollListener(this));

		// refreshListener
		refreshList.setOnRefreshListener(new ChatRefreshListener(this));

	}

	protected abstract List getMessageList();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch anywhere above the send bar hides the soft keyboard, and the event is still
		// dispatched normally afterwards.
		if (ev.getY() < sendLayout.getY()) {
			View focus = getCurrentFocus();
			if (focus != null) {
				manager.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 滚动列表至最底部
	 */
	public final void scrollToBottom() {
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		// The count is read when the runnable runs, 300 ms later, so messages added in the
		// meantime are included.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				int position = listView.getAdapter().getCount();
				listView.setSelection(position);
			}
		}, 300);
	}

	int pendingFlags = 0x4C000000;

	/**
	 * 刷新列表
	 */
	protected final void refreshAdapter() {
		// Messages are sorted only when the adapter is first created; later calls just notify, so
		// callers must keep the order themselves.
		if (messageAdapter == null) {
			Collections.sort(messages, messageComparator);
			messageAdapter = new ChatMessageAdapter(this, messages, (byte) 0);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A capture file under 100 bytes is treated as no photo and nothing is sent.
			if (photoFile.length() < 100) {
				return;
			}
			PhotoUtil.fixPhoto(this, photoFile.getAbsolutePath(), new ChatPhotoFixedListener(
					ChatBaseActivity.this));
			break;
		case 2:
			if (data != null) {
				Uri uri;
				if ((uri = data.getData()) != null) {
					PhotoUtil.fixPhoto(this, uri, photoFile.getAbsolutePath(),
							new ChatPhotoFixedAltListener(ChatBaseActivity.this));
				}
			}
			break;
		case 3:
			if (resultCode == 4) {
				sendFile(photoFile, 1);
			}
			break;
		case 0x123:
			if (data != null) {
				double lat = data.getDoubleExtra("LocX", 0.0);
				double lon = data.getDoubleExtra("LocY", 0.0);
				String addr = data.getStringExtra("Addr");
				// Location is sent as text "lat#lon#addr"; for example 31.2, 121.5 and "X" give
				// "31.2#121.5#X", and missing coordinates become 0.0.
				sendText(lat + "#" + lon + "#" + addr, true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// app must be set before the DAOs are built from it, and views must exist before
		// initListeners attaches to them.
		app = (MyApplication) getApplication();
		chatCache = new RecentContactDao(app);
		userInfoDao = new BaseUserInfoDao(app);
		initViews();
		initListeners();
		// Runs on the shared thread-pool executor rather than the default serial one, passing a
		// single false.
		new LoadMessagesTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[] { false });
		super.clearNotify();
	}

	@Override
	public void onReceiveMessage(Intent data) {
		super.onReceiveMessage(data);
		if (data.getBooleanExtra("hideInputAndMenu", false)) {
			sendLayout.hideInputAndMenu();
		} else if (data.hasExtra("action") && getResumed()
				&& MessageLongClickListener.class.getName().equals(data.getStringExtra("action"))) {
			CharSequence item = data.getCharSequenceExtra("item");
			Message2 msg = (Message2) data.getExtras().get("msg");
			if (MessageLongClickListener.deleteLabel.equals(item)) {
				removeMessage(msg);
				refreshAdapter();
			}
			if (MessageLongClickListener.resendLabel.equals(item)) {
				removeMessage(msg);
				refreshAdapter();
				// Extra states 0 and 3 are resent as plain messages. States 1 and 2 are resent
				// directly if their content is already an "/uploads" path; otherwise the file at
				// their stored path is uploaded again. Any other state is only logged.
				if (msg.getExtraState() != 0 && msg.getExtraState() != 3) {
					if (msg.getExtraState() != 1 && msg.getExtraState() != 2) {
						Log.w("warn!!! unknow msg type:" + msg.getType() + " or contentType:"
								+ msg.getExtraState());
					} else if (msg.getContent().startsWith("/uploads")) {
						// 已上传的文件直接重发消息
						sendMessage(msg);
					} else {
						sendFile(new File(msg.getFilePath()), msg.getExtraState());
					}
				} else {
					sendMessage(msg);
				}
			}

		}
	}

	protected abstract void sendMessage(Message2 msg);

	protected abstract void updateMessageState(Message2 msg, boolean success);

	protected abstract void sendFile(File file, int extraState);

	protected abstract void sendText(String text, boolean isLocation);
}
