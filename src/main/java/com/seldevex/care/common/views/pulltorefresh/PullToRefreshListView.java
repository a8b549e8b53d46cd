/*
 * ListView version of the pull shell: it builds a ListView with an empty, unselectable first
 * header row and answers the start and end checks from the positions of its first and last
 * laid-out children.
 */
package com.seldevex.care.common.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// 列表的第0行是这个空的头, 各列表界面按 position-1 取数据
		listView.addHeaderView(new View(context), null, false);
		listView.setHeaderDividersEnabled(false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at both ends, so either pull can start.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// At the top only when the first row is shown and its top is not above the top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int childCount = listView.getChildCount();
		if (childCount == 0) {
			return true;
		}
		// getCount includes the empty header row, so the last position is count - 1 of all rows.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
