/*
 * Binds the recipe list rows: each CookbookEntity becomes a title, a formatted time, a collapsible
 * text body and either one picture, a thumbnail grid or no picture. Row views are reused through a
 * ViewHolder stored as the view tag, so every bind must reset each widget's visibility, text and
 * listeners. The item list is held by reference, so the owning activity changes it in place and
 * then calls notifyDataSetChanged.
 */
package com.seldevex.care.module.cookbook;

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
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.cookbook.entity.CookbookEntity;

import java.util.ArrayList;

public final class CookbookAdapter extends BaseAdapter {

	/**
	 * This becomes the same ArrayList instance the activity passes in, since the constructor
	 * assigns it rather than copying it.
	 */
	private ArrayList items = new ArrayList();// 完全数据
	Context context;

	public CookbookAdapter(Context paramMyApp, ArrayList list) {
		context = paramMyApp;
		items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and its child views are cached
		// in a ViewHolder; otherwise the cached holder is reused.
		if (arg1 == null) {
			arg1 = View.inflate(context, R.layout.list_recipe_item, null);
			holder = new ViewHolder(this);
			holder.title = ((TextView) arg1.findViewById(R.id.titleTextView));
			holder.time = ((TextView) arg1.findViewById(R.id.timeTextView));
			holder.content = ((TextView) arg1.findViewById(R.id.contentTextView));
			holder.expandButton = ((TextView) arg1
					.findViewById(R.id.expandButton));
			holder.grid = ((GridView) arg1.findViewById(R.id.gridView));
			holder.image = ((ImageView) arg1.findViewById(R.id.image));
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		CookbookEntity recipe = (CookbookEntity) getItem(arg0);
		holder.title.setText(recipe.getTitle());
		holder.time.setText(TimeUtil.longToTime(recipe.getTime(), 5));
		String content = recipe.getContent();
		holder.content.setVisibility(content.length() > 0 ? TextView.VISIBLE
				: TextView.GONE);
		holder.content.setTag(content);
		holder.content.setOnLongClickListener(new CopyTextAdapter(context));
		// Text of 100 or more characters is cut to its first 100 plus an ellipsis, and the expand
		// button is shown; for example, 150 characters display as 100 followed by "...".
		// ExpandClickListener relies on this threshold.
		if (content.length() >= 100) {
			holder.content.setText(content.substring(0, 100) + "...");
			holder.expandButton.setVisibility(TextView.VISIBLE);
		} else {
			holder.content.setText(content);
			holder.expandButton.setVisibility(TextView.GONE);
		}
		// Reset to the collapsed label, because a recycled row may still show the expanded one.
		holder.expandButton.setText("显示更多");
		holder.expandButton.setOnClickListener(new ExpandClickListener(this,
				holder, content));
		String urlStr = recipe.getPics();
		// Pics is a comma-separated list: "a.jpg" gives one element and "a.jpg,b.jpg" gives two.
		// An empty string gives one empty element, which falls through to the last branch.
		String[] allUrl = urlStr.split(",");
		if (allUrl.length == 1 && !"".endsWith(allUrl[0])) {
			holder.grid.setVisibility(GridView.GONE);
			holder.grid.setAdapter(null);
			holder.image.setVisibility(ImageView.VISIBLE);
			holder.image.setOnClickListener(new ImageClickListener(this,
					allUrl));
			String imageUrl = allUrl[0];
			// The path is first decoded as a local file at 250x250; a null result means the image
			// is loaded from the server base URL instead.
			Bitmap bitmap = PhotoUtil.decodeFile(context, imageUrl, 250, 250);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				ImageLoadUtil.loadImage(holder.image,
						Constants.HTTP_BASE + imageUrl, ImageStyle.PHOTO);
			}
		} else if (allUrl.length >= 2) {
			holder.image.setVisibility(ImageView.GONE);
			holder.grid.setVisibility(GridView.VISIBLE);
			holder.grid.setAdapter(new ThumbnailAdapter(this, context, allUrl));
			holder.grid.setOnItemClickListener(new GridItemClickListener(this,
					allUrl));
		} else {
			// The adapter is cleared so a recycled row does not keep a previous recipe's
			// thumbnails.
			holder.grid.setAdapter(null);
			holder.grid.setVisibility(GridView.GONE);
			holder.image.setVisibility(ImageView.GONE);
		}
		return arg1;
	}
}
