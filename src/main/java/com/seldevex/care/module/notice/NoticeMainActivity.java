/*
 * Lists notices with pull-to-refresh at both ends. It first shows up to pageSize cached notices
 * from NoticeDao, then requests the newest page from the server. Replies replace the list when
 * page is 1 and append to it when page is 0. notices is shared with NoticeAdapter and
 * RefreshListener, so it is changed in place and shown again through showNotices. Refresh
 * animations end 300 ms later through RefreshCompleteTask.
 */
package com.seldevex.care.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshListView;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.notice.db.NoticeDao;
import com.seldevex.care.module.notice.model.NoticeEntity;
import com.seldevex.care.protocol.GetNoticeListReq;
import com.seldevex.care.protocol.GetNoticeListRes;
import com.seldevex.care.protocol.NewsListItem;

import java.util.ArrayList;

// 通知主界面
public class NoticeMainActivity extends BaseActivity {
	private ListView listView;
	private NoticeAdapter adapter;
	PullToRefreshListView refreshListView;
	NoticeDao noticeDao;
	/**
	 * A mode flag rather than a page number: it decides whether a reply first clears notices and
	 * which dir requestNotices sends.
	 */
	int page = 1; // 0：上拉刷新    1：下拉刷新
	int pageSize = 10;
	/**
	 * Set by RefreshListener to the smallest id in notices and sent as startSeq when pulling up.
	 */
	int oldestId = 0;
	ArrayList notices = new ArrayList();
	/**
	 * Holds the next cached page read by RefreshListener when there is no network.
	 */
	ArrayList moreNotices = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_main);
		setHeadView(1, "", "通知", 0, "");
		setHeadView(UserManager.getUserInfo().getLogo(), true);
		noticeDao = new NoticeDao(app);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_notice_main);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new ItemClickListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));

		// Cached rows are shown at once. page is set to 1 so the server reply replaces them
		// instead of being appended.
		notices = (ArrayList) noticeDao.queryNotices(0, pageSize);
		showNotices();
		page = 1;
		requestNotices(0, pageSize);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 27905) {
			GetNoticeListRes res = (GetNoticeListRes) intent
					.getSerializableExtra(uri + "");
			ArrayList uinfos = res.uinfos;
			if (res.statusCode == 0) {
				// An empty successful reply only shows a toast when pulling up; on pull-down the
				// list is cleared and left empty.
				if ((uinfos.size() <= 0) && (page == 0))
					showToast( "没有更多通知哦");
				// Example: a pull-down reply of 10 items makes notices exactly those 10, while a
				// pull-up reply adds its items after the existing ones.
				if (page == 1)
					notices.clear();
				for (Object news : uinfos)
					notices.add(NoticeEntity.of((NewsListItem) news));
				showNotices();
			} else {
				showToast("刷新失败");
			}
			stopRefreshing();
		}
	}

	final void requestNotices(int seq, int limit) {
		// With no network no request is sent; the refresh ends and page keeps the value the caller
		// set.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast( "无网络，请稍后重试");
			stopRefreshing();
			return;
		}
		GetNoticeListReq req = new GetNoticeListReq();
		req.startSeq = seq;
		req.limit = limit;
		req.uid = UserManager.getUserInfo().getUid();
		// dir is 1 for pull-up (page 0) and 0 otherwise.
		req.dir = (page == 0 ? 1 : 0);
		this.app.sendRequest(req, 2311);
	}

	private void stopRefreshing() {
		// Completion is posted 300 ms later, and only while a refresh is actually showing.
		if ((refreshListView != null) && (refreshListView.isRefreshing())) {
			Handler handler = new Handler();
			RefreshCompleteTask task = new RefreshCompleteTask(this);
			handler.postDelayed(task, 300L);
		}
	}

	public final void showNotices() {
		// The adapter is created on the first call around the notices list. Later calls only
		// notify, since the adapter holds that same list object.
		if (adapter == null) {
			adapter = new NoticeAdapter(this, notices);
			this.listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		stopRefreshing();
	}
}
