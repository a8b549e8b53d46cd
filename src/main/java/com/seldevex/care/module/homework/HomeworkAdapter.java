/*
 * Binds the homework list. Each row shows the poster's avatar, name and relative time, plus a
 * content text that collapses past 100 characters. Images appear as one picture or a thumbnail
 * grid, and the row lists its comments. Rows are recycled through a ViewHolder kept in the view's
 * tag. Because of that, every bind resets each view's visibility, text and listeners, creating new
 * listener objects that capture the current item and position. Clicks then go back to the
 * HomeworkActivity, which the constructor requires the context to be.
 */
package com.seldevex.care.module.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.cbo.GroupComment;
import com.seldevex.care.common.utils.CopyTextAdapter;
import com.seldevex.care.core.Constants;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.views.MyTrendTextComment;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.module.homework.model.HomeworkItem;

import java.util.ArrayList;

public final class HomeworkAdapter extends BaseAdapter {

	Context context;
	int mode; // 为0时点击头像可进入该用户的功课
	HomeworkActivity activity;
	
	/**
	 * After the constructor this refers to the caller's own list, not a copy, so edits to that
	 * list show up once the adapter is notified.
	 */
	private ArrayList<HomeworkItem> items = new ArrayList<HomeworkItem>();

	public HomeworkAdapter(Context ctx, ArrayList<HomeworkItem> data, int mode) {
		this.context = ctx;
		this.items = data;
		this.mode = mode;
		// The cast requires ctx to be a HomeworkActivity; any other context throws
		// ClassCastException here.
		activity = (HomeworkActivity)ctx;

		ExpressionUtil.FaceInit(ctx); // 加载表情
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// Only a newly inflated row runs the findViewById lookups. A recycled row takes its
		// ViewHolder from the tag set below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_homework, null);
			holder = new ViewHolder(this);

			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
			holder.moreView = (TextView) convertView.findViewById(R.id.more_tv);
			holder.imagesGrid = (GridView) convertView.findViewById(R.id.homework_grid);
			holder.singleImageView = (ImageView) convertView.findViewById(R.id.homework_img);
			holder.iconView = (ImageView) convertView.findViewById(R.id.teacher_icon);
			holder.labelView = (TextView) convertView.findViewById(R.id.teacher_name);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.comment_event_btn);
			holder.replyButton = (ImageButton) convertView.findViewById(R.id.comment_reply_btn);
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_list_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeworkItem taskItem = (HomeworkItem) getItem(position);

		ImageLoadUtil.loadRoundImage(holder.avatarView, Constants.HTTP_BASE + taskItem.getAvatar(), R.drawable.default_avatar);
	
		holder.titleView.setText(taskItem.getName());
		holder.timeView.setText(TimeUtil.fromNow(taskItem.getTime()) + "  ");
		
		String content = taskItem.getContent();
		// The full text goes into the tag as well as the view, so the long-click CopyTextAdapter
		// has the whole content even while the view shows the preview.
		holder.contentView.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
		holder.contentView.setTag(content);
		holder.contentView.setOnLongClickListener(new CopyTextAdapter(context));
		
		// Content of 100 characters or more is cut to its first 100 plus "...". For example, 150
		// characters show 100 and the more label. Exactly 100 characters also get "..." appended.
		if (content.length() >= 100) {
			holder.contentView.setText(content.substring(0, 100) + "...");
			holder.moreView.setVisibility(View.VISIBLE);
		} else {
			holder.contentView.setText(content);
			holder.moreView.setVisibility(View.GONE);
		}

		// The label is reset on every bind because a recycled row may still read "收起" from an
		// earlier expansion.
		holder.moreView.setText("显示更多");
		holder.moreView.setOnClickListener(new ExpandToggleListener(this, holder, content, position));
		
		// split(",") turns an empty string into one empty element, and a lone "," into none, so
		// the branches test lengths and emptiness. "".endsWith(x) is true only when x is empty, so
		// the negated test means "first path is non-empty".
		String[] imagePaths = taskItem.getPics().split(",");
		String[] thumbPaths = taskItem.getFilePaths().split(",");

		// One non-empty picture path shows the single image view at 250, 250, with a remote
		// fallback through HTTP_BASE. Two or more paths fill the grid and open the pager through
		// urlReplaceThumb. With no picture, a non-empty first file path fills the grid instead,
		// even for a single path, and its clicks pass the paths unchanged. Example: pics "" and
		// filePaths "a.jpg,b.jpg" take the third branch.
		if (imagePaths.length == 1 && !"".endsWith(imagePaths[0])) {
			holder.imagesGrid.setVisibility(View.GONE);
			holder.imagesGrid.setAdapter(null);
			holder.singleImageView.setVisibility(View.VISIBLE);
			holder.singleImageView.setOnClickListener(new ImageClickListener(this, imagePaths));

			String img = imagePaths[0];
			Bitmap bitmap = PhotoUtil.decodeFile(context, img, 250, 250);
			if (bitmap != null) {
				holder.singleImageView.setImageBitmap(bitmap);
			} else {
				ImageLoadUtil.loadImage(holder.singleImageView, Constants.HTTP_BASE + img, ImageStyle.PHOTO);
			}

		} else if (imagePaths.length >= 2) {
			holder.singleImageView.setVisibility(View.GONE);
			holder.imagesGrid.setVisibility(View.VISIBLE);

			holder.imagesGrid.setAdapter(new ThumbnailAdapter(this, context, imagePaths));
			holder.imagesGrid.setOnItemClickListener(new ImagePagerItemClickListener(this, imagePaths));

		} else if (thumbPaths.length > 0 && !"".endsWith(thumbPaths[0])) {
			holder.singleImageView.setVisibility(View.GONE);
			holder.imagesGrid.setVisibility(View.VISIBLE);

			holder.imagesGrid.setAdapter(new ThumbnailAdapter(this, context, thumbPaths));
			holder.imagesGrid.setOnItemClickListener(new ImageListItemClickListener(this, thumbPaths));
		} else {
			holder.imagesGrid.setAdapter(null);
			holder.imagesGrid.setVisibility(View.GONE);
			holder.singleImageView.setVisibility(View.GONE);
		}

		// 评论列表
		if (taskItem.getComments().size() == 0) {
			holder.commentLayout.setVisibility(View.GONE);
		} else {
			holder.commentLayout.setVisibility(View.VISIBLE);
		}
		// A recycled row still holds the previous item's comment views, so they are cleared before
		// adding, or comments would pile up.
		holder.commentLayout.removeAllViews();

		for (int i = 0; i < taskItem.getComments().size(); i++) {
			GroupComment comment = (GroupComment) taskItem.getComments().get(i);
			// Content type 2 builds a voice comment whose content, prefixed with HTTP_BASE, is the
			// audio address. Every other type builds a text comment.
			holder.commentLayout.addView(comment.getContentType() == 2 ? new MyTrendVoiceComment(context, comment.getCreateUserName(),
					Constants.HTTP_BASE + comment.getContent(), comment.getCreateUserId()) : new MyTrendTextComment(context, comment.getId(),
					comment.getCreateUserLogo(), comment.getCreateUserName(), comment.getCreateTime(), comment.getContent(), false, 0));
		}

		// The comment_event_btn button opens the comment input for this row, recording the item's
		// id and position in the activity.
		holder.deleteButton.setOnClickListener(new ReplyClickListener(this, taskItem, position));

		// The label shows only when getIsPublished() is 1. Tapping it calls markPublished with the
		// item's time.
		holder.labelView.setVisibility(taskItem.getIsPublished() == 1 ? View.VISIBLE : View.GONE);
		holder.labelView.setOnClickListener(new RemoveClickListener(this, taskItem));

		holder.replyButton.setOnClickListener(new EmptyClickListener(this));
		
		// 点击头像进入该用户的功课（仅mode为0时）
		holder.avatarView.setOnClickListener(new DetailOpenListener(this, taskItem));
		
		return convertView;
	}

}
