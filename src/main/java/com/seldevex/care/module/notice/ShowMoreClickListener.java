/*
 * Switches a notice row's content between the full text and its first 100 characters plus "...",
 * going by the toggle's current label. 显示更多 expands the text and changes the label to 收起; any
 * other label collapses it. The adapter shows the toggle only for content of 100 or more
 * characters, so the cut stays in range.
 */
package com.seldevex.care.module.notice;

import android.view.View;

final class ShowMoreClickListener implements View.OnClickListener {
	private final ViewHolder holder;
	private final String content;

	ShowMoreClickListener(NoticeAdapter adapter, ViewHolder holder, String content) {
		this.holder = holder;
		this.content = content;
	}

	@Override
	public final void onClick(View view) {
		if (this.holder.showMoreToggle.getText().toString().equals("显示更多")) {
			this.holder.content.setText(this.content);
			this.holder.showMoreToggle.setText("收起");
		} else {
			this.holder.content.setText(this.content
					.substring(0, 100) + "...");
			this.holder.showMoreToggle.setText("显示更多");
		}
	}
}
