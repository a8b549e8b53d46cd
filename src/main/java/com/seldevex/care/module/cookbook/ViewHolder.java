/*
 * Per-row cache of a recipe item's child views, stored as the row's tag by CookbookAdapter.getView
 * so that recycled rows skip findViewById.
 */
package com.seldevex.care.module.cookbook;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final CookbookAdapter adapter;

	ViewHolder(CookbookAdapter Adapter) {
		adapter = Adapter;
	}

	TextView title;
	TextView time;
	TextView content;
	TextView expandButton;
	GridView grid;
	ImageView image;
}
