/*
 * Handles both pull directions of the article list. Pull-down asks for a fresh first page. Pull-up
 * loads older items from the server or, when offline, the next stored page from the database.
 */
package com.seldevex.care.module.article;

import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase;
import com.seldevex.care.common.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.seldevex.care.core.NetworkUtil;
import com.seldevex.care.module.article.entity.ArticleEntity;

import java.util.ArrayList;

/**
 * 刷新监听器
 */
final class RefreshListener implements OnRefreshListener2 {

	final ArticleMainActivity activity;

	RefreshListener(ArticleMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page = 1;
		activity.handleNoNetwork();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.page = 0;
		// 取当前列表中最小的文章id
		int min = 0;
		for (int i = 0; i < activity.articles.size(); i++) {
			if (i == 0) {
				min = ((ArticleEntity)activity.articles.get(0)).getId();
			}
			if (min > ((ArticleEntity)activity.articles.get(i)).getId()) {
				min = ((ArticleEntity)activity.articles.get(i)).getId();
			}
		}
		// Online, minId is where the next page starts; offline the stored rows after those shown.
		activity.minId = min;
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// The offset is the number of rows already shown, so with 10 rows listed the next 10
			// stored rows are read, newest first.
			activity.newArticles = (ArrayList) activity.articleDao.queryArticles(activity.articles.size(), activity.pageSize);
			if (activity.newArticles.size() > 0) {
				activity.articles.addAll(activity.newArticles);
				activity.updateList();
			} else {
				activity.showToast("没有更多育儿资讯哦");
				// Ended directly, because no updateList call follows on this path to end it.
				refreshView.onRefreshComplete();
			}
		} else {
			activity.handleNoNetwork();
		}
	}
}
