/*
 * Like button of one feed row. It stores the row's id and position on TrendsListActivity, then
 * passes the like to likeTrends.
 */
package com.seldevex.care.module.trends;

import android.view.View;

import com.seldevex.care.common.utils.AnimUtil;
import com.seldevex.care.module.trends.model.Trends;

final class TrendsLikeClickListener implements android.view.View.OnClickListener {

	TrendsLikeClickListener(TrendsListAdapter adapter, Trends item, int itemPosition, TrendsViewHolder viewHolder) {
		owner = adapter;
		trends = item;
		position = itemPosition;
		holder = viewHolder;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Set the position first: likeTrends changes the row at selectedPosition, not the row
		// found by id.
		owner.activity.selectedTrendsId = trends.getId();
		owner.activity.selectedPosition = position;
		// With praised == 1, likeTrends only shows a toast. Otherwise the request is sent and the
		// button plays AnimUtil.clickAnim with 1.3 and 300.
		if (trends.getPraised() == 1) {
			owner.activity.likeTrends(trends.getId(), true);
		} else {
			owner.activity.likeTrends(trends.getId(), false);
			AnimUtil.clickAnim(holder.likeButton, 1.3F, 300);
		}
	}

	private final TrendsViewHolder holder;
	final TrendsListAdapter owner;
	private final Trends trends;
	private final int position;
}
