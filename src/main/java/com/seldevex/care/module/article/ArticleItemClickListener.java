/*
 * Item-click listener that the activity sets on its article list; it keeps the activity, but its
 * click handler does nothing.
 */
package com.seldevex.care.module.article;

import android.view.View;
import android.widget.AdapterView;

/**
 * 文章列表点击监听器
 */
final class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleMainActivity activity;

	ArticleItemClickListener(ArticleMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
