/*
 * Caches the child views of one item_homework row. HomeworkAdapter.getView looks them up once per
 * inflated row and reuses them on recycling through the row's tag.
 */
package com.seldevex.care.module.homework;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	
	final HomeworkAdapter adapter;
	
	ViewHolder(HomeworkAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatarView, singleImageView, iconView;
	TextView titleView, moreView, contentView, timeView, labelView;
	GridView imagesGrid;
	ImageButton deleteButton, replyButton;
	LinearLayout commentLayout;

}
