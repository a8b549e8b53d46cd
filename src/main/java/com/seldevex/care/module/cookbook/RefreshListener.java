package com.seldevex.care.module.cookbook;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.cookbook.entity.CookbookEntity;

import java.util.ArrayList;

final class RefreshListener implements OnRefreshListener2 {
	final CookbookMainActivity activity;

	RefreshListener(CookbookMainActivity news_contentClass) {
		activity = news_contentClass;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		activity.page = 1;
		activity.requestList(0, activity.pageSize);
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉加载更多
		activity.page = 0;
		// j stays 0 when no items are loaded. For example, ids 12, 7, 9 give 7.
		int j = 0;
		// smallest id among the loaded items
		for (int i = 0; i < activity.items.size(); i++) {
			if (i == 0)
				j = ((CookbookEntity) activity.items.get(0)).getId();
			if (j > ((CookbookEntity) activity.items.get(i)).getId())
				j = ((CookbookEntity) activity.items.get(i)).getId();
		}
		activity.minId = j;
		// Offline, the next page is read from the local cache after the rows already shown. It is
		// appended in place to items, the list the adapter shares.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.newItems = (ArrayList) activity.recipeLoader.queryPage(
					activity.items.size(), activity.pageSize);
			if (activity.newItems.size() > 0) {
				activity.items.addAll(activity.newItems);
				activity.showRecipes();
			} else {
				activity.showToast("没有更多食谱哦");
				refreshView.onRefreshComplete();
			}
		} else {
			// Online, minId becomes startSeq, and page 0 makes the request ask for older items.
			activity.requestList(activity.minId,
					activity.pageSize);
		}
	}
}
