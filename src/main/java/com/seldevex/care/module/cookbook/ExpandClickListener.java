/*
 * Toggles a long recipe text between its full and truncated forms, choosing the direction by the
 * button's current label.
 */
package com.seldevex.care.module.cookbook;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	final CookbookAdapter adapter;
	private final ViewHolder holder;
	private final String content;

	ExpandClickListener(CookbookAdapter paramAdapter, ViewHolder paramHolder,
			String paramString) {
		adapter = paramAdapter;
		holder = paramHolder;
		content = paramString;
	}

	public final void onClick(View paramView) {
		if (holder.expandButton.getText().toString().equals("显示更多")) {
			holder.content.setText(content);
			holder.expandButton.setText("收起");
		} else {
			// The button is shown only for text of at least 100 characters, so the 100-character
			// cut holds.
			holder.content.setText(content.substring(0, 100) + "...");
			holder.expandButton.setText("显示更多");
		}
	}
}
