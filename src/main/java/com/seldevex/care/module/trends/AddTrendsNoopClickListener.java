package com.seldevex.care.module.trends;

import android.view.View;

/**
 * The header's "发布": publishes the post being composed.
 */
final class AddTrendsNoopClickListener implements android.view.View.OnClickListener {

	AddTrendsNoopClickListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.publish();
	}

	final AddTrendsActivity activity;
}
