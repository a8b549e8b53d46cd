/*
 * Header back-button handler passed to setHeadView in CookbookDetailActivity; a click simply
 * finishes that activity.
 */
package com.seldevex.care.module.cookbook;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final CookbookDetailActivity activity;

	BackClickListener(CookbookDetailActivity detailActivity) {
		activity = detailActivity;
	}

	public final void onClick(View arg0) {
		activity.finish();
	}
}
