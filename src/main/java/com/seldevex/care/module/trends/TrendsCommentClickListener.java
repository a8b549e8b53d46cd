/*
 * Comment button of one feed row. It stores the row's trends id and list position on
 * TrendsListActivity, then opens that activity's comment box.
 */
package com.seldevex.care.module.trends;

import android.view.View;

import com.seldevex.care.module.trends.model.Trends;

final class TrendsCommentClickListener implements android.view.View.OnClickListener {

	TrendsCommentClickListener(TrendsListAdapter adapter, Trends item, int itemPosition) {
		owner = adapter;
		trends = item;
		position = itemPosition;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Set these before showCommentBox: the comment reply reads selectedPosition to find its
		// row, and onVoiceUploaded comments on selectedTrendsId.
		owner.activity.selectedTrendsId = trends.getId();
		owner.activity.selectedPosition = position;
		owner.activity.showCommentBox(true);
	}

	final TrendsListAdapter owner;
	private final Trends trends;
	private final int position;
}
