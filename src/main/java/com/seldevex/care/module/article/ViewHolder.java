/*
 * Holds one article row's child views, found once at inflation and stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.seldevex.care.module.article;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView expandView;
	GridView picGrid;
	ImageView singlePic;

	final ArticleAdapter articleAdapter;

	ViewHolder(ArticleAdapter adapter) {
		this.articleAdapter = adapter;
	}
}
