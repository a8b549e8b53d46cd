/*
 * Binds NoticeEntity items to notice_list_item rows and reuses row views through a ViewHolder kept
 * in each view's tag. A row shows the title, the formatted time and the content, cut at 100
 * characters with a toggle, plus pictures from the comma-separated pics string. One picture goes
 * to a single ImageView, and two or more go to a grid backed by ThumbGridAdapter. The list passed
 * in is kept by reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package com.seldevex.care.module.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.notice.model.NoticeEntity;

import java.util.ArrayList;

// 通知列表Adapter
public final class NoticeAdapter extends BaseAdapter {
	/**
	 * This empty list is replaced by the constructor argument before any use.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Package-visible so the thumbnail click listeners can launch the viewer with it.
	 */
	Context context;

	public NoticeAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are list positions, not notice ids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once, while a recycled row reuses its
		// holder. Every branch below therefore resets the visibility of the views it touches,
		// because a recycled row still carries the previous item's state.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.notice_list_item,
					null);
			holder = new ViewHolder(this);
			holder.title = ((TextView) convertView
					.findViewById(R.id.tv_notice_item_title));
			holder.time = ((TextView) convertView
					.findViewById(R.id.tv_notice_item_time));
			holder.content = ((TextView) convertView
					.findViewById(R.id.tv_notice_item_content));
			holder.showMoreToggle = ((TextView) convertView
					.findViewById(R.id.tv_notice_item_toggle));
			holder.pictureGrid = ((GridView) convertView
					.findViewById(R.id.gv_notice_item_pics));
			holder.pictureView = ((ImageView) convertView
					.findViewById(R.id.iv_notice_item_thumb));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NoticeEntity item = (NoticeEntity) getItem(position);
		holder.title.setText(item.getTitle());
		holder.time.setText(TimeUtil.longToTime(item.getTime(), 5));
		String content = item.getContent();
		// content must not be null here.
		holder.content.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
		// The tag keeps the full text for the long-press handler, while the displayed text may be
		// cut.
		holder.content.setTag(content);
		holder.content.setOnLongClickListener(new CopyTextAdapter(this.context));

		// Example: 150 characters show the first 100 plus "..." with the toggle visible. Exactly
		// 100 characters also take this branch, while 99 are shown whole with the toggle hidden.
		if (content.length() >= 100) {
			holder.content.setText(content.substring(0, 100) + "...");
			holder.showMoreToggle.setVisibility(View.VISIBLE);
		} else {
			holder.content.setText(content);
			holder.showMoreToggle.setVisibility(View.GONE);
		}
		// The label is reset on every bind, so a recycled row that was expanded starts over
		// matching its cut text.
		holder.showMoreToggle.setText("显示更多");
		holder.showMoreToggle.setOnClickListener(new ShowMoreClickListener(
				this, holder, content));
		String pics = item.getPics();
		// Example: "a,b" gives two entries and the grid, and "a" or "a," gives one entry and the
		// single ImageView. "" gives one empty entry, which falls through to the branch with no
		// pictures.
		String[] thumbs = pics.split(",");
		if ((thumbs.length == 1) && (thumbs[0].length() > 0)) {
			holder.pictureGrid.setVisibility(View.GONE);
			// The grid's adapter is cleared so a recycled row does not keep the previous item's
			// thumbnails.
			holder.pictureGrid.setAdapter(null);
			holder.pictureView.setVisibility(View.VISIBLE);
			holder.pictureView.setOnClickListener(new ThumbClickListener(this,
					thumbs));

			String picurl = thumbs[0];
			// The path is tried as a local file decoded at 250x250. A null result means it is
			// loaded from the server with Constants.HTTP_BASE in front.
			Bitmap picbitmap = PhotoUtil.decodeFile(this.context, picurl, 250,
					250);
			if (picbitmap != null)
				holder.pictureView.setImageBitmap(picbitmap);
			else {
				ImageLoadUtil.loadImage(holder.pictureView,
						Constants.HTTP_BASE + picurl,
						ImageLoadUtil.ImageStyle.PHOTO);
			}
		} else if (thumbs.length >= 2) {
			holder.pictureView.setVisibility(View.GONE);
			holder.pictureGrid.setVisibility(View.VISIBLE);
			holder.pictureGrid.setAdapter(new ThumbGridAdapter(this,
					this.context, thumbs));
			holder.pictureGrid.setOnItemClickListener(new GridItemClickListener(
					this, thumbs));
		} else {
			holder.pictureGrid.setAdapter(null);
			holder.pictureGrid.setVisibility(View.GONE);
			holder.pictureView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
