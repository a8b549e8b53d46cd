/*
 * Centered row with a small spinner and a column holding the main label and a smaller sub-label.
 * PullToRefreshBase drives it: setReleaseToRefresh while the finger drags, setRefreshing once a
 * pull is released past the threshold, and reset when loading ends or the pull springs back. The
 * three label texts are fixed at construction, and the spinner is visible only between
 * setRefreshing and reset.
 */
package com.seldevex.care.common.views.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PullToRefreshBase 上下两端的提示行: 转圈, 提示文字, 以及可选的上次刷新时间
 */
public class LoadingLayout extends LinearLayout {

	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private final String mPullLabel, mReleaseLabel, mRefreshingLabel;

	LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
		super(context);
		mPullLabel = pullLabel;
		mReleaseLabel = releaseLabel;
		mRefreshingLabel = refreshingLabel;
		setGravity(Gravity.CENTER);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = (int) (10 * getResources().getDisplayMetrics().density);
		addView(mProgress, progressParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mLabel = new TextView(context);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(12);
		mSubLabel.setVisibility(GONE);
		texts.addView(mLabel);
		texts.addView(mSubLabel);
		addView(texts);
		// Starts in the idle state: pull label shown, spinner hidden.
		reset();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// A null or empty label hides the sub-label again, so the row shrinks back to one line.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	final void setReleaseToRefresh(boolean release) {
		mLabel.setText(release ? mReleaseLabel : mPullLabel);
	}

	final void setRefreshing() {
		mLabel.setText(mRefreshingLabel);
		mProgress.setVisibility(VISIBLE);
	}

	final void reset() {
		mLabel.setText(mPullLabel);
		mProgress.setVisibility(GONE);
	}
}
