/*
 * Keyboard action handler: the IME search action runs the layout's manualSearch and reports the
 * event as consumed.
 */
package com.seldevex.care.common.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * actionId是Search 时执行搜索操作
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final MySearchLayout searchLayout;

	SearchEditorActionListener(MySearchLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isDeal = false;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			searchLayout.manualSearch();
			isDeal = true;
			break;
		}
		// Returns false for any other actionId, which leaves that action to the editor's default
		// handling.
		return isDeal;
	}
}
