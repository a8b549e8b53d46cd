/*
 * Grid adapter for the images of one post, built from that post's image paths. The count and items
 * come straight from the given array. Each cell first tries the path as a local file decoded at
 * 100 by 100, and if that yields no bitmap it loads the server copy through ImageLoadUtil.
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
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

/**
* 多图片显示列表适配器
*/
final class TrendsImageAdapter extends BaseAdapter {

	public TrendsImageAdapter(TrendsListAdapter adapter, Context ctx, String paths[]) {
		owner = adapter;
		thumbUrls = new ArrayList();
		context = ctx;
		imageUrls = paths;
		for (int i = 0; i < paths.length; i++) {
			thumbUrls.add(paths[i].replace("_th", ""));
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// One cell per path. An empty array gives an empty grid.
		return imageUrls.length;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int i) {
		return imageUrls[i];
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new cell is inflated on every call; the view passed in is not reused.
		View gridView = View.inflate(context, R.layout.grid_item_image, null);
		ImageView imageView = (ImageView) gridView.findViewById(R.id.news_grid_imageview);
		String filename = (String) getItem(i);
		// A null bitmap, for a path that can't be decoded here, sends the cell to the network
		// branch.
		Bitmap bitmap = PhotoUtil.decodeFile(context, filename, 100, 100);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The path is taken as relative to HTTP_BASE; for example, "a/b.jpg" loads HTTP_BASE +
			// "a/b.jpg" with the PHOTO style.
			String url = com.seldevex.care.core.Constants.HTTP_BASE + (String) getItem(i);
			ImageLoadUtil.loadImage(imageView, url, ImageLoadUtil.ImageStyle.PHOTO);
		}
		return gridView;
	}

	final TrendsListAdapter owner;
	private Context context;
	private ArrayList thumbUrls;
	private String imageUrls[];

}
