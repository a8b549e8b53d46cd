/*
 * Grid adapter for a homework row's thumbnails, one cell per entry of the given path array.
 * HomeworkAdapter builds one per bind, from either the picture or the file paths. Each cell first
 * tries PhotoUtil.decodeFile at 100, 100. If that returns null, the path is loaded remotely with
 * Constants.HTTP_BASE prefixed.
 */
package com.seldevex.care.module.homework;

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
import com.seldevex.care.core.Constants;

import java.util.ArrayList;

final class ThumbnailAdapter extends BaseAdapter{
	
	final HomeworkAdapter adapter;
	
	private ArrayList<String> items = new ArrayList<String>();
	
	private Context context;
	private String[] urls;
	
	public ThumbnailAdapter(HomeworkAdapter adapter, Context context, String[] urls) {
		this.adapter = adapter;
		this.context = context;
		this.urls = urls;
		 for (int i = 0; i < urls.length; i++){
			items.add(urls[i].replace("_th", ""));
		 }
	}

	@Override
	public final int getCount() {
		return this.urls.length;
	}

	@Override
	public final Object getItem(int arg0) {
		return this.urls[arg0];
	}
	
	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View contentLayout = View.inflate(context, R.layout.item_image, null);
		ImageView contentImage = (ImageView) contentLayout.findViewById(R.id.content_image);

		String img = (String) getItem(position);
		Bitmap bitmap = PhotoUtil.decodeFile(context, img, 100, 100);
		if (bitmap != null) {
			contentImage.setImageBitmap(bitmap);
		} else {
			ImageLoadUtil.loadImage(contentImage, Constants.HTTP_BASE + (String) getItem(position), ImageStyle.PHOTO);
		}
		
		return contentLayout;
	}

}
