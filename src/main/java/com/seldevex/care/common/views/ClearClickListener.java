/*
 * Click handler for the clear button: it holds the search layout it was built with and calls that
 * layout's clearAll on every click, whatever the mode.
 */
package com.seldevex.care.common.views;

import android.view.View;

/**
 * 点击清空按钮
 */
class ClearClickListener implements View.OnClickListener {
	final MySearchLayout searchLayout;

	ClearClickListener(MySearchLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void onClick(View v) {
		MySearchLayout.Mode mode = searchLayout.mMode;
		MySearchLayout.Mode autoMode = MySearchLayout.Mode.AUTO;
		searchLayout.clearAll();
	}
}
