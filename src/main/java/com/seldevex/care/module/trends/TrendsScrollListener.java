/*
 * Hides the activity's comment box whenever the list's scroll state changes, such as when
 * scrolling starts or stops. Scroll position updates are ignored.
 */
package com.seldevex.care.module.trends;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class TrendsScrollListener implements OnScrollListener {
	final TrendsListActivity activity;

	TrendsScrollListener(TrendsListActivity activity){
		this.activity = activity;
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.showCommentBox(false);
	}

}
