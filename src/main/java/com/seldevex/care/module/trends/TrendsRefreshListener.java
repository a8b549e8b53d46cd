package com.seldevex.care.module.trends;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.core.NetworkUtil;

import java.util.ArrayList;

final class TrendsRefreshListener implements OnRefreshListener2{
	final TrendsListActivity activity;

	TrendsRefreshListener(TrendsListActivity activity){
		this.activity = activity;
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down starts over: pageIndex goes back to 1 and the request uses load type 0.
		activity.pageIndex = 1;
		TrendsListActivity.requestTrendsList(activity, activity.targetUserId, 0,activity.pageSize);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.pageIndex = 0;
		activity.loadType = TrendsListActivity.getMinTrendsId(activity);
		// Offline, older items come from the stored sent posts and are appended. An empty result shows a
		// toast and leaves the adapter untouched.
		if(!NetworkUtil.isNetworkAvailable(activity)){

			activity.pendingList  = (ArrayList) activity.trendsDao.querySent(activity.trendsList.size() - activity.topTrendsList.size(), activity.pageSize);
			if(activity.pendingList.size()>0){
				activity.trendsList.addAll(activity.pendingList);
				activity.updateAdapter();
			}else{
				activity.showToast("没有更多动态哦");
				refreshView.onRefreshComplete();
			}
		}else{
			// Online, the load type (the smallest id shown) is sent to the server instead.
			TrendsListActivity.requestTrendsList(activity, activity.targetUserId,
					activity.loadType,
					activity.pageSize);
		}
	}
}
