/*
 * Supplies the picture cells of a grid on a trend's detail screen, one cell per path given to the
 * constructor. Each cell is inflated fresh. It first tries a local decode of the path at 100 by
 * 100. When PhotoUtil returns no bitmap, the same path is appended to the server base address and
 * handed to ImageLoadUtil to load as a photo.
 */
package com.seldevex.care.module.trends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

final class DetailImageAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private ArrayList paths = new ArrayList();
	final TrendsDetailActivity activity;

	public DetailImageAdapter(TrendsDetailActivity activity, Context c,
			String[] paths) {
		this.activity = activity;
		this.context = c;
		this.urls = paths;
		// keep a copy of every path with the "_th" marker removed
		for (int i = 0; i < paths.length; i++) {
			this.paths.add(paths[i].replace("_th", ""));
		}
	}

	@Override
	public int getCount() {
		// The count follows the raw paths array, so an empty array gives an empty grid.
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = View.inflate(context, R.layout.item_grid_image, null);
		ImageView imageView = (ImageView) grid.findViewById(R.id.image);
		String imageUrl = (String) getItem(position);
		Bitmap b = PhotoUtil.decodeFile(context, imageUrl, 100, 100);
		if (b != null) {
			imageView.setImageBitmap(b);
		} else {
			ImageLoadUtil.loadImage(imageView, com.seldevex.care.core.Constants.HTTP_BASE
					+ (String) getItem(position), ImageStyle.PHOTO);
		}
		return grid;
	}
}
