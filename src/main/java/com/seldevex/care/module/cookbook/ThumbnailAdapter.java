/*
 * Supplies the thumbnail cells of a recipe's picture grid inside a CookbookAdapter row, one cell
 * per URL in the array given at construction. Each cell is inflated fresh. It shows a locally
 * decoded bitmap when one is available and otherwise an image loaded from the server.
 */
package com.seldevex.care.module.cookbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldevex.care.R;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;

import java.util.ArrayList;

final class ThumbnailAdapter extends BaseAdapter {
	final CookbookAdapter adapter;
	private ArrayList urlList = new ArrayList();
	private Context context;
	private String[] urls;

	public ThumbnailAdapter(CookbookAdapter paramAdapter,
			Context paramContext, String[] paramArrayOfString) {
		adapter = paramAdapter;
		context = paramContext;
		urls = paramArrayOfString;
		// Builds urlList with each URL's "_th" marker removed, so "x_th.jpg" becomes "x.jpg"; the
		// count and the items come from urls, not from this list.
		for (int i = 0;; i++) {
			if (i >= paramArrayOfString.length)
				return;
			urlList.add(paramArrayOfString[i].replace("_th", ""));
		}
	}

	/**
	 * The cell count equals the raw URL array length, matching the positions GridItemClickListener
	 * passes on.
	 */
	public final int getCount() {
		return urls.length;
	}

	public final Object getItem(int paramInt) {
		return urls[paramInt];
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localView = View.inflate(context, R.layout.grid_image_item, null);
		ImageView localImageView = (ImageView) localView
				.findViewById(R.id.imageView);
		String imageUrl = (String) getItem(paramInt);
		// A local 100x100 decode is tried first. On null, the URL goes to ImageLoadUtil
		// with the same server base CookbookAdapter prepends.
		Bitmap bitmap = PhotoUtil
				.decodeFile(context, imageUrl, 100, 100);
		if (bitmap != null) {
			localImageView.setImageBitmap(bitmap);
		} else {
			ImageLoadUtil.loadImage(localImageView, Constants.HTTP_BASE + (String) getItem(paramInt),
					ImageStyle.PHOTO);
		}
		return localView;
	}
}
