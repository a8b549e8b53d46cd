/*
 * Binds each trend in the list to a recycled row, filling the avatar, name, relative time, text,
 * pictures, praise and voice-comment areas, and attaching fresh listeners that carry the current
 * trend and position. A TrendsViewHolder stored as the row's tag caches the child views, so each
 * field and listener is set again on every bind, or a reused row would keep the previous trend's
 * state. Text of 100 or more characters starts collapsed and ExpandTextClickListener flips it.
 * Pictures go to a single thumbnail, a grid of server pictures or a grid of local files.
 */
package com.seldevex.care.module.trends;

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
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.ImageLoadUtil.ImageStyle;
import com.seldevex.care.common.utils.PhotoUtil;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.views.MyTrendVoiceComment;
import com.seldevex.care.module.trends.model.Trends;

import java.util.ArrayList;

public final class TrendsListAdapter extends BaseAdapter {
	Context context;
	private ArrayList trends = new ArrayList();
	int viewType ;
	/**
	 * The same object as the context, cast. ExpandTextClickListener uses it to scroll the list,
	 * and the cast throws unless the context is a TrendsListActivity.
	 */
	TrendsListActivity activity ;

	public TrendsListAdapter(Context c, ArrayList trendsList, int type) {
		this.context = c;
		trends = trendsList;
		viewType = type;
		activity = (TrendsListActivity) c;
		ExpressionUtil.FaceInit(c);
	}

	@Override
	public int getCount() {
		return trends.size();
	}

	@Override
	public Object getItem(int position) {
		return trends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrendsViewHolder holder;
		View item = convertView;
		// A null convertView means a new row, so it is inflated and each child is looked up once
		// into the holder.
		if (item == null) {
			item = View.inflate(context, R.layout.template_trends_item, null);

			holder = new TrendsViewHolder(this);
			holder.avatarView = (ImageView) item.findViewById(R.id.avatarView);
			holder.nameView = (TextView) item.findViewById(R.id.nameView);
			holder.timeView = (TextView) item.findViewById(R.id.timeView);
			holder.contentView = (TextView) item.findViewById(R.id.contentView);
			holder.replyCountView = (TextView) item.findViewById(R.id.replyCountView);
			holder.imageGrid = (GridView) item.findViewById(R.id.imageGrid);
			holder.thumbView = (ImageView) item.findViewById(R.id.thumbView);
			holder.voiceIconView = (ImageView) item.findViewById(R.id.voiceIconView);
			holder.likeCountView = (TextView) item.findViewById(R.id.likeCountView);
			holder.commentButton = (ImageButton) item
					.findViewById(R.id.commentButton);
			holder.likeButton = (ImageButton) item.findViewById(R.id.likeButton);
			holder.deleteButton = (ImageButton) item.findViewById(R.id.deleteButton);
			holder.voiceLayout = (View)item.findViewById(R.id.ll_item_trend_voice);
			holder.imageLayout = (View)item.findViewById(R.id.ll_item_trend_item);
			holder.commentLayout = (LinearLayout)item.findViewById(R.id.comments_layout);
			holder.likeTextView = (TextView)item.findViewById(R.id.tv_item_trend_like);

			item.setTag(holder);
		} else {
			holder = (TrendsViewHolder) item.getTag();
		}
		final Trends tendency = (Trends) getItem(position);


		ImageLoadUtil.loadRoundImage(holder.avatarView,
				com.seldevex.care.core.Constants.HTTP_BASE+tendency.getAvatar(),
				R.drawable.round_back_ffffff);
		holder.nameView.setText(tendency.getTitle());
		holder.timeView.setText(TimeUtil.fromNow(tendency.getTime())+"  ");

		// conetent text expand and collapse
		String contentStr = tendency.getContent();
		// getContent must not be null, and an empty string hides the text view.
		holder.contentView.setVisibility(contentStr.length()>0?View.VISIBLE:View.GONE);
		// The tag keeps the full text even when the visible text below is truncated.
		holder.contentView.setTag(contentStr);
		holder.contentView.setOnLongClickListener(new CopyTextAdapter (context));
		if(contentStr.length() >= 100){
			holder.contentView.setText(contentStr.substring(0, 100)+"...");
			holder.replyCountView.setVisibility(View.VISIBLE);
		}else{
			holder.contentView.setText(contentStr);
			holder.replyCountView.setVisibility(View.GONE);
		}
		// This is reset on every bind because ExpandTextClickListener reads the label to decide
		// its state, and a reused row may still show the collapse label.
		holder.replyCountView.setText("显示更多");
		holder.replyCountView.setOnClickListener(new ExpandTextClickListener(this,holder,contentStr,position));

		// pasre images , includes thumbView & imageView
		String[] pics = tendency.getPics().split(",");
		String[] files = tendency.getFilePaths().split(",");
		// a single non-empty picture is shown in the thumbnail view
		if(pics.length==1 && !"".endsWith(pics[0])){
			holder.imageGrid.setVisibility(View.GONE);
			holder.imageGrid.setAdapter(null);
			holder.thumbView.setVisibility(View.VISIBLE);
			holder.thumbView.setOnClickListener(new ThumbnailClickListener(this,pics));
			String url = pics[0];
			// A local decode at 250 by 250 comes first, and the image is loaded from the server
			// base address only when that returns null.
			Bitmap b = PhotoUtil.decodeFile(context,url,250,250);
			if(b!=null){
				holder.thumbView.setImageBitmap(b);
			}else{
				ImageLoadUtil.loadImage(holder.thumbView, com.seldevex.care.core.Constants.HTTP_BASE+url,ImageStyle.PHOTO);
			}
		}
		// several pictures are shown in the grid
		else if( pics.length >= 2 ){
			holder.thumbView.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setAdapter(new TrendsImageAdapter(this,context, pics));
			holder.imageGrid.setOnItemClickListener(new GridPhotoClickListener(this,pics));
		} 
		// local photo file
		else if( files.length > 0 && !"".endsWith(files[0])){
			holder.thumbView.setVisibility(View.GONE);
			holder.imageGrid.setVisibility(View.VISIBLE);
			holder.imageGrid.setAdapter(new TrendsImageAdapter(this,context, files));
			holder.imageGrid.setOnItemClickListener(new GridPhotoListClickListener(this,files));
		}else{
			holder.imageGrid.setAdapter(null);
			holder.imageGrid.setVisibility(View.GONE);
			holder.thumbView.setVisibility(View.GONE);
		}

		// The area is hidden only when there are neither comments nor praises.
		if(tendency.getCommentCount()==0 && tendency.getPraiseCount()==0){
			holder.voiceLayout.setVisibility(View.GONE);
		}else{
			holder.voiceLayout.setVisibility(View.VISIBLE);
		}

		if(tendency.getPraiseCount()==0){
			holder.likeTextView.setVisibility(View.GONE);
		}else{
			holder.likeTextView.setVisibility(View.VISIBLE);
			holder.likeTextView.setText(tendency.getPraises());
		}

		// Unlike the area above, this one needs both counts above zero. For example, 3 comments
		// and 0 praises shows the first area but hides this one.
		if(tendency.getCommentCount()==0 || tendency.getPraiseCount()==0){
			holder.imageLayout.setVisibility(View.GONE);
		}else{
			holder.imageLayout.setVisibility(View.VISIBLE);
		}

		// pasre voice comments of this trends if any
		String userName ="";
		String userVoice = "";
		int userId ;
		// The layout is cleared first because the row is reused, and addView would otherwise stack
		// comments from earlier binds.
		holder.commentLayout.removeAllViews();
		for(int i=0; i<tendency.getComments().size();i++){
			GroupComment comment = (GroupComment) tendency.getComments().get(i);
			// Only comments of content type 2 get a voice comment view, and others are skipped.
			// The creator id must be non-null, since intValue is called on it.
			if(comment.getContentType()==2){
				userName = comment.getCreateUserName();
				userVoice = com.seldevex.care.core.Constants.HTTP_BASE+comment.getContent();
				userId = comment.getCreateUserId().intValue();
				MyTrendVoiceComment voiceCommentView = new MyTrendVoiceComment(context,userName,userVoice,userId);
				holder.commentLayout.addView(voiceCommentView);
			}
		}

		holder.commentButton.setOnClickListener(new TrendsCommentClickListener(this,tendency,position));

		// A post the user has not praised shows the unpraised icon.
		holder.likeButton.setImageResource(tendency.getPraised()==0 ?
				R.drawable.icon_praise :
				R.drawable.icon_praised);
		holder.likeButton.setOnClickListener(new TrendsLikeClickListener(this,tendency,position,holder));

		// The view is shown only when the trend's published flag is exactly 1, and its click goes
		// to TrendsDeleteClickListener.
		holder.likeCountView.setVisibility(
				tendency.getPublished()==1?
						View.VISIBLE:
						View.GONE);
		holder.likeCountView.setOnClickListener(new TrendsDeleteClickListener(this,tendency));
		holder.deleteButton.setOnClickListener(new TrendsNoopClickListener(this));
		holder.avatarView.setOnClickListener(new TrendsUserClickListener(this,tendency));
		return item;
	}


}
