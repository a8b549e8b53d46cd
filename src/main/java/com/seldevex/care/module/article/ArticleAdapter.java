/*
 * Binds each ArticleEntity of a list shared with the activity to a listitem_article row, showing
 * the title, the formatted time, the content cut to 100 characters with a toggle, and one picture,
 * a picture grid or none. Rows are recycled through a ViewHolder kept as the view's tag. Because
 * of that, every bind resets each child's text, visibility, adapter and listeners.
 */
package com.seldevex.care.module.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.article.entity.ArticleEntity;

import java.util.ArrayList;

/**
 * <p/> 文章列表
 */
public final class ArticleAdapter extends BaseAdapter {
	private ArrayList articles = new ArrayList();

	Context context;

	public ArticleAdapter(Context cxt, ArrayList articles) {
		super();
		this.context = cxt;
		// Keeps the caller's list object itself, so items the activity adds or clears show after
		// notifyDataSetChanged without passing a new list.
		this.articles = articles;
	}

	@Override
	public final int getCount() {
		return articles.size();
	}

	@Override
	public final Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_article, null);
			holder = new ViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.expandView = (TextView) convertView.findViewById(R.id.expand);
			holder.picGrid = (GridView) convertView.findViewById(R.id.gv_pics);
			holder.singlePic = (ImageView) convertView.findViewById(R.id.single_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ArticleEntity article = (ArticleEntity) getItem(position);
		holder.titleView.setText(article.getTitle());
		holder.timeView.setText(TimeUtil.longToTime(article.getTime(), 5));
		String content = article.getContent();
		// Content must not be null, since its length is read, and an empty string hides the text
		// view.
		holder.contentView.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
		holder.contentView.setTag(content);
		holder.contentView.setOnLongClickListener(new CopyTextAdapter(context));
		// Example: 150 characters show the first 100 plus "..." and the toggle. Exactly 100
		// characters are also cut, as the test is >=, while 99 show in full with the toggle
		// hidden.
		if (content.length() >= 100) {
			holder.contentView.setText(content.substring(0, 100) + "...");
			holder.expandView.setVisibility(View.VISIBLE);
		} else {
			holder.contentView.setText(content);
			holder.expandView.setVisibility(View.GONE);
		}
		// Reset on every bind so that a recycled row left expanded starts collapsed, and the new
		// listener captures this row's full text.
		holder.expandView.setText("显示更多");
		holder.expandView.setOnClickListener(new ToggleContentListener(this, holder, content));
		// Examples: "a.jpg" gives one element and "a.jpg,b.jpg" gives two. "" gives one empty
		// element, which falls to the no-picture branch.
		String[] pics = article.getPics().split(",");
		if (pics.length == 1 && !"".endsWith(pics[0])) {// 一个图片
			holder.picGrid.setVisibility(View.GONE);
			// A recycled row may still hold another article's grid adapter, so it is dropped when
			// the grid is hidden.
			holder.picGrid.setAdapter(null);
			holder.singlePic.setVisibility(View.VISIBLE);
			holder.singlePic.setOnClickListener(new ImageClickListener(this, pics));
			String path = pics[0];
			// A local decode at 250x250 is tried first, and only when it returns null is the path
			// fetched from the server under HTTP_BASE.
			Bitmap bm = PhotoUtil.decodeFile(context, path, 250, 250);
			if (bm != null) {
				holder.singlePic.setImageBitmap(bm);
			} else {
				ImageLoadUtil.loadImage(holder.singlePic, com.seldevex.care.core.Constants.HTTP_BASE + path, ImageStyle.PHOTO);
			}
		} else if (pics.length >= 2) {// 多个图片
			holder.singlePic.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.VISIBLE);
			holder.picGrid.setAdapter(new PicGridAdapter(this, context, pics));
			holder.picGrid.setOnItemClickListener(new GridItemClickListener(this, pics));
		} else {
			holder.picGrid.setAdapter(null);
			holder.picGrid.setVisibility(View.GONE);
			holder.singlePic.setVisibility(View.GONE);
		}

		return convertView;
	}

}
