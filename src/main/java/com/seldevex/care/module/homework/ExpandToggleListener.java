/*
 * Toggles a row's content between its 100-character preview and the full text, using the "more"
 * label's current text as the state.
 */
package com.seldevex.care.module.homework;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
	
	final HomeworkAdapter adapter;
	
	private final ViewHolder holder;
	private final String text;
	private final int position;
	
	ExpandToggleListener(HomeworkAdapter adapter, ViewHolder holder, String text, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.text = text;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		// The label reads "显示更多" while collapsed, so a tap expands. Otherwise the row collapses
		// and the list scrolls back to the row. The substring needs text of at least 100
		// characters, which holds because HomeworkAdapter shows this label only then.
		if (holder.moreView.getText().toString().equals("显示更多")) {
			holder.contentView.setText(text);
			holder.moreView.setText("收起");

		} else {
			holder.contentView.setText(text.substring(0, 100) + "...");
			holder.moreView.setText("显示更多");

			adapter.activity.scrollToItem(position);
		}
	}

}
