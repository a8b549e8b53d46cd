package com.seldevex.care.module.trends;

import android.view.View;

/**
 * Ignores every click; once attached, the view takes clicks and does nothing with them.
 */
final class AddTrendsNoopClickListener implements android.view.View.OnClickListener {

	AddTrendsNoopClickListener(AddTrendsActivity addTrendsActivity) {
		activity = addTrendsActivity;
	}

	@Override
	public final void onClick(View v) {
	}

	final AddTrendsActivity activity;
}
