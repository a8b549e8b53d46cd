/*
 * Closes the homework detail screen by calling finish on its activity when the bound view is
 * clicked.
 */
package com.seldevex.care.module.homework;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final HomeworkDetailActivity activity;
	
	FinishClickListener(HomeworkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
