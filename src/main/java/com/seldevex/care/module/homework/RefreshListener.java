package com.seldevex.care.module.homework;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.core.NetworkUtil;

import java.util.ArrayList;

final class RefreshListener implements OnRefreshListener2 {
	
	final HomeworkActivity activity;
	
	RefreshListener(HomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// type 1 marks a pull-down reload, which restarts from offset 0 with one page of pageSize
		// items.
		activity.type = 1;
		activity.requestComments(activity.currentUid, 0, activity.pageSize);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// type 0 marks appending. The offset moves forward before the next page is fetched.
		activity.type = 0;
		activity.offset = activity.getMinHomeworkId();
		// When offline, the next page comes from homeworkDao instead of the server, after the
		// stored rows already shown (the pinned local posts aside). An empty page shows a toast.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.pendingList = (ArrayList) activity.homeworkDao.querySent(activity.homeworks.size() - activity.cachedList.size(), activity.pageSize);
			if (activity.pendingList.size() > 0) {
				activity.homeworks.addAll(activity.pendingList);
				activity.refreshAdapter();
			} else {
				activity.showToast("没有更多亲子功课哦");
			}
			refreshView.onRefreshComplete();
		} else {
			activity.requestComments(activity.currentUid, activity.offset, activity.pageSize);
		}	
	}

}
