/*
 * Renders one text comment row: it inflates a layout with avatar, name, relative time and content,
 * and fills it from the constructor arguments. On long press it can show a single-item dialog that
 * asks the hosting detail activity to delete the comment by comment_id. comment_type picks which
 * activity receives that request: 1 for trends, 2 for homework. The Context passed in must be that
 * same activity.
 */
package com.seldevex.care.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevex.care.R;
import com.seldevex.care.common.utils.ExpressionUtil;
import com.seldevex.care.common.utils.ImageLoadUtil;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.module.homework.HomeworkDetailActivity;
import com.seldevex.care.module.trends.TrendsDetailActivity;

public class MyTrendTextComment extends LinearLayout {

	private ImageView avatarImg;
	private TextView nameTv;
	private TextView timeTv;
	private TextView contentTv;

	private String avartar;
	private String name;
	private String content;
	private long time;
	/**
	 * Only when true does a long press open the delete dialog.
	 */
	boolean isDeleteAuth;
	int comment_id;
	int comment_type;

	Context context;
	TrendsDetailActivity trendsDetailActivity;
	HomeworkDetailActivity homeworkDetailActivity;

	public MyTrendTextComment(final Context context, int comment_id, String avartar, String name, long time, String content, boolean isDeleteAuth, int comment_type) {
		super(context);
		this.comment_id = comment_id;
		this.avartar = avartar;
		this.name = name;
		this.time = time;
		this.content = content;
		this.context = context;
		this.isDeleteAuth = isDeleteAuth;
		this.comment_type = comment_type;
		// The cast throws ClassCastException if the context is not the matching activity; any
		// other comment_type stores no activity, so the delete item then does nothing.
		if (1 == comment_type) {
			trendsDetailActivity = (TrendsDetailActivity) context;
		} else if (2 == comment_type) {
			homeworkDetailActivity = (HomeworkDetailActivity) context;
		}
		// Inflation must come before initView, because its findViewById calls search the layout
		// attached to this view.
		LayoutInflater.from(context).inflate(R.layout.my_trend_comment_text, this, true);

		initView();
		initListener();
	}

	/**
	 * Used when inflated from XML; the comment fields keep their defaults (null, 0, false), so a
	 * long press never shows the dialog.
	 */
	public MyTrendTextComment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.my_trend_comment_text, this, true);
		initView();
		initListener();

	}

	private void initListener() {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (isDeleteAuth) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					final CharSequence[] items = { "删除" };
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog has one item, so which is always 0 and this comparison
							// matches that item.
							if (items[which].equals("删除")) {
								if (1 == comment_type) {
									trendsDetailActivity.deleteComment(comment_id);
								} else if (2 == comment_type) {
									homeworkDetailActivity.deleteComment(comment_id);
								}
							}
						}
					});
					builder.show();
				}
				return false;
			}
		});
	}

	private void initView() {
		avatarImg = (ImageView) findViewById(R.id.comment_avatar_iv);
		nameTv = (TextView) findViewById(R.id.name_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		contentTv = (TextView) findViewById(R.id.comment_content_tv);
		// The avatar URL is Constants.HTTP_BASE with the stored path appended; default_avatar is
		// shown as the placeholder.
		ImageLoadUtil.loadRoundImage(avatarImg, com.seldevex.care.core.Constants.HTTP_BASE + avartar, R.drawable.default_avatar);
		nameTv.setText(name);
		timeTv.setText(TimeUtil.fromNow(time));
		// Html.fromHtml strips markup to plain text, which ExpressionUtil turns into a
		// SpannableString; with empty content the text view keeps its layout text.
		if (!StringTools.isEmpty(content)) {
			SpannableString spannableString = ExpressionUtil.getExpressionString4TrendsComment(context, Html.fromHtml(content).toString());
			contentTv.setText(spannableString);
		}
	}

}
