/*
 * Holds the views of one feed row, so the list adapter can bind a post without looking them up
 * again. TrendsLikeClickListener takes likeButton from here to animate it.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TrendsViewHolder {
	TrendsViewHolder(TrendsListAdapter adapter) {
		owner = adapter;
	}

	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView likeCountView;
	TextView likeTextView;
	TextView replyCountView;
	View imageLayout;
	View voiceLayout;
	GridView imageGrid;
	ImageView thumbView;
	ImageView voiceIconView;
	LinearLayout commentLayout;
	ImageView avatarView;
	ImageButton deleteButton;
	ImageButton commentButton;
	ImageButton likeButton;
	final TrendsListAdapter owner;
}
