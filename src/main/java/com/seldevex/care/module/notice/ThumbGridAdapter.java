/*
 * Supplies one grid cell per entry of the thumbs array for a notice's picture grid. Each getView
 * call inflates a fresh notice_pictures_item view instead of reusing convertView. A picture is
 * shown from a local file when it decodes; otherwise it is loaded from the server.
 */
package com.seldevex.care.module.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

final class ThumbGridAdapter extends BaseAdapter {
	private ArrayList paths = new ArrayList();
	private Context context;
	private String[] thumbs;

	public ThumbGridAdapter(NoticeAdapter adapter, Context context, String[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
		// Each entry is stored with every "_th" removed, so "a/b_th.jpg" becomes "a/b.jpg".
		for (int i = 0; i < thumbs.length; i++)
			this.paths.add(thumbs[i].replace("_th", ""));
	}

	@Override
	public final int getCount() {
		// The count comes from thumbs, one cell per element of the split pics string.
		return this.thumbs.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.thumbs[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = View.inflate(this.context, R.layout.notice_pictures_item, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pictures_thumb);
		String url=(String) getItem(position);
		// A local file that decodes at 100x100 is shown directly. Otherwise the path goes to the
		// image loader with the server base in front.
		Bitmap bitmap = PhotoUtil.decodeFile(this.context, url, 100, 100);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			ImageLoadUtil.loadImage(imageView, Constants.HTTP_BASE + ((String) getItem(position)),ImageLoadUtil.ImageStyle.PHOTO);
		}
		return itemView;
	}
}
