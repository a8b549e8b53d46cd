/*
 * User click on a feed row. It opens TrendsListActivity for the post's author by passing the
 * author's uid as currentUId.
 */
package com.seldevex.care.module.trends;

import android.content.Intent;
import android.view.View;

import com.seldevex.care.module.trends.model.Trends;

final class TrendsUserClickListener implements android.view.View.OnClickListener {

	TrendsUserClickListener(TrendsListAdapter adapter, Trends item) {
		owner = adapter;
		trends = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Opens only when the adapter's viewType is 0; for any other value the click does nothing.
		if (owner.viewType == 0) {
			Intent intent = new Intent(owner.context, TrendsListActivity.class);
			intent.putExtra("currentUId", trends.getUid());
			owner.context.startActivity(intent);
		}
	}

	final TrendsListAdapter owner;
	private final Trends trends;
}
