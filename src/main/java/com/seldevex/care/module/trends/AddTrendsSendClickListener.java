package com.seldevex.care.module.trends;

import android.view.View;

/**
 * Passes the click to AddTrendsActivity.showPhotoMenu and keeps no state of its own.
 */
final class AddTrendsSendClickListener implements android.view.View.OnClickListener {

	AddTrendsSendClickListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.showPhotoMenu();
	}

	final AddTrendsActivity activity;
}
