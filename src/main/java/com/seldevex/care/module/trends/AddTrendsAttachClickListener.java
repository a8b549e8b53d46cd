package com.seldevex.care.module.trends;

import android.view.View;

/**
 * Passes the click to AddTrendsActivity.showVideoMenu and keeps no state of its own.
 */
final class AddTrendsAttachClickListener implements android.view.View.OnClickListener {

	AddTrendsAttachClickListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.showVideoMenu();
	}

	final AddTrendsActivity activity;
}
