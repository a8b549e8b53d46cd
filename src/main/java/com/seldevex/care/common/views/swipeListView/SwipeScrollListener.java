/*
 * Watches the list's scroll state to call onFirstScrolling once per touch scroll and to reset the
 * swipe state when scrolling stops.
 */
package com.seldevex.care.common.views.swipeListView;

import android.widget.AbsListView;

class SwipeScrollListener implements AbsListView.OnScrollListener {
	final SwipeListView listView;

	SwipeScrollListener(SwipeListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			if (listView.state != SwipeListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				listView.state = SwipeListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;	//只在开始滚动时通知一次
				if(listView.swipeLisener != null){
					listView.swipeLisener.onFirstScrolling();
				}
			}
		}
		// Any state other than fling or touch scroll is idle; resetting both fields lets the next
		// touch scroll notify again and returns the touch state to rest.
		if (SCROLL_STATE_FLING != scrollState && SCROLL_STATE_TOUCH_SCROLL != scrollState ) {
			listView.state = SwipeListView.OnScrollListener.SCROLL_STATE_IDLE;
			listView.touchState = 0; // 重置左滑为最初状态
		}
	}
}
