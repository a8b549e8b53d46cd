/*
 * Caches the six child views of a notice_list_item row so NoticeAdapter.getView looks them up once
 * per inflated row.
 */
package com.seldevex.care.module.notice;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView title;
	TextView time;
	TextView content;
	TextView showMoreToggle;
	GridView pictureGrid;
	ImageView pictureView;

	ViewHolder(NoticeAdapter adapter) {
	}
}
