/*
 * Toggles one list row's text between its full form and the first 100 characters plus an ellipsis.
 * The toggle label's current text is the only record of which form is shown. Collapsing also asks
 * the activity to scroll the list to the row's position.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.view.View.OnClickListener;

final class ExpandTextClickListener implements OnClickListener{
	final TrendsListAdapter adapter;
	private final TrendsViewHolder holder;
	private final String contentStr;
	private  final int position;
	ExpandTextClickListener(TrendsListAdapter adapter, TrendsViewHolder holder, String contentStr, int position){
		this.adapter =adapter;
		this.holder = holder;
		this.contentStr = contentStr;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(holder.replyCountView.getText().toString().equals("显示更多")){
			holder.contentView.setText(contentStr);
			holder.replyCountView.setText("收起");
		}else{
			// substring needs at least 100 characters, and the adapter only shows this toggle for
			// such content.
			holder.contentView.setText(contentStr.substring(0, 100)+"...");
			holder.replyCountView.setText("显示更多");
			adapter.activity.scrollToPosition(position);
		}
	}
};
