package com.seldevex.care.module.cookbook;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap listener, registered on the main list in CookbookMainActivity.onCreate.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CookbookMainActivity activity;

	ItemClickListener(CookbookMainActivity ListClass) {
		activity = ListClass;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View item,
			int position, long arg3) {
	}
}
