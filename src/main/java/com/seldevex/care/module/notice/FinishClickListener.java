/*
 * Finishes the notice detail screen when tapped; NoticeDetailActivity passes it to the header as
 * the first click handler.
 */
package com.seldevex.care.module.notice;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final NoticeDetailActivity activity;

	FinishClickListener(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
