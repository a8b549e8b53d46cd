/*
 * Click handler for the search button; it forwards every click to the layout's manualSearch, which
 * checks the mode and the listener itself.
 */
package com.seldevex.care.common.views;

import android.view.View;

/**
 * 点击搜索按钮
 */
class SearchClickListener implements View.OnClickListener {
	final MySearchLayout searchLayout;

	SearchClickListener(MySearchLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void onClick(View v) {
		searchLayout.manualSearch();
	}
}
