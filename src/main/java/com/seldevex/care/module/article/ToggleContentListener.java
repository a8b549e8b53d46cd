/*
 * Expands or collapses one row's content, using the toggle's own text as the state. A click swaps
 * between the full text and its first 100 characters plus "...".
 */
package com.seldevex.care.module.article;

import android.view.View;

/**
 * 显示/隐藏内容监听器
 */
final class ToggleContentListener implements android.view.View.OnClickListener {
	private final ViewHolder holder;
	private final String content;
	final ArticleAdapter articleAdapter;

	ToggleContentListener(ArticleAdapter adapter, ViewHolder holder, String cont) {
		this.articleAdapter = adapter;
		this.holder = holder;
		content = cont;
	}

	@Override
	public final void onClick(View view) {
		if (holder.expandView.getText().toString().equals("显示更多")) {
			holder.contentView.setText(content);
			holder.expandView.setText("收起");
		} else {
			// Reached only after an expand, which the adapter offers only for text of 100 or more
			// characters, so the cut always fits.
			holder.contentView.setText(content.substring(0, 100) + "...");
			holder.expandView.setText("显示更多");
		}
	}

}
