/*
 * Grid adapter for article rows with two or more pictures, with one cell per path from the
 * comma-split pics string. Each cell shows its picture from a small local decode or, failing that,
 * from a server load under HTTP_BASE. Item ids are the positions, and the item is the path itself.
 */
package com.seldevex.care.module.article;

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

final class PicGridAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private ArrayList thumbUrls = new ArrayList();
	final ArticleAdapter articleAdapter;

	public PicGridAdapter(ArticleAdapter adapter, Context cxt, String[] paths) {
		super();
		this.articleAdapter = adapter;
		this.context = cxt;
		this.urls = paths;
		for (int i = 0; i < paths.length; i++) {
			thumbUrls.add(paths[i].replace("_th", ""));
		}
	}

	@Override
	public final int getCount() {
		// The count follows the paths array, so each path handed in by the article row gets its
		// own cell.
		return urls.length;
	}

	@Override
	public final Object getItem(int position) {
		return urls[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is not reused, so each call
		// decodes or loads its picture again.
		View view = View.inflate(context, R.layout.id_pic_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.id_pic_iv);

		String path = (String) getItem(position);

		// A local decode at 100x100 is tried first; the fallback loads the path from the server,
		// as the single-picture row does.
		Bitmap bitmap = PhotoUtil.decodeFile(context, path, 100, 100);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ImageLoadUtil.loadImage(imageView, com.seldevex.care.core.Constants.HTTP_BASE + (String) getItem(position), ImageStyle.PHOTO);
		}

		return view;
	}

}
