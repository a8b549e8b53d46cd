/*
 * Row button that sends a local post again through TrendsListActivity.finishTrendsById.
 */
package com.seldevex.care.module.trends;

import android.view.View;

import com.seldevex.care.module.trends.model.Trends;

final class TrendsDeleteClickListener implements android.view.View.OnClickListener {

	TrendsDeleteClickListener(TrendsListAdapter adapter, Trends item) {
		owner = adapter;
		trends = item;
	}

	/**
	 * Local posts are saved with (int) getTime() as their id, so this cast gives the id that
	 * finishTrendsById looks for among the pinned posts.
	 */
	@Override
	public final void onClick(View v) {
		((TrendsListActivity)owner.context).finishTrendsById((int) trends.getTime());
	}

	final TrendsListAdapter owner;
	private final Trends trends;
}
