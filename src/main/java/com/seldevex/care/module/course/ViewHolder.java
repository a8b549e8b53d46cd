/*
 * Caches the six child views of one course row, so CourseAdapter can rebind a recycled view
 * without findViewById. It is stored as the row view's tag.
 */
package com.seldevex.care.module.course;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	GridView imageGrid;
	ImageView imageView;
	TextView moreView;
	TextView titleView;
	TextView timeView;
	TextView contentView;
	
	ViewHolder(CourseAdapter adapter) {
	}
}
