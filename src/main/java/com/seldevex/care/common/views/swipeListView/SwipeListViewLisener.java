/*
 * Callbacks from SwipeListView for row swipes and clicks, with position and view, and for the
 * start of scrolling.
 */
package com.seldevex.care.common.views.swipeListView;

import android.view.View;

public interface SwipeListViewLisener {
	public void onRightSliding(int itemPosition, View view);
	public void onLeftSliding(int itemPosition, View view);
	public void onFirstScrolling();	//列表开始滚动时回调
	public void onItemClick(int itemViewPosition ,View itemView);
}
