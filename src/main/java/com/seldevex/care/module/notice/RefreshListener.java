/*
 * Handles both pull gestures on the notice list. Pull-down sets page to 1 and requests the first
 * pageSize notices from the server. Pull-up sets page to 0 and finds the smallest notice id in the
 * list. It then requests older notices from that id, or, when offline, appends more cached notices
 * from NoticeDao.
 */
package com.seldevex.care.module.notice;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.notice.model.NoticeEntity;

import java.util.ArrayList;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final NoticeMainActivity activity;

	RefreshListener(NoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.page = 1;
		this.activity.requestNotices(0, this.activity.pageSize);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.page = 0;
		// 取当前列表中最小的通知 id
		int i = 0;
		// Example: ids 12, 7 and 9 give 7, and an empty list leaves 0.
		for (int j = 0; j < this.activity.notices.size(); j++) {
			if (j == 0)
				i = ((NoticeEntity) this.activity.notices.get(0)).getId();
			if (i > ((NoticeEntity) this.activity.notices.get(j)).getId())
				i = ((NoticeEntity) this.activity.notices.get(j)).getId();
		}
		this.activity.oldestId = i;
		if (!NetworkUtil.isNetworkAvailable(this.activity)) {
			// The current list size and pageSize are passed to the cache query.
			this.activity.moreNotices = ((ArrayList) this.activity.noticeDao
					.queryNotices(this.activity.notices.size(),	this.activity.pageSize));
			if (this.activity.moreNotices.size() > 0) {
				this.activity.notices.addAll(this.activity.moreNotices);
				this.activity.showNotices();
			} else {
				this.activity.showToast("没有更多通知哦");
				// showNotices is not called on this path, so the refresh is ended here directly.
				refreshView.onRefreshComplete();
			}
		} else {
			this.activity
					.requestNotices(this.activity.oldestId,
							this.activity.pageSize);
		}
	}
}
